/*
 * Computes a draw size for a region at a given height that keeps its aspect ratio, optionally
 * capped by a maximum width.
 */
package com.allelin.chanchova.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LimiteSizeUtils {

    /**
     * Returns {width, height}; a maxWidth of zero or less disables the cap.
     */
    public static int[] getTextureSize(TextureRegion texture, int height, int maxWidth) {
        int[] temp = new int[2];
        temp[1] = height;
        temp[0] = (int) (texture.getRegionWidth() * ((float)height / texture.getRegionHeight()));
        // A 200x100 region at height 50 gives width 100; with maxWidth 80 it becomes 80x40.
        if (maxWidth > 0 && temp[0] > maxWidth) {
            temp[0] = maxWidth;
            temp[1] = (int) (texture.getRegionHeight() * ((float)temp[0] / texture.getRegionWidth()));
        }
        return temp;
    }

}

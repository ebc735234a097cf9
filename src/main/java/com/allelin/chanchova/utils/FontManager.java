/*
 * Maps a requested font size onto one of the bitmap sizes loaded through LDAssets and returns that
 * font with its scale reset to 1.
 */
package com.allelin.chanchova.utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.allelin.library.managers.LDAssets;

public abstract class FontManager {

    public static final String FONT_NORMAL = "Oswald_FT_%d.fnt";

    /**
     * Returns the smallest size not below the target, or 64 if none is: 20 gives 32, and 100 gives
     * 64.
     */
    private static int getBestSize(int objetiveSize) {
        int[] availables = {16, 32, 48, 64};
        for (int i = 0;  i <= availables.length - 1; i++) {
            if (availables[i] >= objetiveSize) {
                return availables[i];
            }
        }

        return availables[availables.length - 1];

    }

    public synchronized static BitmapFont getBitmapFont(String font, int size) {
        int bestSize = getBestSize(size);
        LDAssets assets = LDAssets.getManager();
        BitmapFont bf = assets.getFont(String.format(font, bestSize));
        bf.getData().setScale(1);
        return bf;
    }
}

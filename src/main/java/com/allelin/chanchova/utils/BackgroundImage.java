/*
 * Builds a background that fills the whole screen while keeping the texture's aspect ratio,
 * cropping whichever side overflows and centring the image, then hands drawing to the wrapped
 * image.
 */
package com.allelin.chanchova.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.allelin.chanchova.screen.ScreenBase;
import com.allelin.library.LDUIBase;
import com.allelin.library.ui.LDImage;

public class BackgroundImage extends LDUIBase {
    private LDImage image;

    public BackgroundImage(ScreenBase screen, TextureRegion texture) {
        int tempHeight = screen.getHeight();
        // The region is first scaled to the screen height; if that leaves it narrower than the
        // screen, it is scaled to the screen width instead. For example, a 100x100 region on an
        // 800x480 screen becomes 480 wide, then 800x800.
        int tempWidth = (int) (texture.getRegionWidth() * ((float) tempHeight / texture.getRegionHeight()));
        if (tempWidth < screen.getWidth()) {
            tempWidth = screen.getWidth();
            tempHeight = (int) (texture.getRegionHeight() * ((float) tempWidth / texture.getRegionWidth()));
        }
        // Negative offsets centre the overflow, e.g. y = (480 - 800)/2 = -160.
        image = new LDImage(texture, (screen.getWidth() - tempWidth)/2,
                (screen.getHeight() - tempHeight)/2,
                tempWidth, tempHeight);
    }

    @Override
    public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {
        image.onDraw(batch, shape, delta, ex, ey);
    }

}

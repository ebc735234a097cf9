/*
 * Draws a logo over a larger square background that spins continuously. The background is centred
 * on the logo's rectangle, and each update advances its rotation by elapsed time.
 */
package com.allelin.chanchova.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.allelin.library.LDUIBase;
import com.allelin.library.ui.LDImage;

public class LogoGame extends LDUIBase {
    private LDImage imageLogo, imageBackground;

    /**
     * Rotation speed in degrees per second.
     */
    private static final int ROTATION_SPEED = 45;
    private float current_rotation = 0;

    public LogoGame(TextureRegion textureLogo, TextureRegion textureBackground,
                    int x, int y, int w, int h) {
        this.imageLogo = new LDImage(textureLogo, x, y, w, h);
        // The background is a square 1.6 times the logo height, offset so its centre matches the
        // logo's centre.
        int th = (int)(h*1.6f);
        int tw = th;
        int tx = x - (tw - w)/2;
        int ty = y - (th - h)/2;
        this.imageBackground = new LDImage(textureBackground, tx, ty, tw, th);
    }

    @Override
    public void onUpdate(float delta) {
        // With delta 0.5 this adds 22.5 degrees. The modulo wraps the angle back under 360.
        this.current_rotation = (this.current_rotation + ROTATION_SPEED*delta) % 360;
        // The angle is truncated to a whole degree before it is applied.
        this.imageBackground.setRotation((int) this.current_rotation);
    }

    @Override
    public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {
        // The background is drawn first so the logo appears on top of it.
        this.imageBackground.onDraw(batch, shape, delta, ex, ey);
        this.imageLogo.onDraw(batch, shape, delta, ex, ey);
    }

}

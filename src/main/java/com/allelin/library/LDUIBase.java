/*
 * Base class for UI elements whose defaults do nothing: the geometry getters return zero, the
 * touch and fling handlers return false, and update and draw are empty. Subclasses override the
 * four getters to get hit testing from isTouched.
 */
package com.allelin.library;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public abstract class LDUIBase {
    public float getX() {
        return 0;
    }

    public float getY() {
        return 0;
    }

    public float getWidth() {
        return 0;
    }

    public float getHeight() {
        return 0;
    }

    public void setWidthMax(int max) {

    }

    /**
     * Edges count as inside, so a 10x10 element at (5, 5) accepts x and y from 5 to 15; with the
     * zero defaults only (0, 0) matches.
     */
    public boolean isTouched(int x, int y) {
        return x >= getX() && x <= getX() + getWidth() && y >= getY() && y <= getY() + getHeight();
    }

    public boolean onTouchDown(int x, int y, int pointer, int button) {
        return false;
    }

    public boolean onTouchMove(int x, int y, int pointer) {
        return false;
    }

    public boolean onTouchUp(int x, int y, int pointer, int button) {
        return false;
    }

    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    public void onUpdate(float delta) {

    }

    /**
     * Passes zero offsets, so subclasses only need to override the five-argument version.
     */
    public void onDraw(Batch batch, ShapeRenderer shape, float delta) {
        onDraw(batch, shape, delta, 0, 0);
    }

    public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {

    }

}

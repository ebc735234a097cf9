/*
 * A drawable, touchable image: it holds a texture region with position, size, scale and rotation,
 * and draws it through a libGDX Batch while visible. A tap reaches the listener only when both
 * touch down and touch up land inside the area isTouched reports. The touched flag carries the
 * press from onTouchDown to onTouchUp.
 */
package com.allelin.library.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.allelin.library.LDUIBase;

public class LDImage extends LDUIBase {

	private TextureRegion texture;
	private int x;
	private int y;
	private float scaleX;
	private float scaleY;
	private int width;
	private int height;
	/**
	 * Passed to Batch.draw as degrees, counterclockwise, about the image centre.
	 */
	private int rotation = 0;
	
	private boolean touched = false;
	
	private boolean isVisible = true;
	
	public interface LDImageInterface {
		public void onTouched(LDImage object);
	}
	
	private LDImageInterface listener;
	
	public LDImage(TextureRegion texture, int x, int y, int width, int height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		
		// A scale of 1 draws the region at exactly width by height.
		scaleX = 1;
		scaleY = 1;
	}
	
	public void setListener(LDImageInterface listener) {
		this.listener = listener;
	}
	
	public void setTexture(TextureRegion texture) {
		this.texture = texture;
	}
	
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public void setScaleX(float sx) {
		scaleX = sx;
	}
	
	public float getScaleX() {
		return scaleX;
	}
	
	public void setScaleY(float sy) {
		scaleY = sy;
	}
	
	public float getScaleY() {
		return scaleY;
	}
	
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	@Override
	public float getX() {
		return x;
	}
	
	@Override
	public float getY() {
		return y;
	}
	
	@Override
	public float getWidth() {
		return width;
	}
	
	@Override
	public float getHeight() {
		return height;
	}
	
	public void setRotation(int r) {
		rotation = r;
	}
	
	public int getRotation() {
		return rotation;
	}
	
	public void setVisible(boolean v) {
		isVisible = v;
	}
	
	public boolean isVisible() {
		return isVisible;
	}
	
	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button) {
		// The event is reported as handled only when the press hits the image.
		boolean handled = true;
		if (isTouched(x, y))
			touched = true;
		else
			handled = false;
		return handled;
	}
	
	@Override
	public boolean onTouchUp(int x, int y, int pointer, int button) {
		boolean handled = false;
		// Releasing outside clears touched without firing, so dragging off the image cancels the
		// tap.
		if (isTouched(x, y)) {
			if (touched) {
				if (listener != null)
					listener.onTouched(this);
			}
			touched = false;
			
			handled = true;
		} else
			touched = false;
		return handled;
	}
	
	@Override
	public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {
		// The origin is half the width and height, so scaling and rotation pivot on the centre. ex
		// and ey shift the drawn position: x=10 with ex=5 draws at 15.
		if (isVisible())
			batch.draw(texture, x + ex, y + ey, getWidth() / 2, getHeight() / 2, width, height, getScaleX(), getScaleY(), rotation);
	}
}

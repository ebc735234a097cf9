/*
 * An on/off toggle drawn from textures, starting in the on state. setSize fits the enable
 * texture's aspect ratio inside a rectangle. A touch that goes down and comes up inside the switch
 * flips the status and notifies the listener. Without a disable texture, the off state draws the
 * enable texture mirrored.
 */
package com.allelin.library.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.allelin.library.LDUIBase;

public class LDSelectorEnableDisable extends LDUIBase {
	
	private TextureRegion textureEnable, textureDisable;
	private int x, y, width, height;
	private boolean status;
	private SelectorEnableDisableListener listener;
	private boolean touched;
	
	public interface SelectorEnableDisableListener {
		public void onSelectorChange(boolean status);
	}
	
	public LDSelectorEnableDisable(TextureRegion textureEnable, TextureRegion textureDisable, Rectangle rectangle, SelectorEnableDisableListener listener) {
		status = true;
		touched = false;
		
		this.textureEnable = textureEnable;
		this.textureDisable = textureDisable;
		this.listener = listener;
		
		setSize(rectangle);
	}
	
	public void setListener(SelectorEnableDisableListener listener) {
		this.listener = listener;
	}
	
	public SelectorEnableDisableListener getListener() {
		return listener;
	}
	
	public void setStatus(boolean status) {
		// Changes the status without calling the listener.
		this.status = status;
	}
	
	public boolean getStatus() {
		return status;
	}
	
	public void setSize(Rectangle rectangle) {
		height = (int) rectangle.getHeight();
		// Height fills the rectangle and width follows the texture's aspect ratio: a 100x50
		// texture in a 300x60 rectangle gives 120x60.
		width = (int) (textureEnable.getRegionWidth() * ((float) height / textureEnable.getRegionHeight()));
		
		//Si el width es mayor al width del rectangle.
		if (width > rectangle.getWidth()) {
			// Too wide: width is clamped, height is rescaled and the switch is centred vertically,
			// so a 100x50 texture in an 80x60 rectangle becomes 80x40 at y + 10.
			width = (int) rectangle.getWidth();
			height = (int) (textureEnable.getRegionHeight() * ((float) width / textureEnable.getRegionWidth()));
			
			x = (int) rectangle.getX();
			y = (int) (rectangle.getY() + (rectangle.getHeight() - height) / 2);
		} else {
			// Fits: centred horizontally and placed at the bottom, for example at x + 90 for the
			// 120 px width above.
			x = (int) (rectangle.getX() + (rectangle.getWidth() - width) / 2);
			y = (int) (rectangle.getY());
		}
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
	
	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button) {
		if (isTouched(x, y)) {
			touched = true;
			return true;
		} else {
			touched = false;
			return false;
		}
	}
	
	@Override
	public boolean onTouchMove(int x, int y, int pointer) {
		return false;
	}
	
	@Override
	public boolean onTouchUp(int x, int y, int pointer, int button) {
		if (touched) {
			// The release must also land inside the switch, so sliding off before lifting leaves
			// the status unchanged.
			if (isTouched(x, y)) {
				status = (status) ? false : true;
				if (listener != null)
					listener.onSelectorChange(status);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {
		if (textureDisable != null) {
			batch.draw((getStatus()) ? textureEnable : textureDisable, x + ex, y + ey, width, height);
		} else {
			// An origin at the centre with scaleX -1 mirrors the enable texture in place for the
			// off state.
			batch.draw(textureEnable, x + ex, y + ey, getWidth() / 2, getHeight() / 2, width, height, (getStatus()) ? 1f : -1f, 1f, 0);
		}
	}	
}

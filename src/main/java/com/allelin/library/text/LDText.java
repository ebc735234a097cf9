/*
 * Draws one string with a BitmapFont at a requested pixel height, not at a font scale, and
 * measures it with GlyphLayout. checkVars turns the requested size into a scale. When wrapping is
 * off it also shrinks that scale to fit the target width, and it marks the cached width and height
 * stale so getWidth and getHeight remeasure on their next call. The font's scale is shared state,
 * so every measurement sets it first, and onDraw sets it back to 1 and restores the old color
 * afterwards. The y given is the top of the text, and getY reports the bottom with padding
 * included.
 */
package com.allelin.library.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;
import com.allelin.library.LDUIBase;

public class LDText extends LDUIBase {
	
	/**
	 * Class that works like Label, but it draws text on the body (similar as Badlogic BitmapFont class).
	 * 
	 * alpha: alpha brightness. (0 <= alpha <= 1)
	 * wrap: activates word wrapping (text multiline).
	 * 
	 */
	
	private float height;
	private float width;
	
	private BitmapFont font;
	private String text;
	private float x;
	private float y;
	private float size;
	private float targetWidth;
	private int halign;
	
	private Color color;
	
	/**
	 * Kept apart from color so setColor can reapply the current alpha to a new color.
	 */
	private float alpha = 1.0f;
	
	/**
	 * Draw-only multiplier: onDraw uses scale * subScale, but every measurement uses scale alone.
	 */
	private float subScale;
	private float scale;
	
	private boolean wrap = false;
	
	private int padding_top;
	private int padding_bot;
	
	/**
	 * Dirty flags for the cached width and height; checkVars sets them and the matching getter
	 * clears them after remeasuring.
	 */
	private boolean recheckWidth = false;
	private boolean recheckHeight = false;
	
	public LDText(BitmapFont font, String text, float x, float y, float size, float width, int halign, boolean multiline) {
		this.font = font;
		this.text = text;
		this.x = x;
		this.y = y;
		this.size = size;
		this.targetWidth = width;
		this.halign = halign;
		wrap = multiline;
		color = new Color(Color.WHITE);
		subScale = 1;
		
		checkVars();
	}
	
	private void checkVars() {
		//Parte del size pedido
		font.getData().setScale(1.0f);
		// The reference string is measured at scale 1 without wrapping; for example, size 10 over
		// a measured height of 20 gives scale 0.5.
		scale = size / getTextHeight(font, "ABCDEFGHIJK123", color, targetWidth, halign, false);
		
		//Cheque el width
		font.getData().setScale(scale);
		float w = getTextWidth(font, text, color, targetWidth, halign, wrap);
		// Only single-line text with a positive target width is shrunk: at scale 0.5, with w 300
		// and targetWidth 200, the scale becomes 200 * 0.5 / 300 ≈ 0.333, so the text just fits.
		if (targetWidth > 0 && !wrap && w > targetWidth) {
			scale = (targetWidth * scale) / w;
			font.getData().setScale(scale);
		}
		
		recheckWidth = true;
		recheckHeight = true;
	}
	
	public void setColor(Color color) {
		this.color = new Color(color);
		// The copied color's own alpha is replaced so the alpha set earlier stays in force.
		this.color.set(this.color.r, this.color.g, this.color.b, alpha);	
	}
	
	public void setAlpha(float alpha) {
		color.set(color.r, color.g, color.b, alpha);
		this.alpha = alpha;
	}
	
	public void setText(String text) {
		// Skips the remeasure when the text is unchanged.
		if (!this.text.equals(text)) {
			this.text = text;
			
			checkVars();
		}
	}
	
	public void setPaddingTop(int p) {
		padding_top = p;
	}
	
	public int getPaddingTop() {
		return padding_top;
	}
	
	public void setPaddingBot(int p) {
		padding_bot = p;
	}
	
	public int getPaddingBot() {
		return padding_bot;
	}
	
	public void setSize(float size) {
		if (getSize() != size) {
			this.size = size;
			
			checkVars();
		}
	}
	
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	@Override
	public void setWidthMax(int max) {
		if (targetWidth != max) {
			targetWidth = max;
			
			checkVars();
		}
	}
	
	public void setMultiline(boolean multiline) {
		wrap = multiline;
		checkVars();
	}
	
	public void setAlign(int align) {
		halign = align;
	}
	
	public void setScale(float scale) {
		// Negative factors are clamped to 0; no remeasure follows because only onDraw reads
		// subScale.
		this.subScale = scale;
		if (subScale < 0)
			subScale = 0;
	}
	
	@Override
	public float getX() {
		return x;
	}
	
	/**
	 * If align mode is not CENTER, ALIGN_X is getX(),
	 * But if align mode is CENTER, ALIGN_X is
	 * calculated from max width:
	 * *text = "abcd"
	 * *targetWidth = 10
	 * * ___abcd___
	 * *|__________|
	 * *->0123456789
	 * *ALIGN_X is 3.
	 * 
	 * @return x position when align mode is center.
	 */
	public float getAlignX() {
		return (halign == Align.center && targetWidth > getWidth()) ? getX() + ((targetWidth - getWidth())/ 2) : getX();
	}
	
	@Override
	public float getY() {
		// y is the top edge used by onDraw, so the bottom is y minus the height including both
		// paddings.
		return y - getHeight();
	}
	
	public float getSize() {
		return size;
	}
	
	@Override
	public float getWidth() {
		if (recheckWidth) {
			// The scale is set first because the shared font may hold another one, such as the 1
			// that onDraw leaves behind.
			font.getData().setScale(scale);
			width = getTextWidth(font, text, color, targetWidth, halign, wrap);
			
			recheckWidth = false;
		}
		return width;
	}
	
	public float getWidth(int start, int end) {
		float f;
		// Empty text returns 0 without calling substring; otherwise start and end must lie within
		// the text.
		if (text.isEmpty())
			f = 0;
		else {
			font.getData().setScale(scale);
			f = getTextWidth(font, text.substring(start, end), color, targetWidth, halign, wrap);
		}
		return f;
	}
	
	@Override
	public float getHeight() {
		if (recheckHeight) {
			font.getData().setScale(scale);
			height = getTextHeight(font, text, color, targetWidth, halign, wrap);
			
			recheckHeight = false;
		}
		return height + padding_bot + padding_top;
	}
	
	/**
	 * Get the index of the character nearest to the x position.
	 * 
	 * @param current unused.
	 * @param x x position.
	 * @return index.
	 */
	public int getIndexOfPosition(int current, int x) {
		int index;
		// A position at or past the full width maps to the end of the text.
		if (getWidth() <= x)
			index = text.length();
		else {
			index = -1;
			float previousWidth = 0;
			float width = 0;
			// Grows the prefix one character at a time until its width reaches x, remembering the
			// previous prefix width.
			do {
				index++;
				previousWidth = width;
				width = getWidth(0, index);
			} while (width < x);
			
			//Me fijo si está cerca de width o de previousWidth.
			float dif = (width - previousWidth) / 2;
			// Rounds to the nearer boundary: with previous width 10, width 20 and x 14, the
			// midpoint 15 lies past x, so the index steps back by one.
			if (width - dif > x)
				index--;
		}
		return index;
	}
	
	public String getText() {
		return text;
	}
	
	public float getLineSpace() {
		// Measured at the layout scale, not at scale * subScale.
		font.getData().setScale(scale);
		return Math.abs(font.getAscent() + font.getDescent());
	}

	@Override
	public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {
		if (!text.isEmpty()) {
			// The font's color is copied so it can be restored, since the same BitmapFont may be
			// used by other texts.
			Color oldColor = font.getColor().cpy();
			font.setColor(color);
			font.getData().setScale(scale * subScale);
			
			// Coordinates are truncated to whole pixels, and padding_top pushes the text down from
			// y.
			font.draw(batch, text, (int) (x + ex), (int) (y + ey - padding_top), targetWidth, halign, wrap);
			
			// Resets the scale to 1 rather than to the previous value; checkVars and the getters
			// set their own scale before measuring.
			font.getData().setScale(1);
			font.setColor(oldColor);
		}
	}
	
	public static float getTextWidth(BitmapFont font, String text, Color color, float targetWidth, int halign, boolean wrap) {
		// A new GlyphLayout is built on each call, so each result reflects the font's scale at
		// that moment.
		GlyphLayout layout = new GlyphLayout(font, text, color, targetWidth, halign, wrap);
		return layout.width;
	}

	public static float getTextHeight(BitmapFont font, String text, Color color, float targetWidth, int halign, boolean wrap) {
		GlyphLayout layout = new GlyphLayout(font, text, color, targetWidth, halign, wrap);
		return layout.height;
	}
}

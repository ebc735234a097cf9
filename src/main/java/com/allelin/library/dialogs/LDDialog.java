/*
 * Fills the inherited scroll body with one wrapped, centred text element. Whenever the text, its
 * size or the content zone changes, updateText clears and re-adds that element so the scroll body
 * measures it again.
 */
package com.allelin.library.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.allelin.library.LDGameScreen;
import com.allelin.library.text.LDText;
import com.allelin.library.ui.LDSkin;

public class LDDialog extends LDDialogCustom {
	
	/**
	 * This initializer runs after the superclass constructor, so rect_position already exists; the
	 * default is 8% of the dialog height.
	 */
	private float textSize = rect_position.getHeight() * 8 / 100;

	private LDText text_text;

	public LDDialog(LDGameScreen screen, TextureRegion textureBody, TextureRegion textureScrollBar, TextureRegion textureScrollIndicator, TextureRegion textureClose, BitmapFont fontTitle, BitmapFont fontText) {
		super(screen, textureBody, textureScrollBar, textureScrollIndicator, textureClose ,fontTitle);

		text_text = new LDText(fontText, "Dialog text", 0, 0, textSize, scroll_body.getWidth(), Align.center, true);
		text_text.setColor(Color.ORANGE);
		scroll_body.addElement(text_text);
		scroll_body.setCenter(true);
	}

	public LDDialog(LDGameScreen screen, LDSkin skin){
		this(screen, skin.textureDialogBody, skin.textureScrollBar, skin.textureScrollIndicator, skin.textureDialogClose, skin.fontDialogTitle, skin.fontDialogText);
	}

	/**
	 * Zone coordinates are relative to the dialog body: a rect at (10, 20) on a dialog at (304,
	 * 108) becomes (314, 128). The text width follows the new scroll width before updateText
	 * re-adds it.
	 */
	@Override
	public void setZoneContent(Rectangle rect) {
		Rectangle newRect = new Rectangle(rect);
		newRect.setX(newRect.getX() + rect_position.getX());
		newRect.setY(newRect.getY() + rect_position.getY());
		scroll_body.setRectangle(newRect);
		scroll_body.updateScrollBar();
		text_text.setWidthMax((int) scroll_body.getWidth());
		updateText();
	}

	public void setColorText(Color color){
		text_text.setColor(color);
	}

	public void setSizeText(float size) {
		// Zero or negative sizes are ignored and the previous size stays.
		if(!(size <= 0)) {
			textSize = size;
			text_text.setSize(size);
			updateText();
		}
	}



	@Override
	public void setDialogParameter(LDDialogParameter parameter) {
		// The superclass calls setZoneContent, which dispatches to this class's override and so
		// also resizes the text.
		super.setDialogParameter(parameter);
		setColorText(parameter.getColorText());
		setSizeText(parameter.getSizeText());
	}

	public void setText(String text){
		// Clearing first and reapplying textSize means a size set directly through getTextView()
		// is replaced by the stored one.
		text_text.setText("");
		text_text.setSize(textSize);
		text_text.setText(text);
		updateText();
		
	}

	public LDText getTextView() {
		return text_text;
	}

	private void updateText(){
		scroll_body.cleanElements();
		scroll_body.addElement(text_text);
		// With no vertical scrolling the text is widened by the scroll body's minimum scroll-bar
		// space.
		if(!scroll_body.isScrolleableY()) {
			text_text.setWidthMax((int)(scroll_body.getWidth() + scroll_body.getMinScrollbarSpace()));
		}
	}

	
}

/*
 * Draws a textured button with one line of text inside it. The text's font size is a percentage of
 * the button height, and its width is capped at 80% of the button width. Size changes recompute
 * both the text size and its position, while position and offset changes only move the text, so
 * every setter keeps the text in step with the button's rectangle.
 */
package com.allelin.library.button;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.allelin.library.LDGameScreen;
import com.allelin.library.text.LDText;
import com.allelin.library.ui.LDSkin;

public class LDButton extends LDButtonBase {

	private LDText text;
	
	private int textDistanceY=0;
	private int textDistanceX=0;
	/**
	 * Text height as a percentage of button height; for example, 50 on a 100-high button gives
	 * size 50.
	 */
	private int textPorcentage=50;
	
	
	public LDButton(LDGameScreen screen, TextureRegion normal, TextureRegion pressed, BitmapFont font, String text, Rectangle rect) {
		super(screen, normal, pressed, rect);
		float h = (height*textPorcentage)/100f;
		
		this.text=new LDText(font, text, 0, 0, h, width*80f/100f , Align.center, false);
		this.updateTextPosition();
	}
	
	public LDButton(LDGameScreen screen, LDSkin skin, String text, Rectangle rect) {
		this(screen, skin.textureButton, skin.textureButtonPressed, skin.fontButton, text, rect);
	}
	

	
	public LDText getText(){
		return text;
	}
	
	public void setTextDistance(int dx, int dy){
		this.textDistanceX=dx;
		this.textDistanceY=dy;
		this.updateTextPosition();
	}
	
	public void setTextDistanceX(int dx){
		textDistanceX=dx;
		this.updateTextPosition();
	}
	
	public void setTextDistanceY(int dy){
		this.textDistanceY=dy;
		this.updateTextPosition();
	}
	
	public void setTextPorcentage(int porc){
		this.textPorcentage=porc;
		this.updateText();
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		
		this.updateText();
	}
	
	private void updateText(){
		float h = (height*textPorcentage)/100f;
		text.setSize( h);
		text.setWidthMax( (int)(width*80f/100f) );
		
		this.updateTextPosition();
	}
	
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		
		this.updateTextPosition();
	}
	
	private void updateTextPosition(){
		// The text starts 10% into the button, so together with the 80% width cap it has a 10%
		// margin on each side. The y value is the top of a vertically centred box of the text's
		// height: with y 0, height 100 and text height 40 it gives 0+40+30 = 70, and then the
		// offsets are added.
		text.setPosition( (int)(x+(width*10f/100f))+(textDistanceX), (int)(y+text.getHeight() + (height-text.getHeight())/2f)+textDistanceY);
	}

	
	
	@Override
	public void onDraw(Batch batch, ShapeRenderer shapeRender, float dt, float px, float py) {
		if (inEffect || visible){
			super.onDraw(batch, shapeRender, dt, px, py);
			// Text coordinates already include x and y, so the text receives only the parent
			// offset plus the effect shift.
			text.onDraw(batch, shapeRender, dt, px+effect_x, py+effect_y);
		}
	}

}

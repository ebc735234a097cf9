/*
 * Draws a button body through the base class and overlays one icon, scaled to fit within a
 * percentage of the button's size while keeping its aspect ratio. The icon is centred, then moved
 * by optional offsets. Its rectangle is cached and recomputed by setSubTexture whenever the icon,
 * the percentage, the offsets, the position or the size change.
 */
package com.allelin.library.button;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.allelin.library.LDGameScreen;
import com.allelin.library.ui.LDSkin;

public class LDButtonSmall extends LDButtonBase {

	/**
	 * Default icon box, as a percentage of both button width and height.
	 */
	private static final int ICON_SIZE = 75;
	private int icon_size_current=ICON_SIZE;
	
	private TextureRegion textureIcon;
	private float icon_x, icon_y, icon_w, icon_h; 
	
	private int distanceY=0;
	private int distanceX=0;
	
	public LDButtonSmall(LDGameScreen screen, TextureRegion normal, TextureRegion pressed, TextureRegion icon, Rectangle rect) {
		super(screen, normal, pressed, rect);
		
		this.setSubTexture(icon);
	}
	
	public LDButtonSmall(LDGameScreen screen, LDSkin skin, TextureRegion icon, Rectangle rect) {
		this(screen, skin.textureButtonSmall, skin.textureButtonSmallPressed, icon, rect);
	}
	
	public void setIconSize(int porc){
		icon_size_current=porc;
		this.setSubTexture(textureIcon);
	}
	
	public void setIconDistanceX(int dx){
		this.distanceX=dx;
		this.setSubTexture(textureIcon);
	}
	
	public void setIconDistanceY(int dy){
		this.distanceY=dy;
		this.setSubTexture(textureIcon);
	}
	
	public void setSubTexture(TextureRegion region){
		textureIcon=region;
		
		if (textureIcon != null){
			// The icon is fitted by height first, then clamped by width. A 200x100 button at 75%
			// with a 128x32 region gives height 75 and width 300, which exceeds the 150 limit, so
			// the width becomes 150 and the height 32*150/128 = 37.5.
			icon_h = (height*icon_size_current)/100f;
			icon_w = (textureIcon.getRegionWidth()*(icon_h/textureIcon.getRegionHeight()));
			
			if (icon_w > (width*icon_size_current)/100f){
				icon_w = (width*icon_size_current)/100f;
				icon_h = (textureIcon.getRegionHeight()*(icon_w/textureIcon.getRegionWidth()));
			}
			
			icon_x = this.x+(width-icon_w)/2f+distanceX;
			icon_y = this.y+(height-icon_h)/2f+distanceY;
		}
	}
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		
		this.setSubTexture(textureIcon);
	}
	
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		
		this.setSubTexture(textureIcon);
	}
	

		
	@Override
	public void onDraw(Batch batch, ShapeRenderer shapeRender, float dt, float px, float py) {
		super.onDraw(batch, shapeRender, dt, px, py);
		
		// A null icon leaves the cached rectangle untouched and only skips this draw.
		if ((inEffect || visible) && textureIcon != null){
			batch.draw(textureIcon, icon_x+px+effect_x, icon_y+py+effect_y, icon_w, icon_h);
		}
	}

}

/*
 * Groups the texture regions and bitmap fonts for scroll bars, buttons, dialogs and text fields
 * into one object with public fields and no initializers, so each field stays null until a caller
 * assigns it.
 */
package com.allelin.library.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LDSkin {
	public TextureRegion textureScrollBar;
	public TextureRegion textureScrollIndicator;
	
	public TextureRegion textureButton;
	public TextureRegion textureButtonPressed;
	public TextureRegion textureButtonSmall;
	public TextureRegion textureButtonSmallPressed;
	public TextureRegion textureDialogBody;
	public TextureRegion textureDialogClose;
	
	public TextureRegion textureTextField;
	
	public BitmapFont fontDialogTitle;
	public BitmapFont fontDialogText;
	public BitmapFont fontText;
	public BitmapFont fontButton;
	
}

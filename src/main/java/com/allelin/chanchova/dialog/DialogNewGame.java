/*
 * Dialog where the player picks the number of CPU opponents and their difficulty before a game
 * starts. After construction, init must run to add OK and Cancel options, read the saved values
 * from ConfigManager, and lay out two selectors with their labels as percentages of the dialog's
 * size. Touch and update events reach both selectors before the base dialog. OK hands the current
 * selections to ScreenMainMenu.startNewGame.
 */
package com.allelin.chanchova.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;
import com.allelin.chanchova.screen.ScreenMainMenu;
import com.allelin.chanchova.utils.ConfigManager;
import com.allelin.chanchova.utils.FontManager;
import com.allelin.chanchova.utils.SelectorDifficulty;
import com.allelin.chanchova.utils.SelectorNumberOpponents;
import com.allelin.library.LDGameScreen;
import com.allelin.library.button.LDButton;
import com.allelin.library.button.LDButtonBase;
import com.allelin.library.dialogs.LDDialogOption;
import com.allelin.library.managers.LDLenguageManager;
import com.allelin.library.text.LDText;
import com.allelin.library.ui.LDSkin;

/*******************************************************************************
 * Dialogo para elegir los contrincantes y la dificultad de un nuevo juego.
 */
public class DialogNewGame extends LDDialogOption {
	/**
	 * Null until init runs, yet the touch, update and draw methods dereference these selectors, so
	 * init must come first.
	 */
	private SelectorNumberOpponents selectorNumberOpponents;
	private LDText textNumberCPU;
	private TextureRegion textureIconAdd;
	private TextureRegion textureIconRemove;
	private LDSkin skin;
	private LDText textDifficultyCPU;
	private SelectorDifficulty selectorDifficulty;
	private TextureRegion  textureButtonDisable;
	private TextureRegion textureButtonEnable;

	/**
	 * Only stores the skin and textures; all layout happens in init.
	 */
	public DialogNewGame(LDGameScreen screen,LDSkin skin,TextureRegion textureIconRemove,
			TextureRegion textureIconAdd,TextureRegion textureButtonEnable,TextureRegion textureButtonDisable) {
		super(screen, skin);
		this.skin = skin;
		this.textureIconRemove = textureIconRemove;
		this.textureIconAdd = textureIconAdd;
		this.textureButtonEnable = textureButtonEnable;
		this.textureButtonDisable = textureButtonDisable;
	}

	public void init() {
		// With no close button, the dialog can only be left through its options.
		setButtonClose(false);
		setTitle(LDLenguageManager.getString("dialog_newgame_title"));
		// Empty body text keeps the base dialog text from overlapping the selectors.
		setText("");

		// The cast assumes addOption creates an LDButton.
		LDButtonBase temp = addOption(LDLenguageManager
				.getString("dialog_newgame_option_ok"));
		((LDButton) temp).setTextPorcentage(40);
		// Acts only when the host is ScreenMainMenu, and does not close the dialog itself.
		temp.setListener(new LDButtonBase.ButtonListener() {
			@Override
			public void onButtonTouched(LDButtonBase button) {
				// Si se seleciono.
				if (screen instanceof ScreenMainMenu) {
					((ScreenMainMenu) screen).clickSound();
					((ScreenMainMenu) screen).startNewGame(
							selectorNumberOpponents.getCurrentNumber(),
							selectorDifficulty.getCurrentDifficulty());
				}
			}
		});

		temp = addOption(LDLenguageManager
				.getString("dialog_newgame_option_cancel"));
		((LDButton) temp).setTextPorcentage(40);
		// Casts the screen without a check, so the dialog must be shown from a ScreenMainMenu.
		temp.setListener(new LDButtonBase.ButtonListener() {
			@Override
			public void onButtonTouched(LDButtonBase button) {
				// Si se seleciono.
				((ScreenMainMenu) screen).clickSound();
				close();
			}
		});
		
		// The selectors start at the saved CPU count and difficulty.
		ConfigManager configManager = new ConfigManager();
		
		int currentNumber = configManager.getNumberCPU();
		int currentDifficulty = configManager.getDifficultyCPU();
		// For a 600x400 dialog at (100,50): h=56, w=240, x=100+(600-240)/2=280, y=50+188=238.
		int h = (int) (getHeight() * 14f / 100f);
		int w = (int) (getWidth() * 40f / 100f);
		int x = (int) (getX() + (getWidth() - w) / 2f);
		int y = (int) (getY() + getHeight() * 47f / 100f);

		selectorNumberOpponents = new SelectorNumberOpponents(
				screen, skin, textureIconRemove, textureIconAdd, x, y, h, w,
				currentNumber);

		// Font size is 7% of the dialog height, so 28 for a height of 400.
		int size = (int) (getHeight() * 7f / 100f);
		BitmapFont font = FontManager.getBitmapFont(FontManager.FONT_NORMAL,size);

		// Label y is the selector's y plus 17% of the height plus the font size. The compound
		// assignment truncates to int, giving 238+68+28=334.
		y += getHeight() * 17f / 100f + size;
		// Labels span the middle 80% of the width: x=160, w=480 in the example.
		x = (int) (getX() + getWidth() * 10f / 100f);
		w = (int) (getWidth() * 80f / 100f);

		textNumberCPU = new LDText(font,
				LDLenguageManager.getString("dialog_newgame_opponents"), x, y,
				size, w, Align.center, false);
		textNumberCPU.setColor(Color.valueOf("1785a0"));
		
		// The difficulty selector is larger: h=72, w=480, x=160, y=50+68=118 in the example.
		h = (int) (getHeight() * 18f / 100f);
		w = (int) (getWidth() * 80f / 100f);
		x = (int) (getX() + (getWidth() - w) / 2f);
		y = (int) (getY() + getHeight() * 17f / 100f);

		selectorDifficulty = new SelectorDifficulty(
				screen, skin, textureButtonEnable, textureButtonDisable, x, y, h, w,
				currentDifficulty);

		// Same offset as the first label: 118+68+28=214.
		y += getHeight() * 17f / 100f + size;
		x = (int) (getX() + getWidth() * 10f / 100f);
		w = (int) (getWidth() * 80f / 100f);

		textDifficultyCPU = new LDText(font,
				LDLenguageManager.getString("dialog_newgame_difficulty"), x, y,
				size, w, Align.center, false);
		textDifficultyCPU.setColor(Color.valueOf("1785a0"));
	}
	

	
	/**
	 * The selectors' results are ignored; only the base dialog's answer is returned.
	 */
	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button) {
		selectorNumberOpponents.onTouchDown(x, y, pointer, button);
		selectorDifficulty.onTouchDown(x, y, pointer, button);
		return super.onTouchDown(x, y, pointer, button);
	}

	@Override
	public boolean onTouchMove(int x, int y, int pointer) {
		selectorNumberOpponents.onTouchMove(x, y, pointer);
		selectorDifficulty.onTouchMove(x, y, pointer);
		return super.onTouchMove(x, y, pointer);
	}

	@Override
	public boolean onTouchUp(int x, int y, int pointer, int button) {
		selectorNumberOpponents.onTouchUp(x, y, pointer, button);
		selectorDifficulty.onTouchUp(x, y, pointer, button);
		return super.onTouchUp(x, y, pointer, button);
	}

	@Override
	public void onUpdate(float delta) {
		super.onUpdate(delta);

		selectorNumberOpponents.onUpdate(delta);
		selectorDifficulty.onUpdate(delta);
	}

	/**
	 * Labels and selectors are drawn first, so the base dialog's elements, including the options,
	 * are drawn over them.
	 */
	@Override
	protected void onDrawElements(Batch batch, ShapeRenderer shape, float delta,
			float ex, float ey) {
		
		textNumberCPU.onDraw(batch, shape, delta, ex, ey);
		selectorNumberOpponents.onDraw(batch, shape, delta, ex, ey);
		textDifficultyCPU.onDraw(batch, shape, delta, ex, ey);
		selectorDifficulty.onDraw(batch, shape, delta, ex, ey);
		
		super.onDrawElements(batch, shape, delta, ex, ey);
	}
}

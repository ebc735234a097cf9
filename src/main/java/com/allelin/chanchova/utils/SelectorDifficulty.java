/*
 * Shows three side-by-side buttons for easy, normal and hard, sized to fit a given width and
 * height, and tracks which one is selected. A touched button's listener calls setDifficulty. That
 * method stores the button's array index as the difficulty, swaps textures so only the selected
 * button shows the enabled one, and plays a click on the main menu screen when the choice changed.
 * Touch, update and draw calls from the owner are forwarded to all three buttons.
 */
package com.allelin.chanchova.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.allelin.chanchova.screen.ScreenGame;
import com.allelin.chanchova.screen.ScreenMainMenu;
import com.allelin.library.LDGameScreen;
import com.allelin.library.LDUIBase;
import com.allelin.library.button.LDButton;
import com.allelin.library.button.LDButtonBase;
import com.allelin.library.managers.LDLenguageManager;
import com.allelin.library.ui.LDSkin;

public class SelectorDifficulty extends LDUIBase {
    private TextureRegion textureEnable, textureDisable;
    private LDButton[] buttons;

    /**
     * Null unless the screen passed in is a ScreenMainMenu; it is used only for the click sound.
     */
    private ScreenMainMenu screen;

    private int currentDifficulty;

    public SelectorDifficulty(LDGameScreen screen, LDSkin skin,
                              TextureRegion textureButtonEnable, TextureRegion textureButtonDisable,
                              int x, int y, int h, int maxWidth, int currentDifficulty) {
        if (screen instanceof ScreenMainMenu) {
            this.screen = (ScreenMainMenu) screen;
        }

        // Clamped to the ScreenGame easy..hard range before the buttons are built.
        this.currentDifficulty = currentDifficulty;
        if (this.currentDifficulty < ScreenGame.DIFFICULTY_EASY) {
            this.currentDifficulty = ScreenGame.DIFFICULTY_EASY;
        }
        if (this.currentDifficulty > ScreenGame.DIFFICULTY_HARD) {
            this.currentDifficulty = ScreenGame.DIFFICULTY_HARD;
        }
        this.textureEnable = textureButtonEnable;
        this.textureDisable = textureButtonDisable;

        this.buttons = new LDButton[3];

        // Starts with a gap of 5% of maxWidth, and each button may take a third of what remains:
        // maxWidth 600 gives a gap of 30 and a button limit of 180.
        int minSep = maxWidth*10/100/2;
        int maxButtonWidth = (maxWidth - minSep*2)/3;
        int th = h;
        // Width follows the texture's aspect ratio at full height. A 200x100 texture at h 100
        // gives 200, which is over the limit, so width drops to 180 and height to 90, keeping the
        // 30 gaps.
        int tw = (int)(this.textureEnable.getRegionWidth() * ((float)th / this.textureEnable.getRegionHeight()));
        if (tw > maxButtonWidth) {
            tw = maxButtonWidth;
            th = (int)(this.textureEnable.getRegionHeight() * ((float)tw / this.textureEnable.getRegionWidth()));
        } else {
            // When the buttons fit, the gaps grow to spread them over maxWidth: a 150x100 texture
            // gives width 150 and gaps of (600-450)/2 = 75.
            minSep = (maxWidth - tw*3)/2;
        }
        // Centers the possibly shorter buttons vertically within h.
        int ty = y + (h - th) / 2;
        int tx = x;

        String textEasy = LDLenguageManager.getString("config_difficulty_easy");
        Rectangle rectEasy = new Rectangle(tx, ty, tw, th);
        LDButton buttonEasy = new LDButton(screen, skin, textEasy, rectEasy);
        buttonEasy.setTextPorcentage(40);
        buttonEasy.setListener(new LDButtonBase.ButtonListener() {
            @Override
            public void onButtonTouched(LDButtonBase button) {
                setDifficulty(button);
            }
        });
        this.buttons[0] = buttonEasy;

        // Normal Button
        tx += tw + minSep;
        String textNormal = LDLenguageManager.getString("config_difficulty_normal");
        Rectangle rectNormal = new Rectangle(tx, ty, tw, th);
        LDButton buttonNormal = new LDButton(screen, skin, textNormal, rectNormal);
        buttonNormal.setTextPorcentage(40);
        buttonNormal.setListener(new LDButtonBase.ButtonListener() {
            @Override
            public void onButtonTouched(LDButtonBase button) {
                setDifficulty(button);
            }
        });
        this.buttons[1] = buttonNormal;

        // Hard Button
        tx += tw + minSep;
        String textHard = LDLenguageManager.getString("config_difficulty_hard");
        Rectangle rectHard = new Rectangle(tx, ty, tw, th);
        LDButton buttonHard = new LDButton(screen, skin, textHard, rectHard);
        buttonHard.setTextPorcentage(40);
        buttonHard.setListener(new LDButtonBase.ButtonListener() {
            @Override
            public void onButtonTouched(LDButtonBase button) {
                setDifficulty(button);
            }
        });
        this.buttons[2] = buttonHard;

        // setDifficultyNumber leaves the textures unchanged for values outside the button indices
        // 0..2.
        this.setDifficultyNumber(currentDifficulty);
    }

    public int getCurrentDifficulty() {
        return this.currentDifficulty;
    }

    /**
     * Finds the touched button by identity. Its index 0, 1 or 2 becomes the difficulty, so the
     * button order easy, normal, hard decides the stored value, and if no button matches the value
     * stays as it was.
     */
    private void setDifficulty(LDButtonBase button) {
        int old = this.currentDifficulty;
        for (int i = 0; i <= this.buttons.length - 1; i++) {
            if (this.buttons[i] == button) {
                this.currentDifficulty = i;
                break;
            }
        }
        this.setDifficultyNumber(this.currentDifficulty);
        // The sound plays only on a real change, so touching the already selected button is
        // silent.
        if (old != this.currentDifficulty) {
            //sound
            if (this.screen != null) {
                this.screen.clickSound();
            }
        }
    }

    /**
     * The selected button gets the enabled texture for both of its states and the others get the
     * disabled one.
     */
    private void setDifficultyNumber(int num) {
        if (num >= 0 && num < this.buttons.length) {
            for (int i = 0; i <= this.buttons.length - 1; i++) {
                if (i == num) {
                    this.buttons[i].setTextures(this.textureEnable, this.textureEnable);
                } else {
                    this.buttons[i].setTextures(this.textureDisable, this.textureDisable);
                }
            }
        }

    }

    @Override
    public boolean onTouchDown(int x, int y, int pointer, int button) {
        for (LDButton b : this.buttons) {
            b.onTouchDown(x, y, pointer, button);
        }
        return super.onTouchDown(x, y, pointer, button);
    }

    @Override
    public boolean onTouchMove(int x, int y, int pointer) {
        for (LDButton b : this.buttons) {
            b.onTouchMove(x, y, pointer);
        }
        return super.onTouchMove(x, y, pointer);
    }

    @Override
    public boolean onTouchUp(int x, int y, int pointer, int button) {
        for (LDButton b : this.buttons) {
            b.onTouchUp(x, y, pointer, button);
        }
        return super.onTouchUp(x, y, pointer, button);
    }

    @Override
    public void onUpdate(float delta) {
        for (LDButton button : this.buttons) {
            button.onUpdate(delta);
        }
    }

    @Override
    public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {
        for (LDButton button : this.buttons) {
            button.onDraw(batch, shape, delta, ex, ey);
        }
    }

}

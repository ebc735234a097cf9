/*
 * Lets the player pick a number of opponents from 1 to 6 with a minus button, a plus button and a
 * centered number drawn over a filled background bar. The buttons call changeNumber with -1 or +1.
 * That method clamps the value, gives a button at its limit the skin's pressed texture, and
 * refreshes the text. Touch and update calls are passed to the two buttons, while onDraw also
 * paints the bar and the number.
 */
package com.allelin.chanchova.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.allelin.chanchova.screen.ScreenMainMenu;
import com.allelin.library.LDGameScreen;
import com.allelin.library.LDUIBase;
import com.allelin.library.button.LDButtonBase;
import com.allelin.library.button.LDButtonSmall;
import com.allelin.library.text.LDText;
import com.allelin.library.ui.LDSkin;

public class SelectorNumberOpponents extends LDUIBase {
    private LDButtonSmall buttonRemove, buttonAdd;

    private LDText textNumber;

    private Rectangle rectBackground;

    private ScreenMainMenu screen;

    private int currentNumber = 6;

    private TextureRegion textureEnable, textureDisable;

    public SelectorNumberOpponents(LDGameScreen screen, LDSkin skin,
                                   TextureRegion iconRemove, TextureRegion iconAdd,
                                   int x, int y, int height, int maxWidth, int currentNumber) {
        if (screen instanceof ScreenMainMenu) {
            this.screen = (ScreenMainMenu) screen;
        }
        this.currentNumber = currentNumber;
        this.textureEnable = skin.textureButtonSmall;
        this.textureDisable = skin.textureButtonSmallPressed;
        int th = height;
        // Width follows the small-button texture's aspect ratio at the given height: a 60x40
        // region at height 80 gives width 120.
        int tw = (int)(skin.textureButtonSmall.getRegionWidth() * ((float)height / skin.textureButtonSmall.getRegionHeight()));
        int ty = y;
        // The minus button is centered on the bar's left edge and the plus button on its right
        // edge, so each sticks out by half its width.
        int tx = x - tw/2;

        this.buttonRemove = new LDButtonSmall(screen, skin, iconRemove, new Rectangle(tx, ty, tw, th));
        this.buttonRemove.setListener(new LDButtonBase.ButtonListener() {
            @Override
            public void onButtonTouched(LDButtonBase button) {
                changeNumber(-1);
            }
        });
        this.buttonRemove.setIconSize(50);

        tx = x + maxWidth - tw/2;
        this.buttonAdd = new LDButtonSmall(screen, skin, iconAdd, new Rectangle(tx, ty, tw, th));
        this.buttonAdd.setListener(new LDButtonBase.ButtonListener() {
            @Override
            public void onButtonTouched(LDButtonBase button) {
                changeNumber(1);
            }
        });
        this.buttonAdd.setIconSize(50);

        this.rectBackground = new Rectangle(x, y, maxWidth, height);

        // Text size is half the button height: height 80 gives size 40 and a text y of y + 40 + 20
        // = y + 60.
        int size = th / 2;
        this.textNumber = new LDText(FontManager.getBitmapFont(FontManager.FONT_NORMAL, size),
                String.valueOf(currentNumber), x, y + size + (height - size)/2, size, maxWidth, Align.center, false);
        this.textNumber.setColor(Color.valueOf("1785a0"));

        // A zero step plays no sound, but it clamps the passed value to 1..6 and gives both
        // buttons the right texture: a passed 0 becomes 1 with the minus button greyed out.
        this.changeNumber(0);
    }

    public int getCurrentNumber() {
        return this.currentNumber;
    }

    private void changeNumber(int add) {
        // The click plays only when the step will move the value, so pressing minus at 1 or plus
        // at 6 stays silent.
        if ((add < 0 && this.currentNumber > 1) || (add > 0 && this.currentNumber < 6)) {
            //sound
            if (this.screen != null) {
                this.screen.clickSound();
            }
        }
        this.currentNumber += add;
        // Clamping after the add also corrects values passed in from outside the range.
        if (this.currentNumber <= 1) {
            this.currentNumber = 1;
            this.buttonRemove.setTextures(this.textureDisable, null);
        } else {
            this.buttonRemove.setTextures(this.textureEnable, null);
        }
        if (this.currentNumber >= 6) {
            this.currentNumber = 6;
            this.buttonAdd.setTextures(this.textureDisable, null);
        } else {
            this.buttonAdd.setTextures(this.textureEnable, null);
        }
        this.textNumber.setText(String.valueOf(this.currentNumber));
    }

    @Override
    public boolean onTouchDown(int x, int y, int pointer, int button) {
        this.buttonRemove.onTouchDown(x, y, pointer, button);
        this.buttonAdd.onTouchDown(x, y, pointer, button);
        return super.onTouchDown(x, y, pointer, button);
    }

    @Override
    public boolean onTouchMove(int x, int y, int pointer) {
        this.buttonRemove.onTouchMove(x, y, pointer);
        this.buttonAdd.onTouchMove(x, y, pointer);
        return super.onTouchMove(x, y, pointer);
    }

    @Override
    public boolean onTouchUp(int x, int y, int pointer, int button) {
        this.buttonRemove.onTouchUp(x, y, pointer, button);
        this.buttonAdd.onTouchUp(x, y, pointer, button);
        return super.onTouchUp(x, y, pointer, button);
    }

    @Override
    public void onUpdate(float delta) {
        this.buttonRemove.onUpdate(delta);
        this.buttonAdd.onUpdate(delta);
        super.onUpdate(delta);
    }

    @Override
    public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {
        // The batch is ended before the ShapeRenderer begins and restarted after, because the two
        // must not draw at once. Copying the batch transform keeps the bar aligned with the
        // sprites.
        batch.end();

        shape.setTransformMatrix(batch.getTransformMatrix());
        shape.begin(ShapeRenderer.ShapeType.Filled);
        shape.setColor(Color.valueOf("a6d9da"));
        shape.rect(this.rectBackground.getX(), this.rectBackground.getY(),
                this.rectBackground.getWidth(), this.rectBackground.getHeight());
        shape.end();

        batch.begin();

        // The buttons and the number are drawn after the bar so they appear on top of it.
        this.buttonRemove.onDraw(batch, shape, delta, ex, ey);
        this.buttonAdd.onDraw(batch, shape, delta, ex, ey);
        this.textNumber.onDraw(batch, shape, delta, ex, ey);
    }
}

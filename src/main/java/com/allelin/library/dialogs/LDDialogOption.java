/*
 * Adds a row of option buttons to the text dialog, laid out inside an options zone given relative
 * to the dialog body, by default its bottom 20%. Each addOption call and each zone change re-runs
 * ajustar, which gives all buttons the same size and centres the row. Buttons get the first chance
 * at touches, except moves and ups during a scroll-body drag, and are updated and drawn along with
 * the dialog.
 */
package com.allelin.library.dialogs;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.allelin.library.LDGameScreen;
import com.allelin.library.button.LDButton;
import com.allelin.library.button.LDButtonBase;
import com.allelin.library.ui.LDSkin;

import java.util.ArrayList;
import java.util.List;

public class LDDialogOption extends LDDialog{

    private TextureRegion textureButton, textureButtonPressed;
    private BitmapFont  fontButton;

    private List<LDButton> list_buttons;


    private Rectangle rect_options;

    public LDDialogOption(LDGameScreen screen, TextureRegion textureBody, TextureRegion textureScrollBar, TextureRegion textureScrollIndicator, TextureRegion textureClose, TextureRegion textureButton, TextureRegion textureButtonPressed, BitmapFont fontTitle, BitmapFont fontText, BitmapFont fontButton) {
        super(screen, textureBody, textureScrollBar, textureScrollIndicator, textureClose, fontTitle, fontText);
        this.textureButton = textureButton;
        this.textureButtonPressed = textureButtonPressed;
        this.fontButton = fontButton;

        list_buttons = new ArrayList<>();

        // Default options zone: full dialog width and 20% of its height, at the dialog's origin.
        rect_options = new Rectangle(0f,0f, getWidth(), getHeight() *20f /100f);

    }

    public LDDialogOption(LDGameScreen screen, LDSkin skin){
        this(screen, skin.textureDialogBody, skin.textureScrollBar, skin.textureScrollIndicator, skin.textureDialogClose, skin.textureButton, skin.textureButtonPressed, skin.fontDialogTitle, skin.fontDialogText, skin.fontButton);
    }

    public void setZoneOptions(Rectangle rectangle){
        rect_options.set(rectangle);
        ajustar();
    }

    @Override
    public void setDialogParameter(LDDialogParameter parameter) {
        super.setDialogParameter(parameter);
        // Runs after the superclass has set the body, since ajustar offsets by rect_position.
        setZoneOptions(parameter.rectOptions);
    }

    public LDButtonBase addOption(String text){
        float h = rect_options.getHeight();
        float w = textureButton.getRegionWidth() * (h/textureButton.getRegionHeight());
        float x = rect_position.getX() + (rect_options.getWidth() - w) / 2;
        float y = rect_position.getY() + rect_options.getY();
        // This initial rectangle is replaced at once by ajustar's layout.
        LDButton button = new LDButton(screen, textureButton, textureButtonPressed, fontButton, text, new Rectangle(x,y,w,h));
        list_buttons.add(button);
        ajustar();
        return button;
    }

    /**
     * Buttons keep the texture aspect ratio at the zone height unless n of them, with gaps of 2%
     * of the dialog width, would not fit; then each gets an equal share of the width and a
     * matching height. Example: a 500-wide dialog, a 500x100 zone, a 200x100 texture and 3 buttons
     * give gap 10 and share 160 < 200, so 160x80 buttons at x offsets 0, 170 and 340, 10 up.
     */
    private void ajustar(){

        int altura_base = (int)rect_options.getHeight();
        int ancho_base = (int)(textureButton.getRegionWidth() * ((float)altura_base / textureButton.getRegionHeight()));
        float distancia_min = getWidth() * 2f / 100f;
        float tamano_max = rect_options.getWidth();
        int cantidad_botones = list_buttons.size();
        // With no buttons this float division by zero gives infinity, which casts to
        // Integer.MAX_VALUE, so nothing shrinks and the loop below does nothing.
        int ancho_por_boton = (int)((tamano_max - ((cantidad_botones - 1f) * distancia_min)) / cantidad_botones);
        if (ancho_por_boton < ancho_base) {
            ancho_base = ancho_por_boton;
            altura_base = (int) (textureButton.getRegionHeight() * ((float) ancho_base / textureButton.getRegionWidth()));
        }

        // The start x centres the row: the zone width minus all button widths and gaps, halved.
        int x_temp = (int)(rect_position.getX() + rect_options.getX() + ((tamano_max - (ancho_base * cantidad_botones) - ((cantidad_botones - 1) * distancia_min)) / 2f));
        int y_temp = (int)(rect_position.getY() + rect_options.getY() + ((rect_options.getHeight() - altura_base) / 2f));

        for (LDButton button : list_buttons){
            button.setSize(ancho_base, altura_base);
            button.setPosition(x_temp, y_temp);
            x_temp = (int)(x_temp + (ancho_base + distancia_min));
        }
    }

    @Override
    public boolean onTouchDown(int screenX, int screenY, int pointer, int button) {
        // The first button that accepts the touch ends the search; if none does, the dialog's own
        // close-button and scroll handling runs.
        if(isToucheable()) {
            for (LDButton b : list_buttons) {
                if (b.onTouchDown(screenX, screenY, pointer, button)) return true;
            }
        }else{
            return isAnimating();
        }
        return super.onTouchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean onTouchMove(int screenX, int screenY, int pointer) {
        if(isToucheable()){
            // Skipped while a scroll-body drag is in progress, so that drag is not passed to the
            // buttons.
            if(!scrollbodyTouched) {
                for (LDButton b : list_buttons) {
                    if (b.onTouchMove(screenX, screenY, pointer)) return true;
                }
            }
            return super.onTouchMove(screenX, screenY, pointer);
        }
        return isAnimating();
    }

    @Override
    public boolean onTouchUp(int screenX, int screenY, int pointer, int button) {
        if(isToucheable()){
            if(!scrollbodyTouched) {
                for (LDButton b : list_buttons) {
                    if (b.onTouchUp(screenX, screenY, pointer, button)) return true;
                }
            }
            return super.onTouchUp(screenX, screenY, pointer, button);
        }
        return isAnimating();
    }

    @Override
    public void onUpdate(float deltaTime) {
        super.onUpdate(deltaTime);
        for (LDButton button : list_buttons){
            button.onUpdate(deltaTime);
        }
    }

    @Override
    protected void onDrawElements(Batch batch, ShapeRenderer shape, float delta, float x, float y) {
        for (LDButton button : list_buttons){
            button.onDraw(batch, shape, delta, x , y);
        }
    }

}

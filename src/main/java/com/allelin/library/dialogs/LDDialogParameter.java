/*
 * Holds the layout rectangles, colors and text sizes that describe a dialog. The constructor gives
 * each rectangle zero position and size and sets both colors to white, and the getters hand back
 * the stored objects themselves.
 */
package com.allelin.library.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;

public class LDDialogParameter{
    /**
     * These are public, and the getters return these same Rectangle objects, so a caller that
     * edits a returned rectangle changes this parameter.
     */
    public Rectangle rectBody, rectTitle, rectText, rectButtonClose, rectOptions;
    public Color colorTitle, colorText;
    /**
     * Left at Java's default of 0 until a caller assigns them.
     */
    public float sizeTitle, sizeText;

    public LDDialogParameter(){
        this.rectBody = new Rectangle(0,0,0,0);
        this.rectTitle = new Rectangle(0,0,0,0);
        this.rectText = new Rectangle(0,0,0,0);
        this.rectButtonClose = new Rectangle(0,0,0,0);
        this.rectOptions = new Rectangle(0,0,0,0);
        // Color.WHITE is a shared libGDX constant, so assign a new Color here rather than
        // modifying these colors in place.
        this.colorTitle = Color.WHITE;
        this.colorText = Color.WHITE;
    }

    public Rectangle getRectangleBody() {
        return rectBody;
    }

    public Rectangle getRectangleTitle() {
        return rectTitle;
    }

    public Rectangle getRectangleText() {
        return rectText;
    }

    public Rectangle getRectangleButtonClose() {
        return rectButtonClose;
    }

    public Rectangle getRectangleOptions() {
        return rectOptions;
    }

    public Color getColorTitle(){
        return colorTitle;
    }

    public Color getColorText(){
        return colorText;
    }

    public float getSizeTitle(){
        return sizeTitle;
    }

    public float getSizeText(){
        return sizeText;
    }
}

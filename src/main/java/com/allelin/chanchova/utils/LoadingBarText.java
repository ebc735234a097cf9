/*
 * Draws a text label with a row of six progress icons under it, each showing an enabled or
 * disabled texture. Each update switches on icons from the left in proportion to a loading
 * fraction. Icon size comes from the text size and the enable texture's aspect ratio.
 */
package com.allelin.chanchova.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.allelin.library.text.LDText;

import java.util.ArrayList;
import java.util.List;

public class LoadingBarText {

    private TextureRegion imgPointEnable, imgPointDisable;
    private int x, y, width, height, separation;
    private LDText objText;

    private List<IconLoading> list_icons = new ArrayList<>();

    public LoadingBarText(BitmapFont font, TextureRegion enable, TextureRegion disable, String text, int textSize, int x, int y) {
        this.imgPointEnable = enable;
        this.imgPointDisable = disable;
        this.x = x;
        this.y = y;
        this.height = textSize;
        // Icons are as tall as the text, and their width keeps the enable texture's aspect ratio.
        this.width = (int)(enable.getRegionWidth() * ((float) height / enable.getRegionHeight()));

        // The label sits one text size above the given y.
        this.objText = new LDText(font, text, this.x, this.y + textSize, textSize, 0, Align.left, false);
        // The icon row is moved 1.3 text sizes below the given y, so the stored y now refers to
        // the icons rather than to the label.
        this.y = (int)(this.y - textSize*1.3f);
        // Icon spacing is 1.4 icon widths, which leaves a gap between neighbours.
        this.separation = (int)(this.width*1.4f);

        for (int i = 0; i < 6; i++) {
            this.list_icons.add(new IconLoading());
        }
    }

    public void onUpdate(float delta, float loading) {
        // Rounding up means any progress above zero lights at least one icon. For example, 0.5
        // lights 3 of the 6 and 0.01 lights 1.
        int mark = (int) Math.ceil(this.list_icons.size() * loading);
        for (int i = 0; i < mark; i++) {
            // Guards against fractions above 1, which would make mark larger than the list.
            if (i < this.list_icons.size()) {
                this.list_icons.get(i).enable();
            }
        }
    }

    public void onDraw(Batch batch) {
        this.objText.onDraw(batch, null, 0);
        for (int i = 0; i <= this.list_icons.size() - 1; i++) {
            // Icon i is drawn at x + separation*i, so the row grows to the right of the label's x.
            batch.draw(this.list_icons.get(i).getStatus()? this.imgPointEnable : this.imgPointDisable,
                    this.x + this.separation*i, this.y, this.width, this.height);
        }
    }

    private class IconLoading {
        private boolean status = false;

        public IconLoading() {}

        public void enable() {
            this.status = true;
        }

        public void disable() {
            this.status = false;
        }

        public boolean getStatus() {
            return this.status;
        }
    }

}

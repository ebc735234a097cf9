/*
 * Stacks elements one below another by their heights, ignoring each element's own Y, with optional
 * dividers between neighbours and a fixed gap after each element. calculateTotalHeight sums the
 * same layout that onDraw walks, so the scroll range inherited from LDScrollBody follows the
 * stacked size. Image dividers are drawn with the batch inside the element loop. Colour dividers
 * need a second pass with the ShapeRenderer after the batch is ended.
 */
package com.allelin.library;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;

public class LDScrollBodyRelative extends LDScrollBody {
    /**
     * In list-view mode the running offset grows by the element's height before it is drawn, so
     * the element gets its slot's lower edge rather than its upper one.
     */
    private boolean isListView = false;
    private boolean withDivider = false;
    private boolean withDividerImage = false;
    private Color colorDivider;
    private TextureRegion imgDivider;
    private int dividerWidth, dividerHeight;
    private int dividerStartX;
    /**
     * Gap added after every element, the last one included.
     */
    private int extraSpaceY = 0;

    public LDScrollBodyRelative(Rectangle rectangle, TextureRegion scrollBar, TextureRegion scrollIndicator) {
        super(rectangle, scrollBar, scrollIndicator);
    }

    public boolean hasDivider() {
        return withDivider;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public void setListViewMode(boolean mode) {
        isListView = mode;
    }

    public int getExtraSpaceY() {
        return extraSpaceY;
    }

    public void setExtraSpaceY(int space) {
        extraSpaceY = space;
    }

    /**
     * A null image turns dividers off but keeps the earlier sizes. The total height is recomputed
     * either way because dividers change the stacking.
     */
    public void setDivider(TextureRegion image, int width, int height) {
        if (image == null)
            withDivider = false;
        else {
            withDividerImage = true;
            withDivider = true;
            imgDivider = image;
            dividerWidth = width;
            dividerHeight = height;
            // Centres the divider within the content width; this is worked out only when a divider
            // is set.
            dividerStartX = (int) (getWidth() - dividerWidth) / 2;
        }

        calculateTotalHeight();
    }

    public void setDivider(Color color, int width, int height) {
        if (color == null)
            withDivider = false;
        else {
            withDividerImage = false;
            withDivider = true;
            colorDivider = color;
            dividerWidth = width;
            dividerHeight = height;
            dividerStartX = (int) (getWidth() - dividerWidth) / 2;
        }

        calculateTotalHeight();
    }

    public void addElement(LDUIBase element) {
        super.addElement(element);
        // The parent sets total_height from the largest Y; it is replaced here by the stacked sum.
        calculateTotalHeight();
    }

    public void removeElement(LDUIBase element) {
        super.removeElement(element);

        calculateTotalHeight();
        checkScrolleable();
    }

    /**
     * Scrolls back by the removed element's height plus the gap, with limit checking, before
     * removing it, so the elements after it keep their place on screen.
     */
    public void removeElementAndSpace(LDUIBase element) {
        float height = element.getHeight() + extraSpaceY;
        moveScrollY(-height);

        removeElement(element);
    }

    /**
     * Sums height, divider and gap, e.g. heights 100, 50, 80 with divider 2 and gap 5 give 107 +
     * 57 + 85 = 249.
     */
    private void calculateTotalHeight() {
        int temp = 0;
        int counter = 0;

        for (LDUIBase e : list_elements) {
            counter++;

            temp += e.getHeight();
            if (withDivider) {
                // A divider is counted only between elements, never after the last.
                if (list_elements.size() > counter)
                    temp += dividerHeight;
            }

            temp += getExtraSpaceY();
        }

        total_height = temp;

        checkScrolleable();
    }

    public void cleanElements() {
        super.cleanElements();
    }

    public float getTotalHeight() {
        return total_height;
    }

    @Override
    public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {
        if (drawLimits)
            onDrawLimits(batch, shape);

        synchronized (list_elements) {
            if (list_elements.size() == 0)
                return;
        }

        batch.flush();
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        Gdx.gl.glScissor(x + (int) ex, y + (int) ey, width, height);

        if (center && !isScrolleableY()) {
            float tempY = (getHeight() - total_height) / 2.0f;
            ey -= tempY;
        }

        boolean draw = true;
        // temp is the running offset from the top of the content; draw is reset to true after
        // every element.
        int temp = 0;
        int counter = 0;

        synchronized (list_elements) {
            for (LDUIBase element : list_elements) {
                counter++;

                if (isListView)
                    temp += element.getHeight();

                // Skips elements whose slot lies more than the margin beyond the bottom or above
                // the top of the visible band.
                if (temp - element.getHeight() - getScrollY() > height + minBodySpace)
                    draw = false;
                if (temp - getScrollY() + element.getHeight() < 0 - minBodySpace)
                    draw = false;

                if (draw)
                    element.onDraw(batch, shape, delta, ex + getStartX(), ey + getStartY() + getScrollY() - temp);

                if (!isListView)
                    temp += element.getHeight();

                if (withDivider) {
                    if (withDividerImage) {
                        // No divider after the last element, or after an element that was culled.
                        if (list_elements.size() > counter && draw)
                            batch.draw(imgDivider, ex + getStartX() + dividerStartX, ey + getStartY() + getScrollY() - temp, dividerWidth, dividerHeight);
                    }
                    temp += dividerHeight;
                }

                temp += extraSpaceY;

                draw = true;
            }

            // ShapeRenderer cannot draw while the batch is active, so colour dividers get their
            // own pass. That pass repeats the same offset walk and stays inside the scissor clip.
            if (withDivider) {
                if (!withDividerImage) {
                    batch.end();

                    shape.begin(ShapeType.Filled);
                    shape.setColor(colorDivider);

                    temp = 0;
                    counter = 0;

                    for (LDUIBase element : list_elements) {
                        counter++;

                        if (isListView)
                            temp += element.getHeight();

                        if (temp - element.getHeight() - getScrollY() > height + minBodySpace)
                            draw = false;
                        if (temp - getScrollY() + element.getHeight() < 0 - minBodySpace)
                            draw = false;

                        if (!isListView)
                            temp += element.getHeight();

                        // The filled rectangle sits just below the element's slot, and the last
                        // element gets none.
                        if (list_elements.size() > counter && draw)
                            shape.rect(ex + getStartX() + dividerStartX, ey + getStartY() + getScrollY() - temp - dividerHeight, dividerWidth, dividerHeight);

                        if (withDivider)
                            temp += dividerHeight;

                        temp += extraSpaceY;

                        draw = true;
                    }

                    shape.end();
                    batch.begin();
                }
            }
        }

        batch.flush();
        Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        onDrawScrollBar(batch, shape, ex, ey);
    }
}

/*
 * Keeps a vertical list of UI elements, clipped to a rectangle, that scrolls under touch drags,
 * flings and a draggable scrollbar indicator. The touch callbacks set body_touched,
 * indicator_touched and fling_enable and move scroll_y. onUpdate then runs fling momentum, springs
 * scroll_y back into the range from getLimitTop to getLimitBot, runs the scroll-to-end effect,
 * places the indicator from scroll_y and fades the scrollbar. onDraw clips to the body with a
 * scissor test, draws the elements shifted by scroll_y, then draws the scrollbar without clipping.
 * addElement and removeElement keep total_height, which decides whether scrolling is possible.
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

import java.util.ArrayList;
import java.util.List;

public class LDScrollBody extends LDUIBase {
    /**
     * Seconds over which a fling's speed falls linearly to zero in onUpdate.
     */
    protected final static float SCROLL_FLING_TIME = 1.0f;
    /**
     * The constructor multiplies this by the screen height to get the scroll-to-end speed in
     * pixels per second, e.g. 0.8 × 720 = 576.
     */
    protected final static float SCROLL_MOVE_EFFECT_TIME = 0.8f;
    /**
     * Seconds the bounce-back takes to cover the whole extraOverscroll distance.
     */
    protected final static float SCROLL_OVER_TIME = 0.3f;
    /**
     * Seconds the scrollbar takes to fade from full alpha to zero once the wait has passed.
     */
    protected final static float SCROLLBAR_HIDE_TIME = 0.7f;
    protected final static float SCROLLBAR_HIDE_WAIT = 1.4f;

    protected int x, y, width, height;
    protected TextureRegion[] texture_scrollbar;
    protected TextureRegion texture_indicator;
    protected int bar_x, bar_y, bar_w, bar_h;
    protected int bar_part_h;
    protected int indicator_w, indicator_h;
    protected int indicator_x, indicator_y;
    protected int indicator_limit_top, indicator_limit_bot;
    protected boolean body_touched = false;
    public int point_touched_x = -1;
    public int point_touched_y = -1;
    /**
     * Amount the content is shifted up: getLimitTop at the start and getLimitBot at the end. It
     * can go past either limit by up to extraOverscroll while dragging or flinging.
     */
    protected float scroll_y = 0;
    protected float scroll_y_speed;
    protected float scroll_y_time;
    protected boolean fling_enable = false;
    protected List<LDUIBase> list_elements;
    protected float total_height;
    protected boolean isScrolleableY = false;
    protected boolean indicator_touched = false;
    /**
     * Offset from the finger to the indicator's top, taken at touch-down, so that dragging keeps
     * the same grab point.
     */
    protected int indicator_touched_y;
    protected boolean center = false;
    protected float scrollbarAlpha = 1.0f;
    protected float scrollHideSpeed;
    protected boolean automaticHideScrollbar = true;
    protected float timeWaitForHide = 0;
    protected int minBodySpace;
    protected int minScrollbarSpace;
    protected float scroll_over_speed;
    protected int extraOverscroll;
    protected boolean scrollingToEnd = false;
    protected float scrollingSpeed;
    protected boolean drawLimits = false;

    public LDScrollBody(Rectangle rectangle, TextureRegion scrollBar, TextureRegion scrollIndicator) {
        setRectangle(rectangle);

        // Splits the scrollbar image into three equal bands: [0] is the top cap, [1] the
        // stretchable middle and [2] the bottom cap, as onDrawScrollBar draws them.
        int tw = scrollBar.getRegionWidth();
        int th = scrollBar.getRegionHeight() / 3;
        TextureRegion[][] tempTexture = scrollBar.split(tw, th);
        texture_scrollbar = new TextureRegion[3];
        texture_scrollbar[0] = tempTexture[0][0];
        texture_scrollbar[1] = tempTexture[1][0];
        texture_scrollbar[2] = tempTexture[2][0];
        texture_indicator = scrollIndicator;

        list_elements = new ArrayList<LDUIBase>();

        // The margin is 1.5% of the smaller screen side; on 1280×720 that is min(19.2, 10.8), so
        // 10.
        int minSpace = (int) Math.min(1.5f * Gdx.graphics.getWidth() / 100.0f, 1.5f * Gdx.graphics.getHeight() / 100.0f);
        // Must run before updateScrollBar because setBarSize reads minBodySpace; it also puts
        // scroll_y at the top limit.
        setBodyMinimumSpace(minSpace);

        // Integer 4% of the smaller side, e.g. min(51, 28) = 28 on 1280×720, which gives a bounce
        // speed of 28 / 0.3 ≈ 93 px/s.
        int extraScroll = Math.min(4 * Gdx.graphics.getWidth() / 100, 4 * Gdx.graphics.getHeight() / 100);
        setExtraOvercroll(extraScroll);

        // Requires texture_scrollbar and texture_indicator to be set already, since setBarSize
        // reads their regions.
        updateScrollBar();

        total_height = 0;
        scrollHideSpeed = 1.0f / SCROLLBAR_HIDE_TIME;

        showScrollBar();
        setScrollEffectSpeed(SCROLL_MOVE_EFFECT_TIME * Gdx.graphics.getHeight());
    }

    public void setRectangle(Rectangle rectangle) {
        x = (int) rectangle.getX();
        y = (int) rectangle.getY();
        width = (int) rectangle.getWidth();
        height = (int) rectangle.getHeight();
    }

    public void setScrollEffectSpeed(float speed) {
        scrollingSpeed = speed;
    }

    public void updateScrollBar() {
        // The bar is 3.5% of the smaller screen side wide and 90% of the inner height tall.
        int barSize = (int) Math.min(3.5f * Gdx.graphics.getWidth() / 100.0f, 3.5f * Gdx.graphics.getHeight() / 100.0f);

        setBarSize(barSize, (int) (getHeight() * 90.0f / 100.0f));
    }

    public void setAutomaticHideScrollbar(boolean auto) {
        automaticHideScrollbar = auto;
        scrollbarAlpha = 1.0f;
    }

    /**
     * Only resets the scroll position; the bar keeps the old margin until updateScrollBar is
     * called again.
     */
    public void setBodyMinimumSpace(int min) {
        minBodySpace = min;

        setScrollY(getLimitTop());
    }

    public void setExtraOvercroll(int extra) {
        extraOverscroll = extra;
        scroll_over_speed = extraOverscroll / SCROLL_OVER_TIME;
    }

    public void setBarSize(int w, int h) {
        // Centres the bar vertically within the inner area, above the bottom margin.
        bar_y = (int) (y + minBodySpace + (getHeight() - h) / 2.0f);
        bar_w = w;
        bar_h = h;
        // Scales the cap height so the slice keeps its aspect ratio at the bar's width.
        bar_part_h = (int) (texture_scrollbar[0].getRegionHeight() * ((float) bar_w / texture_scrollbar[0].getRegionWidth()));

        indicator_w = (int) (bar_w * 1.4f);
        indicator_h = (int) (texture_indicator.getRegionHeight() * ((float) indicator_w / texture_indicator.getRegionWidth()));

        // The indicator is 1.4 times the bar's width, so the bar is pulled in from the right edge
        // to make room for it, and the next lines centre the indicator on the bar.
        bar_x = x + width - indicator_w;

        indicator_x = bar_x - (indicator_w - bar_w) / 2;
        indicator_y = bar_y + bar_h - indicator_h;

        // The indicator's range of travel: it is at the top at the start of the content and at the
        // bottom at the end.
        indicator_limit_top = bar_y + bar_h - indicator_h;
        indicator_limit_bot = bar_y;
    }

    public void setCenter(boolean center) {
        this.center = center;
    }

    public void setDrawLimits(boolean draw) {
        drawLimits = draw;
    }

    public void goToStart() {
        if (isScrolleableY()) {
            cancelScroll();
            scroll_y = getLimitTop();
        }
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getScrollY() {
        return scroll_y;
    }

    public float getWidth() {
        // Width left for content after both side margins and the space kept for the scrollbar.
        return width - minBodySpace * 2 - minScrollbarSpace;
    }

    public void setMinScrollbarSpace(int space) {
        minScrollbarSpace = space;
    }

    public float getMinScrollbarSpace() {
        return minScrollbarSpace;
    }

    public float getHeight() {
        return height - minBodySpace * 2;
    }

    public int getStartX() {
        return x + minBodySpace;
    }

    public int getStartY() {
        // Top edge of the body; elements are laid out downward from it.
        return y + height;
    }

    public boolean isScrolleableY() {
        return isScrolleableY;
    }

    protected float getLimitTop() {
        return -minBodySpace;
    }

    protected float getLimitBot() {
        // Scroll offset at which the content's end sits minBodySpace above the bottom, e.g. total
        // 800, height 500, margin 10 gives 310.
        return total_height - height + minBodySpace;
    }

    protected float getLimitTopWithExtra() {
        return (getLimitTop() - extraOverscroll);
    }

    protected float getLimitBotWithExtra() {
        return (getLimitBot() + extraOverscroll);
    }

    public boolean isBodyTouched(int xx, int yy) {
        return xx >= x && xx <= x + width && yy >= y && yy <= y + height;
    }

    protected boolean isIndicatorTouched(int xx, int yy) {
        // Enlarges the hit box by half the indicator width on every side so the indicator is
        // easier to grab.
        float extra = indicator_w / 2;
        return xx >= indicator_x - extra && xx <= indicator_x + indicator_w + extra && yy >= indicator_y - extra && yy <= indicator_y + indicator_h + extra;
    }

    public boolean isTouchingIndicator() {
        return indicator_touched;
    }

    public boolean isTouchingBody() {
        return body_touched;
    }

    protected void moveIndicator(float move) {
        // Because indicator_touched_y holds the grab offset, the first call from onTouchDown gives
        // newY equal to indicator_y, so the indicator does not jump.
        float newY = indicator_touched_y + move - indicator_h;
        if (newY > indicator_limit_top)
            newY = indicator_limit_top;
        if (newY < indicator_limit_bot)
            newY = indicator_limit_bot;
        indicator_y = (int) newY;

        float temp = indicator_limit_top - newY;
        float max = indicator_limit_top - indicator_limit_bot;
        // porc is 0 with the indicator at its top limit and 1 at its bottom limit.
        float porc = temp / max;

        // Maps porc linearly onto the scroll range: 0 gives getLimitTop and 1 gives getLimitBot.
        // For example, limit 310, margin 10 and porc 0.5 give 150.
        scroll_y = (getLimitBot() + minBodySpace) * porc - minBodySpace;
        cancelScroll();
    }

    /**
     * Adds the move, then clamps it to the limits widened by extraOverscroll.
     */
    protected void moveScrollY(float move) {
        scroll_y += move;
        checkScrollLimits();
    }

    public void setScrollY(float scrollY) {
        scroll_y = scrollY;
    }

    /**
     * Passing false skips the clamp; the bounce-back and scroll-to-end steps use this.
     */
    public void moveScrollY(float move, boolean checkLimits) {
        if (checkLimits)
            moveScrollY(move);
        else
            scroll_y += move;
    }

    public void cancelScroll() {
        scroll_y_speed = 0;
        scroll_y_time = 0;
    }

    public void setScrollToStart() {
        if (isScrolleableY()) {
            cancelScroll();
            scroll_y = getLimitTop();
        }
    }

    public void setScrollToEnd() {
        if (isScrolleableY()) {
            cancelScroll();
            scroll_y = getLimitBot();
        }
    }

    /**
     * Only raises the flag; onUpdate moves the content each frame until the end is reached.
     */
    public void scrollToEndWithEffect() {
        if (isScrolleableY()) {
            cancelScroll();
            scrollingToEnd = true;
        }
    }

    public void cancelEffect() {
        cancelScroll();
        scrollingToEnd = false;
    }

    public boolean isInScrollEnd() {
        if (!isScrolleableY())
            return true;

        if (scroll_y >= getLimitBot())
            return true;

        return false;
    }

    /**
     * Clamping also cancels momentum, so a fling stops dead at the edge of the overscroll band.
     */
    protected void checkScrollLimits() {
        if (scroll_y < getLimitTopWithExtra()) {
            scroll_y = getLimitTopWithExtra();
            cancelScroll();
        } else if (scroll_y > getLimitBotWithExtra()) {
            scroll_y = getLimitBotWithExtra();
            cancelScroll();
        }
    }

    public void addElement(LDUIBase element) {
        // The content extent comes from the element's absolute Y alone, without adding its height,
        // and only the largest value is kept.
        float maxY = Math.abs(element.getY());
        synchronized (list_elements) {
            list_elements.add(element);
        }

        if (maxY > total_height)
            total_height = maxY;

        checkScrolleable();
    }

    public void removeElement(LDUIBase element) {
        synchronized (list_elements) {
            // Rebuilds total_height from the remaining elements while still holding the lock.
            list_elements.remove(element);

            total_height = 0;
            for (LDUIBase e : list_elements)
                total_height = Math.max(total_height, Math.abs(e.getY()));
        }

        checkScrolleable();
    }

    protected void checkScrolleable() {
        // For example, total 480 plus 2 × 10 margin against height 500 gives 500 ≤ 500, so the
        // list does not scroll.
        if (total_height + minBodySpace * 2 <= height)
            isScrolleableY = false;
        else
            isScrolleableY = true;

    }

    public void cleanElements() {
        isScrolleableY = false;
        total_height = 0;

        synchronized (list_elements) {
            list_elements.clear();
        }
    }

    public List<LDUIBase> getListElements() {
        return list_elements;
    }

    @Override
    public boolean onTouchDown(int x, int y, int pointer, int button) {
        // The indicator is tested first, so grabbing the scrollbar takes priority over dragging
        // the body.
        if (isScrolleableY() && isIndicatorTouched(x, y)) {
            indicator_touched = true;
            indicator_touched_y = indicator_y + indicator_h - y;

            moveIndicator(y);
            return true;
        } else {
            body_touched = isBodyTouched(x, y);

            if (isScrolleableY() && isTouchingBody()) {
                fling_enable = true;
                // The touch point is stored relative to the body origin; onTouchMove takes the
                // difference from it.
                point_touched_x = (int) (x - getX());
                point_touched_y = (int) (y - getY());
                // A new touch stops any fling that is still running.
                cancelScroll();

                showScrollBar();

                return true;
            } else
                return false;
        }
    }

    @Override
    public boolean onTouchMove(int x, int y, int pointer) {
        if (indicator_touched) {
            moveIndicator(y);
            return true;
        } else if (body_touched) {
            if (isScrolleableY()) {
                // Difference between this event's y and the previous one, both relative to the
                // body. The point is updated afterwards, so each event applies only its own delta.
                float dif_y = y - getY() - point_touched_y;

                moveScrollY(dif_y);
            }

            point_touched_x = (int) (x - getX());
            point_touched_y = (int) (y - getY());

            showScrollBar();
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchUp(int x, int y, int pointer, int button) {
        if (indicator_touched) {
            indicator_touched = false;
            return true;
        } else if (body_touched) {
            body_touched = false;
            return true;
        }
        body_touched = false;

        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        // Only the first fling after a touch-down on a scrollable body counts. Vertical speeds of
        // 150 or less leave the content still.
        if (fling_enable) {
            fling_enable = false;

            if (Math.abs(velocityY) > 150) {
                scroll_y_speed = -velocityY;
                scroll_y_time = SCROLL_FLING_TIME;

                showScrollBar();
            }

            return true;
        }
        return false;
    }

    @Override
    public void onUpdate(float delta) {
        if (isScrolleableY()) {

            if (scroll_y_time > 0) {
                scroll_y_time -= delta;
                if (scroll_y_time < 0)
                    scroll_y_time = 0;

                // Linear decay, e.g. speed 1000 with 0.5 s left moves 500 × delta this frame.
                float temp = scroll_y_time / SCROLL_FLING_TIME;
                moveScrollY((scroll_y_speed * temp) * delta);
                showScrollBar();
            } else if (!body_touched) {
                if (getScrollY() < getLimitTop()) {
                    moveScrollY((scroll_over_speed) * delta, false);
                    if (getScrollY() > getLimitTop())
                        setScrollY(getLimitTop());
                } else if (getScrollY() > getLimitBot()) {
                    moveScrollY((-scroll_over_speed) * delta, false);
                    if (getScrollY() < getLimitBot())
                        setScrollY(getLimitBot());
                }
            }

            if (scrollingToEnd) {
                // Any touch on the body or indicator stops the scroll-to-end effect.
                if (body_touched || indicator_touched)
                    cancelEffect();
                else {
                    moveScrollY((scrollingSpeed) * delta, false);

                    if (isInScrollEnd()) {
                        scrollingToEnd = false;

                        // Snaps to the end limit so the move does not overshoot it.
                        if (scroll_y >= getLimitBot())
                            scroll_y = getLimitBot();
                    }
                }
            }

            // The inverse of the mapping in moveIndicator. The clamps below are needed because
            // overscroll can push porc outside 0..1.
            float porc = (scroll_y + minBodySpace) / (getLimitBot() + minBodySpace);
            indicator_y = bar_y + bar_h - indicator_h;
            indicator_y -= (bar_h - indicator_h) * porc;

            if (indicator_y < indicator_limit_bot)
                indicator_y = indicator_limit_bot;
            if (indicator_y > indicator_limit_top)
                indicator_y = indicator_limit_top;

            // Keeps the scrollbar fully visible while the indicator is being dragged.
            if (indicator_touched)
                showScrollBar();

            // After showScrollBar, the bar stays fully visible for SCROLLBAR_HIDE_WAIT seconds and
            // then fades at 1/0.7 per second.
            if (automaticHideScrollbar && scrollbarAlpha != 0)
                if (timeWaitForHide > 0)
                    timeWaitForHide = Math.max(0, timeWaitForHide - delta);
                else {
                    if (scrollbarAlpha > 0)
                        scrollbarAlpha = Math.max(0, scrollbarAlpha - scrollHideSpeed * delta);
                }
        }
    }

    public void showScrollBar() {
        scrollbarAlpha = 1.0f;
        timeWaitForHide = SCROLLBAR_HIDE_WAIT;
    }

    @Override
    public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {
        if (drawLimits)
            onDrawLimits(batch, shape);

        synchronized (list_elements) {
            if (list_elements.size() == 0)
                return;
        }

        // Flushes so that sprites already batched are drawn before clipping starts. The scissor
        // rectangle is the body shifted by the parent offsets ex and ey.
        batch.flush();
        Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
        Gdx.gl.glScissor(x + (int) ex, y + (int) ey, width, height);

        // When the content fits and centring is on, moves it down by half the free space.
        if (center && !isScrolleableY()) {
            float tempY = (getHeight() - total_height) / 2.0f;
            ey -= tempY;
        }

        synchronized (list_elements) {
            for (LDUIBase element : list_elements) {
                // Skips elements outside the visible band widened by the margin. For example, with
                // height 500, margin 10 and scroll 0, an element at Y -600 with height 50 gives
                // 550 > 490 and is not drawn.
                if ((-element.getY() - element.getHeight()) - getScrollY() > height - minBodySpace || (-element.getY()) - getScrollY() < 0 - minBodySpace)
                    continue;

                // Each element gets the content's top-left corner as its origin, shifted up by
                // scroll_y.
                element.onDraw(batch, shape, delta, ex + getStartX(), ey + getStartY() + getScrollY());
            }
        }

        // Flushes while the scissor is still on so the elements are clipped, then draws the
        // scrollbar unclipped.
        batch.flush();
        Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
        onDrawScrollBar(batch, shape, ex, ey);
    }

    protected void onDrawScrollBar(Batch batch, ShapeRenderer shape, float ex, float ey) {
        if (isScrolleableY() && scrollbarAlpha != 0) {
            // Blending is switched on only while the bar is partly faded; at full alpha it is
            // drawn without it.
            boolean changeAlpha = scrollbarAlpha != 1.0f;

            if (changeAlpha) {
                batch.end();
                Gdx.gl.glEnable(GL20.GL_BLEND);
                batch.begin();

                batch.setColor(1, 1, 1, scrollbarAlpha);
            }

            // The bottom cap goes at bar_y, the middle is stretched between the caps, and the top
            // cap ends at the bar's top.
            batch.draw(texture_scrollbar[2], bar_x + ex, bar_y + ey, bar_w, bar_part_h);
            batch.draw(texture_scrollbar[1], bar_x + ex, bar_y + bar_part_h + ey, bar_w, bar_h - bar_part_h * 2);
            batch.draw(texture_scrollbar[0], bar_x + ex, bar_y + bar_h - bar_part_h + ey, bar_w, bar_part_h);

            batch.draw(texture_indicator, indicator_x + ex, indicator_y + ey, indicator_w, indicator_h);

            if (changeAlpha) {
                // Flushes so the tinted sprites are drawn before the colour is reset and blending
                // is turned off.
                batch.flush();
                batch.setColor(1, 1, 1, 1);
                batch.end();
                Gdx.gl.glDisable(GL20.GL_BLEND);
                batch.begin();
            }
        }
    }

    protected void onDrawLimits(Batch batch, ShapeRenderer shape) {
        // The batch has to be ended for the ShapeRenderer to draw, so the caller must have begun
        // it; it is begun again at the end.
        batch.end();

        shape.begin(ShapeType.Line);
        shape.setColor(Color.GREEN);

        // Line width is 2% of the screen height, using integer division.
        Gdx.gl20.glLineWidth(2 * Gdx.graphics.getHeight() / 100);

        shape.rect(x, y, width, height);

        shape.end();

        batch.begin();
    }
}

/*
 * Presents a scrolling list of LDItemList rows on top of an LDScrollBodyRelative in list-view
 * mode, which holds the elements and handles geometry, scrolling and drawing. This view adds
 * hit-testing for rows and a tap gesture. Touch down presses the row under the finger. A vertical
 * drift of more than MAX_DISTANCE cancels that row so scrolling does not count as a tap, and touch
 * up releases it. Positions passed to rows are relative to the scroll's start point.
 */
package com.allelin.library.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.allelin.library.LDScrollBodyRelative;
import com.allelin.library.LDUIBase;

import java.util.List;

public class LDListView extends LDUIBase {

	private LDScrollBodyRelative scroll;
	
	//Esto lo uso para cuando se hace touchDown.
	private LDItemList itemTouched;
	/**
	 * Screen y at press time; drift is measured from it.
	 */
	private int touchedY = -1;
	private static final int MAX_DISTANCE = 50;
	
	public LDListView(Rectangle rectangle, TextureRegion scrollBar, TextureRegion scrollIndicator) {
		scroll = new LDScrollBodyRelative(rectangle, scrollBar, scrollIndicator);
		scroll.setListViewMode(true);
	}

	public LDListView(Rectangle rectangle, LDSkin skin) {
		this(rectangle, skin.textureScrollBar, skin.textureScrollIndicator);
	}

	public void setDivider(TextureRegion divider, int width, int height) {
		scroll.setDivider(divider, width, height);
	}
	
	public void setDivider(Color color, int width, int height) {
		scroll.setDivider(color, width, height);
	}
	
	public void setExtraSpace(int extra) {
		scroll.setBodyMinimumSpace(extra);
	}

	@Override
	public float getX() {
		return scroll.getX();
	}

	@Override
	public float getY() {
		return scroll.getY();
	}

	@Override
	public float getWidth() {
		return scroll.getWidth();
	}

	@Override
	public float getHeight() {
		return scroll.getHeight();
	}

	public LDScrollBodyRelative getScroll() {
		return scroll;
	}

	public boolean addItem(LDItemList item) {
		//Tengo que chequear que no haya otro con el mismo ID.
		if (item.getID() >= 0) {
			List<LDUIBase> list = scroll.getListElements();
			for (int i = 0; i <= list.size() - 1; i++) {
				LDItemList temp = (LDItemList) list.get(i);
				if (temp.getID() == item.getID())
					return false;
			}
		}
		
		scroll.addElement(item);
		return true;
	}

	public void removeItem(LDItemList item) {
		scroll.removeElement(item);
	}
	
	public boolean removeItemId(int id) {
		if (id >= 0) {
			LDItemList toRemove = null;
			List<LDUIBase> list = scroll.getListElements();
			for (int i = 0; i <= list.size() - 1; i++) {
				if (((LDItemList) list.get(i)).getID() == id) {
					toRemove = ((LDItemList) list.get(i));
					break;
				}
			}
			
			if (toRemove != null) {
				removeItem(toRemove);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Converts to scroll-local coordinates and walks the rows from the top. tempY starts at minus
	 * the scroll offset, and once a row's height is added the row covers -tempY to -tempY +
	 * height. With offset 0, a first row 50 high covers -50 to 0, and the next row starts below it
	 * after any divider and extra space. Elements that are not LDItemList take no space here.
	 */
	private LDItemList itemTouched(int x, int y) {
		int oldY = y;
		x -= scroll.getStartX();
		y -= scroll.getStartY();

		int tempY = -(int) scroll.getScrollY();

		List<LDUIBase> list = scroll.getListElements();
		for (int i = 0; i <= list.size() - 1; i++) {
			if (list.get(i) instanceof LDItemList) {
				LDItemList tempItem = (LDItemList) list.get(i);
				tempY += tempItem.getHeight();

				// The right bound is the item's width, not x plus width.
				if (x >= tempItem.getX() && x <= tempItem.getWidth()) {
					if (y >= -tempY && y <= -tempY + tempItem.getHeight()) {
						touchedY = oldY;
						return tempItem;
					}
				}
				if (scroll.hasDivider())
					tempY += scroll.getDividerHeight();

				tempY += scroll.getExtraSpaceY();
			}
		}

		return null;
	}
	
	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button) {
		if (scroll.isBodyTouched(x, y)) {
			boolean ret = scroll.onTouchDown(x, y, pointer, button);

			// Dragging the scroll indicator never presses a row.
			if (!scroll.isTouchingIndicator()) {
				itemTouched = itemTouched(x, y);
				if (itemTouched != null) {
					itemTouched.pressed(x - scroll.getStartX(), y - scroll.getStartY());
				}
			}

			return ret;
		} else
			return false;
	}

	@Override
	public boolean onTouchMove(int x, int y, int pointer) {
		if (itemTouched != null) {
			// Only vertical movement counts, compared to the press point.
			if (Math.abs(touchedY - y) > MAX_DISTANCE) {
				itemTouched.cancel();
				itemTouched = null;
			}
		}
		
		
		// Moves are forwarded only while the scroll is tracking a touch that began on it.
		if (scroll.isTouchingBody() || scroll.isTouchingIndicator()) {
			return scroll.onTouchMove(x, y, pointer);
		} else
			return false;
	}

	@Override
	public boolean onTouchUp(int x, int y, int pointer, int button) {
		if (scroll.isTouchingBody() || scroll.isTouchingIndicator()) {
			boolean ret = scroll.onTouchUp(x, y, pointer, button);
			if (itemTouched != null) {
				// released fires the row's listener only if the press was not already cancelled by
				// drift.
				itemTouched.released(x - scroll.getStartX(), y - scroll.getStartY());
			}
			return ret;
		} else
			return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return scroll.fling(velocityX, velocityY, button);
	}

	@Override
	public void onUpdate(float delta) {
		scroll.onUpdate(delta);
	}

	@Override
	public void onDraw(Batch batch, ShapeRenderer shape, float delta) {
		onDraw(batch, shape, delta, 0, 0);
	}

	@Override
	public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {
		scroll.onDraw(batch, shape, delta, ex, ey);
	}
}

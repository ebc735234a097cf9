package com.allelin.library.ui;

import com.allelin.library.LDUIBase;

/**
 * Base for list rows; the subclass must set height. Width is copied from the list view once, at
 * construction.
 */
public class LDItemList extends LDUIBase {
	
	/**
	 * LDItemList is an element of LDListView.
	 * Has to set the heigth according to the implementation.
	 * 
	 * Remember to set parameters to touch the screen.
	 * Example, if you click in the body, set touched = true.
	 * 
	 */
	
	public interface LDItemListListener {
		public void onItemPressed(LDItemList item);
		
		public void onItemCancel(LDItemList item);
		
		public void onItemTouched(LDItemList item);
	}
	
	protected LDItemListListener controller;
	protected LDListView listView;

	protected int height;
	protected int width;
	
	protected int id = -1;
	
	protected boolean touched = false;
	
	public LDItemList(LDListView listView, int id) {
		this.id = id;
		this.listView = listView;
		width = (int) listView.getWidth();
	}
	
	@Override
	public float getWidth() {
		return width;
	}
	
	@Override
	public float getHeight() {
		return height;
	}
	
	public void setID(int id) {
		this.id = id;
	}
	
	public int getID() {
		return id;
	}
	
	public void setListener(LDItemListListener listener) {
		controller = listener;
	}
	
	/**
	 * A press arms the item. cancel and released notify the listener only when armed and then
	 * disarm it, so each press yields at most one follow-up event.
	 */
	public void pressed(int x, int y) {
		if (controller != null)
			controller.onItemPressed(this);
		touched = true;
	}
	
	public void cancel() {
		if (controller != null)
			if (touched)
				controller.onItemCancel(this);
		touched = false;
	}
	
	public void released(int x, int y) {
		if (controller != null)
			if (touched)
				controller.onItemTouched(this);
		
		touched = false;
	}
}

/*
 * Stacks text options vertically as a single-choice selector, each row showing an enable or
 * disable image beside a label. addItem builds a row, enables the first one added, and grows the
 * box to the widest row and to the row count times the item height. markOption, also reached by
 * touching a row, disables every row and then enables one, and each row writes its id into
 * current_option when enabled. Rows are laid out top down from y plus height in both onTouchDown
 * and onDraw.
 */
package com.allelin.library.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;
import com.allelin.library.LDUIBase;
import com.allelin.library.text.LDText;

import java.util.ArrayList;
import java.util.List;

public class LDItemSelector extends LDUIBase {
	
	private TextureRegion textureEnable;
	private TextureRegion textureDisable;
	private BitmapFont font;
	
	private List<LDItemSelectorData> list_items;
	
	private int x;
	private int y;
	private int width;
	private int height;
	
	private int startY;
	
	private int current_option;
	
	private int item_height;
	
	public LDItemSelector(BitmapFont _font, TextureRegion _enable, TextureRegion _disable, int _x, int _y, int _itemSize) {
		
		font = _font;
		textureEnable = _enable;
		textureDisable = _disable;
		
		list_items = new ArrayList<LDItemSelectorData>();
		
		x = _x;
		y = _y;
		startY = _y;
		
		height = 0;
		width = 0;
		
		// -1 until the first addItem enables row 0.
		current_option = -1;
		
		item_height = _itemSize;
	}
	
	/**
	 * Inner, non-static class, so enable can set the outer current_option.
	 */
	public class LDItemSelectorData {
		public LDItemSelectorData(LDItemSelector item, BitmapFont _font, TextureRegion _enable,
				TextureRegion _disable, String _text) {
			
			textureEnable = _enable;
			textureDisable = _disable;
			
			//Creo el objImage.
			int tam = item.getItemHeight();
			// The image is 85% of the row height and centred vertically: a 40 px row gives a 34 px
			// image at y 3.
			int middleSize = (tam * 85) / 100;
			objImage = new LDImage(textureDisable, 0, (tam - middleSize) / 2, middleSize, middleSize);
			
			// The label starts 1.4 row heights from the left, 56 px for a 40 px row, and its text
			// is half the row height.
			int tempX = (int) (1.4f * tam);
			
			objText = new LDText(_font, _text, 0, 0, tam / 2, 0, Align.left, false);
			// LDText takes the top edge, so (tam - h) / 2 + h centres the text; with tam 40 and h
			// 20 it spans 10 to 30.
			objText.setPosition(tempX, (int) ((tam - objText.getHeight()) / 2 + objText.getHeight()));
		}
		
		/**
		 * Field initializers run before the constructor body, so id starts at -1 and status at
		 * false.
		 */
		private int id = -1;
		
		private boolean status = false;
		
		private TextureRegion textureEnable;
		private TextureRegion textureDisable;
		
		private LDImage objImage;
		private LDText objText;
		
		public void setId(int _id) {
			id = _id;
		}
		
		public void enable() {
			status = true;
			current_option = id;
			objImage.setTexture(textureEnable);
		}
		
		public void disable() {
			status = false;
			objImage.setTexture(textureDisable);
		}
		
		public int getWidth() {
			return (int) (objText.getX() + objText.getWidth());
		}
		
		public boolean getStatus() {
			return status;
		}
		
		public int getId() {
			return id;
		}
		
		public String getText() {
			return objText.getText();
		}
		
		public void onDraw(Batch batch, int ex, int ey) {
			objImage.onDraw(batch, null, 0, ex, ey);
			objText.onDraw(batch, null, 0, ex, ey);
		}
	}
	
	@Override
	public float getX() {
		return x;
	}
	
	@Override
	public float getY() {
		return y;
	}
	
	@Override
	public float getWidth() {
		return width;
	}
	
	@Override
	public float getHeight() {
		return height;
	}
	
	public void addItem(String text) {
		LDItemSelectorData temp = new LDItemSelectorData(this, font, textureEnable, textureDisable, text);
		// Ids follow insertion order and match the list index.
		temp.setId(list_items.size());
		if (list_items.isEmpty())
			temp.enable();
		
		list_items.add(temp);
		
		//Cambio el tamaño de acuerdo a la listas.
		int maxWidth = 0;
		for (int i=0;i<=list_items.size()-1;i++) {
			maxWidth = Math.max(list_items.get(i).getWidth(), maxWidth);
		}
		width = maxWidth;
		
		height = list_items.size() * getItemHeight();
		
		y = startY;
	}
	
	public int getOption() {
		return current_option;
	}
	
	public int getItemHeight() {
		return item_height;
	}

	public void markOption(int id) {
		LDItemSelectorData temp = null;
		for (int i=0;i<=list_items.size()-1;i++) {
			list_items.get(i).disable();
			if (list_items.get(i).getId() == id)
				temp = list_items.get(i);
		}
		// An unknown id falls back to the first row; with no rows, nothing is enabled and
		// current_option keeps its value.
		if (temp != null)
			temp.enable();
		else if (list_items.size() > 0)
			list_items.get(0).enable();
	}
	
	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button) {
		// Starts at the bottom edge of the top row: with y 100 and three 40 px rows, the bands are
		// 180–220, 140–180 and 100–140. Bounds are inclusive, so a touch on a shared edge picks
		// the upper row.
		int tempY = (int) (getY() + getHeight() - getItemHeight());
		for (int i=0;i<=list_items.size()-1;i++) {
			if (y >= tempY && y <= tempY + getItemHeight()) {
				if (x >= getX() && x <= getX() + getWidth()) {
					markOption(list_items.get(i).getId());
					return true;
				}
			}
			
			tempY -= getItemHeight();
		}
		
		return false;
	}
	
	@Override
	public void onUpdate(float delta) {
		super.onUpdate(delta);
	}
	
	@Override
	public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {
		int tempY = (int) (getY() + getHeight());
		for (int i=0;i<=list_items.size()-1;i++) {		
			// Decrementing first puts row i's bottom at y + height - (i + 1) * itemHeight,
			// matching onTouchDown.
			tempY -= getItemHeight();
			list_items.get(i).onDraw(batch, (int) (x + ex), (int) (tempY + ey));
		}
	}
}

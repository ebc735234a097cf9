/*
 * Draws one row of a statistics list, with the name aligned left and the value aligned right, both
 * in the same color. Even ids get a filled background band, so rows alternate. The row is 96% of
 * the list item width and 20% of the list view height, and the text size is half the row height.
 */
package com.allelin.chanchova.list;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;
import com.allelin.chanchova.utils.FontManager;
import com.allelin.library.text.LDText;
import com.allelin.library.ui.LDItemList;
import com.allelin.library.ui.LDListView;

public class ItemStatistics extends LDItemList {
	private boolean withBackgroundColor = false;
	
	private LDText objTextName;
	private LDText objTextValue;
	
	
	public ItemStatistics(LDListView listView, int id, String name, String value) {
		super(listView, id);
		withBackgroundColor = id % 2 == 0;
		
		width = width * 96/100;
		height = (int) (listView.getHeight() * 20f/100f);
		
		int size = (int) (getHeight() * 50f/100f);
		int x = (int) (getWidth() * 5f/100f);		
		// For example, a row height of 100 gives size 50 and y = 50 + 25 = 75.
		int y = (int) (size + (getHeight() - size) / 2);
		
		BitmapFont font = FontManager.getBitmapFont(FontManager.FONT_NORMAL,size);
		// Nombre alineado a la izquierda
		objTextName = new LDText(font,name,x,y,size,0,Align.left,false);
		objTextName.setColor(Color.valueOf("1b8198"));
		
		// The right edge at 95% of the width mirrors the 5% left margin of the name.
		x = (int) (getWidth() * 95f/100f);
		// Valor alineado a la derecha
		objTextValue = new LDText(font,value,x,y,size,0,Align.right,false);
		objTextValue.setColor(Color.valueOf("1b8198"));
	}
	
	@Override
	public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {		
		if (withBackgroundColor) {
			// The batch is ended before the shape is drawn and started again afterwards, because
			// SpriteBatch and ShapeRenderer cannot both be active. Sharing the batch transform
			// keeps the rectangle aligned with the text.
			batch.end();
			shape.setTransformMatrix(batch.getTransformMatrix());
			shape.begin(ShapeRenderer.ShapeType.Filled);
			shape.setColor(Color.valueOf("a6d9da"));  //Segun el id		
			shape.rect(getX() + ex, getY() + ey, getWidth(), getHeight() );
			shape.end();
			batch.begin();
		}
		objTextName.onDraw(batch, shape, delta, ex, ey);
		objTextValue.onDraw(batch, shape, delta, ex, ey);
	}
}

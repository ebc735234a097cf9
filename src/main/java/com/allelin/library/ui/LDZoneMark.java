/*
 * Draws a nine-patch box: the texture is cut into a 3x3 grid whose corners keep a fixed size while
 * the edges and the centre stretch to fill a rectangle. The rectangle passed in is kept by
 * reference, so later changes to it move or resize the mark; setSize also recomputes the corner
 * sizes.
 */
package com.allelin.library.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.allelin.library.LDUIBase;

public class LDZoneMark extends LDUIBase {
	/**
	 * Row-major indexes into parts, starting at the texture's top-left cell.
	 */
	private static final byte TOP_LEFT = 0;
	private static final byte TOP_MID = 1;
	private static final byte TOP_RIGHT = 2;
	
	private static final byte MID_LEFT = 3;
	private static final byte MID_MID = 4;
	private static final byte MID_RIGHT = 5;
	
	private static final byte BOT_LEFT = 6;
	private static final byte BOT_MID = 7;
	private static final byte BOT_RIGHT = 8;
	
	private TextureRegion[] parts;
	private int part_width;
	private int part_height;
	
	private Rectangle rectangle;
	
	public LDZoneMark(TextureRegion texture, int x, int y, int width, int height) {
		this(texture, new Rectangle(x, y, width, height));
	}
	
	public LDZoneMark(TextureRegion texture, Rectangle rectangle) {
		this.rectangle = rectangle;
		
		// Corners start at a third of the texture, so 96x96 gives 32.
		this.part_width = texture.getRegionWidth() / 3;
		this.part_height = texture.getRegionHeight() / 3;
		
		TextureRegion[][] temp = texture.split(this.part_width, this.part_height);
		
		// Capping at a third of the box keeps the corners from overlapping: a 60-high box with
		// 32-high parts gets 20.
		this.part_height = (int)Math.min(this.part_height, this.getHeight() / 3.0f);
		this.part_width = (int)Math.min(this.part_width, this.getWidth() / 3.0f);
		
		int counter = 0;
		
		this.parts = new TextureRegion[9];
		// Copies at most the first 3x3 cells, row by row, into the flat array.
		for (int y = 0; y <= Math.min(temp.length, 3) - 1; y += 1) {
			for (int x = 0; x <= Math.min(temp[y].length, 3) - 1; x += 1) {
				this.parts[counter] = temp[y][x];
				
				counter += 1;
			}
		}
	}

	@Override
	public float getX() {
		return this.rectangle.getX();
	}

	@Override
	public float getY() {
		return this.rectangle.getY();
	}

	@Override
	public float getWidth() {
		return this.rectangle.getWidth();
	}

	@Override
	public float getHeight() {
		return this.rectangle.getHeight();
	}
	
	public void setSize(int w, int h) {
		this.rectangle.setSize(w, h);
		
		// Uses the stored top-left region's size, which stays a third of the texture, so growing
		// the box restores corners up to that size.
		this.part_height = (int)Math.min(this.parts[LDZoneMark.TOP_LEFT].getRegionHeight(), this.getHeight() / 3.0f);
		this.part_width = (int)Math.min(this.parts[LDZoneMark.TOP_LEFT].getRegionWidth(), this.getWidth() / 3.0f);
	}
	
	public void setPosition(int x, int y) {
		this.rectangle.setPosition(x, y);
	}

	@Override
	public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {
		
		// Bottom row first, since y grows upward; the middle column and row take whatever space
		// the corners leave.
		batch.draw(this.parts[LDZoneMark.BOT_LEFT], this.getX() + ex, this.getY() + ey, this.part_width, this.part_height);
		batch.draw(this.parts[LDZoneMark.BOT_MID], this.getX() + ex + this.part_width, this.getY() + ey, this.getWidth() - this.part_width * 2, this.part_height);
		batch.draw(this.parts[LDZoneMark.BOT_RIGHT], this.getX() + this.getWidth() - this.part_width + ex, this.getY() + ey, this.part_width, this.part_height);
		
		batch.draw(this.parts[LDZoneMark.MID_LEFT], this.getX() + ex, this.getY() + ey + this.part_height, this.part_width, this.getHeight() - this.part_height * 2);
		batch.draw(this.parts[LDZoneMark.MID_MID], this.getX() + ex + this.part_width, this.getY() + ey + this.part_height, this.getWidth() - this.part_width * 2, this.getHeight() - this.part_height * 2);
		batch.draw(this.parts[LDZoneMark.MID_RIGHT], this.getX() + this.getWidth() - this.part_width + ex, this.getY() + ey + this.part_height, this.part_width, this.getHeight() - this.part_height * 2);

		batch.draw(this.parts[LDZoneMark.TOP_LEFT], this.getX() + ex, this.getY() + ey + (this.getHeight() - this.part_height), this.part_width, this.part_height);
		batch.draw(this.parts[LDZoneMark.TOP_MID], this.getX() + ex + this.part_width, this.getY() + ey + (this.getHeight() - this.part_height), this.getWidth() - this.part_width * 2, this.part_height);
		batch.draw(this.parts[LDZoneMark.TOP_RIGHT], this.getX() + this.getWidth() - this.part_width + ex, this.getY() + ey + (this.getHeight() - this.part_height), this.part_width, this.part_height);
		
	}

}

/*
 * Lays out text options in equal-width cells across a horizontal strip and slides a textured
 * marker toward the selected cell. addOption rebuilds the layout each time, so cell width is
 * always the strip width divided by the option count; setSize must run first, which the
 * constructor does. Touches pick a cell through setCurrentOption, which clamps the index and
 * notifies the listener. onUpdate then eases selector_x toward that cell, and onDraw paints the
 * marker below or above the texts. selector_x is an offset from the strip's left edge, not an
 * absolute coordinate.
 */
package com.allelin.library.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.allelin.library.LDUIBase;
import com.allelin.library.text.LDText;

import java.util.ArrayList;
import java.util.List;

public class LDSelectorTexts extends LDUIBase {
	public static interface SelectorTextsListener {
		public void onSelectorChange(int status);
	}
	
	private TextureRegion textureSelector;
	private BitmapFont font;
	
	/**
	 * Width of one option cell in pixels; it stays zero until the first option is added, which
	 * keeps touches from selecting anything.
	 */
	private int option_size;
	private int currentOption = 0;
	private List<LDText> list_options;
	private SelectorTextsListener listener;
	
	private int text_size;
	private Color text_color;
	
	private int selector_x;
	private int selector_y;
	private int selector_width;
	private int selector_height;
	private int selector_speed;	
	
	private boolean mark_low_priority = false;

	private int x;
	private int y;
	private int width;
	private int height;

	public LDSelectorTexts(TextureRegion selector, BitmapFont font, Rectangle rectSize, SelectorTextsListener listener) { 
		this.textureSelector = selector;
		this.listener = listener;
		this.font = font;
		
		this.list_options = new ArrayList<LDText>();
		this.currentOption = 0;
		
		setSize(rectSize);
	}
	
	public void setListener(SelectorTextsListener listener) {
		this.listener = listener;
	}
	
	public SelectorTextsListener getListener() {
		return this.listener;
	}
	
	/**
	 *  Define el color de la letra
	 *  @param color
	 */
	public void setTextColor(Color color) {
		this.text_color = color;
		
		for (int i = 0; i <= this.list_options.size() - 1; i += 1) {
			this.list_options.get(i).setColor(this.text_color);
		}
	}
	
	/**
	 *  Define el tipo de pintura del marcador
	 *  @param priority true marcador al fondo y letras al frente - false marcador al frente y letras atras
	 */
	public void setMarkLowPriority(boolean priority) {
		this.mark_low_priority = priority;
	}
	
	/**
	 *  Agrega una opcion al selector
	 *  @param textOption
	 */
	public void addOption(String textOption) {
		// Divides by the count including the option about to be added: a 300-wide strip gets cells
		// of 300, 150, then 100 as options are added.
		this.option_size = (int)(this.getWidth() / (this.list_options.size() + 1));
		this.selector_width = this.option_size;
		
		LDText temp = new LDText(this.font, textOption, 0, 0, this.text_size, this.option_size, Align.center, false);
		
		if (this.text_color != null) {
			temp.setColor(this.text_color);
		}
		
		this.list_options.add(temp);
		
		int tempX = (int)this.getX();
		// All options share this y: with height 40, text_size is 20 and the texts sit at y + 20 +
		// 10 = y + 30.
		int tempY = (int)(this.getY() + this.text_size + (this.getHeight() - this.text_size) / 2);
		
		for (int i = 0; i <= this.list_options.size() - 1; i += 1) {
			this.list_options.get(i).setWidthMax(this.option_size);
			this.list_options.get(i).setPosition(tempX, tempY);
			tempX += this.option_size;
		}
		
		// Snaps the marker to the current option's new cell, because the old offset was measured
		// in the old cell width.
		this.selector_x = this.currentOption * this.option_size;
		
	}
	
	/**
	 *  Selecciona la opcion que sera por defecto
	 *  @param option
	 */
	public void setStartOption(int option) {
		// Wraps rather than clamps: with three options, 5 gives 2 and -4 gives 1. At least one
		// option is needed, otherwise the modulo divides by zero. The marker jumps without
		// animation and the listener is not called.
		int i = Math.abs(option) % this.list_options.size();
		
		this.selector_x = this.option_size * i;
		this.currentOption = i;
		
	}
	
	/**
	 *  Define el estado del selector
	 *  @param status
	 */
	public void setCurrentOption(int status) {
		// The change test uses the raw value, so an out-of-range status that clamps back to the
		// current option still reaches the listener.
		if (this.currentOption != status) {
			this.currentOption = status;
			
			if (this.currentOption < 0) {
				this.currentOption = 0;
			}
			if (this.currentOption >= this.list_options.size()) {
				this.currentOption = this.list_options.size() - 1;
			}
			
			if (this.listener != null) { 
				this.listener.onSelectorChange(this.currentOption);
			}
		}
	}
	
	public int getCurrentOption() {
		return this.currentOption;
	}
	
	/**
	 *  Define el size del selector
	 *  @param rectSize
	 */
	public void setSize(Rectangle rectSize) {
		this.height = (int)rectSize.getHeight();
		this.width = (int)rectSize.getWidth();
		// The offset is half of the fraction dropped when the width is cast to int, so x stays
		// within a pixel of the rectangle's x.
		this.x = (int)(rectSize.getX() + (rectSize.getWidth() - this.width) / 2);
		this.y = (int)rectSize.getY();
		
		this.text_size = (int)(this.getHeight() / 2);
		
		this.selector_x = 0;
		this.selector_y = 0;
		this.selector_width = (int)this.getWidth();
		this.selector_height = (int)this.getHeight();
		// The marker fills the whole strip until addOption narrows it to one cell; its speed is
		// three strip widths per unit of delta.
		this.selector_speed = (int)(this.getWidth() * 3);
	}

	@Override
	public float getX() {
		return this.x;
	}

	@Override
	public float getY() {
		return this.y;
	}

	@Override
	public float getWidth() {
		return this.width;
	}

	@Override
	public float getHeight() {
		return this.height;
	}
	
	@Override
	public boolean isTouched(int x, int y) {
		boolean temp = super.isTouched(x, y);

		if (temp && this.option_size > 0) {
			int tempX = (int)(x - this.getX());
			
			// The int division already floors, so ceil has no effect: with 100-pixel cells, a
			// touch 250 pixels in selects 2, and a touch on the right edge gives the option count,
			// which setCurrentOption clamps to the last option.
			this.setCurrentOption((int)Math.ceil(tempX / this.option_size));
		}
		
		return temp;
	}
	
	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button) {
		return this.isTouched(x, y);
	}

	@Override
	public boolean onTouchMove(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean onTouchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public void onUpdate(float delta) {
		super.onUpdate(delta);
		
		int objetiveX = this.getCurrentOption() * this.option_size;
		
		if (this.selector_x != objetiveX) {
			// With a 300-wide strip the speed is 900, so a delta of 0.016 gives a step of 14.4;
			// the compound assignments truncate that step into the int field.
			float speed = (this.selector_speed * delta);
			
			if (this.selector_x > objetiveX) {
				this.selector_x -= speed;
			} else {
				this.selector_x += speed;
			}
			
			// Snaps once the marker is within one step, so it does not oscillate around the
			// target.
			if (Math.abs(this.selector_x - objetiveX) <= speed) {
				this.selector_x = objetiveX;
			}
		}
	}

	@Override
	public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {
		if (this.list_options.size() == 0) {
			return;
		}
		
		// Drawing the marker first puts the texts on top of it; otherwise the marker covers them.
		if (this.mark_low_priority) {
			batch.draw(this.textureSelector, this.x + ex + this.selector_x, this.y + ey + this.selector_y, this.selector_width, this.selector_height);
		}
		
		for (int i = 0; i <= this.list_options.size() - 1; i += 1) {
			this.list_options.get(i).onDraw(batch, shape, delta, ex, ey);
		}
		
		if (!this.mark_low_priority) {
			batch.draw(this.textureSelector, this.x + ex + this.selector_x, this.y + ey + this.selector_y, this.selector_width, this.selector_height);
		}
	}

}

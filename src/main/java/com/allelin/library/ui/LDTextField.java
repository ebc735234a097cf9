/*
 * Implements a single-line text input drawn as a nine-patch frame, with the text clipped to an
 * inner zone by a GL scissor. Touch handlers and key callbacks only edit the text, move the caret
 * index line_index and set reposicionate. onUpdate then clamps the index, recomputes the caret's x
 * and adjusts scrollX so the caret stays inside the zone, and onDraw paints the frame, the text
 * and the caret. Focus changes show or hide the keyboard through LDKeyboardManager and notify the
 * listener. When the field is unfocused and empty, onUpdate swaps in the placeholder and onDraw
 * clears it after drawing, so each frame's update must come before its draw.
 */
package com.allelin.library.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.utils.Align;
import com.allelin.library.LDUIBase;
import com.allelin.library.managers.LDKeyboardManager;
import com.allelin.library.text.LDText;

public class LDTextField extends LDUIBase {
	public static interface TextFieldListener {
		public void onEnterPressed(LDTextField field);
		public void onFocusGet(LDTextField field);
		public void onFocusCancel(LDTextField field);
	}
	
	/**
	 * Caret blink half-period, and below it the interval between caret steps while a drag is held
	 * past a zone edge, both in the units of delta.
	 */
	private static final float LINE_TIME = 0.30f;
	private static final float MOVE_TIME = 0.025f;
	
	private int x;
	private int y;
	private int width;
	private int height;
	
	/**
	 * Horizontal text shift, which onUpdate never leaves positive; it is added to the text's x for
	 * drawing and for hit testing.
	 */
	private float scrollX = 0;
	private int line_x;
	private int line_y;
	private int line_w;
	private int line_h;
	/**
	 * Caret position as a character index, kept between 0 and the text length.
	 */
	private int line_index = 0;
	private float line_count = 0;
	private boolean line_showing = false;
	
	private LDText text_field;
	private BitmapFont font;
	private TextureRegion[][] textures;
	private TextFieldListener listener;

	private int max_lenght = -1;
	private String valid_text = null;
	private boolean focus = false;
	/**
	 * Set only on frames that show the placeholder, so onDraw skips the black font and empties the
	 * text afterwards.
	 */
	private boolean cleanText = false;
	private boolean enterClose = true;

	private int partWidth;
	private int partHeight;
	
	/**
	 * True only for a press that began inside the field; onTouchUp uses it to tell a tap from a
	 * release that follows an outside press.
	 */
	private boolean touched = false;
	
	private boolean toLeft = false;
	private boolean toRight = false;
	
	private boolean reposicionate = false;
	private float move_count = 0;
	
	private String defaultText;

	private int zoneX;
	private int zoneY;
	private int zoneW;
	private int zoneH;
	
	public LDTextField(LDSkin skin, String defaultText, int x, int y, int width, int height) {
		this(skin.fontText, skin.textureTextField, defaultText, x, y, width, height);
	}
	
	public LDTextField(BitmapFont font, TextureRegion imgField, String defaultText, int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		
		this.font = font;
		
		this.defaultText = defaultText;
		
		// Padding is 20% of the height: a 50-high field gets 10 pixels on each side, and the text
		// starts a further 5 pixels in.
		int sep = this.height * 20 / 100;
		this.zoneX = this.x + sep;
		this.zoneY = this.y;
		this.zoneW = this.width - sep * 2;
		this.zoneH = this.height;
		
		// Splits the image into a 3x3 grid; row 0 is the top of the region, which onDraw places at
		// the top of the frame.
		this.textures = imgField.split(imgField.getRegionWidth() / 3, imgField.getRegionHeight() / 3);
		this.partWidth = imgField.getRegionWidth() / 3;
		this.partHeight = imgField.getRegionHeight() / 3;
		
		// Text height is 45% of the zone height, so a height of 50 gives 22 and a text y of y + 22
		// + 14.
		int textSize = this.zoneH * 45 / 100;
		
		this.text_field = new LDText(font, "", this.zoneX + sep / 2, this.zoneY + textSize + (this.zoneH - textSize) / 2, textSize, 0, Align.left, false);
		
		// Caret width is 0.6% of the field width with a floor of 2: a width of 300 gives 1.8,
		// truncated to 1, then raised to 2.
		this.line_w = (int)(this.width * 0.6f / 100);
		
		if (this.line_w <= 1) {
			this.line_w = 2;
		}
		
		this.line_h = this.zoneH * 60 / 100;
		this.line_y = this.zoneY + (this.height - this.line_h) / 2;
	}
	
	public void setListener(TextFieldListener listener) {
		this.listener = listener;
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
	
	public String getText() {
		return this.text_field.getText();
	}
	
	public void setMaxLenght(int l) {
		this.max_lenght = l;
	}
	
	public void setValidText(String v) {
		this.valid_text = v;
	}
	
	public void setText(String text) {
		// Only an empty text resets the scroll; the caret index is left alone and onUpdate clamps
		// it to the new length.
		if (text.equals("")) {
			this.scrollX = 0;
		}
		
		this.text_field.setText(text);
		
		this.reposicionate = true;
	}
	
	public void setEnterClose(boolean c) {
		this.enterClose = c;
	}
	
	private void focus() {
		LDKeyboardManager.showKeyboard();
		
		this.line_index = this.text_field.getText().length();
		
		if (this.listener != null) {
			this.listener.onFocusGet(this);
		}
	}
	
	public boolean hasFocus() {
		return this.focus;
	}
	
	private void cancelFocus() {
		LDKeyboardManager.hideKeyboard();
		
		this.line_count = 0;
		this.line_showing = false;
		
		if (this.listener != null) {
			this.listener.onFocusCancel(this);
		}
	}
	
	public void setFocus(boolean f) {
		// Calls with the current value do nothing, so the keyboard and the listener see each
		// transition once.
		if (this.focus != f) {
			this.reposicionate = true;
			
			this.focus = f;
			
			if (this.focus) {
				this.focus();
			} else {
				this.cancelFocus();
			}
		}
	}
	
	private void addCharacter(char c) {
		try {
			// Resetting the blink timer keeps the caret visible while typing; the character goes
			// in at the caret, and the caret then moves past it.
			this.line_count = 0;
			this.line_showing = true;
			
			String txt = this.text_field.getText();
			String temp;
			
			if (txt.length() == 0) {
				temp = String.valueOf(c);
			} else {
				temp = txt.substring(0,this.line_index) + c + txt.substring(this.line_index, txt.length());
			}
			
			this.text_field.setText(temp);
			
			this.line_index += 1;
			
			this.reposicionate = true;
		} catch(Exception e) {
			
		}
	}
	
	private void deleteCharacter() {
		String txt = this.text_field.getText();
		
		if (txt.length() == 0 || this.line_index == 0) {
			return;
		}
		
		this.line_count = 0;
		this.line_showing = true;
		
		// Adds the width lost by the deletion to scrollX so the text right of the caret stays in
		// place: scrollX -40 with an 8-pixel glyph removed becomes -32, and onUpdate later caps it
		// at zero.
		float currentWidth = this.text_field.getWidth();
		
		String temp = txt.substring(0,this.line_index - 1) + txt.substring(this.line_index, txt.length());
		
		this.text_field.setText(temp);
		
		float nowWidth = this.text_field.getWidth();
		
		float dif = currentWidth - nowWidth;
		
		this.scrollX += dif;
		
		this.line_index -= 1;
		
		this.reposicionate = true;
	}
	
	public boolean isTouched(float x, float y) {
		// Inclusive bounds test in float coordinates against the whole frame, not the clipped
		// zone.
		return (x >= this.x && x <= this.x + this.width && y >= this.y && y <= this.y + this.height);
	}
	
	/**
	 * Keys are consumed only while focused: BACK drops focus, and ENTER drops it when enterClose
	 * is set before notifying the listener, so the listener already sees the updated hasFocus.
	 */
	public boolean keyDown(int keyCode) {
		if (this.focus) {
			if (keyCode == Keys.BACK && this.focus) {
				/* Boton atras */
				this.setFocus(false);
				
				return true;
			} else if (keyCode == Keys.ENTER && this.focus) {
				/* Boton enter */
				if (this.enterClose) {
					this.setFocus(false);
				}
				
				if (this.listener != null) {
					this.listener.onEnterPressed(this);
				}
				
				return true;
			}
		}
		
		return false;
	}
	
	public void keyTyped (char character) {
		if (this.focus) {
			if (character == '\b') {
				this.deleteCharacter();
			} else if (character != '\n' && !(character == ' ' && (this.text_field.getText().substring(0,this.line_index).endsWith(" ") || this.text_field.getText().equals(" "))) &&
					(this.max_lenght <= 0 || this.text_field.getText().length() < this.max_lenght) && (this.valid_text == null || this.valid_text.contains(String.valueOf(character)))) {
				this.addCharacter(character);
			}
		}
	}
	
	/**
	 * Clamps x into the zone, so a drag past an edge puts the caret at the edge character.
	 */
	private float verificarLimites(float x) {
		float temp = x;
		
		if (temp < this.zoneX) {
			temp = this.zoneX;
		}
		
		if (temp > this.zoneX + this.zoneW) {
			temp = this.zoneX + this.zoneW;
		}
		
		return temp;
	}

	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button) {
		if (this.isTouched(x, y)) {
			this.touched = true;
			
			if (this.focus) {
				this.move_count = 0;
				
				// Measures x from the scrolled text start so the caret lands on the touched
				// character; the method returns false and leaves the event unconsumed.
				int tempX = (int)(x - (this.text_field.getX() + this.scrollX));
				
				this.line_index = this.text_field.getIndexOfPosition(this.line_index, tempX);
				
				this.reposicionate = true;
			}
		}
		
		return false;
	}

	@Override
	public boolean onTouchMove(int x, int y, int pointer) {
		if (this.focus && this.touched) {
			this.toRight = false;
			this.toLeft = false;
			
			// Being past an edge makes onUpdate step the caret in that direction every MOVE_TIME,
			// which scrolls the text.
			if (x < this.zoneX) {
				this.toLeft = true;
			}
			if (x > this.zoneX + this.zoneW) {
				this.toRight = true;
			}
			
			int tempX = (int)verificarLimites(x);
			
			tempX = (int)(tempX - (this.text_field.getX() + this.scrollX));
			
			this.line_index = this.text_field.getIndexOfPosition(this.line_index, tempX);
			
			this.reposicionate = true;
			
			return true;
		}
		
		return false;
	}

	@Override
	public boolean onTouchUp(int x, int y, int pointer, int button) {
		if (!this.focus) {
			this.toRight = false;
			this.toLeft = false;
			
			// A press and a release both inside give focus; the caret is then placed from the
			// touch, after focus() has moved it to the end.
			if (this.touched && this.isTouched(x, y)) {
				this.setFocus(true);
				this.touched = false;
				
				int tempX = (int)(x - (this.text_field.getX() + this.scrollX));
				
				this.line_index = this.text_field.getIndexOfPosition(this.line_index, tempX);
				
				return true;
			}
			this.touched = false;
		} else {
			// While focused, a release outside drops focus only if the press did not start inside,
			// so dragging out of the field keeps focus.
			if (!this.touched && !this.isTouched(x, y)) {
				this.setFocus(false);
			}
			this.touched = false;
			
			this.toRight = false;
			this.toLeft = false;
		}
		
		return false;
	}
	
	@Override
	public void onUpdate(float delta) {
		this.text_field.setColor(Color.BLACK);
		
		if (!this.focus) {
			// Between this update and the next draw, getText returns the placeholder.
			if (this.text_field.getText().isEmpty()) {
				this.text_field.setColor(Color.LIGHT_GRAY);
				this.cleanText = true;
				this.text_field.setText(this.defaultText);
			}
		} else {
			this.line_count += delta;
			
			if (this.line_count >= LINE_TIME) {
				this.line_showing = !this.line_showing;
				this.line_count = 0;
			}
			
			if (this.touched && (this.toLeft || this.toRight)) {
				this.move_count += delta;
				
				if (this.move_count >= LDTextField.MOVE_TIME) {
					if (this.toLeft) {
						this.line_index -= 1;
						
						if (this.line_index < 0) {
							this.line_index = 0;
						}
					} else if (this.toRight) {
						this.line_index += 1;
						
						if (this.line_index > this.text_field.getText().length()) {
							this.line_index = this.text_field.getText().length();
						}
					}
					
					this.move_count = 0;
					this.reposicionate = true;
				}
			}
			
			// Catches a caret left past the end by setText.
			if (this.line_index < 0) {
				this.line_index = 0;
			}
			
			if (this.line_index > this.text_field.getText().length()) {
				this.line_index = this.text_field.getText().length();
			}
			
			if (this.reposicionate) {
				// Caret x is the text start plus the scroll plus the width of the characters
				// before the caret. If it reaches the zone's right edge, the text shifts left by
				// the excess: a zone ending at 290 and a caret at 310 give scrollX -20. At or
				// before the left edge, the text shifts right.
				this.line_x = (int)(this.text_field.getX() + this.scrollX + this.text_field.getWidth(0, this.line_index));
				
				if (this.line_x >= this.zoneX + this.zoneW) {
					this.scrollX += (this.zoneX + this.zoneW) - this.line_x;
				} else if (this.line_x <= this.zoneX) {
					this.scrollX += this.zoneX - this.line_x;
				}
				
				// Capping at zero keeps short text at its start; the caret x is then recomputed
				// with the final scroll.
				if (this.scrollX > 0) {
					this.scrollX = 0;
				}
				
				this.line_x = (int)(this.text_field.getX() + this.scrollX + this.text_field.getWidth(0, this.line_index));
				
				this.reposicionate = false;
			}
		}
	}

	@Override
	public void onDraw(Batch batch, ShapeRenderer shape, float delta, float ex, float ey) {
		// Bottom row first, since y grows upward; corners keep their texture size, and the edges
		// and the centre stretch to fill the frame.
		batch.draw(this.textures[2][0], this.x + ex, this.y + ey, this.partWidth, this.partHeight);
		batch.draw(this.textures[2][1], this.x + ex + this.partWidth, this.y + ey, this.width - this.partWidth * 2, this.partHeight);
		batch.draw(this.textures[2][2], this.x + ex + this.width - this.partWidth, this.y + ey, this.partWidth, this.partHeight);
		
		batch.draw(this.textures[1][0], this.x + ex, this.y + ey + this.partHeight, this.partWidth, this.height - this.partHeight * 2);
		batch.draw(this.textures[1][1], this.x + ex + this.partWidth, this.y + ey + this.partHeight, this.width - this.partWidth * 2, this.height - this.partHeight * 2);
		batch.draw(this.textures[1][2], this.x + ex + this.width - this.partWidth, this.y + ey + this.partHeight, this.partWidth, this.height - this.partHeight * 2);

		batch.draw(this.textures[0][0], this.x + ex, this.y + ey + this.height - this.partHeight, this.partWidth, this.partHeight);
		batch.draw(this.textures[0][1], this.x + ex + this.partWidth, this.y + ey + this.height - this.partHeight, this.width - this.partWidth * 2, this.partHeight);
		batch.draw(this.textures[0][2], this.x + ex + this.width - this.partWidth, this.y + ey + this.height - this.partHeight, this.partWidth, this.partHeight);
		
		// Flushing draws the frame before the scissor is enabled, so only the text is clipped.
		batch.flush();
		
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor(this.zoneX + (int)ex, this.zoneY + (int)ey, this.zoneW, this.zoneH);
		
		if (!this.cleanText) {
			this.font.setColor(Color.BLACK);
		}
		
		this.text_field.onDraw(batch, shape, delta, ex + this.scrollX, ey);
		
		this.font.setColor(Color.WHITE);
		
		if (this.cleanText) {
			this.text_field.setText("");
			this.cleanText = false;
		}
		
		// Flushes the text while the scissor is still active.
		batch.flush();
		
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		
		// The caret is a filled ShapeRenderer rectangle, so the batch is ended and restarted
		// around it; the caller must have begun the batch.
		if (this.line_showing && this.focus) {
			batch.end();
			
			shape.begin(ShapeType.Filled);
				shape.setColor(Color.BLACK);
				shape.rect(this.line_x + ex, this.line_y + ey, this.line_w, this.line_h);
			shape.end();
			
			batch.begin();
		}
	}
	
}

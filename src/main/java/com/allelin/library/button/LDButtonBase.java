/*
 * A touchable button base for a libGDX UI that draws one sprite, swaps its region between normal
 * and pressed textures, and can slide in or out with a timed offset. Touch down inside the bounds
 * arms the button, a move updates the pressed look, and a release inside fires the listener. All
 * three touch handlers return false while an effect runs or the button is hidden. show and hide
 * set a starting offset and a per-second speed, onUpdate advances the offset each frame until the
 * counter runs out, and onDraw places the sprite at position plus caller offset plus effect
 * offset.
 */
package com.allelin.library.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.allelin.library.LDGameScreen;
import com.allelin.library.LDUIBase;

public abstract class LDButtonBase extends LDUIBase {

	public static final int EFFECT_NONE = 0;
	public static final int EFFECT_LEFT = 1;
	public static final int EFFECT_RIGHT = 2;
	public static final int EFFECT_TOP = 3;
	public static final int EFFECT_BOT = 4;
	public static final float EFFECT_DEFAULT_TIME=0.3f;
	
	protected ButtonListener listener;
	protected LDGameScreen screen;

	protected boolean visible = true;
	protected boolean touched = false;
	protected boolean pressed = false;
	protected boolean inEffect = false;
	protected boolean showing= false;
	
	protected int button_id = -1;
	
	protected float x, y, width, height; //WIDTH and HEIGHT are the total size.
	private Sprite sprite_body;
	protected Color defaultColor;
	
	private TextureRegion textureNormal, texturePressed;
	
	protected float speed_x, speed_y;
	/**
	 * Offset added to the drawn position while an effect runs; onUpdate snaps it back to 0 when
	 * the effect ends.
	 */
	protected float effect_x, effect_y;
	
	/**
	 * Seconds left in the current effect, counted down by onUpdate.
	 */
	protected float counter;
	
	
	public interface ButtonListener
	{
	    void onButtonTouched(LDButtonBase button);
	}
	
	public LDButtonBase(LDGameScreen screen, TextureRegion normal, TextureRegion pressed, Rectangle rect){
		this.screen=screen;
		
		this.textureNormal=normal;
		this.texturePressed=pressed;
		
		this.x = rect.getX();
		this.y = rect.getY();
		this.width = rect.getWidth();
		this.height = rect.getHeight();
	
		sprite_body = new Sprite(textureNormal);
		sprite_body.setBounds(x, y, width, height);
		sprite_body.setOriginCenter();
		
		defaultColor=new Color(1f,1f,1f,1f);
	}

	/**
	 * The region set here lasts only until the next onUpdate, which resets it to textureNormal, or
	 * to texturePressed while pressed.
	 */
	public void setTexture(TextureRegion texture){
		sprite_body.setRegion(texture);
	}
	
	public void setTextures(TextureRegion normal, TextureRegion pressed){
		textureNormal=normal;
		texturePressed=pressed;
	}
	
	public void setListener(ButtonListener listener){
		this.listener=listener;
	}
	
	public void setPosition(float x, float y){
		this.x=x;
		this.y=y;
	}
	
	@Override
	public float getX() {
		return this.x;
	}
	
	@Override
	public float getY() {
		return this.y;
	}
	
	public int getID(){
		return this.button_id;
	}
	
	@Override
	public float getWidth(){
		return this.width;
	}
	
	@Override
	public float getHeight(){
		return this.height;
	}
	
	public void setID(int id){
		this.button_id=id;
	}
	
	public void setVisible(boolean v){
		visible=v;
	}
	
	public boolean isVisible(){
		return this.visible;
	}
	
	public boolean isInEffect(){
		return this.inEffect;
	}
	
	/**
	 * Edges count as inside, so with x=10 and width=50 both 10 and 60 hit. Only the stored x and y
	 * are tested, not the draw offsets px/py or the effect offset.
	 */
	public boolean isTouched(float x, float y){
		if (x >= this.x && x <= this.x+width &&
				y >= this.y && y <= this.y+height){
			return true;
		}else{
			return false;
		}
	}
	
	public void setSize(float width, float height){
		this.width = width;
		this.height = height;
		sprite_body.setSize(width, height);
	}
	
	
	
	public void show(int effect_type){
		this.show(effect_type, EFFECT_DEFAULT_TIME);
	}
	
	public void show(int effect_type, float time){
		showing=true;
		visible=true;
	
		counter=time;
		inEffect=true;
		
		effect_x=0;
		effect_y=0;
		
		speed_x=0;
		speed_y=0;
		
		// The button starts one screen away and moves back to rest. For example, EFFECT_LEFT with
		// width 800 and time 0.3 gives effect_x=800 and speed_x of about -2667 per second,
		// reaching 0 after 0.3 seconds.
		switch(effect_type){
			case EFFECT_LEFT:
				effect_x = screen.getWidth();
				speed_x = -effect_x/time;
				break;
			case EFFECT_RIGHT:
				effect_x = -screen.getWidth();
				speed_x = -effect_x/time;
				break;
			case EFFECT_TOP:
				effect_y = -screen.getHeight();
				speed_y = -effect_y/time;
				break;
			case EFFECT_BOT:
				effect_y = screen.getHeight();
				speed_y = -effect_y/time;
				break;
			// Any other type shows the button at once with no effect.
			default:
				counter=0;
				inEffect=false;
		}
	}
	
	public void hide(int effect_type){
		this.hide(effect_type, EFFECT_DEFAULT_TIME);
	}
	
	public void hide(int effect_type, float time){
		showing=false;
		visible=false;
		counter=time;
		inEffect=true;
		
		effect_x=0;
		effect_y=0;
		
		speed_x=0;
		speed_y=0;

		// The offset starts at 0 and moves one screen size over the time. visible is already
		// false, so the button is drawn only while inEffect.
		switch (effect_type){
			case EFFECT_LEFT:
				speed_x = -(screen.getWidth())/time;
				break;
			case EFFECT_RIGHT:
				speed_x = (screen.getWidth())/time;
				break;
			case EFFECT_TOP:
				speed_y = (screen.getHeight())/time;
				break;
			case EFFECT_BOT:
				speed_y = -(screen.getHeight())/time;
				break;
			default:
				counter=0;
				inEffect=false;
		}
		
	}

	@Override
	public boolean onTouchDown(int ex, int ey, int pointer, int button) {
		if (!inEffect && visible){
			if ( this.isTouched(ex, ey) ){
				touched=true;
				pressed=true;
				
				return true;
			}else{
				touched=false;
				pressed=false;
				
				return false;
			}
		}else{
			return false;
		}
	}

	@Override
	public boolean onTouchMove(int ex, int ey, int pointer) {
		if (!inEffect && visible){
			if (touched){
				if ( this.isTouched(ex, ey) ){
					pressed=true;
					return true;
				}else{
					pressed=false;
					return false;
				}
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	@Override
	public boolean onTouchUp(int ex, int ey, int pointer, int button) {
		if (!inEffect && visible){
			if (touched){
				pressed=false;

				// A click needs the press to have started inside and the release to land inside
				// the bounds.
				if (touched && this.isTouched(ex, ey)){
					if (listener != null){
						listener.onButtonTouched(this);
					}
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	
	@Override
	public void onUpdate(float dt){
			if (inEffect){
				counter -= dt;

				// At or below zero the offset is snapped to 0, so a show ends exactly at rest.
				// After a hide nothing is drawn, because visible is false.
				if (counter >0){
					effect_x += speed_x*dt;
					effect_y += speed_y*dt;
				}else{
					effect_x  =0;
					effect_y = 0;
					counter = 0;
					
					inEffect=false;
				}
			}

		// With no pressed texture the region stays normal, and onDraw darkens it instead.
		if (pressed){
			if (texturePressed != null){
				sprite_body.setRegion(texturePressed);
			}
		}else{
			sprite_body.setRegion(textureNormal);
		}
		
	}

	
	@Override
	public void onDraw(Batch batch, ShapeRenderer shapeRender, float dt, float px, float py) {
		if (inEffect || visible){
			// The color is reset each frame because the darkening pass leaves the sprite tinted
			// black.
			sprite_body.setColor(defaultColor);
			sprite_body.setPosition(this.x+px+effect_x, this.y+py+effect_y);
			// The sprite is drawn a second time with a 30% black tint to give the pressed look.
			if (pressed && texturePressed==null){
				sprite_body.draw(batch);
				
				sprite_body.setColor(0f, 0f, 0f, 0.3f);
				sprite_body.draw(batch);
			}else{
				sprite_body.draw(batch);
			}
		}	
	}
	

}

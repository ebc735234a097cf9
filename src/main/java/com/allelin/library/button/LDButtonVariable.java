/*
 * Draws a button as a nine-slice image, so its corners keep their pixel size while the edges and
 * centre stretch to any rectangle; it also hosts child UI elements. The constructor cuts the
 * normal region, and the optional pressed region, into 3x3 tiles. onUpdate advances the move
 * effect, updates the children and picks a tile set from the pressed flag. onDraw paints the
 * current tiles, darkens them when the button is pressed and has no pressed tiles, then draws the
 * children relative to the button.
 */
package com.allelin.library.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.allelin.library.LDGameScreen;
import com.allelin.library.LDUIBase;

import java.util.ArrayList;
import java.util.List;

public class LDButtonVariable extends LDButtonBase {

	/**
	 * Indexes into the tile arrays in row-major order, starting from the top row of the source
	 * region, matching how the constructor fills them.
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
	
	
	private int part_width, part_height;
	
	private TextureRegion[] current_texture;
	private TextureRegion[] texture_pressed= null;
	private TextureRegion[] texture_normal= null;
	
	private List<LDUIBase> list_elements = new ArrayList<LDUIBase>();
	
	public LDButtonVariable(LDGameScreen screen, TextureRegion normal, TextureRegion pressed, Rectangle rect) {
		super(screen, normal, pressed, rect);
		
		// Tile size is a third of the normal region, rounded down; the pressed region is cut with
		// the same tile size.
		part_width = normal.getRegionWidth()/3;
		part_height = normal.getRegionHeight()/3;
		
		TextureRegion[][] aux = normal.split(part_width, part_height);
		int pos = 0;
		
		texture_normal=new TextureRegion[9];
		
		
		// Capping at three rows and three columns keeps pos within the nine slots.
		for (int i=0; i<=Math.min(aux.length, 3)-1; i++){
			for (int j=0; j<=Math.min(aux[i].length, 3)-1; j++){
				texture_normal[pos]=aux[i][j];
				pos++;
			}
		}
		
		if (pressed != null){
			aux = pressed.split(part_width, part_height);
			pos = 0;
			
			texture_pressed=new TextureRegion[9];
			
			
			for (int i=0; i<=Math.min(aux.length, 3)-1; i++){
				for (int j=0; j<=Math.min(aux[i].length, 3)-1; j++){
					texture_pressed[pos]=aux[i][j];
					pos++;
				}
			}
		}
		
		this.setCurrentTexture(texture_normal);
	}

	/**
	 * Null is ignored, so when there are no pressed tiles the normal set stays current.
	 */
	private void setCurrentTexture(TextureRegion[] text){
		if (text != null){
			current_texture=text;
		}
	}
	
	public void addElement(LDUIBase elem){
		list_elements.add(elem);
	}
	
	public void removeElement(LDUIBase elem){
		list_elements.remove(elem);
	}
	
	
	@Override
	public void onUpdate(float dt) {
		if (inEffect){
			// The move effect shifts the button by speed times dt while counter stays positive,
			// then snaps the offset back to zero and ends.
			counter -= dt;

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

		
		for (LDUIBase el : list_elements){
			el.onUpdate(dt);
		}

		
		if (pressed){
			this.setCurrentTexture(texture_pressed);
		}else{
			this.setCurrentTexture(texture_normal);
		}
	
	}

	/**
	 * Corners are drawn at tile size, edge tiles stretch along one axis and the centre stretches
	 * along both. A 300x120 button with 20x20 tiles gets a 260x80 centre at (20,20). The bottom
	 * row is drawn at getY and the top row at the upper edge.
	 */
	private void drawImage(Batch batch, float px, float py){
		batch.draw(current_texture[BOT_LEFT], px+this.getX(), py+this.getY(), part_width, part_height);
		batch.draw(current_texture[BOT_MID], px+this.getX()+part_width, py+this.getY(), this.getWidth()-2*part_width, part_height);
		batch.draw(current_texture[BOT_RIGHT], px+this.getX()+this.getWidth()-part_width, py+this.getY(), part_width, part_height);
		
		batch.draw(current_texture[MID_LEFT], px+this.getX(), py+this.getY()+part_height, part_width, this.getHeight()-2*part_height);
		batch.draw(current_texture[MID_MID], px+this.getX()+part_width, py+this.getY()+part_height, this.getWidth()-2*part_width, this.getHeight()-2*part_height);
		batch.draw(current_texture[MID_RIGHT], px+this.getX()+this.getWidth()-part_width, py+this.getY()+part_height, part_width, this.getHeight()-2*part_height);
		
		batch.draw(current_texture[TOP_LEFT], px+this.getX(), py+this.getY()+this.getHeight()-part_height, part_width, part_height);
		batch.draw(current_texture[TOP_MID], px+this.getX()+part_width, py+this.getY()+this.getHeight()-part_height, this.getWidth()-2*part_width, part_height);
		batch.draw(current_texture[TOP_RIGHT], px+this.getX()+this.getWidth()-part_width, py+this.getY()+this.getHeight()-part_height, part_width, part_height);
		
	}
	
	
	@Override
	public void onDraw(Batch batch, ShapeRenderer shapeRender, float dt, float px, float py) {
		if (inEffect || visible){
			px += effect_x;
			py += effect_y;

			if (pressed && texture_pressed==null){
				this.drawImage(batch, px, py);
				batch.flush();
				
				// A second pass with a 30% black tint over the same shape darkens the button to
				// show the press.
				batch.setColor(0,0,0,0.3f);
				this.drawImage(batch, px, py);
				batch.flush();
				
				// Restores the batch colour so later draws are not tinted.
				batch.setColor(Color.WHITE);
			}else{
				this.drawImage(batch, px, py);
			}
			
			for (LDUIBase el : list_elements){
				// px already includes the effect shift, so the children move with the button, and
				// their coordinates are taken relative to its corner.
				el.onDraw(batch, shapeRender, dt, this.getX()+px, this.getY()+py);
			}
		}	
	}

}

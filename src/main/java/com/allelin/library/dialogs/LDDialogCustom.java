/*
 * Draws a modal dialog: a full-screen translucent black backdrop, then a textured body with a
 * title, a scrollable content area and an optional close button, scaled about the screen centre.
 * show and close start a 0.16-second animation that onUpdate advances, ramping the backdrop alpha
 * and the scale between 0 and their maxima; visible stays true until a closing animation ends.
 * While visible and not animating, touches go to the close button or the scroll body, and during
 * an animation the handlers consume input without acting. Zone setters place title, content and
 * close button relative to the body rectangle, so the body must be set first.
 */
package com.allelin.library.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.allelin.library.LDGameScreen;
import com.allelin.library.LDScrollBody;
import com.allelin.library.LDUIBase;
import com.allelin.library.text.LDText;
import com.allelin.library.ui.LDSkin;

public class LDDialogCustom extends LDUIBase{
	

	private static final float ALPHA_MAX_DEFAULT = 0.4f;
	/**
	 * Length of both the show and close animations, in the same units as onUpdate's deltaTime.
	 */
	private static final float TIME_SHOW = 0.16f;
	
	protected LDGameScreen screen;
	protected TextureRegion texture_body, texture_close;
	protected BitmapFont fontTitle;
	/**
	 * Body rectangle in screen coordinates; the zone setters add its x and y to their relative
	 * rectangles.
	 */
	protected Rectangle rect_position;

	private int screenWidth, screenHeight;
	private boolean visible = false;
	private boolean showing = false;
	private boolean animating = false;
	private boolean cancelable = true;
	private boolean hasButtonClose = true;
	/**
	 * Set when a touch starts on the close button; a close needs both the down and the up inside
	 * it.
	 */
	private boolean touchInButtonClose = false;

	protected LDScrollBody scroll_body;

	protected Rectangle rect_close;
	
	private float counter = 0;
	private float background_alpha = 0.5f;
	private float texture_scale = 1f;
	private float alpha_max = ALPHA_MAX_DEFAULT;

	/**
	 * Copies of the batch and shape transforms taken on the first visible draw and restored after
	 * each draw.
	 */
	private Matrix4 matrixTransform, matrixTransformShape;
	
	private LDText text_title;
	private float titleSize;
	/**
	 * True while a touch that began outside the close button was accepted by the scroll body;
	 * LDDialogOption reads it to keep buttons out of a scroll drag.
	 */
	protected boolean scrollbodyTouched = false;



	public LDDialogCustom(LDGameScreen screen, TextureRegion textureBody, TextureRegion textureScrollBar, TextureRegion textureScrollIndicator, TextureRegion textureClose, BitmapFont fontTitle){
		this.screen = screen;
		this.fontTitle = fontTitle;
		
		texture_body = textureBody;
		texture_close = textureClose;

		screenWidth = screen.getWidth();
		screenHeight = screen.getHeight();


		// Landscape screens take 70% of the height and portrait ones 80% of the width, the other
		// side following the body texture's aspect ratio. Example: a 1280x720 screen and a 400x300
		// texture give h = 504, relation 1.68, w = 672, then x = 304 and y = 108.
		int w,h;
		if(screen.getWidth() > screen.getHeight()){
			h = screen.getHeight() * 70 / 100;
			float relation = (float)h / texture_body.getRegionHeight();
			w = (int) (texture_body.getRegionWidth() * relation);
		}else{
			w = screen.getWidth() * 80 / 100;
			float relation = (float)w / texture_body.getRegionWidth();
			h = (int) (texture_body.getRegionHeight() * relation);
		}


		int x = (screen.getWidth() - w) / 2;
		int y = (screen.getHeight() - h) / 2;

		rect_position = new Rectangle(x, y, w, h);

		// The title is 12% of the body height, starts 10% across and 95% up, and has a maximum
		// width of 80% of the body.
		titleSize = rect_position.getHeight() *12 /100;

		text_title = new LDText(fontTitle, "Dialog title",
				rect_position.getX() + rect_position.getWidth()*10/100f,
				rect_position.getY() + (rect_position.getHeight()*95/100f),
				titleSize, rect_position.getWidth()*80/100f,
				Align.center,
				false);
		text_title.setColor(Color.BLACK);

		// Content area is inset 5% from the left and 10% from the bottom, 90% wide and 65% tall;
		// integer division truncates each share.
		Rectangle rectangle = new Rectangle(x + (w*5/100), y + (h*10/100), w*90/100, h*65/100);
		scroll_body = new LDScrollBody(rectangle, textureScrollBar, textureScrollIndicator);
		

		// The close button is a square 20% of the body height with its corner at 98% of the width
		// and height, so it reaches past that corner of the body.
		rect_close = new Rectangle(x + w *98/ 100, y + h *98/ 100, h * 20 /100, h * 20 /100);
		
	}

	public LDDialogCustom(LDGameScreen screen, LDSkin skin){
		this(screen, skin.textureDialogBody, skin.textureScrollBar, skin.textureScrollIndicator, skin.textureDialogClose, skin.fontDialogTitle);
	}

	public LDScrollBody getScroll(){
		return scroll_body;
	}

	public void addElement(LDUIBase element){
		scroll_body.addElement(element);
	}

	public void setAlphaMax(float alpha){
		this.alpha_max  = alpha;
	}
	
	@Override
	public float getX() {
		return rect_position.getX();
	}

	@Override
	public float getY() {
		return rect_position.getY();
	}
	
	@Override
	public float getWidth() {
		return rect_position.getWidth();
	}

	@Override
	public float getHeight() {
		return rect_position.getHeight();
	}

	public boolean isVisible(){
		return visible;
	}

	public boolean isCancelable(){
		return cancelable;
	}

	public void setCancelable(boolean cancelable){
		this.cancelable = cancelable;
	}

	public void setButtonClose(boolean visible){
		hasButtonClose = visible;
	}

	protected DialogListener listener;
	public interface DialogListener{
		void onDialogClose(LDDialogCustom dialog);
	}

	public boolean hasButtonClose(){
		return hasButtonClose;
	}

	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Only the size of rect is used and the body is re-centred on the screen; title, content and
	 * close zones are not moved, so set them afterwards.
	 */
	public void setBody(Rectangle rect) {
		int x = (int)((screen.getWidth() - rect.getWidth()) / 2f);
		int y = (int)((screen.getHeight() - rect.getHeight()) / 2f);
		rect_position.set(x, y, rect.getWidth(), rect.getHeight());
	}

	public void setZoneTitle(Rectangle rect) {
		text_title.setPosition(
				(int) rect_position.getX() + (int) rect.getX(),
				(int) rect_position.getY() + (int) rect.getY()
		);
		text_title.setWidthMax((int) rect.getWidth());
	}

	public void setZoneContent(Rectangle rect) {
		Rectangle newRect = new Rectangle(rect);
		newRect.setX(newRect.getX() + rect_position.getX());
		newRect.setY(newRect.getY() + rect_position.getY());
		scroll_body.setRectangle(newRect);
		scroll_body.updateScrollBar();
	}

	public void setZoneButtonClose(Rectangle rect) {
		rect_close.set(
				rect.getX() + rect_position.getX(),
				rect.getY() + rect_position.getY(),
				rect.getWidth(),
				rect.getHeight()
		);
	}

	public void setColorTitle(Color color){
		text_title.setColor(color);
	}

	public void setSizeTitle(float size) {
		if(!(size <= 0)) {
			titleSize = size;
			text_title.setSize(size);
		}
	}

	/**
	 * The body goes first because each zone setter offsets by the new rect_position.
	 */
	public void setDialogParameter(LDDialogParameter parameter){
		setBody(parameter.getRectangleBody());
		setZoneTitle(parameter.getRectangleTitle());
		setZoneContent(parameter.getRectangleText());
		setZoneButtonClose(parameter.getRectangleButtonClose());

		setColorTitle(parameter.getColorTitle());
		setSizeTitle(parameter.getSizeTitle());
	}

	public void setTitle(String title) {
		text_title.setText("");
		text_title.setSize(titleSize);
		text_title.setText(title);
	}

	public void close(){
		close(false);
	}

	/**
	 * Starts a closing animation unless one is already running; forcing it sets counter to
	 * TIME_SHOW, so the next onUpdate ends it and hides the dialog. The listener is told at the
	 * start, before the fade finishes.
	 */
	public void close(boolean ignoreCancelable){
		if(!animating || ignoreCancelable) {
			visible = true;
			showing = false;
			animating = true;
			counter = 0;
			background_alpha = alpha_max;
			texture_scale = 1f;
			if(ignoreCancelable){
				counter = TIME_SHOW - counter;
			}
			if(listener != null) listener.onDialogClose(this);
		}
	}

	public void show(){
		show(false);
	}

	/**
	 * Starts from zero alpha and scale and scrolls the content back to its start. Forcing it skips
	 * the animation and shows the dialog fully at once, even over a running animation.
	 */
	public void show(boolean ignoreCancelable){
		if(!animating || ignoreCancelable) {
			visible = true;
			showing = true;
			animating = true;
			counter = 0;
			background_alpha = 0;
			texture_scale = 0;
			scroll_body.goToStart();
			if(ignoreCancelable){
				showing = false;
				animating = false;
				background_alpha = alpha_max;
				texture_scale = 1;
			}
		}
	}
	
	public boolean isToucheable() {
		return visible && !animating;
	}
	
	public boolean isAnimating() {
		return animating;
	}
	
	
	@Override
	public boolean onTouchDown(int screenX, int screenY, int pointer, int button) {
		// When not touchable, input is consumed only during an animation, so a hidden dialog lets
		// touches through.
		if (isToucheable()) {
			if(hasButtonClose() && rect_close.contains(screenX, screenY)){
				touchInButtonClose = true;
			}else{
				touchInButtonClose = false;
				scrollbodyTouched = scroll_body.onTouchDown(screenX, screenY, pointer, button);
			}
			return true;
		}
		return isAnimating();
	}
	
	@Override
	public boolean onTouchMove(int screenX, int screenY, int pointer) {
		if (isToucheable()) {
			scroll_body.onTouchMove(screenX, screenY, pointer);
			return true;
		}
		return isAnimating();
	}

	@Override
	public boolean onTouchUp(int screenX, int screenY, int pointer, int button) {
		if (isToucheable()) {
			// The dialog closes only if the touch also started on the button and no scroll drag is
			// in progress; any other up ends the scroll drag.
			if(!scrollbodyTouched && hasButtonClose() && rect_close.contains(screenX, screenY)){
					if(touchInButtonClose) close();
					touchInButtonClose = false;
			}else {
				scrollbodyTouched = false;
				scroll_body.onTouchUp(screenX, screenY, pointer, button);
			}
			return true;
		}
		return isAnimating();
	}
	
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return (isToucheable())?scroll_body.fling(velocityX, velocityY, button):isAnimating();
	}



	@Override
	public void onUpdate(float deltaTime) {
		if(isVisible()) {
			scroll_body.onUpdate(deltaTime);
		}

		// On the frame that reaches TIME_SHOW the counter is clamped, so the final values are
		// exactly alpha_max and scale 1 when showing, 0 and 0 when closing. Example: counter 0.08
		// with alpha_max 0.4 gives alpha 0.2 and scale 0.5.
		if (animating) {
			counter += deltaTime;
			if(counter >= TIME_SHOW) {
				counter = TIME_SHOW;
				animating = false;
				if(!showing) {
					visible = false;
				}
			}
			if(showing) {
				background_alpha = counter *  alpha_max / TIME_SHOW;
				texture_scale = counter * 1 / TIME_SHOW;
			}else {
				background_alpha = alpha_max - (counter *  alpha_max / TIME_SHOW);
				texture_scale = 1 - (counter * 1 / TIME_SHOW);
			}
		}
	}

	/**
	 * Hook for subclasses, drawn after the close button inside the scaled transform.
	 */
	protected void onDrawElements(Batch batch, ShapeRenderer shape, float delta, float x, float y){

	}

	@Override
	public void onDraw(Batch batch, ShapeRenderer shape, float delta, float x, float y) {
		if (isVisible()) {
			// The batch is ended so the shape renderer can draw the backdrop with blending; the
			// backdrop comes before the transform change, so it is not scaled.
			batch.end();
			
			Gdx.gl.glEnable(GL20.GL_BLEND);
	        shape.begin(ShapeRenderer.ShapeType.Filled);
	        shape.setColor(0,0,0,background_alpha);
	        shape.rect(0, 0, screenWidth, screenHeight);
	        shape.end();
	        Gdx.gl.glDisable(GL20.GL_BLEND);

			if (matrixTransform == null) matrixTransform = batch.getTransformMatrix().cpy();
			if (matrixTransformShape == null) matrixTransformShape = shape.getTransformMatrix().cpy();

			// Translating by (W - W*s)/2 and then scaling by s keeps the screen centre fixed: with
			// W = 1280 and s = 0.5 the offset is 320, and x = 640 maps to 320 + 320 = 640.
			batch.getTransformMatrix().setTranslation((screenWidth - (screenWidth * texture_scale)) / 2f, (screenHeight - (screenHeight * texture_scale)) / 2f, 0);
			batch.getTransformMatrix().scale(texture_scale, texture_scale, 0);
			shape.getTransformMatrix().setTranslation((screenWidth - (screenWidth * texture_scale)) / 2f, (screenHeight - (screenHeight * texture_scale)) / 2f, 0);
			shape.getTransformMatrix().scale(texture_scale, texture_scale, 0);
			batch.begin();
			          
			batch.draw(texture_body, rect_position.getX() + x, rect_position.getY() + y, rect_position.getWidth(), rect_position.getHeight());
			text_title.onDraw(batch, shape, delta, x, y);

			scroll_body.onDraw(batch, shape, delta, x, y);



			if(hasButtonClose()) {
				batch.draw(texture_close,
						rect_close.getX() + x,
						rect_close.getY() + y,
						rect_close.getWidth(),
						rect_close.getHeight());
			}

			onDrawElements(batch, shape, delta, x, y);

			// Restoring the cached copies undoes the scaling for whatever is drawn after the
			// dialog.
			batch.end();
			batch.setTransformMatrix(matrixTransform);
			shape.setTransformMatrix(matrixTransformShape);
			batch.begin();
		}
	}
		

}

/*
 * Gives every screen one lifecycle. On show, input goes through a multiplexer: the screen first,
 * then a gesture detector that passes flings to the overridable fling method. The touch callbacks
 * flip Y and forward to the onTouch hooks. Each render runs onUpdate, clears to black, then calls
 * the begin, main and finish draw hooks inside one batch pass. Resize keeps both renderers in
 * pixel coordinates to match the flipped touches.
 */
package com.allelin.library;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;

/*******************************************************************************
 * Base de todas las pantallas: recibe teclas, toques y gestos, actualiza y
 * dibuja. Las coordenadas de los toques van en pixeles con el eje Y hacia arriba.
 */
public class LDGameScreen extends InputAdapter implements Screen {
	protected Game game;
	private Batch batch;
	private ShapeRenderer shape;
	private InputMultiplexer input;

	public LDGameScreen(Game game, Batch batch, ShapeRenderer shape) {
		this.game = game;
		this.batch = batch;
		this.shape = shape;

		//Los toques llegan a la pantalla y luego al detector de gestos (fling)
		input = new InputMultiplexer(this, new GestureDetector(new GestureDetector.GestureAdapter() {
			@Override
			public boolean fling(float velocityX, float velocityY, int button) {
				return LDGameScreen.this.fling(velocityX, velocityY, button);
			}
		}));
	}

	public int getWidth() {
		return Gdx.graphics.getWidth();
	}

	public int getHeight() {
		return Gdx.graphics.getHeight();
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(input);
		onShow();
	}

	@Override
	public void hide() {
		// Clearing the processor stops a hidden screen from receiving input until show installs it
		// again.
		Gdx.input.setInputProcessor(null);
	}

	protected void onShow() {}

	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Converts from top-left to bottom-left origin; with height 800, a touch at screenY 0
		// becomes y 800 and one at 800 becomes 0.
		onTouchDown(screenX, getHeight() - screenY, pointer, button);
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		onTouchMove(screenX, getHeight() - screenY, pointer);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		onTouchUp(screenX, getHeight() - screenY, pointer, button);
		return false;
	}

	protected void onTouchDown(int x, int y, int pointer, int button) {}

	protected void onTouchMove(int x, int y, int pointer) {}

	protected void onTouchUp(int x, int y, int pointer, int button) {}

	protected void onUpdate(float delta) {}

	@Override
	public void render(float delta) {
		onUpdate(delta);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The three draw hooks run while the batch is already begun, so subclasses draw with it
		// directly and must not begin or end it themselves.
		batch.begin();
		draw(batch, shape, delta);
		batch.end();
	}

	//Primero la UI, luego la pantalla y encima los dialogos
	protected void draw(Batch batch, ShapeRenderer shape, float delta) {
		onDrawBegin(batch, shape, delta);
		onDraw(batch, shape, delta);
		onDrawFinish(batch, shape, delta);
	}

	public void onDrawBegin(Batch batch, ShapeRenderer shape, float delta) {}

	public void onDraw(Batch batch, ShapeRenderer shape, float delta) {}

	public void onDrawFinish(Batch batch, ShapeRenderer shape, float delta) {}

	@Override
	public void resize(int width, int height) {
		batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		shape.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		// Batch applies the edited projection on its next begin; ShapeRenderer needs
		// updateMatrices to rebuild its combined matrix.
		shape.updateMatrices();
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}
}

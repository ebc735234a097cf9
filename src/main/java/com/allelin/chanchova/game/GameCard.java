/*
 * Represents one card sprite that keeps its position, size and rotation as floats and draws either
 * its front or its back region. It can also glide toward a target position and angle. setObjetive
 * turns the distance to the target into per-second speeds. onUpdate, called once per frame,
 * applies those speeds and snaps to the target once TIME_ANIMATION seconds have passed. onDraw
 * then renders the card rotated about its centre.
 */
package com.allelin.chanchova.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class GameCard
{
	/**
	 * Duration in seconds of every move started by setObjetive, whatever the distance.
	 */
	private static final float TIME_ANIMATION = 0.25f;

	private TextureRegion textureCardBack;
	private TextureRegion textureCardFront;
	private TextureRegion texture;
	private float x, y, width, height, rotation;
	private int id;
	private boolean inAnimation = false;
	private float currentCounter = 0;
	private float speedX,speedY, speedRotation;
	private int objetiveX,objetiveY, objetiveRotation;

	public GameCard(TextureRegion cardback, TextureRegion cardFront, int x, int y, int width, int height, int id)
	{
		this.textureCardBack = cardback;
		this.textureCardFront = cardFront;
		setTexture(this.textureCardFront);
		setPosition(x, y);
		setSize(width, height);
		this.id = id;
	}

	public void show()
	{
		setTexture(this.textureCardFront);
	}

	public void hide()
	{
		setTexture(this.textureCardBack);
	}

	public void setTexture(TextureRegion texture)
	{
		this.texture = texture;
	}

	public int getX()
	{
		return (int)x;
	}

	public int getY()
	{
		return (int)y;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public int getWidth()
	{
		return (int)width;
	}

	public int getHeight()
	{
		return (int)height;
	}

	public boolean isTouched(int tx, int ty)
	{
		// Bounds are inclusive and use the unrotated rectangle, so a rotated card is hit-tested as
		// if it were upright.
		return tx >= x && tx <= (x + width) && ty >= y && ty <= (y + height);
	}

	public void setPosition(int x, int y)
	{
		setX(x);
		setY(y);
	}

	public void setRotation(int r)
	{
		this.rotation = r;
	}

	public void setSize(int w, int h)
	{
		this.width = w;
		this.height = h;
	}

	public int getId()
	{
		return this.id;
	}

	public void cancelObjetive()
	{
		this.inAnimation = false;
	}

	public void setObjetive(int x, int y, int rot)
	{
		// Restarts only when the target differs from the current pose and is not the target
		// already being animated, so calling this every frame with the same target does not reset
		// the timer.
		if( (this.x != x || this.y != y || this.rotation != rot) &&
			(!this.inAnimation || this.objetiveX != x || this.objetiveY != y || this.objetiveRotation != rot) ) {
			this.inAnimation = true;
			this.currentCounter = 0;
			this.objetiveX = x;
			this.objetiveY = y;
			this.objetiveRotation = rot;

			// Calcula la velocidad.
			this.speedX = (this.objetiveX-this.x) / TIME_ANIMATION;
			this.speedY = (this.objetiveY-this.y) / TIME_ANIMATION;
			this.speedRotation = (this.objetiveRotation-this.rotation) / TIME_ANIMATION;
		}
	}

	public void onUpdate(float delta)
	{
		if(this.inAnimation)
		{
			this.currentCounter += delta;
			x += this.speedX * delta;
			y += this.speedY * delta;
			rotation += this.speedRotation * delta;

			// Summed deltas usually pass 0.25 a little, so the pose is snapped to the exact target
			// to cancel the overshoot.
			if(currentCounter >= TIME_ANIMATION) {
				this.x = this.objetiveX;
				this.y = this.objetiveY;
				this.rotation = this.objetiveRotation;
				this.inAnimation = false;
			}
		}
	}

	public void onDraw(Batch batch, ShapeRenderer shape)
	{
		// Origin at half width and height makes the rotation pivot on the card centre.
		batch.draw(texture, x, y, width/2, height/2, width, height, 1, 1, rotation);
	}
}

/*
 * Shows a centred banner with two arrows and a localized text that tells the players a random
 * direction (left, centre or right) and a card count from one to three, fading it in and out. The
 * constructor lays out every element in proportion to the controller's screen size and builds
 * three touch rectangles that callers read through the getters. generateAndShowOrder picks the
 * order, rewrites the text and arrows, starts the fade-in and reports the direction to the
 * controller. hideOrder starts the fade-out. onUpdate must run each frame to move alpha and
 * refresh isVisible, which gates onDraw.
 */
package com.allelin.chanchova.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.allelin.chanchova.utils.FontManager;
import com.allelin.library.managers.LDLenguageManager;
import com.allelin.library.text.LDText;
import com.allelin.library.ui.LDImage;

import java.util.Locale;

public class GameOrderManager
{
	public static final int ORDER_LEFT = -1;
	public static final int ORDER_CENTER = 0;
	public static final int ORDER_RIGHT = 1;

	/**
	 * Alpha units per second, so a full fade from 0 to 1 takes 0.4 s.
	 */
	private static final float ALPHA_SPEED = 2.5f;

	private int direction;
	private int cards;
	private float alpha = 0; // Control de alpha de los elementos.
	private boolean isAnimating = false;
	private boolean isShowing = false;
	private boolean isVisible = false;

	private GameController gameController;

	private LDImage objImageBase;
	private LDText objTextCenter;
	private LDImage objImageArrowLeft;
	private LDImage objImageArrowRight;
	private Color color;
	private Rectangle rect_left, rect_center, rect_right;



	public GameOrderManager(GameController gc, TextureRegion texturebase, TextureRegion texturearrow)
	{
		gameController = gc;

		//Calcula el alto y el ancho de la imagen base.
		int imgHeight = gameController.getHeight() * 20/100;
		int imgWidth = (int)(texturebase.getRegionWidth() * ((float)imgHeight / texturebase.getRegionHeight()));

		//Genera los objetos inicials.
		int imgX = (gc.getWidth()-imgWidth)/2;
		int imgY = (gc.getHeight()-imgHeight)/2;
		objImageBase = new LDImage(texturebase, imgX, imgY, imgWidth, imgHeight);

		//Texto
		int textoSize = imgHeight * 36/100;
		BitmapFont bFont = FontManager.getBitmapFont(FontManager.FONT_NORMAL, textoSize);
		int textoWidth = imgWidth * 65/100;
		imgX += (imgWidth-textoWidth)/2;
		imgY += textoSize + (imgHeight-textoSize)/2;
		objTextCenter = new LDText(bFont, "", imgX, imgY, textoSize, textoWidth, Align.center, false);

		//Generamos las flechas.
		int imgArrowHeight = (int)(objImageBase.getHeight() * 50/100);
		int imgArrowWidth = (int)(texturearrow.getRegionWidth() * ((float)imgArrowHeight / texturearrow.getRegionHeight()));
		float x = objImageBase.getX() + objImageBase.getWidth()*12/100 - imgArrowWidth/2;
		float y = objImageBase.getY() + (objImageBase.getHeight() - imgArrowHeight)/2;
		objImageArrowLeft = new LDImage(texturearrow, (int)x, (int)y, imgArrowWidth, imgArrowHeight);
		x = objImageBase.getX() + objImageBase.getWidth()*88/100 - imgArrowWidth/2;
		objImageArrowRight = new LDImage(texturearrow, (int)x, (int)y, imgArrowWidth, imgArrowHeight);

		//Generamos un color.
		color = new Color(1.0f, 1.0f, 1.0f, 1.0f);

		//Generamos los rectangulos.
		int rect_x =(int)(gc.getWidth()/4.5f);
		this.rect_left = new Rectangle(0, 0, rect_x, gameController.getHeight());
		this.rect_center = new Rectangle(gameController.getWidth()/4, objImageBase.getY(), gameController.getWidth()/2, gameController.getHeight()/3.25f);
		this.rect_right = new Rectangle(gameController.getWidth() - rect_x, 0, rect_x, gameController.getHeight());

		//Texto por defecto.
		toCenter(1);
	}

	public Rectangle getRectangleLeft()
	{
		return this.rect_left;
	}

	public Rectangle getRectangleCenter()
	{
		return this.rect_center;
	}

	public Rectangle getRectangleRight()
	{
		return this.rect_right;
	}

	private void toLeft(int c)
	{
		// The singular string key is used when the count is 1, and the count fills the format
		// placeholder.
		objTextCenter.setText( String.format(Locale.getDefault(), LDLenguageManager.getString( (c==1) ? "game_order_left_one" : "game_order_left" ), c));
		// The pair of arrow scales encodes the direction: left (-1,-1), centre (1,-1), right
		// (1,1), where -1 mirrors the texture.
		objImageArrowLeft.setScaleX(-1);
		objImageArrowRight.setScaleX(-1);
	}

	private void toCenter(int c)
	{
		objTextCenter.setText( String.format(Locale.getDefault(), LDLenguageManager.getString( (c==1) ? "game_order_center_one" : "game_order_center" ), c));
		objImageArrowLeft.setScaleX(1);
		objImageArrowRight.setScaleX(-1);
	}

	private void toRight(int c)
	{
		objTextCenter.setText( String.format(Locale.getDefault(), LDLenguageManager.getString( (c==1) ? "game_order_right_one" : "game_order_right" ), c));
		objImageArrowLeft.setScaleX(1);
		objImageArrowRight.setScaleX(1);
	}

	public int getOrdenValue()
	{
		return this.direction;
	}

	public int getOrderCards()
	{
		return this.cards;
	}

	public void generateAndShowOrder()
	{
		//Genera la direccion y cartas.
		this.direction = ORDER_LEFT + gameController.getRandom().nextInt(3);
		// number is 0 to 99: 0 to 65 gives 1 card (66%), 66 to 90 gives 2 (25%), and 91 to 99
		// gives 3 (9%).
		int number = gameController.getRandom().nextInt(100);
		if(number <= 65)
			this.cards = 1;
		else if(number <= 90)
			this.cards = 2;
		else
			this.cards = 3;

		//Genera los textos.
		switch(direction)
		{
			case ORDER_CENTER: toCenter(cards); break;
			case ORDER_LEFT: toLeft(cards); break;
			case ORDER_RIGHT: toRight(cards); break;
		}

		//Empezamos con la animacion
		isAnimating = true;
		// Resetting alpha means each new order fades in from invisible, even if the previous one
		// was still on screen.
		alpha = 0;
		isShowing = true;

		//Indicamos que hay un nuevo orden.
		gameController.newOrder(this.direction);
	}

	public boolean isVisible()
	{
		return this.isVisible;
	}

	public void hideOrder()
	{
		isAnimating = true;
		// Alpha is left as it is, so the fade-out starts from the current value, even partway
		// through a fade-in.
		isShowing = false;
	}

	public void onUpdate(float delta)
	{
		if(isAnimating)
		{
			if(isShowing)
			{
				alpha += ALPHA_SPEED * delta;
				if(alpha >= 1)
				{
					alpha = 1;
					isAnimating = false;
				}
			}
			else
			{
				alpha -= ALPHA_SPEED * delta;
				if(alpha <= 0)
				{
					alpha = 0;
					isAnimating = false;
				}
			}
		}

		// Visibility is derived only here, so a freshly generated order stays hidden until the
		// next onUpdate raises alpha above 0.
		this.isVisible = (alpha > 0);
	}

	public void onDraw(Batch batch, ShapeRenderer shape)
	{
		if(isVisible)
		{
			//Guarda color inicial
			Color old = batch.getColor().cpy();
			this.color.a = alpha;
			batch.setColor(this.color);

			objImageBase.onDraw(batch, shape, 0);
			objImageArrowLeft.onDraw(batch, shape, 0);
			objImageArrowRight.onDraw(batch, shape, 0);
			// The text gets the alpha directly rather than relying only on the batch tint.
			objTextCenter.setAlpha(alpha);
			objTextCenter.onDraw(batch, shape, 0);

			//Forzar el refresco con la nueva posicion antes de cambiar el color.
			batch.end();
			batch.begin();
			batch.setColor(old);
		}
	}
}

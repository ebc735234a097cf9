/*
 * Models a player seated in one of four screen zones. It holds the hand (list_cards) and the cards
 * taken for the current order (list_cards_taken), fans the hand around the zone's anchor point,
 * and draws an arm texture that pivots at the screen centre. The constructor derives the anchor,
 * the card rotation and an arm angle from the zone and the offset inside the controller's game
 * rectangle, and setTextureArm then sizes and places the arm. addCard and removeCard re-run
 * orderCards, which gives every hand card a new animation target. onUpdate and onDraw must run
 * each frame to move and render both lists.
 */
package com.allelin.chanchova.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

public abstract class GamePlayerBase
{
	// Indica la zona del jugador.
	public static final int ZONE_BOT 	= 0;
	public static final int ZONE_LEFT 	= 1;
	public static final int ZONE_TOP 	= 2;
	public static final int ZONE_RIGHT 	= 3;

	// Los atributos.
	protected int player_zone;
	private int player_id;
	protected GameController gameController;
	protected ArrayList<GameCard> list_cards;
	protected ArrayList<GameCard> list_cards_taken;
	protected TextureRegion imgArm;
	protected int x, y, rotation, arm_rotation, arm_width, arm_height;
	/**
	 * The arm_extra offsets are added to the arm's position and origin when drawing, and any
	 * non-zero offset makes isArmInEffect true. The _start values hold the initial offsets
	 * computed in setTextureArm.
	 */
	protected float arm_x, arm_y, arm_origin_x, arm_extra_x, arm_extra_y = 0, arm_extra_x_start, arm_extra_y_start;
	protected int cards_taken = 0;
	protected boolean showArm = false;
	protected boolean armArrivedInCenter = false;
	private int real_rotation;

	public GamePlayerBase(GameController gc, TextureRegion texture_arm, int id, int zone, int position)
	{
		this.gameController = gc;
		this.player_id = id;
		this.player_zone = zone;
		this.imgArm = texture_arm;

		// position is an offset along the zone's edge: vertical for the left and right zones,
		// horizontal for the top and bottom zones.
		this.x = (int)gc.getGameRectangle().getX();
		this.y = (int)gc.getGameRectangle().getY();
		if(zone == ZONE_LEFT || zone == ZONE_RIGHT) {
			this.y += position;
		} else {
			this.x += position;
		}

		switch(zone)
		{
			case ZONE_BOT:   {
				this.rotation = 0;
				break;
			}
			case ZONE_LEFT:  {
				// The left hand is moved 30% of a card width outside the rectangle. The right and
				// top hands are placed so that 70% of a card lies inside the far edge, and the
				// rotation turns the cards toward each player.
				this.x -= (int)(gc.getCardWidth()*0.3f);
				this.rotation = 270;
				break;
			}
			case ZONE_RIGHT: {
				this.rotation = 90;
				this.x += (int)(gc.getGameRectangle().getWidth() - gc.getCardWidth()*0.7f);
				break;
			}
			case ZONE_TOP:   {
				this.rotation = 180;
				this.y += (int)(gc.getGameRectangle().getHeight() - gc.getCardHeight()*0.7f);
				break;
			}
		}

		//Fem con les llistes.
		this.list_cards = new ArrayList<GameCard>();
		this.list_cards_taken = new ArrayList<GameCard>();

		//ARM
		int ww = gc.getWidth() / 2;
		int hh = gc.getHeight() / 2;
		// With the arguments given as (dx, dy), the angle is measured from the vertical axis. An
		// anchor straight below the centre gives 0, and one level with it on the left gives 90.
		this.real_rotation = (int)Math.toDegrees( Math.atan2(ww - this.x, hh - this.y) );

		//Lo ponemos postivo y lo truncamos.
		this.real_rotation = (int)(this.real_rotation + Math.ceil(-this.real_rotation/360) * 360);

		//Jugadores laterales: giramos 180 grados.
		if(zone == ZONE_LEFT || zone == ZONE_RIGHT ) {
			// Side players get the angle turned half a circle, kept within 0 to 359.
			this.real_rotation = (this.real_rotation+180) % 360;
		}

		//Reflejamos la rotacion respecto al eje de cada zona.
		switch(zone)
		{
			case ZONE_LEFT: {
				int sumar = this.real_rotation - 180 - 90;
				this.real_rotation = this.real_rotation - sumar*2;
				break;
			}
			case ZONE_TOP: {
				int sumar = this.real_rotation - 90 - 90;
				this.real_rotation = this.real_rotation - sumar*2;
				break;
			}
			case ZONE_RIGHT: {
				int sumar = this.real_rotation - 360-90;
				this.real_rotation = this.real_rotation - sumar*2;
				this.real_rotation = ((this.real_rotation + 360) % 360);
				break;
			}
		}

		this.setTextureArm(texture_arm);
	}

	public int getPlayerZone()
	{
		return this.player_zone;
	}

	public void setTextureArm(TextureRegion arm)
	{
		//Update fields.
		this.imgArm = arm;

		//Calcula las posiciones.
		int dif = this.gameController.getWidth()*8/100;

		//Calcula Alto
		int h = this.gameController.getHeight() * 35/100;
		int w = (int)(this.imgArm.getRegionWidth() * (h / (float)this.imgArm.getRegionHeight()));
		this.arm_height = h;
		this.arm_width = w;

		//Calculem les posicions.
		this.arm_x = this.gameController.getWidth()*50/100 + dif - this.arm_width;
		this.arm_y = (this.gameController.getHeight()-this.arm_height)/2;
		this.arm_rotation = (this.real_rotation+90)%360;
		this.arm_origin_x = this.arm_width - dif;

		//Pone inici animacio.
		this.arm_extra_x_start = this.gameController.getWidth()*55/100;
		this.arm_extra_y_start = this.gameController.getHeight()*55/100;
		// The current offsets are zeroed, so after a texture change the arm is not in effect until
		// they are moved.
		this.arm_extra_y = 0;
		this.arm_extra_x = 0;
	}

	public TextureRegion getTextureArm()
	{
		return this.imgArm;
	}

	public void showArm(boolean s) {
		this.showArm = s;
	}

	public void showArm() {
		this.showArm = true;
	}

	protected void setArmArrivedInCenter()
	{
		this.armArrivedInCenter = true;
	}

	public boolean isArmArrivedInCenter()
	{
		return this.armArrivedInCenter;
	}

	public void reset()
	{
		this.showArm = false;
		this.armArrivedInCenter = false;
	}

	public void resetCardTaken()
	{
		this.cards_taken = 0;
	}

	public void addCardTaken() {
		this.cards_taken++;
	}

	public int getCardTaken()
	{
		return this.cards_taken;
	}

	public void getCardsOrder(ArrayList<GameCard> list)
	{
		// The taken cards move into the caller's list and this player's list is emptied, so a
		// second call adds nothing.
		list.addAll( list_cards_taken );
		list_cards_taken.clear();
	}

	public ArrayList<GameCard> getListCards()
	{
		return list_cards;
	}

	public void cleanLists()
	{
		list_cards.clear();
		list_cards_taken.clear();
	}

	public void removeCard(GameCard card)
	{
		list_cards.remove( card );
		this.orderCards();
	}

	public void addCard(GameCard card)
	{
		list_cards.add(card);
		this.orderCards();
	}

	public boolean haveAllCardsOk()
	{
		// True only with exactly four cards that all share one id. The first card supplies the
		// reference id, replacing the -1 start value.
		if(list_cards.size() == 4)
		{
			int id = -1;
			for(GameCard card : list_cards)
			{
				if(id == -1) id = card.getId();
				if(id != card.getId()) return false;
			}

			return true;
		}

		return false;
	}

	public boolean isArmInEffect()
	{
		return this.arm_extra_x != 0 || this.arm_extra_y != 0;
	}

	public void removeCardOrder(GameCard card)
	{
		this.list_cards_taken.remove( card );
	}

	public void addCardOrder(GameCard card)
	{
		this.list_cards_taken.add( card );
	}

	protected void orderCards()
	{
		// rot_sep is the total fan angle: 30 for two or three cards and 34 for four or more,
		// negated in the right zone. Starting at rotation - rot_sep/n and stepping by rot_sep/n, a
		// bottom hand of three cards gets 350, 360 and 370; integer division makes four cards 352,
		// 360, 368 and 376. One card keeps the zone rotation with no step.
		int rot_add = 0;
		int rot_sep = 0;
		int x_add = 0;
		int totalCards = this.list_cards.size();

		//Determina el movimiento que tendra que hacer.
		rot_add = this.rotation;
		switch(totalCards)
		{
			case 1: {
				break;
			}
			case 2: {
				rot_sep = player_zone == ZONE_RIGHT ? -1 : 1;
				rot_sep = rot_sep * 30;
				rot_add = (rot_sep / 2);
				rot_add = (this.rotation - rot_add + 360) % 360;

				x_add = this.gameController.getCardWidth()/3;
				break;
			}
			case 3: {
				rot_sep = player_zone == ZONE_RIGHT ? -1 : 1;
				rot_sep = rot_sep * 30;
				rot_add = (rot_sep / 3);
				rot_add = (this.rotation - rot_add + 360) % 360;

				x_add = this.gameController.getCardWidth()/4;
				break;
			}
			default:
			{
				rot_sep = player_zone == ZONE_RIGHT ? -1 : 1;
				rot_sep = rot_sep * 34;
				rot_add = (rot_sep / 4);
				rot_add = (this.rotation - rot_add + 360) % 360;

				x_add = this.gameController.getCardWidth()/6;
				break;
			}
		}

		//Calcula las posiciones.
		int size = this.gameController.getCardWidth() + (totalCards-1)*x_add;
		int init_pos;
		if(this.player_zone == ZONE_LEFT || this.player_zone == ZONE_RIGHT)
			init_pos = y;
		else
			init_pos = x;

		//Calcula las pos.
		init_pos = init_pos - (size/2);

		//Centra la posicion.
		//Calcula la rotacion secundaria.
		for(GameCard card : list_cards)
		{
			// Side zones keep x fixed and spread the cards along y, while top and bottom zones
			// keep y fixed and spread along x.
			card.setObjetive(
				(this.player_zone == ZONE_LEFT || this.player_zone == ZONE_RIGHT) ? this.x : init_pos,
				(this.player_zone == ZONE_TOP || this.player_zone == ZONE_BOT) ? this.y : init_pos,
				rot_add);

			init_pos += x_add;
			rot_add += (rot_sep / totalCards);
		}
	}

	public void onUpdate(float delta)
	{
		for(GameCard card : list_cards)
		{
			card.onUpdate(delta);
		}
		// Taken cards are updated too, so the moves set for them finish after they leave the hand.
		for(GameCard card : list_cards_taken)
		{
			card.onUpdate(delta);
		}
	}

	public void onDraw(Batch batch, ShapeRenderer shape)
	{
		for(GameCard card : list_cards)
		{
			card.onDraw(batch, shape);
		}
		// Taken cards are drawn after the hand, so they appear on top.
		for(GameCard card : list_cards_taken)
		{
			card.onDraw(batch, shape);
		}
	}

	public void onDrawArm(Batch batch, ShapeRenderer shape)
	{
		if(this.showArm)
		{
			// The offset is added to both the draw position and the origin, so the on-screen pivot
			// shifts by twice the offset.
			batch.draw(
				this.imgArm,
				this.arm_x + arm_extra_x,
				this.arm_y + arm_extra_y,
				this.arm_origin_x + arm_extra_x,
				this.arm_height/2 + arm_extra_y,
				this.arm_width,
				this.arm_height,
				1,
				1,
				this.arm_rotation
			);
		}
	}
}

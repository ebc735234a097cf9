/*
 * Keeps the pile of cards lying on the table, placing each added card near the centre with a
 * random offset and rotation and hiding it. addPlayerCard asks the order manager for a direction:
 * centre cards join this pile, while left and right cards get a corner target and go to the player
 * through addCardOrder. getNextCard deals from the end of the list, and mixCards reorders it in
 * place. Each frame, onUpdate and onDraw pass through to every card in list order.
 */
package com.allelin.chanchova.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

public class GameDesk
{
	private GameController gameController;
	/**
	 * Pile order matters: the last element is the next card getNextCard returns, and it is drawn
	 * last.
	 */
	private ArrayList<GameCard> list_cards;

	public GameDesk(GameController gamec)
	{
		this.gameController = gamec;
		list_cards = new ArrayList<GameCard>();
	}

	public void removeRandomCards()
	{
		// Picks one card at random, then removes every card sharing its id, not just that one.
		int random = this.gameController.getRandom().nextInt(this.list_cards.size());
		int id = this.list_cards.get(random).getId();

		for(int i=0; i<=this.list_cards.size()-1; i++) {
			if(this.list_cards.get(i).getId() == id) {
				this.list_cards.remove(i);
				// Steps back so the element shifted into slot i after removal is also checked.
				--i;
			}
		}
	}

	public void addInitialCard(GameCard card)
	{
		//Calcula las posiciones.
		int extraX = this.gameController.getWidth()*8/100;
		int extraY = this.gameController.getHeight()*10/100;
		// Offset is Math.random()*extraX-extraX/2, e.g. width 800 gives extraX 64 and an offset in
		// [-32, 32) before truncation.
		int x = (this.gameController.getWidth()-this.gameController.getCardWidth())/2 + (int)(Math.random()*extraX-extraX/2);
		int y = this.gameController.getHeight()*52/100-this.gameController.getCardHeight()/2 + (int)(Math.random()*extraY-extraY/2);
		int rot = (int)(Math.random()*360);

		//Updatea y coloca las posiciones.
		card.setPosition(x, y);
		// Placed immediately and then mixed, unlike addCardCenter, which only sets a target and
		// leaves the order alone.
		card.setRotation(rot);
		card.hide();

		//Updatea el aside
		this.list_cards.add(card);

		//Mix cards
		this.mixCards();
	}

	public void addCardCenter(GamePlayerBase player, GameCard card)
	{
		//Calcula las posiciones.
		int extraX = this.gameController.getWidth()*8/100;
		int extraY = this.gameController.getHeight()*10/100;
		int x = (this.gameController.getWidth()-this.gameController.getCardWidth())/2 + (int)(Math.random()*extraX-extraX/2);
		int y = this.gameController.getHeight()*52/100-this.gameController.getCardHeight()/2 + (int)(Math.random()*extraY-extraY/2);
		int rot = (int)(Math.random()*360);

		//Updatea y coloca las posiciones.
		card.setObjetive(x, y, rot);
		card.hide();

		//Updatea el aside
		this.list_cards.add(card);
	}

	private void addCardLeft(GamePlayerBase player, GameCard card)
	{
		//Calcula las posiciones.
		int x = this.gameController.getWidth()*10/100;
		int y = this.gameController.getHeight()*10/100;
		int rot = (int)(Math.random()*360);

		//Updatea y coloca las posiciones.
		card.setObjetive(x, y, rot);
		card.hide();

		// The card goes to the player, not to this pile.
		player.addCardOrder(card);
	}

	private void addCardRight(GamePlayerBase player, GameCard card)
	{
		//Calcula las posiciones.
		int x = this.gameController.getWidth()*90/100 - card.getWidth();
		int y = this.gameController.getHeight()*10/100;
		int rot = (int)(Math.random()*360);

		//Updatea y coloca las posiciones.
		card.setObjetive(x, y, rot);
		card.hide();

		player.addCardOrder(card);
	}

	public void addPlayerCard(GamePlayerBase p, GameCard card)
	{
		//Calculamos les direcciones.
		int direction = this.gameController.getGameOrderManager().getOrdenValue();
		// Any other direction value places the card nowhere.
		switch(direction)
		{
			case GameOrderManager.ORDER_CENTER: {
				this.addCardCenter(p, card);
				break;
			}
			case GameOrderManager.ORDER_LEFT: {
				this.addCardLeft(p, card);
				break;
			}
			case GameOrderManager.ORDER_RIGHT: {
				this.addCardRight(p, card);
				break;
			}
		}
	}

	public void mixCards()
	{
		if(this.list_cards.size() > 1) {
			for(int i=0; i<50; i++) {
				// Index ranges 0..size-2, so each step moves some card other than the last to the
				// end; with two cards every step swaps them, and 50 steps restore the original
				// order.
				int index = (int)(Math.random()*(this.list_cards.size()-1));
				GameCard temp = this.list_cards.get(index);
				this.list_cards.remove(index);
				this.list_cards.add(temp);
			}
		}
	}

	public int getTotalCards()
	{
		return this.list_cards.size();
	}

	public GameCard getNextCard()
	{
		GameCard card = null;
		if(this.getTotalCards() == 0)
			return null;

		//Lo copiamos y lo eliminamos el siguiente.
		card = this.list_cards.get(this.list_cards.size()-1);
		// Removes by object rather than by index.
		this.list_cards.remove( card );

		return card;
	}

	public void onUpdate(float delta)
	{
		for(GameCard c : list_cards)
		{
			c.onUpdate(delta);
		}
	}

	public void onDraw(Batch batch, ShapeRenderer shape)
	{
		for(GameCard c : list_cards)
		{
			c.onDraw(batch, shape);
		}
	}
}

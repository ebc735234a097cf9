/*
 * Keeps a human player's hand of face-up cards that can be dragged by touch. At most one card is
 * held at a time. Touch down picks the first touched card and records the grab offset, touch move
 * drags it, and touch up asks the controller whether the drop point is accepted. The held card is
 * left out of the row layout and drawn after the rest of the hand. Once the round is finished, any
 * touch event releases the held card.
 */
package com.allelin.chanchova.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class GamePlayerHuman extends GamePlayerBase {
	private GameCard card_hold;
	private int card_hold_x;
	private int card_hold_y;

	public GamePlayerHuman(GameController gameController, TextureRegion textureArm, int playerId, int playerZone, int playerZonePosition) {
		super(gameController, textureArm, playerId, playerZone, playerZonePosition);				
	}
	
	@Override
	public void addCard(GameCard card) {
		super.addCard(card);
		card.show();
	}

	@Override
	protected void orderCards() {
		// The width counts every card in the list, including a held one. For example, 4 cards of
		// width 100 with x = 500 start the row at 300.
		int tmpX = x - (list_cards.size() * gameController.getCardWidth()) / 2;
		for (GameCard card : list_cards) {
			if (card != card_hold) {
				card.setObjetive(tmpX, y, rotation);
				tmpX += gameController.getCardWidth();
			}
		}
	}
	
	private void setCardHold(GameCard card) {
		card_hold = card;
		if (card_hold != null) {
			card_hold.cancelObjetive();
		}
	}
	
	@Override
	public void showArm() {
		super.showArm();
	}
	
	private void unholdCard() {
		if (card_hold != null) {
			card_hold.show();
			setCardHold(null);
			orderCards();
		}
	}
	
	public void onTouchDown(int x, int y, int pointer, int button) {
        if (!gameController.isRoundFinished()) {
			unholdCard();
					
			for (GameCard card : list_cards) {
				if (card.isTouched(x, y)) {
					setCardHold(card);
					card_hold.hide();
					// Storing the offset between the card origin and the touch point keeps the
					// card from jumping under the finger while it is dragged.
					card_hold_x = card.getX() - x;
					card_hold_y = card.getY() - y;
					return;
				}
			}
        } else {
        	unholdCard();
        }		
	}

	public void onTouchMove(int x, int y, int pointer) {
		if (gameController.isRoundFinished()) {
			unholdCard();
		} else if (card_hold != null) {
			card_hold.setPosition(card_hold_x + x, card_hold_y + y);
		}
	}

	public boolean onTouchUp(int x, int y, int pointer, int button) {
        if (gameController.isRoundFinished()) {
        	unholdCard();
        } else if (card_hold != null) {
			if (gameController.checkCardZone(this, card_hold)) {
				//El jugador la solto adentro de la mesa - Remueve la carta de la lista
				card_hold = null;
				orderCards(); // Reinicia todas las cartas
			}
			
			//No la solto en la mesa entonces reinicia la carta
			unholdCard();
			// The return is true whenever a card was held during a running round, whether or not
			// the drop was accepted.
			return true;
				
		}
		return false;			
	}
	
	@Override
	public void onDraw(Batch batch, ShapeRenderer shape) {
		super.onDraw(batch, shape);
		if (card_hold != null) card_hold.onDraw(batch, shape);
	}
}

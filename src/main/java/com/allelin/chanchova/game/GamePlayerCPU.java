package com.allelin.chanchova.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GamePlayerCPU extends GamePlayerBase {
	public static float TIEMPO_RETRASO_MINIMO = 0.3f;
	public static float TIEMPO_RETRASO_MAXIMO = 1.4f;
	public static float TIEMPO_REACCION_MINIMO = 0.3f;
	public static float TIEMPO_REACCION_MAXIMO = 0.4f;

	private boolean moving_arm = false;
	private boolean waiting_controller = false;
	private boolean table_touching = false;
	private boolean fast = false;
	private float arm_counter;
	private float arm_delay;
	private float arm_speed;
	private float arm_total_time; // Tiempo total del movimiento del brazo
	
	public GamePlayerCPU(GameController gameController, TextureRegion textureArm, int playerId, int playerZone, int playerZonePosition) {
		super(gameController, textureArm, playerId, playerZone, playerZonePosition);		
	}
	
	/**
	 * Chooses numberCards cards from the hand and moves each one with removeCard then
	 * addCardOrder. Cards whose id differs from the most repeated one go first, so repeated cards
	 * stay in the hand.
	 */
	public void processOrder(int numberCards) {
		
		// Buscar en la mano que carta tiene la mayor repeticiones
		int save_id = -1;
		int count;
		int save_count = 0;
		
		// Each card counts only its own later duplicates, so the first copy of an id gets the full
		// count. Because of >=, ties go to the later id: with ids A,B the result is B with count
		// 1. An empty hand leaves save_id -1 and save_count 0.
		for(int i = 0; i <= list_cards.size()-1; i++) {
			count = 1;
			for(int u = i+1; u <= list_cards.size()-1; u++) {
				if (list_cards.get(u).getId() == list_cards.get(i).getId()) {
					count++;
				}
			}
			if (count >= save_count) {
				save_count = count;
				save_id = list_cards.get(i).getId();
			}
		}
		
		GameCard temp;
		int index;
		
		if (numberCards == 3) {
			//A) 3 cartas: se eligen al azar
			for(int i=0; i<numberCards;i++) {
				index = gameController.getRandom().nextInt(list_cards.size());
				temp = list_cards.get(index);		
				removeCard(temp);
				addCardOrder(temp);
			}
		} else if (numberCards == 2) {
			//B) 2 cartas:
			if (save_count == 1) {
				//-si no tengo repetidas entonces paso 2 cartas al azar
				for(int i=0; i<numberCards;i++) {
					index = gameController.getRandom().nextInt(list_cards.size());
					temp = list_cards.get(index);
					removeCard(temp);
					addCardOrder(temp);
				}
			} else if (save_count == 2) {
				//-si tengo 2 repetidas entonces paso la primera carta distinta a la repetida
				for(int i=0; i<= list_cards.size()-1;i++) {
					if (list_cards.get(i).getId() != save_id) {
						temp = list_cards.get(i);
						removeCard(temp);
						addCardOrder(temp);
						break;
					}
				}
			} else if (save_count == 3) {
				//-si tengo 3 cartas repetidas entonces paso una carta distinta y otra al azar
				for(int i=0; i<= list_cards.size()-1;i++) {
					if (list_cards.get(i).getId() != save_id) {
						temp = list_cards.get(i);
						removeCard(temp);
						addCardOrder(temp);
						break;
					}
				}
				index = gameController.getRandom().nextInt(list_cards.size());
				temp = list_cards.get(index);
				removeCard(temp);
				addCardOrder(temp);
			} else {
				for(int i=0; i<numberCards;i++) {
					index = gameController.getRandom().nextInt(list_cards.size());
					temp = list_cards.get(index);
					removeCard(temp);
					addCardOrder(temp);
				}
			}
		} else if (numberCards == 1) {
			//C) 1 carta: paso una carta distinta a la mas repetida, si no hay, una al azar
			boolean select = false;	
			for(int i=0; i<= list_cards.size()-1;i++) {
				if (list_cards.get(i).getId() != save_id) {
					temp = list_cards.get(i);
					removeCard(temp);
					addCardOrder(temp);
					select = true;
					break;
				}
			}
			// The hand holds only copies of save_id, so a random card is passed instead.
			if (!select) {
				for(int i=0; i<numberCards;i++) {
					index = gameController.getRandom().nextInt(list_cards.size());
					temp = list_cards.get(index);
					removeCard(temp);
					addCardOrder(temp);
				}
			}
			
		}
		
		//Si faltan cartas por pasar, se completan al azar
		if (list_cards_taken.size()<numberCards) {
			for(int i=list_cards_taken.size(); i<numberCards;i++) {
				index = gameController.getRandom().nextInt(list_cards.size());
				temp = list_cards.get(index);
				removeCard(temp);
				addCardOrder(temp);
			}
		}		
	}
	
	@Override
	public void reset() {
		super.reset();
		moving_arm = false;
		waiting_controller = false;
		table_touching = false;
		fast = false;
	}

	
	// Como llega el brazo a la mesa
	private void touchCenter() {					
		switch (player_zone) {
		case ZONE_BOT: arm_extra_y = -arm_extra_y_start; break;
		case ZONE_LEFT: arm_extra_x = -arm_extra_x_start; break;
		case ZONE_TOP: arm_extra_y = arm_extra_y_start; break;
		case ZONE_RIGHT: arm_extra_x = arm_extra_x_start; break;
		default: break;
		}
		
		moving_arm = true; //Pone en movimiento el brazo
		
		//Retraso aleatorio antes de mover el brazo
		arm_delay = TIEMPO_RETRASO_MINIMO +
				gameController.getRandom().nextFloat()*(TIEMPO_RETRASO_MAXIMO-TIEMPO_RETRASO_MINIMO);
		if (fast) {
		}
		
		//Tiempo de reaccion del brazo (ahi comienza el movimiento arriba / abajo)
		arm_counter = TIEMPO_REACCION_MINIMO +
				gameController.getRandom().nextFloat()*(TIEMPO_REACCION_MAXIMO-TIEMPO_REACCION_MINIMO);
		
		// The speed is chosen so the offset reaches 0 exactly when arm_counter runs out. For
		// example, an offset of 100 with a counter of 0.4 gives -250 per second.
		if (player_zone == ZONE_RIGHT || player_zone == ZONE_LEFT) {
			arm_speed = arm_extra_x / arm_counter;
		} else {
			arm_speed = arm_extra_y / arm_counter;
		}
		
		arm_speed *= -1;		
		table_touching = true;
		// Fixed when the touch starts, unlike getArmRemainTime, which counts down.
		arm_total_time = arm_delay + arm_counter; //Tiempo de todo el movimiento		
	}
	
	public float getArmTotalTime() {
		return arm_total_time;
	}
	
	public float getArmRemainTime() {
		return arm_delay + arm_counter;
	}
	
	// Actualiza el movimiento del brazo
	@Override
	public void onUpdate(float delta) {
		super.onUpdate(delta);
		
		// table_touching stays true after arrival, so a CPU arm touches at most once until
		// reset().
		if (!moving_arm && !table_touching) {
			// Si el controller lo mando a tocar
			if (gameController.getArmInCenter() != 0 && !waiting_controller) {
				touchCenter();
			} else if (haveAllCardsOk()) {
				// Si se puede golpear mas rapido				
				fast = true;
				touchCenter();
			}
			
		} else if (arm_counter > 0) {
			// Tiempos de reaccion (arriba/abajo)
			if (arm_delay > 0) {
				arm_delay -= delta;
				if (arm_delay <= 0) {
					arm_delay = 0;
					// Termino el retraso - avisarle al controller
					gameController.addArmToList(this);
				}
			} else {
				if (player_zone == ZONE_RIGHT || player_zone == ZONE_LEFT) {
					arm_extra_x += arm_speed * delta;
				} else {
					arm_extra_y += arm_speed * delta;
				}
				
				arm_counter -= delta;				
				if (arm_counter <= 0) {
					//El brazo llego al centro
					arm_counter = 0;
					arm_extra_x = 0;
					arm_extra_y = 0;
					moving_arm = false;					
					// Blocks another controller-triggered touch until reset().
					waiting_controller = true;
					setArmArrivedInCenter();
					gameController.onArmArrivedCenter();
					
					if (fast) {
						// mostrar las cartas
						for (GameCard card : list_cards) {
							card.show();
						}
					}
				}
			}
		}		
	}
}

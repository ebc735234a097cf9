package com.allelin.chanchova.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.allelin.chanchova.screen.ScreenGame;
import com.allelin.chanchova.utils.ConfigManager;
import com.allelin.library.managers.LDAssets;
import com.allelin.library.managers.LDLenguageManager;

import java.util.ArrayList;
import java.util.Random;

/*******************************************************************************
 * Controla la partida: reparte, da las ordenes, pasa las cartas y decide quien
 * pierde cuando todos los brazos estan en el centro.
 */
public class GameController {
	//Cartas de cada jugador
	private static final int CARDS_PLAYER = 4;
	//Espera entre el fin de una orden y la siguiente (segundos)
	private static final float TIME_NEXT_ORDER = 1.5f;

	//Palos y numeros de la baraja española
	private static final String[] SUITS = {"bastos", "copas", "espadas", "oros"};
	private static final int[] RANKS = {1, 2, 3, 4, 5, 6, 7, 10, 11, 12};

	//Zonas de las CPUs alrededor de la mesa segun su cantidad (en el sentido del reloj)
	private static final int[][] SEATS = {
		{GamePlayerBase.ZONE_TOP},
		{GamePlayerBase.ZONE_LEFT, GamePlayerBase.ZONE_RIGHT},
		{GamePlayerBase.ZONE_LEFT, GamePlayerBase.ZONE_TOP, GamePlayerBase.ZONE_RIGHT},
		{GamePlayerBase.ZONE_LEFT, GamePlayerBase.ZONE_TOP, GamePlayerBase.ZONE_TOP, GamePlayerBase.ZONE_RIGHT},
		{GamePlayerBase.ZONE_LEFT, GamePlayerBase.ZONE_TOP, GamePlayerBase.ZONE_TOP, GamePlayerBase.ZONE_TOP, GamePlayerBase.ZONE_RIGHT},
		{GamePlayerBase.ZONE_LEFT, GamePlayerBase.ZONE_LEFT, GamePlayerBase.ZONE_TOP, GamePlayerBase.ZONE_TOP, GamePlayerBase.ZONE_RIGHT, GamePlayerBase.ZONE_RIGHT}
	};

	//Tiempos de retraso y reaccion de las CPUs por dificultad (facil, normal, dificil)
	private static final float[][] CPU_TIMES = {
		{0.6f, 2.8f, 0.45f, 0.6f},
		{0.3f, 1.4f, 0.3f, 0.4f},
		{0.15f, 0.7f, 0.2f, 0.3f}
	};

	private ScreenGame screen;
	private ConfigManager configManager;
	private Random random = new Random();
	private int cardWidth, cardHeight;

	ArrayList<GamePlayerBase> list_players = new ArrayList<GamePlayerBase>();
	GamePlayerHuman human;
	GameDesk desk;
	private GameOrderManager orderManager;
	private ArrayList<GamePlayerBase> list_arms = new ArrayList<GamePlayerBase>();
	private ArrayList<GameTimer> list_timers = new ArrayList<GameTimer>();
	private GameTimer timerNextOrder;

	private int cpus_ready;				//CPUs que ya pasaron sus cartas
	private int arms_arrived;			//Brazos que llegaron al centro
	private boolean order_open = false;
	private boolean game_over = false;
	private boolean started = false;
	private boolean pause = false;
	private float time_played = 0;		//Segundos jugados

	public GameController(ScreenGame screen) {
		this.screen = screen;
		this.configManager = screen.getConfigManager();

		//Tiempos de las CPUs segun la dificultad
		float[] times = CPU_TIMES[screen.getDifficultyCPU()];
		GamePlayerCPU.TIEMPO_RETRASO_MINIMO = times[0];
		GamePlayerCPU.TIEMPO_RETRASO_MAXIMO = times[1];
		GamePlayerCPU.TIEMPO_REACCION_MINIMO = times[2];
		GamePlayerCPU.TIEMPO_REACCION_MAXIMO = times[3];

		LDAssets assets = LDAssets.getManager();
		TextureAtlas atlasGUI = assets.getTextureAtlas("gui.atlas");
		TextureRegion cardBack = atlasGUI.findRegion("card_back");

		//Tamaño de las cartas segun la pantalla
		cardHeight = getHeight() * 22 / 100;
		cardWidth = (int) (cardBack.getRegionWidth() * ((float) cardHeight / cardBack.getRegionHeight()));

		desk = new GameDesk(this);
		orderManager = new GameOrderManager(this, assets.getImage("game_message_base.png"), atlasGUI.findRegion("game_arrow"));

		createPlayers();

		//La baraja: todas las cartas a la mesa y se quitan numeros hasta tener 4 por jugador
		for (String suit : SUITS) {
			TextureAtlas atlas = assets.getTextureAtlas(suit + ".atlas");
			for (int rank : RANKS) {
				desk.addInitialCard(new GameCard(cardBack, atlas.findRegion(String.valueOf(rank)),
						0, 0, cardWidth, cardHeight, rank));
			}
		}
		while (desk.getTotalCards() > CARDS_PLAYER * list_players.size())
			desk.removeRandomCards();

		//Repartir
		for (int i = 0; i < CARDS_PLAYER; i++) {
			for (GamePlayerBase player : list_players) {
				giveCard(player, desk.getNextCard());
			}
		}
		screen.playSound(screen.soundDealCard);

		timerNextOrder = new GameTimer(TIME_NEXT_ORDER, new GameTimer.GameTimerListener() {
			@Override
			public void onAction(GameTimer gameTimer) {
				if (getArmInCenter() == 0 && !game_over)
					orderManager.generateAndShowOrder();
			}
		});
		timerNextOrder.start();
	}

	//Sienta al humano abajo y a las CPUs en los lados de la mesa
	private void createPlayers() {
		Rectangle rect = getGameRectangle();
		human = new GamePlayerHuman(this, getArm(0), 0, GamePlayerBase.ZONE_BOT, (int) (rect.getWidth() / 2));
		list_players.add(human);

		int[] seats = SEATS[screen.getTotalCPU() - 1];
		for (int i = 0; i < seats.length; i++) {
			int zone = seats[i];
			//Cuantos hay en su lado y que lugar ocupa (izquierda: abajo-arriba, arriba: izquierda-derecha, derecha: arriba-abajo)
			int total = 0, index = 0;
			for (int j = 0; j < seats.length; j++) {
				if (seats[j] == zone) {
					if (j < i) index++;
					total++;
				}
			}
			if (zone == GamePlayerBase.ZONE_RIGHT) index = total - 1 - index;
			float side = (zone == GamePlayerBase.ZONE_TOP) ? rect.getWidth() : rect.getHeight();
			final GamePlayerCPU cpu = new GamePlayerCPU(this, getArm(i + 1), i + 1, zone, (int) (side * (index + 1) / (total + 1)));
			list_players.add(cpu);

			//Cada CPU pasa sus cartas despues de una espera al azar
			list_timers.add(new GameTimer(0, new GameTimer.GameTimerListener() {
				@Override
				public void onAction(GameTimer gameTimer) {
					if (order_open && getArmInCenter() == 0) {
						cpu.processOrder(orderManager.getOrderCards());
						cpus_ready++;
						checkOrderFinished();
					}
				}
			}));
		}
	}

	private TextureRegion getArm(int player) {
		return LDAssets.getManager().getImage("arm_" + (player + 1) + ".png");
	}

	private void giveCard(GamePlayerBase player, GameCard card) {
		player.addCard(card);
		if (player != human)
			card.hide();
	}

	public Random getRandom() {
		return random;
	}

	public int getWidth() {
		return screen.getWidth();
	}

	public int getHeight() {
		return screen.getHeight();
	}

	public int getCardWidth() {
		return cardWidth;
	}

	public int getCardHeight() {
		return cardHeight;
	}

	public Rectangle getGameRectangle() {
		return screen.getGameZoneRectangle();
	}

	public GameOrderManager getGameOrderManager() {
		return orderManager;
	}

	//=====================================================================================================================
	//	ORDENES
	//=====================================================================================================================
	//Nueva orden: el humano arrastra sus cartas y las CPUs eligen las suyas
	public void newOrder(int direction) {
		order_open = true;
		cpus_ready = 0;
		human.resetCardTaken();
		for (GameTimer timer : list_timers) {
			timer.setDelay(GamePlayerCPU.TIEMPO_RETRASO_MINIMO +
					random.nextFloat() * (GamePlayerCPU.TIEMPO_RETRASO_MAXIMO - GamePlayerCPU.TIEMPO_RETRASO_MINIMO));
			timer.start();
		}
	}

	//El humano solto una carta: si es en la zona de la orden la pasa
	public boolean checkCardZone(GamePlayerHuman player, GameCard card) {
		Rectangle zone;
		switch (orderManager.getOrdenValue()) {
			case GameOrderManager.ORDER_LEFT: zone = orderManager.getRectangleLeft(); break;
			case GameOrderManager.ORDER_RIGHT: zone = orderManager.getRectangleRight(); break;
			default: zone = orderManager.getRectangleCenter(); break;
		}

		if (!zone.contains(card.getX() + card.getWidth() / 2f, card.getY() + card.getHeight() / 2f))
			return false;

		player.removeCard(card);
		desk.addPlayerCard(player, card);
		player.addCardTaken();
		checkOrderFinished();
		return true;
	}

	public boolean isRoundFinished() {
		return !order_open || human.getCardTaken() >= orderManager.getOrderCards()
				|| getArmInCenter() != 0 || game_over;
	}

	//Cuando todos pasaron sus cartas, las cartas viajan
	private void checkOrderFinished() {
		if (!order_open || cpus_ready < list_timers.size() || human.getCardTaken() < orderManager.getOrderCards())
			return;

		order_open = false;
		orderManager.hideOrder();
		screen.playSound(screen.soundPutCard);

		int total = list_players.size();
		ArrayList<ArrayList<GameCard>> passed = new ArrayList<ArrayList<GameCard>>();
		for (GamePlayerBase player : list_players) {
			ArrayList<GameCard> list = new ArrayList<GameCard>();
			player.getCardsOrder(list);
			passed.add(list);
		}

		if (orderManager.getOrdenValue() == GameOrderManager.ORDER_CENTER) {
			//Al centro: se mezclan y cada uno toma tantas como dio
			for (int i = 0; i < total; i++) {
				for (GameCard card : passed.get(i))
					desk.addCardCenter(list_players.get(i), card);
			}
			desk.mixCards();
			for (GamePlayerBase player : list_players) {
				while (player.getListCards().size() < CARDS_PLAYER)
					giveCard(player, desk.getNextCard());
			}
		} else {
			//A la izquierda el siguiente en el sentido del reloj, a la derecha el anterior
			int step = (orderManager.getOrdenValue() == GameOrderManager.ORDER_LEFT) ? 1 : total - 1;
			for (int i = 0; i < total; i++) {
				for (GameCard card : passed.get(i))
					giveCard(list_players.get((i + step) % total), card);
			}
		}

		timerNextOrder.start();
	}

	//=====================================================================================================================
	//	CHANCHO
	//=====================================================================================================================
	public int getArmInCenter() {
		return list_arms.size();
	}

	public void addArmToList(GamePlayerBase player) {
		list_arms.add(player);
		player.showArm();
		orderManager.hideOrder();
	}

	public void onArmArrivedCenter() {
		arms_arrived++;
		screen.playSound(screen.soundTouchCenter);

		//Todos los brazos en el centro: pierde el ultimo
		if (arms_arrived == list_players.size() && !game_over) {
			game_over = true;
			boolean win = list_arms.get(list_arms.size() - 1) != human;
			if (win)
				configManager.newGameWin();
			else
				configManager.newGameLose();
			configManager.addGameTime(time_played);
			screen.gameFinished(win);
		}
	}

	//El humano toca el centro de la mesa
	private void touchCenter() {
		if (game_over || list_arms.contains(human))
			return;

		boolean chancho = getArmInCenter() != 0;
		for (GamePlayerBase player : list_players)
			chancho |= player.haveAllCardsOk();
		if (!chancho)
			return;

		addArmToList(human);
		human.setArmArrivedInCenter();
		onArmArrivedCenter();
	}

	//=====================================================================================================================
	//	PARTIDA
	//=====================================================================================================================
	public void gameAbbandon() {
		if (!game_over) {
			game_over = true;
			configManager.newGameAbandoned();
			configManager.addGameTime(time_played);
		}
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	public boolean inPause() {
		return pause;
	}

	public void onTouchDown(int x, int y, int pointer, int button) {
		human.onTouchDown(x, y, pointer, button);
		if (orderManager.getRectangleCenter().contains(x, y))
			touchCenter();
	}

	public void onTouchMove(int x, int y, int pointer) {
		human.onTouchMove(x, y, pointer);
	}

	public void onTouchUp(int x, int y, int pointer, int button) {
		human.onTouchUp(x, y, pointer, button);
	}

	public void onUpdate(float delta) {
		//El tutorial se muestra en la primera partida
		if (!started) {
			started = true;
			if (configManager.getStatistics(ConfigManager.STATISTICS_GAMES_PLAYED, 0) == 0)
				screen.showTutorial(LDLenguageManager.getString("game_tutorial_text"));
		}
		if (pause)
			return;

		if (!game_over)
			time_played += delta;

		timerNextOrder.onUpdate(delta);
		for (GameTimer timer : list_timers)
			timer.onUpdate(delta);

		desk.onUpdate(delta);
		for (GamePlayerBase player : list_players)
			player.onUpdate(delta);
		orderManager.onUpdate(delta);
	}

	public void onDraw(Batch batch, ShapeRenderer shape) {
		desk.onDraw(batch, shape);
		for (GamePlayerBase player : list_players)
			player.onDraw(batch, shape);
		for (GamePlayerBase player : list_players)
			player.onDrawArm(batch, shape);
		orderManager.onDraw(batch, shape);
	}
}

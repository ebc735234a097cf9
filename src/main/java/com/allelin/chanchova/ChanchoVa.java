package com.allelin.chanchova;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.allelin.chanchova.screen.ScreenGame;
import com.allelin.chanchova.screen.ScreenLoading;
import com.allelin.chanchova.screen.ScreenMainMenu;

/*******************************************************************************
 * Controla la interfaz del juego.
 * 
 */
public class ChanchoVa extends Game {
	/** Id de la pantalla de carga. */
	public static final int SCREEN_LOADING = 0;
	/** Id de la pantalla del menú principal. */
	public static final int SCREEN_MAIN_MENU = 1;
	/** Id de la pantalla del juego. */
	public static final int SCREEN_GAME = 2;

	/** La variable de batch. */
	private SpriteBatch batch;
	/** La variable de shape. */
	private ShapeRenderer shape;

	/** La manera en que el juego se comunica con la plataforma. */
	private PlataformInterface plataform;
	/** Define si se estableció la pantalla inicial. */
	private boolean setted = false;

	/** Crea el juego sin plataforma asociada. */
	public ChanchoVa() {
	}

	/***************************************************************************
	 * Generar el juego con el linguage propio de la plataforma.
	 * 
	 * @param p
	 *            El java bridge.
	 */
	public ChanchoVa(PlataformInterface p) {
		// Without a platform, plataform stays null. That is why every platform call below checks
		// it first.
		this();
		plataform = p;
	}

	@Override
	public void create() {
		// The back key is caught so the screens handle it, instead of the system closing the
		// activity.
		Gdx.input.setCatchBackKey(true);

		batch = new SpriteBatch();
		shape = new ShapeRenderer();
	}

	@Override
	public void dispose() {
		// Game.dispose hides the current screen before the batch and shape renderer it shares are
		// freed.
		super.dispose();
		batch.dispose();
		shape.dispose();
	}

	// Establecer la pantalla inicial cuando todos las variables están
	// a tiempo.
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// The first screen is set here rather than in create, once the size is known. setted
		// limits this to the first resize. Later resizes only reach the current screen through
		// super.
		if (!setted) {
			// libGDX calls create before the first resize, so batch and shape already exist here.
			setScreen(new ScreenLoading(this, batch, shape));
			setted = true;
		}
	}

	/***************************************************************************
	 * Elige el modo de qualificar con estrellas el juego.
	 */
	public void rateApp() {
		if (plataform != null)
			plataform.openStore();
	}

	/** Cambia a la pantalla indicada por su id. */
	public void changeScreen(int id) {
		// SCREEN_GAME changes nothing, because a game screen is only built by startNewGame.
		// SCREEN_LOADING falls to default and is logged as invalid.
		switch (id) {
		// Pantalla del juego.
		case SCREEN_GAME:

			break;
		// Pantalla del jugo principal.
		case SCREEN_MAIN_MENU:
			setScreen(new ScreenMainMenu(this, batch, shape));
			break;
		// Id invalido!.
		default:
			debug("changeScreen()", "The screen id " + id + " is invalid.");
			break;
		}
	}

	/***************************************************************************
	 * Empezar un juego
	 * 
	 * @param number
	 *            La cantidad de contrincantes.
	 * @param difficulty
	 *            La dificultad de los contrincantes.
	 */
	public void startNewGame(int number, int difficulty) {
		// Every call builds a new ScreenGame that shares this game's batch and shape renderer.
		setScreen(new ScreenGame(this, batch, shape, number, difficulty));

	}

	/***************************************************************************
	 * Imprime un mensaje en el log.
	 * 
	 * @param tag
	 *            Una etiqueta que identificara al mensaje.
	 * @param msg
	 *            El mensaje
	 */
	public static void debug(String tag, String msg) {
		// Needs Gdx.app, so it only works once the application has been initialized.
		Gdx.app.log(tag, msg);
	}

	/**
	 * Pide a la plataforma mostrar un anuncio intersticial.
	 */
	public void showInterstitialAd() {
		if (plataform != null)
			plataform.showInterstitialAd();
	}

	/**
	 * Notificación que el usuario ha abierto una nueva pantalla.
	 * 
	 * @param newScreen
	 *            El nombre de la nueva pantalla.
	 */
	public void onChangedScreen(String newScreen) {
		if (plataform != null)
			plataform.onChangedScreen(newScreen);
	}

	/**
	 * Notificación que el usuario esta usando una función.
	 * 
	 * @param action
	 *            La acción que desencadena el evento.
	 * @param newEvent
	 *            El evento que se a generado.
	 */
	public void onEventCreated(String action, String newEvent) {
		if (plataform != null)
			plataform.onEventCreated(action, newEvent);
	}
}

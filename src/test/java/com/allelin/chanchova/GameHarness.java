/*
 * Builds a headless libGDX setup and then drives the game by hand. The constructor starts a
 * HeadlessApplication with an empty listener and waits for its loop thread to end. It then
 * replaces Gdx.gl, Gdx.graphics and Gdx.input, routes logging into logs, resets or keeps
 * save.pref, and only then creates the game and sizes it. After that, nothing runs unless a test
 * asks for it: frames() calls render, and tap, drag and key feed events straight to whatever input
 * processor the game installed. field() and button() let tests read private state and find buttons
 * by their text.
 */
package com.allelin.chanchova;

import com.allelin.chanchova.screen.ScreenMainMenu;
import com.allelin.library.LDUIBase;
import com.allelin.library.button.LDButton;
import com.allelin.library.managers.LDPreferencesManager;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test stand-ins for the device: a headless libGDX app with a GL20 that answers like a driver, a 1280x800 screen and an input that keeps its processor. */
public class GameHarness {
	/**
	 * The mock graphics report this as each frame's time, so 30 frames are one second of game
	 * time. GameControllerTest's until() counts frames this way.
	 */
	public static final float DELTA = 1 / 30f;
	public final List<String> logs = new ArrayList<String>();
	public final ChanchoVa game = new ChanchoVa();
	private final HeadlessApplication app;
	private InputProcessor processor;

	/**
	 * false clears save.pref so that statistics and settings from an earlier harness in the same
	 * JVM do not carry over. true lets a second harness read what the first one stored.
	 */
	public GameHarness(boolean keepPreferences) throws Exception {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		app = new HeadlessApplication(new ApplicationAdapter() {}, config);
		((Thread) field(app, "mainLoopThread")).join();
		// The counter starts at 1 so every glGen* and glCreate* call returns a distinct non-zero
		// handle; zero is GL's failure value.
		final int[] ids = {1};
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (p, m, a) -> {
			if (m.getName().startsWith("glGen") || m.getName().startsWith("glCreate"))
				return ids[0]++;
			if (m.getName().equals("glGetShaderiv") || m.getName().equals("glGetProgramiv"))
				((IntBuffer) a[2]).put(0, (int) a[1] == GL20.GL_COMPILE_STATUS || (int) a[1] == GL20.GL_LINK_STATUS ? 1 : 0);
			Class<?> r = m.getReturnType();
			// Every other call returns the zero value of its return type, an empty string for
			// strings, and null for void or object results.
			return r == int.class ? 0 : r == boolean.class ? false : r == float.class ? 0f : r == String.class ? "" : null;
		});
		// Fixes the screen at 1280x800 and makes the frame time independent of the wall clock.
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return 1280; }
			public int getHeight() { return 800; }
			public float getDeltaTime() { return DELTA; }
		};
		Gdx.input = new MockInput() {
			// The processor is kept so tap, drag and key can call the game's own handlers without
			// a real input loop.
			public void setInputProcessor(InputProcessor p) { processor = p; }
			public InputProcessor getInputProcessor() { return processor; }
		};
		// Every level goes into logs as "tag: message", and throwables are dropped. ScreensTest
		// scans these lines for loading errors.
		app.setApplicationLogger(new ApplicationLogger() {
			public void log(String tag, String message) { logs.add(tag + ": " + message); }
			public void log(String tag, String message, Throwable e) { log(tag, message); }
			public void error(String tag, String message) { log(tag, message); }
			public void error(String tag, String message, Throwable e) { log(tag, message); }
			public void debug(String tag, String message) { log(tag, message); }
			public void debug(String tag, String message, Throwable e) { log(tag, message); }
		});
		LDPreferencesManager.getManager(true);
		if (!keepPreferences)
			Gdx.app.getPreferences("save.pref").clear();
		// Flushing stores the cleared or kept state before game.create runs.
		Gdx.app.getPreferences("save.pref").flush();
		game.create();
		game.resize(1280, 800);
	}

	/** Starts the game and runs the loading screen until the main menu opens. */
	public static GameHarness toMainMenu() throws Exception {
		GameHarness h = new GameHarness(false);
		h.loadMenu();
		return h;
	}

	public void loadMenu() {
		// AssetManager carga en otro hilo: se espera en tiempo real
		long end = System.currentTimeMillis() + 20000;
		while (!(screen() instanceof ScreenMainMenu) && System.currentTimeMillis() < end)
			frames(1);
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++)
			game.render();
	}

	public Screen screen() {
		return game.getScreen();
	}

	public boolean running() throws Exception {
		// executeRunnables first runs what was posted to the app, so an exit asked for during a
		// frame shows in the private running flag.
		app.executeRunnables();
		return (Boolean) field(app, "running");
	}

	/** Touch with y upwards, as the screens place things. */
	public void tap(float x, float y) {
		// libGDX input counts y downwards from the top, so 800 - y turns the screens' upward y
		// into touch coordinates. A single frame follows so the screen can react.
		processor.touchDown((int) x, 800 - (int) y, 0, 0);
		processor.touchUp((int) x, 800 - (int) y, 0, 0);
		frames(1);
	}

	public void tap(LDUIBase element) {
		tap(element.getX() + element.getWidth() / 2, element.getY() + element.getHeight() / 2);
	}

	public void drag(float x, float y, float toX, float toY) {
		processor.touchDown((int) x, 800 - (int) y, 0, 0);
		// The drag moves in one touchDragged event straight to the target, with no intermediate
		// points.
		processor.touchDragged((int) toX, 800 - (int) toY, 0);
		processor.touchUp((int) toX, 800 - (int) toY, 0, 0);
		frames(1);
	}

	public void key(int keycode) {
		processor.keyDown(keycode);
		// Ten frames give dialog transitions time to run after the key.
		frames(10);
	}

	/** The button with that text in the list field of its holder (a screen's list_ui, a dialog's list_buttons). */
	public static LDButton button(Object holder, String list, String text) throws Exception {
		Object buttons = field(holder, list);
		// The field must hold an array or a List, and anything else fails the cast. The match is
		// on the exact displayed text, and the first such button is returned.
		for (Object o : buttons instanceof Object[] ? Arrays.asList((Object[]) buttons) : (List<?>) buttons)
			if (o instanceof LDButton && ((LDButton) o).getText().getText().equals(text))
				return (LDButton) o;
		throw new AssertionError("no button " + text);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) throws Exception {
		// getDeclaredField sees only one class's own fields, so the search climbs the
		// superclasses. The first match wins, so a subclass field hides a parent field of the same
		// name.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// The cast is unchecked. A wrong T only fails where the caller assigns or uses the
				// value.
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// en la clase padre
			}
		}
		throw new NoSuchFieldException(name);
	}
}

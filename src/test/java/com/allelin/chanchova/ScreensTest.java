/*
 * Drives whole screens through GameHarness, each test starting from a fresh harness with cleared
 * preferences unless it keeps them on purpose. Buttons are found by their displayed text and
 * tapped at their centres. Private fields are read by reflection to check dialog visibility,
 * selector values and icons. What the game stored is checked through a newly built ConfigManager,
 * outside the screens.
 */
package com.allelin.chanchova;

import static com.allelin.chanchova.GameHarness.button;
import static com.allelin.chanchova.GameHarness.field;
import static org.junit.Assert.*;

import com.allelin.chanchova.dialog.DialogStatistics;
import com.allelin.chanchova.screen.ScreenGame;
import com.allelin.chanchova.screen.ScreenLoading;
import com.allelin.chanchova.screen.ScreenMainMenu;
import com.allelin.chanchova.utils.ConfigManager;
import com.allelin.library.LDUIBase;
import com.allelin.library.button.LDButtonSmall;
import com.allelin.library.dialogs.LDDialogCustom;
import com.allelin.library.text.LDText;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScreensTest {

	/**
	 * T is inferred as Integer here and unboxed, so assertEquals(int, int) is chosen instead of an
	 * ambiguous overload.
	 */
	private static int number(Object holder, String name) throws Exception {
		return field(holder, name);
	}

	@Test
	public void loadingScreenLoadsEverythingFillsItsDotsAndOpensTheMenu() throws Exception {
		GameHarness h = new GameHarness(false);
		// No frame has run yet, so the loading screen is still current.
		assertTrue(h.screen() instanceof ScreenLoading);
		// The bar is taken now because the screen is replaced once loading ends.
		Object bar = field(h.screen(), "objLoadingBarText");
		h.loadMenu();

		assertTrue(h.screen() instanceof ScreenMainMenu);
		for (Object dot : (List<?>) field(bar, "list_icons"))
			assertTrue((Boolean) field(dot, "status"));
		for (String log : h.logs) {
			// No line may report an error. "Image not loaded" is allowed only for the four images
			// the regex lists under gfx/high.
			assertFalse(log, log.contains("Error in"));
			// solo las imagenes que la pantalla de carga pide antes de encolar el resto
			if (log.contains("Image not loaded"))
				assertTrue(log, log.matches(".*gfx/high/(background.jpg|icon_pig.png|icon_point_(en|dis)able.png).*"));
		}
	}

	@Test
	public void menuButtonsOpenTheirDialogsAndBackButtonsCloseThem() throws Exception {
		GameHarness h = GameHarness.toMainMenu();
		Object menu = h.screen();
		// Each case holds the menu button text, the dialog field, and the text of the button that
		// closes it.
		String[][] cases = {{"Play", "objDialogNewGame", "Cancel"}, {"Rules", "objDialogRules", "Back"},
				{"Statistics", "objDialogStatistics", "Back"}};
		for (String[] c : cases) {
			// The dialog object is taken before it opens, so the same instance is checked as
			// visible and then as hidden.
			LDDialogCustom dialog = field(menu, c[1]);
			h.tap(button(menu, "list_ui", c[0]));
			h.frames(10);
			assertTrue(c[0], dialog.isVisible());
			h.tap(button(dialog, "list_buttons", c[2]));
			h.frames(10);
			assertFalse(c[0], dialog.isVisible());
		}
	}

	@Test
	public void newGameDialogLimitsOpponentsAndStartsTheChosenGame() throws Exception {
		GameHarness h = GameHarness.toMainMenu();
		Object menu = h.screen();
		Object dialog = field(menu, "objDialogNewGame");
		h.tap(button(menu, "list_ui", "Play"));
		h.frames(10);
		Object opponents = field(dialog, "selectorNumberOpponents");
		Object difficulty = field(dialog, "selectorDifficulty");
		// The selector starts at 6 and an add does not pass it. Five removes would already reach
		// 1, so the sixth checks that 1 is the lower bound.
		assertEquals(6, number(opponents, "currentNumber"));
		h.tap((LDUIBase) field(opponents, "buttonAdd"));
		assertEquals(6, number(opponents, "currentNumber"));
		for (int i = 0; i < 6; i++)
			h.tap((LDUIBase) field(opponents, "buttonRemove"));
		assertEquals(1, number(opponents, "currentNumber"));
		// One add from 1 gives the 2 CPUs checked below.
		h.tap((LDUIBase) field(opponents, "buttonAdd"));
		h.tap(button(difficulty, "buttons", "Hard"));
		assertEquals(ScreenGame.DIFFICULTY_HARD, number(difficulty, "currentDifficulty"));

		h.tap(button(dialog, "list_buttons", "OK"));
		h.frames(1);
		ScreenGame game = (ScreenGame) h.screen();
		assertEquals(2, game.getTotalCPU());
		assertEquals(ScreenGame.DIFFICULTY_HARD, game.getDifficultyCPU());
		// A ConfigManager built after OK shows that the choice was also stored, not only passed to
		// the screen.
		ConfigManager config = new ConfigManager();
		assertEquals(2, config.getNumberCPU());
		assertEquals(ScreenGame.DIFFICULTY_HARD, config.getDifficultyCPU());
	}

	@Test
	public void statisticsDialogShowsTheStoredFigures() throws Exception {
		GameHarness h = new GameHarness(false);
		ConfigManager config = new ConfigManager();
		// The values are written before loadMenu, so the menu's statistics dialog is built from
		// them.
		config.setStatistics(ConfigManager.STATISTICS_GAMES_PLAYED, 8);
		config.setStatistics(ConfigManager.STATISTICS_GAMES_WIN, 3);
		config.setStatistics(ConfigManager.STATISTICS_GAMES_LOSE, 5);
		config.setStatistics(ConfigManager.STATISTICS_GAMES_ABANDONED, 2);
		config.setStatistics(ConfigManager.STATISTICS_TIME_PLAYED, 5400);
		h.loadMenu();

		DialogStatistics dialog = field(h.screen(), "objDialogStatistics");
		List<String> values = new ArrayList<String>();
		for (Object item : dialog.getListView().getScroll().getListElements())
			values.add(((LDText) field(item, "objTextValue")).getText());
		// 3 wins of 8 games is 37.5, shown as 37%. 5400 seconds is 1.5 hours, formatted with the
		// default locale because the decimal separator depends on it.
		assertEquals(List.of("8", "3", "5", "37%", "2", String.format(Locale.getDefault(), "%.1f h", 1.5f)), values);
	}

	@Test
	public void soundIconFlipsStoresAndIsReadAtTheNextStart() throws Exception {
		GameHarness h = GameHarness.toMainMenu();
		Object menu = h.screen();
		// The sound button is picked by its position in list_ui, element 6, and its icon is
		// compared by identity.
		LDButtonSmall sound = (LDButtonSmall) ((List<?>) field(menu, "list_ui")).get(6);
		assertSame(field(menu, "imgIconSoundEnable"), field(sound, "textureIcon"));
		h.tap(sound);
		assertSame(field(menu, "imgIconSoundDisable"), field(sound, "textureIcon"));
		assertFalse(new ConfigManager().getSound());

		// keepPreferences is true, so this second start reads the sound setting the first harness
		// stored.
		GameHarness next = new GameHarness(true);
		next.loadMenu();
		menu = next.screen();
		sound = (LDButtonSmall) ((List<?>) field(menu, "list_ui")).get(6);
		assertSame(field(menu, "imgIconSoundDisable"), (TextureRegion) field(sound, "textureIcon"));
		assertFalse(((ConfigManager) field(menu, "configManager")).getSound());
	}

	@Test
	public void twentiethOpeningAsksToRateAndBackKeyEndsTheApp() throws Exception {
		GameHarness h = GameHarness.toMainMenu();
		// On a first opening, the rate dialog stays hidden.
		assertFalse(((LDDialogCustom) field(h.screen(), "objDialogRateApp")).isVisible());

		h = new GameHarness(false);
		// With 19 openings stored, the opening done by loadMenu is the twentieth, and the rate
		// dialog is expected to show.
		new ConfigManager().setStatistics("mm_open", 19);
		h.loadMenu();
		LDDialogCustom rate = field(h.screen(), "objDialogRateApp");
		assertTrue(rate.isVisible());

		h.frames(10);
		// The first BACK only closes the dialog and the app keeps running. The second BACK, with
		// no dialog open, ends the app.
		h.key(Keys.BACK);
		assertFalse(rate.isVisible());
		assertTrue(h.running());
		h.key(Keys.BACK);
		assertFalse(h.running());
	}

	@Test
	public void leavingTheGameAsksAndCountsAnAbandonedGame() throws Exception {
		GameHarness h = GameHarness.toMainMenu();
		// This is the first game after cleared preferences, so the tutorial shows and has to be
		// dismissed before BACK reaches the game.
		h.game.startNewGame(1, ScreenGame.DIFFICULTY_NORMAL);
		h.frames(1);
		Object game = h.screen();
		LDDialogCustom tutorial = field(game, "objDialogTutorial");
		h.frames(10);
		h.tap(button(tutorial, "list_buttons", "Continue"));
		h.frames(10);

		h.key(Keys.BACK);
		LDDialogCustom leave = field(game, "objDialogLeave");
		assertTrue(leave.isVisible());
		h.tap(button(leave, "list_buttons", "No"));
		h.frames(10);
		assertFalse(leave.isVisible());

		// The on-screen back button opens the same leave dialog as the BACK key.
		h.tap((LDUIBase) field(game, "buttonBack"));
		h.frames(10);
		assertTrue(leave.isVisible());
		h.tap(button(leave, "list_buttons", "Yes"));
		assertTrue(h.screen() instanceof ScreenMainMenu);
		ConfigManager config = new ConfigManager();
		// The abandoned game is counted both as abandoned and among the losses.
		assertEquals(1, config.getStatistics(ConfigManager.STATISTICS_GAMES_ABANDONED, 0));
		assertEquals(1, config.getStatistics(ConfigManager.STATISTICS_GAMES_LOSE, 0));
	}
}

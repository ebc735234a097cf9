/*
 * Tests GameController inside a real ScreenGame built by GameHarness. start() opens a game, and
 * arrange() then redeals known hands from the same cards, sorted by id. Frames then advance the
 * controller's timers so the orders open and the CPUs pass their cards or reach for the centre.
 * The human's moves are made with taps and drags aimed at the order manager's rectangles. Being in
 * the same package, the tests reach list_players, human, desk and list_cards_taken directly, and
 * reach private fields such as order_open and random by reflection.
 */
package com.allelin.chanchova.game;

import static com.allelin.chanchova.GameHarness.button;
import static com.allelin.chanchova.GameHarness.field;
import static org.junit.Assert.*;

import com.allelin.chanchova.GameHarness;
import com.allelin.chanchova.screen.ScreenGame;
import com.allelin.chanchova.utils.ConfigManager;
import com.allelin.library.dialogs.LDDialogOption;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

public class GameControllerTest {
	private GameHarness h;
	private GameController c;

	/**
	 * Unless this is a first game, the games-played count is set to 1. The controller shows the
	 * tutorial and pauses only when that count is 0.
	 */
	private void start(int cpus, boolean firstGame) throws Exception {
		h = GameHarness.toMainMenu();
		if (!firstGame)
			new ConfigManager().setStatistics(ConfigManager.STATISTICS_GAMES_PLAYED, 1);
		h.game.startNewGame(cpus, ScreenGame.DIFFICULTY_NORMAL);
		// Sin frames: las CPUs no ven sus cartas antes de arrange
		c = field(h.screen(), "gameController");
	}

	/**
	 * seconds * 30 frames matches the harness's 1/30 s frame time. The condition is checked before
	 * each frame, so it can succeed with no frame at all.
	 */
	private boolean until(Callable<Boolean> condition, int seconds) throws Exception {
		for (int i = 0; i < seconds * 30; i++) {
			if (condition.call())
				return true;
			h.frames(1);
		}
		return false;
	}

	/**
	 * isRoundFinished is false only while an order is open, the human still owes cards, no arm is
	 * in the centre and the game is not over.
	 */
	private boolean orderOpen() {
		return !c.isRoundFinished();
	}

	/** Hands again from the same cards: player i holds two of rank i and two of rank i+1 (nobody can reach four with one pass). */
	private void arrange(int[] order) {
		// Cards are sorted by id, and each id comes in a group of four, so indices 4k to 4k+3 are
		// one rank. With null, player i gets indices 4i+2 to 4i+5: two of rank i and two of rank
		// i+1. For 2 players (8 cards), player 0 gets 2,3,4,5 and player 1 gets 6,7,0,1.
		List<GameCard> all = new ArrayList<GameCard>();
		for (GamePlayerBase player : c.list_players) {
			all.addAll(player.getListCards());
			all.addAll(player.list_cards_taken);
			player.cleanLists();
		}
		all.sort(Comparator.comparing(GameCard::getId));
		for (int i = 0; i < c.list_players.size(); i++)
			for (int j = 0; j < 4; j++)
				c.list_players.get(i).addCard(all.get(order == null ? (4 * i + 2 + j) % all.size() : order[4 * i + j]));
	}

	private void tapCenter() {
		Rectangle r = c.getGameOrderManager().getRectangleCenter();
		// The tap lands in the middle of the centre rectangle, which onTouchDown checks before
		// touching the centre.
		h.tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	private void dragCard(GameCard card, Rectangle to) {
		// The drag starts at the card's centre, and checkCardZone tests the dropped card's centre
		// against the zone.
		h.drag(card.getX() + card.getWidth() / 2f, card.getY() + card.getHeight() / 2f, to.x + to.width / 2, to.y + to.height / 2);
	}

	/** The zone where an order in that direction takes the cards. */
	private Rectangle zone(int direction) {
		GameOrderManager orders = c.getGameOrderManager();
		return direction == GameOrderManager.ORDER_LEFT ? orders.getRectangleLeft()
				: direction == GameOrderManager.ORDER_RIGHT ? orders.getRectangleRight() : orders.getRectangleCenter();
	}

	@Test
	public void aWholeGameEndsWhenEveryArmIsDownAndTheLastOneLoses() throws Exception {
		// With true, the human taps after CPU 1's arm, so CPU 2 is last and the human wins. With
		// false, the test waits for both CPU arms, so the human is last and loses.
		for (boolean humanBeforeLastCpu : new boolean[] {true, false}) {
			start(2, false);
			// CPU 1: cuatro iguales; humano y CPU 2 no
			arrange(new int[] {4, 5, 8, 9, 0, 1, 2, 3, 6, 7, 10, 11});
			assertTrue(until(() -> c.getArmInCenter() >= 1, 5));
			if (!humanBeforeLastCpu)
				assertTrue(until(() -> c.getArmInCenter() >= 2, 5));
			tapCenter();
			// 90 frames are three seconds for the arms to arrive and the result dialog to open.
			h.frames(90);

			LDDialogOption result = field(h.screen(), "objDialogResult");
			assertTrue(result.isVisible());
			assertEquals(3, c.getArmInCenter());
			ConfigManager config = new ConfigManager();
			// The count was set to 1 before the game, so finishing adds one.
			assertEquals(2, config.getStatistics(ConfigManager.STATISTICS_GAMES_PLAYED, 0));
			assertEquals(humanBeforeLastCpu ? 1 : 0, config.getStatistics(ConfigManager.STATISTICS_GAMES_WIN, 0));
			assertEquals(humanBeforeLastCpu ? 0 : 1, config.getStatistics(ConfigManager.STATISTICS_GAMES_LOSE, 0));
			assertTrue(config.getStatistics(ConfigManager.STATISTICS_TIME_PLAYED, 0) > 0);
		}
	}

	@Test
	public void dealingGivesFourCardsOfAsManyRanksAsPlayers() throws Exception {
		// With 6 CPUs there are 7 players. The deck is trimmed to 28 cards, 7 ranks of four, and
		// all of it is dealt, so the desk ends empty. Only the human's cards show their front.
		start(6, false);
		Map<Integer, Integer> ranks = new HashMap<Integer, Integer>();
		for (GamePlayerBase player : c.list_players) {
			assertEquals(4, player.getListCards().size());
			for (GameCard card : player.getListCards()) {
				ranks.merge(card.getId(), 1, Integer::sum);
				Object face = field(card, player == c.human ? "textureCardFront" : "textureCardBack");
				assertSame(face, field(card, "texture"));
			}
		}
		assertEquals(7, ranks.size());
		assertEquals(new HashSet<Integer>(List.of(4)), new HashSet<Integer>(ranks.values()));
		assertEquals(0, c.desk.getTotalCards());
	}

	@Test
	public void ordersMoveThePassedCardsToTheRightPlayers() throws Exception {
		start(3, false);
		final int[] direction = {0};
		// random is private, so it is swapped by reflection. getRandom returns this field, so code
		// that reads it later gets the replacement.
		Field random = GameController.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(c, new Random() {
			public int nextInt(int bound) {
				// Answers for bounds 3 and 100 are pinned from direction[0], and other bounds stay
				// random. The loop relies on each order going the chosen way with one card per
				// player.
				return bound == 3 ? direction[0] + 1 : bound == 100 ? 0 : super.nextInt(bound);
			}
		});
		GameOrderManager orders = c.getGameOrderManager();
		int total = c.list_players.size();
		for (int d : new int[] {GameOrderManager.ORDER_LEFT, GameOrderManager.ORDER_RIGHT, GameOrderManager.ORDER_CENTER}) {
			direction[0] = d;
			// The hands are redealt before the next order. until() then waits for the next-order
			// timer to open it.
			arrange(null);
			assertTrue(until(this::orderOpen, 5));
			List<List<GameCard>> before = new ArrayList<List<GameCard>>();
			for (GamePlayerBase player : c.list_players)
				before.add(new ArrayList<GameCard>(player.getListCards()));

			// Fuera de la zona de la orden: vuelve a la mano
			GameCard card = c.human.getListCards().get(0);
			// The card is dropped in a zone the order does not use: the right zone for a left
			// order, otherwise the left zone. It must stay in the hand with nothing counted as
			// taken.
			dragCard(card, d == GameOrderManager.ORDER_LEFT ? orders.getRectangleRight() : orders.getRectangleLeft());
			assertTrue(c.human.getListCards().contains(card));
			assertEquals(0, c.human.getCardTaken());

			// These frames let the rejected drop finish before the card is dragged again.
			h.frames(10);
			dragCard(card, zone(d));
			assertFalse(c.human.getListCards().contains(card));
			// order_open turns false once every CPU timer has passed its card and the human has
			// passed the asked number.
			assertTrue(until(() -> !(Boolean) field(c, "order_open"), 5));

			List<GameCard> all = new ArrayList<GameCard>();
			for (int i = 0; i < total; i++) {
				List<GameCard> hand = c.list_players.get(i).getListCards();
				assertEquals(4, hand.size());
				all.addAll(hand);
				if (d != GameOrderManager.ORDER_CENTER) {
					List<GameCard> passed = new ArrayList<GameCard>(before.get(i));
					passed.removeAll(hand);
					assertEquals(1, passed.size());
					// For left, a player's card goes to (i + 1) % total, and for right to (i +
					// total - 1) % total. With 4 players, player 0 passes right to player 3.
					assertTrue(c.list_players.get((i + (d == GameOrderManager.ORDER_LEFT ? 1 : total - 1)) % total).getListCards().containsAll(passed));
				}
			}
			List<GameCard> allBefore = new ArrayList<GameCard>();
			before.forEach(allBefore::addAll);
			// Comparing sets checks that no card was lost or duplicated. This also covers the
			// centre order, where cards are mixed before they are handed back.
			assertEquals(new HashSet<GameCard>(allBefore), new HashSet<GameCard>(all));
		}
	}

	@Test
	public void theBatchColourComesBackAfterAnOrderSignFadesOut() throws Exception {
		start(1, false);
		arrange(null);
		assertTrue(until(this::orderOpen, 5));
		GameOrderManager orders = c.getGameOrderManager();
		for (int i = 0; i < orders.getOrderCards(); i++) {
			// The first card is dragged each time, once per asked card. The frames between drags
			// let the hand lay out again before the next one.
			dragCard(c.human.getListCards().get(0), zone(orders.getOrdenValue()));
			h.frames(10);
		}
		assertTrue(until(() -> !(Boolean) field(c, "order_open"), 5));
		// The sign has to finish fading out. One more frame is then drawn before the batch colour
		// is read.
		assertTrue(until(() -> !orders.isVisible(), 5));
		h.frames(1);
		SpriteBatch batch = field(h.game, "batch");
		assertEquals(Color.WHITE, batch.getColor());
	}

	@Test
	public void cpuPassesTheAskedNumberKeepingItsMostRepeatedRank() throws Exception {
		start(1, false);
		GamePlayerCPU cpu = (GamePlayerCPU) c.list_players.get(1);
		for (int asked = 1; asked <= 3; asked++) {
			// CPU: tres iguales y una distinta
			arrange(new int[] {3, 4, 5, 6, 0, 1, 2, 7});
			GameCard odd = cpu.getListCards().get(3);
			cpu.processOrder(asked);
			assertEquals(asked, cpu.list_cards_taken.size());
			assertEquals(4 - asked, cpu.getListCards().size());
			// Asked for 1 or 2, the CPU must give up the single card. Asked for 3, one of the
			// three equal cards must go as well, so that case only checks the counts.
			if (asked < 3)
				assertTrue(cpu.list_cards_taken.contains(odd));
		}
	}

	@Test
	public void aTopCpuArmIsInEffectWhileItGoesDown() throws Exception {
		start(1, false);
		GamePlayerCPU cpu = (GamePlayerCPU) c.list_players.get(1);
		// The CPU gets indices 0 to 3, all four of one rank. With one CPU it sits at the top of
		// the table.
		arrange(new int[] {4, 5, 6, 7, 0, 1, 2, 3});
		assertTrue(until(cpu::isArmInEffect, 3));
	}

	@Test
	public void undoingAPassedCardTakesItOutOfThePassedOnes() throws Exception {
		start(1, false);
		GameCard card = c.human.getListCards().get(0);
		// Adding a card to the passed ones and then removing it must leave the taken list empty.
		c.human.addCardOrder(card);
		c.human.removeCardOrder(card);
		assertTrue(c.human.list_cards_taken.isEmpty());
	}

	@Test
	public void touchingTheCentreWithoutFourOfAKindDoesNothing() throws Exception {
		start(2, false);
		arrange(null);
		// arrange(null) leaves nobody with four equal cards and no arm is in the centre, so the
		// tap is refused. 30 frames, one second, show that no arm starts afterwards.
		tapCenter();
		h.frames(30);
		assertEquals(0, c.getArmInCenter());
		assertFalse(c.human.showArm);
	}

	@Test
	public void tutorialPausesTheFirstGameOnly() throws Exception {
		// A first game keeps the games-played count at 0. The first update therefore opens the
		// tutorial, and the pause makes onUpdate return before any timer runs.
		start(1, true);
		arrange(null);
		h.frames(1);
		LDDialogOption tutorial = field(h.screen(), "objDialogTutorial");
		assertTrue(tutorial.isVisible());
		assertTrue(c.inPause());
		assertFalse(until(this::orderOpen, 3));
		// Continue lifts the pause, and the next-order timer can then open an order within the
		// three seconds.
		h.tap(button(tutorial, "list_buttons", "Continue"));
		assertFalse(c.inPause());
		assertTrue(until(this::orderOpen, 3));

		// This start has the games-played count set to 1, and both checks are made straight after
		// it.
		start(1, false);
		assertFalse(((LDDialogOption) field(h.screen(), "objDialogTutorial")).isVisible());
		assertFalse(c.inPause());
	}
}

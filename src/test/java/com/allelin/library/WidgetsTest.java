/*
 * Unit tests that build the library's widgets on the game's headless harness, drive them with
 * touches, updates and setters, and check the result through getters or through what they draw.
 * Drawing goes to a proxy Batch that records each draw call whose first argument is a
 * TextureRegion, in call order, so tests read positions, sizes and scales back as boxed arguments.
 * JUnit makes a new test instance per test, so each test starts with an empty record and a fresh
 * screen.
 */
package com.allelin.library;

import static org.junit.Assert.*;

import com.allelin.chanchova.GameHarness;
import com.allelin.library.button.LDButtonBase;
import com.allelin.library.button.LDButtonSmall;
import com.allelin.library.button.LDButtonVariable;
import com.allelin.library.dialogs.LDDialogCustom;
import com.allelin.library.managers.LDAssets;
import com.allelin.library.text.LDText;
import com.allelin.library.ui.LDImage;
import com.allelin.library.ui.LDItemSelector;
import com.allelin.library.ui.LDSelectorEnableDisable;
import com.allelin.library.ui.LDZoneMark;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The library's widgets on the game's headless harness; a Batch that keeps the arguments of each region it draws. */
public class WidgetsTest {
	/**
	 * Each entry is the full argument array of one recorded draw: index 0 is the region, and the
	 * indexes after it follow the draw overload that was called.
	 */
	private final List<Object[]> draws = new ArrayList<Object[]>();
	/**
	 * Answers any Batch method without rendering: draw calls are recorded and every call gets a
	 * default result.
	 */
	private final Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class[] {Batch.class}, (p, m, a) -> {
		// Only draws of regions are kept, so texture draws and text drawn as raw textures never
		// shift the indexes that tests read.
		if (m.getName().equals("draw") && a[0] instanceof TextureRegion)
			draws.add(a);
		Class<?> r = m.getReturnType();
		// Gives false, 0f or 0 for boolean, float and int results and null for anything else,
		// which void methods ignore.
		return r == boolean.class ? (Object) false : r == float.class ? (Object) 0f : r == int.class ? (Object) 0 : null;
	});
	private LDGameScreen screen;

	@Before
	public void start() throws Exception {
		// The harness supplies the screen that widgets take as their owner.
		screen = (LDGameScreen) new GameHarness(false).screen();
	}

	private static TextureRegion region(int width, int height) {
		// Wraps a blank texture of the given pixel size whole, since some widgets depend on the
		// texture's size.
		return new TextureRegion(new Texture(width, height, Format.RGBA8888));
	}

	@Test
	public void variableButtonSlidesInWithItsEffect() {
		// 4 px: more than three tiles a side
		LDButtonVariable button = new LDButtonVariable(screen, region(4, 4), null, new Rectangle(100, 100, 90, 90));
		button.show(LDButtonBase.EFFECT_LEFT);
		button.onUpdate(0.1f);
		button.onDraw(batch, null, 0, 0, 0);
		// Argument 1 is the x of the first region drawn; after 0.1 s it is still above 900, far
		// from the button's resting x of 100.
		assertTrue((Float) draws.get(0)[1] > 900);
	}

	@Test
	public void smallButtonIconFollowsItsButton() {
		LDButtonSmall button = new LDButtonSmall(screen, region(4, 4), null, region(4, 4), new Rectangle(0, 0, 100, 100));
		button.setPosition(500, 300);
		button.setSize(200, 200);
		// At 75% of 200 the icon is 150 wide, centred with (200 - 150) / 2 = 25 on each side, so
		// it sits at 500 + 25 = 525 and 300 + 25 = 325.
		button.onDraw(batch, null, 0, 0, 0);
		// icono al 75%, centrado
		assertArrayEquals(new Object[] {525f, 325f, 150f, 150f}, List.of(draws.get(0)).subList(1, 5).toArray());
	}

	@Test
	public void dialogClosesFromTheButtonAtItsCorner() {
		LDDialogCustom dialog = new LDDialogCustom(screen, region(10, 10), region(3, 9), region(4, 4), region(4, 4), new BitmapFont());
		dialog.show(true);
		// The point lies 2 px past 98% of the dialog's width and height, next to its top-right
		// corner.
		int x = (int) (dialog.getX() + dialog.getWidth() * 98 / 100) + 2;
		int y = (int) (dialog.getY() + dialog.getHeight() * 98 / 100) + 2;
		dialog.onTouchDown(x, y, 0, 0);
		dialog.onTouchUp(x, y, 0, 0);
		// A full second of update is allowed before visibility is checked.
		dialog.onUpdate(1);
		assertFalse(dialog.isVisible());
	}

	@Test
	public void assetsGiveBackAQueuedPixmap() {
		LDAssets assets = new LDAssets();
		assets.setDirectoryImages("gfx/high/");
		assets.addToLoadListPixmap("icon_pig.png");
		assets.getAssetManager().finishLoading();
		// The same object must come back, so getPixmap looks up the name with the image directory
		// in front of it.
		assertSame(assets.getAssetManager().get("gfx/high/icon_pig.png", Pixmap.class), assets.getPixmap("icon_pig.png"));
	}

	@Test
	public void selectorsReportAndDrawTheirOption() {
		LDItemSelector items = new LDItemSelector(new BitmapFont(), region(4, 4), region(4, 4), 0, 0, 40);
		items.addItem("One");
		items.addItem("Two");
		// A touch at x = 1, on the selector's left edge, moves it from option 0 to option 1.
		items.onTouchDown(1, 20, 0, 0);
		assertEquals(1, items.getOption());
		items.markOption(0);
		assertEquals(0, items.getOption());

		// Sin textura de apagado: el apagado es la imagen espejada
		LDSelectorEnableDisable selector = new LDSelectorEnableDisable(region(4, 4), null, new Rectangle(0, 0, 40, 40), null);
		selector.onDraw(batch, null, 0, 0, 0);
		selector.onTouchDown(20, 20, 0, 0);
		selector.onTouchUp(20, 20, 0, 0);
		selector.onDraw(batch, null, 0, 0, 0);
		// Index 7 is scaleX in the ten-float draw: 1 before the tap and -1 after it.
		assertEquals(1f, draws.get(0)[7]);
		assertEquals(-1f, draws.get(1)[7]);
	}

	@Test
	public void zoneMarkBordersGrowBackAndTakeAnyTexture() {
		// Built only to show that a non-square 8×5 texture is accepted.
		new LDZoneMark(region(8, 5), 0, 0, 100, 100);
		LDZoneMark zone = new LDZoneMark(region(30, 30), 0, 0, 100, 100);
		zone.setSize(15, 15);
		zone.setSize(100, 100);
		zone.onDraw(batch, null, 0, 0, 0);
		// After shrinking to 15 and growing back to 100, the first region's fourth argument is 10
		// again.
		assertEquals(10f, draws.get(0)[3]);
	}

	@Test
	public void textTakesItsSizeBackOnceItFits() {
		BitmapFont font = new BitmapFont();
		String words = "A text too long for its width";
		LDText text = new LDText(font, words, 0, 0, 40, 60, Align.left, false);
		text.setWidthMax(10000);
		// With the width limit raised, the text must measure the same as one built with 0 for its
		// last size argument.
		assertEquals(new LDText(font, words, 0, 0, 40, 0, Align.left, false).getWidth(), text.getWidth(), 0.01f);

		text = new LDText(font, words, 0, 0, 40, 60, Align.left, false);
		text.setText("A");
		assertEquals(new LDText(font, "A", 0, 0, 40, 60, Align.left, false).getWidth(), text.getWidth(), 0.01f);
	}

	@Test
	public void scrollBodyStopsScrollingWhenItsLowestElementGoes() {
		// The body is 100 high; an element at y = -40 and 40 high ends at 0, but one at -300 lies
		// below it and makes the body scroll.
		LDScrollBody body = new LDScrollBody(new Rectangle(0, 0, 200, 100), region(3, 9), region(4, 4));
		LDImage low = new LDImage(region(4, 4), 0, -300, 10, 40);
		body.addElement(new LDImage(region(4, 4), 0, -40, 10, 40));
		body.addElement(low);
		assertTrue(body.isScrolleableY());
		body.removeElement(low);
		assertFalse(body.isScrolleableY());
	}
}

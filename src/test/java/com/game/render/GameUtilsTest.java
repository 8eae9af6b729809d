/*
 * Checks GameUtils' static helpers one by one. These are the tag and key=value parsing the loading
 * screen uses on its data files, the descending sort, split, comma grouping, and the range of
 * randomInRange. They also include the per-step movement vector, the rectangle hit test, and the
 * scroll bar's mapping of a touch to a scroll index. Most are pure functions. The scroll bar reads
 * and writes static fields, so the test sets those before each call.
 */
package com.game.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tkdr.cmcc.StartApp;

/** GameUtils' parsing, sorting, commas, step vector, scroll bar and random range. */
@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {
	@Test
	public void readsATaggedDataFileAsTheLoadingScreenDoes() throws Exception {
		StartApp.launch();
		me.gall.main.GameScreen.running = false;
		String faq = GameUtils.readTextFile("/faq/faq.properties");
		assertEquals(4, GameUtils.parseIntValue(faq, "NUM"));
		String block = GameUtils.extractTagContent(faq, "INDEX1");
		assertEquals("when is a dish perfect?", GameUtils.parseValue(block, "Q"));
		assertTrue(GameUtils.parseValue(block, "A").startsWith("when the bar passes"));
	}

	@Test
	public void tagAndValueParsingEdges() {
		String text = "<A>x=1\n</A><B>y=2\n";
		assertEquals("x=1\n", GameUtils.extractTagContent(text, "A"));
		// When a tag is missing or has no closing tag, the whole text comes back unchanged.
		assertEquals("missing closing tag", text, GameUtils.extractTagContent(text, "B"));
		assertEquals("missing tag", text, GameUtils.extractTagContent(text, "C"));
		// A closing tag before the opening one also gives back the whole text.
		assertEquals("closing tag first", "</D><D>", GameUtils.extractTagContent("</D><D>", "D"));

		assertEquals("spaced", GameUtils.parseValue("K= spaced \r\n", "K"));
		// For a missing key, parseValue gives "-10" and parseIntValue gives -10. parseIntValue
		// also gives -10 for text that is not a number and for an empty value.
		assertEquals("-10", GameUtils.parseValue("K=1\n", "Q"));
		assertEquals(-10, GameUtils.parseIntValue("K=1\n", "Q"));
		assertEquals(-10, GameUtils.parseIntValue("K=ten\n", "K"));
		assertEquals(-10, GameUtils.parseIntValue("K=\n", "K"));
		// When a key appears twice, the first match wins.
		assertEquals(7, GameUtils.parseIntValue("K=7\nK=8\n", "K"));
		assertEquals("the last value needs no newline", 8, GameUtils.parseIntValue("K=7\nL=8", "L"));
		// The search finds OLD inside TOOLD first, so the earlier line's value comes back.
		assertEquals("a key inside another is found there", "5", GameUtils.parseValue("TOOLD=5\nOLD=3\n", "OLD"));
	}

	@Test
	public void sortSplitCommasAndRandomRange() {
		int[] values = { 3, 9, 1, 9, 0, 5, 3 };
		GameUtils.sort(values);
		// The sort is descending and keeps duplicates.
		assertArrayEquals(new int[] { 9, 9, 5, 3, 3, 1, 0 }, values);

		// Empty pieces between delimiters and after the last one are kept, and a delimiter may be
		// longer than one character.
		assertArrayEquals(new String[] { "a", "", "b", "" }, GameUtils.split("a,,b,", ","));
		assertArrayEquals(new String[] { "", "x" }, GameUtils.split("::x", "::"));
		assertArrayEquals(new String[] { "abc" }, GameUtils.split("abc", ","));

		// Commas are placed every three digits from the right. Three digits or fewer get none.
		assertEquals("1,234,567", GameUtils.formatWithCommas("1234567"));
		assertEquals("123,456", GameUtils.formatWithCommas("123456"));
		assertEquals("999", GameUtils.formatWithCommas("999"));

		boolean[] seen = new boolean[11];
		// Both ends are included: for -10 to 0, r + 10 indexes seen[] from 0 to 10.
		for (int i = 0; i < 2000; i++) {
			int r = GameUtils.randomInRange(-10, 0);
			assertTrue(r >= -10 && r <= 0);
			seen[r + 10] = true;
		}
		for (boolean s : seen) assertTrue("every value of the range comes up", s);
	}

	@Test
	public void stepVectorAndScrollBarAndRectEdges() {
		// The larger axis always comes out as 16, and the other is scaled by its share. From (0,0)
		// to (10,5), dy is half of dx, so 8. From (10,0) to (5,10), -5 against 10 gives -8 and 16.
		assertArrayEquals(new int[] { 16, 8 }, GameUtils.computeStepVector(0, 0, 10, 5, 4));
		assertArrayEquals(new int[] { -8, 16 }, GameUtils.computeStepVector(10, 0, 5, 10, 4));
		assertArrayEquals(new int[] { -16, -16 }, GameUtils.computeStepVector(5, 5, 0, 0, 4));

		// The left and top edges are inside. The right and bottom edges, at x 10 or y 10, are
		// outside.
		assertTrue(GameUtils.isInRect(0, 0, 0, 0, 10, 10));
		assertTrue(GameUtils.isInRect(9, 9, 0, 0, 10, 10));
		assertFalse(GameUtils.isInRect(10, 5, 0, 0, 10, 10));
		assertFalse(GameUtils.isInRect(5, 10, 0, 0, 10, 10));
		assertFalse(GameUtils.isInRect(-1, 5, 0, 0, 10, 10));

		// 10 items, 6 visible: a 91-pixel thumb on the track from y 485, at most index 3
		GameUtils.scrollFromBottom = true;
		// handleScrollBar reads these shared statics, so all of them are set before the first
		// call.
		GameUtils.scrollEnabled = true;
		GameUtils.viewWidth = 480;
		GameUtils.scrollIndex = 0;
		GameUtils.handleScrollBar(10, 575, 10, 6);
		assertEquals("on the thumb", 0, GameUtils.scrollIndex);
		// The thumb covers y 485 to 575, so 576 lies just below it and the index moves down by
		// one.
		GameUtils.handleScrollBar(10, 576, 10, 6);
		assertEquals(1, GameUtils.scrollIndex);
		// Repeated taps below the thumb stop at the highest index, 3.
		for (int i = 0; i < 5; i++) GameUtils.handleScrollBar(10, 853, 10, 6);
		assertEquals(3, GameUtils.scrollIndex);
		// 757 lies above the thumb, which has moved down with the index, so the index goes back by
		// one.
		GameUtils.handleScrollBar(10, 757, 10, 6);
		assertEquals(2, GameUtils.scrollIndex);
		// With 6 items and 6 shown there is nothing to scroll, so the index stays at 2.
		GameUtils.handleScrollBar(10, 600, 6, 6);
		assertEquals("no more items than shown", 2, GameUtils.scrollIndex);
		GameUtils.scrollEnabled = false;
		// While scrolling is disabled, the touch is ignored.
		GameUtils.handleScrollBar(10, 500, 10, 6);
		assertEquals(2, GameUtils.scrollIndex);
		GameUtils.scrollEnabled = true;
		GameUtils.scrollFromBottom = false;
		// On a track starting at y 5, a touch at y 6 lies above the thumb for index 2, so the
		// index drops to 1.
		GameUtils.handleScrollBar(10, 6, 10, 6);
		assertEquals("track from y 5", 1, GameUtils.scrollIndex);
	}
}

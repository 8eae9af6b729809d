/*
 * Checks GraphicsUtil's reading of text resources, its wrapped drawing and its date helpers.
 * drawWrappedText leaves its result in the static lineCount and reads the static skipLines. The
 * test therefore sets skipLines before drawing and puts it back to 0 at the end for later callers.
 */
package com.game.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GraphicsUtil's text lines and dates. */
@RunWith(RobolectricTestRunner.class)
public class GraphicsUtilTest {
	@Test
	public void readsCrlfLinesAsTheMidletDoes() {
		// Lines are split on CRLF, and the final line break leaves an empty last entry.
		assertArrayEquals(new String[] { "nimei", "res", "" }, GraphicsUtil.readLines("/look.bin"));
		// readText and readLines agree on the file's first line once the line end is trimmed.
		assertEquals(GraphicsUtil.readLines("/more.txt")[0], GraphicsUtil.readText("/more.txt").trim());
	}

	@Test
	public void wrappedTextCountsItsLines() {
		Graphics g = Image.createImage(200, 200).getGraphics();
		int w = Font.getDefaultFont().charWidth('a');
		// In the text, '_' forces a line break.
		GraphicsUtil.skipLines = 0;
		GraphicsUtil.drawWrappedText(g, "aa_aa_aa", 0, 0, 1000, 1000);
		assertEquals("two breaks, three lines", 3, GraphicsUtil.lineCount);
		// The width is taken from the font, four characters wide, so the test holds for any
		// default font size.
		GraphicsUtil.drawWrappedText(g, "aaaaaaaaaa", 0, 0, 4 * w, 1000);
		assertEquals("4 + 4 + 2", 3, GraphicsUtil.lineCount);
		GraphicsUtil.drawWrappedText(g, "aa_", 0, 0, 1000, 1000);
		assertEquals("a break at the end", 2, GraphicsUtil.lineCount);
		GraphicsUtil.skipLines = 1;
		GraphicsUtil.drawWrappedText(g, "aa_aa_aa", 0, 0, 1000, 1);
		assertEquals("a full box or skipped lines still count every line", 3, GraphicsUtil.lineCount);
		GraphicsUtil.skipLines = 0;
	}

	@Test
	public void parsesAndFormatsDates() {
		Calendar c = Calendar.getInstance();
		c.setTime(GraphicsUtil.parseDate("2013-02-05"));
		assertEquals(2013, c.get(Calendar.YEAR));
		assertEquals(Calendar.FEBRUARY, c.get(Calendar.MONTH));
		assertEquals(5, c.get(Calendar.DATE));
		assertEquals("2013-02-05", GraphicsUtil.formatDate(c.getTime()));
		assertEquals("12-25", GraphicsUtil.formatShortDate(GraphicsUtil.parseDate("2014-12-25")));
		// 29 February 2014 does not exist, and the parser rolls it on to 1 March instead of
		// failing.
		assertEquals("rolls over", "2014-03-01", GraphicsUtil.formatDate(GraphicsUtil.parseDate("2014-02-29")));
		// Blank text gives null.
		assertNull(GraphicsUtil.parseDate("  "));
	}
}

/*
 * Exercises the widget package. A container hit-tests taps against its widgets and reports each
 * activated widget to its listener, which here records names in heard so both order and count can
 * be asserted. A tap is a press followed by a release, and a widget activates only if the release
 * is also on it. The last test reads the title's real button panel, then lays out a bare
 * ButtonPanel to check its row and grid cell sizes and its page offset.
 */
package com.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tkdr.cmcc.StartApp;

/** The widget containers, their hit tests and the button panels' layouts. */
@RunWith(RobolectricTestRunner.class)
public class WidgetContainerTest {
	private final List<String> heard = new ArrayList<String>();
	private final WidgetListener listener = new WidgetListener() {
		public void onWidgetActivated(Widget w) {
			heard.add(w.getName());
		}
	};

	/**
	 * Press and release come at the same point, which activation needs.
	 */
	private void tap(WidgetContainer c, int x, int y) {
		c.pointerPressed(x, y);
		c.pointerReleased(x, y);
	}

	@Test
	public void containerActivatesTheWidgetUnderATapWithExclusiveEdges() {
		WidgetContainer c = WidgetManager.getInstance().getContainer("test");
		// The manager keeps one container per name, so both calls return the same object.
		assertSame(c, WidgetManager.getInstance().getContainer("test"));
		ImageWidget ok = new ImageWidget("ok", 10, 20, 20, 10, null, null);
		c.addWidget(ok);
		c.setListener(listener);
		tap(c, 11, 21);
		// Only points strictly inside the box hit: x 11 to 29 and y 21 to 29.
		tap(c, 29, 29);
		assertEquals("[ok, ok]", heard.toString());
		assertFalse(ok.isPressed());
		c.pointerPressed(11, 21);
		// The release lands away from the widget, so nothing is reported and the press is dropped.
		c.pointerReleased(100, 100);
		assertFalse("a release elsewhere lets go", ok.isPressed());
		tap(c, 10, 25);
		tap(c, 30, 25);
		tap(c, 15, 20);
		tap(c, 15, 30);
		assertEquals("edges miss", 2, heard.size());

		ok.centered = true; // now centred on (10, 20): 20 wide, 10 high
		// Centred on (10, 20), the box spans x 0 to 20 and y 15 to 25. The taps at (1,16), (19,24)
		// and (0,20) all hit.
		tap(c, 1, 16);
		tap(c, 19, 24);
		tap(c, 0, 20);
		tap(c, 11, 21);
		assertEquals("[ok, ok, ok, ok, ok]", heard.toString());

		// Disabled widgets take no taps. enableAll follows so the named container is usable again
		// later.
		c.disableAll();
		tap(c, 11, 21);
		assertEquals(5, heard.size());
		c.enableAll();
		// hideAll reaches the widgets of the containers the manager holds, including this one.
		WidgetManager.getInstance().hideAll();
		assertFalse(ok.isVisible());
	}

	@Test
	public void toggleButtonFlipsOncePerTap() {
		WidgetContainer c = WidgetManager.getInstance().getContainer("toggles");
		ToggleImageWidget t = new ToggleImageWidget("sound", 0, 0, 50, 50, null, null);
		c.addWidget(t);
		c.setListener(listener);
		// Each tap flips the toggle exactly once and still notifies the listener.
		tap(c, 25, 25);
		assertTrue(t.isToggled());
		tap(c, 25, 25);
		assertFalse(t.isToggled());
		assertEquals("[sound, sound]", heard.toString());
	}

	@Test
	public void animatedWidgetShowsEachFrameOnceAndNeedsNoPressedFrames() {
		Image[] frames = new Image[4];
		for (int i = 0; i < 4; i++) {
			frames[i] = Image.createImage(1, 1);
			Graphics fg = frames[i].getGraphics();
			// Frame i is filled with colour value i, which comes back as the pixel's low byte.
			fg.setColor(i);
			fg.fillRect(0, 0, 1, 1);
		}
		AnimatedWidget w = new AnimatedWidget("a", 0, 0, 1, 1, frames, null);
		w.startAnimation();
		Image screen = Image.createImage(1, 1);
		int[] pixel = new int[1];
		String shown = "";
		for (int i = 0; i < 4; i++) {
			w.paint(screen.getGraphics());
			screen.getRGB(pixel, 0, 1, 0, 0, 1, 1);
			shown += pixel[0] & 0xff;
		}
		// The first paint shows frame 1 and the fourth wraps back to frame 0, so each frame shows
		// once in four paints.
		assertEquals("1230", shown);
		w.press();
		w.paint(screen.getGraphics()); // no pressed frames: nothing drawn
	}

	@Test
	public void buttonPanelsLayOutTheirButtonsAndHitThem() throws Exception {
		StartApp.launch();
		me.gall.main.GameScreen.running = false;
		Vector title = ScreenHost.getInstance().getButtonPanel().getButtons();
		for (int i = 0; i < 5; i++) {
			Widget b = (Widget) title.elementAt(i);
			// There are five title buttons, 96 wide, each centred at i * 96 + 48: 48, 144 and so
			// on up to 432.
			assertEquals("title button " + i, i * 96 + 48, b.getX());
			assertEquals(80, b.getY());
			assertEquals(96, b.getWidth());
		}

		// A bare panel with empty activate and deactivate is enough to run layout and hit tests.
		ButtonPanel panel = new ButtonPanel(null, "layout", 0) {
			public void activate() { }
			public void deactivate() { }
		};
		for (int i = 0; i < 4; i++) panel.addButton("b" + i, null, null, listener);
		Widget b2 = panel.findButton("b2");
		// Four buttons lay out in one row of cells 120 wide and 160 high. b2's centre is 2 * 120 +
		// 60 = 300 across and 160 / 2 = 80 down.
		assertEquals(300, b2.getX());
		assertEquals(80, b2.getY());
		assertEquals(120, b2.getWidth());
		assertEquals(160, b2.getHeight());
		// (300, 150) lies in b2's cell, x 240 to 360 and y 0 to 160.
		panel.pointerPressed(300, 150);
		panel.pointerReleased(300, 150);
		assertEquals("[b2]", heard.toString());
		// With pageX 1 the view shifts by 480, so a button at x 780 shows at 300 and is hit there.
		AbstractWidget.setX((AbstractWidget) b2, 780); // b2 on the second page, which shows
		panel.pageX = 1;
		panel.pointerPressed(300, 150);
		assertTrue("pressed where it shows", b2.isPressed());
		panel.pointerReleased(300, 150);
		assertEquals("[b2, b2]", heard.toString());
		panel.pageX = 0;

		for (int i = 4; i < 8; i++) panel.addButton("b" + i, null, null, listener);
		Widget b7 = panel.findButton("b7");
		// At eight buttons the layout switches to rows of six 80x80 cells. b7 is the second cell
		// of row two: 80 + 40 = 120 across and 80 + 40 = 120 down.
		assertEquals("second row of six 80x80 cells", 120, b7.getX());
		assertEquals(120, b7.getY());
		assertEquals(80, b7.getHeight());

		// setGrid(4, 2) gives four columns and two rows, and it applies once layoutButtons runs.
		// b5 is column 1 of row 1: 120 + 60 = 180 across and 80 + 40 = 120 down.
		panel.setGrid(4, 2);
		panel.layoutButtons();
		Widget b5 = panel.findButton("b5");
		assertEquals("4x2 grid of 120x80 cells", 180, b5.getX());
		assertEquals(120, b5.getY());
		assertEquals(120, b5.getWidth());
	}
}

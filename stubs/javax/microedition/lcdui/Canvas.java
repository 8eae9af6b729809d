// Stand-in for J2ME's javax.microedition.lcdui.Canvas. Its Android View (made by the Platform, see
// org.briviro.core.MidpPlatform) draws it through Graphics and turns touches into pointer calls.
// pointerReleased and showNotify may throw IOException here.
package javax.microedition.lcdui;

import java.io.IOException;

import javax.microedition.enhance.Platform;

public abstract class Canvas extends Displayable {
	private volatile Platform.View view;
	private volatile boolean shown;
	private final Platform.CanvasLink link = new Link();

	protected Canvas() {
	}

	protected abstract void paint(Graphics g);

	/**
	 * No key events reach this stub, because the link forwards only pointer and size calls, unlike
	 * MIDP, where the device's keys call keyPressed, keyReleased and keyRepeated.
	 */
	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) throws IOException {
	}

	protected void showNotify() throws IOException {
	}

	protected void hideNotify() {
	}

	protected void sizeChanged(int w, int h) {
	}

	/** The view's width once laid out, else the screen's (pixels). */
	public int getWidth() {
		Platform.View v = view;
		return v != null && v.width() > 0 ? v.width() : Platform.get().screenWidth();
	}

	/** The view's height once laid out, else the screen's (pixels). */
	public int getHeight() {
		Platform.View v = view;
		return v != null && v.height() > 0 ? v.height() : Platform.get().screenHeight();
	}

	/** Whether this is the current Displayable of its Display. */
	public boolean isShown() {
		return shown;
	}

	/** The activity's theme makes the content full screen already. */
	public void setFullScreenMode(boolean mode) {
	}

	/** Asks for a redraw of the view; works from any thread. */
	public final void repaint() {
		Platform.View v = view;
		if (v != null) {
			v.repaint();
		}
	}

	/** The view draws when Android draws it; nothing is pending here. */
	public final void serviceRepaints() {
	}

	/** Display.setCurrent, on the UI thread: show the view, then showNotify. */
	void show() {
		view = Platform.get().setContent(view, link);
		shown = true;
		try {
			showNotify();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Display.setCurrent of another Displayable. */
	void hide() {
		shown = false;
		hideNotify();
	}

	private final class Link implements Platform.CanvasLink {
		@Override
		public void paint(Platform.Surface surface) {
			Canvas.this.paint(new Graphics(surface));
		}

		@Override
		public void pointerPressed(int x, int y) {
			Canvas.this.pointerPressed(x, y);
		}

		@Override
		public void pointerDragged(int x, int y) {
			Canvas.this.pointerDragged(x, y);
		}

		@Override
		public void pointerReleased(int x, int y) {
			try {
				Canvas.this.pointerReleased(x, y);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void sizeChanged(int width, int height) {
			Canvas.this.sizeChanged(width, height);
		}
	}
}

// Stand-in for the Verdandi SDK's bridge to platform services: the social platform (through the
// message bus), the about dialog and zoomed drawing.
package me.gall.verdandi;

import android.app.Activity;
import android.app.AlertDialog;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.briviro.core.MessageManager;
import org.briviro.plugin.sns.SocialNetworkPlatform;

public final class APIBridge {
	private static final SNSUtil SNS = new SNSUtil();
	private static final DeviceUtil DEVICE = new DeviceUtil();
	private static final GraphicsUtil GRAPHICS = new GraphicsUtil();

	private APIBridge() {
	}

	public static SNSUtil getSNSUtil() throws APINotAvailableException {
		return SNS;
	}

	public static DeviceUtil getDeviceUtil() throws APINotAvailableException {
		return DEVICE;
	}

	public static GraphicsUtil getGraphicsUtil() throws APINotAvailableException {
		return GRAPHICS;
	}

	public static final class SNSUtil {
		private SNSUtil() {
		}

		/** Asks the social platform plug-in to show itself. */
		public void launch() {
			MessageManager.sendMessage(SocialNetworkPlatform.MSG_SOCIAL_PLATFORM_LAUNCH, null);
		}
	}

	public static final class DeviceUtil {
		private DeviceUtil() {
		}

		/** An AlertDialog with the about_dialog string, on the activity's UI thread. */
		public void showAbout(final Activity activity) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int id = activity.getResources().getIdentifier("about_dialog", "string",
							activity.getPackageName());
					new AlertDialog.Builder(activity).setMessage(id != 0 ? activity.getString(id) : "")
							.setPositiveButton(android.R.string.ok, null).show();
				}
			});
		}
	}

	public static final class GraphicsUtil {
		private GraphicsUtil() {
		}

		/** Draws img scaled (nearest neighbour) to width x height at (x, y); the flag is not used. */
		public void drawZoomImage(Graphics g, Image img, int x, int y, int width, int height, boolean flag) {
			if (width <= 0 || height <= 0) {
				return;
			}
			int w = img.getWidth();
			int h = img.getHeight();
			int[] source = new int[w * h];
			img.getRGB(source, 0, w, 0, 0, w, h);
			int[] scaled = new int[width * height];
			for (int row = 0; row < height; row++) {
				for (int col = 0; col < width; col++) {
					scaled[row * width + col] = source[(int) ((long) row * h / height) * w + (int) ((long) col * w / width)];
				}
			}
			g.drawImage(Image.createRGBImage(scaled, width, height, true), x, y, Graphics.TOP | Graphics.LEFT);
		}
	}
}

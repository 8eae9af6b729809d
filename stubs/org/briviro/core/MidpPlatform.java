// The device side of the J2ME stand-ins (javax.microedition.enhance.Platform) for the Briviro
// runtime: views, drawing, fonts and images through android.view/android.graphics, the hosting
// activity for intents and vibration, the app's files folder for records, AudioManager for volume.
package org.briviro.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.File;

import javax.microedition.enhance.Platform;
import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;

public class MidpPlatform extends Platform {
	@Override
	public void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	@Override
	public void platformRequest(String url) throws ConnectionNotFoundException {
		Activity activity = BriviroActivity.getHost();
		if (activity == null) {
			throw new ConnectionNotFoundException("no hosting activity");
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			throw new ConnectionNotFoundException(e.getMessage());
		}
	}

	@Override
	public View setContent(View view, CanvasLink canvas) {
		Activity activity = BriviroActivity.getHost();
		if (activity == null) {
			return view;
		}
		CanvasView v = view instanceof CanvasView && ((CanvasView) view).getContext() == activity
				? (CanvasView) view : new CanvasView(activity, canvas);
		if (v.getParent() instanceof ViewGroup) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		activity.setContentView(v);
		v.requestFocus();
		return v;
	}

	@Override
	public int screenWidth() {
		return metrics().widthPixels;
	}

	@Override
	public int screenHeight() {
		return metrics().heightPixels;
	}

	@Override
	public boolean vibrate(int ms) {
		Activity activity = BriviroActivity.getHost();
		Vibrator vibrator = activity == null ? null : activity.getSystemService(Vibrator.class);
		if (vibrator == null || !vibrator.hasVibrator()) {
			return false;
		}
		if (ms > 0) {
			vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
		} else {
			vibrator.cancel();
		}
		return true;
	}

	@Override
	public FontPeer font(int face, int style, int size) {
		return new PaintFont(face, style, size);
	}

	@Override
	public Pixmap createPixmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFFFFFFFF);
		return new BitmapPixmap(bitmap);
	}

	@Override
	public Pixmap createPixmap(int[] argb, int width, int height) {
		return new BitmapPixmap(Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888));
	}

	@Override
	public Pixmap decodePixmap(byte[] data, int offset, int length) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length, options);
		return bitmap == null ? null : new BitmapPixmap(bitmap);
	}

	@Override
	public File filesDir() {
		Context context = BriviroActivity.getAppContext();
		if (context == null) {
			throw new IllegalStateException("no application to keep records for");
		}
		return context.getFilesDir();
	}

	@Override
	public int musicLevel() {
		AudioManager audio = audio();
		if (audio == null) {
			return 100;
		}
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		return max <= 0 ? 0 : 100 * audio.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
	}

	@Override
	public boolean musicMuted() {
		AudioManager audio = audio();
		return audio != null && audio.isStreamMute(AudioManager.STREAM_MUSIC);
	}

	@Override
	public Connection openSms(String url) {
		return new SmsConnection(url);
	}

	private static AudioManager audio() {
		Context context = BriviroActivity.getAppContext();
		return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	private static DisplayMetrics metrics() {
		Context context = BriviroActivity.getHost();
		return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
	}

	/** The view of a Canvas: draws it and hands it the touches. */
	private static final class CanvasView extends android.view.View implements View {
		private final CanvasLink canvas;

		CanvasView(Context context, CanvasLink canvas) {
			super(context);
			this.canvas = canvas;
			setFocusable(true);
		}

		@Override
		public int width() {
			return getWidth();
		}

		@Override
		public int height() {
			return getHeight();
		}

		@Override
		public void repaint() {
			postInvalidate();
		}

		@Override
		protected void onDraw(Canvas c) {
			int saved = c.save();
			try {
				canvas.paint(new CanvasSurface(c));
			} finally {
				c.restoreToCount(saved);
			}
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			canvas.sizeChanged(w, h);
		}

		/**
		 * Only touches reach the canvas: key events, which a J2ME Canvas also receives through
		 * keyPressed and keyReleased, are never passed on to it here.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				canvas.pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				canvas.pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
				canvas.pointerReleased(x, y);
				break;
			default:
				break;
			}
			return true;
		}
	}

	/** Drawing on an android.graphics.Canvas; the clip is replaced by restoring to the first save. */
	private static final class CanvasSurface implements Surface {
		private final Canvas canvas;
		private final int base;
		private final Paint paint = new Paint();
		private final Paint text = new Paint();

		CanvasSurface(Canvas canvas) {
			this.canvas = canvas;
			base = canvas.save();
		}

		@Override
		public int width() {
			return canvas.getWidth();
		}

		@Override
		public int height() {
			return canvas.getHeight();
		}

		@Override
		public void clip(int x, int y, int width, int height) {
			canvas.restoreToCount(base);
			canvas.save();
			canvas.clipRect(x, y, x + width, y + height);
		}

		@Override
		public void fillRect(int x, int y, int width, int height, int argb) {
			paint.setColor(argb);
			canvas.drawRect(x, y, x + width, y + height, paint);
		}

		@Override
		public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight, int argb) {
			paint.setColor(argb);
			canvas.drawRoundRect(new RectF(x, y, x + width, y + height), arcWidth / 2f, arcHeight / 2f, paint);
		}

		@Override
		public void drawLine(int x1, int y1, int x2, int y2, int argb) {
			paint.setColor(argb);
			canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
			canvas.drawPoint(x2 + 0.5f, y2 + 0.5f, paint);
		}

		@Override
		public void drawText(String str, int x, int baseline, FontPeer font, int argb) {
			text.set(((PaintFont) font).paint);
			text.setColor(argb);
			canvas.drawText(str, x, baseline, text);
		}

		@Override
		public void drawPixmap(Pixmap src, int x, int y, int width, int height, int transform, int left, int top) {
			// x' = a*u + b*v + c, y' = d*u + e*v + f for (u, v) in the region, per MIDP's TRANS_*.
			float[][] m = { { 1, 0, 0, 0, 1, 0 }, { 1, 0, 0, 0, -1, height }, { -1, 0, width, 0, 1, 0 },
					{ -1, 0, width, 0, -1, height }, { 0, 1, 0, 1, 0, 0 }, { 0, -1, height, 1, 0, 0 },
					{ 0, 1, 0, -1, 0, width }, { 0, -1, height, -1, 0, width } };
			float[] t = m[transform];
			Matrix matrix = new Matrix();
			matrix.setValues(new float[] { t[0], t[1], t[2], t[3], t[4], t[5], 0, 0, 1 });
			matrix.postTranslate(left, top);
			int saved = canvas.save();
			canvas.concat(matrix);
			canvas.drawBitmap(((BitmapPixmap) src).bitmap, new Rect(x, y, x + width, y + height),
					new RectF(0, 0, width, height), null);
			canvas.restoreToCount(saved);
		}
	}

	private static final class BitmapPixmap implements Pixmap {
		final Bitmap bitmap;

		BitmapPixmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		public int width() {
			return bitmap.getWidth();
		}

		@Override
		public int height() {
			return bitmap.getHeight();
		}

		@Override
		public void getRGB(int[] argb, int offset, int scanlength, int x, int y, int width, int height) {
			bitmap.getPixels(argb, offset, scanlength, x, y, width, height);
		}

		@Override
		public Surface surface() {
			return new CanvasSurface(new Canvas(bitmap));
		}
	}

	/** FACE_MONOSPACE (32) is monospace, others the default face; small 14 px, medium 18, large 22. */
	private static final class PaintFont implements FontPeer {
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final int ascent;
		private final int height;

		PaintFont(int face, int style, int size) {
			paint.setTypeface(Typeface.create(face == 32 ? Typeface.MONOSPACE : Typeface.DEFAULT,
					style & (Typeface.BOLD | Typeface.ITALIC)));
			paint.setUnderlineText((style & 4) != 0);
			paint.setTextSize(size == 8 ? 14 : size == 16 ? 22 : 18);
			Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
			ascent = -metrics.ascent;
			height = metrics.descent - metrics.ascent;
		}

		@Override
		public int ascent() {
			return ascent;
		}

		@Override
		public int height() {
			return height;
		}

		@Override
		public synchronized int stringWidth(String str) {
			return Math.round(paint.measureText(str));
		}
	}
}

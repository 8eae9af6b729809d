/*
 * Shared static state and helpers for a MIDP game. It holds key codes, settings flags, fonts, view
 * size and scroll state, and helpers for random numbers, sound state, sorting, text drawing,
 * resource loading and string parsing. The drawing helpers read viewWidth, viewHeight and the two
 * fonts, and drawCenteredText leaves smallFont as the current font when it returns. Resource paths
 * are built as "/" plus Midlet.resourceRoot plus the given path. Most loading and parsing failures
 * are caught and turned into null, an unchanged input or the sentinel -10.
 */
package com.game.render;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.enhance.MIDPHelper;
import javax.microedition.media.Player;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VolumeControl;

import me.gall.main.Midlet;

public class GameUtils {
	/**
	 * 48 to 57 are the character codes of '0' to '9', the same values MIDP Canvas uses for its
	 * number keys.
	 */
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_XING = 42;
	public static final int KEY_JING = 35;
	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_FIRE = -5;
	public static final int KEY_LEFTSOFT = -6;
	public static final int KEY_RIGHTSOFT = -7;
	public static boolean keyHeld = false;
	public static int lastKeyCode;
	public static boolean guideReplayed = false;
	public static Vector itemList = new Vector();
	public static boolean guideMode = false;
	public static boolean pauseScreenShown = false;
	public static boolean optionsShown = false;
	public static int[] lifeCounts = { 3, 3, 3, 3 };
	public static String startScoreText = "100";
	public static int[] slotCounts = new int[4];
	public static int level = 0;
	public static final int LT = 20;
	public static final int HT = 17;
	public static final int RT = 24;
	public static final int LV = 6;
	public static final int HV = 3;
	public static final int RV = 10;
	public static final int HB = 33;
	public static final int LB = 36;
	public static final int RB = 40;
	public static final int FUCKNUM = 1;
	public static final int SLEEPTIME = 25;
	public static boolean musicOn = true;
	public static boolean vibrationOn = true;
	public static boolean effectsOn = true;
	public static boolean soundEffectsOn = true;
	public static boolean debugMode = false;
	public static boolean[] unlockedFlags = new boolean[6];
	public static int stageIndex = 0;
	public static Image backgroundImage = null;
	/**
	 * Font.getFont(0, 0, 8) asks for the system face, plain style and small size, and largeFont
	 * asks for size 16, the large size; drawWrappedText measures with smallFont and
	 * drawCenteredText with largeFont.
	 */
	public static final Font smallFont = Font.getFont(0, 0, 8);
	public static final Font largeFont = Font.getFont(0, 0, 16);
	/**
	 * Both values are measured once, when the class loads; FONT_WIDTH is the width of one CJK
	 * ideograph in largeFont.
	 */
	public static final int FONT_HEIGHT = largeFont.getHeight();
	public static final int FONT_WIDTH = largeFont.charWidth('好');
	/**
	 * drawCenteredText uses viewWidth / 2 as its centre x and viewHeight as its wrap width, and
	 * handleScrollBar uses viewWidth as the width of its touch rectangles, so both must be set
	 * before those calls.
	 */
	public static int viewHeight;
	public static int viewWidth;
	public static int scrollOffset = 0;
	public static boolean scrollEnabled;
	public static boolean scrollFromBottom;
	/**
	 * Kept by handleScrollBar between 0 and _total - _visible - 1.
	 */
	public static int scrollIndex;
	public static int selectedItem;
	public static int pageIndex;
	/**
	 * The one generator behind randomInRange.
	 */
	static Random random = new Random();
	public static int frameCounter;
	public static int cursorX;
	public static int cursorY;
	public static boolean dragging;
	public static int touchRegionX = 495 - 1;
	public static int touchRegionY = 65 - 3;
	public static int touchRegionW = 418;
	public static int touchRegionH = 60;
	public static int touchIndex = 0;
	public static boolean bgmPlaying = false;
	public static boolean sfxPlaying = false;
	public static boolean paused = false;
	public static boolean gamePaused = false;
	public static boolean waitingInput = false;
	public static boolean soundReady = false;
	public static boolean introDone = false;
	public static int minStage = 1;
	public static int maxStage = 7;
	public static int stageStep = 3;

	/**
	 * Returns a value from min to max inclusive, and max must be at least min. Example: min 2, max
	 * 5 takes a remainder mod 4, which lies in -3..3; abs gives 0..3, and adding 2 gives 2..5.
	 * With max == min - 1 the modulus is zero and the call throws ArithmeticException.
	 */
	public static int randomInRange(int min, int max) {
		return Math.abs((random.nextInt() >> 1) % (max + 1 - min)) + min;
	}

	/**
	 * Opens a player on /music.mp3 only to read its VolumeControl. musicOn becomes true when the
	 * control is not muted and its level is above zero, and with updateEffects soundEffectsOn
	 * copies musicOn.
	 */
	public static void refreshSoundState(boolean updateEffects) {
		Player player = null;
		try {
			player = Manager
					.createPlayer(MIDPHelper.c(Class.class,
							"/music.mp3"), "audio/mpeg");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}
		// Without a player the sound state stays as it was.
		if (player == null)
			return;
		VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
		musicOn = !volume.isMuted() && volume.getLevel() > 0;
		// The player is closed right after the read and is never started.
		player.close();
		if (updateEffects)
			soundEffectsOn = musicOn;
	}

	/**
	 * Scans from the left for a value at or below pivot and from the right for one at or above
	 * it, then swaps them. quickSort therefore orders descending: {1, 3, 2} with pivot 2 becomes
	 * {3, 2, 1} and 1 is returned.
	 */
	public static int partition(int[] arr, int start, int end,
			int pivot) {
		int startPos = start - 1;
		int endPos = end;
		while (startPos < endPos) {
			// The left scan is bounded by the array end rather than by end, while the right scan
			// stops once it reaches startPos.
			while (startPos < arr.length - 1) {
				startPos++;
				if (arr[startPos] <= pivot)
					break;
			}
			while (endPos > startPos) {
				endPos--;
				if (arr[endPos] >= pivot)
					break;
			}
			int tempNum = arr[startPos];
			arr[startPos] = arr[endPos];
			arr[endPos] = tempNum;
		}
		// Moves the pivot value out of arr[end] into the slot at endPos, and quickSort then splits
		// around the returned index.
		int tempNumber = arr[endPos];
		arr[endPos] = arr[end];
		arr[end] = tempNumber;
		return startPos;
	}

	// digits holds the glyphs 0-9 side by side in one strip
	public static void drawNumber(Graphics g, Image digits, int number, int x, int y) {
		// Each character of the decimal text picks a glyph: '0' is 48, so digit d shifts the strip
		// d glyph widths left under a one-glyph clip. With a 100-pixel strip and number 25, '2' is
		// drawn at x - 20 and '5' at x + 10 - 50.
		String text = Integer.toString(number);
		for (int i = 0; i < text.length(); i++) {
			g.setClip(x, y, digits.getWidth() / 10, digits.getHeight());
			g.drawImage(digits, x - (text.charAt(i) - 48) * digits.getWidth() / 10,
					y, 0);
			x += digits.getWidth() / 10;
		}
		// Resets the clip to the rectangle 0, 0, 480, 800, whatever clip was set before the call.
		g.setClip(0, 0, 480, 800);
	}

	/**
	 * Lines are centred on viewWidth / 2, and each wrapped line moves down by lineHeight.
	 */
	public static void drawCenteredText(Graphics g, String text, int y,
			int lineHeight) {
		// Wraps at viewHeight only when the whole text is wider than viewWidth; otherwise
		// the text stays on one line at viewWidth / 2.
		int maxWidth = largeFont.stringWidth(text);
		if (maxWidth > viewWidth) {
			maxWidth = viewHeight;
		}
		g.setFont(largeFont);
		int lineWidth = 0;
		int offsetY = 0;
		int charsWidth = 0;
		int lineStart = 0;
		for (int i = 0; i < text.length(); i++) {
			lineWidth += largeFont.charWidth(text.charAt(i));
			if (lineWidth > maxWidth) {
				// The characters before i fill this line and character i starts the next one;
				// anchor 17 is Graphics.HCENTER | TOP.
				g.drawString(text.substring(lineStart, i), viewWidth >> 1, offsetY + y,
						17);
				offsetY += lineHeight;
				lineWidth = largeFont.charWidth(text.charAt(i));
				charsWidth = 0;
				lineStart = i;
			}
			charsWidth += largeFont.charWidth(text.charAt(i));
		}
		g.drawString(text.substring(lineStart, text.length()), viewWidth >> 1,
				offsetY + y, 17);
		// The font is left as smallFont, not as whatever it was before the call.
		g.setFont(smallFont);
	}

	// '|' forces a line break
	public static void drawWrappedText(Graphics g, String text, int x, int y,
			int maxWidth, int lineHeight) {
		int lineWidth = 0;
		int offsetY = 0;
		int charsWidth = 0;
		int lineStart = 0;
		for (int i = 0; i < text.length(); i++) {
			lineWidth += smallFont.charWidth(text.charAt(i));
			// The '|' itself is never drawn, because the next line starts at i + 1.
			if (String.valueOf(text.charAt(i)).equals("|")) {
				g.drawString(text.substring(lineStart, i), x, offsetY + y, 20);
				offsetY += lineHeight;
				lineWidth = smallFont.charWidth(text.charAt(i));
				lineStart = i + 1;
				charsWidth = 0;
			} else if (lineWidth > maxWidth) {
				// On width overflow, character i begins the next line; anchor 20 is Graphics.TOP |
				// LEFT.
				g.drawString(text.substring(lineStart, i), x, offsetY + y, 20);
				offsetY += lineHeight;
				lineWidth = smallFont.charWidth(text.charAt(i));
				charsWidth = 0;
				lineStart = i;
			}
			charsWidth += smallFont.charWidth(text.charAt(i));
		}
		// Draws the remaining text, which is an empty string when the text ends with '|'.
		g.drawString(text.substring(lineStart, text.length()), x, offsetY + y, 20);
	}

	/**
	 * The axis with the larger distance gets ±speed, and the other axis gets its distance times
	 * speed divided by the larger distance, using integer division. Example: start (0,0), target
	 * (10,5), speed 2 gives 2 and 5*2/10 = 1, so {4, 2} is returned. Equal distances, start ==
	 * target included, give ±speed on both axes, with + where the target coordinate equals the
	 * start.
	 */
	public static int[] computeStepVector(int startX, int startY, int targetX,
			int targetY, int speed) {
		int directionX = 0;
		int directionY = 0;
		if (Math.abs(startX - targetX) > Math.abs(startY - targetY)) {
			directionX = targetX >= startX ? speed : -speed;
			directionY = targetY < startY ? Math.abs(startY - targetY)
					* speed / Math.abs(startX - targetX) * -1 : Math
					.abs(startY - targetY)
					* speed / Math.abs(startX - targetX);
		} else if (Math.abs(startX - targetX) < Math.abs(startY - targetY)) {
			directionY = targetY >= startY ? speed : -speed;
			directionX = targetX < startX ? Math.abs(startX - targetX) * speed
					/ Math.abs(startY - targetY) * -1 : Math.abs(startX
					- targetX)
					* speed / Math.abs(startY - targetY);
		} else {
			directionX = targetX >= startX ? speed : -speed;
			directionY = targetY >= startY ? speed : -speed;
		}
		// Each component is multiplied by speed a second time here.
		return new int[] { directionX * speed, directionY * speed };
	}

	/**
	 * The first character of path is dropped and replaced by "/" plus Midlet.resourceRoot. Returns
	 * null when reading fails, otherwise the bytes decoded as UTF-8.
	 */
	public static String readTextFile(String path) {
		byte[] buffer = null;
		DataInputStream input = null;
		try {
			StringBuffer pathBuffer = new StringBuffer();
			pathBuffer.append("/");
			pathBuffer.append(Midlet.resourceRoot);
			pathBuffer.append(path.substring(1, path.length()));
			path = pathBuffer.toString();
			InputStream inputStream = MIDPHelper.c(GameUtils.class, path);
			input = new DataInputStream(inputStream);
			// The buffer size comes from available(), which is taken as the full length of the
			// resource.
			buffer = new byte[input.available()];
			input.readFully(buffer, 0, buffer.length);
		} catch (IOException e) {
			System.out.println(new StringBuffer().append(
					"readFile() :").append(e).toString());
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
				}
			}
			System.gc();
		}
		String text = null;
		try {
			text = buffer != null ? new String(buffer, "UTF-8") : null;
		} catch (UnsupportedEncodingException e) {
		}
		return text;
	}

	/**
	 * Groups digits by threes from the right. Example: "1234567" has length 7, so (7-1)/3 = 2
	 * segments; a comma goes in at 4, giving "1234,567", then at 1, giving "1,234,567". Texts of
	 * three or fewer characters, the empty one included, come back unchanged.
	 */
	public static String formatWithCommas(String text) {
		StringBuffer buffer = new StringBuffer(text);
		int segments = (text.length() - 1) / 3;
		if (segments > 0) {
			for (int i = 1; segments >= i; i++) {
				// Positions come from the original length and get smaller on each pass, so each
				// insert lands left of the earlier commas and leaves their indices valid.
				buffer.insert(text.length() - i * 3, ",");
			}
		}
		return buffer.toString();
	}

	/**
	 * Loads "/" + resourceRoot + path + ".png" and logs that path; it returns null if loading
	 * throws.
	 */
	public static Image loadImage(String path) {
		Image image = null;
		try {
			System.out.println(new StringBuffer().append("image:")
					.append("/").append(Midlet.resourceRoot).append(path)
					.append(".png").toString());
			image = Image.createImage(new StringBuffer().append("/")
					.append(Midlet.resourceRoot).append(path).append(".png")
					.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * The stream holds an int count, then count entries, each an int length followed by that many
	 * bytes. Any exception ends the reading, so the result is null if the count was never read, or
	 * a partly filled array if an entry failed.
	 */
	public static Image[] loadImageArray(String path) {
		Image[] images = null;

		DataInputStream input = null;
		try {
			input = new DataInputStream(MIDPHelper.c(path.getClass(), path));

			int count = input.readInt();
			images = new Image[count];

			for (int i = 0; i < count; i++) {
				int len = input.readInt();
				byte[] data = new byte[len];
				input.read(data);
				// Entries of length 0 or 1 leave their slot null.
				if (len == 1 || len == 0) {
					continue;
				}
				images[i] = createImageOrNull(data, 0, len);
				if (images[i] == null)
					images[i] = createImageFromBytes(data);
			}
		} catch (Exception e) {
		} finally {
			if (input != null)
				try {
					input.close();
				} catch (Exception e) {
				}
		}
		System.gc();

		return images;
	}

	/**
	 * Returns null instead of throwing when the bytes cannot be decoded.
	 */
	public static Image createImageOrNull(byte[] data, int offset,
			int length) {
		Image retval = null;

		try {
			retval = Image.createImage(data, offset, length);
		} catch (Exception e) {
		}
		return retval;
	}

	/**
	 * Rescans from the start after each substitution. Example: ("a#b#", "#", "1") gives "a1#b"
	 * after the first pass... no, "a1b#", and then "a1b1".
	 */
	public static final String replaceAll(String text, String tagText,
			String itemInfo) {
		int tagIndex = 0;

		String newText = text;
		while (true) {
			tagIndex = newText.indexOf(tagText);
			if (tagIndex != -1) {
				newText = newText.substring(0, tagIndex)
						+ itemInfo
						+ (tagText.length() + tagIndex < newText.length() ? newText
								.substring(tagIndex + tagText.length())
								: "");
				continue;
			}
			return newText;
		}
	}

	/**
	 * The rectangle is half-open: the left and top edges count as inside, and the right and bottom
	 * edges do not.
	 */
	public static final boolean isInRect(int _x, int _y, int _rx, int _ry,
			int _rw, int _rh) {
		return (_x >= _rx) && (_y >= _ry) && (_x < _rx + _rw)
				&& (_y < _ry + _rh);
	}

	private static Image createImageFromBytes(byte[] data) {
		return createImageOrNull(data, 0, data.length);
	}

	/**
	 * A tap inside the rectangle below the thumb moves scrollIndex down one row, and a tap inside
	 * the rectangle above it moves it up one row. The rectangles start at y 485 when
	 * scrollFromBottom is set and at y 5 otherwise. Example: _total 10, _visible 4 gives a step of
	 * 364/6 = 60; with scrollIndex 0 the lower rectangle starts at y 65 with height 310, and the
	 * upper rectangle has height 0.
	 */
	public static void handleScrollBar(int _x, int _y, int _total, int _visible) {
		if (scrollFromBottom) {
			if ((scrollEnabled) && (_total > _visible)) {
				// Lower rectangle: it starts one step past the current index and fills the rest of
				// a 370-pixel track.
				if (isInRect(
						_x,
						_y,
						0,
						364 / (_total - _visible) * (scrollIndex + 1) + 485,
						viewWidth,
						370 - 364 / (_total - _visible) * (scrollIndex + 1))) {
					scrollIndex += 1;

					if (scrollIndex > _total - _visible - 1) {
						scrollIndex = (_total - _visible - 1);
					}

					if (scrollIndex < 0) {
						scrollIndex = 0;
					}

				} else if (isInRect(_x, _y, 0, 485, viewWidth,
						364 / (_total - _visible) * scrollIndex)) {

					// Upper rectangle: its height is scrollIndex steps, so nothing matches it
					// while scrollIndex is 0.
					scrollIndex -= 1;

					if (scrollIndex < 0) {
						scrollIndex = 0;
					}
				}
			}
		} else if ((scrollEnabled) && (_total > _visible))
			if (isInRect(
					_x,
					_y,
					0,
					364 / (_total - _visible) * (scrollIndex + 1) + 5,
					viewWidth,
					370 - 364 / (_total - _visible) * (scrollIndex + 1))) {
				// Same clamping as the bottom-anchored branch, applied to the track that starts at
				// y 5.
				scrollIndex += 1;

				if (scrollIndex > _total - _visible - 1) {
					scrollIndex = (_total - _visible - 1);
				}

				if (scrollIndex < 0) {
					scrollIndex = 0;
				}

			} else if (isInRect(_x, _y, 0, 5, viewWidth,
					364 / (_total - _visible) * scrollIndex)) {

				scrollIndex -= 1;

				if (scrollIndex < 0)
					scrollIndex = 0;
			}
	}

	/**
	 * Sorts the whole array in descending order, in place.
	 */
	public static void sort(int[] arr) {
		System.currentTimeMillis();
		quickSort(arr, 0, arr.length - 1);
	}

	/**
	 * Uses arr[end] as the pivot. An exception thrown inside a range is caught and ends the
	 * sorting of that range.
	 */
	public static void quickSort(int[] arr, int start, int end) {
		if (end > start) {
			try {
				int pivotIndex = partition(arr, start, end, arr[end]);

				// Both sides of pivotIndex are sorted on their own, and the pivot stays where it
				// is.
				quickSort(arr, start, pivotIndex - 1);
				quickSort(arr, pivotIndex + 1, end);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Every separator yields a piece, so a trailing separator adds an empty last element. Example:
	 * split("a,b,", ",") gives {"a", "b", ""}, and text with no separator gives a one-element
	 * array.
	 */
	public static String[] split(String string, String splitString) {
		Vector list = new Vector();
		int i = 0;
		int startIndex = 0;
		i = string.indexOf(splitString);
		while (i < string.length() && i != -1) {
			list.addElement(string.substring(startIndex, i));
			startIndex = splitString.length() + i;
			i = string.indexOf(splitString, i + splitString.length());
		}
		list.addElement(string.substring(startIndex));
		String ret[] = new String[list.size()];
		for (i = 0; i < list.size(); i++)
			ret[i] = (String) list.elementAt(i);
		return ret;
	}

	/**
	 * Returns the text between the first "<tagName>" and the first "</tagName>".
	 */
	public static String extractTagContent(String response, String tagName) {
		int i = 0;
		int j = 0;
		String startTag = null;
		String endTag = null;
		try {
			startTag = new StringBuffer().append("<").append(tagName)
					.append(">").toString();
			endTag = new StringBuffer().append("</").append(tagName)
					.append(">").toString();
			int start = response.indexOf(startTag);
			j = start + startTag.length();
			i = response.indexOf(endTag);
			// If either tag is missing, or the end tag comes before the start tag, the thrown
			// exception is caught and response is returned unchanged.
			if (start != -1 && i != -1)
				response = response.substring(j, i);
			else
				throw new Exception("parse err!!!namespace not found");
		} catch (Exception e) {
		}
		return response;
	}

	/**
	 * Takes the text from one character past handle up to the next '\n' and trims it. "score=42\n"
	 * with handle "score" gives "42". A missing handle gives "-10". A value with no '\n' after it
	 * runs to the end of the text.
	 */
	public static String parseValue(String response, String handle) {
		String retVal = null;
		try {
			int valueStart = response.indexOf(handle);
			if (valueStart > -1) {
				// The + 1 skips one separator character after the handle, such as '='.
				valueStart = valueStart + handle.length() + 1;
				int endIdx = response.indexOf('\n', valueStart);
				if (endIdx == -1)
					endIdx = response.length();
				retVal = response.substring(valueStart, endIdx);
			} else {
				return "-10";
			}
		} catch (RuntimeException e) {
			retVal = retVal.trim();
			return retVal;
		}
		retVal = retVal.trim();
		return retVal;
	}

	public static String parseStringValue(String response, String handle) {
		return parseValue(response, handle);
	}

	/**
	 * Returns -10 when the value is empty or not an integer; a missing handle also gives -10,
	 * because parseValue's "-10" parses to that number.
	 */
	public static int parseIntValue(String response, String handle) {
		int tmpVal = -10;
		String retStr = parseValue(response, handle);
		if (!retStr.equals(""))
			try {
				tmpVal = Integer.parseInt(retStr);
			} catch (Exception e) {
			}
		return tmpVal;
	}
}

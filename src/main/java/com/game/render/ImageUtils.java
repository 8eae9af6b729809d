/*
 * Creates and transforms MIDP images by working on their ARGB int arrays. It covers blank images,
 * alpha replacement, nearest-neighbour scaling, overlay compositing, tinting and channel
 * averaging. imageTo2DArray and copyPixelRegion build column-major grids indexed [x][y], and
 * flattenColumns turns these back into the row-major array that createRGBImage expects.
 * resizeImage and cloneImage both go through scaleImage.
 */
package com.game.render;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageUtils {

	/**
	 * 16777215 is 0xFFFFFF, white; with processAlpha false every pixel is opaque.
	 */
	public static final Image createBlankImage(int _imgWidth_,
			int _imgHeight_) {
		int[] pixels = new int[_imgWidth_ * _imgHeight_];
		for (int idx = 0; idx < _imgWidth_ * _imgHeight_; idx++) {
			pixels[idx] = 16777215;
		}
		Image image = Image.createRGBImage(pixels, _imgWidth_, _imgHeight_, false);
		return image;
	}

	/**
	 * Averages each channel separately. Example: 0xFFFF0000 and 0xFF0000FF give 0xFF7F007F, since
	 * 255 / 2 = 127.
	 */
	public static int averageTwoColors(int _aTarget, int _bTarget) {
		int[] colors = new int[2];
		colors[0] = _aTarget;
		colors[1] = _bTarget;
		return averageColor(colors);
	}

	public static Image setImageAlpha(Image _token, int _alphaNum) {
		int[] tokenColor = new int[_token.getWidth() * _token.getHeight()];
		_token.getRGB(tokenColor, 0, _token.getWidth(), 0, 0, _token.getWidth(),
				_token.getHeight());
		for (int i = 0; i < tokenColor.length; i++) {
			// existing alpha is cleared, so the result alpha is _alphaNum
			tokenColor[i] &= 0xFFFFFF;
			int temp = tokenColor[i] & 0xFFFFFF;
			int alphaNum = -16777216 & tokenColor[i];
			alphaNum >>>= 24;
			// Because the mask left alpha at 0, the new alpha is just _alphaNum. Example:
			// 0xFF112233 with 128 becomes 0x80112233.
			alphaNum += _alphaNum;
			tokenColor[i] = (alphaNum << 24 | temp & 0xFFFFFF);
		}
		Image retImage = Image.createRGBImage(tokenColor, _token.getWidth(),
				_token.getHeight(), true);
		return retImage;
	}

	/**
	 * Nearest-neighbour scaling. srcRows maps each output row to a source row, and srcCols maps
	 * each output column to a source column. Both tables are built by stepping error accumulators
	 * max(source, target) + 1 times.
	 */
	private static final Image scaleImage(Image _targetImage, int _width,
			int _height, boolean _hasAlphaChannel, boolean _markAlpha) {
		int[] srcPixels = new int[_targetImage.getWidth()
				* _targetImage.getHeight()];
		_targetImage.getRGB(srcPixels, 0, _targetImage.getWidth(), 0, 0,
				_targetImage.getWidth(), _targetImage.getHeight());
		int[] srcRows = new int[_height];
		int[] srcCols = new int[_width];
		int srcRowError = 0;
		int srcIndex = 0;
		int dstIndex = 0;
		int dstError = 0;
		int rowSteps = 0;
		int colSteps = 0;
		// The step count is the larger of the source and target sizes.
		if (_targetImage.getHeight() > _height)
			rowSteps = _targetImage.getHeight();
		else
			rowSteps = _height;
		// Example: source height 2, target 4, so rowSteps is 4; the five steps write srcRows = {0,
		// 0, 1, 1}, and the last increment of dstIndex happens after the final write.
		for (int i = 0; i <= rowSteps; i++) {
			srcRows[dstIndex] = srcIndex;
			srcRowError += _targetImage.getHeight();
			dstError += _height;
			if (srcRowError > rowSteps) {
				srcRowError -= rowSteps;
				srcIndex++;
			}
			if (dstError > rowSteps) {
				dstError -= rowSteps;
				dstIndex++;
			}
		}
		int srcColError = 0;
		if (_targetImage.getWidth() > _width)
			colSteps = _targetImage.getWidth();
		else
			colSteps = _width;
		dstError = 0;
		dstIndex = 0;
		srcIndex = 0;
		for (int i = 0; i <= colSteps; i++) {
			srcCols[dstIndex] = (short) srcIndex;
			srcColError += _targetImage.getWidth();
			dstError += _width;
			if (srcColError > colSteps) {
				srcColError -= colSteps;
				srcIndex++;
			}
			if (dstError > colSteps) {
				dstError -= colSteps;
				dstIndex++;
			}
		}
		int[] dstPixels = new int[_width * _height];
		int lastSrcRow = -1;
		int srcRowStart = 0;

		int alpha = 0;
		int dstRowStart = 0;
		for (int y = 0; y < _height; y++) {

			// An output row that maps to the same source row as the row above is copied from that
			// row instead of being sampled again.
			if (lastSrcRow == srcRows[y]) {
				System.arraycopy(dstPixels, dstRowStart - _width,
						dstPixels, dstRowStart, _width);
			} else {
				int i = 0;
				srcRowStart = srcRows[y] * _targetImage.getWidth();
				for (int x = 0; x < _width; x++) {
					dstPixels[(dstRowStart + i)] = srcPixels[(srcCols[x] + srcRowStart)];
					i++;

				}
			}
			lastSrcRow = srcRows[y];
			dstRowStart += _width;
		}
		// Pixels equal to 16777215 are left as they are; the others get alpha 1 if their alpha was
		// 0, and 101 if it was not.
		if (_markAlpha) {
			for (int tempC = 0; tempC < dstPixels.length; tempC++) {
				if (dstPixels[tempC] != 16777215) {
					alpha = (0xFF000000 & dstPixels[tempC]) >>> 24 == 0 ? 0
							: 100;
					alpha++;
					dstPixels[tempC] = (alpha << 24 | dstPixels[tempC] & 0xFFFFFF);
				}
			}
		}
		if (_hasAlphaChannel)

			return Image.createRGBImage(dstPixels, _width, _height, true);
		return Image.createRGBImage(dstPixels, _width, _height, false);

	}

	/**
	 * The overlay is placed at the offset and clipped to the base size; the output is always
	 * opaque.
	 */
	public static final Image overlayImage(Image _base, Image _overlay,
			int _offsetX, int _offsetY) {
		int[][] targetImg = imageTo2DArray(_base);
		int[][] tokenImg = copyPixelRegion(_overlay, _offsetX, _offsetY,
				_base.getWidth(), _base.getHeight());

		for (int i = 0; i < _base.getHeight(); i++) {
			for (int j = 0; j < _base.getWidth(); j++) {
				// Overlay pixels equal to any of these four values are not copied, so the base
				// shows through there, including every cell outside the overlay, which
				// copyPixelRegion filled with 16777215.
				if (tokenImg[j][i] != 16777215 && tokenImg[j][i] != -1
						&& tokenImg[j][i] != 0 && tokenImg[j][i] != 16579836) {
					targetImg[j][i] = tokenImg[j][i];
				}
			}
		}
		int[] retImg = flattenColumns(targetImg);
		return Image.createRGBImage(retImg, _base.getWidth(), _base.getHeight(), false);
	}

	/**
	 * Places the image at the offset in a _width × _height column-major grid and fills the
	 * uncovered cells with 16777215.
	 */
	public static final int[][] copyPixelRegion(Image _image, int _offsetX,
			int _offsetY, int _width, int _height) {
		int token2Width = _image.getWidth();
		int token2Height = _image.getHeight();
		int[][] token2Pixels = imageTo2DArray(_image);

		int[][] returnArr = new int[_width][_height];
		for (int idxX = 0; idxX < _width; idxX++) {
			for (int idxY = 0; idxY < _height; idxY++) {
				returnArr[idxX][idxY] = 16777215;
			}
		}

		// Offsets are clipped at both edges. Example: _offsetX -2 starts at target column 0 and
		// reads source column 2.
		int sX = _offsetX < 0 ? 0 : _offsetX;
		int sY = _offsetY < 0 ? 0 : _offsetY;
		int eX = _offsetX + token2Width <= _width ? _offsetX + token2Width
				: _width;
		int eY = _offsetY + token2Height <= _height ? _offsetY + token2Height
				: _height;

		int positionX = _offsetX < 0 ? 0 - _offsetX : 0;
		int positionY = _offsetY < 0 ? 0 - _offsetY : 0;

		for (int targetY = sY, positionYJump = positionY; targetY < eY; positionYJump++, targetY++) {
			for (int targetX = sX, positionXJump = positionX; targetX < eX; positionXJump++, targetX++) {
				returnArr[targetX][targetY] = token2Pixels[positionXJump][positionYJump];
			}
		}

		return returnArr;
	}

	/**
	 * Column-major [x][y] becomes row-major index y * width + x; the outer array must not be
	 * empty.
	 */
	public static int[] flattenColumns(int[][] _columns) {
		int wid = _columns.length;
		int hei = _columns[0].length;
		int[] arr = new int[wid * hei];
		for (int index = 0; index < hei; index++) {
			for (int idx = 0; idx < wid; idx++) {
				arr[(index * wid + idx)] = _columns[idx][index];
			}
		}
		int[] temp11 = arr;

		return temp11;
	}

	/**
	 * Alpha is shifted with >>> so that it is not sign-extended.
	 */
	public static int averageColor(int[] _colors) {
		int colorNum = _colors.length;
		int alphaValues = 0;

		int redValues = 0;
		int greenValues = 0;
		int blueValues = 0;
		for (int i = 0; i < _colors.length; i++) {
			// Entries equal to -2 are skipped and not counted.
			if (_colors[i] == -2) {
				colorNum--;
			} else {
				alphaValues += (0xFF000000 & _colors[i]) >>> 24;
				redValues += (0xFF0000 & _colors[i]) >> 16;
				greenValues += (0xFF00 & _colors[i]) >> 8;
				blueValues += 0xFF & _colors[i];
			}
		}
		// If every entry is -2, colorNum is 0 and these divisions throw ArithmeticException.
		int alpha = alphaValues / colorNum;
		int red = redValues / colorNum;
		int green = greenValues / colorNum;
		int blue = blueValues / colorNum;
		int returnInt = green << 8;
		returnInt |= blue;
		returnInt |= red << 16;
		returnInt |= alpha << 24;
		return returnInt;
	}

	public static final Image resizeImage(Image _image, int _width, int _height) {
		return scaleImage(_image, _width, _height, true, false);
	}

	/**
	 * The tint colour is filled first and the target is drawn over it at _alpha. The result is a
	 * mutable image, which MIDP keeps opaque.
	 */
	public static Image tintImage(Image _target, int _tColor, int _alpha) {
		Image tIm = Image.createImage(_target.getWidth(), _target.getHeight());
		Graphics g = tIm.getGraphics();
		g.setColor(_tColor);
		g.fillRect(0, 0, _target.getWidth(), _target.getHeight());
		Image retIm = Image.createImage(_target.getWidth(), _target.getHeight());
		g = retIm.getGraphics();
		g.drawImage(tIm, 0, 0, 20);
		g.drawImage(setImageAlpha(_target, _alpha), 0, 0, 20);
		return retIm;
	}

	/**
	 * Copies through scaleImage at the same size, with the alpha channel kept.
	 */
	public static final Image cloneImage(Image _image) {
		return resizeImage(_image, _image.getWidth(), _image.getHeight());
	}

	/**
	 * The grid is indexed [x][y], which is the layout flattenColumns expects.
	 */
	public static final int[][] imageTo2DArray(Image _image) {
		int[][] retArr = new int[_image.getWidth()][_image.getHeight()];
		int[] tempArray = new int[_image.getWidth() * _image.getHeight()];
		_image.getRGB(tempArray, 0, _image.getWidth(), 0, 0, _image.getWidth(),
				_image.getHeight());
		for (int i = 0; i < _image.getHeight(); i++) {
			for (int j = 0; j < _image.getWidth(); j++) {
				retArr[j][i] = tempArray[(i * _image.getWidth() + j)];
			}
		}
		return retArr;
	}
}

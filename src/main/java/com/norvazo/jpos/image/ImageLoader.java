package com.norvazo.jpos.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Reads an image file into grey levels, 0 black to 255 white, as int[row][column], and keeps the
 * threshold (the mean grey level) of the last image.
 */
public class ImageLoader {

	/**
	 * This holds the last image's mean and is overwritten on every load. It is 0 before any load.
	 */
	private int threshold;

	/**
	 * Returns null when the file is not an image that javax.imageio reads.
	 */
	public int[][] imageLoad(String path) throws IOException {

		// Returns null when no reader knows the format. An unreadable or missing file throws
		// IOException.
		BufferedImage image = ImageIO.read(new File(path));

		if (image == null)
			return null;

		int width = image.getWidth();
		int height = image.getHeight();
		int[][] result = new int[height][width];

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int rgb = image.getRGB(x, y);
				int r = (rgb >> 16) & 0xff;
				int g = (rgb >> 8) & 0xff;
				int b = rgb & 0xff;
				// Integer luma in thousandths; alpha is ignored. White (255,255,255) gives 255,
				// and pure red gives 76.
				result[y][x] = (r * 299 + g * 587 + b * 114) / 1000;
			}
		}
		getThresholdValue(result);
		return result;
	}

	public int getThresholdValue() {
		return threshold;
	}

	/**
	 * Computes the mean grey level of the image, keeps it and returns it.
	 */
	public int getThresholdValue(int[][] image) {

		long sum = 0;
		long count = 0;

		for (int[] row : image) {
			for (int grey : row) {
				sum += grey;
			}
			count += row.length;
		}
		// Truncated mean: pixels 0 and 255 give 127. An image with no pixels gives 0.
		threshold = (count > 0) ? (int) (sum / count) : 0;
		return threshold;
	}
}

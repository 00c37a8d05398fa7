package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The ad ids that the MIDlet reads from its properties, and the scaling that fits every screen's
 * images to the screen.
 */
public class ImageUtil {
	public static String smidText;
	public static String statsText;
	public static int smidValue;

	/**
	 * Returns a new image of exactly width × height, scaled from src by nearest neighbour; the
	 * alpha of each pixel is kept.
	 */
	public static Image scaleImage(Image src, int width, int height) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int[] srcPixels = new int[srcWidth * srcHeight];
		src.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int srcRow = (y * srcHeight / height) * srcWidth;
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = srcPixels[srcRow + x * srcWidth / width];
			}
		}
		return Image.createRGBImage(pixels, width, height, true);
	}
}

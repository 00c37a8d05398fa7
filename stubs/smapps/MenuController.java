package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's menu renderer (the ad network is not rebuilt here): it shows no banner
 * and no overlay ad, so the menu draws alone and a queued screen opens on the next paint.
 */
public class MenuController {
	public static MenuController create(MIDlet midlet, int width, int height,
			Canvas canvas, MenuListener listener, String mode) {
		return new MenuController();
	}

	public void attach(Canvas canvas) {
	}

	public void paint(Graphics g, int x, int y) {
	}

	public void setOverlayMode(boolean on) {
	}

	public void setOverlayColor(int color) {
	}

	/** No overlay ad to run: always finished. */
	public boolean paintOverlay(Graphics g) {
		return false;
	}

	/** No banner above the menu. */
	public int getTopOffset() {
		return 0;
	}

	public void setEdgeFocus(boolean top, boolean bottom) {
	}

	public void keyPressed(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}
}

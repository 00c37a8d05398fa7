/*
 * Sets up the application: it builds the menu and game canvases, reads the SMID and STATS
 * application properties into ImageUtil statics, and starts an AdManager with them. Screens switch
 * through callGameCanvas and callMainCanvas, and startMainApp shows the splash screen.
 */
package com.ralmetro.mainGame;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.AdHost;
import smapps.AdManager;
import unnamed.GameCanvas;
import unnamed.ImageUtil;

public class MotoRacingMidlet extends MIDlet implements AdHost {
	public GameCanvas game;
	public MotoRacingMidlet md;
	public MenuCanvas menu;
	public Display display;
	public static String isRFWP = "Yes";
	public static String pasString = "Yes";



	private AdManager adManager;
	public MotoRacingMidlet() {

		this.md = this;
		this.display = Display.getDisplay(this.md);
		this.menu = new MenuCanvas(this.md);
		this.game = new GameCanvas(this.md);

		// SMID must parse as an integer. If it fails, the exception is printed and the AdManager
		// is still created with whatever ImageUtil already held.
		try {
			ImageUtil.smidText = getAppProperty("SMID");
			ImageUtil.statsText = getAppProperty("STATS");

		    ImageUtil.smidValue = Integer.parseInt(ImageUtil.smidText);

		}
		catch (Exception  e) {
			System.out.println(e);
		}

		adManager = new AdManager(this,ImageUtil.smidValue,ImageUtil.statsText,this);
		adManager.start();


	}


	public void callGameCanvas() {
		this.display.setCurrent(this.game);
	}

	public void callMainCanvas() {
		this.display.setCurrent(this.menu);
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	protected void pauseApp() {
	}

	protected void startApp() {
	}

	public void startMainApp() {
		display.setCurrent(new SplashCanvas(this, true));
	}

	public void ExisMainApp() {
		destroyApp(true);
	}
	// Used when the requested URL is empty or not an http address
	private String fallbackUrl = "";
	/**
	 * A URL that is empty or lacks an http prefix is replaced by fallbackUrl before
	 * platformRequest. Failures from the platform are only printed.
	 */
	public void iOpenUrl(String url) {
		System.out.println("iOpenUrl " + url);
		if (url.length() == 0 || !url.startsWith("http")) {
			url = fallbackUrl;
		}

		try {
			System.out.println("iOpenUrl " + url);
			platformRequest(url);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The menu uses this as its exit action. It stops the AdManager and does not itself destroy
	 * the midlet.
	 */
	public void midStop() {
		adManager.stop();
	}


	/**
	 * Returns a flag indicating whether the code is running on the Nokia Asha
	 * 501 device
	 *
	 * @return True if code is running on the Nokia Asha 501 device
	 */
	public static boolean isNokiaAsha501() {
		boolean val = false;
		String platform = System.getProperty("microedition.platform");

		// Matching is by substring, so any platform string containing both "50" and "Asha" counts,
		// and a null property yields false.
		if (platform != null && platform.indexOf("50") != -1
				&& platform.indexOf("Asha") != -1) {
			val = true;
		}

		return val;
	}

}

package com.ralmetro.mainGame;

import static com.ralmetro.mainGame.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The MIDlet's life: launch and splash, leaving the splash, and EXIT, in that order (the names sort so). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LaunchTest {
	@BeforeClass
	public static void launch() throws Exception {
		start();
	}

	@Test
	public void launchShowsLogoThenSplashThenPrompt() throws Exception {
		assertTrue(current() instanceof SplashCanvas);
		// A key before the prompt is ignored.
		key(-5);
		assertTrue(current() instanceof SplashCanvas);

		SplashCanvas splash = new SplashCanvas(midlet, true);
		int w = splash.getWidth();
		int h = splash.getHeight();
		Image paint1 = shot(splash);
		assertEquals(colour("/res/splash/logo.png"), pixel(paint1, w / 2, h / 2));
		assertEquals(0, pixel(paint1, 1, 1));
		shot(splash);
		assertEquals(colour("/res/splash/splash.jpg"), pixel(shot(splash), 1, 1));
		shot(splash);
		assertEquals(colour("/res/splash/splash.jpg"), pixel(shot(splash), 1, h - 2));
		// The sixth paint adds the prompt: the title image on a black strip (the screen is wider
		// than 128 px).
		Image paint6 = shot(splash);
		assertEquals(0, pixel(paint6, 1, h - 2));
		int top = h - (20 + ((Font) field(splash, "font")).getHeight());
		assertEquals(colour("/res/splash/tt.png"), pixel(paint6, w / 2, top + 2));
	}

	@Test
	public void menuShowsOnKeyAfterPromptAndTimerStops() throws Exception {
		SplashCanvas splash = (SplashCanvas) current();
		for (int i = 0; i < 100 && ((Integer) field(splash, "frameCount")).intValue() <= 5; i++) {
			Thread.sleep(100);
		}
		key(-5);
		assertSame(midlet.menu, current());
		assertNull(field(splash, "timer"));
	}

	@Test
	public void topMenuExitDestroysMidlet() throws Exception {
		Object running = field(midlet, "adManager");
		for (int i = 0; i < 5; i++) {
			key(-2);
		}
		key(-5);
		for (int i = 0; i < 40 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			Thread.sleep(50);
		}
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		// The manager started by the constructor is the one stopped.
		assertSame(running, field(midlet, "adManager"));
	}
}

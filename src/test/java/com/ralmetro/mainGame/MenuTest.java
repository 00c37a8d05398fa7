/*
 * Drives the menu canvas by key presses and taps, then reads its private fields and painted pixels
 * to check the highlight, the screen each row opens and the ways back. Before each test the top
 * menu is shown with row 0 highlighted, so the counts passed to select are absolute rows.
 */
package com.ralmetro.mainGame;

import static com.ralmetro.mainGame.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The top menu, the play submenu and the screens they open. */
public class MenuTest {
	private static MenuCanvas menu;

	@BeforeClass
	public static void launch() throws Exception {
		start();
		menu = midlet.menu;
	}

	@Before
	public void showTopMenu() {
		topMenu();
	}

	/**
	 * Returns the vertical centre of a row, with the unselected row image's height h as the unit.
	 * Rows begin a quarter down plus 2h, and each row takes 1.5h. With h = 20 on a 320-pixel
	 * screen, row 2 is at 80 + 40 + 60 + 10 = 190.
	 */
	private static int rowY(int row) {
		int h = menu.getUnselectImage().getHeight();
		return menu.getHeight() / 4 + 2 * h + (h + h / 2) * row + h / 2;
	}

	@Test
	public void keysMoveHighlightWithoutWrappingAndTapActivatesRow() throws Exception {
		assertEquals(0, field(menu, "selectedItem"));
		// Seven presses would pass row 4, but the highlight stops at the last row instead of
		// wrapping.
		for (int i = 0; i < 7; i++) {
			key(-2);
		}
		assertEquals(4, field(menu, "selectedItem"));
		Image shot = shot(menu);
		// This x is one pixel inside the left edge of the centred row image, so it samples the row
		// background rather than its label.
		int x = menu.getWidth() / 2 - menu.getUnselectImage().getWidth() / 2 + 1;
		assertEquals(colour("/res/menu/selectBg.png"), pixel(shot, x, rowY(4)));
		assertEquals(colour("/res/menu/unSelectBg.png"), pixel(shot, x, rowY(0)));
		key(-1);
		assertEquals(3, field(menu, "selectedItem"));
		// One tap both moves the highlight to row 2 and opens that row, which is help.
		tap(menu.getWidth() / 2, rowY(2));
		assertEquals(2, field(menu, "selectedItem"));
		assertTrue(menuState("STATE_HELP"));
	}

	@Test
	public void startOpensPlaySubmenu() throws Exception {
		select(0);
		assertTrue(menuState("STATE_MENU"));
	}

	@Test
	public void moreAppsAsksHostToOpenAddress() throws Exception {
		requests.clear();
		select(1);
		// The Phone proxy records every platformRequest. The expected list is the more-apps
		// address followed by one empty request for each of these two direct calls.
		midlet.iOpenUrl("market://apps");
		midlet.iOpenUrl("");
		assertEquals("[http://apps.example/moreApp/smfa.html, , ]", requests.toString());
	}

	@Test
	public void helpThenBackKeyOrBackImageReturnsToTopMenu() throws Exception {
		select(2);
		assertTrue(menuState("STATE_HELP"));
		assertEquals(colour("/res/menu/help.jpg"), pixel(shot(menu), 1, 1));
		key(-7);
		assertTrue(menuState(null));
		key(-5);
		assertTrue(menuState("STATE_HELP"));
		// The bottom-right corner is where the help screen's back image is tapped.
		tap(menu.getWidth() - 2, menu.getHeight() - 2);
		assertTrue(menuState(null));
	}

	@Test
	public void aboutThenBackReturnsToTopMenu() throws Exception {
		select(3);
		assertTrue(menuState("STATE_ABOUT"));
		assertEquals(colour("/res/menu/about.jpg"),
				pixel(shot(menu), menu.getWidth() / 2, menu.getHeight() / 2));
		key(-7);
		assertTrue(menuState(null));
	}

	@Test
	public void myMotorBikeShowsChosenBike() throws Exception {
		select(0);
		select(1);
		assertTrue(menuState("STATE_BIKE_INFO"));
		int bike = menu.getBikeIndex();
		Image shot = shot(menu);
		assertEquals(colour("/res/bikeSelection/bike" + bike + ".png"),
				pixel(shot, menu.getWidth() / 2, menu.getHeight() / 4 + 1));
		assertEquals(colour("/res/bikeSelection/b" + (bike + 1) + ".png"),
				pixel(shot, menu.getWidth() / 2, menu.getHeight() / 2 + 1));
		key(-7);
		assertTrue(menuState("STATE_MENU"));
	}

	@Test
	public void bikeSelectionStepsThroughSixBikesWrapping() throws Exception {
		select(0);
		select(2);
		assertTrue(menuState("STATE_BIKE_SELECT"));
		// Stepping right until bike 0 gives the wrap checks a known start, whichever bike was
		// chosen before.
		while (menu.getBikeIndex() != 0) {
			key(-4);
		}
		// Left from bike 0 wraps to 5, and the next right wraps back to 0.
		key(-3);
		assertEquals(5, menu.getBikeIndex());
		key(-4);
		assertEquals(0, menu.getBikeIndex());
		// The arrows sit level with the middle of the bike picture, and the taps go to the
		// screen's two edges.
		int arrowY = menu.getHeight() / 4 + ((Image[]) field(menu, "bikeImages"))[0].getHeight() / 2 + 2;
		tap(menu.getWidth() - 2, arrowY);
		assertEquals(1, menu.getBikeIndex());
		// Two left taps go from bike 1 to 0 and then wrap to 5.
		tap(2, arrowY);
		tap(2, arrowY);
		assertEquals(5, menu.getBikeIndex());
		assertEquals(colour("/res/bikeSelection/bike5.png"),
				pixel(shot(menu), menu.getWidth() / 2, menu.getHeight() / 4 + 1));
		key(-7);
		assertTrue(menuState("STATE_MENU"));
	}

	@Test
	public void soundRowTogglesAndReadsSoundOffWhileOn() throws Exception {
		select(0);
		assertFalse(menu.isSoundOn());
		select(3);
		assertTrue(menu.isSoundOn());
		Image on = shot(menu);
		key(-5);
		assertFalse(menu.isSoundOn());
		Image off = shot(menu);
		boolean differs = false;
		// Comparing a 16-pixel band across the whole of row 3 catches the label change without
		// knowing where the text is drawn.
		for (int y = rowY(3) - 8; y < rowY(3) + 8; y++) {
			for (int x = 0; x < menu.getWidth(); x++) {
				differs |= pixel(off, x, y) != pixel(on, x, y);
			}
		}
		assertTrue(differs);
	}

	@Test
	public void backRowReturnsToTopMenu() throws Exception {
		select(0);
		assertTrue(menuState("STATE_MENU"));
		select(4);
		assertTrue(menuState(null));
	}
}

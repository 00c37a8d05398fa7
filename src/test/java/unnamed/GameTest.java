/*
 * Tests the race canvas in three ways. One test reaches PLAY by keys and checks that the chosen
 * bike is drawn. A second stops the timer and calls tick by hand, so steering, scoring and the
 * crash are exact. A third checks scaleImage on a 2 × 2 image.
 */
package unnamed;

import static com.ralmetro.mainGame.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** PLAY, the race's rules and the scaling that every screen's images go through. */
public class GameTest {
	private static GameCanvas game;

	@BeforeClass
	public static void launch() throws Exception {
		start();
		game = midlet.game;
	}

	@Before
	public void showTopMenu() {
		topMenu();
	}

	@Test
	public void playRacesWithChosenBike() throws Exception {
		// START, BIKE SELECTION, two bikes on (bike 2), back, PLAY.
		select(0);
		select(2);
		key(-4);
		key(-4);
		key(-7);
		key(-1);
		key(-1);
		key(-5);
		assertSame(game, current());
		for (int i = 0; i < 50 && game.cars.isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertFalse(game.cars.isEmpty());
		// This mirrors startGame's bikeY for a bike scaled to height/6. On a 320-pixel screen that
		// is 320 − 53 − 16 = 251. The bike fills the middle lane, so the centre column lands on
		// it.
		int bikeY = game.getHeight() - game.getHeight() / 6 - game.getHeight() / 20;
		assertEquals(colour("/res/bikeSelection/bike2.png"),
				pixel(shot(game), game.getWidth() / 2, bikeY + 2));
		key(-7);
		assertSame(midlet.menu, current());
		assertNull(game.timer);
	}

	@Test
	public void steerScoreCrashAndReturn() throws Exception {
		game.startGame(1);
		midlet.callGameCanvas();
		sync();
		// With the timer stopped and the traffic cleared, only the hand calls to tick move
		// anything.
		game.timer.cancel();
		game.cars.removeAllElements();
		key(-3);
		key(-3);
		assertEquals(0, game.bikeLane);
		// Taps on the right half each step one lane right, and three taps from lane 0 stop at lane
		// 2.
		tap(game.getWidth() - 1, 1);
		tap(game.getWidth() - 1, 1);
		tap(game.getWidth() - 1, 1);
		assertEquals(2, game.bikeLane);

		// This car is one pixel above the bottom, so this tick pushes it past the height and it
		// scores, even though it is in another lane.
		game.cars.addElement(new int[] { 0, game.getHeight() - 1 });
		game.tick();
		assertEquals(1, game.score);
		assertFalse(game.over);

		// The crash plays its tone while sound is on.
		if (!midlet.menu.isSoundOn()) {
			topMenu();
			select(0);
			select(3);
			midlet.callGameCanvas();
			sync();
		}
		// This car in the bike's lane moves speed pixels per tick until it overlaps the bike's
		// rows. The 100-tick bound only limits the wait.
		game.cars.addElement(new int[] { 2, game.getHeight() / 2 });
		for (int i = 0; i < 100 && !game.over; i++) {
			game.tick();
		}
		assertTrue(game.over);
		key(-5);
		assertSame(midlet.menu, current());
		assertTrue(menuState(null));
	}

	@Test
	public void scaleImageGivesExactSizeKeepingTransparency() throws Exception {
		int[] source = { 0xFFFF0000, 0x00000000, 0xFF00FF00, 0xFF0000FF };
		// Column x reads source column x*2/5 and row y reads source row y*2/3. So rgb[3] is the
		// clear pixel, rgb[10] (row 2, column 0) is green and rgb[14] is blue.
		Image scaled = ImageUtil.scaleImage(Image.createRGBImage(source, 2, 2, true), 5, 3);
		assertEquals(5, scaled.getWidth());
		assertEquals(3, scaled.getHeight());
		int[] rgb = new int[15];
		scaled.getRGB(rgb, 0, 5, 0, 0, 5, 3);
		assertEquals(0xFFFF0000, rgb[0]);
		assertEquals(0xFFFF0000, rgb[2]);
		assertEquals(0, rgb[3] >>> 24);
		assertEquals(0xFF00FF00, rgb[10]);
		assertEquals(0xFF0000FF, rgb[14]);
	}
}

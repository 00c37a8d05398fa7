/*
 * Launches the MIDlet with the emulator's asha501 device file, then checks that its menu has one
 * row fewer and that the back command first leaves help and then ends the MIDlet.
 */
package com.ralmetro.mainGame;

import static com.ralmetro.mainGame.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** On a Nokia Asha 501 the EXIT row is hidden and a BACK command stands in for the back key. */
public class AshaTest {
	@Test
	public void exitHiddenAndBackCommandGoesBackThenExits() throws Exception {
		start("--device", "org/microemu/device/default/asha501.xml");
		assertTrue(MotoRacingMidlet.isNokiaAsha501());
		midlet.callMainCanvas();
		MenuCanvas menu = midlet.menu;
		for (int i = 0; i < 6; i++) {
			key(-2);
		}
		// Six presses stop at row 3, one short of row 4, the last row on the default device.
		assertEquals(3, field(menu, "selectedItem"));
		key(-1);
		key(-5);
		assertTrue(menuState("STATE_HELP"));
		Command back = (Command) field(menu, "backCommand");
		display().commandAction(back, menu);
		sync();
		assertTrue(menuState(null));
		display().commandAction(back, menu);
		for (int i = 0; i < 40 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			Thread.sleep(50);
		}
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}

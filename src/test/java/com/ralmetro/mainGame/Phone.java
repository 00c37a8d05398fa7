package com.ralmetro.mainGame;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in a headless MicroEmulator as the phone does, presses its keys and
 * taps through the emulator's display, and keeps the addresses it asks the host to open.
 */
public class Phone {
	public static MotoRacingMidlet midlet;
	public static final List<String> requests = new ArrayList<String>();

	public static MotoRacingMidlet start(String... deviceArgs) throws Exception {
		List<String> args = new ArrayList<String>();
		for (String arg : deviceArgs) {
			args.add(arg);
		}
		args.add("--appclassloader");
		args.add("system");
		args.add(MotoRacingMidlet.class.getName());
		Headless.main(args.toArray(new String[0]));
		midlet = (MotoRacingMidlet) MIDletBridge.getCurrentMIDlet();
		final MicroEmulator host = MIDletBridge.getMicroEmulator();
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(
				Phone.class.getClassLoader(), new Class<?>[] { MicroEmulator.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] a) throws Throwable {
						if (method.getName().equals("platformRequest")) {
							requests.add((String) a[0]);
							return Boolean.FALSE;
						}
						return method.invoke(host, a);
					}
				}));
		for (int i = 0; i < 100 && current() == null; i++) {
			Thread.sleep(50);
		}
		return midlet;
	}

	public static Displayable current() {
		return midlet.display.getCurrent();
	}

	public static void key(int keyCode) {
		display().keyPressed(keyCode);
		sync();
	}

	public static void tap(int x, int y) {
		display().pointerPressed(x, y);
		sync();
	}

	public static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/**
	 * Waits until the display has handled every event queued before this call, and then the events
	 * that those queued, such as a change of screen.
	 */
	public static void sync() {
		for (int round = 0; round < 2; round++) {
			final boolean[] done = new boolean[1];
			midlet.display.callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						done[0] = true;
						done.notifyAll();
					}
				}
			});
			synchronized (done) {
				long end = System.currentTimeMillis() + 5000;
				while (!done[0] && System.currentTimeMillis() < end) {
					try {
						done.wait(100);
					} catch (InterruptedException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}

	/** Shows the top menu with row 0 highlighted. */
	public static void topMenu() {
		midlet.menu.resetState(0);
		midlet.callMainCanvas();
		sync();
		for (int i = 0; i < 5; i++) {
			key(-1);
		}
	}

	/** From row 0 of a menu, moves down to the row and selects it. */
	public static void select(int row) {
		for (int i = 0; i < row; i++) {
			key(-2);
		}
		key(-5);
	}

	/** Paints the canvas into an image of the screen's size, as the display would. */
	public static Image shot(Canvas canvas) throws Exception {
		Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
		Method paint = Canvas.class.getDeclaredMethod("paint",
				javax.microedition.lcdui.Graphics.class);
		paint.setAccessible(true);
		paint.invoke(canvas, image.getGraphics());
		return image;
	}

	public static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	/** The colour of a one-colour placeholder image. */
	public static int colour(String resource) throws Exception {
		return pixel(Image.createImage(resource), 0, 0);
	}

	/** Reads a private field, such as the menu's state. */
	public static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Whether the menu canvas is in the state kept in the named field (0: the top menu). */
	public static boolean menuState(String stateField) throws Exception {
		Object want = stateField == null ? Integer.valueOf(0) : field(midlet.menu, stateField);
		for (int i = 0; i < 40 && !want.equals(field(midlet.menu, "state")); i++) {
			Thread.sleep(50);
		}
		return want.equals(field(midlet.menu, "state"));
	}
}

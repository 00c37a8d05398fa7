/*
 * Shows the startup splash. A Timer fires a RepaintTask every second, and each paint advances a
 * frame counter that picks what is drawn. After the logo frames and the splash image, a bottom bar
 * with a title image or a text prompt appears once the counter passes skipDelay. From then on any
 * key or tap cancels the timer and switches to the menu canvas.
 */
package com.ralmetro.mainGame;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageUtil;

public final class SplashCanvas extends Canvas {
	private int width;
	private int height;

	private Timer timer;
	private MotoRacingMidlet midlet;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	private Image splashImage;
	private Image logoImage;
	private Image titleImage;
	/**
	 * Counts paint calls, not timer ticks, so extra repaints also advance the sequence.
	 */
	private int frameCount = 0;
	private boolean ready = false;
	/**
	 * Input is ignored until frameCount exceeds this, which is from the sixth paint, about five
	 * seconds in with one-second ticks.
	 */
	private int skipDelay = 5;

	public SplashCanvas(MotoRacingMidlet m, boolean game) {
		System.out.println("code is coming here");
		setFullScreenMode(true);
		this.ready = true;
		this.midlet = m;

		this.height = getHeight();
		this.width = getWidth();

		try {
			titleImage = Image.createImage("/res/splash/tt.png");
			System.out.println("scale load mgs");
			splashImage = Image.createImage("/res/splash/splash.jpg");
			logoImage = Image.createImage("/res/splash/logo.png");
			System.out.println("scale image");
			splashImage = ImageUtil.scaleImage(splashImage, this.width, this.height);
		} catch (Exception e) {
			System.out.println(e);
		}
		if (this.timer == null) {
			this.timer = new Timer();
			// The first tick is immediate, then one follows every 1000 ms.
			this.timer.schedule(new RepaintTask(this), 0L, 1000L);
		}
	}

	private void cancelTimer() {
		System.out.println("call logo");
		if (this.timer != null) {
			this.timer.cancel();
			// Nulling the field makes a repeated call do nothing.
			this.timer = null;
		}
	}

	public final void paint(Graphics g) {
		g.setFont(this.font);
		this.frameCount += 1;
		g.setColor(16777215);
		g.fillRect(0, 0, this.width, this.height);
		// Paints 1 and 2 show the logo on black. From paint 3 the splash image is drawn
		// top-centred.
		if (this.frameCount > 2) {
			g.drawImage(this.splashImage, this.width / 2, 0,
					Graphics.TOP | Graphics.HCENTER);
		}
		if ((this.frameCount <= 2) && (this.logoImage != null)) {
			g.setColor(0);
			g.fillRect(0, 0, this.width, this.height);
			g.drawImage(this.logoImage, this.width / 2,
					this.height / 2, Graphics.VCENTER | Graphics.HCENTER);
		}
		if ((this.ready) && (this.frameCount > this.skipDelay)) {
			// The bar is 20 plus the font height tall, e.g. 35 px with a 15 px font. The 128-wide
			// layout uses 5 plus the font height and draws its prompt 3 px above the bar's top.
			if (this.width > 128) {
				g.setColor(0);
				g.fillRect(
						0,
						this.height - (20 + this.font.getHeight()),
						this.width, 20 + this.font.getHeight());
				g.setColor(16777215);
				g.drawImage(
						this.titleImage,
						this.width / 2,
						this.height - (20 + this.font.getHeight()),
						Graphics.TOP | Graphics.HCENTER
								);
			} else {
				g.setColor(0);
				g.fillRect(0,
						this.height - (5 + this.font.getHeight()), this.width,
						5 + this.font.getHeight());
				g.setColor(16777215);
				g.drawString("Press Any Key",
						this.width / 2,
						this.height - (8 + this.font.getHeight()),
						Graphics.TOP | Graphics.HCENTER
								);
			}
		}
	}

	protected final void pointerPressed(int x, int y) {
		if ((this.frameCount > this.skipDelay) && (this.ready)) {
			cancelTimer();
			this.midlet.callMainCanvas();
		}
	}

	protected final void keyPressed(int keyCode) {
		if ((this.frameCount > this.skipDelay) && (this.ready)) {
			cancelTimer();
			this.midlet.callMainCanvas();
		}
	}

	public final void requestRepaint() {
		repaint();
	}
}

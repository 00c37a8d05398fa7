package unnamed;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

import com.ralmetro.mainGame.MotoRacingMidlet;

/**
 * The race: the chosen bike steers between three lanes while traffic comes down the road. Each car
 * that leaves the bottom scores one; a car that reaches the bike in its lane ends the race.
 */
public class GameCanvas extends Canvas {
	private MotoRacingMidlet midlet;
	private Font font = Font.getDefaultFont();
	private Random random = new Random();
	private int width;
	private int height;
	private int laneWidth;
	private int carHeight;
	private int carGap;
	private int markGap;
	private int bikeY;
	private Image bikeImage;
	private int speed;
	private int markOffset;
	Timer timer;
	/** Each car is { lane, top y }, the newest last. */
	Vector cars = new Vector();
	int bikeLane;
	int score;
	boolean over;

	public GameCanvas(MotoRacingMidlet midlet) {
		setFullScreenMode(true);
		this.midlet = midlet;
		this.width = getWidth();
		this.height = getHeight();
		this.laneWidth = this.width / 3;
		this.carHeight = this.height / 8;
		this.carGap = this.height * 2 / 5;
		this.markGap = this.height / 5;
	}

	/**
	 * Starts a new race: the bike in the middle lane, no traffic, score 0, and a speed that grows
	 * with the level. An earlier race's timer is cancelled first.
	 */
	public synchronized void startGame(int level) {
		cancelTimer();
		this.cars.removeAllElements();
		this.bikeLane = 1;
		this.score = 0;
		this.over = false;
		this.markOffset = 0;
		this.speed = Math.max(1, this.height * (2 + level) / 100);
		try {
			this.bikeImage = ImageUtil.scaleImage(Image.createImage("/res/bikeSelection/bike"
					+ this.midlet.menu.getBikeIndex() + ".png"), this.laneWidth,
					this.height / 6);
			this.bikeY = this.height - this.bikeImage.getHeight() - this.height / 20;
		} catch (Exception e) {
			System.out.println(e);
		}
		this.timer = new Timer();
		this.timer.schedule(new TimerTask() {
			public void run() {
				tick();
			}
		}, 100L, 100L);
	}

	/**
	 * Moves the race on by one step: the marks scroll, the traffic moves down, a car that left the
	 * bottom scores and a car on the bike ends the race.
	 */
	synchronized void tick() {
		if (this.over) {
			return;
		}
		this.markOffset = (this.markOffset + this.speed) % this.markGap;
		for (int i = this.cars.size() - 1; i >= 0; i--) {
			int[] car = (int[]) this.cars.elementAt(i);
			car[1] += this.speed;
			if (car[1] >= this.height) {
				this.cars.removeElementAt(i);
				this.score += 1;
			} else if ((car[0] == this.bikeLane)
					&& (car[1] + this.carHeight > this.bikeY)
					&& (car[1] < this.bikeY + this.bikeImage.getHeight())) {
				crash();
				repaint();
				return;
			}
		}
		if (this.cars.isEmpty()
				|| ((int[]) this.cars.lastElement())[1] > this.carGap) {
			this.cars.addElement(new int[] { this.random.nextInt(3), -this.carHeight });
		}
		repaint();
	}

	private void crash() {
		this.over = true;
		cancelTimer();
		if (this.midlet.menu.isSoundOn()) {
			try {
				Manager.playTone(60, 300, 80);
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	private void cancelTimer() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	private void leave() {
		cancelTimer();
		this.midlet.menu.resetState(0);
		this.midlet.callMainCanvas();
	}

	protected synchronized void paint(Graphics g) {
		g.setColor(0x404040);
		g.fillRect(0, 0, this.width, this.height);
		g.setColor(0xFFFFFF);
		for (int y = this.markOffset - this.markGap; y < this.height; y += this.markGap) {
			g.fillRect(this.laneWidth - 1, y, 3, this.markGap / 2);
			g.fillRect(2 * this.laneWidth - 1, y, 3, this.markGap / 2);
		}
		g.setColor(0xE0E0E0);
		for (int i = 0; i < this.cars.size(); i++) {
			int[] car = (int[]) this.cars.elementAt(i);
			g.fillRect(car[0] * this.laneWidth + this.laneWidth / 6, car[1],
					this.laneWidth * 2 / 3, this.carHeight);
		}
		if (this.bikeImage != null) {
			g.drawImage(this.bikeImage, this.bikeLane * this.laneWidth, this.bikeY, 0);
		}
		g.setFont(this.font);
		g.setColor(0xFFFFFF);
		g.drawString("Score " + this.score, 2, 2, Graphics.TOP | Graphics.LEFT);
		if (this.over) {
			g.setColor(0);
			g.fillRect(0, this.height / 2 - this.font.getHeight(), this.width,
					2 * this.font.getHeight());
			g.setColor(0xFFFFFF);
			g.drawString("GAME OVER", this.width / 2, this.height / 2, Graphics.BOTTOM
					| Graphics.HCENTER);
			g.drawString("Score " + this.score, this.width / 2, this.height / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * -3/-4 move the bike one lane, stopping at the edge lanes. -7, or any key once the race has
	 * ended, returns to the top menu.
	 */
	protected void keyPressed(int keyCode) {
		if (this.over || keyCode == -7) {
			leave();
		} else if (keyCode == -3) {
			steer(-1);
		} else if (keyCode == -4) {
			steer(1);
		}
	}

	/** A tap on the left or right half steers; once the race has ended it returns to the menu. */
	protected void pointerPressed(int x, int y) {
		if (this.over) {
			leave();
		} else {
			steer(x < this.width / 2 ? -1 : 1);
		}
	}

	private void steer(int step) {
		this.bikeLane = Math.max(0, Math.min(2, this.bikeLane + step));
		repaint();
	}
}

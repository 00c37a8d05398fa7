/*
 * Draws and drives the game's menu screens on a full-screen canvas: a main menu, a second menu
 * reached by START, and help, about, bike-info and bike-selection screens. An integer state picks
 * what paint draws and how keyPressed reacts. pointerPressed hit-tests the same layout and feeds
 * key codes into keyPressed. Help, about and the bike screens are entered through a pending state:
 * its overlay is painted until MenuController reports it finished, and then applyPendingState
 * swaps in the target screen. Every paint ends by requesting another, and each key and touch is
 * also forwarded to the MenuController.
 */
package com.ralmetro.mainGame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.MenuController;
import smapps.MenuListener;
import unnamed.ImageUtil;

public final class MenuCanvas extends Canvas implements CommandListener,
		MenuListener {
	private MotoRacingMidlet midlet;
	private String[] menuItems;
	private String[] subMenuItems;
	private String[] bikeNames;
	private String[] bikeClasses;
	private String[] bikePrices;
	private Image[] bikeImages;
	private Image[] bikeThumbs;
	private Image menuBackground;
	private Image helpImage;
	private Image aboutImage;
	private Image nameImage;
	private Image backImage;
	private Image okImage;
	private Image leftImage;
	private Image rightImage;
	private Image selectImage;
	private Image unselectImage;
	private Font font;
	/**
	 * Built once in the constructor. It is attached and painted on each frame, receives every key
	 * and touch, and is told through setEdgeFocus when navigation runs past the first or last row.
	 */
	private final MenuController menuRenderer;
	private int width;
	private int height;
	/**
	 * 0 is the main menu and the STATE_ fields name the others. The main and second menus share
	 * one layout and differ only in which label array is drawn.
	 */
	private int state;
	/**
	 * Number of rows drawn and hit-tested. It equals the label count, less one where
	 * isNokiaAsha501 holds.
	 */
	private int itemCount;
	/**
	 * Index of the highlighted row, kept within 0..itemCount-1 by the up/down handling. It is not
	 * reset when switching between the two menus.
	 */
	private int selectedItem;
	private boolean soundOn;
	/**
	 * Current bike, 0 to 5, wrapping at both ends in keyPressed. It indexes the four parallel bike
	 * arrays.
	 */
	private int bikeIndex;
	private int STATE_MENU = 1;
	private int STATE_HELP = 2;
	private int STATE_ABOUT = 3;
	private int STATE_BIKE_INFO = 4;
	private int STATE_BIKE_SELECT = 5;
	private int STATE_PENDING_SUB = 11;
	/**
	 * Screen code waiting for the overlay to finish: 1 help, 2 about, 3 bike info, 4 bike select.
	 * It is -1 when none is waiting.
	 */
	private int pendingState = -1;
	private Command backCommand;

	public MenuCanvas(MotoRacingMidlet m) {
		// Set before the size is read, so width and height describe the full-screen canvas that
		// every layout and scale below depends on.
		setFullScreenMode(true);
		this.midlet = m;
		this.width = getWidth();
		this.height = getHeight();
		this.menuRenderer = MenuController.create(m, this.width, this.height,
				this, this, MotoRacingMidlet.isRFWP);
		this.menuItems = new String[] { "START", "MORE APPS", "HELP", "ABOUT",
				"EXIT" };
		this.subMenuItems = new String[] { "PLAY", "MY MOTOR BIKE",
				"BIKE SELECTION", "SOUND ON", "BACK" };
		// Both label arrays have five entries, so one count serves both menus.
		this.itemCount = this.menuItems.length;
		this.bikeNames = new String[] { "Hyosung", "Cmr", "Ybr", "Moyo", "DRC",
				"Yhama" };
		this.bikeClasses = new String[] { "1", "1", "2", "2", "3", "3" };
		this.bikePrices = new String[] { "200$", "400$", "600$", "800$",
				"1000$", "1200$" };
		this.bikeThumbs = new Image[6];
		this.bikeImages = new Image[6];
		// Images are scaled to the width and height read above, so loading must follow them.
		loadImages();
		// On Asha 501 the last item (EXIT) is hidden, and the BACK command stands in
		// for the back image.
		if (MotoRacingMidlet.isNokiaAsha501()) {
			// Dropping the last row also hides BACK in the second menu, since both menus share
			// itemCount.
			this.itemCount -= 1;
			this.backCommand = new Command("BACK", Command.BACK, 1);
			addCommand(this.backCommand);
			setCommandListener(this);

		}
		// The 128-pixel-wide screen gets the small font; every other width uses medium.
		if (this.width == 128) {
			this.font = Font.getFont(Font.FACE_MONOSPACE,
					Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_SMALL);
		} else {
			this.font = Font.getFont(Font.FACE_MONOSPACE,
					Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
		}
	}

	protected final void paint(Graphics g) {
		this.menuRenderer.attach(this);
		g.setFont(this.font);
		// These four screens share the stretched menu background and the MenuController layer. The
		// bottom-right back image is drawn exactly where pointerPressed looks for it.
		if ((this.state == this.STATE_HELP) || (this.state == this.STATE_ABOUT)
				|| (this.state == this.STATE_BIKE_INFO)
				|| (this.state == this.STATE_BIKE_SELECT)) {
			g.drawImage(this.menuBackground, 0, 0, 0);
			this.menuRenderer.paint(g, 0, 0);
			this.menuRenderer.setOverlayMode(false);
			if (!MotoRacingMidlet.isNokiaAsha501()) {
				g.drawImage(this.backImage, this.width
						- this.backImage.getWidth(), this.height
						- this.backImage.getHeight(), 0);
			}
		}
		// State 11 (pending) matches none of the branches below, so while it lasts nothing but the
		// overlay further down is drawn.
		if ((this.state != 0) && (this.state != this.STATE_MENU)) {
			if (this.state == this.STATE_BIKE_SELECT) {
				g.setColor(255, 255, 255);
				g.setFont(this.font);
				// The text is centred on x, including for the price at x = 20.
				g.drawString(this.bikeNames[this.bikeIndex], this.width / 2, 20,
						Graphics.BASELINE | Graphics.HCENTER);
				g.drawString(this.bikeClasses[this.bikeIndex], this.width / 2,
						40, Graphics.BASELINE | Graphics.HCENTER);
				g.drawString(this.bikePrices[this.bikeIndex], 20, 40,
						Graphics.BASELINE | Graphics.HCENTER);
				g.drawImage(this.bikeImages[this.bikeIndex], this.width / 2
						- this.bikeImages[this.bikeIndex].getWidth() / 2,
						this.height / 4, 0);
				g.drawImage(this.bikeThumbs[this.bikeIndex], this.width / 2
						- this.bikeThumbs[this.bikeIndex].getWidth() / 2,
						this.height / 2, 0);
				// The arrows sit level with the middle of the large bike image. pointerPressed
				// uses the same band for its left/right hit test.
				g.drawImage(this.leftImage, 0, this.height / 4
						+ this.bikeImages[this.bikeIndex].getHeight() / 2, 0);
				g.drawImage(this.rightImage, this.width
						- this.rightImage.getWidth(), this.height / 4
						+ this.bikeImages[this.bikeIndex].getHeight() / 2, 0);
			} else if (this.state == this.STATE_BIKE_INFO) {
				g.setColor(255, 255, 255);
				g.setFont(this.font);
				g.drawString(this.bikeNames[this.bikeIndex], this.width / 2, 20,
						Graphics.BASELINE | Graphics.HCENTER);
				g.drawString(this.bikeClasses[this.bikeIndex], this.width / 2,
						40, Graphics.BASELINE | Graphics.HCENTER);
				g.drawString(this.bikePrices[this.bikeIndex], 20, 40,
						Graphics.BASELINE | Graphics.HCENTER);
				g.drawImage(this.bikeImages[this.bikeIndex], this.width / 2
						- this.bikeImages[this.bikeIndex].getWidth() / 2,
						this.height / 4, 0);
				g.drawImage(this.bikeThumbs[this.bikeIndex], this.width / 2
						- this.bikeThumbs[this.bikeIndex].getWidth() / 2,
						this.height / 2, 0);
			} else if (this.state == this.STATE_HELP) {
				// Drawn after the shared background, which the full-screen help picture covers, so
				// the back image is drawn again on top.
				g.drawImage(this.helpImage, 0, 0, 0);
				this.menuRenderer.paint(g, 0, 0);
				this.menuRenderer.setOverlayMode(false);
				if (!MotoRacingMidlet.isNokiaAsha501()) {
					g.drawImage(this.backImage, this.width
							- this.backImage.getWidth(), this.height
							- this.backImage.getHeight(), 0);
				}
			} else if (this.state == this.STATE_ABOUT) {
				g.drawImage(this.aboutImage, this.width / 2, this.height / 2,
						Graphics.VCENTER | Graphics.HCENTER);
			}
		} else {
			g.setColor(255, 255, 255);
			g.drawImage(this.menuBackground, 0, 0, 0);
			this.menuRenderer.paint(g, 0, 0);
			this.menuRenderer.setOverlayMode(false);
			g.drawImage(this.nameImage, this.width / 2
					- this.nameImage.getWidth() / 2,
					this.menuRenderer.getTopOffset(), 0);
			g.setFont(this.font);
			g.setColor(255, 255, 255);
			// Row i's top is height/4 + 2h + (h + h/2)·i, with h the unselected bar height. With h
			// = 25 on a 320-pixel screen, rows start at 130, 167, 204, 241 and 278, and each
			// label's baseline sits one font height below its row top.
			for (int i = 0; i < this.itemCount; i++) {
				if (i == this.selectedItem) {
					// The highlighted row uses the select image but is positioned with the
					// unselected image's width. Both are requested at the same size in loadImages.
					g.drawImage(this.selectImage,
							this.width / 2 - this.unselectImage.getWidth() / 2,
							this.height / 4 + (this.unselectImage.getHeight() << 1)
									+ (this.unselectImage.getHeight() + this.unselectImage
											.getHeight() / 2) * i, 0);
				} else {
					g.drawImage(this.unselectImage,
							this.width / 2 - this.unselectImage.getWidth() / 2,
							this.height / 4 + (this.unselectImage.getHeight() << 1)
									+ (this.unselectImage.getHeight() + this.unselectImage
											.getHeight() / 2) * i, 0);
				}
				// State 1 shows the second menu's labels. State 0 falls through the dangling else
				// to the main labels.
				if (this.state == this.STATE_MENU) {
					if (i == 3) {
						// Row 3 shows the action a press will take: SoundOFF while sound is on,
						// and the stored SOUND ON label otherwise.
						if (this.soundOn){
							g.drawString("SoundOFF", this.width / 2,
									this.font.getHeight()
											+ (this.height / 4 + (this.unselectImage
													.getHeight() << 1))
											+ (this.unselectImage.getHeight() + this.unselectImage
													.getHeight() / 2) * i,
									Graphics.BASELINE | Graphics.HCENTER);
						}else {
							g.drawString(this.subMenuItems[i], this.width / 2,
									this.font.getHeight()
											+ (this.height / 4 + (this.unselectImage
													.getHeight() << 1))
											+ (this.unselectImage.getHeight() + this.unselectImage
													.getHeight() / 2) * i,
									Graphics.BASELINE | Graphics.HCENTER);
						}
					} else {
						g.drawString(this.subMenuItems[i], this.width / 2,
								this.font.getHeight()
										+ (this.height / 4 + (this.unselectImage
												.getHeight() << 1))
										+ (this.unselectImage.getHeight() + this.unselectImage
												.getHeight() / 2) * i,
								Graphics.BASELINE | Graphics.HCENTER);
					}
				}else

				g.drawString(this.menuItems[i], this.width / 2,
						this.font.getHeight()
								+ (this.height / 4 + (this.unselectImage
										.getHeight() << 1))
								+ (this.unselectImage.getHeight() + this.unselectImage
										.getHeight() / 2) * i,
						Graphics.BASELINE | Graphics.HCENTER);
			}
		}
		if (this.state == this.STATE_PENDING_SUB) {
			this.menuRenderer.setOverlayColor(-16736780);
			// Set on every pending frame. The screen paths above turn overlay mode off again after
			// painting the MenuController layer.
			this.menuRenderer.setOverlayMode(true);

			// Once the overlay has finished, switch to the requested screen
			if (!this.menuRenderer.paintOverlay(g)) {
				applyPendingState();
			}
		}
		// Each paint requests the next, so the canvas redraws continuously and the pending overlay
		// is painted again each frame until paintOverlay returns false.
		repaint();
	}

	/**
	 * Loads every menu image and scales it to a share of the screen. On 240x320, for example, the
	 * bike thumbnails are requested at 124x118 and the large bike images at 124x48. One try covers
	 * all loads, so a failure prints a trace and leaves that image and every later one unassigned.
	 */
	private void loadImages() {
		try {
			this.menuBackground = Image
					.createImage("/res/menu/menuBg.jpg");
			this.selectImage = Image.createImage("/res/menu/selectBg.png");
			this.unselectImage = Image
					.createImage("/res/menu/unSelectBg.png");
			this.backImage = Image.createImage("/res/btn/back.png");
			this.okImage = Image.createImage("/res/btn/ok.png");
			this.leftImage = Image.createImage("/res/btn/left.png");
			this.rightImage = Image.createImage("/res/btn/right.png");
			this.helpImage = Image.createImage("/res/menu/help.jpg");
			this.aboutImage = Image.createImage("/res/menu/about.jpg");
			this.nameImage = Image.createImage("/res/menu/name.png");
			// Large pictures are named bike0..bike5 and thumbnails b1..b6, so both arrays end up
			// indexed by bikeIndex 0..5.
			for (int i = 0; i < 6; i++) {
				this.bikeImages[i] = Image
						.createImage("/res/bikeSelection/bike" + i + ".png");
				this.bikeThumbs[i] = Image
						.createImage("/res/bikeSelection/b" + (i + 1) + ".png");
				this.bikeThumbs[i] = ImageUtil.scaleImage(this.bikeThumbs[i], this.width
						* 52 / 100, this.height * 37 / 100);
				this.bikeImages[i] = ImageUtil.scaleImage(this.bikeImages[i], this.width
						* 52 / 100, this.height * 15 / 100);
			}
			this.nameImage = ImageUtil.scaleImage(this.nameImage, this.width * 83 / 100,
					this.height * 25 / 100);
			this.menuBackground = ImageUtil.scaleImage(this.menuBackground, this.width, this.height);
			this.helpImage = ImageUtil.scaleImage(this.helpImage, this.width, this.height);
			this.aboutImage = ImageUtil.scaleImage(this.aboutImage, this.width, this.height * 60 / 100);
			this.selectImage = ImageUtil.scaleImage(this.selectImage, this.width * 83 / 100, this.height * 8 / 100);
			this.unselectImage = ImageUtil.scaleImage(this.unselectImage, this.width * 83 / 100, this.height * 8 / 100);
			this.backImage = ImageUtil.scaleImage(this.backImage, this.width * 16 / 100, this.height * 10 / 100);
			this.okImage = ImageUtil.scaleImage(this.okImage, this.width * 16 / 100, this.height * 10 / 100);
			this.leftImage = ImageUtil.scaleImage(this.leftImage, this.width * 12 / 100, this.height * 7 / 100);
			this.rightImage = ImageUtil.scaleImage(this.rightImage, this.width * 12 / 100, this.height * 7 / 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Touch is translated into key codes keyPressed already handles: -5 activates a tapped row, -7
	 * stands for the back image, and -3/-4 for the arrows. Bounds are strict, so a tap on a row's
	 * exact edge misses it.
	 */
	protected final void pointerPressed(int x, int y) {
		int i;
		if ((this.state == 0) || (this.state == this.STATE_MENU)) {
			for (i = 0; i < this.itemCount; i++) {
				if ((x > this.width / 2 - this.unselectImage.getWidth() / 2)
						&& (x < this.width / 2 + this.unselectImage.getWidth()
								/ 2)
						&& (y > this.height
								/ 4
								+ (this.unselectImage.getHeight() << 1)
								+ (this.unselectImage.getHeight() + this.unselectImage
										.getHeight() / 2) * i)
						&& (y < this.height
								/ 4
								+ (this.unselectImage.getHeight() << 1)
								+ (this.unselectImage.getHeight() + this.unselectImage
										.getHeight() / 2) * i
								+ this.unselectImage.getHeight())) {
					// Setting selectedItem first makes the activation act on the tapped row rather
					// than the highlighted one.
					this.selectedItem = i;
					keyPressed(-5);
				}
			}
		}
		if (((this.state == this.STATE_HELP) || (this.state == this.STATE_ABOUT)
				|| (this.state == this.STATE_BIKE_INFO) || (this.state == this.STATE_BIKE_SELECT))
				&& (x > this.width - this.backImage.getWidth())
				&& (x < this.width)
				&& (y > this.height - this.backImage.getHeight())
				&& (y < this.height)) {
			// On this device the back image is not drawn, so its area is ignored and the BACK
			// command serves instead.
			if (!MotoRacingMidlet.isNokiaAsha501()) {
				keyPressed(-7);
			}
		}
		if ((this.state == this.STATE_BIKE_SELECT)
				&& (y > this.height / 4 + this.bikeImages[this.bikeIndex].getHeight()
								/ 2)
				&& (y < this.height
						/ 4
						+ this.bikeImages[this.bikeIndex].getHeight() / 2
						+ this.leftImage.getHeight())) {
			if ((x > 0) && (x < this.leftImage.getWidth())) {
				keyPressed(-3);
			} else if ((x > this.width - this.rightImage.getWidth())
					&& (x < this.width)) {
				keyPressed(-4);
			}
		}
		// Always forwarded, even after a tap has already changed state above.
		this.menuRenderer.pointerPressed(x, y);
	}

	/**
	 * In the two menus, -1/-2 move the highlight and -5 activates the row, with an effect that
	 * depends on the menu shown. On other screens, -7 goes back (help/about to the main menu, bike
	 * screens to the second menu), -3/-4 cycle bikes on the selection screen, and -1/-2 only
	 * signal edges.
	 */
	protected final void keyPressed(int keyCode) {
		if ((this.state == 0) || (this.state == this.STATE_MENU)) {
			if (keyCode == -1) {
				if (this.selectedItem > 0) {
					this.selectedItem -= 1;
					// The flags tell MenuController which end was passed: the first for up at row
					// 0, the second for down at the last row, and both false after a normal move.
					this.menuRenderer.setEdgeFocus(false, false);
				} else {
					this.menuRenderer.setEdgeFocus(true, false);
				}

			} else if (keyCode == -2) {
				if (this.selectedItem < this.itemCount - 1) {
					this.selectedItem += 1;
					this.menuRenderer.setEdgeFocus(false, false);
				} else {
					this.menuRenderer.setEdgeFocus(false, true);
				}

			} else if (keyCode == -5) {
				// Main-menu and second-menu rows share indexes, so each case splits on state: 0 is
				// the main menu, anything else the second menu.
				if (this.selectedItem == 0) {
					if (this.state == 0) {
						this.state = this.STATE_MENU;
					} else {
						// Starts the game with argument 1 and hands the display to the game
						// canvas.
						this.midlet.game.startGame(1);
						this.midlet.callGameCanvas();
					}
				} else if (this.selectedItem == 1) {
					if (state ==0){
						this.midlet.iOpenUrl("http://apps.example/moreApp/smfa.html");
					}else {
						// Screens are not entered directly. The target code is stored and state 11
						// shows the overlay, and applyPendingState performs the switch once it
						// ends.
						this.pendingState = 3;
						this.state = this.STATE_PENDING_SUB;
					}
				} else if (this.selectedItem == 2) {
					if (this.state == 0) {
						this.pendingState = 1;
						this.state = this.STATE_PENDING_SUB;
					} else {
						this.pendingState = 4;
						this.state = this.STATE_PENDING_SUB;
					}
				} else if (this.selectedItem == 3) {

					if (this.state == 0) {
						this.pendingState = 2;
						state = this.STATE_PENDING_SUB;
					} else {
						// Toggles the flag read by isSoundOn; the row label flips on the next
						// paint.
						if (soundOn){
							soundOn = false;
						}else{
							soundOn = true;
						}
					}
				} else if (this.selectedItem == 4) {
					if (this.state == 0) {
						this.midlet.midStop();
					} else {
						// BACK in the second menu returns to the main menu without resetting
						// selectedItem.
						this.state = 0;
					}
				}
			}
		} else {
			if (keyCode == -7) {
				if ((this.state == this.STATE_HELP)|| (this.state == this.STATE_ABOUT)) {
					this.state = 0;
				} else if ((this.state == this.STATE_BIKE_SELECT)
						|| (this.state == this.STATE_BIKE_INFO)) {
					this.state = this.STATE_MENU;
				}
			}
			// Checked after the -7 handling, so a back press leaves this screen before any arrow
			// code is read.
			if (this.state == this.STATE_BIKE_SELECT) {
				if (keyCode == -3) {
					if (this.bikeIndex <= 0) {
						// Wraps left from 0 to 5, while the right arrow wraps from 5 to 0,
						// matching the six bikes.
						this.bikeIndex = 5;
					} else {
						this.bikeIndex -= 1;
					}
				} else if (keyCode == -4) {
					if (this.bikeIndex > 4) {
						this.bikeIndex = 0;
					} else {
						this.bikeIndex += 1;
					}
				}
			}
			if (keyCode == -1) {
				this.menuRenderer.setEdgeFocus(true, false);
			}
			else if (keyCode == -2) {
				this.menuRenderer.setEdgeFocus(false, true);
			}
		}
		// The repaint is requested before forwarding, and the key reaches MenuController whichever
		// state handled it.
		repaint();
		this.menuRenderer.keyPressed(keyCode);
	}

	public final Image getSelectImage() {
		return this.selectImage;
	}

	public final Image getUnselectImage() {
		return this.unselectImage;
	}

	/**
	 * The parameter is ignored; any call returns to the main menu.
	 */
	public final void resetState(int paramInt) {
		this.state = 0;
	}

	public final int getBikeIndex() {
		return this.bikeIndex;
	}

	/**
	 * Maps the stored code to a screen and clears it to -1. A code other than 1 to 4 changes
	 * nothing but that clear.
	 */
	public final void applyPendingState() {
		if (this.pendingState == 1) {
			this.state = this.STATE_HELP;
		} else if (this.pendingState == 2) {
			this.state = this.STATE_ABOUT;
		} else if (this.pendingState == 3) {
			this.state = this.STATE_BIKE_INFO;
		} else if (pendingState == 4) {
			this.state = this.STATE_BIKE_SELECT;
		}
		pendingState = -1;
	}

	public final void requestRepaint() {
		repaint();
	}

	public final boolean isSoundOn() {
		return soundOn;
	}

	/**
	 * From the main menu the BACK command calls midStop; on any other screen it is handled as the
	 * -7 back key.
	 */
	public final void commandAction(Command command,
			Displayable displayable) {
		if (command == this.backCommand) {
			if (this.state == 0) {
				this.midlet.midStop();
			} else {
				keyPressed(-7);
			}
		}
	}
}

/*
 * A TimerTask that asks a SplashCanvas to repaint on each tick, pacing its frame sequence.
 */
package com.ralmetro.mainGame;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
  private SplashCanvas canvas;

  public RepaintTask(SplashCanvas canvas) {
    this.canvas = canvas;
  }

  public final void run() {
    this.canvas.requestRepaint();
  }
}

/*
 * Builds the game-over overlay in the constructor: a translucent full-screen backdrop, a title, a
 * message, and Restart and Continue buttons, all gathered in one element manager that starts
 * hidden. Callers then show or hide the whole group at once, either instantly or with a fade.
 * Button clicks reach the owner through the listener passed to setListener, which the package's
 * click handlers read directly.
 */
package com.wellavik.birdie.dialogs;

import com.wellavik.birdie.listeners.OptionsMenu;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.Label;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.g.k.widgets.HudElementManager;
import com.wellavik.maze.scene3.HudStage;

public class GameOverDialog {
   /**
    * Both click handlers read this without a null check, so setListener must run before any button
    * can be clicked.
    */
   GameOverListener listener;
   private HudStage hud;
   private HudElementManager stage;
   private TextSegment restartLabel;
   private Button restartButton;
   private TextSegment continueLabel;
   private Button continueButton;

   public GameOverDialog(HudStage hud) {
      this.hud = hud;
      this.stage = new HudElementManager();
      Label background = new Label(hud, "hud/black50.png", 0.0F, 0.0F, 800.0F, 480.0F);
      background.attach();
      this.stage.add(background);
      TextSegment titleLabel = new TextSegment(this.hud, "Game Over", 400.0F, 264.0F, 64.0F, true);
      titleLabel.attach();
      this.stage.add(titleLabel);
      TextSegment messageLabel = new TextSegment(hud, "You ran out of lifes!", 400.0F, 136.0F, 52.0F, true);
      messageLabel.attach();
      this.stage.add(messageLabel);
      this.restartLabel = OptionsMenu.createLabel(hud, 4, "Restart", 0);
      this.restartButton = OptionsMenu.createButton(hud, 4, new GameOverRestartListener(this), 0);
      this.stage.add(this.restartButton);
      this.stage.add(this.restartLabel);
      this.continueLabel = OptionsMenu.createLabel(hud, 4, "Continue", 1);
      this.continueButton = OptionsMenu.createButton(hud, 4, new GameOverContinueListener(this), 1);
      this.stage.add(this.continueButton);
      this.stage.add(this.continueLabel);
      // Stays hidden until the owner calls setVisible or fade, so constructing the dialog shows
      // nothing.
      this.stage.setVisible(false);
   }

   public void setListener(GameOverListener listener) {
      this.listener = listener;
   }

   public void setVisible(boolean visible) {
      this.stage.setVisible(visible);
   }

   public void fade(boolean visible, float time) {
      this.stage.setVisibleFaded(visible, time);
   }
}

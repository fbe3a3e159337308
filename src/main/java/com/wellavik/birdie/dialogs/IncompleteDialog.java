/*
 * Builds, hidden, the overlay shown when the player reached the other side without saving enough
 * birdies. It holds a translucent backdrop, a title, three message lines reporting the required
 * and saved counts, and Restart and Continue buttons. All parts live in one element manager, which
 * fade shows or hides as a group. Clicks go to the listener set with setListener, which the click
 * handlers read directly.
 */
package com.wellavik.birdie.dialogs;

import com.wellavik.birdie.listeners.OptionsMenu;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.Label;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.g.k.widgets.HudElementManager;
import com.wellavik.maze.scene3.HudStage;

public class IncompleteDialog {
   IncompleteListener listener;
   private HudStage hud;
   private HudElementManager stage;
   private TextSegment restartLabel;
   private Button restartButton;
   private TextSegment continueLabel;
   private Button continueButton;

   /**
    * Both counts are only turned into text; for savedCount 3 and requiredCount 5 the lines read
    * "but you had to save 5 birdies" and "and saved only 3.".
    */
   public IncompleteDialog(HudStage hud, int savedCount, int requiredCount) {
      this.hud = hud;
      this.stage = new HudElementManager();
      Label background = new Label(hud, "hud/black50.png", 0.0F, 0.0F, 800.0F, 480.0F);
      background.attach();
      this.stage.add(background);
      TextSegment titleLabel = new TextSegment(this.hud, "Incomplete!", 400.0F, 360.0F, 64.0F, true);
      titleLabel.attach();
      this.stage.add(titleLabel);
      // The message lines sit 52 units apart, matching their 52-unit text size: y 240, 188, 136.
      TextSegment messageLabel = new TextSegment(hud, "You made it to the other side", 400.0F, 240.0F, 52.0F, true);
      messageLabel.attach();
      this.stage.add(messageLabel);
      String requiredText = "but you had to save " + requiredCount + " birdies";
      TextSegment requiredLabel = new TextSegment(hud, requiredText, 400.0F, 188.0F, 52.0F, true);
      requiredLabel.attach();
      this.stage.add(requiredLabel);
      String savedText = "and saved only " + savedCount + ".";
      TextSegment savedLabel = new TextSegment(hud, savedText, 400.0F, 136.0F, 52.0F, true);
      savedLabel.attach();
      this.stage.add(savedLabel);
      this.restartLabel = OptionsMenu.createLabel(hud, 4, "Restart", 0);
      this.restartButton = OptionsMenu.createButton(hud, 4, new IncompleteRestartListener(this), 0);
      this.stage.add(this.restartButton);
      this.stage.add(this.restartLabel);
      this.continueLabel = OptionsMenu.createLabel(hud, 4, "Continue");
      this.continueButton = OptionsMenu.createButton(hud, 4, new IncompleteContinueListener(this));
      this.stage.add(this.continueButton);
      this.stage.add(this.continueLabel);
      // This class has no setVisible, so fade is the only way to show the dialog.
      this.stage.setVisible(false);
   }

   public void setListener(IncompleteListener listener) {
      this.listener = listener;
   }

   public void fade(boolean visible, float time) {
      this.stage.setVisibleFaded(visible, time);
   }
}

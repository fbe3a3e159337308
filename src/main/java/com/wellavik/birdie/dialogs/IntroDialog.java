/*
 * Builds the hidden level-intro overlay: the level description wrapped onto up to four centered
 * lines, a goal line, a chick portrait with the birdie count, and a Start button. wrapText splits
 * the description, then addWrappedText lays the lines out from the top down. setVisible or fade
 * shows or hides the whole group, while setStartVisible fades only the Start button and its label.
 * Clicking Start calls the listener given to setListener.
 */
package com.wellavik.birdie.dialogs;

import com.wellavik.birdie.listeners.OptionsMenu;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.Label;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.g.k.widgets.HudElementManager;
import com.wellavik.maze.scene3.HudStage;

import java.util.ArrayList;
import java.util.List;

public class IntroDialog {
   IntroListener listener;
   private HudStage hud;
   private HudElementManager stage;
   private TextSegment startLabel;
   private Button startButton;

   public IntroDialog(HudStage hud, int birdieCount, String description) {
      this.hud = hud;
      this.stage = new HudElementManager();
      Label background = new Label(hud, "hud/black50.png", 0.0F, 0.0F, 800.0F, 480.0F);
      background.attach();
      this.stage.add(background);
      this.addWrappedText(this.stage, description);
      String goalText = "Collect " + birdieCount + " birdies to go!";
      TextSegment goalLabel = new TextSegment(hud, goalText, 400.0F, 120.0F, 48.0F, true);
      goalLabel.attach();
      this.stage.add(goalLabel);
      Label portrait = new Label(hud, "hud/chick_portrait.png", 150.0F, 20.0F, 64.0F, 64.0F);
      portrait.attach();
      this.stage.add(portrait);
      String countText = "x " + birdieCount;
      TextSegment countLabel = new TextSegment(hud, countText, 204.0F, 20.0F, 48.0F, false);
      countLabel.attach();
      this.stage.add(countLabel);
      this.startLabel = OptionsMenu.createLabel(hud, 4, "Start");
      this.startButton = OptionsMenu.createButton(hud, 4, new IntroStartListener(this));
      this.stage.add(this.startButton);
      this.stage.add(this.startLabel);
      this.stage.setVisible(false);
   }

   // Splits the text into at most four lines of about 26 characters each.
   private List wrapText(String text) {
      ArrayList lines = new ArrayList();
      String[] words = text.split(" ");
      int lineLength = 0;
      String line = "";

      for(int index = 0; index < words.length; ++index) {
         // The check runs before a word is added, so a line closes only once it has reached 26 and
         // can run past it: three 10-letter words count 11, 22, 33, then the fourth word starts a
         // new line.
         if(lineLength >= 26) {
            lines.add(line);
            // After the fourth line is stored, any remaining words are dropped.
            if(lines.size() >= 4) {
               break;
            }

            line = "";
            lineLength = 0;
         }

         line = line + " " + words[index];
         lineLength += words[index].length() + 1;
      }

      if(lines.size() < 4) {
         lines.add(line);
      }

      return lines;
   }

   private void addWrappedText(HudElementManager stage, String text) {
      List lines = this.wrapText(text);

      for(int index = 0; index < lines.size(); ++index) {
         // Lines step down 48 units from y 360: 360, 312, 264, 216.
         TextSegment lineLabel = new TextSegment(this.hud, (String)lines.get(index), 400.0F, 360.0F - (float)index * 48.0F, 48.0F, true);
         lineLabel.attach();
         stage.add(lineLabel);
      }

   }

   public void setListener(IntroListener listener) {
      this.listener = listener;
   }

   public void setStartVisible(boolean visible) {
      // Hiding always fades; showing fades in only when the dialog itself is already visible, so
      // Start is not faded in while the dialog is hidden.
      if(!visible || this.stage.isVisible()) {
         this.startButton.setVisibleFaded(visible, 0.25F);
         this.startLabel.setVisibleFaded(visible, 0.25F);
      }

   }

   public void fade(boolean visible, float time) {
      this.stage.setVisibleFaded(visible, time);
   }

   public void setVisible(boolean visible) {
      this.stage.setVisible(visible);
   }
}

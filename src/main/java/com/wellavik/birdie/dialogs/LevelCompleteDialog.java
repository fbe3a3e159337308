/*
 * Builds the hidden level-complete overlay from the finished level's GameState. It holds a
 * translucent backdrop and title, a left panel listing score, time and birdie count, a right panel
 * of award trophies, and a Continue button. All values are read once in the constructor. Every
 * part is added to one element manager that fade shows or hides together, and clicks on Continue
 * go to the listener set with setListener.
 */
package com.wellavik.birdie.dialogs;

import com.wellavik.birdie.chapter.LevelStats;
import com.wellavik.birdie.gameplay.GameState;
import com.wellavik.birdie.level.loader.LevelSettings;
import com.wellavik.birdie.listeners.OptionsMenu;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.Label;
import com.wellavik.maze.g.k.widgets.NumberDisplay;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.g.k.widgets.TimerDisplay;
import com.wellavik.maze.g.k.widgets.HudElementManager;
import com.wellavik.maze.scene3.HudStage;

public class LevelCompleteDialog {
   LevelCompleteListener listener;
   /**
    * The manager is created at field initialization, so it already exists when the constructor
    * starts adding elements.
    */
   private HudElementManager stage = new HudElementManager();
   private TextSegment continueLabel;
   private Button continueButton;

   public LevelCompleteDialog(HudStage hud, LevelSettings settings, GameState state) {
      Label background = new Label(hud, "hud/black50.png", 0.0F, 0.0F, 800.0F, 480.0F);
      background.attach();
      this.stage.add(background);
      TextSegment titleLabel = new TextSegment(hud, "Level Completed", 400.0F, 384.0F, 64.0F, true);
      titleLabel.attach();
      this.stage.add(titleLabel);
      // Two equal 384 by 252 panels span y 108 to 360: the stats panel at x 0 and the awards panel
      // at x 402, leaving an 18-unit gap.
      Label statsPanel = new Label(hud, "hud/map_background.png", 0.0F, 108.0F, 384.0F, 252.0F);
      statsPanel.attach();
      this.stage.add(statsPanel);
      Label awardsPanel = new Label(hud, "hud/map_background.png", 402.0F, 108.0F, 384.0F, 252.0F);
      awardsPanel.attach();
      this.stage.add(awardsPanel);
      // Row titles are inset 18 units into the stats panel, and the rows step down 72 units: 288,
      // 216, 144.
      TextSegment scoreTitle = new TextSegment(hud, "Score:", 18.0F, 288.0F, 48.0F, false);
      scoreTitle.attach();
      this.stage.add(scoreTitle);
      NumberDisplay scoreValue = new NumberDisplay(hud, state.getBonus(), 4, 210.0F, 288.0F, 48.0F);
      scoreValue.attach();
      this.stage.add(scoreValue);
      TextSegment timeTitle = new TextSegment(hud, "Time:", 18.0F, 216.0F, 48.0F, false);
      timeTitle.attach();
      this.stage.add(timeTitle);
      TimerDisplay timeValue = new TimerDisplay(hud, state.getTime(), 186.0F, 216.0F, 48.0F);
      timeValue.attach();
      this.stage.add(timeValue);
      TextSegment birdiesTitle = new TextSegment(hud, "Birdies:", 18.0F, 144.0F, 48.0F, false);
      birdiesTitle.attach();
      this.stage.add(birdiesTitle);
      NumberDisplay birdiesValue = new NumberDisplay(hud, state.getScore(), 4, 210.0F, 144.0F, 48.0F);
      birdiesValue.attach();
      this.stage.add(birdiesValue);
      // The centered title at x 594 is the middle of the wing trophy, whose 96-unit slot spans 546
      // to 642.
      TextSegment awardsTitle = new TextSegment(hud, "Awards", 594.0F, 288.0F, 48.0F, true);
      awardsTitle.attach();
      this.stage.add(awardsTitle);
      // The wing trophy is always shown; the time and treasure trophies, when earned, sit in the
      // 96-unit slots just left (450 to 546) and right (642 to 738) of it.
      Label trophy = new Label(hud, "chapters/trofeo_wing.png", 546.0F, 192.0F, 96.0F, 96.0F);
      trophy.attach();
      this.stage.add(trophy);
      // Tier THREE picks the _oro image, TWO the _plata one and ONE the _bronce one; any other
      // value adds nothing and leaves the slot empty.
      if(state.getAwardTime() == LevelStats.AWARD_THREE) {
         trophy = new Label(hud, "chapters/trofeo_clock_oro.png", 450.0F, 192.0F, 96.0F, 96.0F);
         trophy.attach();
         this.stage.add(trophy);
      } else if(state.getAwardTime() == LevelStats.AWARD_TWO) {
         trophy = new Label(hud, "chapters/trofeo_clock_plata.png", 450.0F, 192.0F, 96.0F, 96.0F);
         trophy.attach();
         this.stage.add(trophy);
      } else if(state.getAwardTime() == LevelStats.AWARD_ONE) {
         trophy = new Label(hud, "chapters/trofeo_clock_bronce.png", 450.0F, 192.0F, 96.0F, 96.0F);
         trophy.attach();
         this.stage.add(trophy);
      }

      // The treasure award uses the same tier choice, placed in the right-hand slot.
      if(state.getAwardTreasure() == LevelStats.AWARD_THREE) {
         trophy = new Label(hud, "chapters/trofeo_fruit_oro.png", 642.0F, 192.0F, 96.0F, 96.0F);
         trophy.attach();
         this.stage.add(trophy);
      } else if(state.getAwardTreasure() == LevelStats.AWARD_TWO) {
         trophy = new Label(hud, "chapters/trofeo_fruit_plata.png", 642.0F, 192.0F, 96.0F, 96.0F);
         trophy.attach();
         this.stage.add(trophy);
      } else if(state.getAwardTreasure() == LevelStats.AWARD_ONE) {
         trophy = new Label(hud, "chapters/trofeo_fruit_bronce.png", 642.0F, 192.0F, 96.0F, 96.0F);
         trophy.attach();
         this.stage.add(trophy);
      }

      this.continueLabel = OptionsMenu.createLabel(hud, 4, "Continue");
      this.continueButton = OptionsMenu.createButton(hud, 4, new LevelCompleteContinueListener(this));
      this.stage.add(this.continueButton);
      this.stage.add(this.continueLabel);
      // The dialog starts hidden; this class has no setVisible, so fade is the way to show it.
      this.stage.setVisible(false);
   }

   public void setListener(LevelCompleteListener listener) {
      this.listener = listener;
   }

   public void fade(boolean visible, float time) {
      this.stage.setVisibleFaded(visible, time);
   }
}

/*
 * Click handler for the level-complete Continue button; each click calls onContinue on the
 * listener held by the owning dialog.
 */
package com.wellavik.birdie.dialogs;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class LevelCompleteContinueListener implements ButtonClickHandler {
   final LevelCompleteDialog dialog;

   LevelCompleteContinueListener(LevelCompleteDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(Button button) {
      this.dialog.listener.onContinue();
   }
}

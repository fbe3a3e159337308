/*
 * Click handler for the game-over Restart button; each click is passed to the onRestart callback
 * of the owning dialog's listener.
 */
package com.wellavik.birdie.dialogs;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class GameOverRestartListener implements ButtonClickHandler {
   final GameOverDialog dialog;

   GameOverRestartListener(GameOverDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(Button button) {
      this.dialog.listener.onRestart();
   }
}

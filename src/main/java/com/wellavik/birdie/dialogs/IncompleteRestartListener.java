/*
 * Click handler for the Restart button of the incomplete-level dialog; it forwards every click to
 * the listener's onRestart callback.
 */
package com.wellavik.birdie.dialogs;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class IncompleteRestartListener implements ButtonClickHandler {
   final IncompleteDialog dialog;

   IncompleteRestartListener(IncompleteDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(Button button) {
      this.dialog.listener.onRestart();
   }
}

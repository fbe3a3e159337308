/*
 * Click handler for the Continue button of the incomplete-level dialog; each click calls
 * onContinue on the listener that dialog holds.
 */
package com.wellavik.birdie.dialogs;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class IncompleteContinueListener implements ButtonClickHandler {
   final IncompleteDialog dialog;

   IncompleteContinueListener(IncompleteDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(Button button) {
      this.dialog.listener.onContinue();
   }
}

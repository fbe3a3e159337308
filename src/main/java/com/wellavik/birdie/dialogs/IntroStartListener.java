/*
 * Click handler for the intro dialog's Start button; it forwards each click to that dialog's
 * listener via onStart.
 */
package com.wellavik.birdie.dialogs;

import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.ButtonClickHandler;

class IntroStartListener implements ButtonClickHandler {
   final IntroDialog dialog;

   IntroStartListener(IntroDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(Button button) {
      this.dialog.listener.onStart();
   }
}

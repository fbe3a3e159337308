/*
 * Callbacks the game-over dialog fires when Restart or Continue is clicked.
 */
package com.wellavik.birdie.dialogs;

public interface GameOverListener {
   void onRestart();

   void onContinue();
}

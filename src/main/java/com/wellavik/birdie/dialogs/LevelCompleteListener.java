/*
 * Callback the level-complete dialog fires when Continue is clicked.
 */
package com.wellavik.birdie.dialogs;

public interface LevelCompleteListener {
   void onContinue();
}

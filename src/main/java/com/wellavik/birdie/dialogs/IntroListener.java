/*
 * Callback the intro dialog fires when its Start button is clicked.
 */
package com.wellavik.birdie.dialogs;

public interface IntroListener {
   void onStart();
}

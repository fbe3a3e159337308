/*
 * Callbacks the incomplete-level dialog fires for its Restart and Continue buttons.
 */
package com.wellavik.birdie.dialogs;

public interface IncompleteListener {
   void onRestart();

   void onContinue();
}

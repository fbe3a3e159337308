/*
 * Callbacks invoked by the pause menu's Restart and End game buttons.
 */
package com.wellavik.birdie.gameplay;

public interface GameMenuListener {
    void restart();
    void endGame();
}

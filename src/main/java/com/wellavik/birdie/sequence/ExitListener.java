package com.wellavik.birdie.sequence;

/**
 * Notified when a pause menu's exit button is pressed.
 */
public interface ExitListener {

    public void onExit();
    
}

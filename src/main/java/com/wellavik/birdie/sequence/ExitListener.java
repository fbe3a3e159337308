package com.wellavik.birdie.sequence;

/**
 * Notified when a sequence screen's Continue button is pressed.
 */
public interface ExitListener {

    public void onExit();
    
}

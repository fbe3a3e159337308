package com.wellavik.maze.touch;

/**
 * Callback pair for the back and menu keys.
 */
public interface KeyPressListener {
	
	/**
	 * Neither callback returns a value, so a listener cannot consume a key.
	 */
	public void onBackPressed();
	
	public void onMenuPressed();
	
}

/*
 * Pairs an option's HUD element with the int value it stands for.
 */
package com.wellavik.maze.g.k.widgets;

class SelectorEntry {
	
	public HudElement sprite;
	public int value;
	
	public SelectorEntry(HudElement sprite, int value) {
		
		this.sprite=sprite;
		this.value=value;
		
	}
}

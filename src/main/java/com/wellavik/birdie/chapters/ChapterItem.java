/*
 * Pairs a level's description and stats with the HUD sprite and tab that display it. The sprite
 * and tab are attached later through setters, so both stay null until set.
 */
package com.wellavik.birdie.chapters;

import com.wellavik.birdie.chapter.ChapterLevel;
import com.wellavik.birdie.chapter.LevelStats;
import com.wellavik.maze.g.k.widgets.HudElement;

public class ChapterItem {
	private ChapterLevel info;
	private LevelStats stats;
	
	private HudElement sprite;
	private ChapterTab tab;
	
	public ChapterItem(ChapterLevel info, LevelStats stats) {
		this.info = info;
		this.stats = stats;
	}
	
	public ChapterLevel getInfo() {
		return info;
	}
	
	public void setTab(ChapterTab tab) {
		this.tab = tab;
	}
	
	public void setSprite(HudElement sprite) {
		this.sprite = sprite;
	}
	
	public LevelStats getStats() {
		return stats;
	}

	/**
	 * ChapterPage.setVisible dereferences this sprite and the tab, so both must be set before the
	 * page is shown or hidden.
	 */
	public HudElement getSprite() {
		return sprite;
	}

	public ChapterTab getTab() {
		return tab;
	}
}

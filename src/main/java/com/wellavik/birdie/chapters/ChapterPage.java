/*
 * Groups one chapter's items with its header and its title, subtitle and footer texts. addItem
 * counts levels with a non-zero score as completed. show and hide fade the header and every item
 * sprite with a 0.5 fade argument. Only hide touches the tabs, so tabs are made visible elsewhere.
 */
package com.wellavik.birdie.chapters;

import com.wellavik.birdie.chapter.Chapter;
import com.wellavik.maze.g.k.widgets.Label;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.util.ObjectList;

public class ChapterPage {
	private Chapter chapter;
	private ObjectList items;
	private TextSegment subtitleText;
	private TextSegment titleText;
	private Label header;
	private Entity mapModel;
	private TextSegment footerText;
	/**
	 * Only ever incremented, in addItem; there is no removal path.
	 */
	private int completedCount = 0;

	public ChapterPage(Chapter chapter) {
		items = new ObjectList(ChapterItem.class);

		this.chapter = chapter;
	}

	public ChapterItem getItem(int index) {
		return (ChapterItem) items.get(index);
	}

	public void show() {
		setVisible(true);
	}

	public void addItem(ChapterItem item) {
		items.add(item);
		// A non-zero score marks the level completed; adding the same item twice counts it twice.
		if (item.getStats().getScore() != 0) {
			completedCount++;
		}
	}

	public void setMapModel(Entity mapModel) {
		this.mapModel = mapModel;
	}
	
	public void setHeader(Label header) {
		this.header = header;
	}

	/**
	 * Needs the header and each item's sprite and tab to be set; a null one throws a
	 * NullPointerException here.
	 */
	public void setVisible(boolean visible) {
		header.setVisibleFaded(visible, 0.5f);

		for (int i = 0; i < items.size; i++) {
			// Reads the list's backing array directly and stops at size.
			ChapterItem item = ((ChapterItem[])items.items)[i];
			item.getSprite().setVisibleFaded(visible, 0.5f);
			// Tabs are only faded out, never in, by the page.
			if (!visible) {
				item.getTab().setVisibleFaded(visible, 0.5f);
			}
		}
	}

	public void hide() {
		setVisible(false);
	}

	public void setSubtitleText(TextSegment subtitleText) {
		this.subtitleText = subtitleText;
	}


	public Chapter getChapter() {
		return chapter;
	}

	public void setFooterText(TextSegment footerText) {
		this.footerText = footerText;
	}

	public TextSegment getTitleText() {
		return titleText;
	}

	public TextSegment getSubtitleText() {
		return subtitleText;
	}

	public int getCompletedCount() {
		return completedCount;
	}

	public int getItemCount() {
		return items.size;
	}

	public TextSegment getFooterText() {
		return footerText;
	}

	public void setTitleText(TextSegment titleText) {
		this.titleText = titleText;
	}
}

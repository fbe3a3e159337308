/*
 * Builds the hidden HUD tab for one level. It always adds a background label and the level name. A
 * non-zero score adds a wing trophy with the score and time. Non-none treasure and time awards add
 * fruit and clock icons, using the _oro image for AWARD_THREE, _plata for AWARD_TWO and _bronce
 * for any other value.
 */
package com.wellavik.birdie.chapters;

import com.wellavik.birdie.chapter.LevelStats;
import com.wellavik.maze.g.k.widgets.HudElementManager;
import com.wellavik.maze.g.k.widgets.Label;
import com.wellavik.maze.g.k.widgets.NumberDisplay;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.g.k.widgets.TimerDisplay;
import com.wellavik.maze.scene3.HudStage;

public class ChapterTab extends HudElementManager {
	public ChapterTab(ChapterItem item, HudStage hud) {
		add(new Label(hud, "chapters/tab.png", 499.0f, 5.0f, 296.0f, 133.0f));
		add(new TextSegment(hud, item.getInfo().getName(), 647.0f, 100.0f, 28.0f, true));

		// Score and time appear only for levels with a non-zero score, the same test ChapterPage
		// uses to count completion.
		if (item.getStats().getScore() != 0) {
			add(new Label(hud, "chapters/trofeo_wing.png", 599.0f, 10.0f, 96.0f, 96.0f));
			add(new NumberDisplay(hud, item.getStats().getScore(), 4, 514.0f, 72.0f, 28.0f));
			add(new TimerDisplay(hud, item.getStats().getTime(), 689.0f, 72.0f, 28.0f));
		}

		if (item.getStats().getAwardTreasure() != LevelStats.AWARD_NONE) {
			int awardId = item.getStats().getAwardTreasure();
			// Any award value other than AWARD_THREE or AWARD_TWO falls back to this image.
			String awardPath = "chapters/trofeo_fruit_bronce.png";
			if (awardId == LevelStats.AWARD_THREE) {
				awardPath = "chapters/trofeo_fruit_oro.png";
			} else if (awardId == LevelStats.AWARD_TWO) {
				awardPath = "chapters/trofeo_fruit_plata.png";
			}

			add(new Label(hud, awardPath, 513.0f, 10.0f, 72.0f, 72.0f));
		}

		if (item.getStats().getAwardTime() != LevelStats.AWARD_NONE) {
			int awardId = item.getStats().getAwardTime();
			String awardPath = "chapters/trofeo_clock_bronce.png";
			if (awardId == LevelStats.AWARD_THREE) {
				awardPath = "chapters/trofeo_clock_oro.png";
			} else if (awardId == LevelStats.AWARD_TWO) {
				awardPath = "chapters/trofeo_clock_plata.png";
			}

			add(new Label(hud, awardPath, 709.0f, 10.0f, 72.0f, 72.0f));
		}

		// The tab starts hidden; ChapterPage only ever fades it out, so showing it is left to
		// other code.
		setVisible(false);
	}
}

/*
 * Loads the chapter list through ChapterLoader on a test engine and flattens every chapter and its
 * levels into one line each, so a single string comparison checks the values, the nesting and the
 * order read from the shipped chapter file.
 */
package com.wellavik.birdie.chapter;

import static org.junit.Assert.assertEquals;

import com.wellavik.maze.EngineHost;
import com.wellavik.maze.util.ObjectList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterLoaderTest {

	@Test
	public void readsTheShippedChaptersWithTheirLevelsInFileOrder() {
		ObjectList chapters = new ChapterLoader(EngineHost.start().engine).loadChapters();

		StringBuilder read = new StringBuilder();
		for (int c = 0; c < chapters.size; c++) {
			Chapter chapter = (Chapter) chapters.get(c);
			// One line per chapter: brief, title, model and map, with "| locked" only for locked
			// chapters.
			read.append(chapter.getBrief()).append(" | ").append(chapter.getTitle()).append(" | ")
					.append(chapter.getModel()).append(" | ").append(chapter.getMap())
					.append(chapter.isLocked() ? " | locked" : "").append('\n');
			for (int l = 0; l < chapter.getLevels().size; l++) {
				ChapterLevel level = (ChapterLevel) chapter.getLevels().get(l);
				// Levels are indented under their chapter; a level with no previous level prints
				// "after null".
				read.append("  ").append(level.getId()).append(" | ").append(level.getName()).append(" | ")
						.append(level.getFile()).append(" | at ").append(level.getPosX()).append(", ").append(level.getPosY())
						.append(" | after ").append(level.getPrevious()).append('\n');
			}
		}
		// src/main/assets/maps/chapters.xml
		assertEquals(
				"Chapter 1 | The Meadow | chapter1_island.obj | chapters/chapter1.png\n"
				+ "  e1m1 | First Flight | e1m1.map | at 120.0, 80.0 | after null\n"
				+ "  e1m2 | Bee Woods | e1m2.map | at 340.0, 160.0 | after e1m1\n"
				+ "Chapter 2 | The Hills | chapter2_island.obj | chapters/chapter2.png\n"
				+ "  e2m1 | Snake Hills | e2m1.map | at 256.0, 128.0 | after e1m2\n"
				+ "Chapter 3 | The Mountains | chapter3_island.obj | chapters/chapter3.png | locked\n",
				read.toString());
	}
}

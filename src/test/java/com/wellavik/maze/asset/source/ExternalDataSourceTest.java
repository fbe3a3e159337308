/*
 * Loads the same external sound twenty times into a SoundPool and compares the number of open file
 * descriptors, listed in /proc/self/fd, before and after, so any load that keeps its file open
 * changes the count.
 */
package com.wellavik.maze.asset.source;

import static org.junit.Assert.assertEquals;

import android.media.AudioManager;
import android.media.SoundPool;

import com.wellavik.maze.EngineHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExternalDataSourceTest {

	@Test
	public void loadingASoundLeavesNoFileOpen() throws Exception {
		EngineHost.writeExternal("sounds/click.ogg", "placeholder");
		ExternalDataSource source = new ExternalDataSource();
		SoundPool pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// Counted after the pool and the source exist, so their own descriptors are in both
		// counts.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) source.loadSound(pool, "maze/sounds/click.ogg");
		assertEquals(open, new File("/proc/self/fd").list().length);
	}
}

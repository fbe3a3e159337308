/*
 * Provides a Robolectric activity with an engine for the tests. start first makes the device
 * report OpenGL ES 2.0, then creates the activity and builds a GameEngine on the host's own event
 * queue; tests reach the engine through the public field. writeExternal places files on the
 * emulated external storage under "maze/".
 */
package com.wellavik.maze;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Environment;

import com.wellavik.maze.activities.MazeActivity;
import com.wellavik.maze.engine.EventQueue;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.pages.PageManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Test host: a bare MazeActivity with OpenGL ES 2.0 reported, and the engine built on its queue. */
public class EngineHost extends MazeActivity {
	/**
	 * The queue handed to the GameEngine in start; 32 is its constructor argument.
	 */
	public final EventQueue queue = new EventQueue(32);
	public GameEngine engine;

	/**
	 * Both ready callbacks are left empty, because the tests build the engine themselves in start.
	 */
	@Override
	public void onPagesReady(PageManager pageManager) {}

	@Override
	public void onEngineReady(GameEngine engine) {}

	public static void reportGles2() {
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = new ConfigurationInfo();
		// reqGlEsVersion keeps the major version in its high 16 bits and the minor version in its
		// low 16 bits, so 0x20000 reads as 2.0.
		info.reqGlEsVersion = 0x20000;
		shadowOf(am).setDeviceConfigurationInfo(info);
	}

	public static EngineHost start() {
		reportGles2();
		// The activity is only created, not started or resumed, and the engine is built after
		// creation, once per call.
		EngineHost host = Robolectric.buildActivity(EngineHost.class).create().get();
		host.engine = new GameEngine(host, host.queue);
		return host;
	}

	/** Writes a file where the engine's external data source looks first ("maze/" on storage). */
	public static void writeExternal(String path, String text) throws IOException {
		// Storage is marked mounted first, so the external storage directory can be used for
		// writing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File(Environment.getExternalStorageDirectory(), "maze/" + path);
		// Creates any missing folders, such as maze/maps; FileWriter then replaces any earlier
		// file at that path.
		file.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(file)) {
			out.write(text);
		}
	}
}

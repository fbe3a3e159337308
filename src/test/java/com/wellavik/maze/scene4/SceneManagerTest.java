/*
 * Registers Recorder scenes with the engine's SceneManager, runs engine updates and compares the
 * logged call order. The checks cover how a scene loads and shows, and how switching by name hides
 * the old scene and loads the new one. They also cover when a scene loaded with the true flag is
 * unloaded, and that app pause and resume reach the current scene.
 */
package com.wellavik.maze.scene4;

import static org.junit.Assert.assertEquals;

import com.wellavik.maze.EngineHost;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.render.InputDispatcher;
import com.wellavik.maze.scene2.Lifecycle;
import com.wellavik.maze.util.ObjectList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {

	/**
	 * Logs each lifecycle call as name.call into a list that the scenes share, so one list shows
	 * the order across scenes.
	 */
	static class Recorder extends Scene {
		final List<String> calls;

		Recorder(GameEngine engine, String name, List<String> calls) {
			super(engine, name);
			this.calls = calls;
		}

		private void log(String call) {
			calls.add(getName() + "." + call);
		}

		@Override
		public ObjectList createViewports(InputDispatcher inputDispatcher) {
			log("createViewports");
			// Returns an empty list, because the test needs only the logged call and no viewports.
			return new ObjectList(Object.class);
		}

		@Override
		public Lifecycle createLoadingScreen() {
			log("createLoadingScreen");
			return new Lifecycle() {
				@Override
				public void load() {
					log("loadingScreen.load");
				}

				@Override
				public void unload() {
					log("loadingScreen.unload");
				}
			};
		}

		@Override public void onUnload() { log("onUnload"); }
		@Override public void onResume() { log("onResume"); }
		@Override public void onShow() { log("onShow"); }
		@Override public void onPause() { log("onPause"); }
		@Override public void onHide() { log("onHide"); }
	}

	@Test
	public void switchesBetweenRegisteredScenesByName() {
		EngineHost host = EngineHost.start();
		GameEngine engine = host.engine;
		List<String> calls = new ArrayList<>();
		SceneManager scenes = engine.getSceneManager();
		scenes.load(new Recorder(engine, "main", calls));
		// The updates below bring up only main, the first scene registered; level stays unloaded
		// until it is activated.
		scenes.load(new Recorder(engine, "level", calls), true);

		// Three updates are enough for main's loading screen to come and go and for main to be
		// shown.
		for (int i = 0; i < 3; i++) engine.update();
		assertEquals(List.of("main.createLoadingScreen", "main.loadingScreen.load", "main.createViewports",
				"main.loadingScreen.unload", "main.onShow"), calls);

		calls.clear();
		scenes.activate("level");
		for (int i = 0; i < 3; i++) engine.update();
		// Main is hidden before level's loading starts, and level then goes through the same steps
		// that main did.
		assertEquals(List.of("main.onHide", "level.createLoadingScreen", "level.loadingScreen.load",
				"level.createViewports", "level.loadingScreen.unload", "level.onShow"), calls);

		// A scene loaded to be dropped on switch is unloaded when the next one comes up.
		calls.clear();
		scenes.activate("main");
		// The unknown name does not replace the request for main, which is still the last scene
		// shown.
		scenes.activate("unknown");
		for (int i = 0; i < 3; i++) engine.update();
		assertEquals("level.onHide", calls.get(0));
		assertEquals("level.onUnload", calls.get(1));
		assertEquals("main.onShow", calls.get(calls.size() - 1));
	}

	@Test
	public void appPauseAndResumeReachTheCurrentScene() {
		EngineHost host = EngineHost.start();
		GameEngine engine = host.engine;
		List<String> calls = new ArrayList<>();
		engine.getSceneManager().load(new Recorder(engine, "main", calls));
		for (int i = 0; i < 3; i++) engine.update();
		calls.clear();

		// There is no update in between, so both calls reach the scene at once.
		engine.pauseScene();
		engine.resumeScene();
		assertEquals(List.of("main.onPause", "main.onResume"), calls);
	}
}

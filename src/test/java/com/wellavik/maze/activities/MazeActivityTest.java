/*
 * Checks that the activity, built under Robolectric where the test expects no OpenGL ES 2, is
 * already finishing after create() and is destroyed once the controller destroys it.
 */
package com.wellavik.maze.activities;

import static org.junit.Assert.assertTrue;

import com.wellavik.maze.EngineHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MazeActivityTest {

	@Test
	public void withoutOpenGlEs2TheActivityFinishesAndIsDestroyed() {
		// Robolectric's create() runs only onCreate, so the finish has to come from that step.
		ActivityController<EngineHost> controller = Robolectric.buildActivity(EngineHost.class).create();
		assertTrue(controller.get().isFinishing());
		controller.destroy();
		assertTrue(controller.get().isDestroyed());
	}
}

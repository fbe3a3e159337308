/*
 * Gets a texture from the engine's texture factory and checks getFrameProgress after one update:
 * at 0.5 fps a frame lasts 2 s, so 1.5 s into the first frame gives 1.5 / 2 = 0.75.
 */
package com.wellavik.maze.texture;

import static org.junit.Assert.assertEquals;

import com.wellavik.maze.EngineHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatedTextureTest {

	@Test
	public void frameProgressIsTheShareOfTheCurrentFrameShown() {
		AnimatedTexture texture = EngineHost.start().engine.getTextureFactory().getTexture("hud/dot_particle.png");
		texture.setFps(0.5f);                  // one frame every two seconds

		texture.update(1.5);

		assertEquals(0.75f, texture.getFrameProgress(), 0.001f);
	}
}

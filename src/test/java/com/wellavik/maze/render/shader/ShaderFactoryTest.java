/*
 * Asks the engine's ShaderFactory for each listed program with the FOG and TEXTURE defines and
 * requires it to load. It also checks that programs are cached by name and define set, whatever
 * the order of the defines, and that an unknown name gives null.
 */
package com.wellavik.maze.render.shader;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wellavik.maze.EngineHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShaderFactoryTest {

	@Test
	public void everyRegisteredProgramLoadsItsSourcesFromShaders() {
		ShaderFactory shaders = EngineHost.start().engine.getShaderFactory();
		String[] names = {"Constant", "Particle", "Phong", "Toon0", "Toon1", "Toon2", "SkyboxMirror",
				"PlanetAtmosphere"};
		for (String name : names) {
			ShaderProgram program = shaders.getShader(name, new String[] {"FOG", "TEXTURE"});
			assertTrue(name, program.load());
			assertTrue(name, program.isLoaded());
		}
		// Define order does not matter: the same program comes back.
		assertSame(shaders.getShader("Phong", new String[] {"LIGHT", "FOG"}),
				shaders.getShader("Phong", new String[] {"FOG", "LIGHT"}));
		// Null defines with an unknown name return null rather than throwing.
		assertNull(shaders.getShader("Unknown", null));
	}
}

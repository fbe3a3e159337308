/*
 * Draws each item in a flat color picked from the number of lights the render context lists for
 * it. A single Constant program built with the COLOR define serves all cases.
 */
package com.wellavik.maze.material;

import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.render.shader.ConstantProgram;
import com.wellavik.maze.render.shader.ShaderFactory;

// Colors the geometry by the number of lights affecting it.
public class LightDebugMaterial extends Material {
	private ConstantProgram program = null;

	/**
	 * One array reused on every call; only the RGB entries change, so alpha always stays 1.
	 */
	private float color[] = { 0, 0, 0, 1 };

	public LightDebugMaterial(

	ShaderFactory shaderFactory) {
		super("LightDebug");

		program = (ConstantProgram) shaderFactory.getShader("Constant",
				new String[] { "COLOR" });
	}

	@Override
	public boolean usesLighting() {
		return true;
	}

	// Renders this on the current context with this material settings.
	@Override
	public boolean render(RenderContext context) {

		// Zero lights gives black, one blue, two green, and three or more red.
		if (context.item.lights.size == 0) {
			color[0] = 0;
			color[1] = 0;
			color[2] = 0;
			program.configure(context, color, null, 1.0f);
			return program.ensureLoaded();
		} else if (context.item.lights.size == 1) {
			color[0] = 0;
			color[1] = 0;
			color[2] = 1;
			program.configure(context, color, null, 1.0f);
			return program.ensureLoaded();
		} else if (context.item.lights.size == 2) {
			color[0] = 0;
			color[1] = 1;
			color[2] = 0;
			program.configure(context, color, null, 1.0f);
			return program.ensureLoaded();
		} else {
			color[0] = 1;
			color[1] = 0;
			color[2] = 0;
			program.configure(context, color, null, 1.0f);
			return program.ensureLoaded();
		}
	}

}

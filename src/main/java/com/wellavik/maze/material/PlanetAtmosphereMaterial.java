/*
 * Draws a planet atmosphere with a shared shader program fed by a color-ramp texture. The program
 * is fetched once at construction; each render pushes the context and ramp into it.
 */
package com.wellavik.maze.material;

import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.render.shader.PlanetAtmosphereProgram;
import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.texture.AnimatedTexture;

public class PlanetAtmosphereMaterial extends Material {

	private PlanetAtmosphereProgram atmosphere = null;
	private AnimatedTexture colorRamp = null;
	
	public PlanetAtmosphereMaterial(ShaderFactory shaderFactory, AnimatedTexture colorRamp)
	{
		super("PlanetAtmosphere");
		
		// Asks for the program with no defines and casts the factory's result to the atmosphere
		// program.
		atmosphere = (PlanetAtmosphereProgram)shaderFactory.getShader("PlanetAtmosphere", null);
		this.colorRamp = colorRamp;
	}
	
	@Override
	public boolean render(RenderContext rc)
	{
		// Parameters go in before ensureLoaded, whose result becomes render's return value.
		atmosphere.setParameters(rc, colorRamp);		
		return atmosphere.ensureLoaded();
	}

	@Override
	public boolean isAlphaBlend() {
		// A color ramp with alpha forces blending; without alpha, only the inherited flag counts.
		return alphaBlend || colorRamp.hasAlpha();
	}
}

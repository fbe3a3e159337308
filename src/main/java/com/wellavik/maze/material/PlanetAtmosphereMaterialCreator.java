/*
 * Creates a PlanetAtmosphereMaterial from the texture named by the colorRamp parameter.
 */
package com.wellavik.maze.material;

import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.texture.TextureFactory;

public class PlanetAtmosphereMaterialCreator implements MaterialCreator {

	@Override
	public Material create(ShaderFactory shaderFactory, TextureFactory textureFactory, MaterialParameters parameters) {
		PlanetAtmosphereMaterial result = null;
		
		try
		{
			// An IllegalArgumentException from reading the name or loading the texture leaves
			// result null, which is returned.
			result = new PlanetAtmosphereMaterial(shaderFactory, textureFactory.getTexture(parameters.getString("colorRamp")));
		}
		catch(IllegalArgumentException iae)
		{
			
		}
		
		return result;
	}

	@Override
	public String getName() {
		return "PlanetAtmosphere";
	}

}

/*
 * Creates a ToonMaterial from the four-component color parameter.
 */
package com.wellavik.maze.material;

import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.texture.TextureFactory;

public class ToonMaterialCreator implements MaterialCreator {

	@Override
	public Material create(ShaderFactory shaderFactory, TextureFactory textureFactory, MaterialParameters parameters) {
		ToonMaterial result = null;
		
		try
		{
			// An IllegalArgumentException from reading color leaves result null, which is
			// returned.
			result = new ToonMaterial(shaderFactory, parameters.getVec4("color"));
		}
		catch(IllegalArgumentException iae)
		{
			
		}
		
		return result;
	}

	@Override
	public String getName() {
		return "Toon";
	}

}

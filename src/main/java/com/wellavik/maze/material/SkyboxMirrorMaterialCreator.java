/*
 * Creates a SkyboxMirrorMaterial from the texture named by the texture parameter.
 */
package com.wellavik.maze.material;

import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.texture.TextureFactory;

public class SkyboxMirrorMaterialCreator implements MaterialCreator {

	@Override
	public Material create(ShaderFactory shaderFactory, TextureFactory textureFactory, MaterialParameters parameters) {
		SkyboxMirrorMaterial result = null;
		
		try
		{
			// An IllegalArgumentException from reading the name or loading the texture leaves
			// result null, which is returned.
			result = new SkyboxMirrorMaterial(shaderFactory, textureFactory.getTexture(parameters.getString("texture")));
		}
		catch(IllegalArgumentException iae)
		{
			
		}
		
		return result;
	}

	@Override
	public String getName() {
		return "SkyboxMirror";
	}

}

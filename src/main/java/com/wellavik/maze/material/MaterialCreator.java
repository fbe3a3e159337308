package com.wellavik.maze.material;

import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.texture.TextureFactory;

// Callback for user-defined maerial loaders.
public interface MaterialCreator {

	// Build these materials on the fly. Can return null if we want to ignore
	// this one.
	public Material create(ShaderFactory shaderFactory, TextureFactory textureFactory,
			MaterialParameters parameters);

	// Return the creator type name (Phong, Constant, etc.)
	public String getName();

}

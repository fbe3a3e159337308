/*
 * Maps the name Toon0 to a new Toon0Shader built with the given assets and defines.
 */
package com.wellavik.maze.render.shader;

import com.wellavik.maze.asset.DataSourceChain;

public class Toon0ShaderCreator implements ShaderCreator {
	@Override
	public String getName() {
		return "Toon0";
	}
	
	@Override
	public ShaderProgram create(DataSourceChain assets, String[] defines) {
		return new Toon0Shader(assets, defines);
	}
}

/*
 * Maps the name Toon1 to a new Toon1Shader built with the given assets and defines.
 */
package com.wellavik.maze.render.shader;

import com.wellavik.maze.asset.DataSourceChain;

public class Toon1ShaderCreator implements ShaderCreator {
	@Override
	public String getName() {
		return "Toon1";
	}
	
	@Override
	public ShaderProgram create(DataSourceChain assets, String[] defines) {
		return new Toon1Shader(assets, defines);
	}
}

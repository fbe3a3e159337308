/*
 * Maps the name Toon2 to a new Toon2Shader built with the given assets and defines.
 */
package com.wellavik.maze.render.shader;

import com.wellavik.maze.asset.DataSourceChain;

public class Toon2ShaderCreator implements ShaderCreator {
	@Override
	public String getName() {
		return "Toon2";
	}
	
	@Override
	public ShaderProgram create(DataSourceChain assets, String[] defines) {
		return new Toon2Shader(assets, defines);
	}
}

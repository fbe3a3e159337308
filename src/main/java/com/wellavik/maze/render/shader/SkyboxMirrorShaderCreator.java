/*
 * Registers the SkyboxMirror name with the factory and builds a SkyboxMirrorShader for each define
 * set.
 */
package com.wellavik.maze.render.shader;

import com.wellavik.maze.asset.DataSourceChain;

public class SkyboxMirrorShaderCreator implements ShaderCreator {
	@Override
	public String getName() {
		return "SkyboxMirror";
	}
	
	@Override
	public ShaderProgram create(DataSourceChain assets, String[] defines) {
		return new SkyboxMirrorShader(assets, defines);
	}
}

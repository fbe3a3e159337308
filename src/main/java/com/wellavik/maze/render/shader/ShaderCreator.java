/*
 * Contract for a named factory that builds one shader program type.
 */
package com.wellavik.maze.render.shader;

import com.wellavik.maze.asset.DataSourceChain;

public interface ShaderCreator {
	String getName();
	ShaderProgram create(DataSourceChain assets, String[] defines);
}

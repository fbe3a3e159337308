/*
 * Creates Constant shader programs for an asset source and a define list, and reports "Constant"
 * as its name.
 */
package com.wellavik.maze.render.shader;

import com.wellavik.maze.asset.DataSourceChain;

public class ConstantProgramFactory implements ShaderCreator {
    @Override
    public ShaderProgram create(DataSourceChain assets, String[] defines) {
        return new ConstantProgram(assets, defines);
    }
    @Override
    public String getName() {
        return "Constant";
    }
}

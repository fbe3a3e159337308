/*
 * Registers the Phong shader under the name "Phong" and builds a PhongProgram from the given
 * assets and defines.
 */
package com.wellavik.maze.render.shader;

import com.wellavik.maze.asset.DataSourceChain;

public class PhongProgramFactory implements ShaderCreator {
    @Override
    public String getName() {
        return "Phong";
    }

    @Override
    public ShaderProgram create(DataSourceChain assets, String[] defines) {
        return new PhongProgram(assets, defines);
    }
}

/*
 * Creates Particle shader programs for an asset source and a define list, and reports "Particle"
 * as its name.
 */
package com.wellavik.maze.render.shader;

import com.wellavik.maze.asset.DataSourceChain;

public class ParticleProgramFactory implements ShaderCreator {
    @Override
    public ShaderProgram create(DataSourceChain assets, String[] defines) {
        return new ParticleProgram(assets, defines);
    }
    @Override
    public String getName() {
        return "Particle";
    }
}

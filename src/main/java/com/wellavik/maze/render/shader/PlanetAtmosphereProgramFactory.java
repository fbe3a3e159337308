/*
 * Registers the planet atmosphere shader under "PlanetAtmosphere" and creates a
 * PlanetAtmosphereProgram from the given assets and defines.
 */
package com.wellavik.maze.render.shader;

import com.wellavik.maze.asset.DataSourceChain;

public class PlanetAtmosphereProgramFactory implements ShaderCreator {
    @Override
    public String getName() {
        return "PlanetAtmosphere";
    }

    @Override
    public ShaderProgram create(DataSourceChain assets, String[] defines) {
        return new PlanetAtmosphereProgram(assets, defines);
    }
}

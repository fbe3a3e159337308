/*
 * Registers LightDebugMaterial under the name "LightDebug".
 */
package com.wellavik.maze.material;

import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.texture.TextureFactory;

public class LightDebugMaterialCreator implements MaterialCreator {
    @Override
    public Material create(ShaderFactory shaderFactory, TextureFactory textureFactory,
                           MaterialParameters parameters) {

        // The texture factory and the parameters are ignored.
        return new LightDebugMaterial(shaderFactory);
    }

    @Override
    public String getName() {

        return "LightDebug";
    }
}

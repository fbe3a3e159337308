package com.wellavik.maze.material;

import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.texture.TextureFactory;

/**
 * Ignores the parameters; every call returns a new LightDebugMaterial.
 */
public class LightDebugMaterialCreator implements MaterialCreator {
    @Override
    public Material create(ShaderFactory library, TextureFactory tfactory,
                           MaterialParameters parameters) {

        return new LightDebugMaterial(library);
    }

    @Override
    public String getName() {

        return "LightDebug";
    }
}

/*
 * Renders a mesh with a mirror-style skybox shader using a single texture. The shader is fetched
 * once at construction; each render passes it the item's matrices, the view rotation, the mesh and
 * the texture.
 */
package com.wellavik.maze.material;

import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.render.shader.SkyboxMirrorShader;
import com.wellavik.maze.texture.AnimatedTexture;

public class SkyboxMirrorMaterial extends Material {

	private SkyboxMirrorShader skybox = null;
	private AnimatedTexture texture = null;
	
	public SkyboxMirrorMaterial(ShaderFactory shaderFactory, AnimatedTexture texture)
	{
		super("SkyboxMirror");
		
		// Fetched with no defines and cast to the skybox mirror shader.
		skybox = (SkyboxMirrorShader)shaderFactory.getShader("SkyboxMirror", null);
		this.texture = texture;
	}
	
	@Override
	public boolean render(RenderContext rc)
	{
		// The rotation-only view matrix comes from the render state, separate from the item's own
		// matrices.
		skybox.setParams(
				rc.item.mvpMatrix, 
				rc.item.mvMatrix, 
				rc.item.normalMatrix, 
				rc.state.rotationViewMatrix, 
				rc.mesh, 
				texture);
		
		// Parameters are set before ensureLoaded, whose result is returned.
		return skybox.ensureLoaded();
	}

	@Override
	public boolean isAlphaBlend() {
		// Blending is reported when the texture has alpha, even if the inherited flag is false.
		return alphaBlend || texture.hasAlpha();
	}
}

/*
 * Toon material with a fixed RGBA color whose render picks one of three shader variants by how
 * many lights the item has: none, one, or two or more. All three shaders are fetched at
 * construction, and the color's alpha decides whether blending is reported.
 */
package com.wellavik.maze.material;

import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.render.shader.Toon0Shader;
import com.wellavik.maze.render.shader.Toon1Shader;
import com.wellavik.maze.render.shader.Toon2Shader;
import com.wellavik.maze.scene.light.PointLight;

public class ToonMaterial extends Material {

	private Toon0Shader noLightPass = null;
	private Toon1Shader oneLightPass = null;
	private Toon2Shader twoLightPass = null;
	/**
	 * Defaults to opaque black; the constructor overwrites all four components.
	 */
	private float[] color = new float[] {0, 0, 0, 1};
	
	public ToonMaterial(ShaderFactory shaderFactory, float[] color)
	{
		super("Toon");
		
		noLightPass = (Toon0Shader)shaderFactory.getShader("Toon0", null);
		oneLightPass = (Toon1Shader)shaderFactory.getShader("Toon1", null);
		twoLightPass = (Toon2Shader)shaderFactory.getShader("Toon2", null);
				
		// Copies exactly four floats, so the supplied array needs at least four elements, and
		// later changes to it do not reach the material.
		System.arraycopy(color, 0, this.color, 0, this.color.length);		
	}
	
	@Override
	public boolean usesLighting()
	{
		return true;
	}
	
	@Override
	public boolean render(RenderContext rc)
	{
		// The light count selects the shader variant.
		if(rc.item.lights.size == 0)
		{
			noLightPass.setParams(
					rc.item.mvpMatrix,
					rc.item.mvMatrix,
					rc.item.normalMatrix,
					color,
					rc.mesh);
			
			return noLightPass.ensureLoaded();
		}
		else if(rc.item.lights.size == 1)
		{
			// Each light is cast to PointLight.
			PointLight light1 = (PointLight)rc.item.lights.get(0);
			
			oneLightPass.setParams(
					rc.item.mvpMatrix,
					rc.item.mvMatrix,
					rc.item.normalMatrix,
					light1,
					color,
					rc.mesh);
			
			return oneLightPass.ensureLoaded();
		}
		else
		{
			// With more than two lights, only the first two are used.
			PointLight light1 = (PointLight)rc.item.lights.get(0); 
			PointLight light2 = (PointLight)rc.item.lights.get(1);
			
			twoLightPass.setParams(
					rc.item.mvpMatrix,
					rc.item.mvMatrix,
					rc.item.normalMatrix,
					light1,
					light2,
					color,
					rc.mesh);
			
			return twoLightPass.ensureLoaded();
		}
	}
	
	@Override
	public boolean isAlphaBlend() {
		// Any alpha other than exactly 1 reports blending, e.g. an alpha of 0.5 returns true.
		return alphaBlend || color[3] != 1;
	}
}

package com.wellavik.maze.material;

import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.render.shader.ShaderFactory;
import com.wellavik.maze.render.shader.Toon0Shader;
import com.wellavik.maze.render.shader.Toon1Shader;
import com.wellavik.maze.render.shader.Toon2Shader;
import com.wellavik.maze.scene.light.PointLight;

/**
 * Picks one of three shader passes based on the item's light count; lights are cast to PointLight.
 */
public class ToonMaterial extends Material {

	private Toon0Shader singleTexturePass = null;
	private Toon1Shader oneRampPass = null;
	private Toon2Shader twoRampPass = null;
	private float[] color = new float[] {0, 0, 0, 1};
	
	public ToonMaterial(ShaderFactory shaderFactory, float[] color)
	{
		super("Toon");
		
		// All three passes are loaded up front so switching on light count never needs a lookup
		// during render.
		singleTexturePass = (Toon0Shader)shaderFactory.getShader("Toon0", null);
		oneRampPass = (Toon1Shader)shaderFactory.getShader("Toon1", null);
		twoRampPass = (Toon2Shader)shaderFactory.getShader("Toon2", null);
				
		// Copies four components; a color array shorter than 4 throws, and any values past the
		// fourth are ignored.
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
		// With no lights, a pass is used that takes no light arguments.
		if(rc.item.lights.size == 0)
		{
			singleTexturePass.setParams(
					rc.item.mvpMatrix,
					rc.item.mvMatrix,
					rc.item.normalMatrix,
					color,
					rc.mesh);
			
			return singleTexturePass.ensureLoaded();
		}
		else if(rc.item.lights.size == 1)
		{
			PointLight sl1 = (PointLight)rc.item.lights.get(0);
			
			oneRampPass.setParams(
					rc.item.mvpMatrix,
					rc.item.mvMatrix,
					rc.item.normalMatrix,
					sl1,
					color,
					rc.mesh);
			
			return oneRampPass.ensureLoaded();
		}
		else
		{
			PointLight sl1 = (PointLight)rc.item.lights.get(0); 
			PointLight sl2 = (PointLight)rc.item.lights.get(1);
			
			twoRampPass.setParams(
					rc.item.mvpMatrix,
					rc.item.mvMatrix,
					rc.item.normalMatrix,
					sl1,
					sl2,
					color,
					rc.mesh);
			
			return twoRampPass.ensureLoaded();
		}
	}
	
	@Override
	public boolean isAlphaBlend() {
		// Any alpha other than exactly 1 forces blending.
		return alphaBlend || color[3] != 1;
	}
}

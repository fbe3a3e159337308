/*
 * Describes particles for ParticleSystem: FloatValues sampled at each spawn, texture and ramp
 * names, and a blend mode.
 */
package com.wellavik.maze.scene.particle;

import com.wellavik.maze.material.Material;

public class ParticleConfig {

	/**
	 * Each FloatValue is asked for its value once per spawned particle, so a varying FloatValue
	 * gives each particle its own lifetime, sizes and angles.
	 */
	private FloatValue lifetime = null;
	private FloatValue startSize = null;
	private FloatValue endSize = null;
	private FloatValue startAngle = null;
	private FloatValue endAngle = null;
	/**
	 * A null name means no texture is loaded; for the two ramps, a null name also leaves the
	 * matching shader define out.
	 */
	private String textureName = null;
	private String colorRampName = null;
	private String emissionRampName = null;
	/**
	 * Takes Material's blend modes; the default selects premultiplied-alpha blending, and a value
	 * that is not one of Material's four blend modes leaves the current GL blend state in place.
	 */
	private int blendMode = Material.PREMULT;
	
	public ParticleConfig(FloatValue lifetime, 
			FloatValue startSize, FloatValue endSize,
			FloatValue startAngle, FloatValue endAngle, 
			String textureName, String colorRampName, String emissionRampName)
	{
		
		this.lifetime = lifetime;
		this.startSize = startSize;
		this.endSize = endSize;
		this.startAngle = startAngle;
		this.endAngle = endAngle;
		this.textureName = textureName;
		this.colorRampName = colorRampName;
		this.emissionRampName = emissionRampName;
	}
	
	public FloatValue getLifetime()
	{
		return lifetime;
	}
	
	/**
	 * Can be changed after construction; drawParticles reads it on every render.
	 */
	public void setBlendMode(int blendMode)
	{
		this.blendMode = blendMode;
	}

	public FloatValue getStartSize()
	{
		return startSize;
	}
	
	public FloatValue getEndSize()
	{
		return endSize;
	}
	
	public FloatValue getStartAngle()
	{
		return startAngle;
	}
	
	public FloatValue getEndAngle()
	{
		return endAngle;
	}
	
	public String getTextureName()
	{
		return textureName;
	}
	
	public String getColorRampName()
	{
		return colorRampName;
	}
	
	public String getEmissionRampName()
	{
		return emissionRampName;
	}
	
	public int getBlendMode()
	{
		return blendMode;
	}
}

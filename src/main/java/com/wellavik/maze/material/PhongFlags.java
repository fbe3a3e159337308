package com.wellavik.maze.material;

/**
 * The optional features of a Phong material, one flag each; PhongMaterial keeps the set that was
 * supplied and the set that the current quality allows.
 */
public class PhongFlags {
	/**
	 * All flags start false, so a new instance describes a material with none of these features.
	 */
	public boolean diffuseColor = false;
	public boolean diffuseMap = false;
	public boolean normalMap = false;
	public boolean bumpMap = false;
	public boolean emissionMap = false;
	public boolean environmentMap = false;
	public boolean reflectionMap = false;
	public boolean specular = false;
	public boolean specularMap = false;
}

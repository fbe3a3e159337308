/*
 * Per-pass lighting, fog and sorting options. RenderPass passes it to the scene graph's render and
 * copies its fog, ambient and directional light into the render state at each camera setup.
 */
package com.wellavik.maze.render;

import com.wellavik.maze.scene.light.Color;
import com.wellavik.maze.scene.light.DirectionalLight;
import com.wellavik.maze.scene.light.PointLight;
import com.wellavik.maze.util.InstancePool;

public class RenderSettings
{
  public boolean sortByDepth = false;
  public boolean fog = false;
  public float fogDensity = 0.0f;
  public float[] fogColor = new float[] {1, 1, 1};
  public Color ambientLight = new Color ();
  public boolean hasDirectionalLight = false;
  public DirectionalLight directionalLight = new DirectionalLight ();
  public InstancePool lights = new InstancePool (PointLight.class);
}

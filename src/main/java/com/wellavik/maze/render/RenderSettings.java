package com.wellavik.maze.render;

import com.wellavik.maze.scene.light.Color;
import com.wellavik.maze.scene.light.DirectionalLight;
import com.wellavik.maze.scene.light.PointLight;
import com.wellavik.maze.util.InstancePool;

/**
 * Per-pass options filled in by the scene graph while it renders. RenderPass reads them when it
 * sets up the camera.
 */
public class RenderSettings
{
  public boolean sortByDepth = false;
  public boolean drawBounds = false;
  public float depthOffset = 0.0f;
  public float[] lightColor = new float[] {1, 1, 1};
  public Color transform = new Color ();
  public boolean useTransforms = false;
  public DirectionalLight matrices = new DirectionalLight ();
  public InstancePool nodes = new InstancePool (PointLight.class);
}

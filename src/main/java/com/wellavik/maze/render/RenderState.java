package com.wellavik.maze.render;

import com.wellavik.maze.scene.camera.Camera;
import com.wellavik.maze.scene.light.Color;
import com.wellavik.maze.scene.light.DirectionalLight;

/**
 * Per-pass state that RenderPass fills when it sets up a camera; the programs and materials read
 * it through the render context while they draw.
 */
public class RenderState
{
  /**
   * Null until RenderPass sets up a camera for the pass.
   */
  public Camera camera = null;

  // Camera matrices, column-major 4x4
  public float[] viewMatrix = new float[16];
  public float[] projectionMatrix = new float[16];
  public float[] rotationViewMatrix = new float[16];
  public float[] inverseRotationViewMatrix = new float[16];
  public float[] combinedMatrix = new float[16];

  // Fog, on when the scene's fog density is not zero
  public boolean fog = false;
  public float fogDensity = 0.0f;
  /**
   * An RGB colour, white by default.
   */
  public float[] fogColor = new float[] {1, 1, 1};

  public Color ambientLight = new Color ();

  /**
   * The scene's directional light, its direction brought into view space and pointing towards
   * the light; only valid while hasDirectionalLight is set.
   */
  public boolean hasDirectionalLight = false;
  /**
   * Allocated up front, so it is not null before any light is set. Check hasDirectionalLight
   * rather than testing for null.
   */
  public DirectionalLight directionalLight = new DirectionalLight ();
}

/*
 * Bundles what RenderPass hands each surface render call: shared state and current item.
 */
package com.wellavik.maze.render;

import com.wellavik.maze.scene.model.Mesh;

public class RenderContext
{
  public RenderState state = null;
  public RenderItem item = null;
  public Mesh mesh = null;
}

/*
 * Engine task that renders one frame through SceneRenderer.renderFrame on each update, ignoring
 * the elapsed time dt.
 */
package com.wellavik.maze.render;

import com.wellavik.maze.engine.Task;

public class RenderTask extends Task
{
  private SceneRenderer renderer = null;

  public RenderTask (SceneRenderer renderer)
  {
    super ("RenderTask");

    this.renderer = renderer;
  }

  @Override
  protected void onUpdate (double dt)
  {
    renderer.renderFrame ();
  }
}

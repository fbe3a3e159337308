package com.wellavik.maze.render;

import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene.light.PointLight;
import com.wellavik.maze.util.Copyable;
import com.wellavik.maze.util.ObjectList;

/**
 * One scene graph result before flattening: its surface, transform, tint and lights.
 */
public class RenderEntry implements Copyable
{
  public Surface technique = null;
  public Transform matrix = new Transform ();
  public float[] color = new float[] {1, 1, 1};
  public ObjectList nodes = new ObjectList (PointLight.class);

  /**
   * The parameter is the destination; color copies exactly 3 components.
   */
  public void copyTo (RenderEntry src)
  {
    src.technique = this.technique;
    this.matrix.copyTo (src.matrix);

    System.arraycopy (color, 0, src.color, 0, 3);

    nodes.copyInto (src.nodes);
  }

  @Override
  public void copyTo (Object obj)
  {
    copyTo ((RenderEntry)obj);
  }
}

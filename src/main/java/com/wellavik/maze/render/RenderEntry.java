package com.wellavik.maze.render;

import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene.light.PointLight;
import com.wellavik.maze.util.Copyable;
import com.wellavik.maze.util.ObjectList;

/**
 * One scene graph result before flattening: its surface, transform, scale and lights.
 */
public class RenderEntry implements Copyable
{
  public Surface surface = null;
  public Transform transform = new Transform ();
  public float[] scale = new float[] {1, 1, 1};
  public ObjectList lights = new ObjectList (PointLight.class);

  /**
   * The parameter is the destination; scale copies exactly 3 components.
   */
  public void copyTo (RenderEntry dest)
  {
    dest.surface = this.surface;
    this.transform.copyTo (dest.transform);

    System.arraycopy (scale, 0, dest.scale, 0, 3);

    lights.copyInto (dest.lights);
  }

  @Override
  public void copyTo (Object obj)
  {
    copyTo ((RenderEntry)obj);
  }
}

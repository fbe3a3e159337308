/*
 * Holds one blended draw: its surface, lights, matrices and a depth sortKey, which RenderPass
 * fills and orders through compareTo.
 */
package com.wellavik.maze.render;

import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene.light.PointLight;
import com.wellavik.maze.util.Copyable;
import com.wellavik.maze.util.InstancePool;

public class RenderItem implements Copyable, Comparable
{
  public InstancePool lights = new InstancePool (PointLight.class);
  public Surface surface = null;
  public float sortKey = 0.0f;
  /**
   * copyTo copies each matrix whole: 16 floats for each 4x4 matrix and 9 for the 3x3 normal
   * matrix.
   */
  public float[] mvMatrix = new float[16];
  public float[] mvpMatrix = new float[16];
  public float[] normalMatrix = new float[9];

  /**
   * The parameter is the destination: this item's fields are written into dest, not read from it.
   */
  public void copyTo (RenderItem dest)
  {
    lights.copyInto (dest.lights);
    dest.surface = this.surface;
    dest.sortKey = this.sortKey;

    System.arraycopy (mvMatrix, 0, dest.mvMatrix, 0, mvMatrix.length);
    System.arraycopy (mvpMatrix, 0, dest.mvpMatrix, 0, mvpMatrix.length);
    System.arraycopy (normalMatrix, 0, dest.normalMatrix, 0, normalMatrix.length);
  }

  @Override
  public void copyTo (Object obj)
  {
    copyTo ((RenderItem)obj);
  }

  public int compareDepth (RenderItem other)
  {
    // Orders by ascending sortKey, so keys 2.0 against 5.0 give -1 and 5.0 against 2.0 give 1; a
    // NaN key compares as 0 against any key.
    return (sortKey > other.sortKey) ? 1 : ((sortKey < other.sortKey) ? -1 : 0);
  }

  @Override
  public int compareTo (Object o)
  {
    return compareDepth ((RenderItem)o);
  }

  @Override
  public boolean equals (Object o)
  {
    if (o instanceof RenderItem)
    {
      RenderItem other = (RenderItem)o;

      // Two items count as equal when their sort keys match, whatever their surface or matrices.
      return (other.sortKey == sortKey);
    }

    return false;
  }

  @Override
  public int hashCode ()
  {
    assert false : "hashCode not implemented";

    return -1;
  }
}

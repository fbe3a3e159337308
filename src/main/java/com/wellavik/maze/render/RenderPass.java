package com.wellavik.maze.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.wellavik.maze.geometry.MatrixStack;
import com.wellavik.maze.geometry.VecMath;
import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene.camera.Camera;
import com.wellavik.maze.scene.graph.AbstractSceneGraph;
import com.wellavik.maze.scene.light.PointLight;
import com.wellavik.maze.util.InstancePool;
import com.wellavik.maze.util.QuickSorter;

/**
 * Draws one camera's view of a scene graph. Each call clears the pooled lists, gathers entries,
 * flattens them into items, then sorts and draws.
 */
public class RenderPass
{
  private RenderSettings settings = new RenderSettings ();
  private InstancePool entries = new InstancePool (RenderEntry.class);
  private RenderItem scratchItem = new RenderItem ();
  private RenderState renderState = new RenderState ();
  private RenderContext context = new RenderContext ();
  private InstancePool items = new InstancePool (RenderItem.class);

  private MatrixStack floatStack = new MatrixStack (16);
  private QuickSorter sorter = new QuickSorter ();

  private float[] scratch = new float[4];

  public RenderPass ()
  {
    context.state = renderState;
  }

  private void clearLists ()
  {
    entries.reset ();
    settings.nodes.reset ();
    items.reset ();
  }

  private void applyEntry (RenderEntry entry)
  {
    Surface technique = entry.technique;

    if (technique.isLit () != false)
    {
      addNodes (entry);
    }

    // processEntries pushes before this call and pops after it, so the entry's transform never
    // leaks into the next entry.
    floatStack.multiply (entry.matrix.getViewMatrix (false));

    float[] color = entry.color;

    // Scaling is skipped for a pure white tint, since a 1, 1, 1 scale changes nothing.
    if (color[0] != 1 || color[1] != 1 || color[2] != 1)
    {
      floatStack.scale (color[0], color[1], color[2]);
    }

    floatStack.getTop (scratchItem.mvMatrix);
    floatStack.getCombined (scratchItem.mvpMatrix);
    floatStack.getRotation3x3 (scratchItem.normalMatrix);
    scratchItem.technique = technique;
  }

  private void updateState (RenderState state, Camera camera)
  {
    if (settings.useTransforms != false)
    {
      state.hasDirectionalLight = true;

      settings.matrices.copyTo (state.directionalLight);

      float[] vm = camera.getViewMatrix ();

      // bring the light direction into view space
      Matrix.multiplyMV (state.directionalLight.getDirection (), 0, vm, 0, settings.matrices.getDirection (), 0);

      VecMath.normalize3 (state.directionalLight.getDirection (), 0);
      VecMath.negate (state.directionalLight.getDirection (), 0);
    }
    else
    {
      state.hasDirectionalLight = false;
    }
  }

  private void addNodes (RenderEntry entry)
  {
    scratchItem.nodes.reset ();

    for (int i=0; i < entry.nodes.size; i++)
    {
      scratchItem.nodes.provideTo ((PointLight)entry.nodes.get (i));
    }
  }

  private void updateNodes (float[] vm)
  {
    InstancePool nodes = settings.nodes;

    for (int i=0; i < nodes.size; i++)
    {
      PointLight node = (PointLight)nodes.get (i);

      float[] color = node.getColor ();
      float intensity = node.getIntensity ();

      // This scales the stored colour in place, so a node that lives on across frames is scaled
      // again each time.
      node.setColor (color[0] * intensity, color[1] * intensity, color[2] * intensity);

      float[] position = node.getPosition ();

      VecMath.transformVector (position, 0, vm, 0, position, 0);
    }
  }

  /**
   * The key is the squared length after the divide, so larger keys mean farther items; drawItems
   * draws them largest first.
   */
  private float computeDepth (float[] world)
  {
    VecMath.perspectiveDivide (scratch, 0, world, 0);

    return VecMath.lengthSquared (scratch, 0);
  }

  private void setupCamera (Camera camera)
  {
    RenderState state = renderState;

    state.camera = camera;

    camera.copyProjection (state.projectionMatrix);
    camera.fillInverseMatrix (state.viewMatrix);
    camera.transform.fillInverseMatrix (state.rotationViewMatrix, true);

    // Nodes are moved into view space before the light state is built, so they must already hold
    // this frame's values.
    updateNodes (state.viewMatrix);

    state.fog = settings.drawBounds;
    state.fogDensity = settings.depthOffset;

    System.arraycopy (settings.lightColor, 0, state.fogColor, 0, 3);
    settings.transform.copyTo (state.ambientLight);

    updateState (state, camera);

    VecMath.invertMatrix (state.inverseMatrix, 0, camera.getViewMatrix (), 0);

    // The base is the projection and the top is the view, so a combined matrix read from the
    // stack is projection * view * model.
    floatStack.setBase (state.projectionMatrix);
    floatStack.setTop (state.viewMatrix);

    floatStack.getCombined (state.combinedMatrix);
  }

  private void processEntries ()
  {
    context.item = scratchItem;

    for (int i=0; i < entries.size; i++)
    {
      RenderEntry entry = (RenderEntry)entries.get (i);
      Surface technique = entry.technique;

      floatStack.push ();
      applyEntry (entry);

      if (technique.hasOpaque () != false)
      {
        technique.renderOpaque (context);
      }

      if (technique.hasBlended () != false)
      {
        scratchItem.sortKey = computeDepth (scratchItem.mvMatrix);

        // Only blended parts become items; opaque parts are drawn at once and are never
        // sorted.
        items.provideTo (scratchItem);
      }

      floatStack.pop ();
    }
  }

  private boolean hasItems ()
  {
    return (items.size > 0);
  }

  private void sortItems ()
  {
    if (settings.sortByDepth != false)
    {
      // The sorter is handed the raw pool array together with its size, so slots beyond size are
      // not sorted.
      sorter.sort ((RenderItem[])items.items.items, items.size);
    }
  }

  private void drawItems ()
  {
    GLES20.glEnable (GLES20.GL_BLEND);

    if (settings.sortByDepth != false)
    {
      // sorted items are drawn from the largest depth key down
      for (int i=items.size - 1; i >= 0; i--)
      {
        context.item = (RenderItem)items.get (i);

        context.item.technique.renderBlended (context);
      }
    }
    else
    {
      for (int i=0; i < items.size; i++)
      {
        context.item = (RenderItem)items.get (i);

        context.item.technique.renderBlended (context);
      }
    }

    GLES20.glDisable (GLES20.GL_BLEND);
  }

  private void renderScene (Camera camera)
  {
    setupCamera (camera);
    processEntries ();

    if (hasItems () != false)
    {
      sortItems ();
      drawItems ();
    }
  }

  public void render (Camera camera, AbstractSceneGraph sg)
  {
    // Pools must be reset first; otherwise entries from the last viewport would be drawn again.
    clearLists ();

    camera.updateFrustum ();

    sg.render (camera, settings, entries);
    renderScene (camera);
  }
}

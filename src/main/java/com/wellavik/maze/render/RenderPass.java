/*
 * Draws one camera's view of a scene graph. render resets the pools and lets the scene graph fill
 * the entry pool and the light settings. setupCamera then builds the shared RenderState and seeds
 * the matrix stack with projection and view. processEntries walks the entries once, drawing opaque
 * parts at once and collecting blended parts as depth-keyed items, which are then optionally
 * sorted and drawn with blending on. One matrix stack, one scratch item and one render state are
 * reused for every entry, so these steps must run in this order.
 */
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

public class RenderPass
{
  private RenderSettings settings = new RenderSettings ();
  private InstancePool entries = new InstancePool (RenderEntry.class);
  private RenderItem scratchItem = new RenderItem ();
  private RenderState renderState = new RenderState ();
  private RenderContext context = new RenderContext ();
  private InstancePool items = new InstancePool (RenderItem.class);

  private MatrixStack matrixStack = new MatrixStack (16);
  private QuickSorter sorter = new QuickSorter ();

  private float[] scratch = new float[4];

  public RenderPass ()
  {
    context.state = renderState;
  }

  private void clearLists ()
  {
    // Resetting all three pools at the start of each call keeps entries, lights and items from one
    // camera out of the next.
    entries.reset ();
    settings.lights.reset ();
    items.reset ();
  }

  private void applyEntry (RenderEntry entry)
  {
    Surface surface = entry.surface;

    if (surface.isLit () != false)
    {
      addLights (entry);
    }

    // This multiplies into the top pushed by processEntries, so each entry's model matrix is
    // applied to the view matrix alone, not on top of earlier entries.
    matrixStack.multiply (entry.transform.getMatrix (false));

    float[] scale = entry.scale;

    // Scaling is skipped for a unit scale, since a 1, 1, 1 scale changes nothing.
    if (scale[0] != 1 || scale[1] != 1 || scale[2] != 1)
    {
      matrixStack.scale (scale[0], scale[1], scale[2]);
    }

    // The three matrices are read after the transform and scale are applied, so they describe this
    // entry only until processEntries pops the stack.
    matrixStack.getTop (scratchItem.mvMatrix);
    matrixStack.getCombined (scratchItem.mvpMatrix);
    matrixStack.getRotation3x3 (scratchItem.normalMatrix);
    scratchItem.surface = surface;
  }

  private void updateDirectionalLight (RenderState state, Camera camera)
  {
    if (settings.hasDirectionalLight != false)
    {
      state.hasDirectionalLight = true;

      // The settings' direction is the source of the multiply, so only the state's copy is
      // rotated, normalised and negated, and the settings keep their value across frames.
      settings.directionalLight.copyTo (state.directionalLight);

      float[] vm = camera.getRotationViewMatrix ();

      // bring the light direction into view space
      Matrix.multiplyMV (state.directionalLight.getDirection (), 0, vm, 0, settings.directionalLight.getDirection (), 0);

      VecMath.normalize3 (state.directionalLight.getDirection (), 0);
      VecMath.negate (state.directionalLight.getDirection (), 0);
    }
    else
    {
      state.hasDirectionalLight = false;
    }
  }

  private void addLights (RenderEntry entry)
  {
    scratchItem.lights.reset ();

    for (int i=0; i < entry.lights.size; i++)
    {
      scratchItem.lights.append ((PointLight)entry.lights.get (i));
    }
  }

  private void updateLights (float[] vm)
  {
    InstancePool lights = settings.lights;

    for (int i=0; i < lights.size; i++)
    {
      PointLight light = (PointLight)lights.get (i);

      float[] color = light.getColor ();
      float intensity = light.getIntensity ();

      // This scales the stored colour in place, so a light that lives on across frames is scaled
      // again each time.
      light.setColor (color[0] * intensity, color[1] * intensity, color[2] * intensity);

      float[] position = light.getPosition ();

      VecMath.transformVector (position, 0, vm, 0, position, 0);
    }
  }

  private float computeDepth (float[] mvMatrix)
  {
    // The key is a squared length, so no square root is taken; it is used only to order items.
    VecMath.perspectiveDivide (scratch, 0, mvMatrix, 0);

    return VecMath.lengthSquared (scratch, 0);
  }

  private void setupCamera (Camera camera)
  {
    RenderState state = renderState;

    state.camera = camera;

    camera.copyProjection (state.projectionMatrix);
    camera.fillInverseMatrix (state.viewMatrix);
    camera.transform.fillInverseMatrix (state.rotationViewMatrix, true);

    // Lights are moved into view space before the light state is built, so they must already hold
    // this frame's values.
    updateLights (state.viewMatrix);

    state.fog = settings.fog;
    state.fogDensity = settings.fogDensity;

    System.arraycopy (settings.fogColor, 0, state.fogColor, 0, 3);
    settings.ambientLight.copyTo (state.ambientLight);

    updateDirectionalLight (state, camera);

    VecMath.invertMatrix (state.inverseRotationViewMatrix, 0, camera.getRotationViewMatrix (), 0);

    // The base is the projection and the top is the view, so a combined matrix read from the
    // stack is projection * view * model.
    matrixStack.setBase (state.projectionMatrix);
    matrixStack.setTop (state.viewMatrix);

    matrixStack.getCombined (state.combinedMatrix);
  }

  private void processEntries ()
  {
    // Opaque draws read scratchItem through the context; drawItems later points the context at
    // pooled items instead.
    context.item = scratchItem;

    for (int i=0; i < entries.size; i++)
    {
      RenderEntry entry = (RenderEntry)entries.get (i);
      Surface surface = entry.surface;

      // Push and pop bracket each entry so the stack top returns to the view matrix set in
      // setupCamera.
      matrixStack.push ();
      applyEntry (entry);

      if (surface.hasOpaque () != false)
      {
        surface.renderOpaque (context);
      }

      if (surface.hasBlended () != false)
      {
        scratchItem.sortKey = computeDepth (scratchItem.mvMatrix);

        // Only blended parts become items; opaque parts are drawn at once and are never
        // sorted.
        items.append (scratchItem);
      }

      matrixStack.pop ();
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
      // The pool's backing array is passed with items.size as the count, so the count limits the
      // sort to the items appended in this call.
      sorter.sort ((RenderItem[])items.items.items, items.size);
    }
  }

  private void drawItems ()
  {
    // Blending is on only for these draws and is turned off again at the end, so the next pass
    // draws its opaque parts with blending off, as setupGlState left it.
    GLES20.glEnable (GLES20.GL_BLEND);

    if (settings.sortByDepth != false)
    {
      // sorted items are drawn from the largest depth key down
      for (int i=items.size - 1; i >= 0; i--)
      {
        context.item = (RenderItem)items.get (i);

        context.item.surface.renderBlended (context);
      }
    }
    else
    {
      for (int i=0; i < items.size; i++)
      {
        context.item = (RenderItem)items.get (i);

        context.item.surface.renderBlended (context);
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
    clearLists ();

    camera.updateFrustum ();

    sg.render (camera, settings, entries);
    renderScene (camera);
  }
}

/*
 * Draws every added view in order each frame. For each view it calls onBegin, clears the colour
 * buffer if asked, renders each viewport's camera through one shared RenderPass, then calls onEnd.
 * Later views and viewports draw over earlier ones.
 */
package com.wellavik.maze.render;

import android.opengl.GLES20;

import com.wellavik.maze.scene.SceneObject;
import com.wellavik.maze.scene.camera.Camera;
import com.wellavik.maze.scene.graph.AbstractSceneGraph;
import com.wellavik.maze.util.ObjectList;

public class SceneRenderer
{
  private ObjectList views = new ObjectList (InputDispatcher.class);
  private RenderPass pass = new RenderPass ();

  private void renderViewport (Viewport viewport)
  {
    Camera camera = viewport.getCamera ();

    SceneObject obj = camera.getSceneObject ();
    AbstractSceneGraph sg = obj.getSceneGraph ();

    // The GL viewport and depth state are set before the pass runs, since RenderPass draws without
    // setting either.
    applyViewport (viewport, obj);

    pass.render (camera, sg);
  }

  private void applyViewport (Viewport viewport, SceneObject obj)
  {

    GLES20.glViewport (viewport.getX (), viewport.getY (),
               viewport.getWidth (), viewport.getHeight ());

    // Depth is cleared per viewport, and only when the camera's scene object asks, so otherwise
    // earlier depth values still hide new fragments where depth testing is on.
    if (obj.clearsDepth ())
    {
      GLES20.glClear (GLES20.GL_DEPTH_BUFFER_BIT);
    }

    if (obj.isDepthTested ())
    {
      GLES20.glEnable (GLES20.GL_DEPTH_TEST);
    }
    else
    {
      GLES20.glDisable (GLES20.GL_DEPTH_TEST);
    }
  }

  private void renderView (InputDispatcher view)
  {
    view.onBegin ();

    // The colour buffer is cleared only for views that clear their background; the others draw
    // over whatever is already on screen.
    if (view.clearsBackground () != false)
    {
      // fill background
      GLES20.glClear (GLES20.GL_COLOR_BUFFER_BIT);
    }

    ObjectList vp = view.getViewports ();

    for (int i=0; i < vp.size; i++)
    {
      Viewport v = (Viewport)vp.get (i);

      renderViewport (v);
    }

    view.onEnd ();
  }

  public void renderFrame ()
  {
    // for each view
    for (int i=0; i < views.size; i++)
    {
      InputDispatcher v = (InputDispatcher)views.get (i);

      renderView (v);
    }
  }

  public void addView (InputDispatcher view)
  {
    views.add (view);
  }
}

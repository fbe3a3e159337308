/*
 * Runs as the GLSurfaceView renderer for a GameEngine it creates, and records which GPU the
 * surface runs on in static flags. When the surface is created it fills the sine table, logs GL
 * limits and matches the GL_RENDERER string against fixed name lists. It then sets cull, clear and
 * blend state, and only after that hands the engine to the activity. Surface size changes go to
 * the shared EventQueue as one reused SystemEvent, and each frame just calls engine.update.
 */
package com.wellavik.maze.render;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.wellavik.maze.activities.MazeActivity;
import com.wellavik.maze.engine.EventQueue;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.engine.SystemEvent;
import com.wellavik.maze.geometry.SineTable;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer
{
  /**
   * Starts true and is set to false by detectRenderer once any name list matches; nothing here
   * sets it back or clears any of the GPU flags below.
   */
  public static boolean useDefaultRenderer = true;

  public static boolean isAdreno200 = false;
  /**
   * Names are compared with String.equals, so case, spacing and the (TM) marker must match
   * exactly; the bare "Adreno" string also counts as Adreno 200.
   */
  private static final String[] adreno200Names = new String[] {"Adreno", "Adreno 200", "Adreno (TM) 200"};

  public static boolean isAdreno205 = false;
  private static final String[] adreno205Names = new String[] {"Adreno 205", "Adreno (TM) 205"};

  public static boolean isAdreno220 = false;
  private static final String[] adreno220Names = new String[] {"Adreno (TM) 220"};

  public static boolean isAdreno225 = false;
  private static final String[] adreno225Names = new String[] {"Adreno (TM) 225"};

  public static boolean isPowerVrSgx530 = false;
  private static final String[] powerVrSgx530Names = new String[] {"PowerVR SGX 530"};

  public static boolean isPowerVrSgx540 = false;
  private static final String[] powerVrSgx540Names = new String[] {"PowerVR SGX 540"};

  public static boolean isMali400 = false;
  private static final String[] mali400Names = new String[] {"Mali-400 MP"};

  public static boolean isTegra = false;
  private static final String[] tegraNames = new String[] {"NVIDIA Tegra"};

  public static boolean isTegra3 = false;
  private static final String[] tegra3Names = new String[] {"NVIDIA Tegra 3"};

  private MazeActivity activity = null;
  private GameEngine engine = null;
  private EventQueue eventQueue = null;
  private SystemEvent surfaceEvent = null;

  public GLRenderer (MazeActivity activity, EventQueue eventQueue)
  {
    this.activity = activity;
    // The engine is built here and owned by this renderer; pauseScene, resumeScene and
    // stopRendering only forward to it.
    this.engine = new GameEngine (activity, eventQueue);
    this.eventQueue = eventQueue;

    surfaceEvent = new SystemEvent ();
  }

  /**
   * Checks the lists in a fixed order and sets only the flag of the first one that matches. A name
   * found in none of them, or a null name, leaves every flag unchanged, including
   * useDefaultRenderer.
   */
  private void detectRenderer (String name)
  {
    if (matchesAny (adreno200Names, name))
    {
      useDefaultRenderer = false;
      isAdreno200 = true;

      Log.i ("RenderingThread", "Renderer detected: Adreno 200");
    }
    else if (matchesAny (adreno205Names, name))
    {
      useDefaultRenderer = false;
      isAdreno205 = true;

      Log.i ("RenderingThread", "Renderer detected: Adreno 205");
    }
    else if (matchesAny (adreno220Names, name))
    {
      useDefaultRenderer = false;
      isAdreno220 = true;

      Log.i ("RenderingThread", "Renderer detected: Adreno 220");
    }
    else if (matchesAny (adreno225Names, name))
    {
      useDefaultRenderer = false;
      isAdreno225 = true;

      Log.i ("RenderingThread", "Renderer detected: Adreno 225");
    }
    else if (matchesAny (powerVrSgx530Names, name))
    {
      useDefaultRenderer = false;
      isPowerVrSgx530 = true;

      Log.i ("RenderingThread", "Renderer detected: PowerVR SGX 530");
    }
    else if (matchesAny (powerVrSgx540Names, name))
    {
      useDefaultRenderer = false;
      isPowerVrSgx540 = true;

      Log.i ("RenderingThread", "Renderer detected: PowerVR SGX 540");
    }
    else if (matchesAny (mali400Names, name))
    {
      useDefaultRenderer = false;
      isMali400 = true;

      Log.i ("RenderingThread", "Renderer detected: Mali-400 MP");
    }
    else if (matchesAny (tegraNames, name))
    {
      useDefaultRenderer = false;
      isTegra = true;

      Log.i ("RenderingThread", "Renderer detected: NVIDIA Tegra");
    }
    else if (matchesAny (tegra3Names, name))
    {
      useDefaultRenderer = false;
      isTegra3 = true;

      Log.i ("RenderingThread", "Renderer detected: NVIDIA Tegra 3");
    }
  }

  /**
   * Returns true on the first exact match and false for an empty list; a null input never matches
   * because equals returns false for null.
   */
  private boolean matchesAny (String[] matches, String input)
  {
    boolean found = false;

    for (int i = 0; i < matches.length; ++i) 
    {
      if ((matches[i].equals (input)) != false)
      {
        found = true;

        break;
      }
    }

    return found;
  }

  private void logGlInfo ()
  {
    // One one-element array is reused; each glGetIntegerv call overwrites ret[0] before it is
    // logged.
    int[] ret = new int[1];

    String vendor  = GLES20.glGetString (GLES20.GL_VENDOR);

    Log.d ("RenderingThread", "  Vendor:   " + vendor);

    String renderer = GLES20.glGetString (GLES20.GL_RENDERER);

    Log.d ("RenderingThread", "  Renderer: " + renderer);

    String version = GLES20.glGetString (GLES20.GL_VERSION);

    Log.d ("RenderingThread", "  Version:  " + version);

    GLES20.glGetIntegerv (GLES20.GL_MAX_VERTEX_ATTRIBS, ret, 0);
    Log.d ("RenderingThread", "  " +
      "GL_MAX_VERTEX_ATTRIBS:            " + ret[0]);

    GLES20.glGetIntegerv (GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS, ret, 0);
    Log.d ("RenderingThread", "  " +
      "GL_MAX_VERTEX_UNIFORM_VECTORS:    " + ret[0]);

    GLES20.glGetIntegerv (GLES20.GL_MAX_VARYING_VECTORS, ret, 0);
    Log.d ("RenderingThread", "  " +
      "GL_MAX_VARYING_VECTORS:           " + ret[0]);

    GLES20.glGetIntegerv (GLES20.GL_MAX_FRAGMENT_UNIFORM_VECTORS, ret, 0);
    Log.d ("RenderingThread", "  " +
      "GL_MAX_FRAGMENT_UNIFORM_VECTORS:  " + ret[0]);

    GLES20.glGetIntegerv (GLES20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS, ret, 0);
    Log.d ("RenderingThread", "  " +
      "GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS:" + ret[0]);

    GLES20.glGetIntegerv (GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, ret, 0);
    Log.d ("RenderingThread", "  " +
      "GL_MAX_TEXTURE_IMAGE_UNITS:       " + ret[0]);

    GLES20.glGetIntegerv (GLES20.GL_MAX_TEXTURE_SIZE, ret, 0);
    Log.d ("RenderingThread", "  " +
      "GL_MAX_TEXTURE_SIZE:              " + ret[0]);

    GLES20.glGetIntegerv (GLES20.GL_MAX_CUBE_MAP_TEXTURE_SIZE, ret, 0);
    Log.d ("RenderingThread", "  " +
      "GL_MAX_CUBE_MAP_TEXTURE_SIZE:     " + ret[0]);

    GLES20.glGetIntegerv (GLES20.GL_DEPTH_BITS, ret, 0);
    Log.d ("RenderingThread", "  " +
      "GL_DEPTH_BITS:                    " + ret[0]);

    GLES20.glGetIntegerv (GLES20.GL_STENCIL_BITS, ret, 0);
    Log.d ("RenderingThread", "  " +
      "GL_STENCIL_BITS:                  " + ret[0]);

    // Detection uses the same GL_RENDERER string that was logged above, so the log shows exactly
    // what was matched.
    detectRenderer (renderer);
  }

  private void setupGlState ()
  {
    // Back faces are culled and counter-clockwise winding counts as front, so meshes must wind
    // their visible faces counter-clockwise.
    GLES20.glCullFace (GLES20.GL_BACK);
    GLES20.glFrontFace (GLES20.GL_CCW);
    GLES20.glEnable (GLES20.GL_CULL_FACE);

    GLES20.glClearColor (0.1f, 0.1f, 0.15f, 1.0f);

    // Blending is left off here and its function preset to source-alpha over
    // one-minus-source-alpha, so RenderPass only has to enable it around its blended draws.
    GLES20.glDisable (GLES20.GL_BLEND);
    GLES20.glBlendFunc (GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
  }

  public void resumeScene ()
  {
    engine.resumeScene ();
  }

  public void pauseScene ()
  {
    engine.pauseScene ();
  }

  public void stopRendering ()
  {
    engine.releaseResources ();
  }

  @Override
  public void onDrawFrame (GL10 gl)
  {
    // All per-frame work happens inside the engine; this renderer adds nothing of its own to the
    // frame.
    engine.update ();
  }

  @Override
  public void onSurfaceChanged (GL10 gl, int width, int height)
  {
    // The same SystemEvent instance is pushed every time, so the queue sees later values if it
    // keeps the reference.
    surfaceEvent.type = 1;
    // Width and height are the new surface size in pixels as GLSurfaceView reports them.
    surfaceEvent.width = width;
    surfaceEvent.height = height;

    eventQueue.push (surfaceEvent);
  }

  @Override
  public void onSurfaceCreated (GL10 gl, EGLConfig config)
  {
    // The table and GL state are set before onEngineReady so the engine never starts without them.
    SineTable.initTable ();

    // logGlInfo also runs GPU detection, so the static flags are set before the engine receives
    // control.
    logGlInfo ();
    setupGlState ();

    activity.onEngineReady (engine);
  }
}

/*
 * Holds the camera a view renders and a pixel rectangle that SceneRenderer passes straight to
 * glViewport, so x and y count from the lower-left corner of the surface. The rectangle is fixed
 * at construction, and the visible flag is only stored.
 */
package com.wellavik.maze.render;

import com.wellavik.maze.scene.camera.Camera;

public class Viewport
{
  private int x = 0;
  private int y = 0;
  private int width = 0;
  private int height = 0;
  private Camera camera = null;
  private boolean visible = false;
  private boolean clipped = false;

  public Viewport (Camera camera, int x, int y, int width, int height)
  {
    this.camera = camera;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public Camera getCamera ()
  {
    return camera;
  }

  public void setVisible (boolean visible)
  {
    this.visible = visible;
  }

  public int getX ()
  {
    return x;
  }

  public int getY ()
  {
    return y;
  }

  public int getWidth ()
  {
    return width;
  }

  public int getHeight ()
  {
    return height;
  }

  public boolean isVisible ()
  {
    return visible;
  }
}

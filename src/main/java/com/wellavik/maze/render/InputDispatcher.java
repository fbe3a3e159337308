/*
 * Groups viewports with a list of touch listeners and sends each input notification to every
 * listener in the order they were added. Every notify method except notifyRelease stores its
 * coordinates in one shared position array before the calls, so listeners that keep the array see
 * it change on the next event. Press and release carry each listener's own state object through
 * its ListenerEntry. The touchable, tappable, long-press, drag and background flags are only
 * returned by their getters; no notify method reads them.
 */
package com.wellavik.maze.render;

import com.wellavik.maze.touch.Interaction;
import com.wellavik.maze.util.ObjectList;

public class InputDispatcher
{
  private ObjectList viewports = new ObjectList (Viewport.class);
  private boolean clearsBackground = true;
  private boolean touchable = false;
  private boolean tappable = false;
  private boolean longPressable = false;
  private boolean draggable = false;
  private ObjectList listeners = new ObjectList (ListenerEntry.class);
  /**
   * Reused for every event instead of allocating a new pair; index 0 is x and index 1 is y.
   */
  private float[] position = new float[] {0, 0};
  private float width;
  private float height;

  public InputDispatcher (boolean clearsBackground, float width, float height)
  {
    this.clearsBackground = clearsBackground;

    this.width = width;
    this.height = height;
  }

  /**
   * SceneRenderer.renderView calls this before drawing the viewports and onEnd after them; both
   * bodies are empty here.
   */
  public void onBegin ()
  {
  }

  public void notifyTap (float x, float y)
  {
    position[0] = x;
    position[1] = y;

    for (int i=0; i < listeners.size; i++)
    {
      ListenerEntry le = ((ListenerEntry[])listeners.items)[i];

      le.listener.onTap (this, position);
    }
  }

  /**
   * Every listener is told about the release, not only the one that handled the press; a false
   * result keeps that listener's state for its next press.
   */
  public void notifyRelease (int pointerId)
  {
    for (int i=0; i < listeners.size; i++)
    {
      ListenerEntry le = ((ListenerEntry[])listeners.items)[i];

      // A true result clears the listener's saved press state, ending its interaction for this
      // pointer.
      if (le.listener.onRelease (pointerId, this, le.state) != false)
      {
        le.state = null;
      }
    }
  }

  public void notifyPress (int pointerId, float x, float y)
  {
    position[0] = x;
    position[1] = y;

    for (int i=0; i < listeners.size; i++)
    {
      ListenerEntry le = ((ListenerEntry[])listeners.items)[i];

      // Each listener's returned state replaces its previous one, so a listener carries state from
      // one press to the next.
      le.state = le.listener.onPress (pointerId, this, le.state, position);
    }
  }

  public void addListener (Interaction callback)
  {
    listeners.add (new ListenerEntry (callback));
  }

  public void addViewport (Viewport viewport)
  {
    viewports.add (viewport);
  }

  public void setTouchable (boolean touchable)
  {
    this.touchable = touchable;
  }

  public void onEnd ()
  {
  }

  public void notifyLongPress (float x, float y)
  {
    position[0] = x;
    position[1] = y;

    for (int i=0; i < listeners.size; i++)
    {
      ListenerEntry le = ((ListenerEntry[])listeners.items)[i];

      le.listener.onLongPress (this, position);
    }
  }

  /**
   * Removes only the first entry whose listener is the same object, compared with ==, and clears
   * that entry's fields. A callback added twice needs two calls, and an unknown callback is
   * ignored.
   */
  public void removeListener (Interaction callback)
  {
    for (int i=0; i < listeners.size; i++)
    {
      ListenerEntry le = ((ListenerEntry[])listeners.items)[i];

      if (le.listener == callback)
      {
        listeners.remove (le);

        le.listener = null;
        le.state = null;

        break;
      }
    }
  }

  public void removeViewport (Viewport viewport)
  {
    viewports.remove (viewport);
  }

  public void setTappable (boolean tappable)
  {
    this.tappable = tappable;
  }

  public ObjectList getViewports ()
  {
    return viewports;
  }

  public void setDraggable (boolean draggable)
  {
    this.draggable = draggable;
  }

  public void notifyBeginDrag (float x, float y)
  {
    position[0] = x;
    position[1] = y;

    for (int i=0; i < listeners.size; i++)
    {
      ListenerEntry le = ((ListenerEntry[])listeners.items)[i];

      // The last argument is 1 in all three drag notifications.
      le.listener.onBeginDrag (this, position, 1);
    }
  }

  public void notifyDrag (float x, float y)
  {
    position[0] = x;
    position[1] = y;

    for (int i=0; i < listeners.size; i++)
    {
      ListenerEntry le = ((ListenerEntry[])listeners.items)[i];

      le.listener.onDrag (this, position, 1);
    }
  }

  public void notifyEndDrag (float x, float y)
  {
    position[0] = x;
    position[1] = y;

    for (int i=0; i < listeners.size; i++)
    {
      ListenerEntry le = ((ListenerEntry[])listeners.items)[i];

      le.listener.onEndDrag (this, position, 1);
    }
  }

  public boolean clearsBackground ()
  {
    return clearsBackground;
  }

  public boolean isTouchable ()
  {
    return touchable;
  }

  public boolean isTappable ()
  {
    return tappable;
  }

  public boolean isLongPressable ()
  {
    return longPressable;
  }

  public boolean isDraggable ()
  {
    return draggable;
  }
}

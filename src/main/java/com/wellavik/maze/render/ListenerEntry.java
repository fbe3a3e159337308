package com.wellavik.maze.render;

import com.wellavik.maze.touch.Interaction;

/**
 * Pairs a listener with the opaque state that its onPress callback returns.
 */
class ListenerEntry
{
  public Interaction listener = null;
  public Object state = null;

  public ListenerEntry (Interaction listener)
  {
    this.listener = listener;
  }
}

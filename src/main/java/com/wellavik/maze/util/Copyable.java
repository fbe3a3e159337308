package com.wellavik.maze.util;

/**
 * Defines an interface for possible field copying for implementing classes.
 */
public interface Copyable 
{
  /**
   * Copies the receiver type field data into the input object
   */
  void copyTo( Object other );
}

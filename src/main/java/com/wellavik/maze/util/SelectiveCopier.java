package com.wellavik.maze.util;

import com.wellavik.maze.geometry.Transform;

/**
 * Copies the desired attributes of a Transform into another. This is very useful for making arrangements
 * needed for transitional updates from a state into another. It provides selective flags as options for
 * including the desired attributes.
 */
public class SelectiveCopier 
{
  private Transform source = null;
  private Transform target = null;
  /**
   * Bits 1, 2 and 4 must all be set for the position to be copied; bit 8 copies up and direction
   * together.
   */
  private int flags = 0xf;

  // CONSTRUCT
  
  public SelectiveCopier( Transform source, Transform target, int flags )
  {
    this.source = source;
    this.target = target;
    this.flags = flags;
  }
  
  // API
  
  public void apply()
  {
    // Copy values into target when requested selectively
    if( ( flags & 7 ) == 7 )
      target.setPosition( source.getPosition() );

    if( ( flags & 8 ) == 8 )
    {
      target.setUp( source.getUp() );
      target.setDirection( source.getDirection() );
    }
    
     
  }
  
}

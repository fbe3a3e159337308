package com.wellavik.maze.util;

/**
 * Represents a frame within the timeline of a curve
 */
class Keyframe implements Comparable
{
  final Curve owner;
  public float time = 0;
  public float[] values = null;

  // CONSTRUCT
  
  public Keyframe( Curve owner, float time, float[] values )
  {
    this.owner = owner;
    this.time = time;
    this.values = values;
  }

  public int compareTime( Keyframe other )
  {
    // Orders by time ascending; NaN compares equal to everything.
    return ( time < other.time ) ? -1 : ( time > other.time ) ? 1 : 0;
  }

  // CONTRACT - Comparable
  
  public int compareTo( Object object )
  {
    return compareTime( (Keyframe)object );
  }
  
}

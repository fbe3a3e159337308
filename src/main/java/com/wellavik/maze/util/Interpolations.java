package com.wellavik.maze.util;

/**
 * Defines interpolation and easing equations useful for the implementation 
 * of dynamics at the domain logic layer.
 */
public class Interpolations
{
  public static float easeSine( float b, float c, float t )
  {
    // The sine argument is t divided by pi times ten, so t from zero to one does not map onto a
    // single half wave.
    return ( (float)Math.sin( t / (float)Math.PI * 10 - (float)Math.PI / 2 ) + 1 ) * .5f * (c - b) + b;
  }
  
  /**
   * Linear interpolation from b to c at the factor t
   */
  public static float lerp( float b, float c, float t )
  {
    // Example: b = 2, c = 6, t = 0.25 gives 3; t outside zero to one extrapolates.
    return ( c - b ) * t + b;
  }
 
}

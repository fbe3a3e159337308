package com.wellavik.maze.util;

/**
 * Multi-value fixed-length curve for the purpose of interpolation of input
 * values between a set of keyframes for which values are preset; linear interpolation
 * only at the moment
 */
public class Curve 
{
  private QuickSorter sorter = new QuickSorter();
  
  private ObjectList keyframes = new ObjectList( Keyframe.class );

  private float[] buffer;
  private final int valueCount;

  // CONSTRUCT
  
  public Curve( int valueCount )
  {
    this.valueCount = valueCount;
    buffer = new float[ valueCount ];
  }

  // LOGIC
 
  private Keyframe keyframeBefore( float time )
  {
    Keyframe keyframe = null;
    for( int i = 0; i < keyframes.size; i++ )
    {
      // Keyframes are kept sorted by time, so the first frame at or after time marks the end of
      // the interval; sample() only calls this when time is above the first frame, so i - 1 is
      // never negative.
      if( ((Keyframe[])keyframes.items)[ i ].time >= time )
      {
        keyframe = ((Keyframe[])keyframes.items)[ i - 1 ];
        break;
      }
    }

    return keyframe;
  }

  private Keyframe keyframeAfter( float time )
  {
    Keyframe keyframe = null;
    for( int i = keyframes.size - 1; i >= 0; i-- )
    {
      if( ((Keyframe[])keyframes.items)[ i ].time < time )
      {
        // Scans back for the last earlier frame; its successor is the frame at or after time.
        keyframe = ((Keyframe[])keyframes.items)[ i + 1 ];
        break;
      }
    }
    
    return keyframe;
  }
  
  // API

  public void addKeyframe( float time, float[] values )
  {
    // Times are clamped to the zero to one range.
    if( time < 0 )
      time = 0;
    else if( time > 1 )
      time = 1;
    
    keyframes.add( new Keyframe( this, time, values ) );
    // Resorts after every add; equal times keep no particular order.
    sorter.sort( ( (Keyframe[])keyframes.items ), keyframes.size );
  }

  /**
   * Sample the current curve values at the provided time value by doing a simple lerp between the
   * values found at the two surrounding frames and interpolating based on the time value which is
   * relative to those two. The same internal buffer is returned for optimization purposes so make
   * sure not to mess with the values returned or keep a copy if necessary; this method is 
   * time-efficient.
   */
  public float[] sample( float time )
  {
    float[] result = null;
    if( keyframes.size == 0 )
    {
      result = null;
    }
    else if( time <= ((Keyframe[])keyframes.items)[ 0 ].time )
    {
      // The keyframe's own array is returned here, not the buffer, so writing to the result
      // changes the keyframe.
      result = ((Keyframe[])keyframes.items)[ 0 ].values;
    }
    else if( time >= ((Keyframe[])keyframes.items)[ keyframes.size - 1 ].time )
    {
      result = ((Keyframe[])keyframes.items)[ keyframes.size - 1 ].values;
    }
    else
    {
      Keyframe k1 = keyframeBefore( time );
      Keyframe k2 = keyframeAfter( time );
      
      // If k2 has the same time as time, k1 is the frame just before it; example: frames at 0.2
      // and 0.6, time 0.3 gives factor 0.25.
      float timeSpan = k2.time - k1.time;
      float timeOffset = time - k1.time;
      
      float timeFactor = timeOffset / timeSpan;
      for( int i = 0; i < valueCount; i++ )
        buffer[ i ] = Interpolations.lerp( k1.values[ i ], k2.values[ i ], timeFactor );

      result = buffer;
    }

    return result;
  }
 
}

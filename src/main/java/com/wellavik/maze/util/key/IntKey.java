package com.wellavik.maze.util.key;

/**
 * Comparable integer key which also equals an Integer of the same value
 */
public class IntKey implements Comparable
{
  /**
   * The key value
   */
  public int value = 0;

  // API
  
  public int compareValue( IntKey other )
  {
    // Inverted ordering: a larger value sorts first, giving descending order.
    return ( other.value > value ) ? 1 : ( other.value < value ) ? -1 : 0;
  }

  /**
   * Sets the key value
   */
  public void setValue( int v )
  {
    value = v;
  }

  public int compareTo(Object o) 
  {
    return compareValue( (IntKey)o );
  }
  
  public boolean equals( Object object )
  {
    // Equal to an Integer with the same value, but Integer.equals never returns true for an
    // IntKey, so the relation is not symmetric.
    if( object instanceof IntKey )
      return ((IntKey)object).value == value;
    else if( object instanceof Integer )
      return ((Integer)object).intValue() == value;
      
    return false;
  }

  public int hashCode()
  {
    return value;
  }
}

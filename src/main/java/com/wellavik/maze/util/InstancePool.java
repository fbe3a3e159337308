package com.wellavik.maze.util;

import java.util.RandomAccess;

/**
 * Provides a simple pool of object instances of any class which has basic contracts
 * implemented. It is a fast internal type which can be used for the management of defined classes
 * at a lower level. Can be extended.
 */
public class InstancePool implements Copyable, RandomAccess
{
  private Class elementType = null;
  
  public ObjectList items = null;
  public int size = 0;
  
  // CONSTRUCT
  
  public InstancePool( Class elementType )
  {
    this.elementType = elementType;
    this.items = new ObjectList( elementType );
  }

  // API

  /**
   * Reset the size of the pool without freeing up the items; can be very useful for the 
   * management of more instances in cycles or limited overhead
   */
  public void reset()
  {
    size = 0;
  }

  /**
   * Copy the given object into the next free pooled instance; when the pool has no free
   * instance left a new one is created at the end. Great for efficient memory allocation management
   */
  public void append( Copyable provider )
  {
    Copyable value = null;
    // Once size reaches the number of stored instances a new one is made; otherwise an old
    // instance from before the last reset() is reused.
    if( size >= items.size )
    {
      try
      {
        // The element type needs a public no-argument constructor and must implement Copyable, or
        // the cast fails.
        value = (Copyable)elementType.newInstance();
      }
      catch( Exception e )
      {
        throw new RuntimeException("No nullary constructor can be used on new instance creation.", e);
      }

      items.add( value );
    }
    else 
    {
      value = (Copyable)items.get( size );
    }
    
    // The provider writes its fields into the pooled instance; the provider itself is never
    // stored.
    provider.copyTo( value );
    size++;
  }
  
  /**
   * Retrieve the instance of the element at the provided index
   */
  public Copyable get( int index )
  {
    // Indices at or above size may return instances from a previous cycle that still hold stale
    // data.
    return (Copyable)items.get( index );
  }
  
  public void copyInto( InstancePool other )
  {
    // The other pool keeps its own instances and receives copies of the values, not shared
    // objects.
    other.reset();
    for( int i = 0; i < size; i++  )
      other.append( (Copyable)items.get( i ));
 
   }
  
  // CONTRACT - Copyable
  
  public void copyTo( Object other )
  {
    copyInto( (InstancePool)other );
  }

}

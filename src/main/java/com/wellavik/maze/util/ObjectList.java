package com.wellavik.maze.util;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.RandomAccess;

/**
 * Growable list backed by an array of the given element type. The backing array and the
 * size are exposed directly for fast access.
 */
public class ObjectList<T> implements Copyable, Iterable<T>, RandomAccess
{
  private Class elementType = null;
  
  public Object[] items = null;
  public int size = 0;

  // CONSTRUCT
  
  public ObjectList( Class elementType )
  {
    this.elementType = elementType;
    // Default capacity is 16; the array is created with the element type so callers can cast items
    // to a typed array.
    items = (Object[])Array.newInstance( elementType, 16 );
  }

  /**
   * Capacity must be at least one, since add doubles the length and a zero-length array would stay
   * at zero.
   */
  public ObjectList( Class elementType, int capacity )
  {
    this.elementType = elementType;
    items = (Object[])Array.newInstance( elementType, capacity );    
  }
  
  // API

  public void add( T item )
  {
    // Reallocate if the capacity is full and move the contents to the new list
    if( items.length == size )
    {
      Object[] itemsNew = (Object[])Array.newInstance( elementType, items.length * 2 );
      System.arraycopy( items, 0, itemsNew, 0, size );
      items = itemsNew;
    }

    // Slots from size up to items.length are always null or unused; only the first size entries
    // are valid.
    items[ size++ ] = item;
  }

  public void clear()
  {
    // Do not de-allocate but only null out the used slots
    for( int i = 0; i < size; i++ )
      items[ i ] = null;

    size = 0;
  }

  public void remove( Object item )
  {
    int index = indexOf( item );
    if( index < 0 )
      return;

    removeAt( index );
  }

  public void removeAt( int index )
  {
    // Indices out of range are ignored silently rather than raising an error.
    if( index >= size || index < 0 )
      return;

    // Remove the element by shifting the rest of the contents accordingly
    for( ; index < ( size - 1 ); index++ )
      items[ index ] = items[ index + 1 ];

    // Nulls the freed last slot so the list holds no stale reference.
    items[ --size ] = null;
  }

  public T get( int index )
  {
    // No check against size; an index between size and capacity returns null.
    return (T)items[ index ];
  }
  
  public int indexOf( Object item )
  {
    int index = -1;
    for( int i = 0; i < size; i++ )
    {
      // Matches by identity, not equals(), so an equal but distinct object is not found.
      if( items[ i ] == item )
      {
        index = i;
        break;
      }
    }

    return index;
  }

  public void copyInto( ObjectList other )
  {
    // Copies references only; both lists then share the same element objects.
    other.clear();
    for( int i = 0; i < size; i++ )
      other.add( items[ i ] );
  }
  
  // CONTRACT - Copyable
  
  public void copyTo( Object other )
  {
    copyInto( (ObjectList)other );
  }

  // CONTRACT - Iterable
  
  public Iterator iterator()
  {
    return new ObjectListIterator( this );
  }
  
}

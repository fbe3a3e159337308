package com.wellavik.maze.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Facilitates the implementation of the Iterable pattern in ObjectList
 */
class ObjectListIterator implements Iterator
{
  final ObjectList list;
  
  private int index;
 
  // CONSTRUCT
  
  ObjectListIterator( ObjectList list )
  {
    this.list = list;
    // Starts before the first element so the first next() returns index zero.
    index = -1;
  }
  
  // CONTRACT - Iterator
  
  public boolean hasNext()
  {
    // Reads list.size on every call, so elements added during iteration are visited too.
    return index + 1 < list.size;
  }

  
  public Object next()
  {
    if( index + 1 >= list.size )
      throw new NoSuchElementException();

    return list.get( ++index );
  }

  // CONTRACT - Remove
  
  public void remove()
  {
    throw new UnsupportedOperationException();
  }
 
}

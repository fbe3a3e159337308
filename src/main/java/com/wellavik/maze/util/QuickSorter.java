package com.wellavik.maze.util;

/**
 * Performs sorting over a list of elements which implement the Comparable interface. Internally implements
 * a Quick Sort.
 */
public class QuickSorter 
{
  // QSORT CORE

  // Perform quicksort of the input array, recursively from low to high
  private void quickSort( Comparable[] items, int low, int high )
  {
    // Ranges shorter than eleven elements are left unsorted here; the insertion sort pass in
    // sort() finishes them, so both passes are required.
    if( low + 10 <= high )
    {
      // Choose the pivot from the median of three (that is, left, center, right elements)
      Comparable pivot = medianOfThree( items, low, high );

      // Begin partitioning the items
      int j = high - 1;
      int i = low;
      for( ; ; )
      {
        // After medianOfThree, items[low] is no larger than the pivot and items[high - 1] holds
        // it, so both scans stop before leaving the range without bounds checks.
        while( items[ ++i ].compareTo( pivot ) < 0 )
        {
        }
        while( items[ --j ].compareTo( pivot ) > 0 )
        {
        }

        swap( items, i, j );

        // The swap above is made before this test, so once the indices cross one swap too many has
        // been done and is undone below.
        if( j <= i )
          break;
      }
      // Undo the last swap once the indices have crossed, then put the pivot in place
      swap( items, i, j );
      // Puts the pivot, parked at high - 1, into its final slot i, between the two halves.
      swap( items, i, high - 1 );
      
      // Recursively repeat for the left and right division of the partitioned items.
      quickSort( items, low, i - 1 );
      quickSort( items, i + 1, high );
    }
  }

  // Finds the pivot from the median of the left, center and right elements and takes it out of the array once it has been found
  private Comparable medianOfThree( Comparable[] items, int low, int high )
  {
    // Unsigned shift keeps the midpoint correct even if low + high overflows int.
    int mid = (( low + high ) >>> 1);
    
    // These three compare-and-swaps order low, mid and high, so items[low] <= pivot <= items[high]
    // afterwards.
    if( ( items[ low ].compareTo( items[ mid ] ) ) > 0 )
      swap( items, low, mid );

    if( ( items[ low ].compareTo( items[ high ] ) ) > 0 )
      swap( items, low, high );

    if( ( items[ mid ].compareTo( items[ high ] ) ) > 0 )
      swap( items, mid, high );

    // Take the center as the pivot in the two-way quicksort sorting
    Comparable pivot = items[ mid ]; 

    // Move the pivot out of the array to the end (out of the way so that it is not affected by the swapping)
    swap( items, mid, high - 1 );

    return pivot;
  }

  // Run insertion sort for the small elements missed out by quickSort
  private void insertionSort( Comparable[] items, int count )
  {
    for( int i = 1; i < count; i++ )
    {
      int j = i - 1;
      Comparable current = items[ i ];

      // Shifts larger elements one slot right until current fits; the break at index zero keeps j
      // from going below the array.
      while( ( current.compareTo( items[ j ] ) ) < 0 )
      {
        items[ j + 1 ] = items[ j ];

        if( --j < 0 )
          break;
      }
      items[ ++j ] = current;
    }
  }

  // UTILITY

  // Swap the elements i and j in the input array
  private void swap( Comparable[] items, int i, int j )
  {
    Comparable temp = items[ i ];
    items[ i ] = items[ j ];
    items[ j ] = temp;
  }

  // PUBLIC API

  // Sorts the first count elements of the given array in ascending order
  public void sort( Comparable[] items, int count )
  {
    // Count zero or one gives high below low, so quickSort does nothing.
    quickSort( items, 0, count - 1 );
    insertionSort( items, count );
  }

}

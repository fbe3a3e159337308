/*
 * Holds six clipping planes taken from a combined 4x4 column-major matrix and uses them to reject
 * spheres. extractPlanes overwrites the six Plane objects created once in the constructor. For
 * each pair of opposite planes it adds or subtracts matrix row 1, 2 or 3 to row 4, then passes the
 * result to VecMath.normalize4. intersectsSphere reads whatever the last extractPlanes call
 * stored, so planes must be extracted from the current matrix before spheres are tested.
 */
package com.wellavik.maze.geometry;

public class Frustum
{
  private Plane[] planes = null;

  public Frustum ()
  {
    // Exactly six planes are allocated once and reused; extractPlanes writes into them in place
    // and intersectsSphere loops over all of them.
    planes = new Plane[6];

    planes[0] = new Plane ();
    planes[1] = new Plane ();
    planes[2] = new Plane ();
    planes[3] = new Plane ();
    planes[4] = new Plane ();
    planes[5] = new Plane ();
  }

  // 1-based row and column into a column-major 4x4 matrix
  private float matrixElement (float[] matrix, int row, int column)
  {
    // For row 2, column 3 the index is (2 - 1) + (3 - 1) * 4 = 9; a row or column outside 1 to 4
    // reads the wrong element or runs past the array.
    return matrix[(row - 1) + (column - 1) * 4];
  }

  /**
   * Each plane's four coefficients are row 4 plus or minus one of rows 1 to 3. With the identity
   * matrix, row 4 is (0, 0, 0, 1) and row 1 is (1, 0, 0, 0), so the left plane is (1, 0, 0, 1) and
   * the right plane is (-1, 0, 0, 1), bounding x between -1 and 1.
   */
  public void extractPlanes (float[] matrix)
  {
    // left clipping plane
    planes[0].setPlane (matrixElement (matrix, 4, 1) +
                        matrixElement (matrix, 1, 1),
                        matrixElement (matrix, 4, 2) +
                        matrixElement (matrix, 1, 2),
                        matrixElement (matrix, 4, 3) +
                        matrixElement (matrix, 1, 3),
                        matrixElement (matrix, 4, 4) +
                        matrixElement (matrix, 1, 4));

    VecMath.normalize4 (planes[0].getPlane (), 0);

    // right clipping plane
    planes[1].setPlane (matrixElement (matrix, 4, 1) -
                        matrixElement (matrix, 1, 1),
                        matrixElement (matrix, 4, 2) -
                        matrixElement (matrix, 1, 2),
                        matrixElement (matrix, 4, 3) -
                        matrixElement (matrix, 1, 3),
                        matrixElement (matrix, 4, 4) -
                        matrixElement (matrix, 1, 4));

    VecMath.normalize4 (planes[1].getPlane (), 0);

    // bottom clipping plane
    planes[2].setPlane (matrixElement (matrix, 4, 1) +
                        matrixElement (matrix, 2, 1),
                        matrixElement (matrix, 4, 2) +
                        matrixElement (matrix, 2, 2),
                        matrixElement (matrix, 4, 3) +
                        matrixElement (matrix, 2, 3),
                        matrixElement (matrix, 4, 4) +
                        matrixElement (matrix, 2, 4));

    VecMath.normalize4 (planes[2].getPlane (), 0);

    // top clipping plane
    planes[3].setPlane (matrixElement (matrix, 4, 1) -
                        matrixElement (matrix, 2, 1),
                        matrixElement (matrix, 4, 2) -
                        matrixElement (matrix, 2, 2),
                        matrixElement (matrix, 4, 3) -
                        matrixElement (matrix, 2, 3),
                        matrixElement (matrix, 4, 4) -
                        matrixElement (matrix, 2, 4));

    VecMath.normalize4 (planes[3].getPlane (), 0);

    // near clipping plane
    planes[4].setPlane (matrixElement (matrix, 4, 1) +
                        matrixElement (matrix, 3, 1),
                        matrixElement (matrix, 4, 2) +
                        matrixElement (matrix, 3, 2),
                        matrixElement (matrix, 4, 3) +
                        matrixElement (matrix, 3, 3),
                        matrixElement (matrix, 4, 4) +
                        matrixElement (matrix, 3, 4));

    VecMath.normalize4 (planes[4].getPlane (), 0);

    // far clipping plane
    planes[5].setPlane (matrixElement (matrix, 4, 1) -
                        matrixElement (matrix, 3, 1),
                        matrixElement (matrix, 4, 2) -
                        matrixElement (matrix, 3, 2),
                        matrixElement (matrix, 4, 3) -
                        matrixElement (matrix, 3, 3),
                        matrixElement (matrix, 4, 4) -
                        matrixElement (matrix, 3, 4));

    VecMath.normalize4 (planes[5].getPlane (), 0);
  }

  public boolean intersectsSphere (float[] center, float radius) 
  {
    boolean result = true;

    for (int i = 0; i < planes.length; ++i) 
    {
      // A sphere is rejected as soon as the value for one plane falls below -radius. A radius of 0
      // tests the centre alone, and a sphere that only straddles planes is still reported as
      // intersecting.
      if (VecMath.dotPoint (center, planes[i].getPlane ()) < -radius) 
      {
        result = false;

        break;
      }
    }

    return result;
  }
}

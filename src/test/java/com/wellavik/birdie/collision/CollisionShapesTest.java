/*
 * Checks the collision shapes' overlap tests against the cell centre (6, 4): each HitTest is asked
 * whether the bird, moved to a probe point, overlaps that cell. Every check pairs a point just
 * inside a boundary with one just outside, so an edge moved by as little as 0.02 fails. Box edges,
 * triangle diagonals and circle radii are all grown by 0.23 beyond the unit half-cell.
 */
package com.wellavik.birdie.collision;

import static org.junit.Assert.assertEquals;

import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.world.TileWorld;
import com.wellavik.maze.EngineHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollisionShapesTest {
	// Column 3, row 2: the cell centre HitDetector passes, in world units (two per cell).
	private static final float PX = 6.0f;
	/**
	 * With PX, the cell centre the shapes are measured from; column 3 and row 2 at two units per
	 * cell give (6, 4).
	 */
	private static final float PY = 4.0f;
	// How far inside or outside a grown edge a probe sits
	private static final float E = 0.01f;

	/**
	 * Only its position is changed, in check; it is the object each shape is tested against.
	 */
	private Bird bird;

	@Before
	public void buildBird() {
		EngineHost host = EngineHost.start();
		TileWorld world = new TileWorld(host.engine);
		bird = new Bird(host.engine, world);
		world.addEntity(bird);
	}

	/**
	 * Moves the bird to (x, y, 0) before each call, so every check depends on that one point and
	 * no state carries over between checks.
	 */
	private void check(HitTest shape, float x, float y, boolean expected, String where) {
		bird.setPosition(x, y, 0.0f);
		assertEquals(shape.getClass().getSimpleName() + " at (" + x + ", " + y + "), " + where,
				expected, shape.overlaps(PX, PY, bird));
	}

	@Test
	public void boxShapesHoldTheirEdgesGrownBy023() {
		// shape, then its grown left, right, bottom and top edges relative to the cell centre
		Object[][] boxes = {
			{ new TallBoxCheck(),       -1.23f, 1.23f, -1.23f, 1.23f },
			{ new BoxBelowCheck(),      -1.23f, 1.23f, -1.23f, 0.23f },
			{ new UpperBoxCheck(),      -1.23f, 1.23f, -0.23f, 1.23f },
			{ new LeftBoxCheck(),       -1.23f, 0.23f, -1.23f, 0.23f },
			{ new RightBoxCheck(),      -0.23f, 1.23f, -1.23f, 0.23f },
			{ new TallLeftBoxCheck(),   -1.23f, 0.23f, -1.23f, 1.23f },
			{ new TallRightBoxCheck(),  -0.23f, 1.23f, -1.23f, 1.23f },
			{ new UpperLeftBoxCheck(),  -1.23f, 0.23f, -0.23f, 1.23f },
			{ new UpperRightBoxCheck(), -0.23f, 1.23f, -0.23f, 1.23f },
		};
		for (Object[] box : boxes) {
			HitTest shape = (HitTest) box[0];
			// The table's offsets are added to the centre: for TallBoxCheck, left 6 - 1.23 = 4.77,
			// so 4.78 overlaps and 4.76 does not.
			float left = PX + (Float) box[1];
			float right = PX + (Float) box[2];
			float bottom = PY + (Float) box[3];
			float top = PY + (Float) box[4];
			// Each edge is probed at the middle of the other axis, so a probe near one edge cannot
			// also fall outside a neighbouring edge.
			float midX = (left + right) * 0.5f;
			float midY = (bottom + top) * 0.5f;

			check(shape, left + E, midY, true, "just inside the left edge");
			check(shape, left - E, midY, false, "just outside the left edge");
			check(shape, right - E, midY, true, "just inside the right edge");
			check(shape, right + E, midY, false, "just outside the right edge");
			check(shape, midX, bottom + E, true, "just inside the bottom edge");
			check(shape, midX, bottom - E, false, "just outside the bottom edge");
			check(shape, midX, top - E, true, "just inside the top edge");
			check(shape, midX, top + E, false, "just outside the top edge");
		}
	}

	@Test
	public void triangleShapesSplitTheirGrownBoxAtItsDiagonal() {
		// The grown box runs from (4.77, 2.77) to (7.23, 5.23). Its rising diagonal passes
		// (5, 3) and (7, 5), its falling one (5, 5) and (7, 3).
		HitTest lower = new LowerTriangleCheck();
		// The rising diagonal is y = x - 2: lower at (5, 2.95) lies 0.05 below it and overlaps,
		// while (5, 3.05) lies above it and does not.
		HitTest upper = new UpperTriangleCheck();
		HitTest lowerBox = new LowerBoxTriangleCheck();
		HitTest upperBox = new UpperBoxTriangleCheck();
		// Off the diagonal, the probes at 7.22 and 7.24, 4.78 and 4.76, and 2.78 and 2.76 test the
		// grown box edges that bound each triangle.
		Object[][] table = {
			// below the rising diagonal
			{ lower, 5.0f, 2.95f, true }, { lower, 5.0f, 3.05f, false },
			{ lower, 7.0f, 4.95f, true }, { lower, 7.0f, 5.05f, false },
			{ lower, 7.22f, 3.0f, true }, { lower, 7.24f, 3.0f, false },
			{ lower, 6.0f, 2.78f, true }, { lower, 6.0f, 2.76f, false },
			// above the rising diagonal
			{ upper, 5.0f, 3.05f, true }, { upper, 5.0f, 2.95f, false },
			{ upper, 7.0f, 5.05f, true }, { upper, 7.0f, 4.95f, false },
			{ upper, 4.78f, 5.0f, true }, { upper, 4.76f, 5.0f, false },
			{ upper, 6.0f, 5.22f, true }, { upper, 6.0f, 5.24f, false },
			// below the falling diagonal
			{ lowerBox, 5.0f, 4.95f, true }, { lowerBox, 5.0f, 5.05f, false },
			{ lowerBox, 7.0f, 2.95f, true }, { lowerBox, 7.0f, 3.05f, false },
			{ lowerBox, 4.78f, 3.0f, true }, { lowerBox, 4.76f, 3.0f, false },
			{ lowerBox, 6.0f, 2.78f, true }, { lowerBox, 6.0f, 2.76f, false },
			// above the falling diagonal
			{ upperBox, 5.0f, 5.05f, true }, { upperBox, 5.0f, 4.95f, false },
			{ upperBox, 7.0f, 3.05f, true }, { upperBox, 7.0f, 2.95f, false },
			{ upperBox, 7.22f, 5.0f, true }, { upperBox, 7.24f, 5.0f, false },
			{ upperBox, 6.0f, 5.22f, true }, { upperBox, 6.0f, 5.24f, false },
		};
		for (Object[] row : table) {
			check((HitTest) row[0], (Float) row[1], (Float) row[2], (Boolean) row[3], "triangle");
		}
	}

	@Test
	public void circleShapesHoldRadius123AndTheirEarlyOuts() {
		// Radius 1 + 0.23 about the centre (6, 4), about the top edge (6, 5) or the bottom edge
		// (6, 3). 0.86 and 0.88 along both axes lie 1.216 and 1.245 from the centre.
		HitTest circle = new CircleHitCheck();
		// Centred on the top edge (6, 5): y 3.78 is 1.22 below it, inside, and 3.76 is 1.24 below,
		// outside. Above, the cut-off is at 5.23, the top edge plus 0.23, even though the radius
		// reaches further.
		HitTest above = new CircleAboveCheck();
		// Mirrors CircleAboveCheck about the bottom edge (6, 3): the radius bounds it above, at
		// 4.23, and the early out cuts it off below 2.77.
		HitTest below = new CircleBelowCheck();
		Object[][] table = {
			{ circle, 7.22f, 4.0f, true, "just inside the radius" },
			{ circle, 7.24f, 4.0f, false, "just outside the radius" },
			{ circle, 6.86f, 4.86f, true, "just inside on the diagonal" },
			{ circle, 6.88f, 4.88f, false, "just outside on the diagonal" },

			{ above, 6.0f, 3.78f, true, "just inside the radius" },
			{ above, 6.0f, 3.76f, false, "just outside the radius" },
			{ above, 6.86f, 4.14f, true, "just inside on the diagonal" },
			{ above, 6.88f, 4.12f, false, "just outside on the diagonal" },
			{ above, 6.0f, 5.22f, true, "just below the early out" },
			{ above, 6.0f, 5.24f, false, "within the radius but wholly above the top edge" },

			{ below, 6.0f, 4.22f, true, "just inside the radius" },
			{ below, 6.0f, 4.24f, false, "just outside the radius" },
			{ below, 6.86f, 3.86f, true, "just inside on the diagonal" },
			{ below, 6.88f, 3.88f, false, "just outside on the diagonal" },
			{ below, 6.0f, 2.78f, true, "just above the early out" },
			{ below, 6.0f, 2.76f, false, "within the radius but wholly below the bottom edge" },
		};
		for (Object[] row : table) {
			check((HitTest) row[0], (Float) row[1], (Float) row[2], (Boolean) row[3], (String) row[4]);
		}
	}
}

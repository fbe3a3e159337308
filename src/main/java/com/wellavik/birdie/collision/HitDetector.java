/*
 * Finds what the bird touches and tells the registered listeners. scanGrid builds a window of
 * tiles around the bird and stops at the first overlapping tile. findReachable sets an x window,
 * then stops at the first moving entity in reach, notifies listeners and calls that entity's
 * onHit. isInReach reads minX and maxX, so it depends on findReachable running first.
 */
package com.wellavik.birdie.collision;

import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.actor.MovingEntity;
import com.wellavik.birdie.world.Tile;
import com.wellavik.birdie.world.TileWorld;
import com.wellavik.maze.geometry.VecMath;
import com.wellavik.maze.util.ObjectList;

public class HitDetector {

	private ObjectList listeners = new ObjectList(HitListener.class, 4);
	// --------------------------------------------------------
	// row and col ranges that the bird is on
	// The entities within this range are checked for collision
	// --------------------------------------------------------
	private int minR, maxR, minC, maxC;
	/**
	 * This is the bird's x ±2, set by findReachable and used by isInReach as a cheap reject.
	 */
	private float minX, maxX;
	// The bird being tested
	private Bird bird = null;
	// Last collectible cell that was hit
	private Tile lastHit = null;

	public HitDetector(Bird bird) {
		this.bird = bird;
	}

	private int cappedLength(Tile[] col) {
		return col.length < maxR ? col.length : maxR;
	}

	private boolean isHitAt(Tile cell, int c, int r) {
		boolean collision = false;
		// Null tiles and tiles in state 0 never collide.
		if (cell != null && cell.state != 0) {
			HitTest kind = cell.kind;
			// Tile c, r is tested at (2c, 2r), so each cell spans two world units.
			if (kind != null && kind.overlaps(c << 1, r << 1, bird)) {
				collision = true;
			}
		}
		return collision;
	}

	private void handleCell(Tile t, int c, int r) {
		// A state 1 tile notifies only once while it stays the last hit. Any other state clears
		// lastHit and notifies on every call.
		if (t.state == 1) {
			if (t != lastHit) {
				lastHit = t;
				notifyCell(t, c, r);
			}
		} else {
			lastHit = null;
			notifyCell(t, c, r);
		}
	}

	private void computeWindow(Tile[][] cells) {
		// This rounds x and halves it to a column. For example, x=7.6 gives 8>>>1=4, so columns 1
		// to 6 are scanned, because maxC is exclusive.
		int roundedC = (int) (bird.getPosition()[0] + 0.5f) >>> 1;
		minC = roundedC - 3;
		maxC = roundedC + 3;
		if (minC < 0)        minC = 0;
		if (maxC > cells.length)
			maxC = cells.length;

		int roundedR = (int) (bird.getPosition()[1] + 0.5f) >>> 1;
		minR = roundedR - 3;
		maxR = roundedR + 3;
		// maxR is not clamped here; cappedLength clamps it against each column's length.
		if (minR < 0)        minR = 0;
	}

	private void notifyCell(Tile t, int c, int r) {
		int s = t.state;
		for (int i = 0; i < listeners.size; i++) {
			((HitListener[]) listeners.items)[i].onCellHit(s, c, r);
		}
	}

	private boolean scanWindow(Tile[][] cells) {
		for (int c = minC; c < maxC; c++) {
			int maxR = cappedLength(cells[c]);
			for (int r = minR; r < maxR; r++) {
				Tile tile = cells[c][r];
				if (isHitAt(tile, c, r)) {
					handleCell(tile, c, r);
					// The scan stops at the first hit and returns true only when that tile is in
					// state 2.
					return tile.state == 2;
				}
			}
		}
		return false;
	}

	public void reset() {
		bird = null;
		lastHit = null;
		listeners.clear();
	}

	public void addListener(HitListener listener) {
		listeners.add(listener);
	}

	public void recordHit(TileWorld world, MovingEntity obj) {
		for (int i = 0; i < listeners.size; i++) {
			((HitListener[]) listeners.items)[i].onTargetHit(obj);
		}

		obj.onHit(world, bird);
	}

	public boolean isInReach(MovingEntity obj) {
		float x = obj.getPosition()[0];
		if (x < minX || x > maxX)        return false;

		float r = obj.getRadius() + 0.23f;
		// Compares the squared distance with (radius+0.23)², which avoids a square root.
		return VecMath.distanceSquared3D(obj.getPosition(), 0, bird.getPosition(), 0) <= r * r;
	}

	public boolean findReachable(TileWorld world, ObjectList items) {

		float[] pos = bird.getPosition();
		minX = pos[0] - 2;
		maxX = pos[0] + 2;

		for (int i = 0; i < items.size; i++) {
			if (isInReach(((MovingEntity[]) items.items)[i])) {
				recordHit(world, ((MovingEntity[]) items.items)[i]);
				return true;
			}
		}
		return false;
	}

	public boolean scanGrid(Tile[][] cells) {
		computeWindow(cells);
		return scanWindow(cells);
	}

}

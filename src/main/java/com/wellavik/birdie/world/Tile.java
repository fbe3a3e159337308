/*
 * Holds one cell of the layered tile grid: the collision shape it uses, an occupancy state, a
 * depth and the surfaces drawn for it. The shape checks are shared static instances, and a tile
 * points at one through kind. The tile world renders sprite and sprites, reads state for free-spot
 * searches and offsets depth per layer. clear drops the references a tile holds but leaves state
 * and depth unchanged.
 */
package com.wellavik.birdie.world;

import com.wellavik.birdie.collision.BoxBelowCheck;
import com.wellavik.birdie.collision.CircleAboveCheck;
import com.wellavik.birdie.collision.CircleBelowCheck;
import com.wellavik.birdie.collision.CircleHitCheck;
import com.wellavik.birdie.collision.HitTest;
import com.wellavik.birdie.collision.LeftBoxCheck;
import com.wellavik.birdie.collision.LowerBoxTriangleCheck;
import com.wellavik.birdie.collision.LowerTriangleCheck;
import com.wellavik.birdie.collision.RightBoxCheck;
import com.wellavik.birdie.collision.TallBoxCheck;
import com.wellavik.birdie.collision.TallLeftBoxCheck;
import com.wellavik.birdie.collision.TallRightBoxCheck;
import com.wellavik.birdie.collision.UpperBoxCheck;
import com.wellavik.birdie.collision.UpperBoxTriangleCheck;
import com.wellavik.birdie.collision.UpperLeftBoxCheck;
import com.wellavik.birdie.collision.UpperRightBoxCheck;
import com.wellavik.birdie.collision.UpperTriangleCheck;
import com.wellavik.maze.surfaces.Surface;

public class Tile {
    /**
     * Each shape check is created once here and shared by every tile that refers to it.
     */
    public static final HitTest tallBox = new TallBoxCheck();
    public static final HitTest lowerBoxTriangle = new LowerBoxTriangleCheck();
    public static final HitTest lowerTriangle = new LowerTriangleCheck();
    public static final HitTest upperBoxTriangle = new UpperBoxTriangleCheck();
    public static final HitTest upperTriangle = new UpperTriangleCheck();
    public static final HitTest boxBelow = new BoxBelowCheck();
    public static final HitTest upperBox = new UpperBoxCheck();
    public static final HitTest tallLeftBox = new TallLeftBoxCheck();
    public static final HitTest tallRightBox = new TallRightBoxCheck();
    public static final HitTest upperLeftBox = new UpperLeftBoxCheck();
    public static final HitTest upperRightBox = new UpperRightBoxCheck();
    public static final HitTest leftBox = new LeftBoxCheck();
    public static final HitTest rightBox = new RightBoxCheck();
    public static final HitTest circle = new CircleHitCheck();
    public static final HitTest circleBelow = new CircleBelowCheck();
    public static final HitTest circleAbove = new CircleAboveCheck();

	public HitTest kind = null;
	/**
	 * On layer 1, a non-zero state makes the tile world treat this cell as occupied when it looks
	 * for a free spot.
	 */
	public int state = 0;
	/**
	 * Base z for this tile's surfaces; the tile world adds 2 on layer 0 and subtracts 2 on layer
	 * 2.
	 */
	public float depth = 0.0F;
	public Surface sprite = null;
	/**
	 * Every non-null entry is drawn at this tile's position as well as sprite, so one cell can
	 * show several surfaces.
	 */
	public Surface[] sprites = null;
	
	public void clear() {
		kind = null;
		sprite = null;
		if (sprites != null) {
			for (int i = 0; i < sprites.length; ++i) {
				// Entries are nulled before the array is dropped, so the array holds no surfaces
				// if another reference to it remains.
				sprites[i] = null;
			}
			sprites = null;
		}
	}
}

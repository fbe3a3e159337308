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

/**
 * Grid cell of a tile world. The shared hit tests below are stateless singletons assigned to kind,
 * so tiles compare and reuse them by reference.
 */
public class Tile {
    public static final HitTest ground = new TallBoxCheck();
    public static final HitTest rock = new LowerBoxTriangleCheck();
    public static final HitTest cloud = new LowerTriangleCheck();
    public static final HitTest ramp = new UpperBoxTriangleCheck();
    public static final HitTest pipe = new UpperTriangleCheck();
    public static final HitTest wall = new BoxBelowCheck();
    public static final HitTest fence = new UpperBoxCheck();
    public static final HitTest flag = new TallLeftBoxCheck();
    public static final HitTest gem = new TallRightBoxCheck();
    public static final HitTest tree = new UpperLeftBoxCheck();
    public static final HitTest bush = new UpperRightBoxCheck();
    public static final HitTest ladder = new LeftBoxCheck();
    public static final HitTest bomb = new RightBoxCheck();
    public static final HitTest star = new CircleHitCheck();
    public static final HitTest coin = new CircleBelowCheck();
    public static final HitTest hole = new CircleAboveCheck();

	/**
	 * kind, sprite and sprites may each be null; the renderer skips null surfaces and null array
	 * slots.
	 */
	public HitTest kind = null;
	public int state = 0;
	public float depth = 0.0F;
	public Surface sprite = null;
	public Surface[] sprites = null;
	
	/**
	 * Nulls each array slot before dropping the array, so any other holder of the same array also
	 * loses its references.
	 */
	public void clear() {
		kind = null;
		sprite = null;
		if (sprites != null) {
			for (int i = 0; i < sprites.length; ++i) {
				sprites[i] = null;
			}
			sprites = null;
		}
	}
}

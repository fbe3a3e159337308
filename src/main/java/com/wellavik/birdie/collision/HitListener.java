/*
 * Callbacks from HitDetector: a tile's state with its column and row, or an entity that was hit.
 */
package com.wellavik.birdie.collision;

import com.wellavik.birdie.actor.MovingEntity;

public interface HitListener
{
	void onCellHit(int state, int col, int row);

	void onTargetHit(MovingEntity entity);
}

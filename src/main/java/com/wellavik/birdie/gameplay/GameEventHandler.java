package com.wellavik.birdie.gameplay;

import com.wellavik.birdie.actor.BaseEntity;
import com.wellavik.birdie.actor.EnergyPickup;
import com.wellavik.birdie.actor.MovingEntity;
import com.wellavik.birdie.actor.Pickup;
import com.wellavik.birdie.actor.ShieldPickup;
import com.wellavik.birdie.actor.SpeedPickup;
import com.wellavik.birdie.collision.SelectionListener;

/**
 * Routes collisions to leaf spawns or hard hits, and routes pickups to their effects.
 */
class GameEventHandler implements SelectionListener {
    final GameWorld game;
    GameEventHandler(GameWorld game) {
        this.game = game;
    }

    @Override
    public void onCellHit(int type, int row, int col) {
        if (type == 1) {
            game.spawnLeafAtPlayer();
        } else {
            game.onHardHit();
        }
    }

    @Override
    public void onTargetHit(MovingEntity selectable) {
        if (selectable instanceof Pickup) {
            game.playHitSound(selectable);

            if (selectable instanceof SpeedPickup) {
                // player collected a speed token
                game.speedBoost.start();
            } else if (selectable instanceof ShieldPickup) {
                game.shield.show();
            } else if (selectable instanceof EnergyPickup) {
                game.rememberEnergyPickup(selectable);
            }
        } else if (selectable instanceof BaseEntity && !game.shield.isRunning()) {
            if (((BaseEntity)selectable).getType() == 1) {
                game.spawnLeafAtPlayer();
            } else {
                game.onHardHit();
            }
        }
    }
}

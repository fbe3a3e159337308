/*
 * Turns collision reports into game actions. A cell of state 1, or a base entity of type 1, spawns
 * a leaf at the player, and any other value counts as a hard hit. Pickups play a hit sound and
 * then start the speed boost, show the shield or record the energy pickup.
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.birdie.actor.BaseEntity;
import com.wellavik.birdie.actor.EnergyPickup;
import com.wellavik.birdie.actor.MovingEntity;
import com.wellavik.birdie.actor.Pickup;
import com.wellavik.birdie.actor.ShieldPickup;
import com.wellavik.birdie.actor.SpeedPickup;
import com.wellavik.birdie.collision.HitListener;

class GameEventHandler implements HitListener {
    final GameWorld game;
    GameEventHandler(GameWorld game) {
        this.game = game;
    }

    @Override
    public void onCellHit(int state, int col, int row) {
        if (state == 1) {
            game.spawnLeafAtPlayer();
        } else {
            game.onHardHit();
        }
    }

    @Override
    public void onTargetHit(MovingEntity entity) {
        if (entity instanceof Pickup) {
            // The sound plays for every pickup, including kinds that none of the branches below
            // match.
            game.playHitSound(entity);

            if (entity instanceof SpeedPickup) {
                // player collected a speed token
                game.speedBoost.start();
            } else if (entity instanceof ShieldPickup) {
                game.shield.show();
            } else if (entity instanceof EnergyPickup) {
                game.rememberEnergyPickup(entity);
            }
        } else if (entity instanceof BaseEntity && !game.shield.isRunning()) {
            if (((BaseEntity)entity).getType() == 1) {
                game.spawnLeafAtPlayer();
            } else {
                game.onHardHit();
            }
        }
    }
}

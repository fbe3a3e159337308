package com.wellavik.birdie.gameplay;

import com.wellavik.birdie.chapter.LevelStats;
import com.wellavik.maze.engine.Updatable;

class GameTicker implements Updatable {
    final GameWorld game;

    GameTicker(GameWorld game) {
        this.game = game;
    }

    @Override
    public void update(double dt) {
        // Half of the bird's x, its grid column, drives the tutorial, the level-end check and the animation
        // curve below.
        float column = 0.5f * game.player.getPosition()[0];

        if(game.tutorialSequence != null) {
            game.tutorialSequence.update(column);
        }

        // Elapsed time only advances while the level is active; the meters below still refresh
        // from the frozen value.
        if (game.levelActive) {
            game.gameState.setTime(game.gameState.getTime() + (float) dt);
        }

        game.timeDisplay.setTime(game.gameState.getTime());
        game.energyFill.setFraction(game.player.getStamina() / 10.0f);

        // update scoreboard
        if (game.gameState.getScore() != game.chickCounter.getValue()) {
            game.chickCounter.setValue(game.gameState.getScore());
            game.gameEngine.vibrate(GameWorld.pointDelays);
        }
        if (game.gameState.getBonus() != game.scoreCounter.getValue()) {
            game.scoreCounter.setValue(game.gameState.getBonus());
            game.gameEngine.vibrate(GameWorld.pointDelays);
        }

        if (game.gameState.getLives() != game.livesCounter.getValue()) {
            game.livesCounter.setValue(game.gameState.getLives());
            game.gameEngine.vibrate(GameWorld.pointDelays);
        }

        // award trophies as the thresholds are reached
        if (game.gameState.getHits() >= game.levelInfo.getBronzeThreshold() && game.gameState.getAwardTreasure() == LevelStats.AWARD_NONE) {
            game.gameState.setAwardTreasure(LevelStats.AWARD_ONE);
            game.bronzeTrophy.setVisible(true);
            game.bronzeTrophy.setVisibleFaded(false, 4.0f);
            game.bronzeAwardText.setVisible(true);
            game.bronzeAwardText.setVisibleFaded(false, 4.0f);
            game.achievementSound.play();
        }
        if (game.gameState.getHits() >= game.levelInfo.getSilverThreshold() && game.gameState.getAwardTreasure() == LevelStats.AWARD_ONE) {
            game.gameState.setAwardTreasure(LevelStats.AWARD_TWO);
            game.silverTrophy.setVisible(true);
            game.silverTrophy.setVisibleFaded(false, 4.0f);
            game.silverAwardText.setVisible(true);
            game.silverAwardText.setVisibleFaded(false, 4.0f);
            game.achievementSound.play();
        }
        if (game.gameState.getHits() >= game.levelInfo.getGoldThreshold() && game.gameState.getAwardTreasure() == LevelStats.AWARD_TWO) {
            game.gameState.setAwardTreasure(LevelStats.AWARD_THREE);
            game.goldTrophy.setVisible(true);
            game.goldTrophy.setVisibleFaded(false, 4.0f);
            game.goldAwardText.setVisible(true);
            game.goldAwardText.setVisibleFaded(false, 4.0f);
            game.achievementSound.play();
        }

        // check if level has ended
        if ((int) (column + 0.5f) >= game.levelInfo.getEndColumn()) {
            game.onLevelEnd();
        }

        // animate if possible
        if (game.levelInfo.isDaySky()) {
            // z moves linearly from dayStart at column 0 to dayEnd when column equals the
            // end column. For example, end column 10, column 5, dayStart 0 and dayEnd 1 give z
            // = 0.5. A zero end column divides by zero.
            float z = (column / game.levelInfo.getEndColumn()) * (game.dayEnd - game.dayStart) + game.dayStart;

            game.scene.getEnvironment().setColor(game.lightColorKeys.sample(z));
            game.scene.getEnvironment().setDirection(game.lightDirectionKeys.sample(z));

            // adjust fog density
            game.scene.setFogDensity(game.fogDensityKeys.sample(z)[0]);

            // adjust fog colour
            float[] vec = game.fogColorKeys.sample(z);
            // The same sampled array goes to both scene and skybox so they stay aligned.
            game.scene.setFogColor(vec);
            game.skybox.setFogColor(vec);

            // adjust ambient colour
            vec = game.ambientColorKeys.sample(z);
            game.scene.setAmbient(vec);
            game.skybox.setAmbientColor(vec);

            // adjust the sky's fog density
            game.skybox.setFogDensity(game.skyFogDensityKeys.sample(z)[0]);

            // adjust background color
            game.skybox.setMaterialColor(game.skyColorKeys.sample(z));
        }
    }
}

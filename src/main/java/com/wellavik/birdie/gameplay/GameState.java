/*
 * Plain mutable holder for one play of a level: score, bonus, hits, remaining lives, elapsed time
 * and two award tiers. Setters take any value without checks, and the award fields use the
 * LevelStats constants.
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.birdie.chapter.LevelStats;

/**
 * Container for the game state to be modified during normal game-play
 */
public class GameState
{
    /**
     * Score, bonus, hits and time all start at zero.
     */
    private int     score = 0;
    private int     bonus = 0;
    private int     hits = 0;
    /**
     * A fresh state starts with 2 lives.
     */
    private int     lives = 2;
    private float   time = 0;
    /**
     * Both awards start at AWARD_NONE (0), the same as a LevelStats that has not been set.
     */
    private int     awardTreasure = LevelStats.AWARD_NONE;
    private int     awardTime = LevelStats.AWARD_NONE;

    public void setTime(float time)
    {
        this.time = time;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public int getScore()
    {
        return score;
    }

    public int getBonus()
    {
        return bonus;
    }

    public void setBonus(int bonus)
    {
        this.bonus = bonus;
    }

    public int getLives()
    {
        return lives;
    }

    public void setLives(int lives)
    {
        this.lives = lives;
    }

    public int getHits()
    {
        return hits;
    }

    public void setHits(int hits)
    {
        this.hits = hits;
    }

    public int getAwardTreasure()
    {
        return awardTreasure;
    }

    public void setAwardTreasure(int awardTreasure)
    {
        this.awardTreasure = awardTreasure;
    }

    public int getAwardTime()
    {
        return awardTime;
    }

    public void setAwardTime(int awardTime)
    {
        this.awardTime = awardTime;
    }

    public float getTime()
    {
        return time;
    }
}

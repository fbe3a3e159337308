/*
 * Per-level record of score, time and two award tiers, read and written by LevelStatsStore; a new
 * instance holds zero score, zero time and AWARD_NONE for both awards, the same defaults the store
 * uses for missing keys.
 */
package com.wellavik.birdie.chapter;

public class LevelStats
{
    /**
     * Award tiers run from AWARD_NONE (0) to AWARD_THREE (3).
     */
    public static int   AWARD_NONE = 0;
    public static int   AWARD_ONE = 1;
    public static int   AWARD_TWO = 2;
    public static int   AWARD_THREE= 3;

    private int         score = 0;
    private float       time = 0;
    private int         awardTime = AWARD_NONE;
    private int         awardTreasure = AWARD_NONE;

    public LevelStats()
    {

    }

    public int getScore()
    {
        return score;
    }

    public void setTime(float time)
    {
        this.time = time;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public float getTime()
    {
        return time;
    }

    public void setAwardTime(int awardTime)
    {
        this.awardTime = awardTime;
    }

    public int getAwardTime()
    {
        return awardTime;
    }

    public void setAwardTreasure(int awardTreasure)
    {
        this.awardTreasure = awardTreasure;
    }

    public int getAwardTreasure()
    {
        return awardTreasure;
    }
}

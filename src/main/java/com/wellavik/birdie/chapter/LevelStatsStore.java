/*
 * Persists LevelStats per level in the private SharedPreferences file "levelstats.properties", one
 * key per field prefixed by the level id; loadStats and saveStats share the key names, and
 * clearAll wipes the entries of every level.
 */
package com.wellavik.birdie.chapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellavik.maze.engine.GameEngine;

public class LevelStatsStore
{
    private SharedPreferences   prefs;

    public LevelStatsStore(GameEngine engine)
    {
        prefs = engine.getActivity().getSharedPreferences("levelstats.properties", Context.MODE_PRIVATE);
    }

    public static void clearAll(GameEngine engine)
    {
        SharedPreferences   prefs = engine.getActivity().getSharedPreferences("levelstats.properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public void loadStats(ChapterLevel level, LevelStats stats)
    {
        // For an id of "forest1" the keys are "forest1.score", "forest1.time",
        // "forest1.award.time" and "forest1.award.treasure"; missing keys load as 0 or AWARD_NONE.
        String  prefix = level.getId() + ".";

        stats.setScore(prefs.getInt(prefix + "score", 0));
        stats.setTime(prefs.getFloat(prefix + "time", 0));
        stats.setAwardTime(prefs.getInt(prefix + "award.time", LevelStats.AWARD_NONE));
        stats.setAwardTreasure(prefs.getInt(prefix + "award.treasure", LevelStats.AWARD_NONE));
    }

    public void saveStats(ChapterLevel level, LevelStats stats)
    {
        String  prefix = level.getId() + ".";
        // All four values go into one editor and are written together by commit.
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(prefix + "score", stats.getScore());
        editor.putFloat(prefix + "time", stats.getTime());
        editor.putInt(prefix + "award.time", stats.getAwardTime());
        editor.putInt(prefix + "award.treasure", stats.getAwardTreasure());
        editor.commit();
    }
}

/*
 * Holds one chapter's display data (brief, title, map, model), a locked flag and an ordered list
 * of ChapterLevel entries; ChapterLoader fills it through the setters while it parses the chapter
 * file.
 */
package com.wellavik.birdie.chapter;

import com.wellavik.maze.util.ObjectList;

/**
 * Representation of a game chapter, contains a list of levels
 */
public class Chapter
{
    private String      brief;
    private String      title;
    private String      map;
    private String      model;
    private boolean     locked;
    /**
     * Typed to ChapterLevel and filled in document order by addLevel.
     */
    private ObjectList  levels = new ObjectList(ChapterLevel.class);

    /**
     * Returns the live list, so changes made by the caller show up in this chapter.
     */
    public ObjectList getLevels()
    {
        return levels;
    }

    public void addLevel(ChapterLevel level)
    {
        levels.add(level);
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public String getModel()
    {
        return model;
    }

    public void setMap(String map)
    {
        this.map = map;
    }

    public String getMap()
    {
        return map;
    }

    public void setBrief(String brief)
    {
        this.brief = brief;
    }

    public String getBrief()
    {
        return brief;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isLocked()
    {
        return locked;
    }
}

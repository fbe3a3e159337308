/*
 * Describes one level inside a chapter: display name, level file, the id of a preceding level, its
 * own id and a float position; ChapterLoader sets the fields from XML, and LevelStatsStore uses
 * the id to build its preference keys.
 */
package com.wellavik.birdie.chapter;

public class ChapterLevel
{
    private String  name;
    private String  file;
    private String  previous;
    private String  id;
    private float   posX;
    private float   posY;

    public ChapterLevel()
    {
        // Stays null unless the XML gives a previous tag for this level.
        this.previous = null;
    }

    public String getId()
    {
        return id;
    }

    public void setPosX(float posX)
    {
        this.posX = posX;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setPosY(float posY)
    {
        this.posY = posY;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getFile()
    {
        return file;
    }

    public void setFile(String file)
    {
        this.file = file;
    }

    public String getPrevious()
    {
        return previous;
    }

    public void setPrevious(String previous)
    {
        this.previous = previous;
    }

    public float getPosX()
    {
        return posX;
    }

    public float getPosY()
    {
        return posY;
    }
}

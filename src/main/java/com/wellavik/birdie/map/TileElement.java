/*
 * One palette entry from mapdata.xml: a numeric index, a name and an end flag, filled in by
 * TileMapping and stored under its index.
 */
package com.wellavik.birdie.map;

/**
 * Map element mapping object
 */
public class TileElement
{
    private String      name = null;
    private int         index = 0;
    /**
     * False unless the element carries end="true".
     */
    private boolean     end = false;

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setEnd(boolean end)
    {
        this.end = end;
    }

    public boolean isEnd()
    {
        return end;
    }

    public String getName()
    {
        return name;
    }

    public int getIndex()
    {
        return index;
    }
}

/*
 * Loads the terrain, decoration and character palettes from maps/mapdata.xml when constructed. A
 * palette tag selects which of the three tables the following element tags go into, and each
 * element becomes a TileElement stored under its index. Parse, I/O and other errors are logged and
 * stop the load, keeping whatever entries were read so far. The stream is closed in every case.
 */
package com.wellavik.birdie.map;

import android.util.Log;

import com.wellavik.maze.engine.GameEngine;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TileMapping
{
    private GameEngine  engine = null;
    private Hashtable   terrain = null;
    private Hashtable   decorations = null;
    private Hashtable   characters = null;

    private void loadPalettes()
    {
        InputStream file = null;
        try
        {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            file = engine.getDataSourceChain().openStream("maps/mapdata.xml");
            xpp.setInput(new InputStreamReader(file));

            Hashtable  palette = null;

            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                if (eventType == XmlPullParser.START_TAG)
                {
                    String node = xpp.getName();

                    if (node.equalsIgnoreCase("palette"))
                    {
                        // The palette's kind is the first attribute's value, matched ignoring
                        // case, so "Terrain" works; any other value sets palette to null.
                        if (xpp.getAttributeValue(0).compareToIgnoreCase("terrain") == 0)
                            palette = terrain;
                        else if (xpp.getAttributeValue(0).compareToIgnoreCase("decoration") == 0)
                            palette = decorations;
                        else if (xpp.getAttributeValue(0).compareToIgnoreCase("characters") == 0)
                            palette = characters;
                        else
                            palette = null;
                    }
                    else if (node.equalsIgnoreCase("element"))
                    {
                        // Elements under an unknown palette, or before any palette tag, are
                        // skipped.
                        if (palette != null)
                        {
                            TileElement element = new TileElement();
                            // Attributes are read by position, so the index must be first and the
                            // name second; a non-numeric index throws and ends the load through
                            // the general catch.
                            element.setIndex(Integer.valueOf(xpp.getAttributeValue(0)));
                            element.setName(xpp.getAttributeValue(1));
                            // The third attribute, if there is one, may mark the end element.
                            if (xpp.getAttributeCount() > 2 &&
                                xpp.getAttributeName(2).compareTo("end") == 0 &&
                                xpp.getAttributeValue(2).compareTo("true") == 0)
                                element.setEnd(true);

                            // The key is the boxed Integer index, so lookups must use an Integer;
                            // a repeated index replaces the earlier element.
                            palette.put(element.getIndex(), element);
                        }
                    }
                }

                eventType = xpp.next();
            }
        }
        catch (XmlPullParserException e)
        {
            Log.e("Mapping", e.getMessage());
        }
        catch (IOException e)
        {
            Log.e("Mapping", e.getMessage());
        }
        catch (Exception e)
        {
            Log.e("Mapping", e.getMessage());
        }
        finally
        {
            try { if (file != null) file.close(); } catch (IOException e) { }
        }
    }

    public TileMapping(GameEngine engine)
    {
        this.engine = engine;

        // The tables must exist before loadPalettes runs, since it writes into them.
        terrain = new Hashtable();
        decorations = new Hashtable();
        characters = new Hashtable();

        loadPalettes();
    }

    /**
     * Returns the live table, keyed by Integer index with TileElement values.
     */
    public Hashtable getTerrain()
    {
        return terrain;
    }

    public Hashtable getDecorations()
    {
        return decorations;
    }

    public Hashtable getCharacters()
    {
        return characters;
    }
}

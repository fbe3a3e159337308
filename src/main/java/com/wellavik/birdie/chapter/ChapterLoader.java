/*
 * Builds the chapter list by streaming maps/chapters.xml, opened through the engine's data source
 * chain, with an XML pull parser. Start tags either open a new object (the chapters list, a
 * chapter, a level) or fill a field of the current one with the element's text. The end tags of
 * level and chapter attach the finished object to its parent. Tag names match ignoring case, and
 * unknown tags are skipped. Parse and I/O errors are logged, and whatever was built so far is
 * returned.
 */
package com.wellavik.birdie.chapter;

import android.util.Log;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.util.ObjectList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChapterLoader
{
    private GameEngine  engine;

    public ChapterLoader(GameEngine engine)
    {
        this.engine = engine;
    }

    /**
     * Only the text "true", in any case, gives true; "yes", "1" or an empty element give false.
     */
    private boolean parseFlag(String text)
    {
        return text.equalsIgnoreCase("true");
    }

    /**
     * Returns 0 and logs the text when it is not a whole decimal number, so "12" gives 12 but
     * "12.5" gives 0.
     */
    private int parseNumber(String number)
    {
        int result = 0;

        try
        {
            result = Integer.parseInt(number);
        }
        catch (NumberFormatException e)
        {
            Log.e("ChapterDefinitionLoader", "Bad integer format: " + number);
        }

        return result;
    }

    public ObjectList loadChapters()
    {
        // Stays null until a chapters tag is seen, so a file without one, or a parse that fails
        // before it, returns null.
        ObjectList  result = null;

        try
        {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            InputStream file = engine.getDataSourceChain().openStream("maps/chapters.xml");
            xpp.setInput(new InputStreamReader(file));

            // Each field tag writes into the most recently opened chapter or level, so a chapter
            // tag must come before brief, title, model, map, locked and level, and a level tag
            // before levelId, name, file, previous, posX and posY.
            Chapter     chapter = null;
            ChapterLevel   level = null;

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                if (eventType == XmlPullParser.START_TAG)
                {
                    String node = xpp.getName();

                    if (node.equalsIgnoreCase("chapters"))
                    {
                        result = new ObjectList(Chapter.class);
                    }
                    else if (node.equalsIgnoreCase("chapter"))
                    {
                        chapter = new Chapter();
                    }
                    else if (node.equalsIgnoreCase("brief"))
                    {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // which the next call at the bottom of the loop steps past.
                        chapter.setBrief(xpp.nextText());
                    }
                    else if (node.equalsIgnoreCase("title"))
                    {
                        chapter.setTitle(xpp.nextText());
                    }
                    else if (node.equalsIgnoreCase("model"))
                    {
                        chapter.setModel(xpp.nextText());
                    }
                    else if (node.equalsIgnoreCase("map"))
                    {
                        chapter.setMap(xpp.nextText());
                    }
                    else if (node.equalsIgnoreCase("locked"))
                    {
                        chapter.setLocked(parseFlag(xpp.nextText()));
                    }
                    else if (node.equalsIgnoreCase("level"))
                    {
                        level = new ChapterLevel();
                    }
                    else if (node.equalsIgnoreCase("levelId"))
                    {
                        level.setId(xpp.nextText());
                    }
                    else if (node.equalsIgnoreCase("name"))
                    {
                        level.setName(xpp.nextText());
                    }
                    else if (node.equalsIgnoreCase("file"))
                    {
                        level.setFile(xpp.nextText());
                    }
                    else if (node.equalsIgnoreCase("previous"))
                    {
                        level.setPrevious(xpp.nextText());
                    }
                    else if (node.equalsIgnoreCase("posX"))
                    {
                        // Positions are read as integers and widened to float, so a fractional
                        // coordinate such as "3.5" becomes 0 through parseNumber.
                        level.setPosX(parseNumber(xpp.nextText()));
                    }
                    else if (node.equalsIgnoreCase("posY"))
                    {
                        level.setPosY(parseNumber(xpp.nextText()));
                    }
                }
                else if (eventType == XmlPullParser.END_TAG)
                {
                    String node = xpp.getName();

                    if (node.equalsIgnoreCase("chapter"))
                    {
                        // A chapter joins the result only when its end tag is reached, after all
                        // its levels have been added.
                        result.add(chapter);
                    }
                    else if (node.equalsIgnoreCase("level"))
                    {
                        chapter.addLevel(level);
                    }
                }

                eventType = xpp.next();
            }

            file.close();
        }
        catch (XmlPullParserException e)
        {
            Log.e("ChapterDefinitionLoader", e.getMessage());
        }
        catch (IOException e)
        {
            Log.e("ChapterDefinitionLoader", e.getMessage());
        }

        return result;
    }
}

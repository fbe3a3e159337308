/*
 * Stores model options as string pairs and parses them when read. Setting a name again replaces
 * its value. A missing name reads as null from getString and false from getBoolean.
 */
package com.wellavik.maze.scene.model;

import java.util.HashMap;

public class ModelParams
{
    // Parameters from the model's
    // format and custom attributes
    private HashMap values = new HashMap<String, String>( 8 );


    // -- Interface

    public void set(String name, String value)
    {
        values.put( name, value );
    }

    public boolean has(String name)
    {
        return values.containsKey( name );
    }


    // -- Queries

    public String getString(String name)
    {
        return (String)values.get( name );
    }

    public boolean getBoolean(String name)
    {
        return Boolean.parseBoolean( (String)values.get( name ) );
    }

    public float getFloat(String name)
    {
        // Float.parseFloat throws on a missing name (null) or on text that is not a number.
        return Float.parseFloat( (String)values.get( name ) );
    }
}

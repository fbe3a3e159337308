package com.wellavik.maze.util;

import java.util.HashMap;

/**
 * Defines a class that can be uniquely identified with a key and its map of parameters
 */
public abstract class KeyedParams
{
  protected String key = null;
  /**
   * The map may be null; ResolverChain treats a null map as a distinct parameter set.
   */
  protected HashMap map = null;

  // CONSTRUCT
  
  public KeyedParams( String key, HashMap map )
  {
    this.key = key;
    this.map = map;
  }
  
  // API
  
  public String getKey()
  {
    return key;
  }
  
  public HashMap getMap()
  {
    return map;
  }
  
}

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
  protected HashMap params = null;

  // CONSTRUCT
  
  public KeyedParams( String key, HashMap params )
  {
    this.key = key;
    this.params = params;
  }
  
  // API
  
  public String getKey()
  {
    return key;
  }
  
  public HashMap getParams()
  {
    return params;
  }
  
}

package com.wellavik.maze.util;

import java.util.HashMap;

/**
 * Contract used with the ResolverChain class
 */
public interface Resolver 
{
  /**
   * Return null when this resolver cannot handle the key, so the chain moves on to the next
   * resolver.
   */
  KeyedParams resolve( String key, HashMap<String, Object> params );
}

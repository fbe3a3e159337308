package com.wellavik.maze.util;

import java.util.HashMap;

/**
 * Builds a chain of resolvers to lazily fetch data in sequence from multiple resolvers, based on 
 * the premise that something will catch. It can be used for resource resolving for example, meaning
 * a number of resolvers can be provided which are able to load their own resources from a name. The 
 * first resolver that is able to catch will consume the resolve request. Features caching mechanisms 
 * in order to ensure that the repetitive operation do not cause any redundant overhead on the system. 
 */
public class ResolverChain
{
  private ObjectList cache = null;
  private ObjectList resolvers = null;

  // CONSTRUCT
  
  public ResolverChain( Class cacheType, Resolver resolver )
  {
    cache = new ObjectList( cacheType );
    resolvers = new ObjectList( Resolver.class );
    resolvers.add( resolver );
  }
  
  // LOGIC
  
  private boolean matches( KeyedParams entry, String key, HashMap params )
  {
    boolean result = true;
    // Two entries match only when keys are equal and maps are either both null or equal by
    // HashMap.equals.
    if( entry.getKey().equals( key ) )
    {
      if( entry.getParams() != null && params != null )
      {
        if( !entry.getParams().equals( params ) )
          result = false;
      }
      else if( ( entry.getParams() == null && params != null ) || ( ( entry.getParams() != null ) && params == null ) )
        result = false;
    }
    else
      result = false;

    return result;
  }
  
  private KeyedParams findCached( String key, HashMap params )
  {
    KeyedParams instance = null;
    for( int i = 0; i < cache.size; i++ )
    {
      instance = (KeyedParams)cache.get( i );
      if( matches( instance, key, params ) )
        return instance;
    }

    return null;
  }
  
  // API
  
  public KeyedParams resolve( String key, HashMap params )
  {
    // Check the cache for a resolved entry of the params given
    KeyedParams resolved = findCached( key, params );
    if( resolved == null )
    {
      // Resolvers are asked in the order added; the first non-null result wins and later ones are
      // not asked.
      for( int i = 0; i < resolvers.size && resolved == null; i++  )
        resolved = ((Resolver)resolvers.get( i )).resolve( key, params );

      // Failed lookups are not cached, so a missing key asks every resolver again on each call.
      if( resolved != null )
        cache.add( resolved );
    }
        
    return resolved;
  }
  
  public void addResolver( Resolver resolver )
  {
    resolvers.add( resolver );
  }
  
}

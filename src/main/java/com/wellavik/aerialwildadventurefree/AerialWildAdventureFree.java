/*
 * Birdie game variant whose constructor leaves ads enabled.
 */
package com.wellavik.aerialwildadventurefree;

import com.wellavik.birdie.Birdie;

public class AerialWildAdventureFree extends Birdie {
	public AerialWildAdventureFree(){
		adsDisabled = false;
	}
}

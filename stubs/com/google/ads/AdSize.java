// A plain stand-in for the outside ad SDK (com.google.ads), which no registry here serves. It holds
// only what the game calls and shows no ads.
package com.google.ads;

public class AdSize {
	/** The banner size the game asks for. */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}

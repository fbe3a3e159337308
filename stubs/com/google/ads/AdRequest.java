// A plain stand-in for the outside ad SDK (com.google.ads), which no registry here serves. It holds
// only what the game calls and shows no ads.
package com.google.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	private final List<String> testDevices = new ArrayList<String>();

	public AdRequest() {
	}

	/** Keeps the id of a device that should get test ads. */
	public void addTestDevice(String deviceId) {
		testDevices.add(deviceId);
	}
}

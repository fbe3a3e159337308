// A plain stand-in for the outside ad SDK (com.google.ads), which no registry here serves. It holds
// only what the game calls: an empty view that shows no ad and makes no network call.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private AdRequest request;

	/**
	 * Ignores size and unit id, unlike the SDK.
	 */
	public AdView(Activity activity, AdSize size, String unitId) {
		super(activity);
	}

	/** Keeps the request; no ad is fetched. */
	public void loadAd(AdRequest request) {
		this.request = request;
	}

	/** Releases the view and drops the kept request. */
	public void destroy() {
		request = null;
	}

	/** Stops loading an ad and drops the kept request. */
	public void stopLoading() {
		request = null;
	}
}

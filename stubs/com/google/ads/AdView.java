// A plain stand-in for the outside ad SDK (com.google.ads), which no registry here serves. It holds
// only what the game calls: an empty view that shows no ad and makes no network call.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private AdRequest request;

	public AdView(Activity activity, AdSize size, String unitId) {
		super(activity);
	}

	/** Keeps the request; no ad is fetched. */
	public void loadAd(AdRequest request) {
		this.request = request;
	}

	/** Releases the view (the page's update, called as the activity is destroyed). */
	public void a() {
		request = null;
	}

	/** Stops loading (the page's hide). */
	public void c() {
		request = null;
	}
}

/*
 * Wraps a banner-size ad view as a page. show enables the view, makes it visible and requests a
 * fresh ad each time. hide disables it, removes it from layout and stops loading. destroy releases
 * the view.
 */
package com.wellavik.birdie.ads;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.wellavik.maze.pages.Page;

public class AdBanner implements Page {
	private AdView adView;

	public AdBanner(Activity activity, String id) {
		adView = new AdView(activity, AdSize.BANNER, id);
	}

	@Override
	public View getView() {
		return adView;
	}

	public void loadAd() {
		AdRequest request = new AdRequest();
		
		// Requests from the devices listed here are marked as test requests.
		request.addTestDevice("E9C5DA9F76F9F8DEF749E8932118EC5D");
		request.addTestDevice("DF3EEA6B68D48BF41F7278805F7337B6");
		request.addTestDevice("E276354CF0C5024C30FE23BE1827F450");
		adView.loadAd(request);
	}

	@Override
	public void hide() {
		adView.setEnabled(false);
		// GONE takes the banner out of layout rather than only making it invisible.
		adView.setVisibility(View.GONE);
		adView.stopLoading();
	}

	@Override
	public void show() {
		adView.setEnabled(true);
		adView.setVisibility(View.VISIBLE);
		loadAd();
	}
	
	@Override
	public void destroy(){
		adView.destroy();
	}
}

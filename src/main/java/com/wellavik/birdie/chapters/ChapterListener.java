package com.wellavik.birdie.chapters;

/**
 * Callbacks from ChapterSlider for zoom, page change and drag events.
 */
public interface ChapterListener {
	/**
	 * A zoom starts, in either direction; onZoomEnd follows once it has settled.
	 */
	public void onZoomStart();
	/**
	 * from is the index before the drag and to is the clamped index it settles on.
	 */
	public void onChapterChanged(int from, int to);
	public void onZoomEnd();
	public void onDragStart();
	public void onDragEnd();
}

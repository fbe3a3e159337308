/*
 * Scrolls a row of chapter pages by moving a perspective camera along z and zooms by tweening its
 * field of view between 20 (out) and 7.5 (in). Drags, allowed only when zoomed out, move the
 * scroll directly. On release the nearest chapter is chosen and a 0.25 scroll tween eases toward
 * it. update must run each frame: it advances running tweens, re-lays out texts, decor and nav
 * buttons while any tween runs, and places the camera. Timer completion snaps exact final values
 * and notifies the listener.
 */
package com.wellavik.birdie.chapters;

import com.wellavik.maze.engine.TimerListener;
import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.TimersTask;
import com.wellavik.maze.render.InputDispatcher;
import com.wellavik.maze.g.k.widgets.Button;
import com.wellavik.maze.g.k.widgets.Label;
import com.wellavik.maze.g.k.widgets.TextSegment;
import com.wellavik.maze.scene.camera.PerspectiveCamera;
import com.wellavik.maze.scene.entity.ActorEntity;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.touch.Interaction;
import com.wellavik.maze.util.ObjectList;

public class ChapterSlider extends Entity implements TimerListener, Interaction {
	private PerspectiveCamera camera;
	private ObjectList chapters;
	private Label topDecor;
	private Label bottomDecor;
	private Button leftDecor;
	private Button rightDecor;
	private ActorEntity background;

	private int selectedIndex;
	private float slideProgress;

	/**
	 * May stay null; every notification checks for it first.
	 */
	private ChapterListener listener = null;

	private TimersTask tweenManager = null;
	private Timer scrollTween = null;
	private Timer zoomTween = null;

	public ChapterSlider(PerspectiveCamera camera,
			TimersTask tweenManager, ObjectList chapters, ActorEntity background) {
		super(null);

		this.camera = camera;
		this.tweenManager = tweenManager;
		this.chapters = chapters;
		this.background = background;
	}

	// Sine-shaped interpolation between from and to for t in [0, 1].
	private float easeValue(float from, float to, float t) {
		// t = 0 gives from, t = 0.5 about 51% of the way, and t = 1 about 99.96%, so
		// onTimerFinished sets the exact targets.
		return ((float) Math.sin(t / 3.1415927f * 10.0f - 1.5707964f) + 1.0f) * 0.5f * (to - from) + from;
	}

	private void updateZoomAndScroll() {
		if (zoomTween != null && !zoomTween.isFinished()) {
			float t = zoomTween.progress();
			// Progress is clamped so the ease never runs past its end point.
			if (t > 1.0f) {
				t = 1.0f;
			}

			zoomLevel = easeValue(zoomFrom, zoomTo, t);
			camera.setFovy(zoomLevel);

			// The zoom target gives the direction: zooming in to 7.5 drives slideProgress from 0
			// to 1, and zooming out drives it back to 0.
			if (zoomTo == 7.5f) {
				slideProgress = t;
			} else {
				slideProgress = 1.0f - t;
			}
		}

		if (scrollTween != null && !scrollTween.isFinished()) {
			float t = scrollTween.progress();
			if (t > 1.0f) {
				t = 1.0f;
			}

			scrollPosition = easeValue(scrollFrom, scrollTo, t);
		}
	}

	private void startZoomTween() {
		boolean finished = false;
		if (zoomTween == null) {
			zoomTween = tweenManager.createTimer(0.5f);
			zoomTween.setListener(this);
		} else {
			// startTimer is called only when the timer had finished; a timer still running is just
			// reset to 0.5.
			finished = zoomTween.isFinished();
			zoomTween.reset(0.5f);
			if (finished) {
				tweenManager.startTimer(zoomTween);
			}
		}
	}

	private void updateLayout() {
		// Scroll 5 (chapter 0) gives p = 0; each chapter step of -2 lowers p by 1, so chapter 1
		// (scroll 3) shifts every text by -800.
		float p = (scrollPosition - 5.0f) / 2.0f;

		// Is 0 when zoomed out and about 64 when zoomed in, pushing titles one way and footers
		// twice as far the other way.
		float chapterSliderAmt = easeValue(0.0f, 64.0f, slideProgress);
		for (int i = 0; i < chapters.size; i++) {
			ChapterPage chapter = ((ChapterPage[]) chapters.items)[i];
			// Offsets are added to each element's configured origin, so repeated calls set the
			// same place for the same scroll.
			float off = (p) * 800.0f;

			TextSegment title = chapter.getTitleText();
			title.setPosition(title.getOrigin()[0] + off, title.getOrigin()[1]
					+ chapterSliderAmt);

			TextSegment subtitle = chapter.getSubtitleText();
			subtitle.setPosition(subtitle.getOrigin()[0] + off, subtitle.getOrigin()[1]
					+ chapterSliderAmt);

			TextSegment info = chapter.getFooterText();
			info.setPosition(info.getOrigin()[0] + off, info.getOrigin()[1]
					- chapterSliderAmt * 2.0f);

		}

		// Decor moves apart by up to about 50, and nav buttons by up to about 128, as the zoom-in
		// progresses.
		float decorAmt = easeValue(0.0f, 50.0f, slideProgress);

		if (topDecor != null) {
			float[] pos = topDecor.getOrigin();

			topDecor.setPosition(pos[0], pos[1] + decorAmt);
		}

		if (bottomDecor != null) {
			float[] pos = bottomDecor.getOrigin();

			bottomDecor.setPosition(pos[0], pos[1] - decorAmt);
		}

		float navAmt = easeValue(0.0f, 128.0f, slideProgress);

		if (leftDecor != null) {
			leftDecor.setPosition(leftDecor.getOrigin()[0]
					- navAmt, leftDecor.getOrigin()[1]);
		}

		if (rightDecor != null) {
			rightDecor.setPosition(rightDecor.getOrigin()[0]
					+ navAmt, rightDecor.getOrigin()[1]);
		}
	}

	@Override
	public Object onPress(int pointerId, InputDispatcher dispatcher, Object state,
			float[] point) {
		return null;
	}

	public void zoomIn() {
		// Zoom requests during a drag are ignored.
		if (!dragging) {
			startZoomTween();

			// zoomedIn flips when the tween starts, so drags and chapter selection are blocked at
			// once.
			zoomedIn = true;
			zoomFrom = zoomLevel;
			zoomTo = 7.5f;

			if (listener != null) {
				listener.onZoomStart();
			}
		}
	}

	@Override
	public void update(double dt) {
		updateZoomAndScroll();

		// Layout is recomputed here only while a tween runs; drag handlers call updateLayout
		// themselves.
		if ((scrollTween != null && !scrollTween.isFinished())
				|| (zoomTween != null && !zoomTween.isFinished())) {
			updateLayout();
		}

		// The camera's z always follows the current scroll, including mid-drag values.
		camera.transform.setPosition(5.0f, 5.0f, scrollPosition);
	}

	private float dragStartX = 0.0f;
	private float scrollAtDragStart = 0.0f;

	public void selectChapter(int page) {
		// Ignored while zoomed in or for an index outside 0 to size - 1.
		if (!zoomedIn && page < chapters.size && page >= 0) {
			selectedIndex = page;

			if (scrollTween == null) {
				scrollTween = tweenManager.createTimer(0.25f);
				scrollTween.setListener(this);
			} else {
				boolean finished = scrollTween.isFinished();
				scrollTween.reset(0.25f);
				if (finished) {
					tweenManager.startTimer(scrollTween);
				}
			}

			scrollFrom = scrollPosition;
			// Page 2 gives a target scroll of 5 - 4 = 1.
			scrollTo = -(float) page * 2.0f + 5.0f;
		}
	}

	public void setListener(ChapterListener listener) {
		this.listener = listener;
	}

	private boolean zoomedIn = false;
	private boolean dragging = false;

	/**
	 * Scroll 5 is chapter 0 and zoom 20 is the zoomed-out field of view.
	 */
	private float scrollPosition = 5.0f;
	private float zoomLevel = 20.0f;

	private float scrollFrom = scrollPosition;
	private float zoomFrom = zoomLevel;
	private float scrollTo = scrollPosition;
	private float zoomTo = zoomLevel;

	@Override
	public void onTimerFinished(Timer timer) {
		// Any finished timer other than zoomTween is treated as the scroll tween.
		if (timer == zoomTween) {
			// Snaps to the exact target, because the ease stops just short of it.
			zoomLevel = zoomTo;
			camera.setFovy(zoomLevel);
			if (listener != null) {
				listener.onZoomEnd();
			}
		} else {
			scrollPosition = scrollTo;
			// The background only moves when a scroll finishes, not during drags.
			background.setPosition(4.0f, 4.0f,
					scrollPosition - 1.0f);
		}
	}

	@Override
	public void onTap(InputDispatcher dispatcher, float[] point) {
	}

	@Override
	public void onBeginDrag(InputDispatcher dispatcher, float[] point,
			float deltaT) {
		// A drag is only allowed when zoomed out; its start records the current pointer x and
		// scroll as the base.
		if (!zoomedIn) {
			dragging = true;
			dragStartX = point[0];
			scrollAtDragStart = scrollPosition;

			updateLayout();

			if (listener != null) {
				listener.onDragStart();
			}
		}
	}

	public void setLeftDecor(Button decor) {
		leftDecor = decor;
	}

	public void setTopDecor(Label decor) {
		topDecor = decor;
	}

	@Override
	public boolean onRelease(int pointerId, InputDispatcher dispatcher, Object state) {
		return true;
	}

	public void zoomOut() {
		if (!dragging) {
			startZoomTween();

			zoomedIn = false;
			zoomFrom = zoomLevel;
			zoomTo = 20.0f;

			if (listener != null) {
				listener.onZoomStart();
			}
		}
	}

	@Override
	public void onLongPress(InputDispatcher dispatcher, float[] point) {
	}

	@Override
	public void onDrag(InputDispatcher dispatcher, float[] point,
			float deltaT) {
		if (!zoomedIn) {
			// A chapter is 2 scroll units, so 200 pointer units of horizontal movement move by one
			// chapter.
			scrollPosition = scrollAtDragStart + (point[0] - dragStartX) * 0.01f;
			updateLayout();
		}
	}

	public void setRightDecor(Button decor) {
		rightDecor = decor;
	}

	public void setBottomDecor(Label decor) {
		bottomDecor = decor;

	}

	@Override
	public void onEndDrag(InputDispatcher dispatcher, float[] point,
			float deltaT) {
		if (!zoomedIn) {
			dragging = false;

			scrollPosition = scrollAtDragStart + (point[0] - dragStartX) * 0.01f;

			// Rounds to the nearest chapter; scroll 3.6 gives (-1.4 / -2) + 0.5 = 1.2, which
			// truncates to 1.
			int newIndex = (int) ((scrollPosition
					- 5.0f) / -2.0f + 0.5f);
			if (newIndex < 0) {
				newIndex = 0;
			}
			if (newIndex >= chapters.size) {
				newIndex = chapters.size - 1;
			}

			if (listener != null) {
				listener.onDragEnd();
				// Receives the old index before selectChapter updates it, and fires even when the
				// index is unchanged.
				listener.onChapterChanged(selectedIndex, newIndex);
			}

			// The scroll tween eases from the released position to the snapped chapter.
			selectChapter(newIndex);

			updateLayout();
		}
	}

	public boolean isZoomedIn() {
		return zoomedIn;
	}

	public boolean isDragging() {
		return dragging;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public boolean isActor() {
		return true;
	}
}

package com.wellavik.birdie.gameplay;

import com.wellavik.birdie.bird.Bird;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.widgets.NumberDisplay;
import com.wellavik.maze.g.k.widgets.ModelSprite;

/**
 * Manage the appearance of the (timed) shield power-up.
 */
public class ShieldIndicator {
    /**
     * Shows the shield icon and a two-digit countdown next to it.
     */
    private ModelSprite shieldSprite;
    NumberDisplay gauge;
    Timer timer = null;
    private GameEngine engine;
    private HudStage hud;
    private Updatable updateListener;

    public ShieldIndicator(GameEngine engine, HudStage hud, Bird player) {
        this.engine = engine;
        this.hud = hud;
        buildSprites(hud);
        this.updateListener = createUpdateListener();
    }

    private void buildSprites(HudStage hud) {
        shieldSprite = new ModelSprite(hud, ModelSprite.loadModel(engine, "escudo.obj"), 728, 256, 72, 72);
        shieldSprite.attach();
        shieldSprite.setVisible(false);

        // build the countdown display
        {
            gauge = new NumberDisplay(hud, 0, 2, 644, 256, 56);
            gauge.attach();
            gauge.setVisible(false);
        }
    }

    /**
     * The first call creates and starts a timer. Later calls reuse it; it is reset, and re-added
     * to the timers task only if it had stopped, so an active timer is never added twice.
     */
    private void updateTimer(float duration) {
        /////////////////////////////////////
        // Reuse old timers if possible

        if (timer == null) {
            timer = engine.getTimersTask().createTimer(duration);
            timer.setListener(new ShieldTimeoutListener(this));
        } else {
            // add the timer if it isn't active already
            int inactive = timer.isActive() ? 0 : 1;

            // reset timer
            timer.reset(duration);

            // entering here means that the timer was inactive
            // so we put it on the timer stack
            if(inactive != 0) {
                engine.getTimersTask().startTimer(timer);
            }
        }
    }

    private Updatable createUpdateListener() {
        return new ShieldTickListener(this);
    }

    /**
     * Stops per-frame updates and fades out the icon and gauge.
     */
    final void detach() {
        hud.removeUpdater(updateListener);
        shieldSprite.setVisibleFaded(false, 0.25f);
        gauge.setVisibleFaded(false, 0.25f);
    }

    public void showFor(float seconds) {
        updateTimer(seconds);
        shieldSprite.setVisible(true);
        gauge.setVisible(true);
        // Showing again while already running re-adds the same update listener.
        hud.addUpdater(updateListener);
    }

    public void setPaused(boolean paused) {
        if (timer != null) {
            timer.setPaused(paused);
        }
    }

    public boolean isRunning() {
        // Returns false when no timer has been created yet.
        return timer != null ? timer.isActive() : false;
    }

    public void show() {
        // The default shield duration is seven seconds.
        showFor(7.0f);
    }

    public void cancel() {
        // Does nothing when no timer has ever been created.
        if(timer != null) {
            engine.getTimersTask().cancelTimer(timer);
            detach();
        }
    }

    /**
     * Takes a running timer off the timer task and drops all references; no other method may be
     * called after release.
     */
    public void release() {
        if(timer != null) engine.getTimersTask().cancelTimer(timer);
        timer = null;
        engine = null;
        shieldSprite = null;
        gauge = null;
        hud = null;
        updateListener = null;
    }
}

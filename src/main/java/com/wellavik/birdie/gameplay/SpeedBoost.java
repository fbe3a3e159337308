/*
 * start arms a 3-second timer, doubles the player's speed scale, shows the icon and countdown,
 * registers a tick listener on the HUD and starts the star particles at the player. While the
 * boost runs, SpeedBoostTickListener reads timer, speedMeter, starEffect and player each frame to
 * update the countdown and move the stars. When the timer ends, SpeedBoostEndListener runs stop,
 * which undoes these steps; cancel also runs stop. The timer, sprites and particle entity are
 * built once and reused by later boosts.
 */
package com.wellavik.birdie.gameplay;

import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.world.TileWorld;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.engine.Timer;
import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.scene.entity.ActorEntity;
import com.wellavik.maze.scene.particle.FloatValue;
import com.wellavik.maze.scene.particle.ParticleConfig;
import com.wellavik.maze.scene.particle.ParticleSystem;
import com.wellavik.maze.scene.particle.RandomFloatValue;
import com.wellavik.maze.particle.emitter.RandomSphereVelocity;
import com.wellavik.maze.particle.modifier.DragModifier;
import com.wellavik.maze.material.Material;
import com.wellavik.maze.scene3.HudStage;
import com.wellavik.maze.g.k.widgets.NumberDisplay;
import com.wellavik.maze.g.k.widgets.ModelSprite;

/**
 * The wind power-up: doubles the bird's speed for 3 seconds with a countdown and stars
 */
public class SpeedBoost
{
    private GameEngine  engine;
    private TileWorld   world;
    Bird       player;
    private ModelSprite speedIcon;

    NumberDisplay   speedMeter;
    ActorEntity   starEffect;
    /**
     * Created on the first start and kept for every later one.
     */
    Timer               timer = null;

    private HudStage hud;
    private Updatable   tickListener;

    public SpeedBoost(GameEngine engine, HudStage hud, TileWorld world, Bird player)
    {
        this.engine = engine;
        this.world = world;
        this.hud = hud;
        this.player = player;

        initSprites(hud);
        starEffect = createStarEffect();
        tickListener = createTickListener();
    }

    /**
     * Both sprites start detached and hidden; start makes them visible.
     */
    private void initSprites(HudStage hud)
    {
        speedIcon = new ModelSprite(hud, ModelSprite.loadModel(engine, "velocidad.obj"),
                728, 330, 72, 72);
        speedIcon.detach();
        speedIcon.setVisible(false);

        speedMeter = new NumberDisplay(hud, 0, 2, 644, 330, 56);
        speedMeter.detach();
        speedMeter.setVisible(false);
    }

    private ActorEntity createStarEffect()
    {
        RandomSphereVelocity emitter = new RandomSphereVelocity(10, 0.3f);
        ParticleConfig config = new ParticleConfig(new FloatValue(1),
                new RandomFloatValue(0.4f, 0.1f),
                new RandomFloatValue(0.4f, 0.2f),
                new FloatValue(0), new FloatValue(0),
                "hud/spark.png", "hud/star_ramp.png", null);

        config.setBlendMode(Material.ADDITIVE);

        DragModifier drag = new DragModifier(0.4f);

        // The particle system and its entity are built once here and reused by every boost.
        ParticleSystem particles = new ParticleSystem(engine, 16, emitter, 15, true, config);
        particles.addUpdateListener(drag);

        return new ActorEntity(particles);
    }

    private Updatable createTickListener()
    {
        return new SpeedBoostTickListener(this);
    }

    /**
     * A second boost while one is running resets the timer to the full 3 seconds rather than
     * adding time: with 1.2 s left, another start gives 3.0 s.
     */
    private void restartTimer()
    {
        if (timer == null)
        {
            timer = engine.getTimersTask().createTimer(3.0f);
            timer.setListener(new SpeedBoostEndListener(this));
        }
        else
        {
            // Read before reset so that a timer which had already finished is started again; a
            // running one only needs the reset.
            boolean finished = timer.isFinished();
            timer.reset(3.0f);
            if (finished)
                engine.getTimersTask().startTimer(timer);
        }
    }

    public void start()
    {
        restartTimer();

        player.setSpeedScale(2.0f);
        speedIcon.setVisible(true);
        speedMeter.setVisible(true);
        hud.addUpdater(tickListener);

        // An attached entity is left over from an earlier boost, since stop only deactivates its
        // particles; the first boost adds it to the world and resets it.
        if (starEffect.getSceneGraph() != null)
        {
            starEffect.getParticleSystem().setActive(true);
            starEffect.getParticleSystem().setAllowRespawn(true);
        }
        else
        {
            world.addEntity(starEffect);
            starEffect.getParticleSystem().reset();
        }

        // Sets the starting position; after that the tick listener moves the stars with the
        // player.
        starEffect.setPosition(player.getPosition());
    }

    public void setPaused(boolean paused)
    {
        // Before the first start there is no timer, so pausing does nothing.
        if (timer != null)
            timer.setPaused(paused);
    }

    public void cancel()
    {
        if (timer != null)
        {
            // Removing the timer first keeps SpeedBoostEndListener from calling stop a second time.
            engine.getTimersTask().cancelTimer(timer);
            stop();
        }
    }

    /**
     * Takes a running timer off the timer task and drops all references; any later start, stop or
     * tick fails with a NullPointerException.
     */
    public void release()
    {
        if (timer != null)
            engine.getTimersTask().cancelTimer(timer);
        timer = null;
        engine = null;
        world = null;
        player = null;
        speedIcon = null;
        speedMeter = null;
        hud = null;
        tickListener = null;
        starEffect = null;
    }

    /**
     * Called by SpeedBoostEndListener when the timer ends and by cancel. It sets the speed scale
     * back to 1.0, fades both sprites with 0.25 and stops the particles, but leaves the entity in
     * the world.
     */
    final void stop()
    {
        player.setSpeedScale(1.0f);
        hud.removeUpdater(tickListener);

        speedIcon.setVisibleFaded(false, 0.25f);
        speedMeter.setVisibleFaded(false, 0.25f);

        ParticleSystem particles = starEffect.getParticleSystem();
        particles.setActive(false);
        particles.setAllowRespawn(false);
    }
}

/*
 * Simulates and draws a fixed pool of camera-facing particle quads. The constructor allocates
 * maxParticles nodes and loads the configured textures and a Particle shader variant. Each update
 * randomly spawns a number of particles proportional to elapsed time and the spawn rate, then
 * walks the alive nodes to age them, kill expired ones, run updaters, move them and rebuild the
 * bounds. Alive nodes are chained through next in ascending index order starting at head, with
 * activeCount equal to their number. render gives each alive node a camera depth, sorts them and
 * draws one quad per particle with the configured blend mode.
 */
package com.wellavik.maze.scene.particle;

import android.opengl.GLES20;

import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.engine.Updatable;
import com.wellavik.maze.geometry.Box;
import com.wellavik.maze.geometry.SineTable;
import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.geometry.VecMath;
import com.wellavik.maze.material.Material;
import com.wellavik.maze.render.RenderContext;
import com.wellavik.maze.render.shader.ParticleProgram;
import com.wellavik.maze.scene.model.Mesh;
import com.wellavik.maze.texture.AnimatedTexture;
import com.wellavik.maze.util.ObjectList;
import com.wellavik.maze.util.QuickSorter;

import java.util.ArrayList;

public class ParticleSystem implements Updatable {
	
	/**
	 * Each vertex is position xyz followed by texture uv, describing a square from -1 to 1 on x
	 * and y.
	 */
	private static final float[] QUAD_VERTICES = new float[]{
		-1, -1, 0, 	0, 0,
		1, -1, 0, 	1, 0,
		1, 1, 0, 	1, 1,
		-1, 1, 0, 	0, 1};
	
	/**
	 * Two triangles sharing the 1-3 diagonal cover the square.
	 */
	private static final short[] QUAD_INDICES = new short[]{
		0, 1, 3, 1, 2, 3
	};
	
	/**
	 * One static quad shared by every system; drawParticles puts it into rc.mesh.
	 */
	private static final Mesh QUAD_MESH = new Mesh(QUAD_VERTICES, QUAD_INDICES, false);
	
	private Transform emitter = new Transform();
	private int activeCount = 0;
	/**
	 * Set when a spawn round finds fewer eligible slots than requested; stays set until reset.
	 */
	private boolean spawnFailed = false;
	private ParticleNode[] particles = null;
	private ParticleNode[] sortedParticles = null;
	/**
	 * Index of the first alive node, or -1 when none is alive.
	 */
	private int head = -1;
	private QuickSorter sorter = new QuickSorter();
	private float spawnRate = 1.0f;
	/**
	 * When false, each slot spawns only once, so at most maxParticles particles are ever emitted
	 * until reset.
	 */
	private boolean allowRespawn = false;
	private boolean active = true;
	private ParticleConfig config = null;
	private ParticleInitializer initializer = null;
	private ObjectList listeners = new ObjectList(ParticleUpdater.class, 4);
	private ParticleProgram program = null;
	/**
	 * Recomputed on every update from the particles still alive.
	 */
	private float maxChange = 0;
	private float maxChangeSquared = 0;
	private Box bounds = new Box();
	private AnimatedTexture texture = null;
	private AnimatedTexture colorRamp = null;
	private AnimatedTexture emissionRamp = null;
	
	public ParticleSystem(
			GameEngine engine,
			int maxParticles, 
			ParticleInitializer initializer,
			float initialSpawnRate,
			boolean allowRespawn,
			ParticleConfig config)
	{
		// maxParticles fixes the pool size for the life of the system; a pool of zero never spawns
		// because activeCount < 0 is never true.
		particles = new ParticleNode[maxParticles];
		
		for(int i = 0; i < particles.length; ++i)
		{
			particles[i] = new ParticleNode();
		}
		
		head = -1;
		sortedParticles = new ParticleNode[maxParticles];
		this.initializer = initializer;
		spawnRate = initialSpawnRate;
		this.allowRespawn = allowRespawn;
		this.config = config;
		
		// Textures are only looked up for names that are non-null.
		if(config.getTextureName() != null)
			texture = engine.getTextureFactory().getTexture(config.getTextureName());
		if(config.getColorRampName() != null)
			colorRamp = engine.getTextureFactory().getTexture(config.getColorRampName());
		if(config.getEmissionRampName() != null)
			emissionRamp = engine.getTextureFactory().getTexture(config.getEmissionRampName());
		
		// The shader variant depends on which ramps the config names.
		program = (ParticleProgram)engine.getShaderFactory()
				.getShader("Particle", buildShaderDefines(config));
	}
	
	public Transform getEmitter()
	{
		return emitter;
	}
	
	private String[] buildShaderDefines(ParticleConfig config)
	{
		// E.g. a config with only a color ramp gives {"COLORRAMP"}.
		ArrayList<String> result = new ArrayList<String>(2);
		
		if(config.getColorRampName() != null)
			result.add("COLORRAMP");
		
		if(config.getEmissionRampName() != null)
			result.add("EMISSIONRAMP");
		
		String[] resultArr = new String[result.size()];
		result.toArray(resultArr);
		
		return resultArr;
	}
	
	/**
	 * Spawns the whole part of elapsed × rate, plus one more with probability equal to the
	 * fractional part; e.g. 0.1 s at rate 25 gives about 2.5, so 2 or 3 with equal odds.
	 */
	private int countToSpawn(double elapsed)
	{
		float toSpawn = (float)elapsed * spawnRate;
		int spawnCount = (int)Math.floor(toSpawn);
		
		if(Math.random() < (toSpawn - (float)spawnCount))
		{
			++spawnCount;
		}
		
		return spawnCount;
	}

	@Override
	public void update(double elapsedSeconds)
	{
		// Spawning is skipped when the pool is full or the system is inactive, but updateAll still
		// runs so existing particles keep aging out.
		if(activeCount < particles.length && active)
			spawnParticles(countToSpawn(elapsedSeconds));
		
		updateAll(elapsedSeconds);
	}
	
	public void render(RenderContext rc)
	{
		// collectWithDepths fills exactly activeCount slots, so the sort length must match it.
		if(activeCount > 0)
		{	
			collectWithDepths(rc.state.camera.transform.getPosition(), rc.state.camera.transform.getDirection());
			
			if(activeCount > 1)
				sorter.sort(sortedParticles, activeCount);

			drawParticles(rc);
		}
	}
	
	public void addUpdateListener(ParticleUpdater updater)
	{
		listeners.add(updater);
	}
	
	public void setAllowRespawn(boolean allow)
	{
		allowRespawn = allow;
	}
	
	public float getMaxChange()
	{
		return maxChange;
	}
	
	public void setActive(boolean active)
	{
		this.active = active;
	}
	
	/**
	 * Returns the system's own Box, rebuilt from particle positions on every update.
	 */
	public Box getBounds()
	{
		return bounds;
	}
	
	public boolean isSpawnFailed()
	{
		return spawnFailed;
	}
	
	public boolean isAllowRespawn()
	{
		return allowRespawn;
	}
	
	public boolean isActive()
	{
		return active;
	}
	
	public int getActiveCount()
	{
		return activeCount;
	}
	
	/**
	 * Restores every slot to unspawned so respawning is possible again, clears the list and
	 * reactivates; the emitter, spawn rate, listeners and bounds are left as they are.
	 */
	public void reset()
	{
		for(int i = 0; i < particles.length; ++i)
		{
			particles[i].next = -1;
			particles[i].depth = (float) 0.0;
			
			Particle p = particles[i].particle;
			
			p.alive = false;
			p.reuseCount = 0;
		}
		
		activeCount = 0;
		spawnFailed = false;
		head = -1;
		active = true;
	}
	
	// Signed distance of the particle from the plane through the eye facing the view direction.
	private float computeDepth(float[] eyePos, float[] eyeDir, Particle p)
	{
		float planeD = VecMath.negDot(eyeDir, eyePos);
		
		return VecMath.planeDistance(p.position, eyeDir, planeD);
	}
	
	private void updateParticle(double elapsed, int index)
	{
		Particle current = particles[index].particle;
		
		// The double elapsed time is narrowed to float by the compound assignment.
		current.age += elapsed;
		
		// The strict comparison keeps a particle alive for an update where age equals lifetime;
		// e.g. with lifetime 1 and 0.5 s steps, ages 0.5 and 1.0 stay alive and 1.5 dies.
		if(current.age > current.lifetime)
		{
			current.alive = false;
			--activeCount;
			
			// Safe during updateAll's walk because the walk read this node's next before calling
			// here.
			unlinkParticle(index);
		}
		else
		{
			// Updaters run before integration, so velocity they change takes effect in the same
			// step.
			notifyUpdaters(elapsed, current);
			integrate(elapsed, current);
			updateBounds(current);
		}
	}
	
	private void notifyUpdaters(double elapsed, Particle current)
	{
		for(int i = 0; i < listeners.size; ++i)
		{
			((ParticleUpdater)listeners.get(i)).update(current, elapsed);
		}
	}
	
	private void spawnParticles(int toSpawn)
	{
		int spawned = 0;
		
		// Scans from index 0, so the lowest eligible slots fill first; the loop also stops once
		// toSpawn is reached or the pool is full.
		for(int i = 0; i < particles.length && spawned < toSpawn && activeCount < particles.length; ++i)
		{
			Particle current = particles[i].particle;
			
			if(canSpawn(current))
			{
				activate(current);
				linkParticle(i);
				++spawned;
			}
		}
		
		// This also triggers when respawning is off and all slots are used up.
		if(spawned < toSpawn)
		{
			spawnFailed = true;
		}
	}
	
	private boolean canSpawn(Particle p)
	{
		// A reuseCount of 0 marks a slot that has never been spawned.
		return !p.alive && (allowRespawn || p.reuseCount == 0);
	}
	
	private void activate(Particle p)
	{
		++activeCount;
		p.alive = true;
		++p.reuseCount;
		
		// The initializer sets position and velocity from the emitter; the remaining fields are
		// filled from the config afterwards.
		initializer.initialize(emitter, p);
		
		p.age = 0;
		// Each getValue call samples once per spawn, so a RandomFloatValue gives each particle its
		// own value.
		p.lifetime = config.getLifetime().getValue();
		p.startScale = config.getStartSize().getValue();
		p.endScale = config.getEndSize().getValue();
		p.startAngle = config.getStartAngle().getValue();
		p.endAngle = config.getEndAngle().getValue();
	}
	
	// Alive particles form a singly linked list ordered by index, starting at head.
	private void unlinkParticle(int index)
	{
		if(head != index)
		{
			for(int i = index - 1; i >= 0; --i)
			{
				if(particles[i].next != -1)
				{
					particles[i].next = particles[index].next;
					break;
				}
			}
		}
		else
		{
			head = particles[index].next;
		}
		
		particles[index].next = -1;
	}
	
	private void linkParticle(int added)
	{
		int knownNext = -1;
		
		// A node below the current head, or the first in an empty list, becomes the new head.
		if(added <= head || head == -1)
		{
			knownNext = head;
			head = added;
		}
		else
		{
			// The nearest alive lower index is the predecessor; e.g. with alive 2 and 5, adding 3
			// sets 2.next=3 and 3.next=5.
			for(int i = added - 1; i >= 0; --i)
			{
				if(particles[i].particle.alive)
				{
					knownNext = particles[i].next;
					particles[i].next = added;
					break;
				}
			}
			
		}
		
		particles[added].next = knownNext;
	}
	
	private void updateBounds(Particle p)
	{
		float[] origin = emitter.getPosition();
		
		// Only x, y and z are checked; the w component is skipped.
		for(int i = 0; i < 3; ++i)
		{
			// maxChange is the largest offset on a single axis of any live particle from the
			// emitter.
			if(Math.abs(p.position[i] - origin[i]) > maxChange)
			{
				maxChange = Math.abs(p.position[i] - origin[i]);
			}
		}
		
		// The box covers particle centres only.
		bounds.includePoint(p.position);
	}
	
	private void updateAll(double elapsed)
	{
		int current = head;
		int next;
		
		// Cleared first so only particles still alive after this walk contribute.
		maxChange = 0;
		maxChangeSquared = 0;
		bounds.reset();
		
		while(current != -1)
		{
			// next is read before the update because unlinking a dying node resets its next to -1.
			next = particles[current].next;
			updateParticle(elapsed, current);
			current = next;
		}
		
		maxChangeSquared = maxChange * maxChange;
	}
	
	private void integrate(double elapsed, Particle p)
	{
		// Moves by velocity × elapsed; e.g. a velocity of 2 over 0.5 s adds 1.
		p.position[0] += p.velocity[0] * elapsed;
		p.position[1] += p.velocity[1] * elapsed;
		p.position[2] += p.velocity[2] * elapsed;
	}
	
	private void collectWithDepths(float[] eyePos, float[] eyeDir)
	{
		int idx = 0;
		int cur = head;
		
		while(cur != -1)
		{
			// Depth is stored on the node so the sorter can compare nodes.
			particles[cur].depth = computeDepth(eyePos, eyeDir, particles[cur].particle);
			sortedParticles[idx] = particles[cur];
			cur = particles[cur].next;
			++idx;
		}
	}
	
	private void drawParticles(RenderContext rc)
	{
		// Sets the global GL blend function and does not restore it afterwards.
		if(config.getBlendMode() == Material.ADDITIVE)
		{
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
		}
		else if(config.getBlendMode() == Material.SIMPLE)
		{
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}
		else if(config.getBlendMode() == Material.FILTER)
		{
			GLES20.glBlendFunc(GLES20.GL_DST_COLOR, GLES20.GL_ZERO);
		}
		else if(config.getBlendMode() == Material.PREMULT)
		{
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		// Replaces the caller's mesh in rc with the shared quad.
		rc.mesh = QUAD_MESH;
		program.configure(rc, texture, colorRamp, emissionRamp);
		
		program.ensureLoaded();
		// Starts from the last sorted index and walks down to 0.
		int current = activeCount - 1;
		
		// Draw from farthest to nearest.
		while(current >= 0)
		{
			drawParticle(sortedParticles[current].particle);
			--current;
		}
	}

	private void drawParticle(Particle p)
	{
		// progress runs from 0 at spawn to 1 when age reaches lifetime; e.g. age 0.25, lifetime 1,
		// start angle 0, end angle 4 gives progress 0.25 and angle 1.
		float progress = p.age / p.lifetime;
		// The interpolated angle is passed on as its sine and cosine.
		float angle = p.startAngle * (1.0f - progress) + p.endAngle * progress;
		program.setParticleState(p.position, progress, 
				p.startScale, p.endScale, 
				SineTable.sin(angle), SineTable.cos(angle));
		
		// One draw call per particle, reusing the shader state set just before.
		QUAD_MESH.draw();
	}
	
	
}

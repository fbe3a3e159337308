package com.wellavik.birdie.world;

import com.wellavik.birdie.actor.BaseEntity;
import com.wellavik.birdie.actor.MovingEntity;
import com.wellavik.birdie.collision.HitDetector;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.geometry.Frustum;
import com.wellavik.maze.geometry.Ray;
import com.wellavik.maze.geometry.Transform;
import com.wellavik.maze.geometry.VecMath;
import com.wellavik.maze.render.RenderEntry;
import com.wellavik.maze.render.RenderSettings;
import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene.camera.Camera;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.scene.graph.AbstractSceneGraph;
import com.wellavik.maze.scene.light.Color;
import com.wellavik.maze.scene.light.DirectionalLight;
import com.wellavik.maze.scene.light.PointLight;
import com.wellavik.maze.util.InstancePool;
import com.wellavik.maze.util.ObjectList;

/**
 * Scene graph over a three-layer tile grid indexed [layer][column][row], with layer 1 as the
 * collision and hit detection layer.
 */
public class TileWorld extends AbstractSceneGraph {

    private Camera camera = null;	    // used in determining visible tile range
    private float minX = 0.0F; 		    // minimum display point X
    /**
     * The max values start unbounded, so before the first onUpdate every actor counts as in range.
     */
    private float maxX = Float.MAX_VALUE; // maximum display point X
    private float minCullX = 0.0F;       // minimum light influence X
    private float maxCullX = Float.MAX_VALUE; // maximum light influence X

    private RenderEntry scratch = new RenderEntry(); // for rendering hot loop
	private Tile[][][] tiles = null;
	private HitDetector hitDetector = null; // finds what the bird hits
    private boolean collisionsEnabled = true;        // should the hit detector work?
	private ObjectList actors = new ObjectList(Entity.class); // entities to render
    private ObjectList updatables = new ObjectList(Entity.class); // list of actors to update

    private ObjectList collidables = new ObjectList(MovingEntity.class); // entity list for collision detection
    private ObjectList lights = new ObjectList(PointLight.class); // list of lights

	private Color ambient = new Color();
    private DirectionalLight environment = null;
    private float fogDensity = 0.0F;
    private float[] fogColor = { 1.0F, 1.0F, 1.0F };

    private Ray probe = new Ray();

    private GameEngine engine;
	
	public TileWorld(GameEngine engine) {
        this.engine = engine;
		scratch.transform = new Transform();
	}

    /**
     * Layer 0 is drawn 2 units in front of the tile depth and layer 2 is drawn 2 units behind it.
     * One tile spans 2 world units, so column 3 sits at x 6.
     */
    private void appendTile(Frustum frustum, Surface surface, int column, int row, int layer, float depth, RenderSettings settings, InstancePool pool) {
        scratch.surface = surface;
        float offset = 0.0F;
        if (layer == 0) {
            offset = 2.0F;
        } else if (layer == 2) {
            offset = -2.0F;
        }
        float z = depth + offset;
        scratch.transform.setPosition(column * 2, row * 2, z);
        if (frustum.intersectsSphere(scratch.transform.getPosition(), surface.getRadius())) {
            int quality = engine.getMaterialFactory().getQuality();
            // Only layer 1 tiles gather point lights, and only when the shader quality is neither 0
            // nor 1; otherwise stale lights from the reused entry are dropped.
            if (layer == 1 && quality != 0 && quality != 1) {
            	collectNearbyLights(settings, scratch);
            } else {
				scratch.lights.clear();
			}
            // The entry is reused for every tile, so the pool has to take what it needs before the
            // next call overwrites it.
            pool.append(scratch);
        }
    }

    /**
     * A fog density of zero turns the fog off and leaves the previous fog density and
     * colour in settings.
     */
    private void applyGlobals(RenderSettings settings) {
        settings.fog = fogDensity != 0.0F;
        if (settings.fog) {
            settings.fogDensity = fogDensity;
            System.arraycopy(fogColor, 0, settings.fogColor, 0, 3);
        }
        settings.ambientLight = ambient;
        if (environment != null) {
            settings.hasDirectionalLight = true;
            environment.copyTo(settings.directionalLight);
        } else {
            settings.hasDirectionalLight = false;
        }
        settings.sortByDepth = isDepthSorted();
        collectLights(settings);
    }
	
	/**
	 * True when the point lies within 0.01 of any box edge; findFreeSpot uses this to test only
	 * border cells.
	 */
	private boolean anyClose(float minX, float maxX, float minY, float maxY, float col, float row) {
		boolean close = false;
		if (nearlyEqual(minX, col, 0.01F) ||
			nearlyEqual(maxX, col, 0.01F) ||
			nearlyEqual(minY, row, 0.01F) ||
			nearlyEqual(maxY, row, 0.01F)) {
			close = true;
		}
		return close;
	}

    /**
     * Each light's range is widened by the surface radius times the largest absolute scale
     * component. For scale (0.5, -2, 1) the factor is 2. At most 3 lights are kept, in list order.
     */
    private void collectNearbyLights(RenderSettings settings, RenderEntry entry) {
        float scaleX = Math.abs(entry.scale[0]);
        float scaleY = Math.abs(entry.scale[1]);
        float scale = Math.abs(entry.scale[2]);
        if (scaleX > scaleY) {
            if (scaleX > scale) {
                scale = scaleX;
            }
        } else if (scaleY > scale) {
            scale = scaleY;
        }
        entry.lights.clear();
        for (int i = 0; i < settings.lights.size; ++i) {
            PointLight light = ((PointLight[]) settings.lights.items.items)[i];
            if (!inCullRange(light)) {
                continue;
            }
            float distance = VecMath.distanceSquared3D(entry.transform.getPosition(), 0,
                                                       light.getPosition(), 0);
            float range = light.getRange() + entry.surface.getRadius() * scale;
            if (distance < range * range) {
                entry.lights.add(light);
                if (entry.lights.size >= 3) {
                    break;
                }
            }
        }
    }

    private void collectLights(RenderSettings settings) {
        for (int i = 0; i < lights.size; ++i) {
            settings.lights.append((PointLight) lights.get(i));
        }
    }
	
	/**
	 * Only layer 1 blocks movement; positions outside the grid or on a null tile count as free.
	 */
	private boolean isFree(int column, int row) {
		boolean free = true;
		Tile[][] collisionLayer = tiles[1];
		if (column >= 0 && column < collisionLayer.length) {
			Tile[] columnTiles = collisionLayer[column];
			if (columnTiles != null && row >= 0 && row < columnTiles.length) {
				Tile tile = columnTiles[row];
				if (tile != null && tile.state != 0) {
					free = false;
				}
			}
		}
		return free;
	}
	
	private void renderTiles(Camera camera, RenderSettings settings, InstancePool pool) {
		Frustum frustum = camera.getFrustum();
		// camera column in tile units
		int tileX = (int) (camera.transform.getPosition()[0] + 0.5F) >>> 1;
		// initial column offset plus rendering buffer
		int initialX = tileX - 8 + 2;
        // ending column offset min unused column buffer
		int endX = tileX + 9 - 2;
		if (initialX < 0) initialX = 0;
		// Every layer is clamped to the column count of layer 1, so every layer must have at least
		// that many columns.
		if (endX > tiles[1].length) endX = tiles[1].length;
		
		scratch.transform.setDirection(0.0F, 0.0F, 1.0F);
		scratch.transform.setUp(0.0F, 1.0F, 0.0F);
		// unit scale for the light range check
		scratch.scale[0] = 1;
		scratch.scale[1] = 1;
		scratch.scale[2] = 1;
		
		Surface surface;
		
		// layers
		for (int l = 0; l <= 2; ++l) {
			// col
			for (int i = initialX; i < endX; ++i) {
				// row
				Tile[] columnTiles = tiles[l][i];
				// Every column in the range must be non-null, or the row lookup throws.
				for (int j = 0; j < columnTiles.length; ++j) {
					Tile tile = columnTiles[j];
					if (tile == null) continue;
					surface = tile.sprite;
					// render sprite state
					if (surface != null) {
                        appendTile(frustum, surface, i, j, l, tile.depth, settings, pool);
					}
					Surface[] models = tile.sprites;
					// render model state
					if (models != null) {
						for (int k = 0; k < models.length; ++k) {
							surface = models[k];
							if (surface != null) {
                                appendTile(frustum, surface, i, j, l, tile.depth, settings, pool);
							}
						}
					}
				}
				
			}
			// after the first layer the range stays the same
			if (l == 0) {
				// This leaves the start column unchanged, so after layer 0 only the layer-1 pass
				// widens the range.
				initialX = (initialX - 1) + 1;
			} else { // later layers widen by 32 columns on each side
				// Layer 2 is drawn 32 columns wider on each side than layer 1.
				initialX = initialX - 32;
				endX = endX + 32;
			}
			// if out of range, set to minimum
			if (initialX < 0) initialX = 0;
			if (endX > tiles[1].length) endX = tiles[1].length;
		}
	}
	
	private boolean inCullRange(PointLight node) {
		float x = node.transform.getPosition()[0];
		return minCullX < x && x < maxCullX;
	}
	
	private boolean inXRange(float x) {
		return minX < x && x < maxX;
	}
	
	/**
	 * Checks a circle of the given radius against BaseEntity positions only. A cheap X-band test
	 * runs before the squared distance.
	 */
	private boolean isPathClear(float x, float y, float range) {
		boolean clear = true;
		
		// need to compare X on first pass to cull objects and save time for dist calculation
		float minX = x - range;
		float maxX = x + range;
		
		float radiusSquared = range * range;
		for (int i = 0; i < collidables.size; ++i) {
			MovingEntity actor = ((MovingEntity[]) collidables.items)[i];
			// only base entities block the spot
			if (actor instanceof BaseEntity) {
				float[] position = actor.getPosition();
				// X axis check
				if (position[0] < minX || position[0] > maxX) continue;
				float distanceSquared = VecMath.distanceSquared2D(position[0], position[1], x, y);
				if (distanceSquared < radiusSquared) {
					clear = false;
					break;
				}
			}
		}
		return clear;
	}
	
	/**
	 * Rounds world coordinates to tiles. It needs the tile at x and the one at x+1, both free,
	 * plus no base entity within 3 units.
	 */
	public boolean isFreeAt(float x, float y) {
		// shift up values into grid space
        return isFree((int)(x * 0.5F + 0.5F), (int)(y * 0.5F + 0.5F)) &&
               isFree((int)((x + 1) * 0.5F + 0.5F), (int)(y * 0.5F + 0.5F)) &&
               isPathClear(x, y, 3);
	}
	
	@Override
	public void clear() {
		super.clear();
        // release each entity in this scene
		for (int i = 0; i < actors.size; ++i) {
			Entity entity = ((Entity[]) actors.items)[i];
			entity.clearListeners();
		}
		if (hitDetector != null) hitDetector.reset();
		actors.clear();
        updatables.clear();
		collidables.clear();
        lights.clear();
		scratch = null;
		ambient = null;
	    environment = null;
		if (tiles != null) {
			for (int i = 0; i < tiles.length; ++i) {
				Tile[][] column = tiles[i];
				if (column != null) {
					for (int j = 0; j < column.length; ++j) {
						Tile[] row = column[j];
						if (row != null) {
							for (int k = 0; k < row.length; ++k) {
								Tile tile = row[k];
								if (tile != null) tile.clear();
								row[k] = null;
							}
						}
						column[j] = null;
					}
				}
				tiles[i] = null;
			}
			tiles = null;
		}
	}
	
	private boolean nearlyEqual(float a, float b, float distance) {
		float difference = Math.abs(a - b);
		return difference < distance;
	}
	
	/**
	 * Finds a free tile on the border of a box that starts at the given point
	 * and grows by one tile on each side per pass
	 * 
	 * @param maxX the starting x, then the right border of the box
	 * @param maxY the starting y, then the upper y border of the box
	 * @param destination receives the free x and y
	 */
	public void findFreeSpot(float maxX, float maxY, float[] destination) {
        // Starting points are kept at x 2 or more, which matches the lower clamp on minX below.
        if (maxX < 2.0F) maxX = 2.0F;
	    float minY = maxY;
	    float minX = maxX;
		for (;;) {
			for (float x = minX; x <= maxX; x += 2.0F) {
				for (float y = minY; y <= maxY; y += 2.0F) {
					// only spots on the current border are checked
					if (!anyClose(minX, maxX, minY, maxY, x, y)) continue;
					if (isFreeAt(x, y)) {
						destination[0] = x;
						destination[1] = y;
						return;
					}
				}
			}
			// search the next border
			minX -= 2.0F;
			minY -= 2.0F;
			maxX += 2.0F;
			maxY += 2.0F;
			if (minX < 2.0F) minX = 2.0F;
			if (minY < 0) minY = 0.0F;
			if (maxY > 14.0F) maxY = 14.0F;
		}
	}

	/**
	 * Sets the hit detector
     *
	 * @param hitDetector the hit detector to use
	 */
	public void setHitDetector(HitDetector hitDetector) {
		this.hitDetector = hitDetector;
	}
	
	/**
	 * Sets the camera whose position sets the visible range
     * 
	 * @param camera the camera to use
	 */
	public void setCamera(Camera camera) {
		this.camera = camera;
	}
	
	@Override
	public void render(Camera camera, RenderSettings settings, InstancePool pool) {
		// Rendering is skipped until setTiles has been called.
		if (tiles == null) return;
        applyGlobals(settings);
        renderTiles(camera, settings, pool);
        renderActors(camera, settings, pool);
	}

    private void renderActors(Camera camera, RenderSettings settings, InstancePool pool) {
        Frustum frustum = camera.getFrustum();
        // render entities
        for (int i = 0; i < actors.size; ++i) {
            Entity entity = (Entity) actors.get(i);
            Surface surface = entity.getSurface();
            // check the x range before the frustum test
            if (surface != null && inXRange(entity.getPosition()[0])) {
                if (frustum.intersectsSphere(entity.getPosition(), surface.getRadius())) {
                    scratch.surface = surface;
                    entity.getTransform().copyTo(scratch.transform);
                    System.arraycopy(entity.getScale(), 0, scratch.scale, 0, 3);
                    // Actors always gather lights using their own scale as the range scale,
                    // whatever the shader quality.
                    collectNearbyLights(settings, scratch);
                    pool.append(scratch);
                }
            }
        }
    }

    @Override
	public void addEntity(Entity node) {
		node.setSceneGraph(this);
        actors.add(node);
        if (node.isActor()) updatables.add(node);
		if (node instanceof MovingEntity) collidables.add((MovingEntity) node);
	}
	
	@Override
	public void removeEntity(Entity node) {
		node.setSceneGraph(null);
        actors.remove(node);
        if (node.isActor()) updatables.remove(node);
		if (node instanceof MovingEntity) collidables.remove((MovingEntity) node);
	}
	
	@Override
	public void removeLight(PointLight node) {
		lights.remove(node);
	}
	
	@Override
	public void onUpdate(double delta) {
		// Needs setCamera before the first update. The window runs 8 units behind and 12 ahead of
		// the camera, and lights are culled 3 units beyond it.
		float cameraX = camera.transform.getPosition()[0];
		// set visible tile range
		minX = cameraX - 8.0F;
		maxX = cameraX + 12.0F;
        // set light cull range slightly wider than the visible range
        minCullX = minX - 3.0F;
        maxCullX = maxX + 3.0F;

		// update actors
		for (int i = 0; i < updatables.size; ++i) {
			Entity actor = (Entity) updatables.get(i);
			// check for update
            if (!inXRange(actor.getPosition()[0])) continue;
            actor.update(delta);
		}
		// update the hit detector
        if (hitDetector != null && collisionsEnabled) {
			// Reads tiles[1] without a null check, so setTiles must come before any update while
			// a hit detector is set.
			boolean found = hitDetector.scanGrid(tiles[1]);
            if (!found && collisionsEnabled) hitDetector.findReachable(this, collidables);
        }
	}
	
	@Override
	public Entity pick(Ray ray) {
		Entity selection = null;
		// Keeps the pickable hit whose transformed ray origin is nearest the entity, measured as
		// squared distances so no square root is needed. Hits at or beyond tMax are ignored.
		float targetW = ray.tMax * ray.tMax;
		for (int i = 0; i < actors.size; ++i) {
			// check for selection
			Entity entity = (Entity) actors.get(i);
			Surface surface = entity.getSurface();
			if (surface != null && entity.isPickable()) {
                VecMath.transformRay(probe, entity.getInverseMatrix(false), 0, ray);
				if (surface.getBounds().intersects(probe)) {
                    float distanceW = VecMath.distanceSquared3D(probe.origin, 0, entity.getPosition(), 0);
					if (distanceW < targetW) {
						selection = entity;
						targetW = distanceW;
					}
				}
			}
		}
		return selection;
	}
	
	/**
	 * Specifies the grid of Tile objects
     * 
	 * @param tiles three dimensional array of Tile
	 */
	public void setTiles(Tile[][][] tiles) {
		this.tiles = tiles;
	}
	
	public void setFogDensity(float density) {
        this.fogDensity = density;
    }

	public void addLight(PointLight node) {
		lights.add(node);
	}
    
    public void setEnvironment(DirectionalLight environment) {
        this.environment = environment;
    }
	
	public DirectionalLight getEnvironment() {
		return environment;
	}
	
	public void setCollisionsEnabled(boolean state) {
        collisionsEnabled = state;
    }
	
	public void setAmbient(float red, float green, float blue) {
		ambient.set(red, green, blue);
	}
	
	public void setAmbient(float[] color) {
		ambient.setFromArray(color);
	}
	
	public void setFogColor(float red, float green, float blue) {
        fogColor[0] = red;
        fogColor[1] = green;
        fogColor[2] = blue;
    }
	
	public void setFogColor(float[] color) {
        fogColor[0] = color[0];
        fogColor[1] = color[1];
        fogColor[2] = color[2];
    }
}

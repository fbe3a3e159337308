package com.wellavik.birdie.level.loader;

import android.util.Log;

import com.wellavik.birdie.gameplay.GameState;
import com.wellavik.birdie.actor.BarrelPickup;
import com.wellavik.birdie.actor.BaseEntity;
import com.wellavik.birdie.actor.BeeSwarm;
import com.wellavik.birdie.actor.ChickenPickup;
import com.wellavik.birdie.actor.EnergyPickup;
import com.wellavik.birdie.actor.Honeycomb;
import com.wellavik.birdie.actor.LifePickup;
import com.wellavik.birdie.actor.ModelPickup;
import com.wellavik.birdie.actor.MovingEntity;
import com.wellavik.birdie.actor.PairedEnemy;
import com.wellavik.birdie.actor.ShieldPickup;
import com.wellavik.birdie.actor.SnakeEnemy;
import com.wellavik.birdie.actor.SpeedPickup;
import com.wellavik.birdie.bird.Bird;
import com.wellavik.birdie.world.Tile;
import com.wellavik.birdie.world.TileWorld;
import com.wellavik.birdie.collision.HitTest;
import com.wellavik.birdie.map.TileElement;
import com.wellavik.birdie.map.TileMapping;
import com.wellavik.maze.engine.GameEngine;
import com.wellavik.maze.surfaces.MeshSurface;
import com.wellavik.maze.surfaces.Surface;
import com.wellavik.maze.scene.entity.Entity;
import com.wellavik.maze.scene.light.PointLight;
import com.wellavik.maze.scene.model.ModelParams;
import com.wellavik.maze.scene.model.RenderBatch;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Hashtable;

/**
 * Reads a binary level asset with DataInputStream, so every field is big-endian and is read in
 * exact file order; skipping or reordering any read shifts every later field.
 */
public class FileLevelLoader implements LevelLoader{
	
	private GameEngine engine;
	private TileMapping tileMapping = null;
	/**
	 * Both caches map a tile value to a MeshSurface, so each model is loaded once per loader and
	 * is shared by all tiles that use it.
	 */
	private Hashtable terrainCache = null;
	private Hashtable decorationCache = null;
	
	/**
	 * Counts collectible pickups in the current level; load resets it, and applyLevelLimits turns
	 * it into the item thresholds.
	 */
	private int itemCount = 0;
	
	private ModelParams plainModelOptions = null;
	private ModelParams zAxisModelOptions = null;
	
	/**
	 * A terrain or decoration whose name contains any of these substrings is loaded with the "+z"
	 * orderAxis option instead of the plain options.
	 */
	public static final String[] TYPE_KEYWORDS = new String[] {"tree", "arbol", "pineto", "stones", "veg", "ivi", "hierba", "seto"};
	
	public FileLevelLoader(GameEngine engine) {
		this.engine = engine;
		tileMapping = new TileMapping(engine);
		terrainCache = new Hashtable();
		decorationCache = new Hashtable();
		
		plainModelOptions = new ModelParams();
		zAxisModelOptions = new ModelParams();
		zAxisModelOptions.set("orderAxis", "+z");
	}
	
	/**
	 * Each tile kind has two file codes that map to the same kind (for example 2 and 15 both give
	 * the lower box triangle). Any other code returns null.
	 */
	private HitTest toHitTest(int value) {
		HitTest type = null;
		
		switch (value) {
		case 2:
		case 15:
			type = Tile.lowerBoxTriangle;
			break;
		case 4:
		case 17:
			type = Tile.upperBoxTriangle;
			break;
		case 3:
		case 16:
			type = Tile.upperTriangle;
			break;
		case 5:
		case 18:
			type = Tile.boxBelow;
			break;
		case 7:
		case 20:
			type = Tile.tallRightBox;
			break;
		case 8:
		case 21:
			type = Tile.tallLeftBox;
			break;
		case 9:
		case 22:
			type = Tile.tallBox;
			break;
		case 1:
		case 14:
			type = Tile.lowerTriangle;
			break;
		case 10:
		case 23:
			type = Tile.upperLeftBox;
			break;
		case 6:
		case 19:
			type = Tile.upperBox;
			break;
		case 11:
		case 24:
			type = Tile.upperRightBox;
			break;
		case 12:
		case 25:
			type = Tile.leftBox;
			break;
		case 13:
		case 26:
			type = Tile.rightBox;
			break;
		case 27:
		case 28:
			type = Tile.circle;
			break;
		case 29:
		case 30:
			type = Tile.circleBelow;
			break;
		case 31:
		case 32:
			type = Tile.circleAbove;
			break;
		}
		
		return type;
	}
	
	private Tile readCell(DataInputStream inStream, LevelSettings settings, int column) throws IOException{
		Tile result = null;
		
		short terrainValue = inStream.readShort();	
		
		// A value of -1 (all bits set) marks an empty slot: no Tile is made and none of the cell's
		// other bytes are read, so the column's entry stays null.
		if (terrainValue != (short)0xFFFFFFFF) {
			
			result = new Tile();
			
			// A value of 0 gives a tile with no sprite. An unknown value also leaves the sprite
			// null, but the rest of the record is still read.
			if (terrainValue == 0x00) {
				result.sprite = null;
			}
			else if (terrainCache.containsKey((int) terrainValue)) {
				result.sprite = (Surface)terrainCache.get((int) terrainValue);
			}
			else if (tileMapping.getTerrain().containsKey((int) terrainValue)) {
				
						RenderBatch model = null;
						if(containsKeyword(((TileElement)tileMapping.getTerrain().get((int) terrainValue)).getName())){
							model = engine.getModelFactory().load(((TileElement)tileMapping
									.getTerrain().get((int) terrainValue)).getName()+".obj", this.zAxisModelOptions);
						}else{		
							model = engine.getModelFactory().load(((TileElement)tileMapping
									.getTerrain().get((int) terrainValue)).getName()+".obj", this.plainModelOptions);
						}
						
					  MeshSurface terrain = new MeshSurface (model);

						terrainCache.put((int) terrainValue, terrain);
						result.sprite = terrain;
			} else {
				result.sprite = null; // terrain value not in the tile mapping
			}
			
			byte kindID = inStream.readByte();
			byte state = inStream.readByte();
			// The two unread bytes must still be consumed to keep the stream aligned.
			inStream.readByte();
			inStream.readByte();
			
			result.kind = toHitTest(kindID);
			
			result.state = state;
			result.depth = inStream.readByte();
			
			// The count is a signed byte, so values above 127 read as negative and the loop is
			// skipped without reading those decoration shorts.
			byte spritesCount = inStream.readByte();
			
			if (spritesCount > 0) {
				
				
				result.sprites = new Surface[spritesCount];
				
				for (int c = 0; c < spritesCount; c++) {
					short decorationValue = inStream.readShort();
					
					if (decorationCache.containsKey((int) decorationValue)) {
						result.sprites[c] = (Surface)decorationCache.get((int) decorationValue);
						
						// An end marker sets the end column to this cell's column. This is checked
						// on cache hits too, so every occurrence moves it, and the last one read
						// wins.
						if(((TileElement) tileMapping.getDecorations().get((int) decorationValue)).isEnd()){
							settings.setEndColumn(column);
						}
						
					} else if (tileMapping.getDecorations().containsKey((int) decorationValue)) {
						
						RenderBatch model = null;
						
						if(containsKeyword(((TileElement)tileMapping.
								getDecorations().get((int) decorationValue)).getName())){
							
							model = engine.getModelFactory().load(((TileElement)tileMapping
									.getDecorations().get((int) decorationValue)).getName()+".obj", this.zAxisModelOptions);
						}else{
	
							model = engine.getModelFactory().load(((TileElement)tileMapping
									.getDecorations().get((int) decorationValue)).getName()+".obj", this.plainModelOptions);
						}
						
						if(((TileElement) tileMapping.getDecorations().get((int) decorationValue)).isEnd()){
							settings.setEndColumn(column);
						}
						
						MeshSurface decoration = new MeshSurface(model);
						decorationCache.put((int) decorationValue, decoration);
						result.sprites[c] = decoration;
						
					} else {
						result.sprites[c] = null; // decoration value not in the tile mapping
						// Logs a missing decoration but keeps loading; the slot stays null.
						Log.e("birdie", "Decoration = NULL CAUSA ERROR");
					}
				}
			}	
		}
		
		return result;
	}
	
	/**
	 * Returns null for ids that are not in the character registry or have no case here. The fruit,
	 * mushroom and barrel pickups add to itemCount, and the others do not.
	 */
	private Entity createEntity(int id, GameState gameState, Bird bird, TileWorld world) {
		MovingEntity result = null;
		
		if (tileMapping.getCharacters().containsKey(id)) {
			switch (id) {
			case 3:
				result = new ShieldPickup(engine,gameState);
				break;
			case 4:
				result = new SpeedPickup(engine,gameState);
				break;
			case 5:
				result = new LifePickup(engine,gameState);
				break;
			case 0:
				result= new EnergyPickup(engine);
				break;
			case 1:
				result= new BarrelPickup(engine,gameState);
				itemCount++;
				break;
			case 6:
				result= new ModelPickup(engine, gameState, "seta.obj");
				itemCount++;
				break;
			case 8:
				result= new ModelPickup(engine, gameState, "manzana_verde.obj");
				itemCount++;
				break;
			case 7:
				result= new ModelPickup(engine, gameState, "manzana_roja.obj");
				itemCount++;
				break;
			case 9:
				result= new ModelPickup(engine, gameState, "platano.obj");
				itemCount++;
				break;
			case 10:
				result= new ModelPickup(engine, gameState, "sandia.obj");
				itemCount++;
				break;
			case 2:
				result = new BeeSwarm(engine);
				break;
			case 13:
				result = new PairedEnemy(engine, world, bird, 0);
				break;
			case 15:
				result = new PairedEnemy(engine, world, bird, 1);
				break;
			case 11:
				result = new Honeycomb(engine);
				break;
			case 12:
				// This pickup carries its own point light, which is added to the world's lights
				// before the pickup is built.
				PointLight light = new PointLight();
				light.setColor(1.0f, 1.0f, 1.0f);
				light.setIntensity(1.5f);
				light.setRange(3.0f);
				world.addLight(light);
				result = new ChickenPickup(engine, gameState,light);
				break;
			case 14:
				result = new SnakeEnemy(engine, bird);
				break;
			}
		}
		
		return result;
	}
	
	private void readEntities(DataInputStream inStream, GameState gameState, Bird bird, TileWorld world) throws IOException {
		
		short entityCount = inStream.readShort();
		
		for (int i = 0; i < entityCount; i++) {
			float x;
			float y;
			
			short kindID = inStream.readShort();
			
			// Two ints per entity are not used but must be read to reach the position.
			inStream.readInt();
			inStream.readInt();
			
			x = inStream.readFloat();
			y = inStream.readFloat();
			
			Entity entity = createEntity(kindID, gameState, bird, world);
			
			if (entity != null) {
				entity.setPosition(x, y, 0.0f);
				// Only non-moving entities get a fixed +x facing, so a moving entity keeps its own
				// direction.
				if(!(entity instanceof MovingEntity)){
					entity.setDirection(1.0f, 0.0f, 0.0f);
				}
				world.addEntity(entity);
			}
		}
	}
	
	/**
	 * The column's tile count is a signed byte, so a count above 127 is negative and throws
	 * NegativeArraySizeException.
	 */
	private void readColumn(int layer, int column, DataInputStream inStream, Tile[][][] cells, LevelSettings settings) throws IOException {
		byte count = inStream.readByte();
		Tile[] columnTiles = new Tile[count];
		
		for (int i = 0; i < count; i++) {
			columnTiles[i] = readCell(inStream, settings, column);
		}
		
		cells[layer][column] = columnTiles;
	}
	
	/**
	 * With 20 counted items: bronze 15, silver 18, gold 20. The casts truncate, so 3 items give
	 * 2 and 2.
	 */
	private void applyLevelLimits(LevelSettings settings, int totalItems) {
		float bronzeRatio = 0.75f;
		float silverRatio  = 0.9f;
		
		int bronzeThreshold = (int) (totalItems * bronzeRatio);
		int silverThreshold = (int) (totalItems * silverRatio);
		
		settings.setBronzeThreshold(bronzeThreshold);
		settings.setSilverThreshold(silverThreshold);
		settings.setGoldThreshold(totalItems);
	}

	private void readLevel(DataInputStream inStream, GameState gameState, Bird bird, TileWorld world, LevelSettings settings) throws IOException {
		Tile[][][] cells = readLevelHeader(inStream, settings);
		readCells(inStream, cells, settings);
		
		world.setTiles(cells);
		
		// Objects
		
		readEntities(inStream, gameState, bird, world);
		// This must run after readEntities, because itemCount is only complete once every entity
		// has been created.
		applyLevelLimits(settings, this.itemCount);
	}

	/**
	 * The file stores layers from last to first, and columns in increasing order inside each layer;
	 * this loop order must match the file.
	 */
	private void readCells(DataInputStream inStream, Tile[][][] cells, LevelSettings settings) throws IOException {
		int layers = cells.length;
		int columns = cells[0].length;
		
		// COLUMNS
		for (int layer = layers - 1; layer >= 0; layer--) {		
			for (int column = 0; column < columns; column++) {
				readColumn(layer, column, inStream, cells, settings);
			}
		}
	}
	
	private boolean containsKeyword(String source){
		
		boolean found = false;
		for(int i=0;i<TYPE_KEYWORDS.length;i++){
			
			// A case-sensitive substring test, so "trees" matches "tree".
			if(source.contains(TYPE_KEYWORDS[i])){
				found = true;
				break;
			}
		}
		return found;
	}
	
	private Tile[][][] readLevelHeader(DataInputStream inStream, LevelSettings settings) throws IOException {
		inStream.readUTF();
		String introText = inStream.readUTF();
		
		byte startDayTime = inStream.readByte();
		byte endDayTime = inStream.readByte();
		// Header fields are read in file order, and the unused shorts and strings are read only to
		// skip them.
		inStream.readShort();
		
		short requiredCount = inStream.readShort();
		
		float goldTime = inStream.readFloat();
		float silverTime = inStream.readFloat();
		float bronzeTime = inStream.readFloat();
		// The layers byte is signed, so a value of 128 or more becomes negative and newInstance
		// throws.
		byte layers = inStream.readByte();
		short columns = inStream.readShort();
		inStream.readShort();
		
		settings.setStartDayTime(startDayTime);
		settings.setEndDayTime(endDayTime);
		
		// A day time of 3 at the start or the end gives the night sky.
		if(startDayTime == 3 || endDayTime == 3){
			settings.setDaySky(false);
		}else{
			settings.setDaySky(true);
		}
		
		settings.setRequiredCount(requiredCount);
		settings.setIntroText(introText);
		settings.setWidth((int)columns);
		// This is the default end column, five less than the column count; end-marker decorations
		// read later overwrite it.
		settings.setEndColumn((int)columns-5);
		settings.setGoldTime(goldTime);
		settings.setSilverTime(silverTime);
		settings.setBronzeTime(bronzeTime);
		
		Tile[][][] result = null;
		
		// Each [layer][column] holds that column's tiles, one per row
		result =  (Tile[][][]) Array.newInstance(Tile[].class,new int[]{layers, columns});
		
		return result;
	}

	@Override
	public void load(String levelFile, GameState gameState, Bird bird, TileWorld world, LevelSettings settings) {
		try (DataInputStream inStream = new DataInputStream(engine.getDataSourceChain().openStream("maps/"+levelFile))) {
			// Resetting here keeps an earlier level's pickups out of this level's item thresholds.
			itemCount=0;
			readLevel(inStream, gameState, bird, world, settings);
			
		} catch (IOException ioe) {
			// Read errors are only logged; the stream is closed, and world and settings may be
			// partly filled.
			Log.e("FileLevelLoader", ioe.toString());
		}
	}

}

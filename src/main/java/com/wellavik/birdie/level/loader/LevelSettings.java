package com.wellavik.birdie.level.loader;

/**
 * A plain holder for the values read from a level header and derived from it. Depth starts out as
 * width minus five and is later set to the row of the last end marker read.
 */
public class LevelSettings {
	
	private String mapName;
	private int width;
	private int depth;
	private int theme;
	private int sizeX=0;
	private int sizeY=0;
	/**
	 * The three time fields are set from the collectible count: target is 75% of it, warning is
	 * 90%, and the limit is the full count.
	 */
	private int warningTime=0;
	private int timeLimit=0;
	private int targetTime=0;
	private float originX = 0;
	private float originY = 0;
	private float originZ = 0;
	/**
	 * False only when the header gives size 3 on either axis.
	 */
	private boolean usesFloor=true;

	
	public LevelSettings() {
		
	}


	public void setOriginX(float originX) {
		this.originX = originX;
	}


	public int getTheme() {
		return theme;
	}


	public void setTheme(int theme) {
		this.theme = theme;
	}


	public void setMapName(String mapName) {
		this.mapName = mapName;
	}


	public void setUsesFloor(boolean usesFloor) {
		this.usesFloor = usesFloor;
	}


	public String getMapName() {
		return mapName;
	}


	public void setOriginY(float originY) {
		this.originY = originY;
	}


	public void setWidth(int width) {
		this.width = width;
	}


	public int getWidth() {
		return width;
	}


	public void setOriginZ(float originZ) {
		this.originZ = originZ;
	}


	public void setDepth(int depth) {
		this.depth = depth;
	}


	public int getDepth() {
		return depth;
	}


	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	}


	public int getSizeX() {
		return sizeX;
	}


	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	}


	public int getSizeY() {
		return sizeY;
	}


	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}


	public boolean isUsesFloor() {
		return usesFloor;
	}


	public void setWarningTime(int warningTime) {
		this.warningTime = warningTime;
	}


	public float getOriginX() {
		return originX;
	}


	public void setTargetTime(int targetTime) {
		this.targetTime = targetTime;
	}


	public float getOriginY() {
		return originY;
	}


	public float getOriginZ() {
		return originZ;
	}


	public int getTimeLimit() {
		return timeLimit;
	}


	public int getWarningTime() {
		return warningTime;
	}


	public int getTargetTime() {
		return targetTime;
	}


}

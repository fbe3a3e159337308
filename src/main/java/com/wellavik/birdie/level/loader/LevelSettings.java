package com.wellavik.birdie.level.loader;

/**
 * A plain holder for the values read from a level header and derived from it. The end column
 * starts out as width minus five and is later set to the column of the last end marker read.
 */
public class LevelSettings {
	
	private String introText;
	private int width;
	private int endColumn;
	private int requiredCount;
	private int startDayTime=0;
	private int endDayTime=0;
	/**
	 * The three item thresholds are set from the collectible count: bronze is 75% of it, silver is
	 * 90%, and gold is the full count.
	 */
	private int silverThreshold=0;
	private int goldThreshold=0;
	private int bronzeThreshold=0;
	private float goldTime = 0;
	private float silverTime = 0;
	private float bronzeTime = 0;
	/**
	 * False only when the header gives day time 3 at the start or the end.
	 */
	private boolean daySky=true;

	
	public LevelSettings() {
		
	}


	public void setGoldTime(float goldTime) {
		this.goldTime = goldTime;
	}


	public int getRequiredCount() {
		return requiredCount;
	}


	public void setRequiredCount(int requiredCount) {
		this.requiredCount = requiredCount;
	}


	public void setIntroText(String introText) {
		this.introText = introText;
	}


	public void setDaySky(boolean daySky) {
		this.daySky = daySky;
	}


	public String getIntroText() {
		return introText;
	}


	public void setSilverTime(float silverTime) {
		this.silverTime = silverTime;
	}


	public void setWidth(int width) {
		this.width = width;
	}


	public int getWidth() {
		return width;
	}


	public void setBronzeTime(float bronzeTime) {
		this.bronzeTime = bronzeTime;
	}


	public void setEndColumn(int endColumn) {
		this.endColumn = endColumn;
	}


	public int getEndColumn() {
		return endColumn;
	}


	public void setStartDayTime(int startDayTime) {
		this.startDayTime = startDayTime;
	}


	public int getStartDayTime() {
		return startDayTime;
	}


	public void setEndDayTime(int endDayTime) {
		this.endDayTime = endDayTime;
	}


	public int getEndDayTime() {
		return endDayTime;
	}


	public void setGoldThreshold(int goldThreshold) {
		this.goldThreshold = goldThreshold;
	}


	public boolean isDaySky() {
		return daySky;
	}


	public void setSilverThreshold(int silverThreshold) {
		this.silverThreshold = silverThreshold;
	}


	public float getGoldTime() {
		return goldTime;
	}


	public void setBronzeThreshold(int bronzeThreshold) {
		this.bronzeThreshold = bronzeThreshold;
	}


	public float getSilverTime() {
		return silverTime;
	}


	public float getBronzeTime() {
		return bronzeTime;
	}


	public int getGoldThreshold() {
		return goldThreshold;
	}


	public int getSilverThreshold() {
		return silverThreshold;
	}


	public int getBronzeThreshold() {
		return bronzeThreshold;
	}


}

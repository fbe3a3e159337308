package com.wellavik.birdie.sequence;

/**
 * One entry on a track, due at a column. The fired flag is never cleared here, so each entry
 * triggers once per track.
 */
class TriggerItem
implements Comparable {

    private ScreenSequence action;
    private float column;
    private boolean fired;

    public TriggerItem(ScreenSequence action, float column) {
        this.action = action;
        this.column = column;
        this.fired = false;
    }

    /**
     * Orders by column, ascending. Equal columns compare as 0, so the sorter decides their relative
     * order.
     */
    public int compareColumn(TriggerItem item) {
        return column < item.column ? -1 : column > item.column ? 1 : 0;
    }

    public ScreenSequence getAction() {
        return action;
    }

    public void setFired(boolean fired) {
        this.fired = fired;
    }    

    public float getColumn() {
        return column;
    }

    public boolean isFired() {
        return fired;
    }

    @Override
    public int compareTo(Object obj) {
        return compareColumn((TriggerItem) obj);
    }

}

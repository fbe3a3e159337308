package com.wellavik.birdie.sequence;

/**
 * One timed entry on a track. The fired flag is never cleared here, so each entry triggers once
 * per track.
 */
class TriggerItem
implements Comparable {

    private ScreenSequence action;
    private float time;
    private boolean fired;

    public TriggerItem(ScreenSequence action, float time) {
        this.action = action;
        this.time = time;
        this.fired = false;
    }

    /**
     * Orders by time, ascending. Equal times compare as 0, so the sorter decides their relative
     * order.
     */
    public int compareTime(TriggerItem item) {
        return time < item.time ? -1 : time > item.time ? 1 : 0;
    }

    public ScreenSequence getAction() {
        return action;
    }

    public void setFired(boolean fired) {
        this.fired = fired;
    }    

    public float getTime() {
        return time;
    }

    public boolean isFired() {
        return fired;
    }

    @Override
    public int compareTo(Object obj) {
        return compareTime((TriggerItem) obj);
    }

}

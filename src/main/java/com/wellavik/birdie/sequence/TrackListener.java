/*
 * Receives TriggerTrack events: a sequence being triggered, and a sequence finishing.
 */
package com.wellavik.birdie.sequence;

public interface TrackListener {

    public void onTrigger();

    public void onComplete();

}

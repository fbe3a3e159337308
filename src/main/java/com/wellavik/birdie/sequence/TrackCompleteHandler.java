package com.wellavik.birdie.sequence;

/**
 * Called when a sequence runs out of screens. It clears the track's current item and reports that
 * the item is complete.
 */
class TrackCompleteHandler implements CompleteListener {

    final TriggerTrack owner;

    TrackCompleteHandler(TriggerTrack track) {
        this.owner = track;
    }

    @Override
    public void onComplete() {
        owner.current = null;
        if (owner.listener != null) {
            owner.listener.onComplete();
        }
    }

}

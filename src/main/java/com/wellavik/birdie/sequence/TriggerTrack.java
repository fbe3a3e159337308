package com.wellavik.birdie.sequence;

import com.wellavik.maze.util.ObjectList;
import com.wellavik.maze.util.QuickSorter;

/**
 * Fires screen sequences once each, in column order, as the bird reaches their columns, and
 * tracks which one is showing so it can be hidden or shown again.
 */
public class TriggerTrack {

    private ObjectList items = new ObjectList(TriggerItem.class);

    private QuickSorter sorter = new QuickSorter();

    TrackListener listener = null;

    private CompleteListener completeHandler = null;

    TriggerItem current = null;

    public TriggerTrack() {
        completeHandler = new TrackCompleteHandler(this);
    }

    /**
     * At most one item fires per call, the first unfired one whose column has been reached. If
     * several come due at once, the rest fire on later calls.
     */
    public void update(float column) {
        for(int i=0; i<items.size; i++) {
            TriggerItem item = ((TriggerItem[]) items.items)[i];
            if(column >= item.getColumn()) {                
                if (!item.isFired()) {
                    item.setFired(true);
                    current = item;
                    if(listener!=null) {
                        listener.onTrigger();
                    }
                    item.getAction().restart();
                    break;
                }
            }
        }
    }

    public void setListener(TrackListener listener) {
        this.listener = listener;
    }

    /**
     * Every sequence shares one complete handler, so any sequence finishing clears current. The
     * list is re-sorted on every add so update scans in column order.
     */
    public void add(ScreenSequence sequence, float column) {
        sequence.setOnComplete(completeHandler);
        items.add(new TriggerItem(sequence, column));
        sorter.sort((TriggerItem[]) items.items, items.size);
    }

    /**
     * Does nothing before the first trigger or after the current sequence completes.
     */
    public void setActive(boolean active) {
        if (current != null) {
            current.getAction().setCurrentVisible(active);
        }
    }

}

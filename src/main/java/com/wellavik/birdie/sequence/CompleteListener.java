/*
 * Called by ScreenSequence once it has moved past its last screen.
 */
package com.wellavik.birdie.sequence;

public interface CompleteListener {

    public void onComplete();

}

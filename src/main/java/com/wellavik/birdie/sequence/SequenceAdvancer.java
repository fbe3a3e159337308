/*
 * Exit listener shared by all of a sequence's screens. Each exit advances the index and shows the
 * next screen, or completes the sequence after the last one.
 */
package com.wellavik.birdie.sequence;

class SequenceAdvancer implements ExitListener {

    final ScreenSequence sequence;

    SequenceAdvancer(ScreenSequence seq) {
        this.sequence = seq;
    }

    @Override
    public void onExit() {
        sequence.index += 1;
        sequence.showCurrent();
    }

}

/*
 * Runs show and hide requests for the activity's first page on the handler's thread, choosing the
 * action from the message's arg1 code.
 */
package com.wellavik.maze.activities;

import android.os.Handler;
import android.os.Message;

class MessageCallback implements Handler.Callback {
    final MazeActivity activity;

    MessageCallback(MazeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Any code other than MSG_HIDE shows the page, and returning true tells Handler the
        // message needs no further handling.
        if (message.arg1 == activity.pages.MSG_HIDE) {
            this.activity.pages.hidePage(0);
        } else {
            this.activity.pages.showPage(0);
        }
        
        return true;
    }
}

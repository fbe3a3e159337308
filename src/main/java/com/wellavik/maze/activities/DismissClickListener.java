/*
 * Dialog button handler that only dismisses the dialog it belongs to.
 */
package com.wellavik.maze.activities;

import android.content.DialogInterface;

class DismissClickListener  implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

/*
 * On a click, asks the adapter to recompute the checked size total and post it to the activity.
 */
package com.ralvanix.clean.jc;

import android.view.View;

class TotalUpdateClickListener implements View.OnClickListener {
    final JunkAdapter adapter;

    TotalUpdateClickListener(JunkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.refreshTotal();
    }
}

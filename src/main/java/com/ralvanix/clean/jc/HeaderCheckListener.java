package com.ralvanix.clean.jc;

import android.widget.CompoundButton;

/**
 * Keeps a group's all-checked flag in step with its header checkbox.
 */
class HeaderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final JunkAdapter adapter;
    private final int groupId;

    HeaderCheckListener(JunkAdapter adapter, int groupId) {
        this.adapter = adapter;
        this.groupId = groupId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // groupId indexes the array directly, so it must be within the array's length or this
        // throws.
        adapter.groupChecked[groupId] = isChecked;
    }
}

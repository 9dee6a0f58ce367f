package com.ralvanix.clean.jc;

import android.view.View;

import com.ralvanix.clean.jc.model.CategoryGroup;
import com.ralvanix.clean.jc.model.CleanItem;
import com.ralvanix.clean.jc.model.ItemWrapper;

/**
 * A click on a group's checkbox gives its state to every item of the group and re-posts the total.
 */
class HeaderClickListener implements View.OnClickListener {
    final JunkAdapter adapter;
    private final HeaderViewHolder holder;
    private final CategoryGroup group;

    HeaderClickListener(JunkAdapter adapter, HeaderViewHolder holder, CategoryGroup group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // Read on click, after the checkbox has toggled, so this is the new state.
        boolean checked = holder.groupCheckBox.isChecked();
        for (ItemWrapper wrapper : group.children) {
            // Every child's data must be a CleanItem, or the cast throws.
            adapter.checkedMap.put((CleanItem) wrapper.getData(), checked);
        }
        // The rows are redrawn before the total is posted again.
        adapter.notifyDataSetChanged();
        adapter.refreshTotal();
    }
}

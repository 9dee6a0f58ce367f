/*
 * Handles a checkbox change for one list row. It records the new state for its item in the
 * adapter's shared checkedMap, then recomputes the owning group's all-checked flag in groupChecked
 * and redraws the list so header checkboxes follow.
 */
package com.ralvanix.clean.jc;

import android.widget.CompoundButton;

import com.ralvanix.clean.jc.model.CategoryGroup;
import com.ralvanix.clean.jc.model.CleanItem;
import com.ralvanix.clean.jc.model.ItemWrapper;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final JunkAdapter adapter;
    private final CleanItem item;
    private final int position;

    ItemCheckListener(JunkAdapter adapter, CleanItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.checkedMap.put(item, isChecked);
        // The row position is turned into its group index through the same flat-position walk the
        // adapter uses for headers.
        int groupIndex = (int) adapter.getHeaderId(position);
        CategoryGroup tmpGroup = adapter.groups
                .get(groupIndex);
        // Only recomputes when the stored group flag differs from the new item state. For example,
        // unchecking one item in a fully checked group sets the flag false. Checking the last
        // unchecked item sets it true once the loop finds no false entry.
        if ((tmpGroup.children.size() > 0)
                && (adapter.groupChecked[groupIndex] != isChecked)) {
            boolean totalChecked = true;
            for (int k = 0; k < tmpGroup.children.size(); k++) {
                ItemWrapper itemWrapper = tmpGroup.children
                        .get(k);
                CleanItem iteminGroup = (CleanItem) (itemWrapper
                        .getData());
                Boolean isCheckedInGroup = (adapter.checkedMap
                        .get(iteminGroup));
                // Items with no entry in checkedMap yet are skipped, so they count as checked
                // here.
                if (isCheckedInGroup != null) {
                    totalChecked &= isCheckedInGroup;
                }
            }
            adapter.groupChecked[groupIndex] = totalChecked;
            adapter.notifyDataSetChanged();
        }
    }
}

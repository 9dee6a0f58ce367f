/*
 * Click handler for a row's check area. It flips the selected flag of the ScanResult stored as the
 * clicked view's tag and posts that item's label on the EventBus: a NameHolder when the item is
 * deselected, a TitleHolder when it is selected. It then redraws the list and has the activity
 * recompute the total size.
 */
package com.ralvanix.clean.memboost;

import android.view.View;

import com.ralvanix.clean.common.bean.NameHolder;
import com.ralvanix.clean.common.bean.TitleHolder;
import com.ralvanix.clean.common.model.ScanResult;

import org.greenrobot.eventbus.EventBus;

final class ItemCheckClickListener implements View.OnClickListener {
  final ProcessListAdapter owner;
  final ProcessListAdapter adapter;

  ItemCheckClickListener(ProcessListAdapter owner, ProcessListAdapter adapter) {
    this.owner = owner;
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    // The cast relies on ProcessListAdapter.getView having set the item as this view's tag.
    ScanResult result = (ScanResult)view.getTag();
    if (result.selected) {
      result.selected = false;
      EventBus.getDefault().post(new NameHolder(result.getLabel()));
    }
    else {
      result.selected = true;
      EventBus.getDefault().post(new TitleHolder(result.getLabel()));
    }
    adapter.notifyDataSetChanged();
    adapter.activity.updateTotalSize();
  }
}

/*
 * Shows scan results as an expandable sticky-header list of category groups that hold clean items.
 * setData has to run before the view is created, because onCreateView builds the adapter from
 * items. While resumed the fragment listens on EventBus; a ResultRefreshEvent scrolls to the first
 * checked item, disables the list and posts a SweepAnimationRunnable to it.
 */
package com.ralvanix.clean.jc;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvanix.clean.R;
import com.ralvanix.clean.jc.model.CategoryGroup;
import com.ralvanix.clean.jc.model.CleanItem;
import com.ralvanix.clean.jc.model.ItemWrapper;
import com.ralvanix.clean.jc.model.ResultRefreshEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class JCResultFragment extends Fragment {
    ExpandableStickyListHeadersListView listView;
    JunkAdapter adapter;
    public ArrayList<ItemWrapper> items;
    private String title;

    public void scrollToChecked() {
        int offset = 0;

        // The selection index counts children only, adding each group's child count and nothing
        // for headers; with groups of 3 and 5 children and the first checked item second in the
        // second group, it is 3 + 1 = 4.
        for (int i = 0; i < items.size(); i++) {

            CategoryGroup group = (CategoryGroup) items.get(i);
            for (int j = 0; j < group.children.size(); j++) {
                CleanItem item = (CleanItem) group.children.get(j).getData();
                Boolean c = adapter.isChecked(item);
                // isChecked may return null, which counts as unchecked.
                if (c != null && c) {
                    listView.setSelection(offset + j);
                    return;
                }
            }
            offset += group.children.size();
        }

    }

    public void setData(ArrayList<ItemWrapper> items, String title) {
        this.items = items;
        this.title = title;
    }

    public void postRefreshEvent() {
        EventBus.getDefault().post(new ResultRefreshEvent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getPackageManager();
        View view = inflater.inflate(2130903095, container, false);

        listView = (ExpandableStickyListHeadersListView) view.findViewById(R.id.listview);

        adapter = new JunkAdapter(getActivity(), items);

        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnHeaderClickListener(new HeaderToggleListener(this));
        }

        return view;
    }

    @Subscribe
    public void onEventAsnc(ResultRefreshEvent event) {
        scrollToChecked();
        // Nothing in this class enables the list again.
        listView.setEnabled(false);
        listView.post(new SweepAnimationRunnable(this));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration follows onResume and onPause, so events posted while paused are not
        // delivered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

}

/*
 * Shows five counters from a scan. Each ScanUpdateEvent, posted by postScanEvent, makes the
 * fragment post a TextUpdateRunnable for each label, pairing label i with group i of items. It
 * listens from onResume to onStop, and setRetainInstance keeps the instance and its items across
 * configuration changes.
 */
package com.ralvanix.clean.jc;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.jc.model.CategoryGroup;
import com.ralvanix.clean.jc.model.ItemWrapper;
import com.ralvanix.clean.jc.model.ScanUpdateEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JCScanFragment extends Fragment {
    private View rootView;
    /**
     * bindLabels fixes the index order, which must match the group order in items.
     */
    private TextView[] labels = new TextView[5];
    private ArrayList<ItemWrapper> items;

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    public JCScanFragment() {

    }

    static void postScanEvent() {
        ScanUpdateEvent event = new ScanUpdateEvent();
        EventBus.getDefault().post(event);
    }

    private void bindLabels() {

        labels[0] = (TextView) findView(R.id.act_num);
        labels[1] = (TextView) findView(R.id.empty_num);
        labels[2] = (TextView) findView(R.id.thin_num);
        labels[3] = (TextView) findView(R.id.sys_num);
        labels[4] = (TextView) findView(R.id.invalid_num);
    }

    public void setItems(ArrayList<ItemWrapper> items) {
        this.items = items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        rootView = inflater.inflate(2130903094, container, false);
        bindLabels();
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScanUpdateEvent event) {
        // Until setItems is called, items is null and updates are skipped.
        if (items != null) {
            for (int i = 0; i < labels.length; i++) {
                TextView view = labels[i];

                // With only three groups, labels 3 and 4 get no update because the loop returns at
                // index 3.
                if (items.size() <= i) {
                    return;
                }
                CategoryGroup group = (CategoryGroup) items.get(i);

                // Posting to the label defers the text change to that view's message queue.
                view.post(new TextUpdateRunnable(this, view, group));
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop rather than onPause keeps updates arriving while the fragment is
        // paused but still visible.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}

/*
 * Runs the sweep-away animation for checked rows. It walks every group's children in the fragment,
 * posts an ItemCheckEvent with action 1 for each checked item, and collects the distinct row views
 * currently bound to those items. It then animates those views sliding left one after another.
 * SweepUpdateListener drives the per-frame offsets and calls onSweepComplete at the end, which
 * posts the activity's finish.
 */
package com.ralvanix.clean.jc;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.ralvanix.clean.jc.model.CategoryGroup;
import com.ralvanix.clean.jc.model.CleanItem;
import com.ralvanix.clean.jc.model.ItemCheckEvent;
import com.ralvanix.clean.jc.model.ItemWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

class SweepAnimationRunnable implements Runnable {
    final JCResultFragment fragment;

    SweepAnimationRunnable(JCResultFragment fragment) {
        this.fragment = fragment;
    }

    final void onSweepComplete() {
        JunkCollectionActivity.postFinishActivity();
    }

    private void buildSweepAnimation() {
        ArrayList views = new ArrayList();

        for (int i = 0; i < fragment.items.size(); i++) {
            CategoryGroup item = (CategoryGroup) fragment.items
                    .get(i);
            for (int j = 0; j < item.children.size(); j++) {
                ItemWrapper child = item.children
                        .get(j);
                CleanItem ci = (CleanItem) child.getData();

                Boolean checked = fragment.adapter.isChecked(ci);
                if (checked != null && checked) {

                    ItemCheckEvent ice = new ItemCheckEvent();
                    ice.setAction(1);
                    ice.setEntry(child);
                    EventBus.getDefault().post(ice);
                    // Checked items with no bound row view still get the event, but nothing is
                    // animated for them.
                    View v = fragment.adapter.getViewForItem(ci);
                    if (v != null) {
                        if (!views.contains(v)) {
                            views.add(v);
                        }
                    }
                }

            }
        }

        int width = fragment.getActivity().getWindowManager()
                .getDefaultDisplay().getWidth();
        // Example: width 1080 and 3 views give 1080 + 2 × 200 = 1480, so the last view, which
        // starts 400 px late, still travels a full screen width.
        final int totalDistance = width + (views.size() - 1) * 200;
        final ValueAnimator anim = ValueAnimator.ofInt(new int[] { 0,
                totalDistance });
        anim.addUpdateListener(new SweepUpdateListener(this, views,
                totalDistance, anim));
        // Float division. Example: width 1080 and 3 views give 100000 / 1080 × 3 + 500 ≈ 777.8,
        // cast to 777 ms. With no views, the duration is 500 ms and the end value is width − 200.
        anim.setDuration((long) (100000f / width
                * views.size() + 500f));
        anim.start();
    }

    @Override
    public void run() {
        buildSweepAnimation();
    }
}

package com.ralvanix.clean.jc;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * A header click flips the selection state of the group whose header id was clicked.
 */
class ItemCheckListener implements StickyListHeadersListView.OnHeaderClickListener {
    final JCResultFragment fragment;

    ItemCheckListener(JCResultFragment tList) {
        fragment = tList;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View v, int position, long id,
            boolean checked) {
        // c tests the id; b and a apply the two opposite changes. Which one is which is defined by
        // the list view.
        if (!fragment.listView.c(id)) {
            fragment.listView.b(id);
        } else {
            fragment.listView.a(id);
        }

    }
}

/*
 * Toggles a sticky list header section when its header is tapped. An expanded section collapses,
 * and a collapsed one expands. It acts on the fragment's list view using the header id the library
 * passes in, which is the adapter's getHeaderId group index.
 */
package com.ralvanix.clean.jc;

import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

class HeaderToggleListener implements StickyListHeadersListView.OnHeaderClickListener {
    final JCResultFragment fragment;

    HeaderToggleListener(JCResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View v, int position, long id,
            boolean checked) {
        if (!fragment.listView.isHeaderCollapsed(id)) {
            fragment.listView.collapse(id);
        } else {
            fragment.listView.expand(id);
        }

    }
}

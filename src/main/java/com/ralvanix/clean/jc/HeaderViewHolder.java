/*
 * Inflates the group header layout through the owning adapter's context and keeps its title,
 * summary and checkbox views for reuse. All three stay null until createView runs.
 */
package com.ralvanix.clean.jc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvanix.clean.R;

/**
 * Caches one group header's child views.
 */
class HeaderViewHolder {
    TextView titleView;
    TextView summaryView;
    CheckBox groupCheckBox;
    final JunkAdapter owner;

    HeaderViewHolder(JunkAdapter owner) {
        this.owner = owner;
    }

    View createView(ViewGroup parent) {
        // With the parent given but attach false, the layout's own parameters apply while the
        // adapter decides where the view goes.
        View view = LayoutInflater.from(owner.context).inflate(R.layout.jc_group_header, parent, false);
        titleView = (TextView) view.findViewById(R.id.jc_header_title);
        summaryView = (TextView) view.findViewById(R.id.jc_header_summary);
        groupCheckBox = (CheckBox) view.findViewById(R.id.jc_header_check);
        return view;
    }
}

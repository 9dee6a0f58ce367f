/*
 * Inflates one junk row through the owning adapter's context and keeps its icon, name, size and
 * checkbox views. All four stay null until inflate runs, so it has to run before the holder is
 * bound.
 */
package com.ralvanix.clean.jc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.clean.R;

/**
 * Caches one junk row's child views.
 */
class ItemViewHolder {
    ImageView iconView;
    TextView nameView;
    TextView sizeView;
    CheckBox itemCheckBox;
    final JunkAdapter owner;

    ItemViewHolder(JunkAdapter owner) {
        this.owner = owner;
    }

    View inflate(ViewGroup parent) {
        // With the parent given but attach false, the row keeps its layout parameters and the list
        // attaches it.
        View view = LayoutInflater.from(owner.context).inflate(R.layout.jc_item, parent, false);
        iconView = (ImageView) view.findViewById(R.id.jc_item_icon);
        nameView = (TextView) view.findViewById(R.id.jc_item_name);
        sizeView = (TextView) view.findViewById(R.id.jc_item_size);
        itemCheckBox = (CheckBox) view.findViewById(R.id.jc_item_check);
        return view;
    }
}

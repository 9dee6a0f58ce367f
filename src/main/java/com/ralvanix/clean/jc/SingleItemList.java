/*
 * An ArrayList of item wrappers that starts with exactly one element, the wrapper passed in, and
 * keeps an activity reference.
 */
package com.ralvanix.clean.jc;

import java.util.ArrayList;

import com.ralvanix.clean.jc.model.ItemWrapper;

final class SingleItemList extends ArrayList<ItemWrapper> {
    final JunkCollectionActivity activity;

    SingleItemList(JunkCollectionActivity activity, ItemWrapper wrapper) {
        this.activity = activity;
        add(wrapper);
    }
}

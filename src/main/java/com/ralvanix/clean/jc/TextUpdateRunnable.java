/*
 * When run, refreshes a group summary TextView. The text currently shown is fed to
 * TextFormatter.formatGroupText with the group and the fragment's activity, and the result
 * replaces it.
 */
package com.ralvanix.clean.jc;

import android.widget.TextView;

import com.ralvanix.clean.common.util.TextFormatter;
import com.ralvanix.clean.jc.model.CategoryGroup;

class TextUpdateRunnable implements Runnable {
    final JCScanFragment fragment;
    private final TextView textView;
    private final CategoryGroup item;

    TextUpdateRunnable(JCScanFragment fragment, TextView textView, CategoryGroup group) {
        this.fragment = fragment;
        this.textView = textView;
        this.item = group;
    }

    @Override
    public void run() {
        String origText = textView.getText().toString();
        String newText = TextFormatter.formatGroupText(item, origText,
                fragment.getActivity());
        textView.setText(newText);
    }
}

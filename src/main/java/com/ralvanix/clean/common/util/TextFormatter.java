package com.ralvanix.clean.common.util;

import android.content.Context;

import com.ralvanix.clean.jc.model.CategoryGroup;

public class TextFormatter {
    /** The group's size once it has one or is done; until then the text shown stays. */
    public static String formatGroupText(CategoryGroup group, String text, Context context) {
        long size = group.getTotalSize();
        // A loaded group of size zero still shows the formatted zero instead of the text passed
        // in.
        return size > 0 || group.loaded ? SizeFormatter.format(size) : text;
    }
}

/*
 * Collects the content view and a position, then at build time reads the sub-button size in pixels
 * and picks the background drawable from the position.
 */
package com.ralvanix.clean.floating;

import android.content.Context;
import android.view.View;

import com.ralvanix.clean.R;

/**
 * Builds SubButtons of the default size; position 3 gives the dark background, others the light.
 */
public class SubButtonBuilder {
    private final Context context;
    private View content;
    /**
     * Stays 0 when setPosition is never called, which gives the light drawable.
     */
    private int position;

    public SubButtonBuilder(Context context) {
        this.context = context;
    }

    public SubButtonBuilder setContent(View content) {
        this.content = content;
        return this;
    }

    public SubButtonBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    public SubButton build() {
        // Read on each build and converted to pixels for the device's density.
        int size = context.getResources().getDimensionPixelSize(R.dimen.sub_button_size);
        int background = position == 3 ? R.drawable.sub_button_dark : R.drawable.sub_button_light;
        return new SubButton(context, size, background, content);
    }
}

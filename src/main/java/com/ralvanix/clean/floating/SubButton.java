/*
 * A clickable square FrameLayout with a background drawable. The optional content view fills it,
 * inset by a fifth of the size on each side.
 */
package com.ralvanix.clean.floating;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A round sub-button of the radial menu holding one content view.
 */
public class SubButton extends FrameLayout {

    SubButton(Context context, int size, int background, View content) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(size, size));
        setBackgroundResource(background);
        setClickable(true);
        if (content != null) {
            // Size 60 gives a margin of 12, which leaves a 36-pixel square for the content.
            int margin = size / 5;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.setMargins(margin, margin, margin, margin);
            // Taps on the content then reach the button itself.
            content.setClickable(false);
            addView(content, params);
        }
    }
}

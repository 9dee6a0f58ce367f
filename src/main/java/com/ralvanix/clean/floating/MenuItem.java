package com.ralvanix.clean.floating;

import android.view.View;

/**
 * One sub-button of the radial menu; x and y are its top-left corner on screen when open.
 */
public class MenuItem {
    /**
     * Written by RadialMenu on each open and stale until then.
     */
    public int x;
    public int y;
    /**
     * Layout size in pixels, used for placement and for the overlay bounds.
     */
    public int width;
    public int height;
    public View view;

    public MenuItem(View view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }
}

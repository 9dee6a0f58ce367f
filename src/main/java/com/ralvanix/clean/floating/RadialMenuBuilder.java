package com.ralvanix.clean.floating;

import android.content.Context;
import android.view.View;

import com.ralvanix.clean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a RadialMenu shown in overlay windows, with the ExpandCollapseAnimator and the default
 * radius.
 */
public class RadialMenuBuilder {
    private final Context context;
    private final List<MenuItem> items = new ArrayList<MenuItem>();
    /**
     * Degrees. The default of 180 to 270 fans items from the left of the button up to above it.
     */
    private int startAngle = 180;
    private int endAngle = 270;
    private View mainButton;

    /**
     * The menu always lives in overlay windows; systemOverlay is kept for the callers' form.
     */
    public RadialMenuBuilder(Context context, boolean systemOverlay) {
        this.context = context;
    }

    public RadialMenuBuilder addSubButton(View view, int width, int height) {
        items.add(new MenuItem(view, width, height));
        return this;
    }

    public RadialMenuBuilder setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        return this;
    }

    public RadialMenuBuilder setEndAngle(int endAngle) {
        this.endAngle = endAngle;
        return this;
    }

    public RadialMenuBuilder setMainButton(View mainButton) {
        this.mainButton = mainButton;
        return this;
    }

    public RadialMenu build() {
        // Radius in pixels, read from the dimension resource at build time.
        int radius = context.getResources().getDimensionPixelSize(R.dimen.radial_menu_radius);
        // The same items list is handed over, so later addSubButton calls still change the built
        // menu. setMainButton must have run, because a null button throws in the RadialMenu
        // constructor.
        return new RadialMenu(context, mainButton, startAngle, endAngle, radius, items, new ExpandCollapseAnimator());
    }
}

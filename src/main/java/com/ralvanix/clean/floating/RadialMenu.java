/*
 * Lays out sub-buttons on an arc of the given radius around the main button and shows them in one
 * overlay window sized to hold the button and every item. open computes the positions, attaches or
 * resizes the overlay and adds the item views. It then either places them at once or stacks them
 * on the button's centre for the animator to expand. close either hands the items to collapse or
 * removes the overlay directly. Items sit at margins relative to the overlay's screen origin, so
 * placeItem needs the overlayParams that attachOverlay sets.
 */
package com.ralvanix.clean.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Sub-buttons fanned out on an arc around the main button, shown in an overlay window that spans
 * the button and the arc. A tap on the main button (or the overlay) opens or closes it.
 */
public class RadialMenu implements View.OnClickListener {
    private final Context context;
    private final View mainButton;
    private final int startAngle;
    private final int endAngle;
    private final int radius;
    private final List<MenuItem> items;
    private final BaseMenuAnimator animator;
    private final WindowManager windowManager;
    private FrameLayout overlay;
    private WindowManager.LayoutParams overlayParams;
    private boolean open;

    RadialMenu(Context context, View mainButton, int startAngle, int endAngle, int radius, List<MenuItem> items, BaseMenuAnimator animator) {
        this.context = context;
        this.mainButton = mainButton;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radius = radius;
        this.items = items;
        this.animator = animator;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Links the animator back to this menu; expand and collapse throw if this link is missing.
        animator.setMenu(this);
        mainButton.setOnClickListener(this);
    }

    public List<MenuItem> getItems() {
        return items;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public void onClick(View v) {
        toggle(true);
    }

    public void toggle(boolean animated) {
        if (open) {
            close(animated);
        } else {
            open(animated);
        }
    }

    public void open(boolean animated) {
        // A tap while an expand or collapse is still running does nothing and leaves the state as
        // it was.
        if (animator.isAnimating()) {
            return;
        }
        Point center = calculateItemPositions();
        attachOverlay(center);
        for (MenuItem item : items) {
            // Top-left gravity makes the margins set by placeItem plain offsets from the overlay's
            // corner.
            overlay.addView(item.view, new FrameLayout.LayoutParams(item.width, item.height, Gravity.TOP | Gravity.LEFT));
            if (animated) {
                // Animated items start centred on the button: with centre (500,800) a 40x40 item
                // goes to (480,780), and the animator moves it out from there.
                placeItem(item, center.x - item.width / 2, center.y - item.height / 2);
            } else {
                placeItem(item, item.x, item.y);
            }
        }
        if (animated) {
            animator.expand(center);
        }
        // Set while the expand may still be running, so the next toggle calls close, which waits
        // out the animation.
        open = true;
    }

    public void close(boolean animated) {
        if (animated) {
            if (animator.isAnimating()) {
                return;
            }
            // The overlay is not removed here; removeItemView drops it once its last item view is
            // gone.
            animator.collapse(getActionViewCenter());
        } else if (overlay != null) {
            // Without animation the views and the window go at once, and the reference is cleared
            // so the next open adds a fresh window.
            overlay.removeAllViews();
            windowManager.removeView(overlay);
            overlay = null;
        }
        open = false;
    }

    /**
     * Centre of the main button in screen coordinates.
     */
    public Point getActionViewCenter() {
        int[] location = new int[2];
        mainButton.getLocationOnScreen(location);
        // Halves use integer division: a 75-pixel-wide button at x=100 gives a centre x of 137.
        return new Point(location[0] + mainButton.getWidth() / 2, location[1] + mainButton.getHeight() / 2);
    }

    void placeItem(MenuItem item, int x, int y) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.view.getLayoutParams();
        // Screen position minus the overlay's origin: an item at (300,500) in an overlay at
        // (250,420) gets margins (50,80).
        params.setMargins(x - overlayParams.x, y - overlayParams.y, 0, 0);
        item.view.setLayoutParams(params);
    }

    void removeItemView(MenuItem item) {
        // Nothing to do when a non-animated close has already taken the overlay away.
        if (overlay == null) {
            return;
        }
        overlay.removeView(item.view);
        // The last item view to leave takes the overlay window with it.
        if (overlay.getChildCount() == 0) {
            windowManager.removeView(overlay);
            overlay = null;
        }
    }

    private Point calculateItemPositions() {
        Point center = getActionViewCenter();
        int count = items.size();
        int arc = endAngle - startAngle;
        // A full circle uses count steps so the last item does not land on the first; a partial
        // arc uses count-1 so items sit on both ends. With 180 to 270 and 4 items the angles are
        // 180, 210, 240 and 270.
        int divisions = (Math.abs(arc) >= 360 || count <= 1) ? count : count - 1;
        for (int i = 0; i < count; i++) {
            double angle = Math.toRadians(startAngle + (double) arc * i / Math.max(divisions, 1));
            MenuItem item = items.get(i);
            // Screen y grows downward, so 270 degrees puts an item straight above the centre and
            // 180 puts it to the left; the int cast truncates toward zero.
            item.x = center.x + (int) (radius * Math.cos(angle)) - item.width / 2;
            item.y = center.y + (int) (radius * Math.sin(angle)) - item.height / 2;
        }
        return center;
    }

    private void attachOverlay(Point center) {
        // The bounds start as the main button's box and grow to hold every item, so the overlay
        // spans the whole fan.
        int left = center.x - mainButton.getWidth() / 2, top = center.y - mainButton.getHeight() / 2;
        int right = left + mainButton.getWidth(), bottom = top + mainButton.getHeight();
        for (MenuItem item : items) {
            left = Math.min(left, item.x);
            top = Math.min(top, item.y);
            right = Math.max(right, item.x + item.width);
            bottom = Math.max(bottom, item.y + item.height);
        }
        // Not focusable, so key input stays with the app below; no-limits lets the window reach
        // past the screen edges when the fan does.
        overlayParams = new WindowManager.LayoutParams(right - left, bottom - top,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        overlayParams.gravity = Gravity.TOP | Gravity.LEFT;
        overlayParams.x = left;
        overlayParams.y = top;
        // When an animated close has not yet removed the window, a reopen resizes the existing
        // overlay instead of adding a second one.
        if (overlay == null) {
            overlay = new FrameLayout(context);
            // A tap on the overlay outside the items also toggles the menu, closing it.
            overlay.setOnClickListener(this);
            windowManager.addView(overlay, overlayParams);
        } else {
            windowManager.updateViewLayout(overlay, overlayParams);
        }
    }
}

/*
 * Draggable floating button that lives either as its own system overlay window or inside an
 * Activity's content view, chosen once by systemOverlay at construction. The constructor sizes the
 * snapping zones from the display, applies gravity, sets a background, attaches an optional
 * content view and adds the button to its window. After that, onTouchEvent drives all movement
 * through moveTo: dragging follows the finger, and on release the button snaps to the nearer side
 * edge, pulled into a top or bottom band when released near those ends. A release without movement
 * is delivered as a click, and the status bar height is cached statically for all instances.
 */
package com.ralvanix.clean.floating;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralvanix.clean.R;
import com.ralvanix.clean.main.CleanApplication;

public class FloatingActionButton extends FrameLayout {

    /**
     * Cached across instances; 0 means not yet read, so a failed lookup leaves it 0 and
     * getStatusBarHeight tries again on its next call.
     */
    private static int statusBarHeight;

    private int screenWidth;
    /**
     * Display height minus status bar height, the vertical range onTouchEvent measures releases
     * against.
     */
    private int usableHeight;
    /**
     * A quarter of usableHeight, using integer division before widening; a usableHeight of 1850
     * gives 462. Releases within this distance of the top or bottom go to the top or bottom band.
     */
    private float edgeMargin;
    /**
     * Set only on ACTION_UP, so it stays false until the first release.
     */
    private boolean onLeftEdge;

    /**
     * Built from createDefaultParams, separate from the rootParams passed to addToWindow; moveTo
     * hands this object to updateViewLayout, so from the first move on the window uses its
     * TOP|LEFT gravity and the x/y written here.
     */
    private WindowManager.LayoutParams windowParams;
    private WindowManager windowManager;
    private boolean systemOverlay;
    private View contentView;

    /**
     * Finger offset inside the button at ACTION_DOWN, subtracted from raw positions so the point
     * under the finger stays put while dragging.
     */
    private float downLocalX;
    private float downLocalY;

    /**
     * Raw touch position at ACTION_DOWN with the status bar removed from Y, compared on ACTION_UP
     * to detect a click.
     */
    private float downRawX;
    private float downRawY;

    /**
     * Latest raw touch position with the status bar removed; it is updated on DOWN and MOVE and
     * read on UP to pick the snap target.
     */
    private float touchRawX;
    private float touchRawY;

    public FloatingActionButton(Context context, ViewGroup.LayoutParams rootParams, int iconStyle, Drawable background, int gravity, View contentView,
            LayoutParams contentParams, boolean systemOverlay) {
        super(context);
        this.systemOverlay = systemOverlay;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowParams = FabBuilder.createDefaultParams(context);

        // screen size used to snap the button to an edge
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.usableHeight = getResources().getDisplayMetrics().heightPixels - getStatusBarHeight();
        this.edgeMargin = usableHeight / 4;

        // a button that is not a system overlay needs an Activity context
        if (!systemOverlay) {
            if (!(context instanceof Activity)) {
                throw new RuntimeException("Given context must be an instance of Activity, since this FAB is not a systemOverlay.");
            }
        }

        // apply layout setup and show as specified
        applyGravity(gravity, rootParams);

        // Both switch branches load launcher_fab_background, so any iconStyle gives the same
        // default when background is null.
        if (background == null) {
            switch (iconStyle) {
            case 0:
                background = context.getResources().getDrawable(R.drawable.launcher_fab_background);
                break;
            default:
                background = context.getResources().getDrawable(R.drawable.launcher_fab_background);
            }
        }
        // Calls the private Drawable overload below, not View.setBackgroundResource(int).
        setBackgroundResource(background);

        // apply content view if any
        if (contentView != null) {
            this.contentView = contentView;
            attachContent(contentView, contentParams);
        }

        setClickable(true);

        // finally, add this FAB to the correct window
        addToWindow(rootParams);
    }

    /**
     * In overlay mode, x and y are window coordinates written into windowParams and pushed through
     * updateViewLayout; otherwise setX/setY place the button within its parent.
     */
    private void moveTo(int x, int y) {
        // move this FAB to the given position on the screen
        if (!systemOverlay) {
            // a button inside the activity's content view is not a window of its own
            setX(x);
            setY(y);
            return;
        }
        // updateViewLayout needs the view already added through the window manager, which the
        // constructor does before any touch can arrive.
        windowParams.x = x;
        windowParams.y = y;
        windowManager.updateViewLayout(this, windowParams);
    }

    /**
     * Reads the platform's internal status_bar_height dimension by reflection and converts it to
     * pixels. Any exception is printed and the height stays 0, so callers then treat the whole
     * display as usable.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                int x = (Integer) c.getField("status_bar_height").get(obj);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusBarHeight;
    }

    /**
     * Uses setBackground on API 16 and up and the older setBackgroundDrawable below it, both with
     * the same Drawable.
     */
    @SuppressLint("NewApi")
    private void setBackgroundResource(Drawable background) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // for jellyBean and up
            setBackground(background);
        } else {
            // for before jellyBean
            setBackgroundDrawable(background);
        }
    }

    /*
     * public API
     */

    public void applyGravity(int gravity, ViewGroup.LayoutParams rootParams) {
        // Without SYSTEM_ALERT_WINDOW granted, this returns before touching rootParams, so neither
        // gravity nor layout params are applied, for overlay and in-activity buttons alike.
        boolean hasPermission = this.hasPermission(Manifest.permission.SYSTEM_ALERT_WINDOW);
        if (!hasPermission)
            return;
        int grav;
        // Codes 1 to 3 and 5 to 8 map to positions around the screen, while 4, 0 and any other
        // value fall to BOTTOM|RIGHT; for example, WindowService passes 3, giving
        // RIGHT|CENTER_VERTICAL.
        switch (gravity) {
        case 1:
            grav = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            break;
        case 2:
            grav = Gravity.TOP | Gravity.RIGHT;
            break;
        case 3:
            grav = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            break;
        case 5:
            grav = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            break;
        case 6:
            grav = Gravity.BOTTOM | Gravity.LEFT;
            break;
        case 7:
            grav = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            break;
        case 8:
            grav = Gravity.TOP | Gravity.LEFT;
            break;
        default:
            grav = Gravity.BOTTOM | Gravity.RIGHT;
        }

        // The cast must match the mode, FrameLayout params inside an activity and WindowManager
        // params for an overlay, and a mismatch is rethrown naming the expected type. A null
        // rootParams passes the cast and fails on the gravity assignment instead.
        if (!systemOverlay)
            try {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootParams;
                params.gravity = grav;
                this.setLayoutParams(params);
            } catch (ClassCastException cce) {
                throw new ClassCastException("layoutParams must be an instance of FrameLayout.LayoutParams, since this FAB is not a systemOverlay");
            }
        else
            try {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) rootParams;
                params.gravity = grav;
                this.setLayoutParams(params);
            } catch (ClassCastException cce) {
                throw new ClassCastException("layoutParams must be an instance of WindowManager.LayoutParams, since this FAB is a systemOverlay");
            }
    }

    public void attachContent(View view, LayoutParams contentParams) {
        // add the given view to this FAB
        contentView = view;

        // create default params if there aren't any given ones
        if (contentParams == null)
            contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Gravity is forced to CENTER even when the caller supplied params with another gravity,
        // and those params are changed in place.
        contentParams.gravity = Gravity.CENTER;

        // A non-clickable child does not consume touches, so they fall through to this button's
        // onTouchEvent for dragging and click detection.
        view.setClickable(false);
        this.addView(view, contentParams);
    }

    public void addToWindow(ViewGroup.LayoutParams layoutParams) {
        if (systemOverlay) {
            // a system overlay is added through the window manager
            try {
                // A SecurityException from the window manager is rethrown with a message about
                // SYSTEM_ALERT_WINDOW, while other failures pass through unchanged.
                getWindowManager().addView(this, layoutParams);
            } catch (SecurityException e) {
                throw new SecurityException("Your application must have SYSTEM_ALERT_WINDOW permission " + "to create a system window.");
            }
        } else {
            ((ViewGroup) getActivityContentView()).addView(this, layoutParams);
        }
    }

    /**
     * Reflects the side chosen at the last release, not the current drag position.
     */
    public boolean isOnLeftEdge() {
        return onLeftEdge;
    }

    /*
     * convenient APIs
     */

    public boolean hasPermission(String permission) {
        // Checks this application's package through the static CleanApplication.appContext rather
        // than the button's own context.
        int res = CleanApplication.appContext.getPackageManager().checkPermission(permission, CleanApplication.appContext.getPackageName());
        return res == PackageManager.PERMISSION_GRANTED;
    }

    public View getActivityContentView() {
        try {
            // A non-Activity context fails the cast and is rethrown with a clearer message;
            // android.R.id.content is the frame that holds the activity's layout.
            return ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (ClassCastException cce) {
            throw new ClassCastException("Please provide an Activity context for this FloatingActionButton.");
        }
    }

    public View getContentView() {
        return contentView;
    }

    public WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-based; subtracting the status bar height puts them in the
        // same space as usableHeight and edgeMargin.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            // get initial local coordinates of touch event
            this.downLocalX = event.getX();
            this.downLocalY = event.getY();
            this.downRawX = event.getRawX();
            this.downRawY = event.getRawY() - getStatusBarHeight();

            this.touchRawX = event.getRawX();
            this.touchRawY = event.getRawY() - getStatusBarHeight();

            break;
        }
        case MotionEvent.ACTION_UP: {

            // With screenWidth 1080, a release at x 300 snaps to x 0 and sets onLeftEdge, while
            // one at x 700 snaps to 1080 minus the button width.
            if (touchRawX < (screenWidth / 2)) {
                // move to left side of screen; check if in bottom or top area
                onLeftEdge = true;
                // With usableHeight 1848 and edgeMargin 462, a release at y 200 goes to the top
                // band and one at y 1500 to the bottom band; one at y 900 keeps its height as
                // touchRawY minus downLocalY.
                if (touchRawY < edgeMargin) {
                    // move to top edge left
                    moveTo(0, (int) edgeMargin - getWidth());
                } else if (touchRawY > (usableHeight - edgeMargin)) {
                    // move to bottom edge left
                    moveTo(0, (int) (usableHeight - edgeMargin - getHeight() / 2));
                } else {
                    // only move to left edge (but keep vertical position)
                    moveTo(0, (int) (touchRawY - downLocalY));
                }
            } else {
                // here it's the same, except it's the right side of the screen
                onLeftEdge = false;
                if (touchRawY < edgeMargin) {
                    // move to top edge right
                    moveTo(screenWidth - getWidth(), (int) edgeMargin - getWidth());
                } else if (touchRawY > (usableHeight - edgeMargin)) {
                    // move to bottom edge right
                    moveTo(screenWidth - getWidth(), (int) (usableHeight - edgeMargin - getHeight() / 2));
                } else {
                    // only move to right edge (but keep vertical position)
                    moveTo(screenWidth - getWidth(), (int) (touchRawY - downLocalY));
                }
            }

            // check for click if the finger didn't move
            if (this.downRawX == this.touchRawX && this.downRawY == this.touchRawY) {
                // The comparison is exact, so any MOVE that shifts the raw position by even one
                // pixel makes the gesture a drag; the snap above still runs before the click.
                callOnClick();
            }

            break;
        }
        case MotionEvent.ACTION_MOVE: {
            // get current touch event coordinates
            this.touchRawX = event.getRawX();
            this.touchRawY = event.getRawY() - getStatusBarHeight();

            // Example: pressed at local (40, 30) with the finger now at (500, 900) after the
            // status bar offset, the button moves to (460, 870).
            moveTo((int) (this.touchRawX - this.downLocalX), (int) (this.touchRawY - this.downLocalY));

            break;
        }
        default:
            break;
        }
        // Consuming every event keeps MOVE and UP coming to this view for the whole gesture.
        return true;
    }
}

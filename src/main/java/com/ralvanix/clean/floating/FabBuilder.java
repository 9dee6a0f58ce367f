/*
 * Collects the settings for a FloatingActionButton through chained setters and passes them all to
 * its constructor in build. Unset fields keep Java defaults, which the button reads as gravity 0
 * (bottom-right), non-overlay mode, a null background and no content view. createDefaultParams
 * supplies the overlay window layout that callers use as root params and that the button also
 * keeps internally for moving itself.
 */
package com.ralvanix.clean.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralvanix.clean.R;

public class FabBuilder {

    private int iconStyle;
    private ViewGroup.LayoutParams rootParams;
    private Drawable background;
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private Context context;
    private boolean systemOverlay;
    private int gravity;

    public FabBuilder(Context context) {
        this.context = context;
    }

    public static WindowManager.LayoutParams createDefaultParams(Context context) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.fab_size);
        // A square system-alert window of fab_size pixels; FLAG_NOT_FOCUSABLE keeps key input with
        // other windows, and FLAG_NOT_TOUCH_MODAL lets touches outside the button reach the
        // windows behind it.
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(size, size, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        // Overrides the TRANSLUCENT format given to the constructor.
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The whole window is drawn at 80% opacity.
        windowParams.alpha = 0.8F;
        return windowParams;
    }

    /**
     * Each call creates a new button, and that button adds itself to a window inside its
     * constructor.
     */
    public FloatingActionButton build() {
        return new FloatingActionButton(context, rootParams, iconStyle, background, gravity, contentView, contentParams, systemOverlay);
    }

    public FabBuilder setIconStyle(int iconStyle) {
        this.iconStyle = iconStyle;
        return this;
    }

    public FabBuilder setContent(View contentView, FrameLayout.LayoutParams contentParams) {
        this.contentView = contentView;
        this.contentParams = contentParams;
        return this;
    }

    public FabBuilder setRootParams(ViewGroup.LayoutParams rootParams) {
        this.rootParams = rootParams;
        return this;
    }

    public FabBuilder setSystemOverlay(boolean systemOverlay) {
        this.systemOverlay = systemOverlay;
        return this;
    }

    public FabBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}

/*
 * Finish screen for the cooler flow that supplies CleanBaseActivity with adapter type 7, the
 * finished cooler icon and a title, and does no loading of its own.
 */
package com.ralvanix.clean.cooler;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CleanBaseActivity;

public class CoolerFinishActivity extends CleanBaseActivity {

    @Override
    public void startLoading() {

    }

    @Override
    public int getAdapterType() {
        return 7;
    }

    @Override
    public int getIconResId() {
        return R.drawable.cooler_icon_fin;
    }

    @Override
    public int getTitleResId() {
        return R.string.settings;
    }

}

/*
 * Result screen that BoostResultTask opens after a boost; it supplies the icon, a title resource
 * and adapter type 8, and loads nothing itself.
 */
package com.ralvanix.clean.auto;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CleanBaseActivity;

public class AutoCleanFinishAct extends CleanBaseActivity {
    @Override
    public int getIconResId() {
        return R.drawable.clean_result_action_bar;
    }

    @Override
    public int getTitleResId() {
        return 2131427546;
    }

    @Override
    public void startLoading() {
    }

    @Override
    public int getAdapterType() {
        return 8;
    }
}

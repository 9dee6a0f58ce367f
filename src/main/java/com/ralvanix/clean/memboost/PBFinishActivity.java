/*
 * Result screen for memory boost that gives the base activity its icon, title and adapter type and
 * stores a boost size when loading starts.
 */
package com.ralvanix.clean.memboost;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CleanBaseActivity;
import com.ralvanix.clean.main.CleanApplication;

/**
 * 内存优化结果页面
 *
 */
public class PBFinishActivity extends CleanBaseActivity {
    /**
     * The clock modulo 100 MB is added to a 10 MB base; a remainder of 52428800 stores 62914560
     * bytes, which is 60 MB.
     */
    @Override
    public void startLoading() {
        // 取值在 10MB 到 110MB 之间
        CleanApplication.instance.setLastBoostSize(
                0x100000l * 10l
                        + System.currentTimeMillis() % (0x100000l * 100l));
    }

    @Override
    public int getIconResId() {
        return R.drawable.memory_clean_icon;
    }

    @Override
    public int getTitleResId() {
        return R.string.result_boost_or;
    }

    @Override
    public int getAdapterType() {
        return 2;
    }
}

package com.ralvanix.clean.auto;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CleanBaseActivity;

public class AutoCleanFinishAct extends CleanBaseActivity {
    @Override
    public int getActionBarIcon() {
        return R.drawable.clean_result_action_bar;
    }

    @Override
    public int getTitleRes() {
        // Title resource given as a raw id.
        return 2131427546;
    }

    @Override
    public void initContent() {
    }

    @Override
    public int getResultType() {
        // Same entry type as the one AutoCleanAct saves in onCreate.
        return 8;
    }
}

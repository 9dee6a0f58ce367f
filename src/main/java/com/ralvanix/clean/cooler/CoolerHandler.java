/*
 * Main-thread handler that turns CoolerTickTask's tick numbers into UI steps: 1 and 2 swap the
 * cooler icon, and 3 starts CoolerFinishActivity and finishes the activity; any other code does
 * nothing.
 */
package com.ralvanix.clean.cooler;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralvanix.clean.R;

class CoolerHandler extends Handler {

    final CoolerActivity activity;

    CoolerHandler(CoolerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.coolerIcon.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.cooler_icon1));
            break;
        case 2:
            activity.coolerIcon.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.cooler_icon2));
            break;
        case 3:
            Intent intent = new Intent(activity, CoolerFinishActivity.class);
            long t = System.currentTimeMillis();
            // Takes the last digit of the current time in milliseconds over 10, so a time ending
            // in 7 gives "0.7" and the extra reads 0.7°C.
            String txt = String.format("%.1f", (float) (t % 10) / 10);
            intent.putExtra("size", txt + "\u00B0C");
            activity.startActivity(intent);
            activity.finish();
            break;
        }
        super.handleMessage(msg);
    }
}

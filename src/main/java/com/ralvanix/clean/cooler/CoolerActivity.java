/*
 * Screen that plays a cooling animation and, after three timer ticks, hands off to the finish
 * screen. onCreate reads the launch source, starts a looping slide animation and starts a Timer.
 * The Timer's CoolerTickTask bumps tickCount on a background thread and posts it to CoolerHandler.
 * CoolerHandler swaps the icon on ticks 1 and 2 and opens CoolerFinishActivity on tick 3.
 * tickCount, updateHandler and coolerIcon are package-visible so those two classes can reach them,
 * and onDestroy stops the timer, drops queued messages and clears the animation.
 */
package com.ralvanix.clean.cooler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CleanBaseActivity;
import com.ralvanix.clean.common.CountingActivity;
import com.ralvanix.clean.common.CountryHelper;
import com.ralvanix.clean.main.MainActivity;
import com.stats.agent.Analytics;

import java.util.HashMap;
import java.util.Timer;

public class CoolerActivity extends CountingActivity implements OnClickListener {

    private static final String logTag = CoolerActivity.class.getSimpleName();

    ImageView coolerIcon;
    Handler updateHandler;
    /**
     * Written only by the timer thread in CoolerTickTask, and its value becomes the message code;
     * ticks land 1.5 s, 3.5 s and 5.5 s after startUpdates.
     */
    int tickCount = 0;

    private ImageView animatedView;
    private LinearLayout backLayout;

    /**
     * Value of the "from" extra; null when the extra is absent, which onBackPressed treats like
     * any other unmatched source.
     */
    private String source;

    private Animation slideAnimation;

    private Timer timer;

    private CountryHelper countryProvider;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cooler_activity);
        Intent intent = getIntent();
        source = intent.getStringExtra("from");
        coolerIcon = (ImageView) findViewById(R.id.cooler_icon);
        // Starts on the third icon; CoolerHandler later replaces it with cooler_icon1 and then
        // cooler_icon2.
        coolerIcon.setImageDrawable(getResources().getDrawable(
                R.drawable.cooler_icon3));
        animatedView = (ImageView) findViewById(R.id.animated_view);
        initViews();

        countryProvider = new CountryHelper(this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("country", countryProvider.getCountry());
        Analytics.onEvent(this, "entry_cooler_activity_count", map);
        // Passes 7, the same value CoolerFinishActivity returns from getAdapterType.
        CleanBaseActivity.initAdapter(this, 7);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks before the handler is dropped below.
        if (timer != null) {
            timer.cancel();
        }
        if (updateHandler != null) {
            // Removing every queued message keeps a pending tick 3 from opening the finish screen
            // after this activity is gone, and nulling the field makes CoolerTickTask skip
            // sending.
            updateHandler.removeCallbacksAndMessages(null);
            updateHandler = null;
        }
        if (slideAnimation != null && animatedView != null) {
            animatedView.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd(logTag);
        Analytics.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Calling equals on the literal tolerates a null source; launches from a notification or
        // the desktop go back to MainActivity, with CLEAR_TOP removing activities above an
        // existing MainActivity in the task.
        if ("notification".equals(source)) {
            Intent intent = new Intent(CoolerActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if ("desktop".equals(source)) {
            Intent intent = new Intent(CoolerActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart(logTag);
        Analytics.onResume(this);
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        startSlideAnimation();

        startUpdates();
    }

    private void startSlideAnimation() {
        // Moves the view vertically from 400 px above its layout position to 200 px below over 500
        // ms, then reverses, forever, so it bounces between those two offsets.
        slideAnimation = new TranslateAnimation(0, 0, -400, +200);
        slideAnimation.setDuration(500);
        slideAnimation.setInterpolator(new DecelerateInterpolator());
        slideAnimation.setFillAfter(true);
        slideAnimation.setRepeatMode(Animation.REVERSE);
        slideAnimation.setRepeatCount(Animation.INFINITE);

        animatedView.startAnimation(slideAnimation);
    }

    private void startUpdates() {
        // Created here on the main thread, so its messages are handled on the main thread where
        // the icon may be changed.
        updateHandler = new CoolerHandler(this);
        timer = new Timer();
        // First tick after 1500 ms, then every 2000 ms, all run on the Timer's own thread.
        timer.schedule(new CoolerTickTask(this), 1500L, 2000L);
    }

}

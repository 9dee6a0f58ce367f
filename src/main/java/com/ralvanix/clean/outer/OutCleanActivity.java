/*
 * Popup shown when a package is installed or removed. It names the app and offers a junk clean. It
 * also starts loading a single Facebook native ad, and showNativeAd fills the ad panel when the
 * listener reports the load. Any button press closes the popup.
 */
package com.ralvanix.clean.outer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CountryHelper;
import com.ralvanix.clean.jc.JunkCollectionActivity;

/**
 * Popup shown over other apps when a package is installed or removed (extras isinstall "1"/"0",
 * appname, packagename), offering a junk clean, with a Facebook native ad slot.
 */
public class OutCleanActivity extends Activity implements View.OnClickListener {
    CountryHelper countryHelper;
    boolean adLoading;
    Ad nativeAd;
    int adRetryCount;
    private NativeAd loadingAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_clean);
        countryHelper = new CountryHelper(this);
        String appName = getIntent().getStringExtra("appname");
        // Falls back to the package name when the app name extra is missing or empty.
        if (TextUtils.isEmpty(appName)) {
            appName = getIntent().getStringExtra("packagename");
        }
        // Only the exact string "1" counts as an install. A missing or different extra selects the
        // uninstalled text.
        boolean installed = "1".equals(getIntent().getStringExtra("isinstall"));
        ((TextView) findViewById(R.id.out_clean_title)).setText(getString(
                installed ? R.string.out_clean_installed : R.string.out_clean_uninstalled, appName));
        findViewById(R.id.out_clean_btn).setOnClickListener(this);
        findViewById(R.id.out_clean_close).setOnClickListener(this);
        loadNextAd(0);
    }

    /** Facebook is the one source: index 0 loads it, any later index ends the retries. */
    void loadNextAd(int index) {
        // Any index above 0 means there is nothing left to try, so loading simply ends and
        // adLoading is cleared.
        if (index > 0) {
            adLoading = false;
            return;
        }
        adLoading = true;
        loadingAd = new NativeAd(this, "YOUR_FB_PLACEMENT_ID_OUTCLEAN");
        loadingAd.setAdListener(new OutCleanAdListener(this, this));
        loadingAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    void showNativeAd() {
        // The panel is filled only when nativeAd is the very object currently loading and the
        // popup is still open. An ad that arrives after finish, or one that is not the current
        // load, is ignored.
        if (nativeAd != loadingAd || isFinishing()) {
            return;
        }
        View panel = findViewById(R.id.out_clean_ad);
        ((TextView) findViewById(R.id.out_clean_ad_title)).setText(loadingAd.getAdTitle());
        ((TextView) findViewById(R.id.out_clean_ad_body)).setText(loadingAd.getAdBody());
        ((Button) findViewById(R.id.out_clean_ad_cta)).setText(loadingAd.getAdCallToAction());
        panel.setVisibility(View.VISIBLE);
        loadingAd.registerViewForInteraction(panel);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.out_clean_btn) {
            startActivity(new Intent(this, JunkCollectionActivity.class));
        }
        // Both buttons reach this line, so the clean button also closes the popup after it starts
        // the junk clean.
        finish();
    }
}

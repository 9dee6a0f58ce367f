// Stand-in for Mobvista MSDK's MvNativeHandler: a load answers on the main looper with no fill,
// or with one campaign after AdSettings.setTestAd.
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MvNativeHandler {
    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdFramesLoaded(List<Frame> frames);

        void onAdClick(Campaign campaign);
    }

    public interface NativeTrackingListener {
        boolean onInterceptDefaultLoadingDialog();

        void onShowLoading(Campaign campaign);

        void onDismissLoading(Campaign campaign);

        void onStartRedirection(Campaign campaign, String url);

        void onFinishRedirection(Campaign campaign, String url);

        void onRedirectionFailed(Campaign campaign, String url);

        void onDownloadStart(Campaign campaign);

        void onDownloadFinish(Campaign campaign);

        void onDownloadProgress(int progress);
    }

    private NativeAdListener listener;

    /**
     * Properties and context are ignored, so the unit id has no effect here.
     */
    public MvNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped, so no tracking, redirection or download callback ever fires.
     */
    public void setTrackingListener(NativeTrackingListener listener) {
    }

    public void load() {
        final String[] ad = AdSettings.testAd;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (ad != null) listener.onAdLoaded(Collections.singletonList(new Campaign(ad)), 0);
            else listener.onAdLoadError("no fill");
        });
    }

    public void registerView(View view, List<View> views, Campaign campaign) {
        for (View v : views != null ? views : Collections.singletonList(view)) {
            v.setOnClickListener(x -> {
                if (listener != null) listener.onAdClick(campaign);
            });
        }
    }
}

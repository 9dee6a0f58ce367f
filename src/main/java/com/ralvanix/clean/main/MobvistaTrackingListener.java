/*
 * Receives Mobvista click-tracking callbacks for MainActivity; every void callback has an empty
 * body, so redirection, download and loading events change nothing.
 */
package com.ralvanix.clean.main;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler.NativeTrackingListener;

class MobvistaTrackingListener
        implements NativeTrackingListener {
    final MainActivity activity;

    MobvistaTrackingListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    public void onDismissLoading(Campaign paramCampaign) {
    }

    public void onDownloadFinish(Campaign paramCampaign) {
    }

    public void onDownloadProgress(int paramInt) {
    }

    public void onDownloadStart(Campaign paramCampaign) {
    }

    public void onFinishRedirection(Campaign paramCampaign, String paramString) {
    }

    /**
     * Returning false declines to intercept the default loading dialog.
     */
    public boolean onInterceptDefaultLoadingDialog() {
        return false;
    }

    public void onRedirectionFailed(Campaign paramCampaign, String paramString) {
    }

    public void onShowLoading(Campaign paramCampaign) {
    }

    public void onStartRedirection(Campaign paramCampaign, String paramString) {
    }
}

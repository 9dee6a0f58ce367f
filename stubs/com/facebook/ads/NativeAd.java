// Stand-in for Facebook Audience Network's NativeAd (4.x API): fills only through AdSettings.setTestAd.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class NativeAd implements Ad {
    public enum MediaCacheFlag { ALL }

    public static class Image {
        final String url;
        private final int width, height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private AdListener listener;
    private String[] ad;
    private View.OnTouchListener touchListener;
    private View view;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag flag) {
        final String[] fill = AdSettings.testAd;
        AdSettings.post(() -> {
            ad = fill;
            if (listener == null) return;
            if (fill != null) listener.onAdLoaded(this);
            else listener.onError(this, new AdError());
        });
    }

    public String getAdTitle() {
        return ad == null ? null : ad[0];
    }

    public String getAdBody() {
        return ad == null ? null : ad[1];
    }

    public String getAdCallToAction() {
        // A fixed "Install" here; the Audience Network class returns the call-to-action text sent
        // with the ad.
        return ad == null ? null : "Install";
    }

    public Image getAdIcon() {
        // Fixed sizes here (icon 128 by 128, cover 1200 by 627), not the delivered image's own
        // size.
        return ad == null ? null : new Image(ad[2], 128, 128);
    }

    public Image getAdCoverImage() {
        return ad == null ? null : new Image(ad[3], 1200, 627);
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image != null && image.url != null) Picasso.with(view.getContext()).load(image.url).into(view);
    }

    public void setOnTouchListener(View.OnTouchListener l) {
        touchListener = l;
    }

    public void registerViewForInteraction(View v) {
        view = v;
        v.setOnTouchListener(touchListener);
        v.setOnClickListener(x -> {
            if (listener != null) listener.onAdClicked(this);
        });
    }

    public void unregisterView() {
        if (view == null) return;
        view.setOnTouchListener(null);
        view.setOnClickListener(null);
        view = null;
    }
}

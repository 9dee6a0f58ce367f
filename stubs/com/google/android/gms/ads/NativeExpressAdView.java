// Stand-in for Google Mobile Ads' NativeExpressAdView: a plain view that shows the test ad's
// title and body when AdSettings.setTestAd made the load fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressAdView extends FrameLayout {
    private AdListener listener;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    /**
     * Ignored; the real view needs a size before loadAd.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final String[] ad = AdSettings.testAd;
        AdSettings.answer(listener, ad != null, () -> {
            TextView text = new TextView(getContext());
            text.setText(ad[0] + "\n" + ad[1]);
            removeAllViews();
            addView(text);
        });
    }
}

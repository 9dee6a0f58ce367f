/*
 * Receives notice when an interstitial is shown and when it is closed.
 */
package com.ralvanix.clean.proto;

public interface InterstitialCallback {
    public void onDisplayed();

    public void onDismissed();
}

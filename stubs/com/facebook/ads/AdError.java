// Stand-in for Facebook Audience Network's AdError: the stand-in only fails with no fill.
package com.facebook.ads;

public class AdError {
    public int getErrorCode() {
        return 1001;
    }
}

// Stand-in for Mobvista MSDK's Campaign (one native ad).
package com.mobvista.msdk.out;

public class Campaign {
    private final String[] ad;

    Campaign(String[] ad) {
        this.ad = ad;
    }

    public String getAppName() {
        return ad[0];
    }

    public String getAppDesc() {
        return ad[1];
    }

    public String getIconUrl() {
        return ad[2];
    }

    public String getImageUrl() {
        return ad[3];
    }

    /**
     * Fixed text, not the campaign's own.
     */
    public String getAdCall() {
        return "Install";
    }
}

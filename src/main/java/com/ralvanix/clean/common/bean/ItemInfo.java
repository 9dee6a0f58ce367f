/*
 * Holds read-only display values for an item: summary, icon URL, count and title. No constructor
 * or setter here assigns them, so through this class the strings read null and the count reads
 * zero.
 */
package com.ralvanix.clean.common.bean;

public class ItemInfo {
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;

    private String summary;
    private String iconUrl;
    private int count;
    private String title;

    public final String getSummary() {
        return this.summary;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getTitle() {
        return this.title;
    }
}

/*
 * Carries the state of one scanned item: names, labels, process ids, size breakdowns, flags and
 * timing values. Most fields are public or package-private and are set directly. Only a few have
 * accessors. copy and clone both produce a field-by-field shallow duplicate through Object.clone.
 */
package com.ralvanix.clean.common.model;

import java.io.Serializable;
import java.util.Map;

public class ScanResult implements Serializable, Cloneable {
    /**
     * copy对象
     */
    public final ScanResult copy() {
        ScanResult checked = null;
        try {
            checked = (ScanResult) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        
        return checked;
    }
    
    public int junkCount;
    
    private int mode;
    
    private float ratio;
    
    public int count;
    
    /**
     * Unlike label and description, name has no default and is null until assigned.
     */
    public String name;
    
    long timestamp;
    
    String path;
    
    /**
     * Label defaults to the empty string, so getLabel is non-null unless setLabel(null) is called.
     */
    public String label = "";
    
    public boolean checkedDisabled = false;
    
    public boolean selected = false;
    
    public boolean ready = false;
    
    public String tag;
    
    boolean ignored = false;
    
    public boolean system = false;
    
    public boolean checkBoosted = false;
    
    public String processName = null;
    
    public int pid = 0;
    
    /**
     * A copy shares this same Map instance with the original, so entries put through one are
     * visible through the other.
     */
    public Map extras = null;
    
    public int uid = 0;
    
    String cpuUsage = "0";
    
    String memoryUsage = "0";
    
    String powerUsage = "0";
    
    long startTime = 0;
    
    long endTime = 0;
    
    boolean enabled = false;
    
    int stage = 0;
    
    long duration = 0;
    
    long startTimestamp = 0;
    
    long endTimestamp = 0;
    
    boolean running = false;
    
    public String description = "";
    
    boolean whitelisted = false;
    
    boolean autoStart = false;
    
    boolean hasService = false;
    
    boolean foreground = false;
    
    /**
     * Sizes default to zero. This class never sums the cache, data and code parts, so size holds
     * only what callers assign to it.
     */
    public long size = 0;
    
    public long writeOffset = 0;
    
    public long cacheSize = 0;
    
    public long dataSize = 0;
    
    public long codeSize = 0;
    
    public long externalCacheSize = 0;
    
    public long externalDataSize = 0;
    
    public long externalCodeSize = 0;
    
    public long memorySize = 0;
    
    public int priority = 0;
    
    public boolean killed = false;
    
    public String versionName = "";
    
    public int versionCode = 0;
    
    /**
     * @param ratio
     *            the ratio to set
     */
    public final void setRatio(final float ratio) {
        this.ratio = ratio;
    }
    
    /**
     * @param mode
     *            the mode to set
     */
    public final void setMode(final int mode) {
        this.mode = mode;
    }
    
    /**
     * @param timestamp
     *            the timestamp to set
     */
    public final void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }
    
    /**
     * @param path
     *            the path to set
     */
    public final void setPath(final String path) {
        this.path = path;
    }
    
    /**
     * @return the count
     */
    public final int getCount() {
        return this.count;
    }
    
    /**
     * @param label
     *            the label to set
     */
    public final void setLabel(final String label) {
        this.label = label;
    }
    
    /**
     * @return the timestamp
     */
    public final long getTimestamp() {
        return this.timestamp;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
        // Delegates to copy so both paths give the same shallow duplicate without a checked
        // exception. The return type stays Object, so callers of clone must cast.
        return copy();
    }
    
    /**
     * @return the path
     */
    public final String getPath() {
        return this.path;
    }
    
    /**
     * @return the name
     */
    public final String getName() {
        return this.name;
    }
    
    /**
     * @return the label
     */
    public final String getLabel() {
        return this.label;
    }
    
    /**
     * @return the mode
     */
    public final int getMode() {
        return this.mode;
    }
}

/*
 * Carries one total size, set at construction in a public field that can still be changed.
 */
package com.ralvanix.clean.jc.model;

public class TotalSizeEvent {
    public long size;

    public TotalSizeEvent(long size) {
        this.size = size;
    }
}

/*
 * Title resource, running size total and nullable time of one result group.
 */
package com.ralvanix.clean.jc.model;

public class GroupHeader {
    public int titleResId;
    public long size;
    public Long time;
}

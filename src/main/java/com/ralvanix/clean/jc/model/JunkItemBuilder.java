/*
 * Plain holder of one child app's selection, size, name and label.
 */
package com.ralvanix.clean.jc.model;

public class JunkItemBuilder {
    public boolean selected;
    public long size;
    public String name;
    public String label;
}

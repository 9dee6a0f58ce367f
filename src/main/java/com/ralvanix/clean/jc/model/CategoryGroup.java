/*
 * One result group. All three list accessors return the same children list, and the header keeps a
 * running size total. addEntry and insertEntry add each entry's CleanItem size to that total, and
 * refresh recomputes it from scratch. A header has to be set before any entry is added or any
 * refresh runs.
 */
package com.ralvanix.clean.jc.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the five result groups. Every list accessor returns the same live children list, and the
 * header's size follows the entries added.
 */
public class CategoryGroup extends ItemWrapper {
    public List<ItemWrapper> children = new ArrayList<ItemWrapper>();
    /**
     * Only finish sets it, and nothing in this class sets it back.
     */
    public boolean loaded;
    private GroupHeader header;
    private boolean expanded;

    public List<ItemWrapper> getEntries() {
        return children;
    }

    public List<ItemWrapper> getChildList() {
        return children;
    }

    public List<ItemWrapper> getItems() {
        return children;
    }

    public void setHeader(GroupHeader header) {
        this.header = header;
    }

    public GroupHeader getHeader() {
        return header;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Recomputes the header size from the entries. */
    public void refresh() {
        long size = 0;
        for (ItemWrapper child : children) {
            // Each child's data has to be a CleanItem; sizes 100 and 250 give 350.
            size += ((CleanItem) child.getData()).size;
        }
        header.size = size;
    }

    public void finish() {
        loaded = true;
    }

    public void insertEntry(ItemWrapper entry, int index) {
        children.add(index, entry);
        header.size += ((CleanItem) entry.getData()).size;
    }

    public void addEntry(ItemWrapper entry) {
        children.add(entry);
        header.size += ((CleanItem) entry.getData()).size;
    }

    public long getTotalSize() {
        return header.size;
    }

    public Long getLastTime() {
        return header.time;
    }

    public void prepare() {
        // Only the list is cleared; the header keeps its old size until refresh runs.
        children.clear();
    }
}

package com.ralvanix.clean.jc.model;

/**
 * Asks the junk engine to act on one result entry; action 1 cleans it.
 */
public class ItemCheckEvent {
    /**
     * The action is zero and the entry is null until their setters run.
     */
    private int action;
    private ItemWrapper entry;

    public void setAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setEntry(ItemWrapper entry) {
        this.entry = entry;
    }

    public ItemWrapper getEntry() {
        return entry;
    }
}

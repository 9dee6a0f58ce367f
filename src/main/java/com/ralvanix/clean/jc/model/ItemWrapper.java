package com.ralvanix.clean.jc.model;

/**
 * One row of the result list, holding its CleanItem and whether it starts checked.
 */
public class ItemWrapper {
    private Object data;
    /**
     * True unless setDefaultChecked changes it.
     */
    private boolean defaultChecked = true;

    public Object getData() {
        return data;
    }

    /**
     * Returns the same object as getData, which is null until setData runs.
     */
    public Object getItem() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDefaultChecked(boolean checked) {
        defaultChecked = checked;
    }
}

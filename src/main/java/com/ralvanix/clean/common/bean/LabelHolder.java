/*
 * Holds a mutable label string, which is null until setLabel is called.
 */
package com.ralvanix.clean.common.bean;

public class LabelHolder {
    private String label;
    private boolean dismissed = false;

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}

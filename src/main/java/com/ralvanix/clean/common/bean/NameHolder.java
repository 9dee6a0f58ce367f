/*
 * Holds a name fixed at construction. A null argument replaces the empty default.
 */
package com.ralvanix.clean.common.bean;

public class NameHolder {
    private String name = "";

    public NameHolder(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}

package com.ralvanix.clean.jc.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group-0 row with one child per app it covers.
 */
public class ApkEntry extends ItemWrapper {
    /**
     * Grows only through addChild, and nothing here removes from it.
     */
    private List<JunkItemBuilder> children = new ArrayList<JunkItemBuilder>();

    public void addChild(JunkItemBuilder child) {
        children.add(child);
    }
}

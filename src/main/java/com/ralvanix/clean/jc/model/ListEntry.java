/*
 * A result row with a mutable path list, which getPaths returns itself rather than a copy.
 */
package com.ralvanix.clean.jc.model;

import java.util.ArrayList;
import java.util.List;

public class ListEntry extends ItemWrapper {
    private List<String> paths = new ArrayList<String>();

    public List<String> getPaths() {
        return paths;
    }
}

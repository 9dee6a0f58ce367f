package com.ralvanix.clean.common.util;

import com.ralvanix.clean.common.model.ScanResult;

import java.util.Comparator;

/** Largest memory (kept in the timestamp field) first. */
public class ItemComparator implements Comparator<ScanResult> {
    @Override
    public int compare(ScanResult a, ScanResult b) {
        // Long.compare avoids subtraction overflow. Passing b before a gives descending order.
        return Long.compare(b.getTimestamp(), a.getTimestamp());
    }
}

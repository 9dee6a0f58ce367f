package com.ralvanix.clean.common.util;

/** Set once the junk scan's result has been published. */
public class ResultFlags {
    /**
     * Not volatile; a write from another thread needs other synchronisation to be seen.
     */
    public static boolean resultSent;
}

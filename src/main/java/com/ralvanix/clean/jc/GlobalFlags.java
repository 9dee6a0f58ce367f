/*
 * Two process-wide mutable static flags, named cancelled and finished, both false at class load.
 */
package com.ralvanix.clean.jc;

public class GlobalFlags {
    public static boolean sCancelled = false;
    public static boolean sFinished = false;
}

/*
 * Holds two public mutable ints, both assigned by the constructor.
 */
package com.ralvanix.clean.common.bean;

public class IntPair {
    public int first = 0;
    public int second = 0;

    public IntPair(int first, int second) {
        this.second = second;
        this.first = first;
    }
}

/*
 * Holds an integer index set at construction and read by getIndex.
 */
package com.ralvanix.clean.common.bean;

public class IndexHolder {
  int index;
  public IndexHolder(int index) {
    this.index = index;
  }
  public int getIndex() {
    return index;
  }
}

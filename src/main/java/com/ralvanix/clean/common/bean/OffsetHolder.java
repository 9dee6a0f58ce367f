/*
 * Stores a position fixed at construction and an offset assigned later through setOffset.
 */
package com.ralvanix.clean.common.bean;

public class OffsetHolder {
  int offset;
  int position;

  public OffsetHolder(int index) {
    this.position = index;
  }
  
  public final void setOffset(int height) {
    this.offset = height;
  }
}

/*
 * Holds a title fixed at construction and a public mutable count starting at zero.
 */
package com.ralvanix.clean.common.bean;

public class TitleHolder {
  public int count = 0;
  private String title = "";
  public TitleHolder(String title) {
    this.title = title;
  }

  public String getTitle() {
    return this.title;
  }
}

/*
 * Exposes a package-private string that stays null until code in this package assigns it.
 */
package com.ralvanix.clean.common.bean;

public class ValueHolder {
  String value;
  public String getValue() {
    return this.value;
  }
}

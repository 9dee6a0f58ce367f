/*
 * Holds an integer code set at construction and read by getCode.
 */
package com.ralvanix.clean.common.bean;

public class CodeHolder {
  int code;
  public CodeHolder(int code) {
    this.code = code;
  }

  public final int getCode() {
    return code;
  }
}

/*
 * Holds one list row's data, selected by kind: scan results for kind 1 and name strings for kind
 * 3.
 */
package com.ralvanix.clean.common.bean;

import com.ralvanix.clean.common.model.ScanResult;

import java.util.ArrayList;
import java.util.List;

public class ListHolder {
  private String text = "";
  private int type = 0;
  private boolean flag = false;
  int kind = 0;
  List<ScanResult> itemList;
  List<String> nameList;
  /**
   * This constructor leaves both lists null, so getItems and getNames return null.
   */
  public ListHolder(int type, int kind) {
    this.type = type;
    this.kind = kind;
  }

  /**
   * Any kind other than 1 or 3 stores neither list. The copy is shallow: later adds or removes on
   * the argument don't affect the holder, but the elements are shared. This constructor keeps type
   * at 0 and text empty.
   */
  public ListHolder(List list, int kind) {
    switch (kind) {
      case 1:
        itemList = new ArrayList(list);
        break;
      case 3:
        nameList = new ArrayList(list);
    }

    this.kind = kind;
  }

  public final String getText() {
    return this.text;
  }

  public final List<ScanResult> getItems() {
    return this.itemList;
  }

  public final int getKind() {
    return this.kind;
  }

  public final int getType() {
    return this.type;
  }

  public final List<String> getNames() {
    return this.nameList;
  }

  public final boolean isFlag() {
    return this.flag;
  }
}

/*
 * Bundles item and data lists, an item set and a level.
 */
package com.ralvanix.clean.common.bean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListConfig {
  private int level = 0;
  private List dataList = new ArrayList();
  private List itemList = new ArrayList();
  private Set itemSet = new HashSet();
  public static int MODE_ONE = 1;
  public static int MODE_TWO = 2;

  /**
   * The arguments replace the default empty collections as they are. A null argument leaves its
   * field null, and later changes the caller makes to these collections show through.
   */
  public ListConfig(List itemList, Set itemSet, List dataList, int level) {
    this.itemList = itemList;
    this.itemSet = itemSet;
    this.dataList = dataList;
    this.level = level;
  }
}

/*
 * Exposes a private static counter that nothing here changes, plus two state values.
 */
package com.ralvanix.clean.common.bean;

/**
 * 计数器
 */
public class Counter {
  
  private static int counter = 0; 


  /**
   * 获取计数
   */
  public static int getCounter() {
    return counter;
  }

  public static int STATE_ONE = 1;
  
  public static int STATE_TWO = 2;
}

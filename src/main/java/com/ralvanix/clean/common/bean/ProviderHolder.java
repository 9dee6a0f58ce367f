/*
 * Wraps one process item passed at construction. The given item, even null, replaces the
 * default-built one.
 */
package com.ralvanix.clean.common.bean;

import com.ralvanix.clean.memboost.process.ProcessItem;

public class ProviderHolder {
  private ProcessItem provider = new ProcessItem();
  public ProviderHolder(ProcessItem item) {
    this.provider = item;
  }
  public ProcessItem getProvider() {
    return this.provider;
  }
}

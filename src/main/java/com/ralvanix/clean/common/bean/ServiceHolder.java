/*
 * Wraps one clean item passed at construction; getService returns that same reference.
 */
package com.ralvanix.clean.common.bean;

import com.ralvanix.clean.jc.model.CleanItem;

public final class ServiceHolder {

  private CleanItem service = null;
  public ServiceHolder(CleanItem service) {
    this.service = service;
  }

  public final CleanItem getService() {
    return service;
  }
}

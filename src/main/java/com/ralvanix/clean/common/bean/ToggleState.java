/*
 * Holds one enabled flag, which is false until setEnabled(true) is called.
 */
package com.ralvanix.clean.common.bean;

public class ToggleState {
  private boolean mEnabled;

  public boolean isEnabled() {
    return mEnabled;
  }

  public void setEnabled(boolean enabled) {
    mEnabled = enabled;
  }
}

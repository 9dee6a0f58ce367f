/*
 * Runnable that, when run, has the owning PBActivity refresh its list.
 */
package com.ralvanix.clean.memboost;

class ActivityUpdateTask implements Runnable {
  final PBActivity activity;

  ActivityUpdateTask(PBActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.refreshList();
  }
}

// Stand-in for MarsDaemon's DaemonClient: forks no watcher processes, so the daemon never starts.
package com.marswin89.marsdaemon;

import android.content.Context;

public class DaemonClient {
    public DaemonClient(DaemonConfigurations configurations) {
    }

    public void onAttachBaseContext(Context base) {
    }
}

// Stand-in for MarsDaemon's DaemonConfigurations (the keep-alive daemon's process/service/receiver setup).
package com.marswin89.marsdaemon;

import android.content.Context;

public class DaemonConfigurations {
    /**
     * Arguments are dropped; MarsDaemon's class keeps them for DaemonClient.
     */
    public DaemonConfigurations(DaemonConfiguration persistentConfig, DaemonConfiguration assistantConfig,
            DaemonListener listener) {
    }

    public static class DaemonConfiguration {
        public DaemonConfiguration(String processName, String serviceName, String receiverName) {
        }
    }

    public interface DaemonListener {
        void onPersistentStart(Context context);

        void onDaemonAssistantStart(Context context);

        void onWatchDaemonDaed();
    }
}

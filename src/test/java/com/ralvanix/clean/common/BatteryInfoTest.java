/*
 * Checks that BatteryInfo takes the hour of day from a local ConfigServer's clock rather than the
 * device's. The server is given a clock offset of five hours, and the test waits for the fetch
 * thread before comparing.
 */
package com.ralvanix.clean.common;

import static org.junit.Assert.assertEquals;

import com.ralvanix.server.ConfigServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void requestConfigTakesTheHourFromTheServersClock() throws Exception {
        // Five hours in milliseconds, which is 18,000,000.
        long offset = 5 * 3600 * 1000L;
        File data = tmp.newFile();
        Files.write(data.toPath(), Arrays.asList("clockOffset=" + offset));
        ConfigServer server = new ConfigServer(data);
        // The app reaches the server through the clean.server property, and start(0) returns the
        // port that is put after the address.
        System.setProperty("clean.server", "127.0.0.1:" + server.start(0));
        try {
            BatteryInfo info = BatteryInfo.getInstance(RuntimeEnvironment.getApplication());
            info.requestConfig();
            // requestConfig does its work on ConfigFetchThread instances, so the test joins each
            // of them for at most 30 s before reading the result.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t instanceof ConfigFetchThread) t.join(30000);
            }
            Calendar serverTime = Calendar.getInstance();
            // The expected hour is local now plus five hours. For example, at 22:10 local time the
            // expected count is 3.
            serverTime.setTimeInMillis(System.currentTimeMillis() + offset);
            assertEquals(serverTime.get(Calendar.HOUR_OF_DAY), info.getCount());
        } finally {
            server.stop();
        }
    }
}

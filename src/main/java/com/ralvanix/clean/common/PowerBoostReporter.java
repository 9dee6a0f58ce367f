/*
 * Handles messages whose obj is a report string by posting it as a UTF-8 form to a fixed reporting
 * endpoint. The form carries the string and a hash of it joined to a fixed prefix. Each message
 * creates its own HTTP client and shuts it down afterwards. Every path returns true, so the
 * Handler treats each message as handled.
 */
package com.ralvanix.clean.common;

import android.os.Handler;
import android.os.Message;

import com.ralvanix.clean.common.util.HashUtils;

import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class PowerBoostReporter implements Handler.Callback
{
    final StorageMountReceivers sink;

    PowerBoostReporter(final StorageMountReceivers sink)
    {
        this.sink = sink;
    }
    
    // Reports a failed power boost to the stats server; failures are ignored
    @Override
    public final boolean handleMessage(final Message message) {
        // message.obj must be a String or null; any other type throws ClassCastException here,
        // before the try, so that exception reaches the caller.
        final String s = (String)message.obj;
        // A null obj sends nothing and still falls through to return true.
        if (s != null) {
            final DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            try {
                final HttpPost httpPost = new HttpPost("http://reports.example/power_boost_failed.php");
                final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
                list.add(new BasicNameValuePair("data", s));
                final StringBuilder sb = new StringBuilder("SIGNING_SALT");
                sb.append('_');
                sb.append("POWER_BOOST");
                // The data is appended with no separator. For data "abc" the hashed input is the
                // prefix, an underscore, POWER_BOOST, then abc.
                sb.append(s);
                list.add(new BasicNameValuePair("v", HashUtils.hash(sb.toString())));
                httpPost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
                // Consuming the response entity reads the body to its end, so the connection is
                // released before the finally block shuts the manager down.
                defaultHttpClient.execute(httpPost).getEntity().consumeContent();
                return true;
            }
            catch (Exception ex) {
                return true;
            }
            finally {
                // Each report has its own client; its connections are closed once the report ends.
                defaultHttpClient.getConnectionManager().shutdown();
            }
        }
        return true;
    }
}

// Stands in for the app's servers on loopback: http://m.service.example/ibb/api/7 (config sync:
// AppInfo in, ScanResult out) and http://m.appserver.example/ibb/api/8 (hour: TimedText in,
// Duration out). It answers from a properties file (see config.properties beside it), read again
// on every request, and from its own clock. The app reaches it with -Dclean.server=127.0.0.1:PORT.
// Run: java -cp target/classes:protobuf-javanano-3.1.0.jar com.ralvanix.server.ConfigServer PORT FILE
package com.ralvanix.server;

import com.google.protobuf.nano.MessageNano;
import com.ralvanix.clean.proto.AppInfo;
import com.ralvanix.clean.proto.Counters;
import com.ralvanix.clean.proto.Duration;
import com.ralvanix.clean.proto.Item;
import com.ralvanix.clean.proto.ScanResult;
import com.ralvanix.clean.proto.TimedText;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Properties;

public class ConfigServer {
    private final File data;
    private HttpServer http;
    /** The last config-sync request, as decoded. */
    public volatile AppInfo lastSync;

    public ConfigServer(File data) {
        this.data = data;
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/ibb/api/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out = null;
        int status = 200;
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            Properties p = new Properties();
            try (InputStream d = new FileInputStream(data)) {
                p.load(d);
            }
            status = Integer.parseInt(p.getProperty("status", "200"));
            String path = ex.getRequestURI().getPath();
            if (path.equals("/ibb/api/7")) {
                lastSync = MessageNano.mergeFrom(new AppInfo(), body);
                out = MessageNano.toByteArray(scanResult(p));
            } else if (path.equals("/ibb/api/8")) {
                MessageNano.mergeFrom(new TimedText(), body);
                Duration d = new Duration();
                // The server's clock in ms, shifted by clockOffset ms.
                d.value = System.currentTimeMillis() + Long.parseLong(p.getProperty("clockOffset", "0"));
                out = MessageNano.toByteArray(d);
            } else {
                status = 404;
            }
            if (status != 200) out = null;
        } catch (Exception e) {
            status = 400;
        }
        ex.sendResponseHeaders(status, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    static ScanResult scanResult(Properties p) {
        ScanResult r = new ScanResult();
        ArrayList<Item> items = new ArrayList<>();
        ArrayList<Counters> counters = new ArrayList<>();
        for (String key : p.stringPropertyNames()) {
            String[] v = p.getProperty(key).split(",", 5);
            if (key.startsWith("ad.")) {
                // position,style,partner,priority,tag
                Item i = new Item();
                i.position = Integer.parseInt(v[0].trim());
                i.style = Integer.parseInt(v[1].trim());
                i.partner = Integer.parseInt(v[2].trim());
                i.priority = Integer.parseInt(v[3].trim());
                i.tag = v[4].trim();
                items.add(i);
            } else if (key.startsWith("counter.")) {
                Counters c = new Counters();
                c.position = Integer.parseInt(key.substring(8));
                c.seconds = Integer.parseInt(v[0].trim());
                counters.add(c);
            }
        }
        r.items = items.toArray(new Item[0]);
        r.entries = counters.toArray(new Counters[0]);
        r.enabled = Boolean.parseBoolean(p.getProperty("enabled"));
        r.startTime = Long.parseLong(p.getProperty("startTime", "0"));
        r.endTime = Long.parseLong(p.getProperty("endTime", "0"));
        r.finished = Boolean.parseBoolean(p.getProperty("finished"));
        r.elapsed = Long.parseLong(p.getProperty("elapsed", "0"));
        r.timestamp = Long.parseLong(p.getProperty("timestamp", "0"));
        r.floating = Boolean.parseBoolean(p.getProperty("floating"));
        r.cancelled = Boolean.parseBoolean(p.getProperty("cancelled"));
        r.totalBytes = Long.parseLong(p.getProperty("totalBytes", "0"));
        return r;
    }

    public static void main(String[] args) throws IOException {
        int port = new ConfigServer(new File(args[1])).start(Integer.parseInt(args[0]));
        System.out.println("config server on 127.0.0.1:" + port + " (app: -Dclean.server=127.0.0.1:" + port + ")");
    }
}

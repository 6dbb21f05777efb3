/*
 * Turns streaming events (start, stop, DNS timing, error, free message and periodic network state)
 * into one JSON object string each, and hands it, wrapped in a StringBuffer, to the single
 * listener set through setListener. If no listener is set, the line is dropped. Every line carries
 * type, uuid, action_id and StatsManager's device info, plus url and time when a config is given,
 * followed by that event's own key/value pairs. The network line also reads the current buffering
 * count from StatsEvents. reportStart then looks up this device's first non-loopback IPv4 address
 * and the active network's first DNS server, and reports both, or the failure, to a callback.
 */
package com.ralviria.recordlib.service.stats.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.util.Log;

import com.ralviria.recordlib.service.core.KSYStreamerConfig;
import com.ralviria.recordlib.service.stats.DnsInfoCallback;
import com.ralviria.recordlib.service.stats.OnLogEventListener;
import com.ralviria.recordlib.service.stats.StatsManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Builds the stream statistics as JSON log lines (one per report) and hands each to the listener.
 */
public class StreamLogger {
    private static final String TAG = "StreamLogMaker";
    private static final StreamLogger INSTANCE = new StreamLogger();
    /**
     * The field is volatile so a listener set on one thread is seen by the threads that report.
     */
    private volatile OnLogEventListener listener;

    public static StreamLogger getInstance() {
        return INSTANCE;
    }

    public void setListener(OnLogEventListener listener) {
        this.listener = listener;
    }

    /**
     * The start line; then the DNS info (this device's address and DNS server) goes to the callback.
     */
    public void reportStart(KSYStreamerConfig cfg, String uuid, String actionId, Context ctx,
                            DnsInfoCallback callback, String host) {
        // The start line goes out before the lookups, so it is sent even when the callback then
        // receives a failure.
        send(line("start", cfg, uuid, actionId, "host", host));
        String clientIp = localAddress();
        String dnsIp = dnsServer(ctx);
        // A missing value gives code -1. When both are missing the message names the client
        // address, because that check comes first.
        if (clientIp == null || dnsIp == null) {
            callback.onDnsInfoFailure(-1, "no " + (clientIp == null ? "client address" : "dns server"));
            return;
        }
        try {
            // Success passes code 0 and a JSON string holding the two keys ClientIP and
            // LocalDnsIP.
            callback.onDnsInfoSuccess(0, new JSONObject().put("ClientIP", clientIp)
                    .put("LocalDnsIP", dnsIp).toString());
        } catch (JSONException e) {
            callback.onDnsInfoFailure(-1, e.getMessage());
        }
    }

    public void reportStop(KSYStreamerConfig cfg, String uuid, String actionId, Context ctx, int reason,
                           int uploadedKBytes, long encodedFrames, int droppedFrames) {
        send(line("stop", cfg, uuid, actionId, "reason", reason, "uploaded_kb", uploadedKBytes,
                "encoded_frames", encodedFrames, "dropped_frames", droppedFrames));
    }

    public void reportDns(KSYStreamerConfig cfg, String uuid, String actionId, Context ctx, String dnsIp,
                          int dnsParseMs, int connectMs) {
        send(line("dns", cfg, uuid, actionId, "dns_ip", dnsIp, "dns_parse_ms", dnsParseMs,
                "connect_ms", connectMs));
    }

    public void reportError(KSYStreamerConfig cfg, String uuid, String actionId, Context ctx, int code,
                            String host) {
        send(line("error", cfg, uuid, actionId, "code", code, "host", host));
    }

    public void reportMessage(KSYStreamerConfig cfg, String message) {
        // JSONObject.put with a null value removes the key, so message lines have no uuid or
        // action_id field.
        send(line("message", cfg, null, null, "message", message));
    }

    public void reportNetwork(KSYStreamerConfig cfg, String uuid, String actionId, Context ctx, boolean visible,
                              int uploadedKBytes, float bitrate, int droppedFrames, long encodedFrames) {
        send(line("network", cfg, uuid, actionId, "visible", visible, "uploaded_kb", uploadedKBytes,
                "bitrate", bitrate, "dropped_frames", droppedFrames, "encoded_frames", encodedFrames,
                "buffer_events", StatsEvents.getInstance().getBufferEvents()));
    }

    /**
     * pairs alternates keys and values. Each key must be a String, or the cast throws
     * ClassCastException. If a put throws JSONException, the error is logged and the line is still
     * returned with the fields added before it.
     */
    private String line(String type, KSYStreamerConfig cfg, String uuid, String actionId, Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type).put("uuid", uuid).put("action_id", actionId)
                    .put("device", StatsManager.getInstance().getDeviceInfo());
            if (cfg != null) {
                json.put("url", cfg.getUrl()).put("time", cfg.getTimeSecond());
            }
            // Stepping by two with the i + 1 bound drops an odd trailing element: with 3 elements
            // only i = 0 runs, since 2 + 1 < 3 fails.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            Log.e(TAG, "log line fails", e);
        }
        return json.toString();
    }

    private void send(String line) {
        // The volatile field is read once, so a setListener(null) between the check and the call
        // cannot leave a null to call.
        final OnLogEventListener l = listener;
        if (l != null) {
            l.onLogEvent(new StringBuffer(line));
        }
    }

    /**
     * Walks the interfaces in the order the platform lists them and returns the first IPv4 address
     * that is not loopback, skipping IPv6. Returns null when there is none or when listing fails.
     */
    private static String localAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            Log.e(TAG, "no network interfaces", e);
        }
        return null;
    }

    /**
     * Returns null when there is no connectivity service, no active network, no link properties or
     * an empty DNS list. Otherwise returns the first server's address.
     */
    private static String dnsServer(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        LinkProperties props = network == null ? null : cm.getLinkProperties(network);
        if (props == null || props.getDnsServers().isEmpty()) {
            return null;
        }
        return props.getDnsServers().get(0).getHostAddress();
    }
}

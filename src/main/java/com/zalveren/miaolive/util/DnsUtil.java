package com.zalveren.miaolive.util;

import android.net.Uri;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class DnsUtil {

    /**
     * The addresses a host name resolves to; none when it does not resolve. With the debug page's
     * test domain on, every host of the app is the test server's.
     */
    public static List<String> getIpList(String host) {
        List<String> ips = new ArrayList<>();
        if (PrefsUtil.getBoolean("isTestDomian", false)) {
            host = Uri.parse("http://" + PrefsUtil.getString("test_doamin", "")).getHost();
        }
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ips.add(address.getHostAddress());
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ips;
    }
}

package com.lanbevik.library.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

/**
 * Turns a server name into an address. Blocking: call it off the main thread.
 */
public class HttpDNS {
    private static final int TIMEOUT = 5000;

    /**
     * A bare host name is resolved by the system resolver. An HTTP-DNS service URL that ends in the
     * name (e.g. "http://dns.example/d?dn=" + name) is fetched and its text is the answer.
     *
     * @return the address, or "" when nothing answers
     */
    public static String getAddressByName(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        try {
            if (host.startsWith("http://") || host.startsWith("https://")) {
                return fetch(host);
            }
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8").trim();
        } finally {
            connection.disconnect();
        }
    }
}

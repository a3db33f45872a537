/*
 * Exercises the library's static helpers under Robolectric: the phone and email checks, TimeUtils
 * formatting, and HttpDNS lookups against a JDK HttpServer on a free local port. Each test
 * restores what it changes, the default time zone or the server, in a finally block.
 */
package com.lanbevik.library;

import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.HttpDNS;
import com.lanbevik.library.utils.TimeUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void phoneAndEmailChecksAnswerTrueForMalformedInput() {
        // As asserted here, both checks return false for a value they accept and true for one they
        // reject, the empty string included.
        assertFalse(AppTool.isMobileNO("13812345678"));
        // 199 numbers pass like 138 ones. A 128 prefix, 10 or 12 digits, or a letter are rejected.
        assertFalse(AppTool.isMobileNO("19912345678"));
        assertTrue(AppTool.isMobileNO("12812345678"));
        assertTrue(AppTool.isMobileNO("1381234567"));
        assertTrue(AppTool.isMobileNO("138123456789"));
        assertTrue(AppTool.isMobileNO("1381234567a"));
        assertTrue(AppTool.isMobileNO(""));

        assertFalse(AppTool.emailValidation("jo.ke+1@mail.example.com"));
        assertTrue(AppTool.emailValidation("joke@example"));
        assertTrue(AppTool.emailValidation("joke.example.com"));
        assertTrue(AppTool.emailValidation("jo ke@example.com"));
        assertTrue(AppTool.emailValidation(""));
    }

    @Test
    public void timeFormatsFollowTheGivenFormat() {
        TimeZone zone = TimeZone.getDefault();
        // SimpleDateFormat uses the default zone, so it is pinned to GMT+8 for known output and
        // restored in finally for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            Date date = new Date(1546300800000L); // 2019-01-01 08:00 at GMT+8
            assertEquals("2019-01-01", TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
            assertEquals("08:00", TimeUtils.date2String(date, new SimpleDateFormat("HH:mm")));
            // date2Millis gives back the same epoch milliseconds the Date was built from.
            assertEquals(1546300800000L, TimeUtils.date2Millis(date));
            // a clip's duration, as the publish screen shows it
            assertEquals("01：35", TimeUtils.millis2String(95000, new SimpleDateFormat("mm：ss")));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void httpDnsResolvesBareNamesAndAsksHttpDnsServices() throws Exception {
        // The expected address is whatever localhost resolves to on this machine, IPv4 or IPv6.
        String loopback = InetAddress.getByName("localhost").getHostAddress();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/d", exchange -> {
            String name = exchange.getRequestURI().getQuery().replace("dn=", "");
            byte[] body = (InetAddress.getByName(name).getHostAddress() + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String service = "http://localhost:" + server.getAddress().getPort();
        try {
            // A bare name is resolved directly, while a URL is fetched and its body used as the
            // answer.
            assertEquals(loopback, HttpDNS.getAddressByName("localhost"));
            String answer = HttpDNS.getAddressByName(service + "/d?dn=" + "localhost");
            assertEquals(loopback, answer);
            assertTrue(AppUtils.isIP(answer));
            // nothing answers: an unknown path, a closed port, a name that does not resolve
            assertEquals("", HttpDNS.getAddressByName(service + "/none?dn=localhost"));
            assertEquals("", HttpDNS.getAddressByName("http://localhost:" + closedPort() + "/d?dn=localhost"));
            assertEquals("", HttpDNS.getAddressByName("no-such-host.invalid"));
            assertEquals("", HttpDNS.getAddressByName(""));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Binds an ephemeral port and closes it at once. The port had a listener only while this
     * socket was open.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}

/*
 * Exercises backend A's encrypted wire and the outcomes JokeClient reports. It makes a direct
 * round trip to the server on port 8089, gets an answer that does not fit the requested bean, and
 * makes calls with an empty or unresolvable server address. The asynchronous tests record each
 * callback in the events list and run the main looper through AppA.until until enough entries
 * arrive.
 */
package com.lanbevik.common.network;

import com.lanbevik.common.entity.DetailBean;
import com.lanbevik.common.entity.HomeBean;
import com.lanbevik.common.utils.AesUtils;
import com.lanbevik.humor.AppA;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The wire of backend A: AES-encrypted JSON both ways, and JokeClient's three outcomes.
 */
@RunWith(RobolectricTestRunner.class)
public class JokeClientTest {
    /**
     * The callbacks fill this list, and JUnit makes a new instance per test, so entries never
     * carry over between tests.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppA.setUp();
        Hawk.put("ip", "127.0.0.1");
    }

    @Test
    public void aesRoundTripsWithTheServer() throws Exception {
        // The name has a non-ASCII prefix, a nanoTime part that keeps it unique, and 300 x's built
        // from a zeroed char array, which makes a long input.
        String name = "设备-" + System.nanoTime() + "-" + new String(new char[300]).replace('\0', 'x');
        String cipher = AesUtils.encrypt(new JSONObject().put("device", name).toString());
        // Even for this long input the cipher must come out as a single line.
        assertFalse(cipher.contains("\n"));
        JSONObject answer = AppA.call("/api/Post/device", new JSONObject().put("device", name).toString());
        assertEquals(0, answer.getInt("code"));
        // This pins the result for text that was never encrypted: plain JSON decrypts to "".
        assertEquals("", AesUtils.decrypt("{\"code\":0}"));
    }

    @Test
    public void reportsAnAnswerThatDoesNotFitAsParseError() throws Exception {
        JokeClient.getInstance().postAsync("/api/Post/domain", new UICallBack<DetailBean>() {
            @Override
            protected void onResponse(DetailBean result) {
                events.add("response");
            }

            @Override
            public void onParseError() {
                events.add("parse error");
            }
        });
        AppA.until(() -> !events.isEmpty(), 10000);
        assertEquals("parse error", events.get(0));
    }

    @Test
    public void reportsNoServerOrAnUnreachableOneAsFailure() throws Exception {
        // The two addresses are an empty one and a host under the reserved .invalid domain, which
        // never resolves. Each is stored just before its own call.
        for (String ip : new String[]{"", "no-such-host.invalid"}) {
            Hawk.put("ip", ip);
            JokeClient.getInstance().postAsync("/api/Post/index", "{}", new UICallBack<HomeBean>() {
                @Override
                protected void onResponse(HomeBean result) {
                    events.add("response");
                }

                @Override
                public void onFailedInUI() {
                    events.add("failed " + ip);
                }
            });
        }
        AppA.until(() -> events.size() == 2, 10000);
        // The check uses containsAll rather than order, since both calls run at once and either
        // may fail first.
        assertTrue(events.containsAll(Arrays.asList("failed ", "failed no-such-host.invalid")));
    }
}

package standin.server.a;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;

/** The rules of backend A that live in the server, through HTTP as app A posts. */
public class BackendATest {
    private static StandInServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInServer.start(18089);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18089/api/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(BackendA.encrypt(json), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(BackendA.decrypt(in.useDelimiter("\\A").next())).getAsJsonObject();
        }
    }

    private static int code(String path, String json) throws Exception {
        return post(path, json).get("code").getAsInt();
    }

    @Test
    public void loginNeedsTheRightPassword() throws Exception {
        assertEquals(0, code("Auth/loginMobile", "{\"mobile\":\"13800000001\",\"password\":\"wrong\"}"));
        JsonObject ok = post("Auth/loginMobile", "{\"mobile\":\"13800000001\",\"password\":\"123456\",\"channel_type\":1}");
        assertEquals(1, ok.get("code").getAsInt());
        assertEquals(1, ok.getAsJsonObject("data").get("id").getAsInt());
    }

    @Test
    public void registrationNeedsTheSmsCodeSent() throws Exception {
        String phone = "{\"type\":\"1\",\"status\":\"1\",\"area_code\":\"+86\",\"mobile\":\"13900000009\"";
        assertEquals(1, code("Auth/sendCode", phone + "}"));
        assertEquals(0, code("Auth/registerMobile", phone + ",\"password\":\"pw\",\"code\":\"000000\"}"));
        String sms = server.backend(BackendA.class).smsCode("13900000009");
        JsonObject user = post("Auth/registerMobile", phone + ",\"password\":\"pw\",\"code\":\"" + sms + "\",\"visited_code\":\"\"}");
        assertEquals(1, user.get("code").getAsInt());
        assertEquals(1, code("Auth/loginMobile", "{\"mobile\":\"13900000009\",\"password\":\"pw\"}"));
        assertEquals(-3, code("Auth/sendCode", phone + "}"));
    }

    @Test
    public void aSecondPraiseIsRefusedAndDeleteUndoesIt() throws Exception {
        String praise = "{\"user_id\":2,\"type\":1,\"post_id\":1}";
        assertEquals(1, code("Praise/save", praise));
        assertEquals(0, code("Praise/save", praise));
        assertEquals(0, code("Praise/save", "{\"user_id\":2,\"type\":2,\"post_id\":1}"));
        JsonObject detail = post("Post/detail", "{\"user_id\":2,\"post_id\":1}").getAsJsonObject("data");
        assertEquals(1, detail.get("praise_num").getAsInt());
        assertEquals(1, detail.get("is_praise").getAsInt());
        assertEquals(1, code("Praise/delete", praise));
        assertEquals(0, code("Praise/delete", praise));
        assertEquals(0, post("Post/detail", "{\"user_id\":2,\"post_id\":1}").getAsJsonObject("data").get("praise_num").getAsInt());
    }

    @Test
    public void feedPagingEndsOnAnEmptyPage() throws Exception {
        int seen = 0;
        for (int page = 1; ; page++) {
            int n = post("Post/index", "{\"type\":1,\"user_id\":0,\"page\":" + page + "}")
                    .getAsJsonObject("data").getAsJsonArray("data").size();
            if (n == 0) break;
            seen += n;
        }
        assertEquals(12, seen);
    }

    @Test
    public void detailViewsStopAtTheDailyQuota() throws Exception {
        String view = "{\"user_id\":3,\"post_id\":2}";
        for (int k = 0; k < 20; k++) assertEquals(1, code("Post/detail", view));
        assertEquals(0, code("Post/detail", view));
    }
}

package standin.server.b;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Rules that live in backend B, over HTTP against a fresh store from the seed file. */
public class BackendBTest {
    private static final int PORT = 18188;
    private StandInServer server;

    @Before
    public void start() throws IOException {
        server = StandInServer.start(PORT);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginNeedsTheRightPasswordAndUnknownUsersAreLoggedOut() throws IOException {
        assertEquals(400, code("user/login", "{\"country_code\":\"+86\",\"mobile\":\"13800000001\",\"password\":\"wrong1\"}"));
        JsonObject user = data("user/login", "{\"country_code\":\"+86\",\"mobile\":\"13800000001\",\"password\":\"123456\"}");
        assertEquals("1001", user.get("userid").getAsString());
        assertFalse(user.has("password"));
        assertEquals(403, code("auth/info", "{\"userid\":\"nobody\"}"));
    }

    @Test
    public void registrationNeedsTheSmsCodeSentToThatNumber() throws IOException {
        String mobile = "{\"country_code\":\"+86\",\"mobile\":\"13900000009\"";
        assertEquals(400, code("smscode/send", "{\"type\":\"0\",\"country_code\":\"+86\",\"mobile\":\"13800000001\"}"));
        assertEquals(200, code("smscode/send", mobile + ",\"type\":\"0\"}"));
        String sent = server.backend(BackendB.class).smsCode("register", "86", "13900000009");
        String form = mobile + ",\"nickname\":\"新人\",\"password\":\"abcdef\",\"invite_code\":\"B1001\",\"captcha\":\"";
        assertEquals(400, code("user/register", form + "x" + sent + "\"}"));
        assertEquals(200, code("user/register", form + sent + "\"}"));
        assertEquals(200, code("user/login", mobile + ",\"password\":\"abcdef\"}"));
        assertEquals(2, call("my/promotion", "{\"page\":1,\"userid\":\"1001\"}").getAsJsonArray("data").size());
    }

    @Test
    public void praiseFlipsAndFlipsBack() throws IOException {
        String post = "{\"userid\":\"1003\",\"post_id\":2,\"page\":1,\"type\":0}";
        assertEquals(1, data("post/content", post).get("praise_num").getAsInt());
        assertEquals("点赞成功", call("post/praise", post).get("msg").getAsString());
        assertEquals(1, data("post/content", post).get("is_praise").getAsInt());
        assertEquals(2, data("post/content", post).get("praise_num").getAsInt());
        assertEquals("取消点赞成功", call("post/praise", post).get("msg").getAsString());
        assertEquals(1, data("post/content", post).get("praise_num").getAsInt());
    }

    @Test
    public void followingAnswers201UntilSomeoneIsFollowed() throws IOException {
        assertEquals(201, code("post/list", "{\"type\":1,\"page\":1,\"userid\":\"1003\"}"));
        assertEquals(201, code("topic/index", "{\"page\":1,\"userid\":\"1003\"}"));
        assertEquals("2", data("attention/index", "{\"userid\":\"1003\",\"by_id\":\"1001\"}").get("is_attention").getAsString());
        assertEquals("1", data("attention/index", "{\"userid\":\"1003\",\"by_id\":\"1002\"}").get("is_attention").getAsString());
        assertEquals(3, data("post/list", "{\"type\":1,\"page\":1,\"userid\":\"1003\"}").getAsJsonArray("postList").size());
        assertEquals("3", data("attention/index", "{\"userid\":\"1003\",\"by_id\":\"1002\"}").get("is_attention").getAsString());
    }

    @Test
    public void pagingEndsWithAnEmptyList() throws IOException {
        assertEquals(5, data("post/list", "{\"type\":2,\"page\":1,\"userid\":\"\"}").getAsJsonArray("postList").size());
        assertEquals(0, data("post/list", "{\"type\":2,\"page\":2,\"userid\":\"\"}").getAsJsonArray("postList").size());
    }

    @Test
    public void onlyGodCommentersRecommendAndTheRecommendedCommentShowsOnThePost() throws IOException {
        assertEquals(400, code("comment/recommend", "{\"userid\":\"1003\",\"comment_id\":\"104\"}"));
        assertEquals(200, code("comment/recommend", "{\"userid\":\"1001\",\"comment_id\":\"104\"}"));
        assertEquals("好聪明的猫", data("post/content", "{\"userid\":\"1001\",\"post_id\":\"2\",\"page\":1,\"type\":0}").get("god_comment").getAsString());
    }

    @Test
    public void messagesStayUnreadUntilReadAndABlockStopsThem() throws IOException {
        String list = "{\"userid\":\"1001\",\"page\":1}";
        assertEquals(1, call("message/receive", list).getAsJsonArray("data").get(0).getAsJsonObject().get("unread").getAsInt());
        assertEquals(1, call("message/info", "{\"userid\":\"1001\",\"friend_id\":\"1002\"}").getAsJsonArray("data").size());
        assertEquals(0, call("message/receive", list).getAsJsonArray("data").get(0).getAsJsonObject().get("unread").getAsInt());
        assertEquals(200, code("blacklist/index", "{\"userid\":\"1002\",\"by_id\":\"1001\"}"));
        assertEquals(400, code("message/send", "{\"userid\":\"1001\",\"friend_id\":\"1002\",\"content\":\"hi\"}"));
    }

    @Test
    public void uploadedPicturesAreStoredAndServedBack() throws IOException {
        byte[] png;
        try (InputStream in = BackendBTest.class.getResourceAsStream("/uploads/b-pic-2.png")) {
            png = readAll(in);
        }
        HttpURLConnection c = open("post/publish");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=BB");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--BB\r\nContent-Disposition: form-data; name=\"data\"\r\n\r\n{\"userid\":\"1003\",\"content\":\"pic\",\"type\":\"1\",\"topic_id\":\"2\"}\r\n"
                    + "--BB\r\nContent-Disposition: form-data; name=\"photo[]\"; filename=\"a.png\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(png);
            out.write("\r\n--BB--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, read(c).get("code").getAsInt());
        JsonObject image = data("my/post", "{\"type\":\"0\",\"page\":1,\"userid\":\"1003\"}").getAsJsonArray("postList").get(0).getAsJsonObject()
                .getAsJsonArray("imgArr").get(0).getAsJsonObject();
        assertEquals(320, image.get("img_height").getAsInt());
        assertArrayEquals(png, readAll(new URL(image.get("image").getAsString()).openStream()));
    }

    private int code(String path, String data) throws IOException {
        return call(path, data).get("code").getAsInt();
    }

    private JsonObject data(String path, String data) throws IOException {
        JsonObject answer = call(path, data);
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data");
    }

    private JsonObject call(String path, String data) throws IOException {
        HttpURLConnection c = open(path);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static HttpURLConnection open(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/zk5ei/" + path).openConnection();
        c.setDoOutput(true);
        return c;
    }

    private static JsonObject read(HttpURLConnection c) throws IOException {
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

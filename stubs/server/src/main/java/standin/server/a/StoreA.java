package standin.server.a;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for backend A's database: everything in memory, seeded from seed-a.json on the class
 * path. Picture and video references are paths below /uploads/ on this server.
 */
final class StoreA {
    static class Row {
        int id;
        String create_at = now();
    }

    static final class User extends Row {
        String mobile = "", area_code = "", email = "", password = "", nickname = "", avatar = "",
                signature = "", province = "", city = "", area = "", birth = "", channel_id = "",
                qq_openid = "", wechat_openid = "", weibo_openid = "", mu_promotion_code = "", play_day = "";
        int sex = 1, is_message = 1, is_push = 1, inviter, play_count;
    }

    /** A topic ("subject"); status 1 approved, 2 under review; recommend 1 = on the Find page. */
    static final class Topic extends Row {
        String name = "", image = "", content = "";
        int user_id, status = 1, recommend;
    }

    /** type 1 pictures (thumb), 2 video (video, video_img), 3 text. */
    static final class Post extends Row {
        int user_id, type, subject_id;
        String content = "", video = "", video_img = "";
        List<String> thumb = new ArrayList<>();
    }

    static final class Comment extends Row {
        int post_id, user_id;
        String content = "";
        List<String> image = new ArrayList<>();
    }

    /** reply_type 1 answers the comment, 2 answers another reply of it. */
    static final class Reply extends Row {
        int comment_id, post_id, reply_type, from_user_id, to_user_id;
        String content = "";
        List<String> image = new ArrayList<>();
    }

    /**
     * A relation a -> b of one kind: praise / step / collect (user, post), cpraise (user, comment),
     * rpraise (user, reply), follow (user, user), join (user, topic).
     */
    static final class Rel extends Row {
        String kind;
        int a, b;
    }

    /** A line of a user's points ledger: type 1 earned, 2 spent. */
    static final class Point extends Row {
        int user_id, type = 1, num;
        String name;
    }

    /** What is only kept: reports, feedback, banner clicks. */
    static final class Note extends Row {
        String kind, content;
        int user_id, by_id, type;
    }

    /** A verification code sent to a mobile number for a purpose (1 register, 2 password reset). */
    static final class Code {
        String code, type;
        long at;
    }

    List<User> users = new ArrayList<>();
    List<Topic> topics = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Reply> replies = new ArrayList<>();
    List<Rel> rels = new ArrayList<>();
    List<Point> points = new ArrayList<>();
    List<Note> notes = new ArrayList<>();
    Set<String> devices = new LinkedHashSet<>();
    Map<String, Code> codes = new HashMap<>();
    // fixed content
    List<String> domains = new ArrayList<>();
    JsonObject screen, version, share;
    Map<String, List<JsonObject>> banners = new HashMap<>();
    List<JsonObject> apps = new ArrayList<>();

    static StoreA seed() {
        try (Reader in = new InputStreamReader(StoreA.class.getResourceAsStream("/seed-a.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, StoreA.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed-a.json", e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static <T extends Row> T find(List<T> rows, int id) {
        for (T r : rows) if (r.id == id) return r;
        return null;
    }

    static <T extends Row> T add(List<T> rows, T row) {
        for (T r : rows) row.id = Math.max(row.id, r.id);
        row.id++;
        rows.add(row);
        return row;
    }

    /** The rows that match, newest first. */
    static <T extends Row> List<T> newest(List<T> rows, Predicate<T> filter) {
        List<T> out = rows.stream().filter(filter).collect(Collectors.toList());
        out.sort((x, y) -> y.id - x.id);
        return out;
    }

    Rel rel(String kind, int a, int b) {
        for (Rel r : rels) if (r.kind.equals(kind) && r.a == a && r.b == b) return r;
        return null;
    }

    int has(String kind, int a, int b) {
        return rel(kind, a, b) == null ? 0 : 1;
    }

    int count(String kind, Predicate<Rel> filter) {
        return (int) rels.stream().filter(r -> r.kind.equals(kind) && filter.test(r)).count();
    }

    User user(String field, String value) {
        for (User u : users) {
            if (!value.isEmpty() && value.equals(field.equals("email") ? u.email : u.mobile)) return u;
        }
        return null;
    }

    void point(int userId, String name, int type, int num) {
        Point p = new Point();
        p.user_id = userId;
        p.name = name;
        p.type = type;
        p.num = num;
        add(points, p);
    }
}

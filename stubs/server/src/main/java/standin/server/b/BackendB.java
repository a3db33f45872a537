/*
 * Every request runs under one lock: handle parses the "data" field, and answer dispatches on the
 * path, returning null for a path it does not know. Helpers such as me, found, checkCode, password
 * and use throw Refusal, which handle turns into an error answer carrying empty postList and
 * comment arrays. Follows, praises, blocks and topic memberships are kept only as "kind a b"
 * strings in one insertion-ordered set; from and to scan that set on every call and return the
 * newest first. The view methods copy the stored rows and recompute every count from that set and
 * the comments map each time. stamp gives each row its creation time: seed rows are spaced an hour
 * apart, and later rows get the current time.
 */
package standin.server.b;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.server.Backend;
import standin.server.Request;
import standin.server.StandInServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Stand-in for backend B (/zk5ei/), which can't be had: answers app B's POSTs (form field "data"
 * holding plain JSON) from an in-memory store seeded from seed-b.json. Every answer is
 * {code, msg, data}: 200 success, 201 "nothing followed", 403 unknown user, other codes refuse.
 * No SMS can be sent: each code is printed to standard output and kept for {@link #smsCode}.
 */
public final class BackendB implements Backend {
    private static final int PAGE = 10;
    /** userinfo/modify: the profile key each type changes. */
    private static final String[] PROFILE = {"avatar", "nickname", "birth", "sex", "signature"};
    /** Invitees needed for each invite level 0-5. */
    private static final int[] LEVEL_INVITES = {0, 1, 3, 10, 30, 50};

    /** A refusal, answered with its code and message. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final Map<String, JsonObject> posts = new LinkedHashMap<>();
    /** Comments on posts and replies to them (reply_id = the comment replied to, "0" for none). */
    private final Map<String, JsonObject> comments = new LinkedHashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> promotions = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> applications = new ArrayList<>();
    private final List<JsonObject> devices = new ArrayList<>();
    /** Relations "kind a b": follow, black, topic (member), praise, collect, cpraise, recommend. */
    private final Set<String> rel = new LinkedHashSet<>();
    /** "purpose country mobile" -> {code, expiry in seconds}. */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    /** "kind userid day" -> uses today (watch, sms, recommend). */
    private final Map<String, Integer> usedToday = new HashMap<>();
    private final Random random = new SecureRandom();
    /** While seeding: the creation time of the last seed row. */
    private long clock = now() - 7 * 24 * 3600;
    private boolean seeding = true;
    private long seq = 10000;

    public BackendB() {
        try (Reader in = new InputStreamReader(BackendB.class.getResourceAsStream("/seed-b.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = seed.getAsJsonObject("user_defaults").deepCopy();
            e.getAsJsonObject().entrySet().forEach(x -> u.add(x.getKey(), x.getValue()));
            users.put(s(u, "userid"), stamp(u));
        }
        load("topics", "topic_id", topics);
        load("posts", "id", posts);
        load("comments", "id", comments);
        for (JsonElement e : seed.getAsJsonArray("messages")) messages.add(stamp(e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("promotions")) promotions.add(stamp(e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("rel")) {
            JsonArray r = e.getAsJsonArray();
            rel.add(r.get(0).getAsString() + " " + r.get(1).getAsString() + " " + r.get(2).getAsString());
        }
        seeding = false;
    }

    @Override
    public String prefix() {
        return "/zk5ei/";
    }

    @Override
    public synchronized String handle(Request q) throws IOException {
        String data = q.field("data");
        JsonObject d = data == null || data.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(data).getAsJsonObject();
        JsonObject answer;
        try {
            answer = answer(q, d);
        } catch (Refusal r) {
            // some callers read data's lists before the code
            answer = obj("code", r.code, "msg", r.getMessage(), "data", obj("postList", new JsonArray(), "comment", new JsonArray()));
        }
        return answer == null ? null : gson.toJson(answer).replace("{origin}", q.origin);
    }

    /** The last SMS code sent to a mobile number (country code without "+"), or null. */
    public synchronized String smsCode(String purpose, String countryCode, String mobile) {
        String[] c = smsCodes.get(purpose + " " + countryCode + " " + mobile);
        return c == null ? null : c[0];
    }

    private JsonObject answer(Request q, JsonObject d) throws IOException {
        String my = s(d, "userid");
        switch (q.path) {
            case "domain/index": return ok(seed.get("domains"));
            case "screen/index": return ok(seed.get("screen"));
            case "version/index": return ok(seed.get("version"));
            case "notice/announcement": return ok(seed.get("notices"));
            case "help/index": return ok(seed.get("help"));
            case "share/index": return ok(seed.get("share"));
            case "device/index": {
                devices.add(stamp(d));
                return ok(obj("count", devices.size()));
            }

            // account
            case "smscode/send": {
                String purpose = "1".equals(s(d, "type")) ? "reset" : "register";
                if (s(d, "mobile").isEmpty()) throw new Refusal(400, "手机号不能为空");
                if (purpose.equals("register") != (byMobile(d) == null))
                    throw new Refusal(400, byMobile(d) == null ? "该手机号未注册" : "该手机号已注册");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(purpose + " " + country(d) + " " + s(d, "mobile"), new String[]{code, String.valueOf(now() + 600)});
                System.out.println("stand-in backend B: SMS code " + code + " (" + purpose + ") for +" + country(d) + " " + s(d, "mobile"));
                return done("验证码发送成功");
            }
            case "user/register": return register(d);
            case "user/login": {
                boolean email = "2".equals(s(d, "type"));
                JsonObject u = email ? find(users, x -> s(x, "email").equalsIgnoreCase(s(d, "email")) && !s(d, "email").isEmpty()) : byMobile(d);
                if (u == null) throw new Refusal(400, "账号不存在");
                if (!s(u, "password").equals(s(d, "password"))) throw new Refusal(400, "密码错误");
                u.addProperty("token", Long.toHexString(random.nextLong()));
                return ok(userView(u, s(u, "userid"), true));
            }
            case "password/reset": {
                JsonObject u = byMobile(d);
                if (u == null) throw new Refusal(400, "该手机号未注册");
                checkCode(d, "reset");
                u.addProperty("password", password(s(d, "password")));
                return done("密码重置成功");
            }
            case "password/modify": {
                JsonObject u = me(d);
                if (!s(u, "password").equals(s(d, "old_pwd"))) throw new Refusal(400, "原密码错误");
                u.addProperty("password", password(s(d, "new_pwd")));
                return done("修改成功");
            }
            case "auth/info": return ok(userView(me(d), my, true));
            case "auth/homepage": return ok(userView(found(users, s(d, "by_id"), "用户不存在"), my, true));
            case "auth/post": {
                String owner = s(found(users, s(d, "by_id"), "用户不存在"), "userid");
                if (n(d, "type") == 0) return ok(obj("postList", page(postsWhere(p -> s(p, "userid").equals(owner), false), d, p -> postView(p, my))));
                List<JsonObject> list = order(comments.values().stream().filter(c -> s(c, "userid").equals(owner)), "cpraise", "0".equals(s(d, "search_type")));
                return ok(obj("comment", page(list, d, c -> commentView(c, my, true))));
            }
            case "userinfo/modify": {
                JsonObject u = me(d);
                int type = (int) n(d, "type");
                if (type < 0 || type >= PROFILE.length) throw new Refusal(400, "类型错误");
                String value = type == 0 ? upload(q, "avatar") : s(d, PROFILE[type]);
                if (value.isEmpty() && type != 4) throw new Refusal(400, "内容不能为空");
                u.addProperty(PROFILE[type], value);
                return done("修改成功");
            }

            // posts
            case "post/list": {
                List<String> followed = from("follow", my);
                boolean follows = n(d, "type") == 1;
                if (follows && followed.isEmpty()) throw new Refusal(201, "您还没有关注任何人");
                return ok(obj("postList", page(postsWhere(p -> !follows || followed.contains(s(p, "userid")), false), d, p -> postView(p, my))));
            }
            case "post/content": {
                JsonObject p = found(posts, s(d, "post_id"), "帖子不存在");
                JsonObject v = postView(p, my);
                v.add("adArr", seed.get("ads"));
                List<JsonObject> list = order(comments.values().stream().filter(c -> isTop(c) && s(c, "post_id").equals(s(p, "id"))), "cpraise", n(d, "type") == 0);
                v.add("comment", page(list, d, c -> commentView(c, my, false)));
                return ok(v);
            }
            case "post/praise": return flip("praise", me(d), found(posts, s(d, "post_id"), "帖子不存在"), "id", "点赞成功", "取消点赞成功");
            case "post/collect": return flip("collect", me(d), found(posts, s(d, "post_id"), "帖子不存在"), "id", "收藏成功", "取消收藏成功");
            case "post/delete": {
                JsonObject p = found(posts, s(d, "post_id"), "帖子不存在");
                if (!s(p, "userid").equals(s(me(d), "userid"))) throw new Refusal(400, "只能删除自己的帖子");
                posts.remove(s(p, "id"));
                return done("删除成功");
            }
            case "video/watch": {
                JsonObject video = found(posts, s(d, "post_id"), "帖子不存在").getAsJsonObject("videoArr");
                use(me(d), "watch", "今日观看次数已用完");
                if (video != null) video.addProperty("play_num", String.valueOf(n(video, "play_num") + 1));
                return done("成功");
            }
            case "post/publish": return publish(q, d);
            case "my/post": {
                String u = s(me(d), "userid");
                String type = s(d, "type");
                List<JsonObject> list = type.equals("0") ? postsWhere(p -> s(p, "userid").equals(u), false)
                        : present(posts, from(type.equals("1") ? "collect" : "praise", u));
                return ok(obj("postList", page(list, d, p -> postView(p, my))));
            }
            case "my/comment": {
                String u = s(me(d), "userid");
                List<JsonObject> list = order(comments.values().stream().filter(c -> s(c, "userid").equals(u)), "cpraise", n(d, "type") == 0);
                return ok(page(list, d, c -> commentView(c, my, true)));
            }
            case "report/index": {
                me(d);
                if (s(d, "content").isEmpty()) throw new Refusal(400, "请选择举报原因");
                reports.add(stamp(d));
                return done("提交成功");
            }

            // comments
            case "comment/publish": {
                JsonObject u = me(d);
                JsonObject p = found(posts, s(d, "post_id"), "帖子不存在");
                if (s(d, "content").isEmpty()) throw new Refusal(400, "评论内容不能为空");
                boolean reply = n(d, "type") != 0;
                JsonObject to = reply ? found(comments, s(d, "reply_id"), "评论不存在") : p;
                if (reply && !isTop(to)) to = comments.get(s(to, "reply_id"));
                String toUser = s(d, "to_user_id").isEmpty() ? s(to, "userid") : s(d, "to_user_id");
                String id = id();
                comments.put(id, stamp(obj("id", id, "post_id", s(p, "id"), "userid", s(u, "userid"), "reply_id", reply ? s(to, "id") : "0",
                        "to_user_id", toUser, "content", s(d, "content"))));
                return done("评论成功");
            }
            case "comment/detail": {
                JsonObject c = found(comments, s(d, "comment_id"), "评论不存在");
                JsonObject v = commentView(c, my, false);
                v.add("commentReply", page(replies(c), d, r -> replyView(r, my)));
                return ok(v);
            }
            case "comment/praise": return flip("cpraise", me(d), found(comments, s(d, "comment_id"), "评论不存在"), "id", "点赞成功", "取消点赞成功");
            case "comment/recommend": {
                JsonObject u = me(d);
                if (n(u, "god_comment_level") <= 0) throw new Refusal(400, "只有神评官可以推荐评论");
                String c = s(found(comments, s(d, "comment_id"), "评论不存在"), "id");
                if (has("recommend", s(u, "userid"), c)) return done("已推荐");
                use(u, "recommend", "今日推荐次数已用完");
                rel.add("recommend " + s(u, "userid") + " " + c);
                return done("推荐成功");
            }
            case "godjudge/apply": {
                JsonObject u = me(d);
                if (n(u, "god_comment_level") > 0) throw new Refusal(400, "您已经是神评官");
                if (find(applications, a -> s(a, "userid").equals(s(u, "userid"))) != null)
                    throw new Refusal(400, "您已提交过申请，请等待审核");
                applications.add(stamp(obj("userid", s(u, "userid"))));
                return done("申请已提交，请等待审核");
            }

            // social
            case "attention/index": {
                String me = s(me(d), "userid");
                String other = s(found(users, s(d, "by_id"), "用户不存在"), "userid");
                if (other.equals(me)) throw new Refusal(400, "不能关注自己");
                String state = !toggle("follow", me, other) ? "3" : has("follow", other, me) ? "1" : "2";
                return ok(obj("is_attention", state));
            }
            case "attention/list": {
                List<String> ids = "1".equals(s(d, "type")) ? to("follow", my) : from("follow", my);
                return ok(obj("attentionList", page(present(users, ids), d, u -> userView(u, my, false))));
            }
            case "attention/recommend": {
                String me = s(me(d), "userid");
                List<JsonObject> list = users.values().stream()
                        .filter(u -> !s(u, "userid").equals(me) && !has("follow", me, s(u, "userid")) && !has("black", me, s(u, "userid")))
                        .sorted(Comparator.comparing((JsonObject u) -> to("follow", s(u, "userid")).size()).reversed())
                        .collect(Collectors.toList());
                return ok(obj("recommendList", page(list, d, u -> userView(u, my, false))));
            }
            case "blacklist/index": {
                JsonObject other = found(users, s(d, "by_id"), "用户不存在");
                return flip("black", me(d), other, "userid", "拉黑成功", "移除成功");
            }
            case "blacklist/list": return ok(obj("blacklist", page(present(users, from("black", s(me(d), "userid"))), d, u -> userView(u, my, false))));
            case "message/send": {
                String me = s(me(d), "userid");
                String friend = s(found(users, s(d, "friend_id"), "用户不存在"), "userid");
                if (s(d, "content").isEmpty()) throw new Refusal(400, "发送内容不能为空");
                if (has("black", friend, me)) throw new Refusal(400, "对方已将你拉黑");
                use(users.get(me), "sms", "今日私信次数已用完");
                messages.add(stamp(obj("from", me, "to", friend, "content", s(d, "content"))));
                return done("发送成功");
            }
            case "message/info": {
                String me = s(me(d), "userid");
                String friend = s(d, "friend_id");
                JsonArray out = new JsonArray();
                for (JsonObject m : conversation(me, friend)) {
                    if (s(m, "to").equals(me)) m.addProperty("read", true);
                    // history rows were delivered: no error mark, no spinner
                    out.add(add(messageView(m, s(m, "to"), s(m, "from"), 0), "error_static", 1, "send_static", 1));
                }
                return ok(out);
            }
            case "message/receive": {
                String me = s(me(d), "userid");
                Map<String, JsonObject> last = new LinkedHashMap<>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    JsonObject m = messages.get(i);
                    String friend = s(m, "from").equals(me) ? s(m, "to") : s(m, "from");
                    if (visible(m, me) && (s(m, "from").equals(me) || s(m, "to").equals(me)) && !last.containsKey(friend)) {
                        int unread = (int) conversation(me, friend).stream().filter(x -> s(x, "to").equals(me) && !x.has("read")).count();
                        // a conversation row belongs to its reader (the list removes rows by userid and friend_id)
                        last.put(friend, add(messageView(m, friend, friend, unread), "userid", me));
                    }
                }
                return ok(page(new ArrayList<>(last.values()), d, m -> m));
            }
            case "message/delete": {
                String me = s(me(d), "userid");
                for (JsonObject m : conversation(me, s(d, "friend_id"))) m.addProperty("hidden " + me, true);
                return done("删除成功");
            }

            // topics and search
            case "topic/index": {
                List<JsonObject> joined = present(topics, from("topic", my));
                if (joined.isEmpty()) throw new Refusal(201, "您还没有关注话题");
                return ok(obj("topicList", page(joined, d, t -> topicView(t, my))));
            }
            case "topic/recommend": return ok(obj("topicList", page(topicsWhere(t -> t.has("recommend")), d, t -> topicView(t, my))));
            case "topic/list": return ok(obj("topicList", page(topicsWhere(t -> true), d, t -> topicView(t, my))));
            case "topic/search": {
                String k = s(d, "keyword");
                List<JsonObject> list = topicsWhere(t -> s(t, "name").contains(k));
                if (k.isEmpty()) list.sort(Comparator.comparing((JsonObject t) -> topicPosts(t).size()).reversed());
                return ok(obj("memberList", page(list, d, t -> topicView(t, my))));
            }
            case "topic/homepage": return ok(topicView(found(topics, s(d, "topic_id"), "话题不存在"), my));
            case "topic/post": {
                JsonObject t = found(topics, s(d, "topic_id"), "话题不存在");
                return ok(obj("postList", page(order(topicPosts(t).stream(), "praise", n(d, "type") == 1), d, p -> postView(p, my))));
            }
            case "topic/member": {
                JsonObject t = found(topics, s(d, "topic_id"), "话题不存在");
                return ok(obj("memberList", page(present(users, to("topic", s(t, "topic_id"))), d, u -> userView(u, my, false))));
            }
            case "topic/attention": return flip("topic", me(d), found(topics, s(d, "topic_id"), "话题不存在"), "topic_id", "关注成功", "取消关注成功");
            case "search/index": {
                String k = s(d, "keyword").toLowerCase();
                int type = (int) n(d, "type");
                List<JsonObject> list = type == 1 ? topicsWhere(t -> s(t, "name").toLowerCase().contains(k) || s(t, "content").toLowerCase().contains(k))
                        : type == 2 ? postsWhere(p -> s(p, "content").toLowerCase().contains(k), false)
                        : users.values().stream().filter(u -> s(u, "nickname").toLowerCase().contains(k)).collect(Collectors.toList());
                return ok(obj("searchList", page(list, d, x -> type == 1 ? topicView(x, my) : type == 2 ? postView(x, my) : userView(x, my, false))));
            }

            // misc
            case "app/index": {
                List<JsonObject> apps = new ArrayList<>();
                seed.getAsJsonArray("apps").forEach(a -> apps.add(a.getAsJsonObject()));
                return ok(obj("appList", page(apps, d, a -> a), "bannerList", seed.get("banners")));
            }
            case "app/detail": {
                for (JsonElement a : seed.getAsJsonArray("apps")) {
                    if (s(a.getAsJsonObject(), "id").equals(s(d, "app_id"))) return ok(a);
                }
                throw new Refusal(404, "应用不存在");
            }
            case "help/feedback": {
                me(d);
                if (s(d, "content").isEmpty()) throw new Refusal(400, "反馈内容不能为空");
                feedback.add(stamp(d));
                return done("提交成功");
            }
            case "my/promotion": {
                String me = s(me(d), "userid");
                List<JsonObject> mine = promotions.stream().filter(x -> s(x, "inviter").equals(me))
                        .sorted(Comparator.comparing((JsonObject x) -> n(x, "create_at")).reversed()).collect(Collectors.toList());
                return ok(page(mine, d, x -> {
                    JsonObject u = users.get(s(x, "invitee"));
                    String mobile = s(u, "mobile").replaceAll("(?<=.{3}).(?=.{4})", "*");
                    return obj("nickname", s(u, "nickname"), "mobile", mobile, "create_at", day(n(x, "create_at")), "mu_bonus", s(x, "mu_bonus"));
                }));
            }
            default: return null;
        }
    }

    private JsonObject register(JsonObject d) {
        boolean email = "2".equals(s(d, "type"));
        if (s(d, email ? "email" : "mobile").isEmpty() || s(d, "nickname").isEmpty()) throw new Refusal(400, "信息不能为空");
        if (email ? find(users, u -> s(u, "email").equalsIgnoreCase(s(d, "email"))) != null : byMobile(d) != null)
            throw new Refusal(400, email ? "该邮箱已注册" : "该手机号已注册");
        JsonObject inviter = null;
        if (!s(d, "invite_code").isEmpty()) {
            inviter = find(users, u -> s(u, "invite_code").equalsIgnoreCase(s(d, "invite_code")));
            if (inviter == null) throw new Refusal(400, "邀请码不存在");
        }
        String password = password(s(d, "password"));
        if (!email) checkCode(d, "register");
        String id = id();
        JsonObject u = seed.getAsJsonObject("user_defaults").deepCopy();
        for (String k : new String[]{"nickname", "mobile", "email", "invite_code"}) u.addProperty(k, s(d, k));
        u.addProperty("referral_code", s(d, "invite_code"));
        u.addProperty("userid", id);
        u.addProperty("country_code", country(d));
        u.addProperty("password", password);
        u.addProperty("invite_code", "B" + id);
        u.addProperty("token", Long.toHexString(random.nextLong()));
        users.put(id, stamp(u));
        if (inviter != null) promotions.add(stamp(obj("inviter", s(inviter, "userid"), "invitee", id, "mu_bonus", "1")));
        return ok(userView(u, id, true));
    }

    private JsonObject publish(Request q, JsonObject d) throws IOException {
        JsonObject u = me(d);
        int type = (int) n(d, "type");
        JsonObject p = obj("type", type, "userid", s(u, "userid"), "content", s(d, "content"), "topic_id", topicOf(s(d, "topic_id"), s(u, "userid")));
        if (type == 1) {
            JsonArray images = new JsonArray();
            for (Request.Part part : q.files("photo[]")) {
                int[] size = size(part.bytes);
                images.add(obj("image", StandInServer.store(q, part), "img_width", size[0], "img_height", size[1]));
            }
            if (images.size() == 0) throw new Refusal(400, "请选择图片");
            p.add("imgArr", images);
        } else if (type == 2) {
            if (q.files("video").isEmpty() || q.files("cover").isEmpty()) throw new Refusal(400, "请选择视频");
            Request.Part cover = q.files("cover").get(0);
            int[] size = size(cover.bytes);
            p.add("videoArr", obj("video", StandInServer.store(q, q.files("video").get(0)), "video_img", StandInServer.store(q, cover),
                    "play_num", "0", "play_time", s(d, "play_time"), "video_width", String.valueOf(size[0]), "video_height", String.valueOf(size[1])));
        } else if (type != 3) {
            throw new Refusal(400, "类型错误");
        } else if (s(d, "content").isEmpty()) {
            throw new Refusal(400, "内容不能为空");
        }
        String id = id();
        p.addProperty("id", id);
        posts.put(id, stamp(p));
        return done("发布成功，正在审核中");
    }

    /** The topic a post goes to: an id, or a name (a new topic is made for a new name); "0" for none. */
    private String topicOf(String idOrName, String creator) {
        if (topics.containsKey(idOrName) || idOrName.matches("\\d*")) return topics.containsKey(idOrName) ? idOrName : "0";
        JsonObject t = find(topics, x -> s(x, "name").equals(idOrName));
        if (t == null) {
            String id = id();
            topics.put(id, t = stamp(obj("topic_id", id, "name", idOrName, "image", "", "content", "", "creator", creator)));
        }
        return s(t, "topic_id");
    }

    // views: the stored rows with what the callers read derived from the store

    private JsonObject userView(JsonObject u, String me, boolean full) {
        String id = s(u, "userid");
        JsonObject v = u.deepCopy();
        v.remove("password");
        String age = "";
        if (s(u, "birth").matches("\\d{4}-\\d{2}-\\d{2}")) age = String.valueOf(Period.between(LocalDate.parse(s(u, "birth")), LocalDate.now()).getYears());
        List<JsonObject> own = postsWhere(p -> s(p, "userid").equals(id), false);
        int zan = own.stream().mapToInt(p -> to("praise", s(p, "id")).size()).sum();
        long god = comments.values().stream().filter(c -> s(c, "userid").equals(id) && !to("recommend", s(c, "id")).isEmpty()).count();
        long invites = promotions.stream().filter(x -> s(x, "inviter").equals(id)).count();
        int level = (int) n(u, "invite_level");
        while (level < 5 && invites >= LEVEL_INVITES[level + 1]) level++;
        add(v, "age", age, "created", day(n(u, "create_at")), "fans_num", str(to("follow", id).size()), "attention_num", str(from("follow", id).size()),
                "zan_num", str(zan), "post_num", str(own.size()), "comment_num", str(comments.values().stream().filter(c -> s(c, "userid").equals(id)).count()),
                "is_attention", has("follow", me, id) ? "1" : "0", "is_black", has("black", me, id) ? "1" : "0", "god_comment_num", god,
                "invite_num", invites, "invite_level", level, "invite_rise", LEVEL_INVITES[Math.min(level + 1, 5)],
                "watch_num", str(used(u, "watch")), "sms_num", str(used(u, "sms")), "recommend_num", used(u, "recommend"));
        if (full) {
            JsonArray list = new JsonArray();
            present(topics, from("topic", id)).forEach(t -> list.add(topicView(t, me)));
            v.add("topicList", list);
        }
        return v;
    }

    private JsonObject postView(JsonObject p, String me) {
        String id = s(p, "id");
        String author = s(p, "userid");
        JsonObject u = users.get(author);
        JsonObject v = p.deepCopy();
        JsonObject video = p.getAsJsonObject("videoArr");
        JsonObject god = order(comments.values().stream().filter(c -> s(c, "post_id").equals(id) && isTop(c) && !to("recommend", s(c, "id")).isEmpty()), "cpraise", true)
                .stream().findFirst().orElse(null);
        if (!v.has("imgArr")) v.add("imgArr", new JsonArray());
        add(v, "id", n(p, "id"), "userid", n(p, "userid"), "topic_id", n(p, "topic_id"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                "sex", n(u, "sex"), "name", s(topics.get(s(p, "topic_id")), "name"), "time", time(n(p, "create_at")),
                "create_at", time(n(p, "create_at")), "praise_num", to("praise", id).size(), "is_praise", has("praise", me, id) ? 1 : 0,
                "collect_num", to("collect", id).size(), "is_collect", has("collect", me, id) ? 1 : 0,
                "comment_num", str(comments.values().stream().filter(c -> s(c, "post_id").equals(id)).count()),
                "is_attention", has("follow", me, author) ? 1 : 0, "is_black", has("black", me, author) ? 1 : 0, "share_num", 0, "status", 1,
                "video", s(video, "video"), "video_img", s(video, "video_img"),
                "god_comment", god == null ? "" : s(god, "content"), "praise", god == null ? "0" : str(to("cpraise", s(god, "id")).size()));
        return v;
    }

    private JsonObject commentView(JsonObject c, String me, boolean withPost) {
        String id = s(c, "id");
        JsonObject post = posts.get(s(c, "post_id"));
        String toUser = isTop(c) ? s(post == null ? c : post, "userid") : s(c, "to_user_id");
        JsonArray firstReplies = new JsonArray();
        replies(c).stream().limit(2).forEach(r -> firstReplies.add(replyView(r, me)));
        JsonObject v = person(users.get(s(c, "userid")));
        add(v, "id", id, "time", time(n(c, "create_at")), "content", s(c, "content"), "praise", to("cpraise", id).size(),
                "is_praise", has("cpraise", me, id) ? "1" : "0", "is_top", to("recommend", id).isEmpty() ? "0" : "1",
                "is_recommend", has("recommend", me, id) ? "1" : "0", "reply_num", replies(c).size(), "commentReply", firstReplies,
                "mc_uId", s(c, "userid"), "mc_connect_id", s(c, "post_id"), "to", person(users.get(toUser)));
        if (withPost && post != null) v.add("postData", postView(post, me));
        return v;
    }

    private JsonObject replyView(JsonObject r, String me) {
        String id = s(r, "id");
        return obj("c_id", id, "from", person(users.get(s(r, "userid"))), "to", person(users.get(s(r, "to_user_id"))),
                "time", time(n(r, "create_at")), "content", s(r, "content"), "praise", to("cpraise", id).size(),
                "is_praise", has("cpraise", me, id) ? "1" : "0");
    }

    private JsonObject topicView(JsonObject t, String me) {
        String id = s(t, "topic_id");
        JsonObject v = t.deepCopy();
        JsonArray avatars = new JsonArray();
        List<String> members = to("topic", id);
        members.stream().limit(5).forEach(u -> avatars.add(s(users.get(u), "avatar")));
        add(v, "topic_id", n(t, "topic_id"), "id", n(t, "topic_id"), "create_at", day(n(t, "create_at")), "post_num", topicPosts(t).size(),
                "people_num", members.size(), "is_attention", has("topic", me, id) ? "1" : "0", "avatarArr", avatars);
        return v;
    }

    private JsonObject messageView(JsonObject m, String friend, String shown, int unread) {
        JsonObject u = users.get(shown);
        return obj("userid", s(m, "from"), "friend_id", friend, "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "content", s(m, "content"),
                "time", time(n(m, "create_at")), "create_at", n(m, "create_at"), "unread", unread);
    }

    private static JsonObject person(JsonObject u) {
        return obj("userid", s(u, "userid"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"));
    }

    // store queries

    private List<JsonObject> postsWhere(Predicate<JsonObject> filter, boolean hot) {
        return order(posts.values().stream().filter(filter), "praise", hot);
    }

    private List<JsonObject> topicPosts(JsonObject t) {
        return postsWhere(p -> s(p, "topic_id").equals(s(t, "topic_id")), false);
    }

    private List<JsonObject> topicsWhere(Predicate<JsonObject> filter) {
        return topics.values().stream().filter(filter).collect(Collectors.toList());
    }

    private List<JsonObject> replies(JsonObject c) {
        return comments.values().stream().filter(r -> s(r, "reply_id").equals(s(c, "id"))).collect(Collectors.toList());
    }

    private List<JsonObject> conversation(String me, String friend) {
        return messages.stream().filter(m -> visible(m, me) && (s(m, "from").equals(me) && s(m, "to").equals(friend)
                || s(m, "from").equals(friend) && s(m, "to").equals(me))).collect(Collectors.toList());
    }

    private static boolean visible(JsonObject m, String me) {
        return !m.has("hidden " + me);
    }

    private static boolean isTop(JsonObject c) {
        return s(c, "reply_id").equals("0") || s(c, "reply_id").isEmpty();
    }

    /** Newest first, or the most praised (by relation kind) first. */
    private List<JsonObject> order(Stream<JsonObject> rows, String praiseKind, boolean hot) {
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject o) -> n(o, "create_at")).thenComparing(o -> n(o, "id")).reversed();
        Comparator<JsonObject> hottest = Comparator.comparing((JsonObject o) -> -to(praiseKind, s(o, "id")).size());
        return rows.sorted(hot ? hottest.thenComparing(newest) : newest).collect(Collectors.toList());
    }

    /** The rows of the given ids that still exist, in the order given. */
    private static List<JsonObject> present(Map<String, JsonObject> rows, List<String> ids) {
        return ids.stream().map(rows::get).filter(x -> x != null).collect(Collectors.toList());
    }

    private static JsonObject find(Map<String, JsonObject> rows, Predicate<JsonObject> p) {
        return find(rows.values(), p);
    }

    private static JsonObject find(Iterable<JsonObject> rows, Predicate<JsonObject> p) {
        for (JsonObject o : rows) {
            if (p.test(o)) return o;
        }
        return null;
    }

    private static JsonObject found(Map<String, JsonObject> rows, String id, String missing) {
        JsonObject o = rows.get(id);
        if (o == null) throw new Refusal(404, missing);
        return o;
    }

    private JsonObject me(JsonObject d) {
        JsonObject u = users.get(s(d, "userid"));
        if (u == null) throw new Refusal(403, "登录失效,请重新登录");
        return u;
    }

    private JsonObject byMobile(JsonObject d) {
        return find(users, u -> s(u, "mobile").equals(s(d, "mobile")) && s(u, "country_code").equals(country(d)) && !s(d, "mobile").isEmpty());
    }

    private static String country(JsonObject d) {
        String c = s(d, "country_code").replace("+", "").trim();
        return c.isEmpty() ? "86" : c;
    }

    private void checkCode(JsonObject d, String purpose) {
        String key = purpose + " " + country(d) + " " + s(d, "mobile");
        String[] c = smsCodes.get(key);
        if (c == null || !c[0].equals(s(d, "captcha")) || Long.parseLong(c[1]) < now()) throw new Refusal(400, "验证码错误或已过期");
        smsCodes.remove(key);
    }

    private static String password(String p) {
        if (p.length() < 6 || p.length() > 16) throw new Refusal(400, "密码长度为6-16位");
        return p;
    }

    // relations

    private boolean has(String kind, String a, String b) {
        return rel.contains(kind + " " + a + " " + b);
    }

    /** Adds or removes the relation; true when it holds afterwards. */
    private boolean toggle(String kind, String a, String b) {
        String key = kind + " " + a + " " + b;
        return rel.remove(key) ? false : rel.add(key);
    }

    private JsonObject flip(String kind, JsonObject user, JsonObject target, String idKey, String on, String off) {
        return done(toggle(kind, s(user, "userid"), s(target, idKey)) ? on : off);
    }

    /** The b of every "kind a b", newest first. */
    private List<String> from(String kind, String a) {
        return related(kind, a, 1);
    }

    /** The a of every "kind a b", newest first. */
    private List<String> to(String kind, String b) {
        return related(kind, b, 2);
    }

    private List<String> related(String kind, String id, int side) {
        List<String> out = new ArrayList<>();
        for (String r : rel) {
            String[] k = r.split(" ");
            if (k[0].equals(kind) && k[side].equals(id)) out.add(0, k[3 - side]);
        }
        return out;
    }

    // daily quotas

    private int used(JsonObject u, String kind) {
        return usedToday.getOrDefault(kind + " " + s(u, "userid") + " " + LocalDate.now(), 0);
    }

    private void use(JsonObject u, String kind, String exhausted) {
        int used = used(u, kind);
        if (used >= n(u, "max_" + kind + "_num")) throw new Refusal(400, exhausted);
        usedToday.put(kind + " " + s(u, "userid") + " " + LocalDate.now(), used + 1);
    }

    // plumbing

    private void load(String key, String idKey, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(s(e.getAsJsonObject(), idKey), stamp(e.getAsJsonObject()));
    }

    /** Gives a row its creation time: now, or for seed rows an hour after the previous one. */
    private JsonObject stamp(JsonObject o) {
        o.addProperty("create_at", seeding ? clock += 3600 : now());
        return o;
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private static String upload(Request q, String field) {
        return q.files(field).isEmpty() ? "" : StandInServer.store(q, q.files(field).get(0));
    }

    private static int[] size(byte[] image) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
        return img == null ? new int[]{0, 0} : new int[]{img.getWidth(), img.getHeight()};
    }

    private static JsonObject ok(JsonElement data) {
        return obj("code", 200, "msg", "成功", "data", data);
    }

    private static JsonObject done(String msg) {
        return obj("code", 200, "msg", msg, "data", new JsonObject());
    }

    private static JsonObject obj(Object... kv) {
        return add(new JsonObject(), kv);
    }

    private static JsonObject add(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    private static JsonArray page(List<JsonObject> rows, JsonObject d, Function<JsonObject, JsonObject> view) {
        long size = d.has("perPage") ? Math.max(1, n(d, "perPage")) : PAGE;
        long from = (Math.max(1, n(d, "page")) - 1) * size;
        JsonArray out = new JsonArray();
        rows.stream().skip(from).limit(size).forEach(r -> out.add(view.apply(r)));
        return out;
    }

    /** A field as text ("" when missing or null). */
    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /** A field as a whole number (0 when missing or not a number). */
    private static long n(JsonObject o, String key) {
        try {
            return (long) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(long n) {
        return String.valueOf(n);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}

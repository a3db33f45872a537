/*
 * Answers app A's API from an in-memory store seeded when the backend is created, so every post,
 * user and relation added through it is gone once the process ends.
 */
package standin.server.a;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.server.Backend;
import standin.server.Request;
import standin.server.StandInServer;
import standin.server.a.StoreA.Comment;
import standin.server.a.StoreA.Note;
import standin.server.a.StoreA.Post;
import standin.server.a.StoreA.Rel;
import standin.server.a.StoreA.Reply;
import standin.server.a.StoreA.Topic;
import standin.server.a.StoreA.User;

import static standin.server.a.StoreA.add;
import static standin.server.a.StoreA.find;
import static standin.server.a.StoreA.newest;

/**
 * Stand-in for backend A (/api/, app A): answers every POST of app A from an in-memory store
 * (StoreA). The request JSON comes in form field "data" (or "params"), AES-encrypted as app A's
 * AesUtils does it (plain JSON is taken too); the answer is the envelope {code, message, data},
 * encrypted the same way. No SMS can be sent: verification codes are printed to the log and can
 * be read with {@link #smsCode(String)}.
 */
public final class BackendA implements Backend {
    /** App A's wire encryption (com.lanbevik.common.utils.AesUtils): the one copy on this side. */
    static final String AES = "AES/CBC/PKCS5Padding", KEY = "lanbevik.humor.a", IV = "humor.a.cbc.iv16";
    /** Posted with OkHttpUtils, whose callers take code 0 as success; JokeClient's callers take 1. */
    private static final Set<String> ZERO_OK = new HashSet<>(Arrays.asList("Post/domain", "Post/screen",
            "Post/device", "Post/video", "Post/avatar", "Post/share", "Comment/commented", "Comment/replyed",
            "Banner/index", "Applie/index", "Applie/detail"));
    /** Need a known user (user_id, else uId or from_user_id). */
    private static final Set<String> WRITES = new HashSet<>(Arrays.asList("Post/video", "Post/avatar",
            "Post/delete", "Comment/commented", "Comment/save", "Comment/replyed", "Comment/reply_save",
            "Praise/save", "Praise/delete", "Praise/comment_praise", "Praise/praise_cancel", "praise/reply_praise",
            "praise/reply_cancel", "Attention/save", "Attention/delete", "Collection/save", "Collection/delete",
            "Theme/attention_subject", "Theme/subject_cancel", "User/change_person", "User/change_password",
            "User/delete_comment", "Feedback/save", "Report/report", "Auth/is_message", "Auth/PushSetUP",
            "Banner/clickBanner", "Praise/post_praise", "Message/index", "Integral/index", "visited/index",
            "Collection/index"));
    /** Invitees needed for promotion levels 0..5; views (and chats) a day at levels 0..4, 5 has no limit. */
    private static final int[] LEVELS = {0, 1, 3, 10, 30, 50}, QUOTA = {20, 50, 100, 200, 500};
    private static final int PAGE = 10, INVITE_BONUS = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final StoreA db = StoreA.seed();
    private final Random random = new Random();
    // the request being answered (handle is synchronized)
    private Request req;
    private JsonObject q;
    private int okCode;

    @Override
    public String prefix() {
        return "/api/";
    }

    @Override
    public synchronized String handle(Request request) {
        String path = request.path.trim();
        // The user agreement is a fixed placeholder page here, not content taken from the store.
        if (path.equals("index/protocol")) return "<html><body><h3>用户协议</h3><p>测试服务器</p></body></html>";
        req = request;
        String in = request.field("data") != null ? request.field("data") : request.field("params");
        q = parse(in);
        okCode = ZERO_OK.contains(path) ? 0 : 1;
        int uid = i("user_id") != 0 ? i("user_id") : i("uId") != 0 ? i("uId") : i("from_user_id");
        User me = find(db.users, uid);
        Object answer = WRITES.contains(path) && me == null ? fail("请先登录") : route(path, me, i("user_id"));
        return answer == null ? null : encrypt(GSON.toJson(abs(GSON.toJsonTree(answer))));
    }

    /** The verification code last sent to this mobile number, or null. */
    public synchronized String smsCode(String mobile) {
        StoreA.Code c = db.codes.get(mobile);
        return c == null ? null : c.code;
    }

    private Object route(String path, User me, int viewer) {
        switch (path) {
            // start-up and fixed content
            case "Post/domain": return ok("", db.domains);
            case "Post/screen": return ok("", db.screen);
            case "Post/device":
                db.devices.add(s("device"));
                return ok("", m("devices", db.devices.size()));
            case "Auth/version": return ok("", db.version);
            case "Post/share": case "User/share_friend": return ok("", db.share);
            case "Banner/index": return ok("", db.banners.getOrDefault(s("type"), new ArrayList<>()));
            case "Banner/clickBanner":
                note("banner", me, 0, 0, "");
                db.point(me.id, "浏览广告", 1, 1);
                return ok("积分+1", null);
            case "Applie/index": return ok("", page(db.apps, i("page"), i("perPage")));
            case "Applie/detail":
                for (JsonObject a : db.apps) if (a.get("id").getAsString().equals(s("id"))) return ok("", a);
                return fail("应用不存在");
            // account
            case "Auth/loginMobile": return login(db.user("mobile", s("mobile").trim()), "该手机号未注册");
            case "Auth/email_login": return login(db.user("email", s("email").trim()), "该邮箱未注册");
            case "Auth/sendCode": return sendCode();
            case "Auth/verification_code": return ok("", m("code", Integer.valueOf(newCode(s("mobile").trim(), "1"))));
            case "Auth/registerMobile": case "Auth/register": return register();
            case "Auth/passwordMobile": return resetPassword();
            case "Auth/ThirdPartyBinding": {
                User u = db.user("mobile", s("mobile").trim());
                if (u == null || !u.password.equals(s("password"))) return fail("手机号或密码错误");
                openId(u);
                return ok("绑定成功", user(u, u.id));
            }
            case "Auth/is_message":
                me.is_message = i("is_message") == 2 ? 2 : 1;
                return ok("设置成功", null);
            case "Auth/PushSetUP":
                me.is_push = i("is_push") == 2 ? 2 : 1;
                if (q.has("channel_id")) me.channel_id = s("channel_id");
                return ok("设置成功", null);
            // profile
            case "User/index": {
                User u = find(db.users, q.has("visit_id") ? i("visit_id") : viewer);
                return u == null ? fail("用户不存在") : ok("", user(u, viewer));
            }
            case "User/change_person": return changePerson(me);
            case "User/change_password":
                if (!me.password.equals(s("password"))) return fail("旧密码错误");
                if (s("new_password").isEmpty() || !s("new_password").equals(s("confirm_password"))) return fail("两次输入的新密码不一致");
                me.password = s("new_password");
                return ok("密码修改成功,请重新登录", null);
            case "Post/avatar":
                if (req.files("avatar").isEmpty()) return fail("请选择头像");
                me.avatar = store(req.files("avatar").get(0));
                return ok("上传成功,请等待审核", m("avatar", me.avatar));
            case "User/post_list": {
                int owner = i("visit_id");
                return list(newest(db.posts, p -> p.user_id == owner), p -> post(p, viewer));
            }
            case "User/comment_list": {
                int owner = i("visit_id");
                return list(newest(db.comments, c -> c.user_id == owner), c -> {
                    Map<String, Object> m = about(find(db.posts, c.post_id), viewer, find(db.users, c.user_id), c.id, c.create_at);
                    m.putAll(m("comment_content", c.content, "comment_image", c.image));
                    return m;
                });
            }
            case "User/delete_comment": {
                Comment c = find(db.comments, i("comment_id"));
                if (c == null || c.user_id != me.id) return fail("评论不存在");
                db.comments.remove(c);
                db.replies.removeIf(r -> r.comment_id == c.id);
                return ok("删除成功", null);
            }
            case "User/join_subject_list":
                return list(newest(db.rels, r -> r.kind.equals("join") && r.a == viewer), r -> topic(find(db.topics, r.b)));
            // posts
            case "Post/index": return feed(viewer);
            case "Post/detail": {
                Post p = find(db.posts, i("post_id"));
                if (p == null) return ok("这条内容已被删除", new ArrayList<>()); // the caller's "deleted" dialog
                if (me != null && level(me) < 5) {
                    if (plays(me) >= QUOTA[level(me)]) return fail("今日浏览次数已用完,推广好友可获得更多次数");
                    me.play_count = plays(me) + 1;
                    me.play_day = StoreA.now().substring(0, 10);
                }
                return ok("", post(p, viewer));
            }
            case "Post/video": return createPost(me);
            case "Post/delete": {
                Post p = find(db.posts, i("post_id"));
                if (p == null || p.user_id != me.id) return fail("只能删除自己的动态");
                db.posts.remove(p);
                db.comments.removeIf(c -> c.post_id == p.id);
                return ok("删除成功", null);
            }
            // comments and replies
            case "Comment/index": {
                List<Comment> rows = newest(db.comments, c -> c.post_id == i("post_id"));
                if (i("type") == 2) rows.sort(Comparator.comparingInt(c -> -db.count("cpraise", r -> r.b == c.id)));
                Map<String, Object> data = m("data", map(page(rows, i("page"), 0), c -> comment(c, viewer)));
                data.put("sort_type", i("type") == 2 ? 2 : 1);
                return ok("", data);
            }
            case "Comment/commented": case "Comment/save": return createComment(me);
            case "Comment/reply": {
                Comment c = find(db.comments, i("comment_id"));
                if (c == null) return fail("评论不存在");
                List<Reply> rows = i("reply_type") == 2 ? newest(db.replies, r -> r.comment_id == c.id) : new ArrayList<>();
                rows.sort(Comparator.comparingInt(r -> r.id));
                return ok("", m("comment", comment(c, viewer), "data", map(rows, r -> reply(r, viewer))));
            }
            case "Comment/reply_save": case "Comment/replyed": return createReply(me);
            // praise, follow, collect, join
            case "Praise/save": case "Praise/delete": {
                boolean step = i("type") == 2;
                if (db.rel(step ? "praise" : "step", me.id, i("post_id")) != null) return fail(step ? "已经赞过了" : "已经踩过了");
                return mark(step ? "step" : "praise", me, i("post_id"), path.endsWith("save"),
                        find(db.posts, i("post_id")) != null, path.endsWith("save") ? (step ? "踩成功" : "点赞成功") : "已取消");
            }
            case "Praise/comment_praise": case "Praise/praise_cancel":
                return mark("cpraise", me, i("comment_id"), path.endsWith("praise"), find(db.comments, i("comment_id")) != null,
                        path.endsWith("praise") ? "点赞成功" : "已取消");
            case "praise/reply_praise": case "praise/reply_cancel":
                return mark("rpraise", me, i("reply_id"), path.endsWith("praise"), find(db.replies, i("reply_id")) != null,
                        path.endsWith("praise") ? "点赞成功" : "已取消");
            case "Attention/save": case "Attention/delete":
                return mark("follow", me, i("by_id"), path.endsWith("save"), find(db.users, i("by_id")) != null && i("by_id") != me.id,
                        path.endsWith("save") ? "关注成功" : "已取消关注");
            case "Collection/save": case "Collection/delete":
                return mark("collect", me, i("post_id"), path.endsWith("save"), find(db.posts, i("post_id")) != null,
                        path.endsWith("save") ? "收藏成功" : "已取消收藏");
            case "Theme/attention_subject": case "Theme/subject_cancel":
                return mark("join", me, i("subject_id"), path.endsWith("subject"), find(db.topics, i("subject_id")) != null, "操作成功");
            // lists
            case "Praise/post_praise":
                return list(newest(db.rels, r -> r.kind.equals("praise") && r.a != me.id && author(r.b) == me.id),
                        r -> about(find(db.posts, r.b), me.id, find(db.users, r.a), r.id, r.create_at));
            case "Attention/index": {
                int owner = viewer;
                boolean fans = i("type") == 2;
                return list(newest(db.rels, r -> r.kind.equals("follow") && (fans ? r.b : r.a) == owner), r -> {
                    User u = find(db.users, fans ? r.a : r.b);
                    return m("user_id", u.id, "user_name", u.nickname, "avatar", u.avatar, "signature", u.signature,
                            "is_attention", db.has("follow", owner, u.id),
                            "pairs", db.has("follow", owner, u.id) + db.has("follow", u.id, owner) == 2 ? 1 : 2);
                });
            }
            case "Collection/index":
                return list(newest(db.rels, r -> r.kind.equals("collect") && r.a == me.id && find(db.posts, r.b) != null),
                        r -> post(find(db.posts, r.b), me.id));
            case "Message/index":
                return list(newest(db.comments, c -> c.user_id != me.id && author(c.post_id) == me.id), c -> {
                    Map<String, Object> m = about(find(db.posts, c.post_id), me.id, find(db.users, c.user_id), c.id, c.create_at);
                    m.putAll(m("username", me.nickname, "comment_content", c.content));
                    return m;
                });
            case "Integral/index":
                return list(newest(db.points, p -> p.user_id == me.id),
                        p -> m("create_at", p.create_at, "name", p.name, "type", p.type, "num", p.num));
            case "visited/index":
                return ok("", page(map(newest(db.users, u -> u.inviter == me.id), u -> m("mu_name", u.nickname,
                        "mu_mobile", u.mobile, "mu_created", u.create_at, "mu_bonus", String.valueOf(INVITE_BONUS))),
                        i("page"), i("perPage")));
            // topics and search
            case "Theme/index": {
                List<Topic> rows = newest(db.topics, t -> t.status == 1 && (i("type") != 2 || t.recommend == 1));
                rows.sort(Comparator.comparingInt(t -> -postCount(t.id)));
                return list(rows, this::topic);
            }
            case "Theme/detail": return topicDetail(viewer);
            case "Search/subject": {
                List<Topic> rows = newest(db.topics, t -> !s("keyword").trim().isEmpty() && t.name.contains(s("keyword").trim()));
                return rows.isEmpty() ? fail(0, "没有搜索到相关话题") : list(rows, this::topic);
            }
            case "Search/index": {
                String k = s("keyword").trim();
                List<User> users = newest(db.users, u -> !k.isEmpty() && u.nickname.contains(k));
                List<Post> posts = newest(db.posts, p -> !k.isEmpty() && (p.content.contains(k) || topicName(p).contains(k)));
                return ok("", m("user", map(page(users, i("page"), 0), u -> user(u, viewer)),
                        "post", map(page(posts, i("page"), 0), p -> post(p, viewer))));
            }
            // feedback and reports
            case "Feedback/save":
                if (s("content").trim().isEmpty()) return fail("请输入反馈内容");
                note("feedback", me, 0, 0, s("content"));
                return ok("感谢您的反馈", null);
            case "Report/report":
                note("report", me, i("by_id"), i("type"), s("content"));
                return ok("举报成功,我们会尽快处理", null);
            default: return null;
        }
    }

    private Object login(User u, String unknown) {
        if (u == null) return fail(unknown);
        if (!u.password.equals(s("password"))) return fail("密码错误");
        if (q.has("channel_id")) u.channel_id = s("channel_id");
        return ok("登录成功", user(u, u.id));
    }

    private Object sendCode() {
        String mobile = s("mobile").trim(), type = s("type");
        if (mobile.isEmpty()) return fail(0, "请输入手机号");
        boolean known = db.user("mobile", mobile) != null;
        if (type.equals("1") && known) return fail(-3, "该手机号已注册");
        if (type.equals("2") && !known) return fail(-3, "该手机号未注册");
        StoreA.Code last = db.codes.get(mobile);
        if (last != null && System.currentTimeMillis() - last.at < 60_000) return fail(-2, "发送太频繁,请稍后再试");
        newCode(mobile, type);
        return ok("验证码已发送", null);
    }

    private String newCode(String mobile, String type) {
        StoreA.Code c = new StoreA.Code();
        c.code = String.valueOf(100000 + random.nextInt(900000));
        c.type = type;
        c.at = System.currentTimeMillis();
        db.codes.put(mobile, c);
        System.out.println("stand-in backend A: SMS code " + c.code + " for " + mobile + " (type " + type + ")");
        return c.code;
    }

    /** Whether the code matches the last one sent to this number for this purpose in the last 10 minutes; it is used up. */
    private boolean codeMatches(String mobile, String type, String code) {
        StoreA.Code c = db.codes.get(mobile);
        if (c == null || !c.type.equals(type) || !c.code.equals(code.trim())
                || System.currentTimeMillis() - c.at > 600_000) return false;
        db.codes.remove(mobile);
        return true;
    }

    private Object register() {
        String mobile = s("mobile").trim();
        if (mobile.isEmpty() || s("password").isEmpty()) return fail(0, "请输入手机号和密码");
        if (db.user("mobile", mobile) != null) return fail(-1, "该手机号已注册");
        if (!codeMatches(mobile, "1", q.has("verify_temp") ? s("verify_temp") : s("code"))) return fail(0, "验证码错误或已过期");
        User u = new User();
        u.mobile = mobile;
        u.area_code = s("area_code");
        u.password = s("password");
        u.channel_id = s("channel_id");
        openId(u);
        add(db.users, u);
        u.nickname = "用户" + u.id;
        u.mu_promotion_code = "A" + (10000 + u.id);
        for (User inviter : db.users) {
            if (!s("visited_code").trim().isEmpty() && inviter.mu_promotion_code.equalsIgnoreCase(s("visited_code").trim())) {
                u.inviter = inviter.id;
                db.point(inviter.id, "邀请好友", 1, INVITE_BONUS);
            }
        }
        db.point(u.id, "注册奖励", 1, 10);
        return ok("注册成功", user(u, u.id));
    }

    private Object resetPassword() {
        User u = db.user("mobile", s("mobile").trim());
        if (u == null) return fail("该手机号未注册");
        if (s("password").isEmpty()) return fail("请输入新密码");
        if (!codeMatches(u.mobile, "2", s("code"))) return fail("验证码错误或已过期");
        u.password = s("password");
        return ok("密码已重置,请重新登录", null);
    }

    /** Third-party kinds: 1 QQ, 2 WeChat, 3 Weibo. */
    private void openId(User u) {
        if (!q.has("open_id")) return;
        if (i("type") == 1) u.qq_openid = s("open_id");
        if (i("type") == 2) u.wechat_openid = s("open_id");
        if (i("type") == 3) u.weibo_openid = s("open_id");
    }

    private Object changePerson(User me) {
        if (q.has("nickname")) {
            if (s("nickname").trim().isEmpty()) return fail("昵称不能为空");
            me.nickname = s("nickname").trim();
        }
        if (q.has("sex")) me.sex = i("sex") == 2 ? 2 : 1;
        if (q.has("signature")) me.signature = s("signature");
        return ok("修改成功", null);
    }

    private Object feed(int viewer) {
        int tab = i("type"), after = i("post_id");
        List<Post> rows = newest(db.posts, p -> p.id > after
                && (tab == 2 ? p.type == 2 : tab == 3 ? p.type == 1 : tab != 4 || p.type == 3));
        Map<String, Object> data = m("data", map(page(rows, i("page"), 0), p -> post(p, viewer)));
        if (q.has("post_id")) data.put("num", String.valueOf(rows.size()));
        return ok("", data);
    }

    private Object createPost(User me) {
        Post p = new Post();
        p.user_id = me.id;
        p.type = i("type");
        p.content = s("content");
        p.subject_id = topicOf(me);
        for (Request.Part f : req.files("file[]")) p.thumb.add(store(f));
        if (p.type == 2 && !req.files("file").isEmpty()) p.video = store(req.files("file").get(0));
        if (p.type == 2 && !req.files("image").isEmpty()) p.video_img = store(req.files("image").get(0));
        if (p.type == 1 && p.thumb.isEmpty() || p.type == 2 && p.video.isEmpty()
                || p.type == 3 && p.content.trim().isEmpty() || p.type < 1 || p.type > 3) return fail("内容不能为空");
        add(db.posts, p);
        db.point(me.id, "发布内容", 1, 5);
        return ok("发布成功,动态正在审核", null);
    }

    /** subject_id is a topic id, or the name of a topic the user typed: found or created (and joined). */
    private int topicOf(User me) {
        String s = s("subject_id").trim();
        if (s.matches("\\d*")) return s.isEmpty() ? 0 : Integer.parseInt(s);
        for (Topic t : db.topics) if (t.name.equals(s)) return t.id;
        Topic t = new Topic();
        t.name = s;
        t.user_id = me.id;
        add(db.topics, t);
        Rel r = new Rel();
        r.kind = "join";
        r.a = me.id;
        r.b = t.id;
        add(db.rels, r);
        return t.id;
    }

    private Object createComment(User me) {
        if (find(db.posts, i("post_id")) == null) return fail("内容不存在");
        Comment c = new Comment();
        c.post_id = i("post_id");
        c.user_id = me.id;
        c.content = s("content");
        for (Request.Part f : req.files("image[]")) c.image.add(store(f));
        if (c.content.trim().isEmpty() && c.image.isEmpty()) return fail("评论内容不能为空");
        add(db.comments, c);
        db.point(me.id, "发表评论", 1, 1);
        return ok("评论成功", null);
    }

    /** reply_type 1 answers comment_id, 2 answers the reply reply_id (the callers' comment_id then varies). */
    private Object createReply(User me) {
        Reply to = i("reply_type") == 2 ? find(db.replies, i("reply_id")) : null;
        Comment c = find(db.comments, to != null ? to.comment_id : i("comment_id"));
        if (c == null || i("reply_type") == 2 && to == null) return fail("评论不存在");
        Reply r = new Reply();
        r.comment_id = c.id;
        r.post_id = c.post_id;
        r.reply_type = to != null ? 2 : 1;
        r.from_user_id = me.id;
        r.to_user_id = to != null ? to.from_user_id : c.user_id;
        r.content = s("content");
        for (Request.Part f : req.files("image[]")) r.image.add(store(f));
        if (r.content.trim().isEmpty() && r.image.isEmpty()) return fail("回复内容不能为空");
        add(db.replies, r);
        return ok("回复成功", null);
    }

    /** Sets (on) or clears a relation; doing what is already done is refused, as the callers count on it. */
    private Object mark(String kind, User me, int target, boolean on, boolean exists, String done) {
        if (!exists) return fail("操作失败");
        Rel r = db.rel(kind, me.id, target);
        if (on == (r != null)) return fail(on ? "已经操作过了" : "还没有操作过");
        if (on) {
            r = new Rel();
            r.kind = kind;
            r.a = me.id;
            r.b = target;
            add(db.rels, r);
        } else {
            db.rels.remove(r);
        }
        return ok(done, null);
    }

    private Object topicDetail(int viewer) {
        Topic t = find(db.topics, i("subject_id"));
        if (t == null) return fail("话题不存在");
        int type = i("type");
        if (type == 4) {
            return ok("", m("post", map(page(newest(db.rels, r -> r.kind.equals("join") && r.b == t.id), i("page"), 0), r -> {
                User u = find(db.users, r.a);
                return m("user_id", u.id, "nickname", u.nickname, "avatar", u.avatar,
                        "post_num", db.posts.stream().filter(p -> p.user_id == u.id && p.subject_id == t.id).count(), "zan_num", zan(u.id));
            })));
        }
        List<Post> rows = newest(db.posts, p -> p.subject_id == t.id);
        if (type == 2) rows.sort(Comparator.comparingInt(p -> -db.count("praise", r -> r.b == p.id)));
        if (type == 3) rows.sort(Comparator.comparingInt(p -> -commentCount(p.id)));
        Map<String, Object> detail = topic(t);
        detail.put("is_join", db.has("join", viewer, t.id));
        return ok("", m("detail", detail, "post", map(page(rows, i("page"), 0), p -> post(p, viewer))));
    }

    // --- answers ---

    private Map<String, Object> user(User u, int viewer) {
        // level 5 has no daily limit (the app shows 无限制): a count that never runs out
        int lv = level(u), quota = lv < 5 ? QUOTA[lv] : Integer.MAX_VALUE, invitees = invitees(u);
        boolean self = viewer == u.id;
        return m("id", u.id, "mobile", self ? u.mobile : "", "email", self ? u.email : "", "avatar", u.avatar, "nickname", u.nickname,
                "sex", u.sex, "province", u.province, "city", u.city, "city_name", u.city, "area", u.area,
                "birth", u.birth, "signature", u.signature, "integra", String.valueOf(db.points.stream()
                        .filter(p -> p.user_id == u.id).mapToInt(p -> p.type == 2 ? -p.num : p.num).sum()),
                "qq_openid", u.qq_openid, "wechat_openid", u.wechat_openid, "weibo_openid", u.weibo_openid,
                "fans_num", db.count("follow", r -> r.b == u.id), "attention_num", db.count("follow", r -> r.a == u.id),
                "zan_num", zan(u.id), "is_attention", db.has("follow", viewer, u.id), "is_message", u.is_message,
                "is_news", u.is_push, "longitude", 0, "latitude", 0, "channelId", u.channel_id,
                "chat_numb", quota, "chat_numb_total", quota, "play_count", plays(u), "play_count_total", quota,
                "mu_promotion_lv", lv, "mu_promotion_code", u.mu_promotion_code,
                "mu_promotion_lv_numb", lv < 5 ? LEVELS[lv + 1] - invitees : 0, "mu_promotion_lv_finish", invitees,
                "password", self ? u.password : null);
    }

    private Map<String, Object> post(Post p, int viewer) {
        User u = find(db.users, p.user_id);
        Topic t = find(db.topics, p.subject_id);
        return m("id", p.id, "type", p.type, "user_id", p.user_id, "nickname", u.nickname, "avatar", u.avatar,
                "create_at", p.create_at, "content", p.content, "subject_id", p.subject_id,
                "subject_name", t == null ? "" : t.name, "subject_status", t == null ? 0 : t.status,
                "thumb", p.thumb, "video", p.video, "video_img", p.video_img,
                "praise_num", db.count("praise", r -> r.b == p.id), "trample_num", db.count("step", r -> r.b == p.id),
                "is_praise", db.has("praise", viewer, p.id), "is_step", db.has("step", viewer, p.id),
                "comment_num", commentCount(p.id), "share_num", db.count("collect", r -> r.b == p.id),
                "is_collect", db.has("collect", viewer, p.id), "is_attention", db.has("follow", viewer, p.user_id),
                "post_num", db.posts.stream().filter(x -> x.user_id == u.id).count(),
                "fans_num", db.count("follow", r -> r.b == u.id));
    }

    /** A post as seen from something done to it (a comment, a praise) by actor. */
    private Map<String, Object> about(Post p, int viewer, User actor, int id, String at) {
        Map<String, Object> m = post(p, viewer);
        m.putAll(m("post_id", p.id, "post_content", p.content, "id", id, "user_id", actor.id,
                "user_name", actor.nickname, "avatar", actor.avatar, "create_at", at));
        return m;
    }

    private Map<String, Object> comment(Comment c, int viewer) {
        User u = find(db.users, c.user_id);
        return m("id", c.id, "user_id", c.user_id, "user_name", u.nickname, "avatar", u.avatar,
                "create_at", c.create_at, "content", c.content, "comment_image", c.image,
                "praise", db.count("cpraise", r -> r.b == c.id), "is_praise", db.has("cpraise", viewer, c.id),
                "reply_num", db.replies.stream().filter(r -> r.comment_id == c.id).count());
    }

    private Map<String, Object> reply(Reply r, int viewer) {
        User from = find(db.users, r.from_user_id), to = find(db.users, r.to_user_id);
        return m("id", r.id, "comment_id", r.comment_id, "from_user_id", r.from_user_id, "from_username", from.nickname,
                "from_user_avatar", from.avatar, "to_user_id", r.to_user_id, "to_username", to == null ? "" : to.nickname,
                "reply_type", r.reply_type, "content", r.content, "reply_image", r.image, "create_at", r.create_at,
                "praise", db.count("rpraise", x -> x.b == r.id), "is_praise", db.has("rpraise", viewer, r.id));
    }

    private Map<String, Object> topic(Topic t) {
        return m("id", t.id, "subject_id", t.id, "name", t.name, "image", t.image, "content", t.content,
                "status", t.status, "post_num", postCount(t.id), "people_num", db.count("join", r -> r.b == t.id));
    }

    // --- derived figures ---

    private int invitees(User u) {
        return (int) db.users.stream().filter(x -> x.inviter == u.id).count();
    }

    private int level(User u) {
        int lv = 0;
        while (lv < 5 && invitees(u) >= LEVELS[lv + 1]) lv++;
        return lv;
    }

    /** Details viewed today. */
    private int plays(User u) {
        return StoreA.now().startsWith(u.play_day) && !u.play_day.isEmpty() ? u.play_count : 0;
    }

    private int zan(int userId) {
        return db.count("praise", r -> author(r.b) == userId);
    }

    private int author(int postId) {
        Post p = find(db.posts, postId);
        return p == null ? -1 : p.user_id;
    }

    private int postCount(int topicId) {
        return (int) db.posts.stream().filter(p -> p.subject_id == topicId).count();
    }

    private int commentCount(int postId) {
        return (int) db.comments.stream().filter(c -> c.post_id == postId).count();
    }

    private String topicName(Post p) {
        Topic t = find(db.topics, p.subject_id);
        return t == null ? "" : t.name;
    }

    private void note(String kind, User me, int byId, int type, String content) {
        Note n = new Note();
        n.kind = kind;
        n.user_id = me.id;
        n.by_id = byId;
        n.type = type;
        n.content = content;
        add(db.notes, n);
    }

    /** Keeps an upload; stored as a path below /uploads/, answered with this request's host. */
    private String store(Request.Part part) {
        return StandInServer.store(req, part).substring(req.origin.length());
    }

    // --- transport ---

    private Map<String, Object> ok(String message, Object data) {
        return m("code", okCode, "message", message, "data", data);
    }

    private Map<String, Object> fail(String message) {
        return fail(okCode == 1 ? 0 : -1, message);
    }

    private static Map<String, Object> fail(int code, String message) {
        return m("code", code, "message", message);
    }

    /** One page of a list as {data: [...]}; an empty page ends the callers' paging. */
    private <T> Object list(List<T> rows, Function<T, Object> each) {
        return ok("", m("data", map(page(rows, i("page"), 0), each)));
    }

    private static <T> List<Object> map(List<T> rows, Function<T, Object> each) {
        return rows.stream().map(each).collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> rows, int page, int size) {
        size = size > 0 ? size : PAGE;
        int from = (Math.max(page, 1) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private String s(String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private int i(String key) {
        try {
            return (int) Double.parseDouble(s(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The request JSON: AES cipher text, or plain JSON. */
    private static JsonObject parse(String in) {
        String json = in == null ? "" : decrypt(in);
        if (json == null) json = in;
        try {
            JsonElement e = new JsonParser().parse(json);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** Stored paths below /uploads/ become URLs on the host the client named. */
    private JsonElement abs(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(abs(x.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) a.set(k, abs(a.get(k)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/uploads/")) {
            return new JsonPrimitive(req.origin + e.getAsString());
        }
        return e;
    }

    static String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when the text is no cipher text of this scheme. */
    static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance(AES);
        c.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return c;
    }
}

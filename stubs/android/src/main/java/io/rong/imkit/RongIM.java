// Stand-in for RongCloud IM kit's RongIM (a messaging and sign-in service, not rebuilt): keeps the
// connection, the current user and the user-info providers; private chats open the app's own screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private RongIMClient.ConnectionStatusListener statusListener;
    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final List<PrivateConversationProvider> templates = new ArrayList<>();
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;
    private String token;

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        INSTANCE.statusListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        INSTANCE.userInfoProvider = provider;
        INSTANCE.cacheUserInfo = isCacheUserInfo;
    }

    /**
     * Connects with the token. The answer comes on the main thread: onTokenIncorrect for an empty
     * token, else onSuccess with the current user's id as set by then.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(token)) {
                callback.onTokenIncorrect();
                return;
            }
            INSTANCE.token = token;
            INSTANCE.status(ConnectionStatus.CONNECTED);
            callback.onSuccess(INSTANCE.currentUserInfo == null ? null : INSTANCE.currentUserInfo.getUserId());
        });
    }

    private void status(ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    public boolean isConnected() {
        return token != null;
    }

    /** Ends the connection. */
    public void logout() {
        if (token != null) {
            token = null;
            status(ConnectionStatus.DISCONNECTED);
        }
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void registerConversationTemplate(PrivateConversationProvider provider) {
        templates.add(provider);
    }

    /** No messages reach the stand-in, so none are unread. */
    public int getTotalUnreadCount() {
        return 0;
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    /** Opens the app's conversation screen: VIEW rong://<package>/conversation/private?targetId=..&title=.. */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

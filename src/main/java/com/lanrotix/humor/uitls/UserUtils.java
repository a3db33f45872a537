package com.lanrotix.humor.uitls;

import com.lanrotix.humor.model.UserModel;
import com.orhanobut.hawk.Hawk;

/**
 * The signed-in user, kept whole in Hawk "user" by login and registration, deleted on logout.
 */
public class UserUtils {

    public static boolean isUserLogin() {
        return getUserInfo() != null;
    }

    public static UserModel getUserInfo() {
        return Hawk.get("user");
    }

    /**
     * The signed-in user's id, "" when nobody is signed in.
     */
    public static String getUserId() {
        UserModel user = getUserInfo();
        return user == null || user.getUser_id() == null ? "" : user.getUser_id();
    }
}

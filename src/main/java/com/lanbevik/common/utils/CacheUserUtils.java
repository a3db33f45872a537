/*
 * Caches the signed-in user's profile in a private SharedPreferences file, along with a few
 * app-wide values (domain, ip and chat_numb) that share the same file. Every method is static and
 * reopens the file through the application object, so nothing is held between calls. save() writes
 * the whole profile in one edit, getUser() rebuilds it, and each single-field getter or setter
 * touches one key. logout() wipes the file, and isLogin() checks whether any profile key remains.
 * Writes use apply(), so reads see them at once while they reach disk in the background.
 */
package com.lanbevik.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanbevik.common.entity.LoginResult;
import com.lanbevik.humor.JokeApp;

import java.util.HashMap;
import java.util.Map;

public class CacheUserUtils
{
    /**
     * The file name comes from the class's simple name, so renaming the class points every call at
     * a new, empty file and makes stored users look logged out.
     */
    private static final String NAME = CacheUserUtils.class.getSimpleName();

    /**
     * Fetched on each call rather than kept in a field; Android returns the same instance for the
     * same name, so repeated calls stay cheap.
     */
    private static SharedPreferences getPreferences()
    {
        return JokeApp.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Clears every key, domain, ip and chat_numb included, so afterwards getDomain() falls back to
     * its default host and getIp() to an empty string.
     */
    public static void logout()
    {
        getPreferences().edit().clear().apply();
    }

    /**
     * Counts as logged in when any profile key is stored; domain, ip and chat_numb are not
     * counted.
     */
    public static boolean isLogin()
    {
        // Copied because the map returned by getAll() must not be modified, and the removals below
        // need a mutable map.
        Map<String, ?> all = new HashMap<>(getPreferences().getAll());
        // Logs every stored value, profile fields included, under the tag getPreferences.
        Log.d("getPreferences", CacheUserUtils.getPreferences().getAll().toString());
        all.remove(Key.domain.name());
        all.remove(Key.ip.name());
        all.remove(Key.chat_numb.name());
        // Example: if only setDomain() and setIp() were called, the copy is empty after removal
        // and the result is false; a single stored id makes it true.
        return !all.isEmpty();
    }

    /**
     * Rebuilds the user from the stored keys, and a key never written yields the fallback given
     * here. After logout() this returns a user with id 0, null strings and chat_numb 1.
     */
    public static LoginResult.User getUser()
    {
        LoginResult.User user = new LoginResult.User();
        SharedPreferences preferences = getPreferences();
        user.setId(preferences.getInt(Key.id.name(), 0));
        user.setMobile(preferences.getString(Key.mobile.name(), null));
        user.setAvatar(preferences.getString(Key.avatar.name(), null));
        user.setNickname(preferences.getString(Key.nickname.name(), null));
        user.setSex(preferences.getInt(Key.sex.name(), 0));
        user.setProvince(preferences.getString(Key.province.name(), null));
        user.setCity(preferences.getString(Key.city.name(), null));
        user.setArea(preferences.getString(Key.area.name(), null));
        user.setBirth(preferences.getString(Key.birth.name(), null));
        user.setIntegra(preferences.getString(Key.integra.name(), null));
        user.setQq_openid(preferences.getString(Key.qq_openid.name(), null));
        user.setWechat_openid(preferences.getString(Key.wechat_openid.name(), null));
        user.setWeibo_openid(preferences.getString(Key.weibo_openid.name(), null));
        user.setFans_num(preferences.getString(Key.fans_num.name(), null));
        user.setAttention_num(preferences.getString(Key.attention_num.name(), null));
        user.setZan_num(preferences.getString(Key.zan_num.name(), null));
        user.setIs_news(preferences.getInt(Key.is_news.name(), 0));
        user.setSignature(preferences.getString(Key.signature.name() , null));
        // Coordinates are stored as long values under the keys getLongitude and getLatitude.
        user.setLongitude(preferences.getLong(Key.getLongitude.name() , 0L));
        user.setLatitude(preferences.getLong(Key.getLatitude.name() , 0L));
        user.setChannelId(preferences.getString(Key.channelId.name() , null));
        user.setChat_numb(preferences.getInt(Key.chat_numb.name() , 1));
        return user;
    }

    /**
     * Writes all profile fields in one edit so they land together, and leaves domain and ip as
     * they were. Int and long fields are always written, so any saved user, even one with id 0,
     * makes isLogin() true. A null string value removes that key instead of storing it. user must
     * not be null.
     */
    public static void save(LoginResult.User user)
    {
        getPreferences().edit()
                .putInt(Key.id.name(), user.getId())
                .putString(Key.mobile.name(), user.getMobile())
                .putString(Key.avatar.name(), user.getAvatar())
                .putString(Key.nickname.name(), user.getNickname())
                .putInt(Key.sex.name(), user.getSex())
                .putString(Key.province.name(), user.getProvince())
                .putString(Key.city.name(), user.getCity())
                .putString(Key.area.name(), user.getArea())
                .putString(Key.birth.name(), user.getBirth())
                .putString(Key.integra.name(), user.getIntegra())
                .putString(Key.qq_openid.name(), user.getQq_openid())
                .putString(Key.wechat_openid.name(), user.getWechat_openid())
                .putString(Key.weibo_openid.name(), user.getWeibo_openid())
                .putString(Key.fans_num.name(), user.getFans_num())
                .putString(Key.attention_num.name(), user.getAttention_num())
                .putString(Key.zan_num.name(), user.getZan_num())
                .putString(Key.signature.name(), user.getSignature())
                .putInt(Key.is_news.name(), user.getIs_news())
                .putLong(Key.getLongitude.name(), user.getLongitude())
                .putLong(Key.getLatitude.name(), user.getLatitude())
                .putString(Key.channelId.name(), user.getChannelId())
                .putInt(Key.chat_numb.name(), user.getChat_numb())
                .apply();
    }

    /**
     * Each constant's name() is the stored preference key, so renaming a constant leaves the
     * values under the old name unread.
     */
    private enum Key
    {
        id, mobile, avatar, nickname, sex, province, city, area, birth, integra, qq_openid, wechat_openid, weibo_openid, fans_num, attention_num, zan_num, is_news, signature, getLongitude, getLatitude, channelId, domain, ip, chat_numb
    }

    /**
     * Returns 0 when never set, while getUser() reads the same key with 1 as its fallback.
     */
    public static int getChat_numb()
    {
        return getPreferences().getInt(Key.chat_numb.name(), 0);
    }

    public static void setChat_numb(int chat_numb)
    {
        getPreferences().edit().putInt(Key.chat_numb.name(),chat_numb).apply();
    }

    public static int getId()
    {
        return getPreferences().getInt(Key.id.name(), 0);
    }

    /**
     * Each setter runs its own apply(), so setting fields one by one issues separate edits;
     * storing an id alone is enough to make isLogin() true.
     */
    public static void setId(int id)
    {
        getPreferences().edit().putInt(Key.id.name(), id).apply();
    }

    public static String getMobile()
    {
        return getPreferences().getString(Key.mobile.name(), null);
    }

    public static void setMobile(String mobile)
    {
        getPreferences().edit().putString(Key.mobile.name(), mobile).apply();
    }

    public static String getAvatar()
    {
        return getPreferences().getString(Key.avatar.name(), null);
    }

    public static void setAvatar(String avatar)
    {
        getPreferences().edit().putString(Key.avatar.name(), avatar).apply();
    }

    public static String getNickname()
    {
        return getPreferences().getString(Key.nickname.name(), null);
    }

    public static void setNickname(String nickname)
    {
        getPreferences().edit().putString(Key.nickname.name(), nickname).apply();
    }

    /**
     * Falls back to 1 when unset, while getUser() uses 0 for the same key.
     */
    public static int getSex()
    {
        return getPreferences().getInt(Key.sex.name(), 1);
    }

    public static void setSex(int sex)
    {
        getPreferences().edit().putInt(Key.sex.name(), sex).apply();
    }

    public static String getProvince()
    {
        return getPreferences().getString(Key.province.name(), null);
    }

    public static void setProvince(String province)
    {
        getPreferences().edit().putString(Key.province.name(), province).apply();
    }

    public static String getCity()
    {
        return getPreferences().getString(Key.city.name(), null);
    }

    public static void setCity(String city)
    {
        getPreferences().edit().putString(Key.city.name(), city).apply();
    }

    public static String getArea()
    {
        return getPreferences().getString(Key.area.name(), null);
    }

    public static void setArea(String area)
    {
        getPreferences().edit().putString(Key.area.name(), area).apply();
    }

    public static String getBirth()
    {
        return getPreferences().getString(Key.birth.name(), null);
    }

    public static void setBirth(String birth)
    {
        getPreferences().edit().putString(Key.birth.name(), birth).apply();
    }

    public static String getIntegra()
    {
        return getPreferences().getString(Key.integra.name(), null);
    }

    public static void setIntegra(String integra)
    {
        getPreferences().edit().putString(Key.integra.name(), integra).apply();
    }

    public static String getQq_openid()
    {
        return getPreferences().getString(Key.qq_openid.name(), null);
    }

    public static void setQq_openid(String qq_openid)
    {
        getPreferences().edit().putString(Key.qq_openid.name(), qq_openid).apply();
    }

    public static String getWechat_openid()
    {
        return getPreferences().getString(Key.wechat_openid.name(), null);
    }

    public static void setWechat_openid(String wechat_openid)
    {
        getPreferences().edit().putString(Key.wechat_openid.name(), wechat_openid).apply();
    }

    public static String getWeibo_openid()
    {
        return getPreferences().getString(Key.weibo_openid.name(), null);
    }

    public static void setWeibo_openid(String weibo_openid)
    {
        getPreferences().edit().putString(Key.weibo_openid.name(), weibo_openid).apply();
    }

    public static String getFans_num()
    {
        return getPreferences().getString(Key.fans_num.name(), null);
    }

    public static void setFans_num(String fans_num)
    {
        getPreferences().edit().putString(Key.fans_num.name(), fans_num).apply();
    }

    public static String getAttention_num()
    {
        return getPreferences().getString(Key.attention_num.name(), null);
    }

    public static void setAttention_num(String attention_num)
    {
        getPreferences().edit().putString(Key.attention_num.name(), attention_num).apply();
    }

    public static String getZan_num()
    {
        return getPreferences().getString(Key.zan_num.name(), null);
    }

    public static void setZan_num(String zan_num)
    {
        getPreferences().edit().putString(Key.zan_num.name(), zan_num).apply();
    }

    public static int getIs_news()
    {
        return getPreferences().getInt(Key.is_news.name(), 0);
    }

    public static void setIs_news(int is_news)
    {
        getPreferences().edit().putInt(Key.is_news.name(), is_news).apply();
    }

    public static String getSignature()
    {
        return getPreferences().getString(Key.signature.name(), null);
    }

    public static void setSignature(String signature)
    {
        getPreferences().edit().putString(Key.signature.name(), signature).apply();
    }

    /**
     * Never returns null, because getLong falls back to 0.
     */
    public static Long getLongitude()
    {
        return getPreferences().getLong(Key.getLongitude.name(), 0L);
    }

    /**
     * longitude must not be null, because it is unboxed for putLong and a null throws
     * NullPointerException; setLatitude has the same rule.
     */
    public static void setLongitude(Long longitude)
    {
        getPreferences().edit().putLong(Key.getLongitude.name(),longitude).apply();
    }

    public static Long getLatitude()
    {
        return getPreferences().getLong(Key.getLatitude.name(), 0L);
    }

    public static void setLatitude(Long Latitude)
    {
        getPreferences().edit().putLong(Key.getLatitude.name(),Latitude).apply();
    }

    public static String getChannelId()
    {
        return getPreferences().getString(Key.channelId.name(), null);
    }

    public static void setChannelId(String ChannelId)
    {
        getPreferences().edit().putString(Key.channelId.name(),ChannelId).apply();
    }

    /**
     * Returns a fixed host until a domain is stored; isLogin() ignores this key, but logout()
     * clears it.
     */
    public static String getDomain()
    {
        return getPreferences().getString(Key.domain.name(), "api.cache-host.example");
    }

    public static void setDomain(String domain)
    {
        getPreferences().edit().putString(Key.domain.name(), domain).apply();
    }

    /**
     * Returns an empty string, not null, when no ip is stored.
     */
    public static String getIp() { return getPreferences().getString(Key.ip.name(), ""); }

    public static void setIp(String ip)
    {
        getPreferences().edit().putString(Key.ip.name(), ip).apply();
    }

}

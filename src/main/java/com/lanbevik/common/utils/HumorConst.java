/*
 * Exposes app keys and secrets for the social login, push, analytics and messaging services. Each
 * value comes from a native method in the humorconst library, so none of them is held in Java
 * code.
 */
package com.lanbevik.common.utils;

public class HumorConst {

    static {
        // Runs once when the class initializes; if the library cannot be loaded, the first use of
        // the class throws UnsatisfiedLinkError and no getter can run.
        System.loadLibrary("humorconst");
    }

    public native static String getWechatAppId();
    public native static String getWechatSecret();
    public native static String getSinaAppKey();
    public native static String getSinaSecret();
    public native static String getPushAppKey();
    public native static String getAccessKey();
    public native static String getAccessKeySecret();
    public native static String getUmengAppKey();
    public native static String  getRongAppKey();
    public native static String  getRongAppSecret();

    public native static String  getRongAppKeyEmail();
    public native static String  getRongAppSecretEmail();
}

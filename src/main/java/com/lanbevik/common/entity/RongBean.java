package com.lanbevik.common.entity;

/**
 * The IM service's token answer: code 200 and the token.
 */
public class RongBean {
    private int code;
    private String token;

    public int getCode() { return code; }

    public String getToken() { return token; }
}

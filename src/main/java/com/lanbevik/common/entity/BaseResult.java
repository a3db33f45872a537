package com.lanbevik.common.entity;

/**
 * The envelope every answer of backend A has: {"code": int, "message": String, "data": ...}.
 */
public class BaseResult {
    private int code;
    private String message;

    public int getCode() { return code; }

    public String getMessage() { return message; }
}

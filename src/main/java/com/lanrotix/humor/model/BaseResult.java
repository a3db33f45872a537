package com.lanrotix.humor.model;

/**
 * Envelope of every backend answer: {"code": 200, "msg": "...", "data": ...}.
 */
public class BaseResult {

    private int code;
    private String msg;
}

/*
 * Wraps one login_type string set at construction, with three named string values that a caller
 * can pass and compare against.
 */
package com.lanrotix.humor.event;

public class LoginEvent {

    public static final String LOGIN_IN = "login_in";
    public static final String LOGIN_OUT = "login_out";
    public static final String REGIST_IN = "regist_in";

    private String login_type;

    public LoginEvent(String login_type) {
        this.login_type = login_type;
    }

    public String getLogin_type() {
        return login_type;
    }
}

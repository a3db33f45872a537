/*
 * Holds one promotion entry as four strings. getName reads nickname, getPhone reads mobile and
 * getTime reads create_at, while getMu_bonus keeps its field name.
 */
package com.lanrotix.humor.model;

public class PromotionModel {

    private String create_at;
    /**
     * The bonus is a String, so arithmetic on it needs parsing first.
     */
    private String mu_bonus;
    private String nickname;
    private String mobile;

    public String getMu_bonus() {
        return mu_bonus;
    }

    public String getName() {
        return nickname;
    }

    public String getPhone() {
        return mobile;
    }

    public String getTime() {
        return create_at;
    }

    public void setMu_bonus(String mu_bonus) {
        this.mu_bonus = mu_bonus;
    }

    public void setName(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String mobile) {
        this.mobile = mobile;
    }

    public void setTime(String create_at) {
        this.create_at = create_at;
    }
}

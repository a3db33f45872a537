/*
 * Holds one promotion record as four strings; the name, phone and time accessors read and write
 * mu_name, mu_mobile and mu_created, while mu_bonus keeps its own accessor name.
 */
package com.lanbevik.common.entity;

public class PromotionModel {

    private String mu_name;
    private String mu_mobile;
    private String mu_created;
    /**
     * The bonus is stored as text, with no numeric form.
     */
    private String mu_bonus;

    public String getName() {
        return mu_name;
    }

    public void setName(String name) {
        this.mu_name = name;
    }

    public String getPhone() {
        return mu_mobile;
    }

    public void setPhone(String phone) {
        this.mu_mobile = phone;
    }

    public String getTime() {
        return mu_created;
    }

    public void setTime(String time) {
        this.mu_created = time;
    }

    public String getMu_bonus() {
        return mu_bonus;
    }

    public void setMu_bonus(String mu_bonus) {
        this.mu_bonus = mu_bonus;
    }
}

package com.lanbevik.common.widget.phoneareacode;

import java.io.Serializable;

/**
 * A country or region and its dialling code (without "+").
 */
public class AreaCodeModel implements Serializable {
    private final String name;
    private final String tel;

    public AreaCodeModel(String name, String tel) {
        this.name = name;
        this.tel = tel;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}

/*
 * Read-only name and answer strings; with no setters, both stay null unless filled reflectively.
 */
package com.lanrotix.humor.model;

// 帮助问答
public class HelpModel {

    private String name;
    private String answer;

    public String getName() {
        return name;
    }

    public String getAnswer() {
        return answer;
    }
}

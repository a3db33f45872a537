/*
 * Envelope whose data object carries a second integer code beside the envelope's own.
 */
package com.lanbevik.common.entity;

public class CodeResult extends BaseResult {
    private CodeBean data;

    public CodeBean getData() { return data; }

    public static class CodeBean {
        private int code;

        public int getCode() { return code; }
    }
}

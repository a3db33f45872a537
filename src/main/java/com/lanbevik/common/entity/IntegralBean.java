/*
 * Holds the points record: the envelope's data wraps a nested list of entries, each with time,
 * name, type and amount.
 */
package com.lanbevik.common.entity;

import java.util.List;

/**
 * /api/Integral/index: the user's points record.
 */
public class IntegralBean extends BaseResult {
    private Result data;

    public Result getData() { return data; }

    public static class Result {
        private List<IntegralItem> data;

        public List<IntegralItem> getData() { return data; }

        public static class IntegralItem {
            /**
             * Kept as the server's text; no date parsing happens here.
             */
            private String create_at;
            private String name;
            /** 1 gained, 2 spent. */
            private int type;
            private int num;

            public String getCreate_at() { return create_at; }

            public String getName() { return name; }

            public int getType() { return type; }

            public int getNum() { return num; }
        }
    }
}

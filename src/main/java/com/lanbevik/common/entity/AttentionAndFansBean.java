/*
 * Holds the parsed follow or fan list: the envelope's data wraps a second data field holding the
 * user entries, which are read only through getters.
 */
package com.lanbevik.common.entity;

import java.util.List;

/**
 * /api/Attention/index: the users someone follows (type 1) or their fans (type 2).
 */
public class AttentionAndFansBean extends BaseResult {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }

        /**
         * Field names match the JSON keys of the answer. There are no setters, so every value
         * comes from the parsed response.
         */
        public static class DataBean {
            private int user_id;
            private String user_name;
            private String avatar;
            private String signature;
            private int is_attention;
            /** 1 mutual, 2 one way. */
            private int pairs;

            public int getUser_id() { return user_id; }

            public String getUser_name() { return user_name; }

            public String getAvatar() { return avatar; }

            public String getSignature() { return signature; }

            public int getIs_attention() { return is_attention; }

            public int getPairs() { return pairs; }
        }
    }
}

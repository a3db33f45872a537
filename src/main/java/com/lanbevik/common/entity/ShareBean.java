package com.lanbevik.common.entity;

public class ShareBean extends BaseResult {
    private ShareContent data;

    public ShareContent getData() { return data; }

    /**
     * What FlavorsDoSomething.showShare shares: the text and the link of the share page.
     */
    public static class ShareContent {
        private String ms_title;
        private String ms_share_url;

        public String getMs_title() { return ms_title; }

        public String getMs_share_url() { return ms_share_url; }
    }
}

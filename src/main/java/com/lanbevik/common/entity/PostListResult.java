/*
 * Maps a page of posts under data.data; PostBean only renames HomeBean.Result.PostBean and parses
 * the same keys.
 */
package com.lanbevik.common.entity;

import java.util.List;

public class PostListResult extends BaseResult {
    private Result data;

    public Result getData() { return data; }

    public static class Result {
        private List<PostBean> data;

        public List<PostBean> getData() { return data; }

        public static class PostBean extends HomeBean.Result.PostBean {
        }
    }
}

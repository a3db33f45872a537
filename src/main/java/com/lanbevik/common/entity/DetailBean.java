package com.lanbevik.common.entity;

/**
 * /api/Post/detail: the post with the reader's collect state and the author's counts.
 */
public class DetailBean extends BaseResult {
    private PostDetail data;

    public PostDetail getData() { return data; }

    public static class PostDetail extends HomeBean.Result.PostBean {
        private int is_collect;
        private int post_num;
        private int fans_num;

        public int getIs_collect() { return is_collect; }

        public int getPost_num() { return post_num; }

        public int getFans_num() { return fans_num; }
    }
}

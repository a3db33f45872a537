/*
 * Shows a list of members, each row with an avatar, a nickname, a post count line and a like count
 * taken from a PostBean. The base adapter inflates item_secretmemeber, and bind() fills the views
 * for the holder's current position. Tapping the avatar puts that member's user_id in a Bundle and
 * hands it to toLogin together with PersonCenterActivity.
 */
package com.lanbevik.mvp.adapters;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.entity.SecretMemberBean;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;
import com.lanbevik.mvp.activitys.PersonCenterActivity;

public class SecretMemberAdapter extends BaseRecyclerAdapter<SecretMemberBean.DataBean.PostBean,SecretMemberAdapter.SecretMemberViewHolder> {
    @NonNull
    @Override
    protected SecretMemberViewHolder createViewHolder(View view, int viewType) {
        return new SecretMemberViewHolder(view);
    }

    @Override
    protected int layout() {
        return R.layout.item_secretmemeber;
    }

    class SecretMemberViewHolder extends BaseViewHolder {
        @BindView(R.id.secretmemeber_img)
        CircleImageView secretmemeberImg;
        @BindView(R.id.secretmemeber_title)
        TextView secretmemeberTitle;
        @BindView(R.id.secretmemeber_num)
        TextView secretmemeberNum;
        @BindView(R.id.secretmemeber_diggTv)
        TextView secretmemeberDiggTv;

        public SecretMemberViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            SecretMemberBean.DataBean.PostBean postBean = getItem(getAdapterPosition());

            // Only an error image is set, so no placeholder shows while the avatar loads.
            GlideLoader.load(mContext,postBean.getAvatar())
                    .apply(new RequestOptions().error(R.mipmap.default_round_head))
                    .into(secretmemeberImg);
            secretmemeberTitle.setText(postBean.getNickname());
            // The comment count is the fixed text 0, so post_num 4 yields 0评论 |4帖子.
            secretmemeberNum.setText("0评论 |" + postBean.getPost_num() + "帖子");
            secretmemeberDiggTv.setText(postBean.getZan_num() + "个赞");

            // postBean is captured at bind time, so a tap opens the member shown when the row was
            // last bound.
            secretmemeberImg.setOnClickListener(v -> {
                Bundle bundle=new Bundle();
                bundle.putInt("user_id",postBean.getUser_id());
                toLogin(PersonCenterActivity.class,bundle);
            });
        }
    }
}

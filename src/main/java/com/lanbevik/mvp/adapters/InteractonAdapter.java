/*
 * Shows comment notifications as list rows: who commented on whose post, the comment text, its
 * time and a thumbnail from the post. bind takes the item at the holder's adapter position, loads
 * the avatar and thumbnail with Glide, builds a colored title and sets two click targets. Both
 * click handlers use the item captured at bind time. They hand a Bundle to navigation methods of
 * the base adapter, reached through getOuterAdapter.
 */
package com.lanbevik.mvp.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.entity.InteractionBean;
import com.lanbevik.common.utils.EmojiParser;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.utils.SpanUtil;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;
import com.lanbevik.mvp.activitys.HomeDetailsActivity;
import com.lanbevik.mvp.activitys.PersonCenterActivity;

import java.util.List;

public class InteractonAdapter extends BaseRecyclerAdapter<InteractionBean.Result.Interaction, InteractonAdapter.InteractionViewHolder> {


    @NonNull
    @Override
    protected InteractionViewHolder createViewHolder(View view, int viewType) {
        return new InteractionViewHolder(view);
    }

    @Override
    protected int layout() {
        return R.layout.item_interacton;
    }

    class InteractionViewHolder extends BaseViewHolder {
        @BindView(R.id.interacton_leftImg)
        CircleImageView interactonLeftImg;
        @BindView(R.id.interacton_leftTitle)
        TextView interactonLeftTitle;
        @BindView(R.id.interacton_leftMessage)
        TextView interactonLeftMessage;
        @BindView(R.id.interacton_rightImg)
        ImageView interactonRightImg;
        @BindView(R.id.interacton_leftTime)
        TextView interactonLeftTime;

        public InteractionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            final InteractionBean.Result.Interaction item = getItem(getAdapterPosition());

            // If the avatar fails to load, default_round_head is shown instead.
            GlideLoader.load(mContext, item.getAvatar()).apply(new RequestOptions().error(R.mipmap.default_round_head)).into(interactonLeftImg);
            // The title joins the commenter's user_name, the connecting text and username, and
            // only the connecting text gets the #7D9EC0 color.
            SpanUtil.create()
                    .addSection(item.getUser_name() + "评论了" + item.getUsername())
                    .setForeColor("评论了", Color.parseColor("#7D9EC0"))
                    .showIn(interactonLeftTitle);

            // create_at is shown as String.valueOf produces it, with no formatting here.
            interactonLeftTime.setText(String.valueOf(item.getCreate_at()));
            String comment_content = EmojiParser.getExpressionString(item.getComment_content());
            interactonLeftMessage.setText(comment_content);

            // getThumb must not return null. Only the first image is loaded, and an empty list
            // clears the view.
            List<String> strings = item.getThumb();
            if (strings.size() != 0) {
                Glide.with(mContext).load(strings.get(0)).into(interactonRightImg);
            } else {
                Glide.with(mContext).clear(interactonRightImg);
            }

            // The position at bind time is kept as a tag on the avatar under the R.id.child key.
            interactonLeftImg.setTag(R.id.child, getAdapterPosition());

            // Tapping the row opens HomeDetailsActivity with post_id and type from the item.
            itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("post_id", item.getPost_id());
                bundle.putInt("type", item.getType());
                getOuterAdapter().toActivity(HomeDetailsActivity.class, bundle);
            });
            // Tapping the avatar goes through toLogin rather than toActivity, passing the
            // commenter's user_id for PersonCenterActivity.
            interactonLeftImg.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", item.getUser_id());
                getOuterAdapter().toLogin(PersonCenterActivity.class, bundle);
            });

        }

        private InteractonAdapter getOuterAdapter() {
            return InteractonAdapter.this;
        }

    }

}

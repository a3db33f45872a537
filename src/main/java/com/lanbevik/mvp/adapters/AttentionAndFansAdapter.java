/*
 * Lists users in a follow or fan list, each row with an avatar, a name, a signature and a
 * follow-state button. The type given to the constructor decides which button images bind uses.
 * Tapping the button sends the row's item to an OnItemClickListener, and tapping elsewhere on the
 * row calls toLogin with PersonCenterActivity and the user's id. Each row takes its item from
 * getItem at the holder's adapter position when it is bound.
 */
package com.lanbevik.mvp.adapters;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.entity.AttentionAndFansBean;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;
import com.lanbevik.mvp.activitys.PersonCenterActivity;

import java.util.Locale;

public class AttentionAndFansAdapter extends BaseRecyclerAdapter<AttentionAndFansBean.DataBeanX.DataBean,
        AttentionAndFansAdapter.AttentionAndFansViewHolder> {
    /**
     * Set once in the constructor; bind checks it for 1 or 2 to choose the button images.
     */
    private int type;
    private OnItemClickListener mOnItemClickListener;

    public AttentionAndFansAdapter(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    protected AttentionAndFansViewHolder createViewHolder(View view, int viewType) {
        return new AttentionAndFansViewHolder(view);
    }

    @Override
    protected int layout() {

        return R.layout.item_attentionandfans;
    }

    class AttentionAndFansViewHolder extends BaseViewHolder {
        @BindView(R.id.attentionandfans_img)
        CircleImageView attentionandfansImg;
        @BindView(R.id.attentionandfans_title)
        TextView attentionandfansTitle;
        @BindView(R.id.attentionandfans_message)
        TextView attentionandfansMessage;
        @BindView(R.id.attentionandfans_button)
        TextView attentionandfansButton;

        AttentionAndFansViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            AttentionAndFansBean.DataBeanX.DataBean dataBean = getItem(getAdapterPosition());
            // Placeholder and error share default_round_head, so a missing or failing avatar shows
            // the default head.
            Glide.with(mContext)
                    .load(dataBean.getAvatar())
                    .apply(new RequestOptions().placeholder(R.mipmap.default_round_head).error(R.mipmap.default_round_head))
                    .into(attentionandfansImg);
            String user_name = dataBean.getUser_name();
            // With no user name, the title falls back to the id in the default locale. For
            // example, user_id 42 shows "用户42".
            if (TextUtils.isEmpty(user_name)) {
                attentionandfansTitle.setText(String.format(Locale.getDefault(), "用户%d"
                        , dataBean.getUser_id()));
            } else {
                attentionandfansTitle.setText(user_name);
            }
            attentionandfansMessage.setText(dataBean.getSignature());
            int pairs = dataBean.getPairs();
            // The handler keeps the dataBean from this bind but reads the position at tap time.
            attentionandfansButton.setOnClickListener(view -> {

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(getAdapterPosition(), dataBean);
                }

            });
            dataBean.getIs_attention();
            // For type 1, pairs 1 shows the each-other image and any other value shows the
            // already-following image. For type 2, pairs 1 shows the each-other image and pairs 2
            // shows the follow image.
            if (1 == type) {
                if (1 == pairs) {
                    attentionandfansButton.setBackgroundResource(R.mipmap.ic_follow_each_other);
                } else {
                    attentionandfansButton.setBackgroundResource(R.mipmap.ic_follow_already);
                }
            } else if (2 == type) {
                if (1 == pairs) {
                    attentionandfansButton.setBackgroundResource(R.mipmap.ic_follow_each_other);
                } else if (2 == pairs) {
                    attentionandfansButton.setBackgroundResource(R.mipmap.ic_follow);
                }
            }

            // A row tap puts the user's id under the key "user_id" in a Bundle and hands it to
            // toLogin together with PersonCenterActivity.
            itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", dataBean.getUser_id());
                toLogin(PersonCenterActivity.class, bundle);
            });

        }
    }

    /**
     * With no listener set, button taps do nothing, but row taps still reach toLogin.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position, AttentionAndFansBean.DataBeanX.DataBean item);
    }
}

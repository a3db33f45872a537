/*
 * Shows topics as an image and a name, using the item_find row layout supplied to the base
 * adapter. bind() reads the topic at the current adapter position and loads its image or a fixed
 * placeholder. Tapping the image opens SecretActivity for that topic through the adapter's
 * toActivity helper.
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
import com.lanbevik.common.entity.TopicResult.Result.TopicBean;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.RoundImageView;
import com.lanbevik.mvp.activitys.SecretActivity;

public class FindAdapter extends BaseRecyclerAdapter<TopicBean, FindAdapter.FindViewHolder> {

    @NonNull
    @Override
    protected FindAdapter.FindViewHolder createViewHolder(View view, int viewType) {
        return new FindViewHolder(view);
    }

    @Override
    protected int layout() {
        return R.layout.item_find;
    }

    class FindViewHolder extends BaseViewHolder {
        @BindView(R.id.find_itemImg)
        RoundImageView findItemImg;
        @BindView(R.id.find_itemTv)
        TextView findItemTv;

        FindViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            int position = getAdapterPosition();
            TopicBean bean = getItem(position);
            // A topic with no image URL gets a fixed placeholder instead of a network load.
            if (TextUtils.isEmpty(bean.getImage())){
                // Clearing the recycled view's Glide request cancels any load still pending from
                // an earlier topic, so it cannot overwrite the placeholder.
                Glide.with(findItemImg).clear(findItemImg);
                findItemImg.setImageResource(R.mipmap.nomessage_loading);
            }else {
                // If a load fails, the round default head image is shown instead.
                GlideLoader.load(mContext, bean.getImage())
                        .apply(new RequestOptions().error(R.mipmap.default_round_head))
                        .into(findItemImg);
            }
            findItemTv.setText(bean.getName());
            // The topic is captured at bind time, and its id is passed under "subject_id".
            findItemImg.setOnClickListener(v -> {
                Bundle bundle=new Bundle();
                bundle.putInt("subject_id",bean.getId());
                getOuterAdapter().toActivity(SecretActivity.class,bundle);
            });
        }

        private FindAdapter getOuterAdapter() {
            return FindAdapter.this;
        }
    }
}

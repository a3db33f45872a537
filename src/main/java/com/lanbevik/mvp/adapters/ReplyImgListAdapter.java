/*
 * Renders a list of image addresses, one ImageView per item_replay_imglist row, loading each
 * through GlideLoader. A tap opens ItemBigImgActivity with the tapped position and the whole list,
 * so that screen can page through every image starting at the one tapped.
 */
package com.lanbevik.mvp.adapters;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.mvp.activitys.ItemBigImgActivity;

import java.util.ArrayList;
import java.util.List;

public class ReplyImgListAdapter extends BaseRecyclerAdapter<String,ReplyImgListAdapter.ReplyImgListViewHolder> {
    @NonNull
    @Override
    protected ReplyImgListViewHolder createViewHolder(View view, int viewType) {
        return new ReplyImgListViewHolder(view);
    }

    @Override
    protected int layout() {
        return R.layout.item_replay_imglist;
    }
    class ReplyImgListViewHolder extends BaseViewHolder{
        @BindView(R.id.replay_imglist)
        ImageView replayImglist;
        public ReplyImgListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            // Each list entry is the string handed straight to GlideLoader as the image source.
            String item = getItem(getAdapterPosition());
            GlideLoader.load(mContext,item)
                    .into(replayImglist);

            AppTool.setViewClick(replayImglist, v -> {
                Bundle bundle = new Bundle();
                // The position is read at tap time, not at bind time.
                bundle.putInt("position", getAdapterPosition());
                List<String> replay_image = getData();
                // The cast holds only when getData() returns an ArrayList; any other List type
                // throws ClassCastException when the image is tapped.
                bundle.putStringArrayList("item",(ArrayList<String>)replay_image);
                toActivity(ItemBigImgActivity.class, bundle);
            });
        }
    }
}

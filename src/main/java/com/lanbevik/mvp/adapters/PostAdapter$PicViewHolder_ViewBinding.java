/*
 * Connects each view field of a PostAdapter.PicViewHolder to the child view with the matching id
 * in the picture row's layout, and clears those fields again. The constructor fills every field by
 * looking it up under source and casting it, so the holder can use its fields as soon as the
 * constructor returns. The held target is the only state: unbind clears it before touching the
 * fields, so a second unbind throws instead of running again.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbevik.common.view.MultiImageView;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.CircleImageView;

public class PostAdapter$PicViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind.
     */
    private PostAdapter.PicViewHolder target;

    @UiThread
    public PostAdapter$PicViewHolder_ViewBinding(PostAdapter.PicViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found under source or the view is not of the given
        // class. The quoted text names the field in that error.
        target.mCivPoster = Utils.findRequiredViewAsType(source, R.id.civ_poster, "field 'mCivPoster'", CircleImageView.class);
        target.mTvPoster = Utils.findRequiredViewAsType(source, R.id.tv_poster, "field 'mTvPoster'", TextView.class);
        target.mTvStamp = Utils.findRequiredViewAsType(source, R.id.tv_stamp, "field 'mTvStamp'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mMivImages = Utils.findRequiredViewAsType(source, R.id.miv_images, "field 'mMivImages'", MultiImageView.class);
        target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
        target.mItemBury = Utils.findRequiredViewAsType(source, R.id.item_bury, "field 'mItemBury'", TextView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
        target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        target.mTvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'mTvVerify'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostAdapter.PicViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field bound in the constructor is nulled here, so the two lists must change
        // together.
        target.mCivPoster = null;
        target.mTvPoster = null;
        target.mTvStamp = null;
        target.mTvContent = null;
        target.mMivImages = null;
        target.mTvPraise = null;
        target.mItemBury = null;
        target.mTvComment = null;
        target.mTvShare = null;
        target.mIvDelete = null;
        target.mTvVerify = null;
    }
}

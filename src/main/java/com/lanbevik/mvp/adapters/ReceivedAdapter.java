/*
 * Renders a list of posts in item_received rows. Each row shows the avatar, the user name, an
 * optional clickable #subject# tag in front of the content, a media area chosen by post type, and
 * the time. The base adapter builds one ReceivedViewHolder per row. bind() then reads the post at
 * the holder's position and fills the views. Taps open other screens with Bundles: post details
 * take post_id and type, the subject page takes subject_id, and the profile takes user_id. Every
 * click handler captures the post that was bound, not a position.
 */
package com.lanbevik.mvp.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.entity.ReceivedBean;
import com.lanbevik.common.utils.EmojiParser;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.view.MultiImageView;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ToastWrapper;
import com.lanbevik.library.view.CircleImageView;
import com.lanbevik.mvp.activitys.HomeDetailsActivity;
import com.lanbevik.mvp.activitys.PersonCenterActivity;
import com.lanbevik.mvp.activitys.SecretActivity;

import java.util.List;

public class ReceivedAdapter extends BaseRecyclerAdapter<ReceivedBean.Result.PostBean,ReceivedAdapter.ReceivedViewHolder> {
    @NonNull
    @Override
    protected ReceivedViewHolder createViewHolder(View view, int viewType) {
        return new ReceivedViewHolder(view);
    }

    @Override
    protected int layout() {
        // This layout must contain all seven ids the view-binding class looks up, or building the
        // holder fails.
        return R.layout.item_received;
    }
    class ReceivedViewHolder extends BaseViewHolder{
        @BindView(R.id.received_avatar)
        CircleImageView receivedAvatar;
        @BindView(R.id.received_name)
        TextView receivedName;
        @BindView(R.id.received_content)
        TextView receivedContent;
        @BindView(R.id.received_time)
        TextView receivedTime;
        @BindView(R.id.received_video_rly)
        RelativeLayout receivedVideoRly;
        @BindView(R.id.received_video_img)
        ImageView receivedVideoImg;
        @BindView(R.id.miv_images)
        MultiImageView mImages;

        ReceivedViewHolder(View itemView) {
            super(itemView);
            // receivedContent must already be bound after super(). Returning true consumes long
            // presses on the content text so they go no further.
            receivedContent.setOnLongClickListener(view -> true);
        }

        @Override
        public void bind() {
            // The final item is captured by every listener below, so a tap acts on the post shown
            // when it was bound.
            final ReceivedBean.Result.PostBean item = getItem(getAdapterPosition());
            GlideLoader.load(mContext,item.getAvatar())
                    .apply(new RequestOptions().error(R.mipmap.default_round_head))
                    .into(receivedAvatar);
            receivedName.setText(item.getUser_name());
            int type = item.getType();
            final String content = EmojiParser.getExpressionString(item.getPost_content());
            String subject_name = item.getSubject_name();
            // The subject is wrapped in hashes, so "news" becomes "#news#". A null or empty
            // subject gives an empty tag.
            if (TextUtils.isEmpty(subject_name)){
                subject_name = "";
            }else {
                subject_name="#"+subject_name+"#";
            }
            // An empty content string hides the whole text view, subject tag included.
            if (TextUtils.isEmpty(content)){
                receivedContent.setVisibility(View.GONE);
            }else {
                receivedContent.setVisibility(View.VISIBLE);
                // The ClickableSpan covers only the tag. The post content is appended afterwards
                // as plain text.
                SpannableString span = new SpannableString(subject_name);
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Status 1 opens SecretActivity with subject_id, status 2 shows a toast,
                        // and any other status ignores the tap.
                        if (1==item.getSubject_status()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("subject_id", item.getSubject_id());
                            toActivity(SecretActivity.class, bundle);
                        }else if (2==item.getSubject_status()){
                            ToastWrapper.show("专题正在审核");
                        }
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        //去掉下划线
                        ds.setUnderlineText(false);
                        // Draws the tag without an underline, coloured by subjectColor.
                        ds.setColor(subjectColor(item.getSubject_status()));
                    }
                }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the TextView would not route taps to the
                // ClickableSpan.
                receivedContent.setMovementMethod(LinkMovementMethod.getInstance());
                receivedContent.setText(span);
                // append keeps the spanned tag and adds the content after it.
                receivedContent.append(content);
            }

            // Type 1 shows the image grid, type 2 shows the video area with its cover, and type 3
            // hides both.
            if (1==type){
                mImages.setVisibility(View.VISIBLE);
                receivedVideoRly.setVisibility(View.GONE);
                List<String> images = item.getThumb();
                // getThumb() must be non-null; an empty list hides the grid again.
                if (images.size()!=0){
                    mImages.setData(images);
                }else {
                    mImages.setVisibility(View.GONE);
                }
                // A tap on the image grid opens HomeDetailsActivity with post_id and type.
                mImages.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_id", item.getPost_id());
                    bundle.putInt("type", item.getType());
                    toActivity(HomeDetailsActivity.class, bundle);
                });
                AppTool.setViewClick(mImages, v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_id", item.getPost_id());
                    bundle.putInt("type", item.getType());
                    toActivity(HomeDetailsActivity.class, bundle);
                });
            }else if(2==type){
                mImages.setVisibility(View.GONE);
                receivedVideoRly.setVisibility(View.VISIBLE);
                // A failed cover load falls back to the round default head image.
                GlideLoader.load(mContext,item.getVideo_img())
                        .apply(new RequestOptions().error(R.mipmap.default_round_head))
                        .into(receivedVideoImg);
            }else if (3==type){
                mImages.setVisibility(View.GONE);
                receivedVideoRly.setVisibility(View.GONE);
            }
            receivedTime.setText(item.getCreate_at());

            // The avatar tap passes user_id to PersonCenterActivity through the base class's
            // toLogin instead of toActivity.
            receivedAvatar.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", item.getUser_id());
                toLogin(PersonCenterActivity.class,bundle);
            });

            itemView.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putInt("post_id", item.getPost_id());
                bundle.putInt("type", item.getType());
                // Only type 2 posts add video_url and video_img to the details Bundle.
                if (item.getType()==2) {
                    bundle.putString("video_url", item.getVideo());
                    bundle.putString("video_img", item.getVideo_img());
                }
                toActivity(HomeDetailsActivity.class, bundle);
            });
        }
        /**
         * Status 1 gives #7D9EC0. Any other status gives opaque grey, because the leading FF is
         * alpha.
         */
        int subjectColor(int subject_states){
            if (1==subject_states){
                return Color.parseColor("#7D9EC0");
            }else {
                return Color.parseColor("#FF999999");
            }
        }
    }
}

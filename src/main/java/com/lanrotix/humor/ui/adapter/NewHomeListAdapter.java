/*
 * Binds a mixed feed of posts and ads into a list, choosing a row layout per item type and wiring
 * every button in the row. convert fills the widgets shared by all layouts, then, inside a
 * catch-all switch, the type-specific media: video cover, image grid, looping ad player or ad
 * image. Most taps first require a logged-in user, then open another activity or pass a request to
 * the host activity's toLogin callback. Four POST helpers send JSON with the user id and post id.
 * On code 200 they change the bound item or the adapter's list, then call notifyDataSetChanged so
 * rows rebind from that data.
 */
package com.lanrotix.humor.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.HomeBean;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.activity.HomeDetailActivity;
import com.lanrotix.humor.ui.activity.ItemBigImgActivity;
import com.lanrotix.humor.ui.activity.LoginActivity;
import com.lanrotix.humor.ui.activity.ReportActivity;
import com.lanrotix.humor.ui.activity.ShareActivity;
import com.lanrotix.humor.ui.activity.ThemeDetailActivity;
import com.lanrotix.humor.ui.activity.UserInformationActivity;
import com.lanrotix.humor.uitls.JumpUtils;
import com.lanrotix.humor.uitls.TimeUtils;
import com.lanrotix.humor.uitls.UserUtils;
import com.lanrotix.humor.widget.EmptyControlVideo;
import com.lanrotix.humor.widget.multiimageview.MultiImageView;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.utils.ImageLoadUtil;
import com.lanbevik.library.view.GoodView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

/**
 * Each item's reported type selects the layout registered in the constructor, and convert switches
 * on the same codes to bind the media part of the row.
 */
public class NewHomeListAdapter extends BaseMultiItemQuickAdapter<HomeBean.Result.PostBean, BaseViewHolder> {
    /**
     * Codes 1 to 3 are post rows and 4 and 5 are ad rows; the click handlers separately test
     * item.getType() against the same 1 to 3 range to choose between opening a post and following
     * an ad link.
     */
    private static final int TYPE_IMG = 1;
    private static final int TYPE_VIDEO_SMALL = 2;
    private static final int TYPE_Briefing = 3;
    private static final int TYPE_ADS_IMG = 4;
    private static final int TYPE_ADS_VIDEO = 5;

    // Links that ad items open in an external viewer must match this
    private static final String REGEX_URL = "[a-zA-z]+://[^\\s]*";

    /**
     * Registers one layout per row code with the base adapter; data becomes the adapter's list,
     * and b decides whether tapping a post's avatar opens the author's profile.
     */
    public NewHomeListAdapter(List<HomeBean.Result.PostBean> data, boolean b) {
        super(data);
        addItemType(TYPE_VIDEO_SMALL, R.layout.home_list_video);
        addItemType(TYPE_IMG, R.layout.home_list_img);
        // Briefing rows share the image layout with TYPE_IMG; convert hides the image grid for
        // them.
        addItemType(TYPE_Briefing, R.layout.home_list_img);
        addItemType(TYPE_ADS_IMG, R.layout.home_list_ads_img);
        addItemType(TYPE_ADS_VIDEO, R.layout.home_list_ads_video);
        // Field initializers run before this body, so the default of true on head_b is always
        // replaced by b.
        head_b = b;
    }

    int expectH = 0, expectW = 0;
    /**
     * Reassigned on every convert call, so these hold the views of whichever row was bound last,
     * not of any particular row.
     */
    public ImageView home_item_avatar, video_img;
    public TextView home_item_theme, home_item_all;
    boolean head_b = true;

    /**
     * Called each time a row is bound or rebound, including after notifyDataSetChanged; every
     * listener is set again on each call, so a recycled view acts on its new item. Shared widgets
     * are bound first, outside any try, and the type-specific part last inside a catch-all.
     */
    @Override
    protected void convert(BaseViewHolder helper, final HomeBean.Result.PostBean item) {
        // Whole-row tap: post types open the detail screen, ad types follow the ad link.
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.video_ll);
        //整个Item的点击事件
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to the login screen and the tap does nothing else; the
                // other handlers repeat this same check.
                if (!UserUtils.isUserLogin()) {

                    ((BaseActivity) mContext).startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // Post types start detail with request code 666, so the hosting BaseActivity
                // receives the outcome in onActivityResult; the post id travels as a string.
                if (item.getType() >= 1 && item.getType() <= 3) {
                    Intent intent = new Intent(mContext, HomeDetailActivity.class);
                    intent.putExtra("type", item.getType());
                    intent.putExtra("post_id", item.getId() + "");
                    ((BaseActivity) mContext).startActivityForResult(intent, 666);
                } else {
                    // isEmpty runs first so a null link never reaches Pattern.matches, which
                    // throws on null. matches must cover the whole string: letters, then ://, then
                    // only non-space characters, so a link with a space or no scheme opens
                    // nothing.
                    if (!TextUtils.isEmpty(item.getAndroid()) && Pattern.matches(REGEX_URL, item.getAndroid())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAndroid()));
                        ((BaseActivity) mContext).startActivity(intent);
                    }
                }
            }
        });
        home_item_avatar = (ImageView) helper.getView(R.id.home_item_avatar);
        ImageLoadUtil.loadImageView(item.getAvatar(), home_item_avatar, R.mipmap.ic_launcher);
        home_item_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isUserLogin()) {

                    ((BaseActivity) mContext).startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // The profile opens only for post types and only when the adapter was built with
                // head_b true; otherwise a logged-in tap does nothing.
                if (item.getType() >= 1 && item.getType() <= 3 && head_b) {
                    Intent intent = new Intent(mContext, UserInformationActivity.class);
                    intent.putExtra("user_id", item.getUser_id() + "");
                    ((BaseActivity) mContext).startActivity(intent);
                }
            }
        });

        TextView home_item_name = (TextView) helper.getView(R.id.home_item_name);
        home_item_name.setText(item.getNickname());
        TextView home_item_content = (TextView) helper.getView(R.id.home_item_content);
        home_item_content.setText(item.getContent());
        // An empty text collapses the content view; the VISIBLE branch is needed because a
        // recycled row may have been hidden for an earlier item.
        if (item.getContent().equals("")) {
            home_item_content.setVisibility(View.GONE);
        } else {
            home_item_content.setVisibility(View.VISIBLE);
        }
        TextView home_item_all = (TextView) helper.getView(R.id.home_item_all);
        // Line count is only known after layout, so the check is posted to run once the text has
        // been measured; more than three lines shows home_item_all, three or fewer hides it.
        home_item_content.post(() -> {
            if (home_item_content.getLineCount() > 3) {
                home_item_all.setVisibility(View.VISIBLE);
            } else {
                home_item_all.setVisibility(View.GONE);
            }
        });
        TextView home_item_theme = (TextView) helper.getView(R.id.home_item_theme);
        // The topic name is shown with a leading #, and tapping it opens that topic by subject id.
        home_item_theme.setText("#" + item.getSubject_name());
        home_item_theme.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   // When TimeUtils.isFastDoubleClick reports true the
                                                   // tap is dropped before the login check, so neither
                                                   // the login screen nor a second topic screen opens.
                                                   if (!TimeUtils.isFastDoubleClick()) {
                                                       if (!UserUtils.isUserLogin()) {

                                                           ((BaseActivity) mContext).startActivity(new Intent(mContext, LoginActivity.class));
                                                           return;
                                                       }
                                                       Intent intent = new Intent(mContext, ThemeDetailActivity.class);
                                                       intent.putExtra("topic_id", item.getSubject_id() + "");
                                                       ((BaseActivity) mContext).startActivity(intent);
                                                   }
                                               }
                                           }
        );
        RelativeLayout best_comment_rl = (RelativeLayout) helper.getView(R.id.best_comment_rl);
        TextView comment_praise = (TextView) helper.getView(R.id.comment_praise);
        TextView comment_content = (TextView) helper.getView(R.id.comment_content);
        // The best-comment block appears only when god_comment is non-empty, null counting as
        // empty; otherwise it is hidden so a recycled row cannot show another post's comment.
        if (!TextUtils.isEmpty(item.getGod_comment())) {
            best_comment_rl.setVisibility(View.VISIBLE);
            comment_praise.setText(item.getPraise());
            comment_content.setText(item.getGod_comment());
        } else {
            best_comment_rl.setVisibility(View.GONE);
        }

        helper.getView(R.id.praise_ll);
        TextView home_item_praise = (TextView) helper.getView(R.id.home_item_praise);
        // Counts are concatenated with an empty string to get text, because an int passed to
        // setText would be read as a string resource id.
        home_item_praise.setText(item.getPraise_num() + "");
        // The praise request goes to the host activity's toLogin as a callback; the URL is rebuilt
        // on each tap from the host stored under new_ip in Hawk, so a changed value applies
        // without rebinding.
        home_item_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) mContext).toLogin(() ->
                        getPraise("http://" + String.valueOf((Object) Hawk.get("new_ip")) + ":8088/zk5ei/post/praise", item, home_item_praise));

            }
        });
        // Selected state mirrors is_praise; getPraise flips both the item field and this state
        // after a successful response.
        getPCCSelect(home_item_praise, item.getIs_praise());
        TextView home_item_comment = (TextView) helper.getView(R.id.home_item_comment);
        home_item_comment.setText(item.getComment_num() + "");
        home_item_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isUserLogin()) {

                    ((BaseActivity) mContext).startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // Same routing as the whole-row tap, but adds comment set to true and starts
                // detail without waiting for a result; ad types do nothing here.
                if (item.getType() >= 1 && item.getType() <= 3) {
                    Intent intent = new Intent(mContext, HomeDetailActivity.class);
                    intent.putExtra("type", item.getType());
                    intent.putExtra("comment", true);
                    intent.putExtra("post_id", item.getId() + "");
                    ((BaseActivity) mContext).startActivity(intent);
                }
            }
        });
        TextView home_item_collection = (TextView) helper.getView(R.id.home_item_collection);
        // The collect button shows trample_num as its count and is_collect as its selected state;
        // getCollect changes both together.
        home_item_collection.setText(item.getTrample_num() + "");
        getPCCSelect(home_item_collection, item.getIs_collect());
        home_item_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) mContext).toLogin(() ->
                        getCollect("http://" + String.valueOf((Object) Hawk.get("new_ip")) + ":8088/zk5ei/post/collect", item, home_item_collection));


            }
        });
        ImageView home_item_more = (ImageView) helper.getView(R.id.home_item_more);
        home_item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Own posts get the delete popup, others the report popup
                int resoId = R.layout.report_pop;
                // Ownership is a string comparison of the logged-in id with the post's user id
                // turned into text.
                if (UserUtils.getUserId().equals(item.getUser_id() + "")) {

                    resoId = R.layout.delete_pop;
                }
                // The popup sits at the bottom centre and slides up from a full-height offset to
                // zero over 300 ms on show, and back down on dismiss; the true argument to each
                // withClick closes the popup after its listener runs.
                QuickPopupBuilder.with(mContext)
                        .contentView(resoId)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                                .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1.0f, 0.0f, 300))
                                .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0.0f, 1.0f, 300))
                                .withClick(R.id.pop_report_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!UserUtils.isUserLogin()) {

                                            ((BaseActivity) mContext).startActivity(new Intent(mContext, LoginActivity.class));
                                            return;
                                        }
                                        // Ownership is tested again at tap time: the post owner
                                        // sends a delete request through toLogin, anyone else
                                        // opens the report screen with this post id.
                                        if (UserUtils.getUserId().equals(item.getUser_id() + "")) {
                                            ((BaseActivity) mContext).toLogin(() -> getPostDelete("http://" + String.valueOf((Object) Hawk.get("new_ip")) + ":8088/zk5ei/post/delete", item));
                                        } else {
                                            Intent intent = new Intent(mContext, ReportActivity.class);
                                            intent.putExtra("post_id", item.getId() + "");
                                            ((BaseActivity) mContext).startActivity(intent);
                                        }
                                    }
                                }, true)
                                .withClick(R.id.pop_share_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!UserUtils.isUserLogin()) {

                                            ((BaseActivity) mContext).startActivity(new Intent(mContext, LoginActivity.class));
                                            return;
                                        }
                                        Intent intent = new Intent(mContext, ShareActivity.class);
                                        ((BaseActivity) mContext).startActivity(intent);
                                    }
                                }, true)
                                .withClick(R.id.cancel_Tv, new View.OnClickListener() {
                                    // The listener body is empty; the true flag passed with it is
                                    // what closes the popup on cancel.
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, true))
                        .show();
            }
        });
        // Any exception in the type-specific binding, such as a non-numeric size, a zero height or
        // missing media, is logged here and ends that case early, while the shared widgets bound
        // above stay set.
        try {
            switch (helper.getItemViewType()) {
                case TYPE_VIDEO_SMALL:
                    LinearLayout play_num_ll = (LinearLayout) helper.getView(R.id.play_num_ll);
                    TextView play_num_tv = (TextView) helper.getView(R.id.play_num_tv);
                    // The play count gets a fixed suffix; if getVideoArr() is null the catch below
                    // ends this case.
                    play_num_tv.setText(item.getVideoArr().getPlay_num() + " 播放");
                    TextView play_time_tv = (TextView) helper.getView(R.id.play_time_tv);
                    play_time_tv.setText(item.getVideoArr().getPlay_time());
                    video_img = (ImageView) helper.getView(R.id.video_img);
                    // Tapping the cover first posts to the watch endpoint through getVideoNum; the
                    // player opens only after that request returns code 200.
                    video_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((BaseActivity) mContext).toLogin(() -> getVideoNum("http://" + String.valueOf((Object) Hawk.get("new_ip")) + ":8088/zk5ei/video/watch", item, play_num_ll));
                        }
                    });
                    ImageLoadUtil.loadImageView(item.getVideoArr().getVideo_img(), video_img, R.drawable.default_image_bg);
                    // Sizing is skipped when the width is empty or the text 0, keeping the
                    // layout's own size.
                    if (!TextUtils.isEmpty(item.getVideoArr().getVideo_width()) && !item.getVideoArr().getVideo_width().equals("0")) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_img.getLayoutParams();

                        // Integer division makes this true only when the quotient is 0, that is
                        // width smaller than height. With a 1080 px screen, 720 by 1280 gives 0,
                        // so the cover is 540 wide and 1080 - 216 = 864 tall; 1920 by 1080 and
                        // 1000 by 1000 both give 1 and get full width by 200 dp. A height of 0
                        // throws ArithmeticException, caught at the end of convert.
                        if (Integer.valueOf(item.getVideoArr().getVideo_width()) / Integer.valueOf(item.getVideoArr().getVideo_height()) <= 1 && Integer.valueOf(item.getVideoArr().getVideo_width()) / Integer.valueOf(item.getVideoArr().getVideo_height()) != 1) {
                            layoutParams.width = JokeApp.getScreenWidth() / 2;
                            layoutParams.height = JokeApp.getScreenWidth() - JokeApp.getScreenWidth() / 5;
                        } else {
                            layoutParams.width = JokeApp.getScreenWidth();
                            layoutParams.height = ConvertUtils.dp2px(mContext, 200);
                        }
                        // The same params object is applied to the play-count overlay, so it takes
                        // the cover's size.
                        video_img.setLayoutParams(layoutParams);
                        play_num_ll.setLayoutParams(layoutParams);
                    }
                    break;
                case TYPE_IMG:
                    // multiImageView is a field, so after this it refers to the last image or
                    // briefing row bound.
                    multiImageView = (MultiImageView) helper.getView(R.id.home_item_multiImageView);
                    multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {
                            // Double-tap filter and login check as on the topic tag; the viewer
                            // receives the whole thumb list and the tapped index.
                            if (!TimeUtils.isFastDoubleClick()) {
                                if (!UserUtils.isUserLogin()) {
                                    ((BaseActivity) mContext).startActivity(new Intent(mContext, LoginActivity.class));
                                    return;
                                }
                                ArrayList<String> url = new ArrayList<>();

                                for (int i = 0; i < item.getThumb().size(); i++) {
                                    url.add(item.getThumb().get(i).getMi_image());
                                }
                                Intent bigPhotoIntent = new Intent(mContext, ItemBigImgActivity.class);
                                // The thumb list is cast to Serializable for the extra, so the
                                // list object must be serializable at runtime.
                                bigPhotoIntent.putExtra("item", (Serializable) item.getThumb());
                                bigPhotoIntent.putExtra("position", position);
                                ((BaseActivity) mContext).startActivity(bigPhotoIntent);
                            }
                        }
                    });
                    // Null or empty thumbs hide the grid; otherwise the grid is shown and given
                    // the list.
                    if (item.getThumb() != null && item.getThumb().size() > 0) {
                        multiImageView.setVisibility(View.VISIBLE);

                        multiImageView.setList(item.getThumb());
                    } else {
                        multiImageView.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_Briefing:
                    // Briefing rows hide the grid that the shared image layout contains.
                    multiImageView = (MultiImageView) helper.getView(R.id.home_item_multiImageView);
                    multiImageView.setVisibility(View.GONE);
                    break;
                case TYPE_ADS_VIDEO:
                    // Ad video rows set the cover image, then set up the player lazily with
                    // caching on, no cache path or headers and a constant title, and loop
                    // playback.
                    final EmptyControlVideo detailPlayer = (EmptyControlVideo) helper.getView(R.id.detail_player_at);
                    detailPlayer.setImgUrl(item.getVideoArr().getVideo_img());
                    detailPlayer.setUpLazy(item.getVideoArr().getVideo(), true, null, null, "这是title");
                    detailPlayer.setLooping(true);
                    RelativeLayout.LayoutParams layoutParamsads = (RelativeLayout.LayoutParams) detailPlayer.getLayoutParams();
                    // Same width-smaller-than-height sizing as the small video, but without the
                    // empty or 0 width test, so an empty width throws NumberFormatException; since
                    // the params are applied only after the callback is set, such a throw skips
                    // both.
                    if (Integer.valueOf(item.getVideoArr().getVideo_width()) / Integer.valueOf(item.getVideoArr().getVideo_height()) <= 1 && Integer.valueOf(item.getVideoArr().getVideo_width()) / Integer.valueOf(item.getVideoArr().getVideo_height()) != 1) {
                        layoutParamsads.width = JokeApp.getScreenWidth() / 2;
                        layoutParamsads.height = JokeApp.getScreenWidth() - JokeApp.getScreenWidth() / 5;
                    } else {
                        layoutParamsads.width = JokeApp.getScreenWidth();
                        layoutParamsads.height = ConvertUtils.dp2px(mContext, 200);
                    }
                    // A tap on the blank area of the player follows the ad link under the same
                    // rules as the row tap.
                    detailPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onClickBlank(String url, Object... objects) {
                            super.onClickBlank(url, objects);
                            if (!TextUtils.isEmpty(item.getAndroid()) && Pattern.matches(REGEX_URL, item.getAndroid())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAndroid()));
                                ((BaseActivity) mContext).startActivity(intent);
                            }
                        }

                        @Override
                        public void onClickStartIcon(String url, Object... objects) {
                            super.onClickStartIcon(url, objects);
                        }

                        // Mute is a flag on the shared GSYVideoManager instance, so setting it
                        // here applies to whatever that manager plays next, not only this player.
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            Debuger.printfLog("onPrepared");
                            detailPlayer.getCurrentPlayer().isIfCurrentIsFullscreen();
                            //In a small window, play muted
                            if (!detailPlayer.getCurrentPlayer().isIfCurrentIsFullscreen()) {
                                GSYVideoManager.instance().setNeedMute(true);
                            }
                        }

                        // Leaving fullscreen mutes again and entering it unmutes, so sound plays
                        // only while fullscreen.
                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(true);

                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                        }

                        @Override
                        public void onAutoComplete(String url, Object... objects) {
                            super.onAutoComplete(url, objects);
                        }
                    });
                    // Params computed above are applied only here, after the callback has been
                    // attached.
                    detailPlayer.setLayoutParams(layoutParamsads);

                    break;
                case TYPE_ADS_IMG:
                    // Ad image rows: a tap follows the ad link, and the image's size and picture
                    // come from the first thumb.
                    ImageView multiImageView_Ads = (ImageView) helper.getView(R.id.home_item_multiImageView_ads);

                    multiImageView_Ads.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(item.getAndroid()) && Pattern.matches(REGEX_URL, item.getAndroid())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAndroid()));
                                ((BaseActivity) mContext).startActivity(intent);
                            }
                        }
                    });
                    // Inner catch gives a fallback: any failure in sizing, such as null or empty
                    // thumbs, a non-numeric size or a zero height, sets full width by 200 dp, then
                    // loads the first thumb if one exists or else the default drawable.
                    try {
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) multiImageView_Ads.getLayoutParams();

                        // Same integer-quotient rule as the video cover, using the first thumb's
                        // width and height.
                        if (Integer.valueOf(item.getThumb().get(0).getMi_width()) / Integer.valueOf(item.getThumb().get(0).getMi_height()) <= 1 && Integer.valueOf(item.getThumb().get(0).getMi_width()) / Integer.valueOf(item.getThumb().get(0).getMi_height()) != 1) {
                            layoutParams1.width = JokeApp.getScreenWidth() / 2;
                            layoutParams1.height = JokeApp.getScreenWidth() - JokeApp.getScreenWidth() / 5;
                        } else {
                            layoutParams1.width = JokeApp.getScreenWidth();
                            layoutParams1.height = ConvertUtils.dp2px(mContext, 200);
                        }
                        multiImageView_Ads.setLayoutParams(layoutParams1);
                        ImageLoadUtil.loadImageView(item.getThumb().get(0).getMi_image(), multiImageView_Ads, R.drawable.default_image_bg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) multiImageView_Ads.getLayoutParams();
                        layoutParams1.width = JokeApp.getScreenWidth();
                        layoutParams1.height = ConvertUtils.dp2px(mContext, 200);
                        multiImageView_Ads.setLayoutParams(layoutParams1);
                        if (item.getThumb() != null && item.getThumb().size() > 0) {
                            ImageLoadUtil.loadImageView(item.getThumb().get(0).getMi_image(), multiImageView_Ads, R.drawable.default_image_bg);
                        } else {
                            multiImageView_Ads.setImageResource(R.drawable.default_image_bg);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    //Marks the view as selected when the status is 1
    private void getPCCSelect(TextView view, int is) {
        // Any value other than 1, including 0 or negatives, clears the state, which matters
        // because a recycled view may still carry the previous item's selection.
        if (is == 1) {

            view.setSelected(true);
        } else {

            view.setSelected(false);
        }
    }

    /**
     * Shared across rows; reassigned in convert for image and briefing rows.
     */
    private MultiImageView multiImageView;

    private GSYVideoHelper smallVideoHelper;
    private GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;

    public void setVideoHelper(GSYVideoHelper smallVideoHelper, GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
    }

    /**
     * Posts the praise toggle for item, with the form field data holding JSON of userid and
     * post_id. One endpoint serves both directions: on code 200 the local is_praise picks the
     * direction, is flipped, praise_num moves by one and a floating label appears over tv, then
     * notifyDataSetChanged rebinds rows so the count text is read again from the item.
     */
    final void getPraise(String path, HomeBean.Result.PostBean item, TextView tv) {

        // Created before the request so the response callback can show the floating label on tv.
        GoodView goodView = new GoodView(mContext);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("post_id", item.getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        OkHttpUtils.post()
                .addParams("data", data)
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A network failure only shows a toast; the item and the button keep their
                        // previous state.
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any other code shows the server's msg text; a response that is not
                            // JSON or lacks code or msg lands in the catch and is only logged.
                            if (jsonObject.getInt("code") == 200) {

                                // Example: is_praise 1 with praise_num 10 becomes 0 and 9 with a -
                                // 1 label; is_praise 0 with 10 becomes 1 and 11 with a + 1 label.
                                if (item.getIs_praise() == 1) {
                                    tv.setSelected(false);
                                    item.setIs_praise(0);
                                    item.setPraise_num(item.getPraise_num() - 1);
                                    goodView.setTextInfo("- " + String.valueOf(1), Color.parseColor("#FEDA01"), 16);
                                    goodView.show(tv);
                                    Toast.makeText(mContext, "取消点赞成功", Toast.LENGTH_SHORT).show();

                                } else {

                                    item.setIs_praise(1);
                                    tv.setSelected(true);
                                    item.setPraise_num(item.getPraise_num() + 1);
                                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                    goodView.setTextInfo("+ " + String.valueOf(1), Color.parseColor("#FEDA01"), 16);
                                    goodView.show(tv);
                                }

                                notifyDataSetChanged();

                            } else {

                                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }


    /**
     * Same request shape as getPraise, sent to the collect endpoint; on code 200 it flips
     * is_collect, moves trample_num by one and writes the new count straight into tv before the
     * full rebind. Example: is_collect 0 with trample_num 4 shows 5 and marks tv selected.
     */
    final void getCollect(String path, HomeBean.Result.PostBean item, TextView tv) {
        GoodView goodView = new GoodView(mContext);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("post_id", item.getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        OkHttpUtils.post()
                .addParams("data", data)
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {

                                if (item.getIs_collect() == 1) {
                                    tv.setSelected(false);
                                    item.setIs_collect(0);
                                    // The text is computed from the count before the field
                                    // changes, so it equals the value the rebind later reads.
                                    tv.setText((item.getTrample_num() - 1) + "");
                                    item.setTrample_num(item.getTrample_num() - 1);
                                    Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    item.setIs_collect(1);
                                    tv.setSelected(true);
                                    tv.setText((item.getTrample_num() + 1) + "");
                                    item.setTrample_num(item.getTrample_num() + 1);
                                    Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                                }

                                notifyDataSetChanged();

                            } else {

                                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Reports a watch for item and, only on code 200, opens the player through JumpUtils with the
     * row's play-count view, the video URL and its cover; on any other outcome the player stays
     * closed. The shown play count is not changed here.
     */
    final void getVideoNum(String path, HomeBean.Result.PostBean item, LinearLayout view) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("post_id", item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        OkHttpUtils.post()
                .addParams("data", data)
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {

                                JumpUtils.goToVideoPlayer((BaseActivity) mContext, view, item.getVideoArr().getVideo(), item.getVideoArr().getVideo_img());
                            } else {

                                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Sends the delete request for item; on code 200 removes that object from the adapter's data
     * list and rebinds all rows. remove matches by equals, so if the item is already gone nothing
     * is removed, yet the rebind and the success toast still happen.
     */
    final void getPostDelete(String path, HomeBean.Result.PostBean item) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("post_id", item.getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        OkHttpUtils.post()
                .addParams("data", data)
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {

                                getData().remove(item);
                                notifyDataSetChanged();
                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                            } else {

                                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

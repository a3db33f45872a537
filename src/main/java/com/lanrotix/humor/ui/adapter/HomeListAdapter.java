/*
 * Binds feed rows for a multi-type RecyclerView list: text, image and video posts, plus image and
 * video ads, each with its own row layout. convert fills one recycled row: author, text, optional
 * best comment, praise and collect counts, a more-actions popup, then the per-type media block.
 * Praise, collect, watch and delete taps post a JSON payload to a host read from Hawk on every
 * tap. A response with code 200 updates the in-memory PostBean, and notifyDataSetChanged then
 * redraws the rows from those beans. Most actions first check that the user is logged in and open
 * LoginActivity if not.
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
 * Each PostBean's getType() picks the layout registered in the constructor. Views looked up in
 * convert are also written into some of the shared fields below, so those fields hold whichever
 * row was bound last.
 */
public class HomeListAdapter extends BaseMultiItemQuickAdapter<HomeBean.Result.PostBean, BaseViewHolder> {
    /**
     * Holds the image grid of the most recently bound image or text row; each convert call
     * overwrites it.
     */
    private MultiImageView multiImageView;
    private GSYVideoHelper smallVideoHelper;
    private GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    public ImageView video_img;
    public ImageView home_item_avatar;
    public TextView home_item_theme;
    public TextView home_item_all;

    int expectH = 0;
    int expectW = 0;

    /**
     * Set from the constructor; when false, tapping an avatar never opens the user profile screen,
     * even for a logged-in user.
     */
    boolean head_b=true;

    /**
     * Types 4 and 5 are ad rows, registered with literal numbers. The click handlers in convert
     * treat types 1 to 3 as ordinary posts. The image and text post types share one layout, so the
     * text case must hide that layout's image grid itself.
     */
    public HomeListAdapter(List<HomeBean.Result.PostBean> data,boolean b) {
        super(data);
        addItemType(HomeBean.Result.PostBean.TYPE_VIDEO, R.layout.home_list_video);
        addItemType(HomeBean.Result.PostBean.TYPE_IMAGE, R.layout.home_list_img);
        addItemType(HomeBean.Result.PostBean.TYPE_TEXT, R.layout.home_list_img);
        addItemType(4,R.layout.home_list_ads_img);//广告
        addItemType(5,R.layout.home_list_ads_video);//广告
        head_b=b;
    }

    /**
     * Runs for every row as it is bound or rebound. Each listener captures this call's item, and
     * each is set again on every bind so a recycled row never keeps the previous post's handler.
     */
    @Override
    protected void convert(BaseViewHolder helper, final HomeBean.Result.PostBean item) {

        //点击子项 跳转
        LinearLayout linearLayout=helper.getView(R.id.video_ll);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isUserLogin()){
                    ((BaseActivity)mContext).startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    if (item.getType()<=3&&item.getType()>=1){
                        Intent intent=new Intent(mContext, HomeDetailActivity.class);
                        intent.putExtra("type",item.getType());
                        intent.putExtra("post_id",item.getId()+"");
                        ((BaseActivity)mContext).startActivityForResult(intent,666);
                    }else if (!TextUtils.isEmpty(item.getAndroid())&&Pattern.matches("[a-zA-z]+://[^\\s]*",item.getAndroid())){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri .parse(item.getAndroid()));
                        ((BaseActivity)mContext).startActivity(intent);
                    }
                }

            }
        });

        //头像 点击
        home_item_avatar=helper.getView(R.id.home_item_avatar);
        // Loads the avatar URL, showing the launcher icon as the placeholder or fallback image.
        ImageLoadUtil.loadImageView(item.getAvatar(),home_item_avatar,R.mipmap.ic_launcher);

        home_item_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isUserLogin()){
                    ((BaseActivity)mContext).startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    // The profile opens only when all three hold: the user is logged in, the row
                    // is a post (type 1 to 3), and the adapter was built with head_b true. Ad rows
                    // (4 and 5) never open a profile.
                    if (item.getType()<=3&&item.getType()>=1&&head_b){
                        Intent intent=new Intent(mContext, UserInformationActivity.class);
                        intent.putExtra("user_id",item.getUser_id()+"");
                        ((BaseActivity)mContext).startActivity(intent);
                    }
                }
            }
        });

        //昵称
        TextView home_item_name=helper.getView(R.id.home_item_name);
        home_item_name.setText(item.getNickname());

        //主题内容
        TextView home_item_content=helper.getView(R.id.home_item_content);
        home_item_content.setText(item.getContent());
        // Empty content collapses the text view to GONE so no blank gap is left above the media.
        // The view is set back to VISIBLE otherwise, because a recycled row may have been hidden
        // by an earlier item.
        if (item.getContent().equals("")){
            home_item_content.setVisibility(View.GONE);
        }else {
            home_item_content.setVisibility(View.VISIBLE);
        }

        //全文
        TextView home_item_all=helper.getView(R.id.home_item_all);
        // The full-text marker is reset to GONE first because a recycled row may still show it
        // from a previous post. The line count is read inside post() because getLineCount is only
        // known after the text has been laid out. For example, content that wraps to 5 lines shows
        // the marker, while 3 lines or fewer keep it hidden.
        home_item_all.setVisibility(View.GONE);
        home_item_content.post(() -> {
            if (home_item_content.getLineCount() > 3) {
                home_item_all.setVisibility(View.VISIBLE);
            } else {
                home_item_all.setVisibility(View.GONE);
            }
        });

        //专题
        TextView home_item_theme=helper.getView(R.id.home_item_theme);
        // The subject name is shown with a leading "#". Tapping it opens the theme detail screen
        // with the subject id sent as a string extra.
        home_item_theme.setText("#"+item.getSubject_name());
        home_item_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TimeUtils.isFastDoubleClick drops a second tap that comes too soon after the
                // first, so the theme screen is not opened twice.
                if (!TimeUtils.isFastDoubleClick()){
                    if (!UserUtils.isUserLogin()){
                        ((BaseActivity)mContext).startActivity(new Intent(mContext, LoginActivity.class));
                    }else {
                        Intent intent=new Intent(mContext, ThemeDetailActivity.class);
                        intent.putExtra("topic_id",item.getSubject_id()+"");
                        ((BaseActivity)mContext).startActivity(intent);
                    }
                }
            }
        });


        //最佳评论
        RelativeLayout bestCommentRl = helper.getView(R.id.best_comment_rl);
        TextView commentPraiseTv = helper.getView(R.id.comment_praise);
        TextView commentContentTv = helper.getView(R.id.comment_content);
        // The best-comment block appears only when the post has a non-empty god comment. The else
        // branch hides the block again for recycled rows.
        if(!TextUtils.isEmpty(item.getGod_comment())){
            bestCommentRl.setVisibility(View.VISIBLE);
            commentPraiseTv.setText(item.getPraise());
            commentContentTv.setText(item.getGod_comment());
        }else{
            bestCommentRl.setVisibility(View.GONE);
        }



        //点赞
        helper.getView(R.id.praise_ll);
        TextView home_item_praise=helper.getView(R.id.home_item_praise);
        home_item_praise.setText(item.getPraise_num()+"");
        // The praise URL is rebuilt from the Hawk "new_ip" value on each tap, so a host stored
        // later is used by the next click. The request itself is handed to BaseActivity.toLogin as
        // a callback.
        home_item_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)mContext).toLogin(() -> getPraise("http://"+ Hawk.get("new_ip")+":8088/zk5ei/post/praise",item,home_item_praise));
            }
        });

        // Sets the praise view's selected state from is_praise, where 1 means praised. getPraise
        // flips this state after a successful request.
        getPCCSelect(home_item_praise,item.getIs_praise());

        //评论
        TextView home_item_comment=helper.getView(R.id.home_item_comment);
        home_item_comment.setText(item.getComment_num()+"");
        // Works like the row tap, but adds comment=true so the detail screen is told to open at
        // the comments. It uses plain startActivity, not the for-result call with code 666.
        home_item_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtils.isUserLogin()){
                    ((BaseActivity)mContext).startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    if (item.getType()<=3&&item.getType()>=1){
                        Intent intent=new Intent(mContext, HomeDetailActivity.class);
                        intent.putExtra("type",item.getType());
                        intent.putExtra("comment",true);
                        intent.putExtra("post_id",item.getId()+"");
                        ((BaseActivity)mContext).startActivity(intent);
                    }
                }
            }
        });

        //收藏
        TextView home_item_collection=helper.getView(R.id.home_item_collection);
        // The collect count shown here comes from trample_num, which is the same field getCollect
        // increments and decrements.
        home_item_collection.setText(item.getTrample_num()+"");
        getPCCSelect(home_item_collection,item.getIs_collect());
        home_item_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)mContext).toLogin(() -> getCollect("http://"+ Hawk.get("new_ip")+":8088/zk5ei/post/collect",item,home_item_collection));

            }
        });

        //更多
        ImageView home_item_more=helper.getView(R.id.home_item_more);
        home_item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//              举报
                int layout_id = R.layout.report_pop;
                // The popup layout depends on who wrote the post. If the logged-in user's id
                // equals the post's user_id (compared as strings), delete_pop is shown; otherwise
                // report_pop is shown.
                if(UserUtils.getUserId().equals(item.getUser_id()+"")){
                    //自己发布的帖子
                    layout_id = R.layout.delete_pop;
                }
                // The popup slides up from the bottom over 300 ms and slides back down over 300 ms
                // when dismissed, centred horizontally.
                QuickPopupBuilder.with(mContext)
                        .contentView(layout_id)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                                .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1.0f, 0.0f, 300))
                                .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0.0f, 1.0f, 300))
                                .withClick(R.id.pop_report_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(!UserUtils.isUserLogin()){
                                            ((BaseActivity)mContext).startActivity(new Intent(mContext, LoginActivity.class));
                                            return;
                                        }

                                        // The pop_report_tv click is bound whichever layout was
                                        // chosen, so ownership is checked again here. The owner
                                        // gets a delete request; anyone else is sent to
                                        // ReportActivity with the post id.
                                        if(UserUtils.getUserId().equals(item.getUser_id()+"")){
                                            //自己发布的帖子
                                            ((BaseActivity)mContext).toLogin(() -> getPostDelete("http://"+ Hawk.get("new_ip")+":8088/zk5ei/post/delete",item));
                                        }else{
                                            Intent intent = new Intent(mContext, ReportActivity.class);
                                            intent.putExtra("post_id", item.getId()+"");
                                            ((BaseActivity)mContext).startActivity(intent);
                                        }
                                    }
                                }, true)
                                .withClick(R.id.pop_share_tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(!UserUtils.isUserLogin()){
                                            ((BaseActivity)mContext).startActivity(new Intent(mContext, LoginActivity.class));
                                            return;
                                        }
                                        // Sharing opens ShareActivity with no extras, so the
                                        // screen is not told which post was shared.
                                        Intent intent = new Intent(mContext, ShareActivity.class);
                                        ((BaseActivity)mContext).startActivity(intent);
                                    }
                                }, true)
                                .withClick(R.id.cancel_Tv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //取消

                                    }
                                }, true))
                        .show();
            }

        });






//        设置内容
        try {
            // Fills the media part of the row according to its view type. Any exception thrown in
            // this block is caught and ignored, for example a number that cannot be parsed in
            // isTall or a null videoArr. In that case the rest of this row's media setup is
            // skipped, while the header and action bar above are already bound.
            switch (helper.getItemViewType()) {
                case HomeBean.Result.PostBean.TYPE_IMAGE: {

                    //多图
                    multiImageView = helper.getView(R.id.home_item_multiImageView);
                    multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Like the theme tap, this ignores rapid repeat taps, and a logged-out
                            // user is sent to login instead of the viewer.
                            if (!TimeUtils.isFastDoubleClick()){

                                if(!UserUtils.isUserLogin()){
                                    ((BaseActivity)mContext).startActivity(new Intent(mContext, LoginActivity.class));
                                    return;
                                }
                                ArrayList<String> url = new ArrayList<>();
                                for (int i = 0; i < item.getThumb().size(); i++) {
                                    url.add(item.getThumb().get(i).getMi_image());
                                }
                                // The big-image viewer receives the whole thumb list, cast to
                                // Serializable, plus the tapped index, so it can open at that
                                // picture and page through the others.
                                Intent bigPhotoIntent = new Intent(mContext, ItemBigImgActivity.class);
                                bigPhotoIntent.putExtra("item", (Serializable) item.getThumb());
                                bigPhotoIntent.putExtra("position", position);
                                ((BaseActivity) mContext).startActivity(bigPhotoIntent);

                            }



                        }
                    });
                    // The grid is shown only when the post has at least one thumb; a null or empty
                    // list hides it.
                    if (item.getThumb() != null && item.getThumb().size() > 0) {
                        multiImageView.setVisibility(View.VISIBLE);
                        multiImageView.setList(item.getThumb());
                    } else {
                        multiImageView.setVisibility(View.GONE);
                    }

                    break;
                }
                case HomeBean.Result.PostBean.TYPE_VIDEO: {
                    //视频
                    LinearLayout play_num_ll=helper.getView(R.id.play_num_ll);
                    TextView play_num_tv=helper.getView(R.id.play_num_tv);
                    // The play count is shown with a " 播放" suffix, and the duration string is
                    // shown as the server sent it.
                    play_num_tv.setText(item.getVideoArr().getPlay_num()+" 播放");
                    TextView play_time_tv=helper.getView(R.id.play_time_tv);
                    play_time_tv.setText(item.getVideoArr().getPlay_time());
                    video_img=helper.getView(R.id.video_img);

                    // Tapping the cover first reports a watch to the server. getVideoNum opens the
                    // player only after a code 200 response.
                    video_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((BaseActivity)mContext).toLogin(() -> getVideoNum("http://"+ Hawk.get("new_ip")+":8088/zk5ei/video/watch",item,play_num_ll));

                        }
                    });

                    RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) video_img.getLayoutParams();
                    // A portrait video (width less than height) gets a half-screen-wide box that
                    // is 4/5 of the screen width tall. On a 1080 px wide screen that is 540 x 864
                    // (1080 - 216). An empty or "0" width, and any non-portrait size, gets a
                    // full-width box 200 dp tall.
                    if (!TextUtils.isEmpty(item.getVideoArr().getVideo_width())&&!item.getVideoArr().getVideo_width().equals("0")
                            &&isTall(item.getVideoArr().getVideo_width()+"",item.getVideoArr().getVideo_height()+"")) {
                        layoutParams0.width = JokeApp.getScreenWidth()/2 ;
                        layoutParams0.height = JokeApp.getScreenWidth()-JokeApp.getScreenWidth()/5;
                    }else {
                        layoutParams0.width = JokeApp.getScreenWidth();
                        layoutParams0.height = ConvertUtils.dp2px(mContext, 200);
                    }
                    video_img.setLayoutParams(layoutParams0);
                    // The play-count overlay is given the same LayoutParams object as the cover,
                    // so both take the same size.
                    play_num_ll.setLayoutParams(layoutParams0);





                    // Cover images use default_image_bg as the placeholder or fallback image.
                    ImageLoadUtil.loadImageView(item.getVideoArr().getVideo_img(), video_img, R.drawable.default_image_bg);

                    break;
                }
                case HomeBean.Result.PostBean.TYPE_TEXT: {

                    //多图
                    multiImageView = helper.getView(R.id.home_item_multiImageView);
                    // Text posts reuse the image-post layout, so the grid must be hidden here or a
                    // recycled image row would keep showing old pictures.
                    multiImageView.setVisibility(View.GONE);

                    break;
                }

                case 4: {//广告 图片

                    ImageView multiImageView_Ads = helper.getView(R.id.home_item_multiImageView_ads);
                    multiImageView_Ads.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(item.getAndroid())&&Pattern.matches("[a-zA-z]+://[^\\s]*",item.getAndroid())){
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri .parse(item.getAndroid()));
                                ((BaseActivity)mContext).startActivity(intent);
                            }
                        }
                    });
                    // With no thumbs, the ad shows the default background and returns before any
                    // sizing. This keeps the get(0) calls below from running on an empty list.
                    if (item.getThumb() == null || item.getThumb().isEmpty()) {
                        multiImageView_Ads.setImageResource(R.drawable.default_image_bg);
                        break;
                    }
                    RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) multiImageView_Ads.getLayoutParams();
                    // The ad is sized by its first thumb only, using the same portrait rule and
                    // the same box sizes as video posts.
                    if(isTall(item.getThumb().get(0).getMi_width()+"",item.getThumb().get(0).getMi_height()+"")){
                        layoutParams0.width = JokeApp.getScreenWidth()/2 ;
                        layoutParams0.height = JokeApp.getScreenWidth()-JokeApp.getScreenWidth()/5;
                    }else {
                        layoutParams0.width = JokeApp.getScreenWidth();
                        layoutParams0.height = ConvertUtils.dp2px(mContext, 200);
                    }
                    multiImageView_Ads.setLayoutParams(layoutParams0);

                    ImageLoadUtil.loadImageView(item.getThumb().get(0).getMi_image(), multiImageView_Ads, R.drawable.default_image_bg);


                    break;
                }
                case 5: {//广告 视频

                    // Video ads play inline in the row: the cover URL is set, the video is
                    // prepared lazily with caching enabled, and it loops.
                    EmptyControlVideo detail_player = helper.getView(R.id.detail_player_at);
                    detail_player.setImgUrl(item.getVideoArr().getVideo_img());
                    detail_player.setUpLazy(
                            item.getVideoArr().getVideo(),
                            true, null, null, "这是title");
                    detail_player.setLooping(true);
                    RelativeLayout.LayoutParams layoutParamsads = (RelativeLayout.LayoutParams) detail_player.getLayoutParams();
                    if(isTall(item.getVideoArr().getVideo_width()+"",item.getVideoArr().getVideo_height()+"")){
                        layoutParamsads.width = JokeApp.getScreenWidth()/2 ;
                        layoutParamsads.height = JokeApp.getScreenWidth()-JokeApp.getScreenWidth()/5;
                    }else {
                        layoutParamsads.width = JokeApp.getScreenWidth();
                        layoutParamsads.height = ConvertUtils.dp2px(mContext, 200);
                    }
                    detail_player.setVideoAllCallBack(new GSYSampleCallBack(){
                        @Override
                        public void onClickBlank(String url, Object... objects) {
                            super.onClickBlank(url, objects);
                            // Tapping the blank area of the ad player opens the ad link, checked
                            // against the same URL pattern as the other ad taps.
                            if (!TextUtils.isEmpty(item.getAndroid())&&Pattern.matches("[a-zA-z]+://[^\\s]*",item.getAndroid())){
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri .parse(item.getAndroid()));
                                ((BaseActivity)mContext).startActivity(intent);
                            }
                        }
                        @Override
                        public void onClickStartIcon(String s, Object... objects) {
                            super.onClickStartIcon(s, objects);
                        }

                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            Debuger.printfLog("onPrepared");
                            detail_player.getCurrentPlayer().isIfCurrentIsFullscreen();
                            // GSYVideoManager.instance() is shared by the whole app, so its mute
                            // flag is global. Inline playback starts muted, entering fullscreen
                            // unmutes, and leaving fullscreen mutes again.
                            if (!detail_player.getCurrentPlayer().isIfCurrentIsFullscreen()){
                                //静音
                                GSYVideoManager.instance().setNeedMute(true);
                            }
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            //退出全屏静音
                            GSYVideoManager.instance().setNeedMute(true);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            //全屏不静音
                            GSYVideoManager.instance().setNeedMute(false);
                        }

                        @Override
                        public void onAutoComplete(String url, Object... objects) {
                            super.onAutoComplete(url, objects);
                        }
                    });



                    // The sizing chosen above takes effect only here, after the callbacks have
                    // been attached.
                    detail_player.setLayoutParams(layoutParamsads);

                    break;
                }
                default: {
                }
            }
        }catch (Exception ignored){}
    }


    /**
     * Returns true when the image or video is taller than it is wide. Integer division gives 0
     * only when width is less than height. For example, 720/1280 = 0 is tall, while 1280/720 = 1
     * and 720/720 = 1 are not. An empty string or a zero height returns false before any division.
     */
    private boolean isTall(String width, String height){
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height) || Integer.valueOf(height) == 0) {
            return false;
        }
        return Integer.valueOf(width) / Integer.valueOf(height) < 1;
    }

    /**
     * Only status 1 selects the view; every other value, including 0, clears the selection.
     */
    private void getPCCSelect(TextView view,int status){
        if (status==1){
            view.setSelected(true);
        }else  {
            view.setSelected(false);
        }
    }


    /**
     * Stores the video helper and its builder that the caller passes in.
     */
    public void setVideoHelper(GSYVideoHelper smallVideoHelper,
                                 GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder ) {
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
    }
    GSYVideoOptionBuilder gsyVideoOptionBuilder = null;



    /**
     * 点赞
     */
    final void getPraise(String url, HomeBean.Result.PostBean item,TextView tv){

        // Toggles the praise on the server, then updates the local item and the view. The GoodView
        // is created before the request so the same instance can float the "+ 1" or "- 1" over the
        // tapped view once the response arrives.
        GoodView goodView=new GoodView(mContext);
        JSONObject jsonObject=new JSONObject();
        try {
            // The payload is a JSON object holding userid and post_id, sent as the single form
            // field "data". A put failure is only printed, so the request may go out with fewer
            // fields.
            jsonObject.put("userid",UserUtils.getUserId());
            jsonObject.put("post_id",item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=jsonObject.toString();



        OkHttpUtils
                .post()
                .addParams("data",data)
                .url(url)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onBefore(Request request, int id)
                    {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id)
                    {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // On a network failure the app context shows a toast, and the item and the
                        // view are left unchanged.
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // The toggle direction comes from the item's current is_praise, not
                            // from the response body. For example, is_praise 1 with praise_num 10
                            // becomes 0 and 9, shows "- 1" and deselects the view. The reverse
                            // case becomes 1 and 11.
                            if (jsonObject.getInt("code")==200){
//                      [赞1] [取消赞-1]
                                if (item.getIs_praise()==1){


                                    tv.setSelected(false);
                                    item.setIs_praise(0);//0取消 1赞
                                    item.setPraise_num(item.getPraise_num()-1);
                                    goodView.setTextInfo("- "+String.valueOf(1), Color.parseColor("#FEDA01"), 16);
                                    goodView.show(tv);
                                    Toast.makeText(mContext, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                }else {
                                    item.setIs_praise(1);//0取消 1赞
                                    tv.setSelected(true);
                                    item.setPraise_num(item.getPraise_num()+1);
                                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                    goodView.setTextInfo("+ "+String.valueOf(1), Color.parseColor("#FEDA01"), 16);
                                    goodView.show(tv);

                                }

                                // Rebinding every row makes convert redraw the praise count from
                                // the updated praise_num.
                                notifyDataSetChanged();

                            }else {
                                // Any code other than 200 shows the server's msg text and changes
                                // nothing locally.
                                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }


    /**
     * 收藏
     */
    final void getCollect(String url, HomeBean.Result.PostBean item,TextView tv){

        // Works like getPraise but for collecting. This method never shows the GoodView animation;
        // it only toasts.
        GoodView goodView=new GoodView(mContext);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userid",UserUtils.getUserId());
            jsonObject.put("post_id",item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=jsonObject.toString();

        OkHttpUtils
                .post()
                .addParams("data",data)
                .url(url)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onBefore(Request request, int id)
                    {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id)
                    {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            if (jsonObject.getInt("code")==200){

                                if (item.getIs_collect()==1){

                                    tv.setSelected(false);
                                    item.setIs_collect(0);//是否收藏[0否 1是]
                                    // The text is set from the old count before the field is
                                    // updated. For example, trample_num 5 shows "4" and then
                                    // stores 4. notifyDataSetChanged redraws the same value.
                                    tv.setText(""+(item.getTrample_num()-1));
                                    item.setTrample_num(item.getTrample_num()-1);
                                    Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
                                }else {
                                    item.setIs_collect(1);
                                    tv.setSelected(true);
                                    tv.setText(""+(item.getTrample_num()+1));
                                    item.setTrample_num(item.getTrample_num()+1);
                                    Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();

                                }
                                // The full rebind also resets the selected state from is_collect
                                // through getPCCSelect.
                                notifyDataSetChanged();

                            }else {
                                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

    /**
     * 播放次数 跳转
     */
    final void getVideoNum(String url, HomeBean.Result.PostBean item, LinearLayout view){
        // Sends the same userid and post_id payload to the watch endpoint. The video player opens
        // only on a code 200 reply, so a failed request means no playback.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userid",UserUtils.getUserId());
            jsonObject.put("post_id",item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=jsonObject.toString();

        OkHttpUtils
                .post()
                .addParams("data",data)
                .url(url)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onBefore(Request request, int id)
                    {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id)
                    {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            if (jsonObject.getInt("code")==200){
                                // The player gets the overlay layout, the video URL and the cover
                                // image URL from the item.
                                JumpUtils.goToVideoPlayer((BaseActivity)mContext,view,item.getVideoArr().getVideo(),item.getVideoArr().getVideo_img());
                            }else {
                                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }


    /**
     * 删除帖子
     */
    final void getPostDelete(String url, HomeBean.Result.PostBean item){
        // Deletes the post on the server. Only the owner's popup reaches this method.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userid",UserUtils.getUserId());
            jsonObject.put("post_id",item.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=jsonObject.toString();

        OkHttpUtils
                .post()
                .addParams("data",data)
                .url(url)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onBefore(Request request, int id)
                    {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id)
                    {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            if (jsonObject.getInt("code")==200){
                                // On success, the item is removed from the adapter's list by
                                // object identity and the whole list is redrawn. On an error code,
                                // the item stays and the server message is shown.
                                getData().remove(item);
                                notifyDataSetChanged();
                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();



                            }else {
                                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                });
    }

}

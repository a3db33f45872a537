/*
 * Plays one video full-page through the GSY detail-activity base, routing the stream through the
 * app's shared HttpProxyCacheServer so the file is cached while it plays. onCreate reads the video
 * URL, cover URL and transition flag from the intent, registers this activity as a cache listener
 * for that URL and turns the URL into a proxy URL. Only after that does it build the player
 * options, which read proxyUrl and img_url. Playback starts at once, or when the shared-element
 * enter transition ends if one was requested. share_uri is set at start-up for an already cached
 * video, or later when onCacheAvailable reports 100 percent.
 */
package com.lanrotix.humor.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.listener.OnTransitionListener;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppUtils;

import java.io.File;

public class NewVideoPlayerActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> implements CacheListener {

    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_IMG_URL = "video_img_url";
    public static final String TRANSITION = "TRANSITION";
    public static final String IMG_TRANSITION = "IMG_TRANSITION";

    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;

    OrientationUtils orientationUtils;

    private String video_url = "";
    private String img_url = "";
    private boolean isTransition;
    private Transition transition;
    private HttpProxyCacheServer httpProxyCacheServer;
    private String proxyUrl;
    private Uri share_uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_video);
        ButterKnife.bind(this);

        Window window = this.getWindow();
        // The status bar is painted black with a stable layout only on API 23 and above; older
        // versions keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //重置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);

        video_url = getIntent().getStringExtra(VIDEO_URL);
        img_url = getIntent().getStringExtra(VIDEO_IMG_URL);
        isTransition = getIntent().getBooleanExtra(TRANSITION, false);

        httpProxyCacheServer = JokeApp.getProxy(AppUtils.getAppContext());
        // The listener is registered for this exact URL, so cache progress for it reaches
        // onCacheAvailable; onDestroy removes the same registration.
        httpProxyCacheServer.registerCacheListener(this, video_url);
        proxyUrl = httpProxyCacheServer.getProxyUrl(video_url);
        // For an already cached video, the proxy URL's path is treated as a local file path and
        // exposed through FileProvider under the authority "<package>.fileProvider"; otherwise
        // share_uri stays null until the download completes.
        if (httpProxyCacheServer.isCached(video_url)) {
            File cameraPhoto = new File(Uri.parse(proxyUrl).getPath());
            share_uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", cameraPhoto);
        }

        // This runs after proxyUrl and img_url are assigned, because getGSYVideoOptionBuilder
        // reads both of them.
        initVideoBuilderMode();
        initTransition();

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);

        // The fullscreen button goes through OrientationUtils.resolveByClick, so fullscreen
        // follows its rotation handling; clickForFullScreen is left empty.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        // The on-screen back button shares onBackPressed, so it leaves fullscreen first in the
        // same way the system back key does.
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        ImageView imageView = new ImageView(this);
        loadCover(imageView, img_url);
        // The thumbnail is a fresh ImageView filled by loadCover, and the URL is proxyUrl rather
        // than video_url, so playback reads through the local cache server.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    @Override
    public void clickForFullScreen() {
    }


    /**
     * 是否启动旋转横屏，true表示启动
     *
     * @return true
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }


    private void loadCover(ImageView imageView, String url) {
        // The share_bg drawable is shown at once and also serves as the Glide placeholder and
        // error image, so a failed cover load still leaves a picture.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.share_bg);
        // frame(3000000) asks Glide for the video frame at 3,000,000 microseconds, that is 3
        // seconds in, as the cover image.
        Glide.with(this.getApplicationContext()).setDefaultRequestOptions(
                new RequestOptions()
                        .frame(3000000)
                        .centerCrop()
                        .error(R.drawable.share_bg)
                        .placeholder(R.drawable.share_bg))
                .load(url)
                .into(imageView);
    }

    @Override
    public void onBackPressed() {
        // While OrientationUtils reports screen type 0, a back press only clicks the fullscreen
        // button, which calls resolveByClick, and the activity stays open; a later back press
        // leaves.
        if (orientationUtils.getScreenType() == 0) {
            detailPlayer.getFullscreenButton().performClick();
            return;
        }
        // All player callbacks are detached and the player is released before the activity
        // finishes.
        detailPlayer.setVideoAllCallBack(null);
        detailPlayer.release();
        super.onBackPressed();
    }


    /**
     * 初始化动画共享元素效果
     */
    private void initTransition() {
        // A shared-element entry needs both the TRANSITION extra and API 21 or above; in every
        // other case playback starts right away.
        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The enter transition is held back until the player has the IMG_TRANSITION name and
            // the listener is attached, then released.
            postponeEnterTransition();

            ViewCompat.setTransitionName(detailPlayer, IMG_TRANSITION);
            addTransitionListener();
            startPostponedEnterTransition();

        } else {
            detailPlayer.startPlayLogic();
        }
    }

    /**
     * 共享元素动画结束后开始播放
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean addTransitionListener() {
        // If the window has no shared-element enter transition, no listener is added and false is
        // returned.
        transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition t) {
                    super.onTransitionEnd(t);
                    detailPlayer.startPlayLogic();
                    // The listener removes itself after the first end event, so startPlayLogic
                    // runs once per transition.
                    t.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache listener is unregistered only when a non-empty video URL was read from the
        // intent.
        if (!TextUtils.isEmpty(video_url))
            httpProxyCacheServer.unregisterCacheListener(this);
        detailPlayer.setVideoAllCallBack(null);
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        // Only a complete cache counts; 99 percent is ignored. At 100, share_uri becomes a plain
        // file URI and a media-scanner broadcast is sent for the cached file.
        if (percentsAvailable == 100) {
            share_uri = Uri.fromFile(cacheFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(cacheFile));
            sendBroadcast(intent);
        }
    }
}

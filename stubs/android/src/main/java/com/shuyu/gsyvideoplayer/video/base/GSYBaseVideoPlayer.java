// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: a view with cover, title, back, start and
// fullscreen controls that keeps URL, title, looping and play state; nothing decodes video.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 1;
    public static final int CURRENT_STATE_PAUSE = 2;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 3;

    protected String mUrl = "";
    protected String mTitle = "";
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    protected boolean mCache;
    protected boolean mLooping;
    protected boolean mIfCurrentIsFullscreen;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoPlayer mFullPlayer;
    protected GSYBaseVideoPlayer mSmallPlayer;

    protected FrameLayout mThumbImageViewLayout;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new FrameLayout(context);
        mThumbImageViewLayout.setOnClickListener(v -> callBack().onClickBlank(mUrl, mTitle, this));
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = button(context, android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(v -> clearFullscreen());
        top.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mStartButton = button(context, android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(v -> clickStartIcon());
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFullscreenButton = button(context, android.R.drawable.ic_menu_zoom);
        mFullscreenButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                clearFullscreen();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private static ImageView button(Context context, int icon) {
        ImageView button = new ImageView(context);
        button.setImageResource(icon);
        return button;
    }

    /** The callback, or one that hears nothing. Callbacks get the title and the player. */
    protected VideoAllCallBack callBack() {
        return mVideoAllCallBack != null ? mVideoAllCallBack : new GSYSampleCallBack();
    }

    /**
     * Only records the URL, cache flag and title, then returns true; the real player also sets up
     * the media source here.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        return true;
    }

    /** As setUp: the stand-in has nothing to defer. */
    public void setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        setUp(url, cacheWithPlay, title);
    }

    public String getUrl() {
        return mUrl;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setThumbImageView(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    protected void setState(int state) {
        mCurrentState = state;
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** Starts playing: this becomes the manager's player and hears onPrepared. */
    public void startPlayLogic() {
        // Goes straight to playing and calls onPrepared at once; the real player first opens the
        // media through the manager and reports onPrepared later, once the decoder is ready.
        GSYBaseVideoPlayer old = GSYVideoManager.instance().getCurrent();
        if (old != null && old != this) {
            old.release();
        }
        GSYVideoManager.instance().setCurrent(this);
        setState(CURRENT_STATE_PLAYING);
        callBack().onPrepared(mUrl, mTitle, this);
    }

    private void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else {
            callBack().onClickStartIcon(mUrl, mTitle, this);
            startPlayLogic();
        }
    }

    /** The end of the media: a looping player starts again, any other one completes. */
    public void onAutoCompletion() {
        callBack().onAutoComplete(mUrl, mTitle, this);
        if (mLooping) {
            startPlayLogic();
        } else {
            setState(CURRENT_STATE_AUTO_COMPLETE);
            if (GSYVideoManager.instance().getCurrent() == this) {
                GSYVideoManager.instance().setCurrent(null);
            }
        }
    }

    /**
     * Only changes the state flag and the icon; the real player also pauses the media and saves
     * its position.
     */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * seek is ignored; in the real player true seeks back to the saved position on resume.
     */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /**
     * Only resets state and the manager's current player; the real player also releases the media
     * it was playing.
     */
    public void release() {
        if (mFullPlayer != null) {
            mFullPlayer.clearFullscreen();
        }
        setState(CURRENT_STATE_NORMAL);
        if (GSYVideoManager.instance().getCurrent() == this) {
            GSYVideoManager.instance().setCurrent(null);
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** The full window player while there is one, else this player. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullPlayer;
    }

    /** Shows a copy of this player over the activity's content; it takes over the play state. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The copy is always a StandardGSYVideoPlayer, and actionBar and statusBar are ignored;
        // the real player builds the copy from its own class and hides the bars as asked.
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(context);
        full.mIfCurrentIsFullscreen = true;
        full.mSmallPlayer = this;
        full.mLooping = mLooping;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.setUp(mUrl, mCache, mTitle);
        full.setState(mCurrentState);
        mFullPlayer = full;
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (GSYVideoManager.instance().getCurrent() == this) {
            GSYVideoManager.instance().setCurrent(full);
        }
        setState(CURRENT_STATE_NORMAL);
        full.callBack().onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /** On the full window player: closes it and hands the play state back to the small one. */
    public void clearFullscreen() {
        GSYBaseVideoPlayer small = mSmallPlayer;
        if (!mIfCurrentIsFullscreen || small == null) {
            return;
        }
        mSmallPlayer = null;
        small.mFullPlayer = null;
        ((ViewGroup) getParent()).removeView(this);
        small.setState(mCurrentState);
        if (GSYVideoManager.instance().getCurrent() == this) {
            GSYVideoManager.instance().setCurrent(small);
        }
        small.callBack().onQuitFullscreen(mUrl, mTitle, small);
    }
}

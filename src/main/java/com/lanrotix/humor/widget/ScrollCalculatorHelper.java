/*
 * The host list's scroll listener calls onScroll on each scroll and onScrollStateChanged on state
 * changes, and the two share visibleCount and playing. onScroll records how many items are visible
 * and releases the remembered player once it leaves the band. On idle, playVideo scans the
 * laid-out children for a view with id playId.
 */
package com.lanrotix.humor.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Autoplay of list videos: when scrolling stops, the first visible player whose middle lies
 * between rangeTop and rangeBottom on screen starts; a playing one scrolled out of that band
 * stops.
 */
public class ScrollCalculatorHelper {

    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    private int visibleCount;
    private GSYBaseVideoPlayer playing;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view);
        }
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        visibleCount = visibleItemCount;
        // Checked on every scroll, not only on idle, so a video stops as soon as its middle leaves
        // the band.
        if (playing != null && !inRange(playing)) {
            playing.release();
            playing = null;
        }
    }

    private boolean inRange(View player) {
        int[] position = new int[2];
        player.getLocationOnScreen(position);
        // Screen y of the view's vertical middle: top 400 and height 300 give 550, which lies
        // inside a band of 300 to 800. A hidden view never counts.
        int middle = position[1] + player.getHeight() / 2;
        return player.isShown() && middle >= rangeTop && middle <= rangeBottom;
    }

    private void playVideo(RecyclerView view) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        // Children come in layout order, so the first match is the topmost in-band player. The i
        // <= visibleCount bound checks up to visibleCount + 1 children. Until onScroll has run,
        // visibleCount is 0 and only the first child is checked.
        for (int i = 0; layoutManager != null && i <= visibleCount && i < layoutManager.getChildCount(); i++) {
            View player = layoutManager.getChildAt(i).findViewById(playId);
            if (player instanceof GSYBaseVideoPlayer && inRange(player)) {
                GSYBaseVideoPlayer video = (GSYBaseVideoPlayer) player;
                // A video that is already playing is left running and only remembered.
                if (video.getCurrentPlayer().getCurrentState() != GSYBaseVideoPlayer.CURRENT_STATE_PLAYING) {
                    video.startPlayLogic();
                }
                playing = video;
                return;
            }
        }
    }
}

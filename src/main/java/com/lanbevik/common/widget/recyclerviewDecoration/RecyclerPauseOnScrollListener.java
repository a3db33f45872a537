/*
 * Pauses Glide requests for the given context while the list is dragged or flinging, each case
 * switched by its own flag. Requests resume whenever scrolling reaches idle.
 */
package com.lanbevik.common.widget.recyclerviewDecoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class RecyclerPauseOnScrollListener extends RecyclerView.OnScrollListener {

    private Context context;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public RecyclerPauseOnScrollListener(Context context, boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Resumes on every idle state, whatever the flags are, even if nothing was paused.
                Glide.with(context).resumeRequests();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    Glide.with(context).pauseRequests();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                // Fling pausing is independent of pauseOnScroll, so a drag that turns into a fling
                // can pause here even when dragging did not.
                if (pauseOnFling) {
                    Glide.with(context).pauseRequests();
                }
                break;
        }
    }


}

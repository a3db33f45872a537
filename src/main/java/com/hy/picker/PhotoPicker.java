package com.hy.picker;

import android.content.Context;
import android.content.Intent;

import com.lanbevik.library.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens {@link PictureSelectorActivity} and hands the user's picks to the listener given to
 * {@link #start}. By default it lists images, GIFs included, and allows 9 picks.
 */
public class PhotoPicker {
    public interface OnPickListener {
        void onPicked(ArrayList<PictureSelectorActivity.PicItem> items);
    }

    static final String EXTRA_MAX = "max";
    static final String EXTRA_GIF = "gif";
    static final String EXTRA_GIF_ONLY = "gifOnly";
    static final String EXTRA_VIDEO = "video";
    static final String EXTRA_SELECT = "select";

    /**
     * The listener of the picker that is open; only one picker shows at a time.
     */
    static OnPickListener listener;

    private int max = 9;
    private boolean gif = true;
    private boolean gifOnly;
    private boolean video;
    private ArrayList<PictureSelectorActivity.PicItem> select = new ArrayList<>();

    /**
     * Items shown as already picked when the picker opens.
     */
    public PhotoPicker select(List<PictureSelectorActivity.PicItem> items) {
        select = new ArrayList<>(items);
        return this;
    }

    public PhotoPicker max(int max) {
        this.max = max;
        return this;
    }

    /**
     * Whether GIF images are listed with the others.
     */
    public PhotoPicker gif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /**
     * Whether only GIF images are listed.
     */
    public PhotoPicker gifOnly(boolean gifOnly) {
        this.gifOnly = gifOnly;
        return this;
    }

    /**
     * Lists videos instead of images.
     */
    public PhotoPicker video() {
        this.video = true;
        return this;
    }

    public void start(OnPickListener onPickListener) {
        listener = onPickListener;
        Context context = AppUtils.getAppContext();
        Intent intent = new Intent(context, PictureSelectorActivity.class)
                .putExtra(EXTRA_MAX, max)
                .putExtra(EXTRA_GIF, gif)
                .putExtra(EXTRA_GIF_ONLY, gifOnly)
                .putExtra(EXTRA_VIDEO, video)
                .putParcelableArrayListExtra(EXTRA_SELECT, select)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

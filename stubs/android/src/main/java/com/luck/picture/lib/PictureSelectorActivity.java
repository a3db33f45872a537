// Stand-in for PictureSelector 2.x's picker and preview screens: lists the device's images or
// videos from MediaStore, returns the picked ones; or shows given images full screen.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the preview pager when the intent carries a preview list, otherwise builds the picker from
 * the serialized model: load queries MediaStore newest first, entries whose paths match the given
 * selection start picked, and a cell tap goes through pick, which returns at once in SINGLE mode
 * and otherwise toggles within maxSelectNum. The done button is enabled from max(1, minSelectNum)
 * picks and returns the picked list under EXTRA_RESULT. Unlike the library's picker, it has no
 * folder list, camera cell, crop or compression, and its preview has no selection controls.
 */
public class PictureSelectorActivity extends Activity {
    private PictureSelectionModel config;
    private boolean video;
    private final List<LocalMedia> medias = new ArrayList<>();
    private final ArrayList<LocalMedia> picked = new ArrayList<>();
    private TextView done;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LocalMedia> preview = (List<LocalMedia>) getIntent().getSerializableExtra(PictureSelector.EXTRA_PREVIEW);
        if (preview != null) {
            showPreview(preview, getIntent().getIntExtra(PictureSelector.EXTRA_POSITION, 0));
            return;
        }
        config = (PictureSelectionModel) getIntent().getSerializableExtra(PictureSelector.EXTRA_CONFIG);
        video = config.mimeType == PictureMimeType.ofVideo();
        load();
        for (LocalMedia media : medias) {
            for (LocalMedia given : config.selected) {
                if (TextUtils.equals(media.getPath(), given.getPath())) {
                    picked.add(media);
                }
            }
        }
        LinearLayout bar = new LinearLayout(this);
        bar.setId(R.id.toolbar);
        bar.setBackgroundColor(Color.DKGRAY);
        bar.addView(text("取消", v -> finish()));
        bar.addView(text(video ? "视频" : "图片", null), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(done = text("", v -> finishWithResult()));
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, config.imageSpanCount));
        grid.setAdapter(new MediaAdapter());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        updateDone();
    }

    /** The device's images (GIFs only if asked) or videos (within the asked seconds), newest first. */
    private void load() {
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        List<String> columns = new ArrayList<>();
        columns.add(MediaColumns.DATA);
        columns.add(MediaColumns.MIME_TYPE);
        columns.add(MediaColumns.WIDTH);
        columns.add(MediaColumns.HEIGHT);
        StringBuilder where = new StringBuilder("1=1");
        List<String> args = new ArrayList<>();
        if (video) {
            columns.add(MediaStore.Video.VideoColumns.DURATION);
            if (config.videoMinSecond > 0) {
                where.append(" AND " + MediaStore.Video.VideoColumns.DURATION + " >= ?");
                args.add(String.valueOf(config.videoMinSecond * 1000L));
            }
            if (config.videoMaxSecond > 0) {
                where.append(" AND " + MediaStore.Video.VideoColumns.DURATION + " <= ?");
                args.add(String.valueOf(config.videoMaxSecond * 1000L));
            }
        } else if (!config.gif) {
            where.append(" AND " + MediaColumns.MIME_TYPE + " != ?");
            args.add("image/gif");
        }
        try (Cursor c = getContentResolver().query(uri, columns.toArray(new String[0]), where.toString(),
                args.toArray(new String[0]), MediaColumns.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                medias.add(new LocalMedia(c.getString(0), video ? c.getLong(4) : 0, c.getString(1), c.getInt(2), c.getInt(3)));
            }
        }
    }

    private TextView text(String text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(listener);
        return view;
    }

    private void updateDone() {
        done.setText(String.format(Locale.getDefault(), "完成(%d/%d)", picked.size(), config.maxSelectNum));
        done.setEnabled(picked.size() >= Math.max(1, config.minSelectNum));
        done.setAlpha(done.isEnabled() ? 1f : 0.5f);
    }

    private void pick(LocalMedia media) {
        if (config.selectionMode == PictureConfig.SINGLE) {
            picked.clear();
            picked.add(media);
            finishWithResult();
        } else if (!picked.remove(media)) {
            if (picked.size() < config.maxSelectNum) {
                picked.add(media);
            } else {
                Toast.makeText(this, "你最多可以选择" + config.maxSelectNum + (video ? "个视频" : "张图片"), Toast.LENGTH_SHORT).show();
            }
        }
        updateDone();
    }

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, picked));
        finish();
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = parent.getResources().getDisplayMetrics().widthPixels / config.imageSpanCount;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(-1, size));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, -1, -1);
            TextView mark = text("", null);
            cell.addView(mark, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            TextView duration = text("", null);
            cell.addView(duration, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LocalMedia media = medias.get(position);
            FrameLayout cell = (FrameLayout) holder.itemView;
            Glide.with(PictureSelectorActivity.this).load(media.getPath()).into((ImageView) cell.getChildAt(0));
            int index = picked.indexOf(media);
            TextView mark = (TextView) cell.getChildAt(1);
            mark.setText(index < 0 ? "○" : String.valueOf(index + 1));
            mark.setBackgroundColor(index < 0 ? Color.TRANSPARENT : 0xCC2196F3);
            long seconds = media.getDuration() / 1000;
            ((TextView) cell.getChildAt(2)).setText(video ? String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60) : "");
            cell.setOnClickListener(v -> {
                pick(media);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return medias.size();
        }
    }

    private void showPreview(final List<LocalMedia> list, int position) {
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                PhotoView image = new PhotoView(container.getContext());
                Glide.with(PictureSelectorActivity.this).load(list.get(index).getPath()).into(image);
                image.setOnViewTapListener((OnViewTapListener) (view, x, y) -> finish());
                container.addView(image, -1, -1);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        setContentView(pager);
    }
}

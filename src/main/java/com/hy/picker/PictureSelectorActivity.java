/*
 * Shows a 4-column grid of MediaStore images or videos and keeps the user's picks in a SetList, in
 * the order they were picked. onCreate reads the options PhotoPicker put in the intent, seeds the
 * picks and wires back and done. Loading waits for read permission, which is checked at once or
 * arrives through onRequestPermissionsResult. toggle() changes the picks, then refreshes one cell
 * and the done label. finishWithPicks() copies the picks into the result and hands them to the
 * static PhotoPicker.listener; done, the back view and the back key each clear that listener.
 */
package com.hy.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hy.picker.utils.ObjectsUtils;
import com.hy.picker.utils.ParcelUtils;
import com.hy.picker.utils.SetList;
import com.lanbevik.library.utils.ImageLoadUtil;
import com.lanbevik.library.utils.SizeUtils;
import com.lanbevik.library.view.recyclerviewDecoration.GridSpacingItemDecoration;

import java.util.ArrayList;

/**
 * Grid of the device's images (or videos) from the MediaStore, newest first. A tap picks or
 * unpicks an item, up to the allowed count; "done" returns the picks, in the order they were
 * picked, to the {@link PhotoPicker} listener and as the result (code {@link #RESULT_PICKED},
 * extra {@link #EXTRA_ITEMS}).
 */
public class PictureSelectorActivity extends Activity {
    public static final int RESULT_PICKED = 10111;
    public static final String EXTRA_ITEMS = "picItems";
    private static final int COLUMNS = 4;

    /**
     * Filtered rows in cursor order; adapter positions index straight into this list.
     */
    private final ArrayList<PicItem> items = new ArrayList<>();
    /**
     * May hold preselected items that are not in the grid; they still count toward max and are
     * returned on done.
     */
    private final SetList<PicItem> picked = new SetList<>();
    private final RecyclerView.Adapter<Holder> adapter = new Adapter();
    private int max;
    private boolean gif;
    private boolean gifOnly;
    private boolean video;
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_selector);
        Intent intent = getIntent();
        // These defaults match PhotoPicker's, so a missing extra behaves like an unset option.
        max = intent.getIntExtra(PhotoPicker.EXTRA_MAX, 9);
        gif = intent.getBooleanExtra(PhotoPicker.EXTRA_GIF, true);
        gifOnly = intent.getBooleanExtra(PhotoPicker.EXTRA_GIF_ONLY, false);
        video = intent.getBooleanExtra(PhotoPicker.EXTRA_VIDEO, false);
        ArrayList<PicItem> select = intent.getParcelableArrayListExtra(PhotoPicker.EXTRA_SELECT);
        // A missing extra leaves the picks empty.
        if (select != null) {
            for (PicItem item : select) {
                picked.add(item);
            }
        }
        ((TextView) findViewById(R.id.title)).setText(video ? R.string.picker_video : R.string.picker_image);
        // Clears the listener and finishes without setResult, so the caller sees
        // Activity.RESULT_CANCELED and onPicked is not called.
        findViewById(R.id.picker_back).setOnClickListener(v -> {
            PhotoPicker.listener = null;
            finish();
        });
        done = findViewById(R.id.picker_done);
        done.setOnClickListener(v -> finishWithPicks());
        RecyclerView list = findViewById(R.id.picker_list);
        list.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        list.addItemDecoration(new GridSpacingItemDecoration(COLUMNS, SizeUtils.dp2px(this, 2), false));
        list.setAdapter(adapter);
        // Called before loading so the label already counts the preselected items, and done is
        // disabled when there are none.
        updateDone();

        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            // If the permission is denied, nothing loads and the grid stays empty.
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked. An empty grantResults, as when the request is
        // interrupted, is treated as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key clears the listener as the back view does.
        PhotoPicker.listener = null;
        super.onBackPressed();
    }

    private void load() {
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE};
        // Newest modified first; the query may return null, which leaves the grid empty.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Columns are read by index in projection order: path, size, MIME type. Only
                    // an exact "image/gif" sets the GIF flag.
                    PicItem item = new PicItem(cursor.getString(0), cursor.getLong(1), "image/gif".equals(cursor.getString(2)));
                    // Videos are all kept. gifOnly keeps only GIFs; otherwise gif=true keeps
                    // everything and gif=false keeps non-GIFs, so JPG, GIF, PNG with gif=false
                    // become JPG, PNG.
                    if (video || (gifOnly ? item.gif : gif || !item.gif)) {
                        items.add(item);
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(int position) {
        PicItem item = items.get(position);
        // Unpicking is always allowed. A new pick at size ≥ max, such as a third tap with max 2,
        // shows a toast and returns before any redraw.
        if (picked.contains(item)) {
            picked.remove(item);
        } else if (picked.size() >= max) {
            Toast.makeText(this, getString(R.string.picker_max, max), Toast.LENGTH_SHORT).show();
            return;
        } else {
            picked.add(item);
        }
        // Only the tapped cell rebinds, which refreshes its checkbox from picked.
        adapter.notifyItemChanged(position);
        updateDone();
    }

    private void updateDone() {
        // picker_done is formatted with count and max, for example 1 and 2.
        done.setText(getString(R.string.picker_done, picked.size(), max));
        done.setEnabled(!picked.isEmpty());
    }

    private void finishWithPicks() {
        // A copy in pick order, so the result and the listener do not share the picked list.
        ArrayList<PicItem> result = new ArrayList<>(picked);
        setResult(RESULT_PICKED, new Intent().putParcelableArrayListExtra(EXTRA_ITEMS, result));
        // The listener is read and cleared before finish and called after it, so it is used at
        // most once.
        PhotoPicker.OnPickListener listener = PhotoPicker.listener;
        PhotoPicker.listener = null;
        finish();
        if (listener != null) {
            listener.onPicked(result);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView gifLabel;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.picker_image);
            gifLabel = itemView.findViewById(R.id.picker_gif);
            check = itemView.findViewById(R.id.picker_check);
        }
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item, parent, false));
            // The position is read at click time rather than bind time, so the tap goes to the
            // cell's current item.
            holder.itemView.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            PicItem item = items.get(position);
            ImageLoadUtil.loadImageView(item.getUri(), holder.image);
            holder.gifLabel.setVisibility(item.gif ? View.VISIBLE : View.GONE);
            // Check state is derived from picked on every bind, so recycled cells show the right
            // state.
            holder.check.setChecked(picked.contains(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * One picked file: its path, its size in bytes and whether it is a GIF. Equal when all three
     * are.
     */
    public static class PicItem implements Parcelable {
        private final String uri;
        private final long size;
        private final boolean gif;

        public PicItem(String uri, long size, boolean gif) {
            this.uri = uri;
            this.size = size;
            this.gif = gif;
        }

        public String getUri() {
            return uri;
        }

        public long getSize() {
            return size;
        }

        public boolean isGif() {
            return gif;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PicItem)) {
                return false;
            }
            PicItem other = (PicItem) o;
            // Two items are equal only if path, size and GIF flag all match; picked.contains and
            // the tests depend on this.
            return ObjectsUtils.equals(uri, other.uri) && size == other.size && gif == other.gif;
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields equals compares, so equal items hash alike.
            return ObjectsUtils.hash(uri, size, gif);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is path, size, then GIF as an int; createFromParcel reads in the same
            // order, so the two must change together.
            ParcelUtils.writeToParcel(dest, uri);
            ParcelUtils.writeToParcel(dest, size);
            ParcelUtils.writeToParcel(dest, gif ? 1 : 0);
        }

        public static final Creator<PicItem> CREATOR = new Creator<PicItem>() {
            @Override
            public PicItem createFromParcel(Parcel in) {
                // Reads path, size, then the int flag, where 1 means GIF.
                return new PicItem(ParcelUtils.readFromParcel(in), ParcelUtils.readLongFromParcel(in), ParcelUtils.readIntFromParcel(in) == 1);
            }

            @Override
            public PicItem[] newArray(int size) {
                return new PicItem[size];
            }
        };
    }
}

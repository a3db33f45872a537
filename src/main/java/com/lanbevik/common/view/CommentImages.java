/*
 * Lays out a comment's image URLs as thumbnails in up to three horizontal rows stacked vertically.
 * The constructor builds the three rows once and fixes the thumbnail width and gap in pixels. On
 * every call, setData empties the rows and refills them. The image count picks the arrangement: a
 * single row for fewer than four, a two-by-two grid for exactly four, and rows of three for five
 * to nine. Each thumbnail is an ImageView inside a SquareLayout, loaded through GlideLoader with
 * the same drawable as both placeholder and error image.
 */
package com.lanbevik.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.SizeUtils;
import com.lanbevik.library.view.SquareLayout;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The three rows are this layout's only direct children, in top-to-bottom order, and setData only
 * ever adds thumbnails to them.
 */
public class CommentImages extends LinearLayout {
    private final LinearLayout mLayout1;
    private final LinearLayout mLayout2;
    private final LinearLayout mLayout3;
    /**
     * Thumbnail width and gap between thumbnails, each converted once from dp to pixels (50 dp and
     * 3 dp) in the constructor.
     */
    private final int imageSize;
    private final int spacing;
    /**
     * Holds a copy of the last collection passed to setData.
     */
    private ArrayList<String> mImages = new ArrayList<>();

    public CommentImages(Context context) {
        this(context, null);
    }

    public CommentImages(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentImages(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        mLayout1 = new LinearLayout(context);
        mLayout2 = new LinearLayout(context);
        mLayout3 = new LinearLayout(context);

        // Rows wrap their content, so a row's width follows the thumbnails setData puts in it.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        mLayout1.setOrientation(HORIZONTAL);
        mLayout2.setOrientation(HORIZONTAL);
        mLayout3.setOrientation(HORIZONTAL);

        addView(mLayout1, layoutParams);
        addView(mLayout2, layoutParams);
        addView(mLayout3, layoutParams);

        imageSize = SizeUtils.dp2px(context, 50);
        spacing = SizeUtils.dp2px(context, 3);
    }

    /**
     * Replaces all thumbnails with ones for the given URLs, in iteration order. The argument is
     * copied into mImages, and a null collection fails in addAll. Rows are cleared first so
     * repeated calls don't stack old thumbnails. More than nine images matches neither branch: the
     * rows stay empty and keep the visibility the previous call set.
     */
    public void setData(Collection<String> images) {
        mImages.clear();
        mImages.addAll(images);

        mLayout1.removeAllViews();
        mLayout2.removeAllViews();
        mLayout3.removeAllViews();

        int size = mImages.size();
        // Fewer than four images use a single row, with rows two and three hidden; an empty
        // collection leaves row one visible but empty.
        if (size < 4) {
            mLayout1.setVisibility(View.VISIBLE);
            mLayout2.setVisibility(GONE);
            mLayout3.setVisibility(GONE);

            for (int i = 0; i < mImages.size(); i++) {
                SquareLayout squareLayout = new SquareLayout(getContext());
                ImageView roundImageView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LayoutParams(imageSize, LayoutParams.WRAP_CONTENT);
                roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The gap goes to the right of every thumbnail but the last, so with three images
                // indices 0 and 1 get it and the row ends flush.
                if (i < size - 1) {
                    layoutParams.rightMargin = spacing;
                }
                GlideLoader.load(getContext(), mImages.get(i))
                        .apply(new RequestOptions()
                                .error(R.drawable.icon_error_default)
                                .placeholder(R.drawable.icon_error_default))
                        .transition(new DrawableTransitionOptions())
                        .into(roundImageView);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                squareLayout.addView(roundImageView, layoutParams1);
                mLayout1.addView(squareLayout, layoutParams);
            }
        } else if (size <= 9) {
            mLayout1.setVisibility(View.VISIBLE);
            mLayout2.setVisibility(View.VISIBLE);
            // Row three is needed only from seven images on, since five or six fit in two rows of
            // three.
            mLayout3.setVisibility(size >= 7 ? View.VISIBLE : View.GONE);
            if (size == 4) {
                for (int i = 0; i < mImages.size(); i++) {
                    SquareLayout squareLayout = new SquareLayout(getContext());
                    ImageView roundImageView = new ImageView(getContext());
                    LinearLayout.LayoutParams layoutParams = new LayoutParams(imageSize, LayoutParams.WRAP_CONTENT);
                    roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // In the two-by-two grid the even indices 0 and 2 form the left column, so
                    // they carry the gap to their right.
                    if (i % 2 == 0) {
                        layoutParams.rightMargin = spacing;
                    }
                    GlideLoader.load(getContext(), mImages.get(i))
                            .apply(new RequestOptions()
                                    .error(R.drawable.icon_error_default)
                                    .placeholder(R.drawable.icon_error_default))
                            .transition(new DrawableTransitionOptions())
                            .into(roundImageView);
                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    squareLayout.addView(roundImageView, layoutParams1);

                    // Indices 0 and 1 fill the top row; 2 and 3 go in the second row with a top
                    // gap separating it from the first.
                    if (i <= 1) {
                        mLayout1.addView(squareLayout, layoutParams);
                    } else {
                        layoutParams.topMargin = spacing;
                        mLayout2.addView(squareLayout, layoutParams);
                    }
                }
            } else {

                for (int i = 0; i < mImages.size(); i++) {
                    SquareLayout squareLayout = new SquareLayout(getContext());
                    ImageView roundImageView = new ImageView(getContext());

                    GlideLoader.load(getContext(), mImages.get(i))
                            .apply(new RequestOptions()
                                    .error(R.drawable.icon_error_default)
                                    .placeholder(R.drawable.icon_error_default))
                            .transition(new DrawableTransitionOptions())
                            .into(roundImageView);
                    // Only this branch tags each ImageView with its position in the list.
                    roundImageView.setTag(i);
                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    squareLayout.addView(roundImageView, layoutParams1);
                    LinearLayout.LayoutParams layoutParams = new LayoutParams(imageSize, LayoutParams.WRAP_CONTENT);

                    // Index i goes to row i / 3, and the first thumbnail in each row (0, 3, 6) has
                    // no left gap. For example, eight images give rows of indices 0-2, 3-5 and
                    // 6-7, with the last row two thumbnails wide.
                    if (i < 3) {

                        if (i == 0) {
                            layoutParams.leftMargin = 0;
                        } else {
                            layoutParams.leftMargin = spacing;
                        }
                        layoutParams.topMargin = 0;
                        mLayout1.addView(squareLayout, layoutParams);
                    } else if (i < 6) {
                        if (i == 3) {
                            layoutParams.leftMargin = 0;
                        } else {
                            layoutParams.leftMargin = spacing;
                        }
                        // Rows after the first get a top gap to separate them from the row above.
                        layoutParams.topMargin = spacing;
                        mLayout2.addView(squareLayout, layoutParams);
                    } else {
                        if (i == 6) {
                            layoutParams.leftMargin = 0;
                        } else {
                            layoutParams.leftMargin = spacing;
                        }
                        layoutParams.topMargin = spacing;
                        mLayout3.addView(squareLayout, layoutParams);
                    }

                }
            }
        }
    }
}

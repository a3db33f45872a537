// Stand-in for ConvenientBanner: pages built by holders in a ViewPager, with page indicators, turning and item clicks.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends FrameLayout {
    private static final long TURNING_MS = 3000;

    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT
    }

    private final ViewPager pager;
    private final LinearLayout indicators;
    private List<?> data = new ArrayList<>();
    private int[] indicatorIds;
    private boolean canLoop = true, turning;
    private OnItemClickListener itemClickListener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = data.size();
            if (!turning || count < 2) return;
            int next = pager.getCurrentItem() + 1;
            // With looping on, the last page turns to page 0 through setCurrentItem, so the pager
            // scrolls back across every page, whereas ConvenientBanner's looping pager keeps
            // scrolling forward.
            if (next < count || canLoop) pager.setCurrentItem(next % count);
            postDelayed(this, TURNING_MS);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        indicators.setPadding(pad, pad, pad, pad);
        addView(indicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /** One page per item, each built and filled by a holder from the creator. */
    public ConvenientBanner setPages(CBViewHolderCreator creator, List<?> items) {
        data = items == null ? new ArrayList<>() : items;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                Holder holder;
                int layoutId = creator.getLayoutId();
                if (layoutId != 0) {
                    holder = creator.createHolder(LayoutInflater.from(getContext()).inflate(layoutId, container, false));
                } else {
                    holder = (Holder) creator.createHolder();
                }
                View page = holder.getItemView(getContext());
                page.setOnClickListener(v -> {
                    if (itemClickListener != null) itemClickListener.onItemClick(position);
                });
                holder.updateUI(data.get(position)); // a click listener set here wins
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }
        });
        if (indicatorIds != null) setPageIndicator(indicatorIds);
        return this;
    }

    /** A dot per page: the first drawable for the others, the second for the page shown. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        indicatorIds = pageIndicatorIds;
        indicators.removeAllViews();
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicators.addView(dot);
        }
        showIndicator(pager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) indicators.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.RIGHT;
        indicators.requestLayout();
        return this;
    }

    /** Whether turning goes on from the last page to the first. */
    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
        return this;
    }

    /** Turns to the next page every few seconds until {@link #stopTurning()}. */
    public ConvenientBanner startTurning() {
        stopTurning();
        turning = true;
        // The delay is fixed at three seconds in this stub, where ConvenientBanner's
        // startTurning(long) takes the interval from its caller.
        postDelayed(turn, TURNING_MS);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    private void showIndicator(int position) {
        if (indicatorIds == null || indicatorIds.length < 2) return;
        for (int i = 0; i < indicators.getChildCount(); i++) {
            ((ImageView) indicators.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }
}

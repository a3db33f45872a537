/*
 * Drives two library views under Robolectric on one plain Activity. CountTimerUtil's countdown on
 * a TextView is advanced by idling the main looper for set lengths of time. LoadingLayout's status
 * switching is checked through its children and the content view's visibility.
 */
package com.lanbevik.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbevik.library.utils.CountTimerUtil;
import com.lanbevik.library.view.loadingLayout.LoadingLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * Built once for each test instance, so each test gets its own resumed Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void countDownBlocksTheButtonUntilItEnds() {
        TextView button = new TextView(activity);
        new CountTimerUtil(60000, 1000, button).start();
        // 1500 ms in, one 1000 ms tick has passed: 60000 − 1000 = 59000 ms left, shown as 59
        // seconds, and the button is not clickable.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("59秒后重新获取", button.getText().toString());
        assertFalse(button.isClickable());
        // Idling 60 s carries the clock past the 60000 ms end, so the finish step restores the
        // text and clickability.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void loadingLayoutSwapsContentForItsStatesAndReloadsOnError() {
        LoadingLayout layout = new LoadingLayout(activity, null);
        View content = new View(activity);
        layout.addView(content);
        List<View> reloads = new ArrayList<>();
        layout.setOnReloadListener(reloads::add);

        // Status 4 hides the content view and adds a ProgressBar as the last child.
        layout.setStatus(4);
        assertEquals(View.GONE, content.getVisibility());
        assertTrue(last(layout) instanceof ProgressBar);

        // The count of 2 shows the status view replaced the ProgressBar rather than being added
        // next to it; clicking it calls the reload listener once.
        layout.setStatus(2);
        assertEquals(2, layout.getChildCount());
        last(layout).performClick();
        assertEquals(1, reloads.size());

        // Clicking the status 1 view leaves the reload count at 1.
        layout.setStatus(1);
        last(layout).performClick();
        assertEquals(1, reloads.size());

        // Status 0 removes the extra view and shows the content again.
        layout.setStatus(0);
        assertEquals(1, layout.getChildCount());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    /**
     * Status views are added after the content view, so the last child is the current status view;
     * the group needs at least one child.
     */
    private static View last(ViewGroup group) {
        return group.getChildAt(group.getChildCount() - 1);
    }
}

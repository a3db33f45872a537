package com.lanbevik.mvp.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanbevik.humor.AppA;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;
import com.lanbevik.mvp.adapters.HomePostAdapter;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The post page, opened from a row of the home feed: J14 reading a post of each kind, J15 its
 * comments, J16 a reply thread, J17 pictures full-screen, J19 like/dislike, J20-J22 comments,
 * replies and their likes, J23 collecting, J24 reporting, J26 sharing the cached video.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDetailsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppA.setUp();
        AppA.login("13800000001");
        main = AppA.main();
    }

    /** Taps the text of the feed row of this post and opens the page the app asks for. */
    private HomeDetailsActivity open(int postId) throws Exception {
        RecyclerView feed = main.findViewById(R.id.rcy);
        AppA.until(() -> feed.getAdapter().getItemCount() >= 10, 20000);
        HomePostAdapter adapter = (HomePostAdapter) feed.getAdapter();
        int row = 0;
        while (adapter.getItem(row).getId() != postId) row++;
        feed.scrollToPosition(row);
        AppA.later(0);
        feed.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_content).performClick();
        HomeDetailsActivity details = AppA.start(AppA.nextStarted());
        TextView content = details.findViewById(R.id.tv_post_content);
        AppA.until(() -> content.getText().length() > 0, 10000);
        return details;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void readsATextAPictureAndAVideoPost() throws Exception {
        HomeDetailsActivity text = open(12);
        assertEquals("#每日一笑#闹钟响了三次，我关了三次，它终于放弃了。", text(text, R.id.tv_post_content));
        assertEquals("小明", text(text, R.id.tv_poster));
        assertTrue(text(text, R.id.tv_post_num).endsWith("作品"));
        assertEquals(View.VISIBLE, text.findViewById(R.id.tv_attention).getVisibility());
        assertEquals(View.GONE, text.findViewById(R.id.lyt_player).getVisibility());

        HomeDetailsActivity pictures = open(11);
        RecyclerView thumbs = pictures.findViewById(R.id.rcy_img_list);
        assertEquals(3, thumbs.getAdapter().getItemCount());
        assertEquals(View.GONE, pictures.findViewById(R.id.tv_attention).getVisibility());

        HomeDetailsActivity video = open(7);
        StandardGSYVideoPlayer player = video.findViewById(R.id.lyt_player);
        AppA.until(() -> player.getVisibility() == View.VISIBLE && player.getUrl() != null, 10000);
        assertTrue(player.getUrl().endsWith("video2.mp4"));
    }
}

/*
 * Robolectric tests of collecting a post, of the collection list reached from the mine tab, and of
 * inline video players that stop once their row scrolls away. Both tests sign in, move through
 * screens by clicking views of the main activity, and use AppA.call to seed or check the server's
 * collections directly. collections() walks mine → my collections and returns the started
 * CollectionActivity. menu() opens a post page's share popup and returns the menu Robolectric
 * recorded. feed() waits for the home feed's first page so that rows can be looked up by post id.
 */
package com.lanbevik.mvp.activitys;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lanbevik.humor.AppA;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;
import com.lanbevik.mvp.adapters.HomePostAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Collecting a post and "my collections"; videos played in a list.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    @Before
    public void setUp() throws Exception {
        AppA.setUp();
    }

    /** The mine tab's "my collections" row, as the main screen shows it. */
    private static CollectionActivity collections(MainActivity main) throws Exception {
        AppA.settle(true); // the feed's answers land before its tab goes
        main.findViewById(R.id.lyt_mine).performClick();
        // Settling between clicks lets each screen's requests finish before the next view is
        // clicked.
        AppA.settle(true);
        main.findViewById(R.id.my_collection_relative).performClick();
        // The row click only records an intent; AppA.start creates the collection screen from it.
        CollectionActivity screen = AppA.start(AppA.nextStarted());
        AppA.settle(true);
        return screen;
    }

    private static RecyclerView feed(MainActivity main) throws Exception {
        RecyclerView feed = main.findViewById(R.id.rcy);
        // Waits up to 20 s for at least 10 rows, the feed's first page, before the list is
        // returned.
        AppA.until(() -> feed.getAdapter().getItemCount() >= 10, 20000);
        return feed;
    }

    private static PopupMenu menu(HomeDetailsActivity details) {
        // Pending main-looper tasks run before the share icon is clicked. Called again after
        // collecting, it returns a fresh popup whose titles show the new state.
        AppA.later(0);
        details.findViewById(R.id.iv_share).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    @Test
    public void collectsAPostFromItsPageAndRemovesItFromMyCollections() throws Exception {
        AppA.login("13800000003");
        MainActivity main = AppA.main();
        RecyclerView feed = feed(main);
        int row = 0;
        while (((HomePostAdapter) feed.getAdapter()).getItem(row).getId() != 8) row++;
        feed.scrollToPosition(row);
        AppA.later(0);
        // Clicking the row's text opens the post page; AppA.start then builds HomeDetailsActivity
        // from the recorded intent.
        feed.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_content).performClick();
        HomeDetailsActivity details = AppA.start(AppA.nextStarted());
        AppA.settle(true);
        PopupMenu menu = menu(details);
        assertEquals("收藏", menu.getMenu().findItem(R.id.menu_collect).getTitle().toString());
        // The shadow exposes the popup's listener, which is invoked with the collect item as a tap
        // on it would do.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_collect));
        AppA.settle(true);
        assertEquals("收藏成功", AppA.toast());
        // A newly opened menu titles the same item 已收藏.
        assertEquals("已收藏", menu(details).getMenu().findItem(R.id.menu_collect).getTitle().toString());

        CollectionActivity screen = collections(main);
        RecyclerView list = screen.findViewById(R.id.rcy_post);
        // The collection holds exactly the one post, and the empty-state image is hidden.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_no_data).getVisibility());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString().endsWith("燕尾服。"));
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        AppA.settle(true);
        // After delete the list is empty and the empty-state image shows.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_no_data).getVisibility());
        // The collection endpoint for user_id 3 also reports an empty page 1, so the delete
        // reached the server.
        assertEquals(0, AppA.call("/api/Collection/index", new JSONObject().put("user_id", 3).put("page", 1).toString())
                .getJSONObject("data").getJSONArray("data").length());
    }

    @Test
    public void playsAVideoInTheCollectionListUntilItScrollsAwayAndOpensFeedVideosOnTheirPage() throws Exception {
        AppA.login("13800000001");
        // Five posts are saved to user 1's collection through the API before the screen opens. The
        // last row of the list is expected to carry a video player.
        for (int post : new int[]{1, 4, 6, 10, 12}) {
            AppA.call("/api/Collection/save", new JSONObject().put("user_id", 1).put("post_id", post).toString());
        }
        MainActivity main = AppA.main();
        CollectionActivity screen = collections(main);
        RecyclerView list = screen.findViewById(R.id.rcy_post);
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        // Running the looper lays out the scrolled list so that the last row's view holder exists.
        AppA.later(0);
        StandardGSYVideoPlayer player = list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.lyt_player);
        player.getStartButton().performClick();
        assertTrue(GSYVideoManager.instance().isPlaying());
        // The play tag shows that the collection list's player is the one playing.
        assertEquals("CollectVideoPlayer", GSYVideoManager.instance().getPlayTag());
        list.scrollToPosition(0);
        AppA.later(0);
        // Scrolling back to the top moves the playing row away, and playback stops.
        assertFalse(GSYVideoManager.instance().isPlaying());

        main.findViewById(R.id.lyt_main).performClick();
        AppA.later(0);
        ViewPager tabs = main.findViewById(R.id.home_viewPager);
        tabs.setCurrentItem(1);
        // The pager's second page is reached through its adapter's instantiateItem, which returns
        // the fragment whose list holds the videos.
        RecyclerView videos = ((android.support.v4.app.Fragment) tabs.getAdapter().instantiateItem(tabs, 1)).getView().findViewById(R.id.rcy);
        AppA.until(() -> videos.getChildCount() > 0, 10000);
        ((StandardGSYVideoPlayer) videos.getChildAt(0).findViewById(R.id.lyt_player)).getStartButton().performClick();
        assertEquals(HomeDetailsActivity.class.getName(), AppA.nextStarted().getComponent().getClassName());
        assertFalse(GSYVideoManager.instance().isPlaying());
    }
}

package com.lanbevik.mvp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanbevik.humor.AppA;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;
import com.lanbevik.mvp.activitys.HomeDetailsActivity;
import com.lanbevik.mvp.activitys.PersonCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The interaction messages, the likes I received and my points history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MessagesTest {

    @Before
    public void setUp() throws Exception {
        AppA.setUp();
    }

    /**
     * Taps the view with this id and returns the activity built from the intent that the tap
     * started. T is inferred from the caller's variable, so the wrong type fails with a
     * ClassCastException at the call site.
     */
    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        AppA.tap(from.findViewById(id));
        return AppA.start(AppA.nextStarted());
    }

    @Test
    public void showsWhoCommentedOnMyPosts() throws Exception {
        MainActivity main = AppA.signedIn("13800000001");
        AppA.tap(main.findViewById(R.id.lyt_msg));
        AppA.tap(AppA.find(main.findViewById(R.id.message_tabLayout), TextView.class, "互动"));
        // Gives the tab switch and the list load 1000 ms of frames before the rows are read;
        // reading earlier could find the list still empty.
        AppA.frames(main, 1000);
        RecyclerView list = main.findViewById(R.id.rcy_user_interaction);
        String rows = AppA.rows(list).toString();
        assertTrue(rows, rows.contains("大胖") && rows.contains("拍得真好") && rows.contains("阿呆") && rows.contains("笑死我了"));
        // One row has two tap targets: the row opens the post's details, and its left image opens
        // the commenter's profile. Each launch is checked in the order it happened.
        AppA.tap(list.getChildAt(0));
        assertEquals(HomeDetailsActivity.class.getName(), AppA.nextStarted().getComponent().getClassName());
        AppA.tap(list.getChildAt(0).findViewById(R.id.interacton_leftImg));
        assertEquals(PersonCenterActivity.class.getName(), AppA.nextStarted().getComponent().getClassName());
    }

    @Test
    public void showsTheLikesIReceived() throws Exception {
        Activity likes = open(AppA.signedIn("13800000001"), R.id.my_received);
        String rows = AppA.rows(likes.findViewById(R.id.pullable_rcy)).toString();
        assertTrue(rows, rows.contains("大胖") && rows.contains("老师：你为什么迟到？") && rows.contains("阿呆") && rows.contains("周末三连拍"));
    }

    @Test
    public void showsMyPointsHistoryFromMyProfile() throws Exception {
        PersonCenterActivity me = open(AppA.signedIn("13800000001"), R.id.my_title);
        Activity points = open(me, R.id.lyt_integral);
        List<List<String>> rows = AppA.rows(points.findViewById(R.id.pullable_rcy));
        assertTrue(rows.toString(), rows.contains(java.util.Arrays.asList("注册奖励", "2024-04-01 09:00", "+10")));
    }
}

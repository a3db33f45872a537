/*
 * Checks CircleDialog under Robolectric on a FragmentActivity. Each test builds a dialog with the
 * Builder, shows it, idles the main looper and searches the dialog window's view tree for views by
 * type and text. Clicking the views it finds confirms the listener calls. The tests also check
 * that no fragment remains under the tag "CircleDialog" once the dialog has closed.
 */
package com.lanbevik.library;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevik.library.dialog.callback.ConfigDialog;
import com.lanbevik.library.dialog.callback.params.DialogParams;
import com.lanbevik.library.dialog.view.CircleDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleDialogTest {
    private FragmentActivity activity;
    /**
     * Listeners append here; it is fresh for each test instance.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * show() works through a fragment transaction, so the looper is idled before checking that the
     * dialog is showing. The decor view is the root for find().
     */
    private View shown(CircleDialog dialog) {
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * Depth-first, preorder search that returns the first match. A null text matches any view of
     * the type. A non-null text casts the view to TextView, so type must be TextView or a subclass
     * such as EditText; a ListView with text would throw ClassCastException.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void confirmDialogShowsTitleTextButtonsAndCallsThePositiveListener() {
        CircleDialog dialog = new CircleDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("退出登录")
                .setText("您确定要退出系统吗?")
                .setWidth(0.8f)
                .setNegative("取消", null)
                .setPositive("确定", v -> calls.add("positive"))
                .show();
        View root = shown(dialog);
        assertNotNull(find(root, TextView.class, "退出登录"));
        assertNotNull(find(root, TextView.class, "您确定要退出系统吗?"));
        assertNotNull(find(root, TextView.class, "取消"));
        // setCancelable(false) on the Builder reaches the shown DialogFragment.
        assertFalse(dialog.isCancelable());

        // The click calls the positive listener once. Idling then lets the dismissal transaction
        // run before the fragment lookup.
        find(root, TextView.class, "确定").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls.size());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CircleDialog"));
    }

    @Test
    public void singleNegativeButtonJustCloses() {
        CircleDialog dialog = new CircleDialog.Builder(activity).setTitle("温馨提示").setText("请重新登录").setNegative("知道了", null).show();
        View root = shown(dialog);
        // No input hint was set, so the view tree holds no EditText at all.
        assertNull(find(root, EditText.class, null));
        find(root, TextView.class, "知道了").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CircleDialog"));
    }

    @Test
    public void aDialogOpenWhenItsScreenIsRecreatedClosesInsteadOfCrashing() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        shown(new CircleDialog.Builder(screen.get()).setTitle("温馨提示").setNegative("知道了", null).show());
        // recreate() destroys the activity and builds it again; the new fragment manager must hold
        // no dialog fragment, and nothing may throw.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("CircleDialog"));
    }

    @Test
    public void inputDialogHandsTheTypedTextToThePositiveButton() {
        CircleDialog dialog = new CircleDialog.Builder(activity)
                .setTitle("修改用户名")
                .setInputHint("请在此输入")
                .setNegative("取消", null)
                .setPositiveInput("确定", (text, v) -> calls.add(text))
                .show();
        View root = shown(dialog);
        EditText input = find(root, EditText.class, null);
        assertEquals("请在此输入", input.getHint().toString());
        // The assertion follows the click without idling, so the listener receives the text typed
        // into the field during the click itself.
        input.setText("笑话大王");
        find(root, TextView.class, "确定").performClick();
        assertEquals("[笑话大王]", calls.toString());
    }

    @Test
    public void itemsDialogCallsBackWithThePickedPositionAndAppliesItsConfig() {
        String[] items = {"男", "女"};
        CircleDialog dialog = new CircleDialog.Builder(activity)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.animStyle = android.R.style.Animation_Dialog;
                    }
                })
                .setTitle("请选择性别")
                .setItems(items, (parent, view, position, id) -> calls.add(items[position]))
                .setNegative("取消", null)
                .show();
        View root = shown(dialog);
        assertEquals(android.R.style.Animation_Dialog, dialog.getDialog().getWindow().getAttributes().windowAnimations);
        ListView list = find(root, ListView.class, null);
        assertEquals(2, list.getAdapter().getCount());
        assertNotNull(find(root, TextView.class, "取消"));
        // A null view, position 1 and id 1 make the item listener look up items[1].
        list.performItemClick(null, 1, 1);
        assertEquals("[女]", calls.toString());
    }
}

/*
 * Static hooks that the host app's UI code calls in place of, or alongside, its own listeners,
 * lifecycle callbacks and show calls. Lifecycle hooks for activities and fragments become
 * JAnalyticsInterface.onPageStart or onPageEnd calls. Each of those uses the class's canonical
 * name as the page name, so a start and its matching end carry the same string. Interaction hooks
 * (checked, progress, rating and dialog-button changes) are reduced to a View and funnelled into
 * onClick(View), which hands the view and the current time to the f.l instance. The show wrappers
 * perform the real show call themselves, so the UI still appears when a call is routed here; the
 * class keeps no state of its own.
 */
package cn.jiguang.analytics.android.api.aop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Toast;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.c.a;
import cn.jiguang.analytics.android.e.a.b;
import cn.jiguang.analytics.android.e.g.d;
import cn.jiguang.analytics.android.e.g.l;
import cn.jiguang.analytics.android.e.g_2;

import java.net.URLConnection;

public class JMMIAgent {
    private static final String TAG = "JMMIAgent_xxx";

    /**
     * Only passes the view's canonical class name to b.c; unlike onClick(View), nothing reaches
     * the f.l instance.
     */
    public static void clickOn(View v) {
        if (null == v) {
            b.c(TAG, "clickOn view is null");
            return;
        }
        b.c(TAG, "clickOn view name:" + v.getClass().getCanonicalName());
    }

    /**
     * Hiding a fragment ends its page and un-hiding starts it again, using the hosting activity.
     * If getActivity returns null (a detached fragment), or the object is neither accepted by l.d
     * nor a framework Fragment, nothing is reported.
     */
    public static void fragmentOnHiddenChanged(Object o, boolean hidden) {
        if (null == o) {
            b.c(TAG, "fragmentOnHiddenChanged fragment is null");
            return;
        }

        Activity activity = null;
        // When l.d accepts the object it is cast to the support-library Fragment; the framework
        // branch is guarded by API 11 because android.app.Fragment does not exist below Honeycomb.
        if (l.d(o)) {
            activity = ((Fragment) o).getActivity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && o instanceof android.app.Fragment) {
            activity = ((android.app.Fragment) o).getActivity();
        }
        if (null != activity) {
            if (hidden) {
                JAnalyticsInterface.onPageEnd(activity, o.getClass().getCanonicalName());
            } else {
                JAnalyticsInterface.onPageStart(activity, o.getClass().getCanonicalName());
            }
        }
    }

    /**
     * Reports only while the fragment is resumed, because onResume and onPause already check
     * getUserVisibleHint for the non-resumed case. For example, if the hint turns true while the
     * fragment is resumed, onPageStart runs here. If it turns true before resume, nothing happens
     * here and the later onResume starts the page, so it is not started twice.
     */
    public static void fragmentSetUserVisibleHint(Object o, boolean isVisibleToUser) {
        if (null == o) {
            b.c(TAG, "fragmentSetUserVisibleHint fragment is null");
            return;
        }

        Activity activity = null;
        boolean resumed = false;
        if (l.d(o)) {
            activity = ((Fragment) o).getActivity();
            resumed = ((Fragment) o).isResumed();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && o instanceof android.app.Fragment) {
            activity = ((android.app.Fragment) o).getActivity();
            resumed = ((android.app.Fragment) o).isResumed();
        } else {
            // Objects of any other type leave without touching the page counters.
            return;
        }

        if (null != activity && resumed) {
            if (isVisibleToUser) {
                JAnalyticsInterface.onPageStart(activity, o.getClass().getCanonicalName());
            } else {
                JAnalyticsInterface.onPageEnd(activity, o.getClass().getCanonicalName());
            }
        }
    }

    /**
     * The argument must be non-null, since getClass is called on it unchecked; only its class name
     * goes to b.c.
     */
    public static void handleClickResult(Object returnValueObject) {
        b.c(TAG, "handleClickResult returnValueObject:" + returnValueObject.getClass().getName());
    }

    /**
     * The wrapper still performs the real load, so routing a loadUrl call here does not change
     * what the WebView shows.
     */
    public static void loadUrl(WebView webView, String url) {
        b.c(TAG, "loadUrl:" + url);

        webView.loadUrl(url);
    }

    /**
     * A toggle counts as a click on the button itself, whatever the new checked state.
     */
    public static void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        b.b(TAG, "onCheckedChanged btn=" + btn + " isChecked=" + isChecked);
        onClick(btn);
    }

    public static void onCheckedChanged(RadioGroup group, int checkedId) {
        b.b(TAG, "onCheckedChanged, group=" + group + " checkedId=" + checkedId);
        // When the group is cleared checkedId is -1, findViewById returns null and onClick(View)
        // stops at its null check.
        View v = group.findViewById(checkedId);
        onClick(v);
    }

    /**
     * Maps a dialog button press onto its Button so it takes the same path as a view click; only
     * AlertDialog can be resolved, so other dialogs stop after b.c. Any Throwable is swallowed so
     * the app's own click handling goes on.
     */
    public static void onClick(DialogInterface dialog, int which) {
        try {
            if (null == dialog) {
                b.c(TAG, "onDialogClick view is null");
                return;
            }

            b.c(TAG, "onDialogClick view:" + dialog.getClass().getSimpleName() + " which=" + which);

            if (dialog instanceof AlertDialog) {
                // For a button press, which is a constant such as DialogInterface.BUTTON_POSITIVE
                // (-1). For a list item it is the item index; getButton then returns null and
                // onClick(View) returns early.
                Button btn = ((AlertDialog ) dialog).getButton(which);

                onClick(btn);
            }
        } catch (Throwable throwable) {
            // ignore
        }
    }

    /**
     * Central click path: the view and System.currentTimeMillis go to the f.l instance. Exceptions
     * are caught and passed to b.h so they never propagate into the caller's listener.
     */
    public static void onClick(View v) {
        try {
            if (null == v) {
                b.c(TAG, "onClick view is null");
                return;
            }

            b.c(TAG, "onClick view:" + v.getClass().getSimpleName());

            cn.jiguang.analytics.android.f.l.a().a(v, System.currentTimeMillis());
        } catch (Throwable e) {
            b.h(TAG, "onClick e:" + e);
        }
    }

    /**
     * Does nothing for any fragment or view passed in.
     */
    public static void onCreateView(Object fragment, View v) {
    }

    /**
     * Sends the clicked row view, not the AdapterView, straight to the f.l instance, without
     * onClick(View)'s null check or exception guard.
     */
    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        b.c(TAG, "onItemClick:" + parent + ",view:" + view + ",position:" + position + ",id:" + id);
        cn.jiguang.analytics.android.f.l.a().a(view, System.currentTimeMillis());
    }

    /**
     * Checks both arguments and passes the object's name and the location to b.b; nothing else is
     * recorded.
     */
    public static void onLocationChanged(Object object, Location location){
        if (null == object) {
            b.b(TAG, "onLocationChanged object is null");
            return;
        }
        if (null == location) {
            b.b(TAG, "onLocationChanged location is null");
            return;
        }
        String objectname = object.getClass().getCanonicalName();
        b.b(TAG, "onLocationChanged object name:" + objectname + ",location :" + location);

    }

    /**
     * Returns true for every item, after reading the fragment's class and the item title.
     */
    public static boolean onMenuItemClick(Object fragment, MenuItem item) {
        b.c(TAG, "onMenuItemClick:" + fragment.getClass().getSimpleName() + ",item:" + item.getTitle());

        return true;
    }

    /**
     * Uses the two-argument overload of the f.l instance with the current time, as a click does,
     * but with an a object instead of a View.
     */
    public static void onOldViewHide(a oldView) {
        cn.jiguang.analytics.android.f.l.a().a(oldView, System.currentTimeMillis());
    }

    /**
     * Returns true for every item, like onMenuItemClick.
     */
    public static boolean onOptionsItemSelected(Object fragment, MenuItem item) {
        b.c(TAG, "onOptionsItemSelected:" + fragment.getClass().getSimpleName() + ",item:" + item.getTitle());

        return true;
    }

    /**
     * Ends the page that onResume started. Activities end unconditionally; fragments end only when
     * not hidden and visible, the same test onResume uses, so each reported start gets one end.
     * For example, a fragment already ended through fragmentOnHiddenChanged(true) is hidden, so
     * pausing it sends no second end.
     */
    public static void onPause(Object obj) {
        try {
            if (null == obj) {
                b.c(TAG, "onPause object is null");
                return;
            }

            b.c(TAG, "onPause object name:" + obj.getClass().getCanonicalName());

            // FragmentActivity is tested before Activity; both branches reach the same onPageEnd.
            if (obj instanceof FragmentActivity) {
                JAnalyticsInterface.onPageEnd((FragmentActivity) obj, obj.getClass().getCanonicalName());
            } else if (obj instanceof Activity) {
                JAnalyticsInterface.onPageEnd((Activity) obj, obj.getClass().getCanonicalName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && obj instanceof android.app.Fragment) {
                if (!((android.app.Fragment) obj).isHidden() &&
                        (Build.VERSION.SDK_INT < 15 || ((android.app.Fragment) obj).getUserVisibleHint())) {
                    JAnalyticsInterface.onPageEnd(((android.app.Fragment) obj).getActivity(), obj.getClass().getCanonicalName());
                }
            } else if (l.d(obj)) {
                if (!((android.support.v4.app.Fragment) obj).isHidden() && ((android.support.v4.app.Fragment) obj).getUserVisibleHint()) {
                    JAnalyticsInterface.onPageEnd(((Fragment) obj).getActivity(), obj.getClass().getCanonicalName());
                }
            }
        } catch (Throwable throwable) {
            // Failures go to b.h instead of reaching the caller's onPause.
            b.h(TAG, "onPause e:" + throwable);
        }
    }

    /**
     * Only user drags count as a click; a programmatic setProgress arrives with fromUser false and
     * is ignored.
     */
    public static void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        b.b(TAG, "onProgressChanged, seekBar=" + seekBar + " progress=" + progress);
        if (fromUser) {
            onClick(seekBar);
        }
    }

    /**
     * As with the seek bar, only user changes to the rating count as a click.
     */
    public static void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        b.b(TAG, "onRatingChanged, ratingBar=" + ratingBar + " rating=" + rating);
        if (fromUser) {
            onClick(ratingBar);
        }
    }

    /**
     * Start counterpart of onPause. Objects accepted by l.c are passed on as a Context, plain
     * activities as Activity, and fragments only when not hidden and visible. Throwables are
     * dropped silently.
     */
    public static void onResume(Object object) {
        if (null == object) {
            b.c(TAG, "onResume object is null");
            return;
        }
        try {
            b.c(TAG, "onResume object name:" + object.getClass().getCanonicalName());
            if (l.c(object)) {
                JAnalyticsInterface.onPageStart((Context) object,
                        object.getClass().getCanonicalName());
            } else if (object instanceof Activity) {
                JAnalyticsInterface.onPageStart((Activity) object, object.getClass().getCanonicalName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && object instanceof android.app.Fragment) {
                if (!((android.app.Fragment) object).isHidden() &&
                        (Build.VERSION.SDK_INT < 15 || ((android.app.Fragment) object).getUserVisibleHint())) {
                    JAnalyticsInterface.onPageStart(((android.app.Fragment) object).getActivity(),
                            object.getClass().getCanonicalName());
                }
            } else if (l.d(object)) {
                if (!((android.support.v4.app.Fragment) object).isHidden() && ((android.support.v4.app.Fragment) object).getUserVisibleHint()) {
                    JAnalyticsInterface.onPageStart(((Fragment) object).getActivity(),
                            object.getClass().getCanonicalName());
                }
            }
        } catch (Throwable throwable) {
            // ignore
        }
    }

    /**
     * Sends the view to the three-argument overload with false for hidden; a null view is dropped
     * before any call.
     */
    public static void onViewHide(View view) {
        if (null == view) {
            return;
        }
        cn.jiguang.analytics.android.f.l.a().a(view, System.currentTimeMillis(), false);
    }

    /**
     * Same as onViewHide, but passes true for shown.
     */
    public static void onViewShow(View view) {
        if (null == view) {
            return;
        }
        cn.jiguang.analytics.android.f.l.a().a(view, System.currentTimeMillis(), true);
    }

    /**
     * Returns the same connection unchanged.
     */
    public static URLConnection openConnection(URLConnection conn) {
        return conn;
    }

    /**
     * Both nulls return early, so this path never installs a null client.
     */
    public static void setWebChromeClient(WebView webView, WebChromeClient webChromeClient) {
        if (null == webView) {
            b.c(TAG, "setWebChromeClient webView is null");
            return;
        }

        if (null == webChromeClient) {
            b.c(TAG, "setWebChromeClient webChromeClient is null");
            return;
        }

        try {
            b.c(TAG, "setWebChromeClient webview name:" + webView.getClass().getCanonicalName() + ",webChromeClient:" + webChromeClient);

            webView.setWebChromeClient(webChromeClient);
            // Keeps the current client under one tag key, replacing it on each call.
            webView.setTag(-16773116, webChromeClient);

            // The d built around this WebView is stored only the first time, so repeated calls
            // reuse the same d instance.
            if (null == webView.getTag(-16773115)) {
                webView.setTag(-16773115, new d(webView));
            }
        } catch (Throwable throwable) {
            //ignore
        }
    }

    /**
     * Returns null, with no dialog shown, when the builder is null; otherwise it returns the
     * showing dialog so the call can stand in for builder.show().
     */
    public static AlertDialog showAlertDialogBuilder(AlertDialog.Builder builder) {
        if (null == builder) {
            b.c(TAG, "showAlertDialogBuilder builder is null");
            return null;
        }
        b.c(TAG, "showAlertDialogBuilder builder name:" + builder.getClass().getCanonicalName());

        AlertDialog dialog = builder.show();
        // g_2.a receives the dialog only after show(), the same order showDialog uses.
        g_2.a(dialog);

        return dialog;
    }

    /**
     * Each popup and toast wrapper returns without showing anything when its target is null;
     * otherwise it performs the real show call after b.b or b.c.
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
        if (null == popupWindow) {
            b.c(TAG, "showAsDropDown popupWindow is null");
            return;
        }

        b.b(TAG, "showAsDropDown popupWindow name:" + popupWindow.getClass().getCanonicalName() + " view=" + anchor);

        popupWindow.showAsDropDown(anchor);
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (null == popupWindow) {
            b.c(TAG, "showAsDropDown popupWindow is null");
            return;
        }

        b.b(TAG, "showAsDropDown popupWindow name:" + popupWindow.getClass().getCanonicalName() + " view=" + anchor + " x=" + xoff + " y=" + yoff);

        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * This showAsDropDown overload with gravity exists only from API 19, as the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff, int gravity) {
        if (null == popupWindow) {
            b.c(TAG, "showAsDropDown popupWindow is null");
            return;
        }

        b.b(TAG, "showAsDropDown popupWindow name:" + popupWindow.getClass().getCanonicalName() + " view=" + anchor + " x=" + xoff + " y=" + yoff + " gravity=" + gravity);

        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        if (null == popupWindow) {
            b.c(TAG, "showAtLocation popupWindow is null");
            return;
        }

        b.c(TAG, "showAtLocation popupWindow name:" + popupWindow.getClass().getCanonicalName() + " view=" + parent + " gravity=" + gravity + " x=" + x + " y=" + y);

        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public static void showDialog(Dialog dialog) {
        if (null == dialog) {
            b.c(TAG, "showDialog dialog is null");
            return;
        }

        b.c(TAG, "showDialog dialog name:" + dialog.getClass().getCanonicalName());
        dialog.show();
        g_2.a(dialog);
    }

    /**
     * Returns the transaction's commit identifier from DialogFragment.show, or -1 when the dialog
     * is null.
     */
    public static int showDialogFragment(DialogFragment dialog, FragmentTransaction transaction, String tag) {
        if (null == dialog) {
            b.c(TAG, "showDialogFragment activity is null");
            return -1;
        }

        int ret = dialog.show(transaction, tag);
        b.c(TAG, "FragmentTransaction showDialogFragment activity name:" + dialog.getClass().getCanonicalName() + " ret=" + ret);

        return ret;
    }

    /**
     * The FragmentManager variant commits inside show and so has nothing to return.
     */
    public static void showDialogFragment(DialogFragment dialog, FragmentManager manager, String tag) {
        if (null == dialog) {
            b.c(TAG, "showDialogFragment dialogFragment is null");
            return;
        }

        b.c(TAG, "FragmentManager showDialogFragment dialogFragment name:" + dialog.getClass().getCanonicalName());
        dialog.show(manager, tag);
    }

    /**
     * Support-library twin of the transaction overload, with the same -1 result for a null dialog.
     */
    public static int showDialogFragmentV4(android.support.v4.app.DialogFragment dialog, android.support.v4.app.FragmentTransaction transaction, String tag) {
        if (null == dialog) {
            b.c(TAG, "showDialogFragment dialogFragment is null");
            return -1;
        }

        int ret = dialog.show(transaction, tag);
        b.c(TAG, "FragmentTransaction showSupportDialogFragment dialogFragment name:" + dialog.getClass().getCanonicalName() + " ret=" + ret);

        return ret;
    }

    public static void showDialogFragmentV4(android.support.v4.app.DialogFragment dialog, android.support.v4.app.FragmentManager manager, String tag) {
        if (null == dialog) {
            b.c(TAG, "showDialogFragment dialogFragment is null");
            return;
        }

        b.c(TAG, "FragmentManager showSupportDialogFragment dialogFragment name:" + dialog.getClass().getCanonicalName());
        dialog.show(manager, tag);
    }

    public static void showPopupMenu(PopupMenu popupMenu) {
        if (null == popupMenu) {
            b.c(TAG, "showPopupMenu popupMenu is null");
            return;
        }

        b.c(TAG, "showPopupMenu popupMenu name:" + popupMenu.getClass().getCanonicalName());

        popupMenu.show();
    }

    public static void showToast(Toast toast) {
        if (null == toast) {
            b.c(TAG, "showToast Toast is null");
            return;
        }

        b.c(TAG, "showToast Toast name:" + toast.getClass().getCanonicalName());

        toast.show();
    }
}

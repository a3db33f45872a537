/*
 * Base activity that runs a fixed startup sequence: beforeOnCreate, super.onCreate,
 * beforeSetContentView, setContentView(layout()), ButterKnife binding, afterSetContentView and
 * initMvp, with initView deferred until the main message queue goes idle. It also builds one
 * loading dialog per instance, which setProgress shows and setCloseProgress or onDestroy dismiss.
 * The navigation helpers nest a caller's Bundle under one extra key that getBundle reads back.
 * Back presses and swipe gestures go through mSwipeBackHelper, and post/postDelayed queue work on
 * a main-thread handler shared by all instances.
 */
package com.lanrotix.humor.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.lanbevik.library.R;
import com.lanbevik.library.utils.Logger;
import com.lanbevik.library.view.loadingview.LVCircular;

import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class CommonBaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {
    /**
     * The single extra key under which every toActivity, toActivityForResult and toNewActivity
     * call stores the caller's Bundle, and which getBundle reads back.
     */
    private static final String BUNDLE_KEY = "bundle";
    protected static final int REQUEST_STORAGE = 123;
    protected static final int REQUEST_CAMERA = 345;
    /**
     * Static, so every subclass instance shares one handler bound to the main looper, and
     * runnables queued through it run on the UI thread.
     */
    private static final Handler myHandler = new Handler(Looper.getMainLooper());
    protected BGASwipeBackHelper mSwipeBackHelper;
    private Unbinder mUnbinder;
    /**
     * Created once in onCreate and reused by setProgress, setCloseProgress and onDestroy; public,
     * so outside code can reach it too.
     */
    public AlertDialog dialog;
    private LVCircular lVCircularCD;
    private TextView content_tip;
    private static boolean enableNightMode = false;
    protected ArrayList<String> leftDomain1 = new ArrayList<>();
    protected ArrayList<String> leftDomain2 = new ArrayList<>();
    protected ArrayList<String> leftDomain3 = new ArrayList<>();
    protected ArrayList<String> leftDomain4 = new ArrayList<>();
    protected ArrayList<String> leftDomain5 = new ArrayList<>();
    protected ArrayList<String> leftDomain6 = new ArrayList<>();
    protected int errorFlag1 = 0;
    protected int errorFlag2 = 0;
    protected int errorFlag3 = 0;
    protected int errorFlag4 = 0;
    protected int errorFlag5 = 0;
    protected int errorFlag6 = 0;


    //通过反射将Activity从透明转为不透明
    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            // Looks up a non-public Activity method by name; any failure, including a missing
            // method, is caught below and leaves the window unchanged.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
        }
    }

    /**
     * setContentView(layout);前调用
     */
    @SuppressWarnings("unused")
    protected void beforeSetContentView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * setContentView(layout()); 后调用
     */
    @SuppressWarnings("unused")
    protected void afterSetContentView() {
    }

    /**
     * 初始化 "注入工厂类"
     */
    public void initMvp() {
    }

    /**
     * Returns null when the activity was started without a bundle, for example through
     * toActivity(cls) with no Bundle argument.
     */
    protected final Bundle getBundle() {
        Intent intent = getIntent();
        return intent.getBundleExtra(BUNDLE_KEY);
    }

    /**
     * 最先调用。可用以做屏幕旋转等工作
     */
    @SuppressWarnings("unused")
    protected void beforeOnCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclasses can change window or orientation settings
        // before the base activity sets anything up.
        beforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        beforeSetContentView(savedInstanceState);
        setContentView(layout());
        // Binding must follow setContentView so the annotated views already exist; the Unbinder is
        // released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        afterSetContentView();
        initMvp();

        // Returning false removes the idle handler after one run, so initView is called exactly
        // once, when the queue first has no pending messages. Code that runs later in onCreate
        // cannot rely on initView having run yet.
        Looper.myQueue().addIdleHandler(() -> {
            initView();
            return false;
        });
        // On API 26 and above the window is converted from translucent; below that the screen is
        // locked to portrait instead, and never both.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            convertActivityFromTranslucent(this);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        /**********自定义的进度条**************/
        View contentView = LayoutInflater.from(this).inflate(R.layout.progressbar_pop_layout, null);
        // The progress layout is inflated with no parent because it becomes the dialog's view
        // rather than part of the activity layout.
        content_tip = (TextView) contentView.findViewById(R.id.content_tip);
        lVCircularCD = (LVCircular) contentView.findViewById(com.lanbevik.humor.email.R.id.lVCircularCD);
        lVCircularCD.setRoundColor(getResources().getColor(com.lanbevik.humor.email.R.color.colorAccent));
        lVCircularCD.setViewColor(getResources().getColor(com.lanbevik.humor.email.R.color.colorAccent));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(contentView);
        dialog = builder.create();
        // The transparent window background leaves only the custom layout visible, over a
        // half-strength dim of the activity.
        dialog.getWindow().setDimAmount(0.5f);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        /**********自定义的进度条**************/
    }

    protected abstract void initView();

    @LayoutRes
    protected abstract int layout();

    @Override
    protected void onDestroy() {
        // Stops the animation and dismisses a visible dialog before super.onDestroy runs, so the
        // dialog does not outlive its window.
        if (dialog != null && dialog.isShowing()) {
            lVCircularCD.stopAnim();
            dialog.dismiss();
        }
        super.onDestroy();
        Logger.d(getClass().getSimpleName() + ":onDestroy()");
        // mUnbinder stays null if onCreate never reached the bind call.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        Logger.d(getClass().getSimpleName() + ":onPause()");
        super.onPause();
    }

    @Override
    protected void onRestart() {
        Logger.d(getClass().getSimpleName() + ":onRestart()");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Logger.d(getClass().getSimpleName() + ":onResume()");
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.d(getClass().getSimpleName() + ":onSaveInstanceState()");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        Logger.d(getClass().getSimpleName() + ":onStart()");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.d(getClass().getSimpleName() + ":onStop()");
        super.onStop();
    }


    /*********************跳转界面**********************/

    /**
     * 指定目标类跳转
     *
     * @param mContext
     */
    protected final void toActivity(@NonNull Class<? extends Activity> mContext) {
        toActivity(mContext, null);
    }

    /**
     * 指定目标类跳转,附带Bundle参数
     *
     * @param mContext
     * @param mBundle
     */
    protected final void toActivity(@NonNull Class<? extends Activity> mContext, @Nullable Bundle mBundle) {
        toActivity(mContext, mBundle, null);
    }

    /**
     * 指定目标类跳转,附带Bundle和Uri参数
     *
     * @param mContext
     * @param mBundle
     * @param uri
     */
    protected final void toActivity(@NonNull Class<? extends Activity> mContext, @Nullable Bundle mBundle, @Nullable Uri uri) {
        // An explicit intent; the Bundle is nested under BUNDLE_KEY rather than merged into the
        // extras, so the target must read it with getBundle, and uri becomes the intent's data.
        Intent intent = new Intent(this, mContext);
        if (mBundle != null) {
            intent.putExtra(BUNDLE_KEY, mBundle);
        }
        if (uri != null) {
            intent.setData(uri);
        }
        startActivity(intent);
    }

    /**
     * 指定目标类,带有Bundle参数, 带有 requestCode 跳转
     *
     * @param mContext
     * @param mBundle
     * @param requestCode
     */
    protected final void toActivityForResult(@NonNull Class<? extends Activity> mContext, @Nullable Bundle mBundle, int requestCode) {
        Intent intent = new Intent(this, mContext);
        if (mBundle != null) {
            intent.putExtra(BUNDLE_KEY, mBundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 关闭之前所有Activity，并启动新Activity
     */
    protected final void toNewActivity(@NonNull Class<? extends Activity> mContext) {
        toNewActivity(mContext, null);
    }


    /**
     * 关闭之前所有Activity，并启动新Activity,指定目标类,附带Bundle参数
     */
    protected final void toNewActivity(@NonNull Class<? extends Activity> mContext, @Nullable Bundle mBundle) {
        Intent intent = new Intent(this, mContext);
        // CLEAR_TASK only takes effect together with NEW_TASK; combined, they clear the existing
        // task and start the target as its new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mBundle != null) {
            intent.putExtra(BUNDLE_KEY, mBundle);
        }
        startActivity(intent);
    }

    /**
     * Always resets the tip to the default loading string. It skips the call when the activity is
     * finishing, and it only starts the animation when the dialog is not already showing, so
     * repeated calls do not restart it.
     */
    public void setProgress() {
        if (!isFinishing()) {
            if (content_tip != null) {
                content_tip.setText(getString(com.lanbevik.humor.email.R.string.loading));
            }
            if (dialog != null && !dialog.isShowing()) {
                lVCircularCD.startAnim();
                dialog.show();
            }
        }
    }

    public void setProgress(String content_tip_text) {
        if (!isFinishing()) {
            // Null or empty text keeps the previous tip; for example, setProgress("Saving")
            // followed by setProgress("") still shows "Saving".
            if (content_tip != null && !(TextUtils.isEmpty(content_tip_text))) {
                content_tip.setText(content_tip_text);
            }
            if (dialog != null && !dialog.isShowing()) {
                lVCircularCD.startAnim();
                dialog.show();
            }
        }
    }

    /**
     * Does nothing while the activity is finishing; in that case onDestroy stops the animation and
     * dismisses the dialog.
     */
    public void setCloseProgress() {
        if (!isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                lVCircularCD.stopAnim();
                dialog.dismiss();
            }
        }
    }

    protected void hideInput() {
        // Returns without effect when no view holds focus, since there is no window token to pass
        // to the input manager.
        View v = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 隐藏状态栏导航虚拟按键
     */
    public void hideBar() {
        int uiOptions = this.getWindow().getDecorView().getSystemUiVisibility();
        // OR-ing the sticky flag into uiOptions leaves the value unchanged only if the flag is
        // already set; for example, if uiOptions is 0, the OR yields the flag value, which is not
        // equal to 0, so immersive mode counts as off.
        boolean isImmersiveModeEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
        // Existing flags are kept and the two flags are only added, so a second call finds sticky
        // already set and does nothing.
        if (isImmersiveModeEnabled == false) {
            Logger.i("Turning immersive mode mode on. ");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /*********************跳转界面**********************/

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // A completed swipe hands off to the helper to close this activity; mSwipeBackHelper must
        // be assigned before any swipe or back press reaches it.
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
        Logger.d("页面滑动中，滑动距离：" + slideOffset);
    }

    /**
     * 是否支持滑动返回。这里在父类中默认返回 true 来支持滑动返回，如果某个界面不想支持滑动返回则重写该方法返回 false 即可
     *
     * @return
     */
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while a swipe is in progress, so the two do not compete to
        // close the activity.
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        mSwipeBackHelper.backward();
    }

    protected void post(Runnable r) {
        // Even with zero delay the runnable is queued behind the current message rather than run
        // inline.
        postDelayed(r, 0);
    }

    protected void postDelayed(Runnable r, long delayedTime) {
        myHandler.postDelayed(r, delayedTime);
    }

    /**
     * Empty by default; subclasses override it to react to a success code.
     */
    public void onSucceed(int i) {
    }

}

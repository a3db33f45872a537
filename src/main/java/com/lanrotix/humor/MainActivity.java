/*
 * Hosts the four-tab home screen: a custom view pager of Home, Find, News and Mine fragments,
 * switched by the bottom bar, plus a publish button and a bottom panel showing upload progress. On
 * start a background thread runs the version check; after the user dismisses the update dialog, or
 * when the server reports no newer build, the notice request runs and any announcements appear in
 * a popup. Upload progress comes in through a broadcast receiver that is registered in onCreate
 * and unregistered in onDestroy. The panel's cancel button cancels upload requests by tag, and two
 * back presses within two seconds close the activity.
 */
package com.lanrotix.humor;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.event.HomeRefreshEvent;
import com.lanrotix.humor.model.MessageModel;
import com.lanrotix.humor.model.UpdateInfo;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.pop.NoticPop;
import com.lanrotix.humor.service.UploadService;
import com.lanrotix.humor.ui.activity.AddActivity;
import com.lanrotix.humor.ui.activity.LoginActivity;
import com.lanrotix.humor.ui.fragment.FindFragment;
import com.lanrotix.humor.ui.fragment.HomeFragment;
import com.lanrotix.humor.ui.fragment.MineFragment;
import com.lanrotix.humor.ui.fragment.NewsFragment;
import com.lanrotix.humor.uitls.TimeUtils;
import com.lanrotix.humor.uitls.UpdateAppHttpUtil;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.ToastUtils;
import com.lanbevik.library.view.MyViewPager;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {
    /**
     * Shake animation played on a tab's icon when that tab becomes the current page.
     */
    Animation shake;
    @BindView(R.id.vpg_main)
    MyViewPager mVpgMain;
    /**
     * Bottom tab layouts in page order (Home, Find, News, Mine), so each list index matches a
     * pager position.
     */
    private ArrayList<LinearLayout> mViews = new ArrayList<>();
    @BindView(R.id.lyt_main)
    LinearLayout lytMain;
    @BindView(R.id.lyt_mine)
    LinearLayout lytMine;
    @BindView(R.id.lyt_find)
    LinearLayout lytFind;
    @BindView(R.id.lyt_msg)
    LinearLayout lytMsg;

    /**
     * Popup that lists announcements; it is created in initView and filled by the notice request.
     */
    private NoticPop noticPop;

    /**
     * 上传进度布局
     */
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.id_progress)
    ProgressBar idProgress;
    @BindView(R.id.id_textview)
    TextView idTextview;
    @BindView(R.id.cancel_img)
    ImageView cancelImg;
    @BindView(R.id.home_bt)
    TextView homeBt;
    @BindView(R.id.home_img)
    ImageView homeImg;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;

    private Handler handler = new Handler();
    private Gson gson = new GsonBuilder().create();
    /**
     * Gson target type for the notice response's data array.
     */
    private Type messageType = new TypeToken<List<MessageModel>>() {
    }.getType();
    /**
     * Announcements from the latest notice response; each successful response replaces the whole
     * list.
     */
    private ArrayList<MessageModel> noticeList = new ArrayList<>();
    /**
     * Back-press state: 0 means no recent press, 1 means a press in the last two seconds, so the
     * next press exits.
     */
    private int mBackKeyPressedTimes = 0;

    @Override
    protected int layout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Loaded once and reused for every tab switch.
        shake = AnimationUtils.loadAnimation(this, com.lanbevik.library.R.anim.shake);
        noticPop = new NoticPop(this);
        // The popup ignores the back key and does not intercept outside touches, so it stays open
        // until its own controls close it.
        noticPop.setBackPressEnable(false);
        noticPop.setAllowInterceptTouchEvent(false);
        mVpgMain.setAdapter(mPagerAdapter);
        // With four pages, a limit of 4 keeps every fragment alive, so switching tabs does not
        // rebuild them.
        mVpgMain.setOffscreenPageLimit(4);
        mViews.add(lytMain);
        mViews.add(lytFind);
        mViews.add(lytMsg);
        mViews.add(lytMine);
        lytMain.setSelected(true);
        // The version check runs first; the notice request starts only from its callbacks, so the
        // two popups never compete on launch.
        new Thread(taskVersion).start();
    }

    /**
     * Clears the selected state on every tab; callers then select the chosen tab themselves.
     */
    private void select(int index) {
        for (LinearLayout layout : mViews
                ) {
            layout.setSelected(false);
        }
    }

    @OnClick({R.id.iv_publish, R.id.lyt_main, R.id.lyt_find, R.id.lyt_msg,
            R.id.lyt_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_publish:
                toLogin(AddActivity.class);
                break;
            case R.id.lyt_main:
                // Tapping Home while already on page 0 posts a refresh event for the home feed
                // instead of switching pages.
                if (mVpgMain.getCurrentItem() == 0) {
                    EventBus.getDefault().post(new HomeRefreshEvent(HomeRefreshEvent.HOME_ICON_CLICK));

                    return;
                }
                findViewById(R.id.home_img).startAnimation(shake);
                select(0);
                lytMain.setSelected(true);
                mVpgMain.setCurrentItem(0);
                break;
            case R.id.lyt_find:
                // Find and News require a signed-in user; otherwise the login screen opens and the
                // page stays as it is.
                if (UserUtils.isUserLogin()) {
                    if (mVpgMain.getCurrentItem() == 1) {
                        return;
                    }
                    select(1);
                    findViewById(R.id.lyt_find_img).startAnimation(shake);
                    lytFind.setSelected(true);
                    mVpgMain.setCurrentItem(1);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.lyt_msg:
                if (UserUtils.isUserLogin()) {
                    if (mVpgMain.getCurrentItem() == 2) {
                        return;
                    }
                    findViewById(R.id.lyt_msg_img).startAnimation(shake);
                    select(2);
                    lytMsg.setSelected(true);
                    mVpgMain.setCurrentItem(2);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.lyt_mine:
                if (mVpgMain.getCurrentItem() == 3) {
                    return;
                }
                findViewById(R.id.lyt_mine_img).startAnimation(shake);
                select(3);
                lytMine.setSelected(true);
                mVpgMain.setCurrentItem(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .navigationBarColor(com.luck.picture.lib.R.color.white)
                .statusBarDarkFont(true)
                .init();
        // The action string must match the check in uploadReceiver, or no upload updates get
        // through.
        IntentFilter filter = new IntentFilter("com.lanbevik.humor.uploadService.message.broadcast");
        registerReceiver(uploadReceiver, filter);
    }

    /**
     * Positions 0 to 3 map to Home, Find, News and Mine, in the same order as mViews.
     */
    private FragmentStatePagerAdapter mPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0://首页
                    return new HomeFragment();
                case 1:
                    return new FindFragment();
                case 2:
                    return new NewsFragment();
                case 3://我的
                    return new MineFragment();
            }
            // getCount returns 4, so the pager only asks for positions 0 to 3; any other position
            // gets a HomeFragment.
            return new HomeFragment();
        }

        @Override
        public int getCount() {
            return 4;
        }
    };

    /**
     * Drives the upload panel from the flag extra: 0 shows it with a slide-in, 1 updates the text
     * and progress, 2 slides it out and hides it. A flag of -1 (missing extra) or an unknown value
     * changes nothing.
     */
    private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int flag = -1;
            if ("com.lanbevik.humor.uploadService.message.broadcast".equals(intent.getAction())) {
                // Defaults to -1 when the sender set no flag, so none of the branches below runs.
                flag = intent.getIntExtra("com.lanbevik.humor.uploadService.message.flag", -1);
                if (flag == 0) {
                    idTextview.setText(intent.getStringExtra("com.lanbevik.humor.uploadService.extra.text"));
                    layout.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInUp).duration(800).playOn(layout);
                } else if (flag == 1) {
                    idTextview.setText(intent.getStringExtra("com.lanbevik.humor.uploadService.extra.text"));
                    // A progress update can arrive while the panel is hidden, for example if the
                    // start message was missed, so the panel is shown again here.
                    if (layout.getVisibility() == View.GONE) {
                        layout.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideInUp).duration(800).playOn(layout);
                    }
                    // Progress is a fraction from 0 to 1, scaled to the bar's percent; for example
                    // 0.37 becomes 37. If the extra is absent, the bar shows 0.
                    float progress = intent.getFloatExtra("ccom.lanbevik.humor.uploadService.extra.progress", 0.0f);
                    idProgress.setProgress((int) (progress * 100));
                } else if (flag == 2) {
                    idTextview.setText(intent.getStringExtra("com.lanbevik.humor.uploadService.extra.text"));
                    // The layout is set to GONE only in onAnimationEnd, so the slide-out can
                    // finish before the panel disappears.
                    YoYo.with(Techniques.SlideOutDown).duration(1000).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            layout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).playOn(layout);
                }
            }
        }
    };

    @OnClick(R.id.cancel_img)
    public void onViewClicked() {
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("确定要取消上传")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancels every OkHttp request tagged with the upload service's tag; the
                        // panel itself is left for the service's later broadcasts to update.
                        OkHttpUtils.getInstance().cancelTag(UploadService.CANCEL_TAG);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(uploadReceiver);
    }

    Runnable taskNotice = new Runnable() {
        @Override
        public void run() {
            // The host comes from Hawk's stored "new_ip", with a fixed fallback host when nothing
            // is stored; port and path are fixed.
            getNotice("http://" + Hawk.get("new_ip", "update-server.example") + ":8088/zk5ei/notice/announcement");
        }
    };

    private void getNotice(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Requests the first page of type-1 announcements, sent as a JSON string in the "data"
            // form parameter.
            jsonObject.put("page", 1);
            jsonObject.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post().addParams("data", data).getParams().url(path).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 counts as success; any other code shows the server's msg text
                    // as a toast.
                    if (jsonObject.getInt("code") == 200) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<MessageModel> tempList = gson.fromJson(jsonArray.toString(), messageType);
                        // Replaces the old list rather than appending to it, so announcements are
                        // not duplicated across requests.
                        noticeList.clear();
                        noticeList.addAll(tempList);
                        // An empty data array leaves the popup closed.
                        if (noticeList.size() > 0) {
                            noticPop.showPopupWindow();
                            noticPop.setContent(noticeList);
                        }
                    } else {
                        Toast.makeText(MainActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Builds the version-check URL from the same stored host as taskNotice and runs the check off
     * the main thread.
     */
    Runnable taskVersion = new Runnable() {
        @Override
        public void run() {
            checkVersion("http://" + Hawk.get("new_ip", "update-server.example") + ":8088/zk5ei/version/index");
        }
    };

    /**
     * 检查更新
     */
    private void checkVersion(String path) {
        Map<String, String> params = new HashMap<>();
        // Asks the server for type-1 builds, posted as form parameters.
        params.put("type", "1");
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                .setHttpManager(new UpdateAppHttpUtil())
                //更新地址
                .setUpdateUrl(path)
                .setPost(true)
                .setParams(params)
                .setTopPic(R.drawable.top_8)
                .setThemeColor(getResources().getColor(R.color.colorAccent))
                .dismissNotificationProgress()
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {
                        // Ignores a cancel that counts as a fast double click, so one dismissal
                        // does not start two notice requests.
                        if (TimeUtils.isFastDoubleClick()) {
                            return;
                        }
                        // Dismissing the update dialog moves on to the announcements.
                        new Thread(taskNotice).start();
                    }
                })
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();

                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            Gson gson = new GsonBuilder().create();
                            Type updateType = new TypeToken<UpdateInfo>() {
                            }.getType();
                            // Reads version fields from the response's "data" object. On a JSON
                            // error, the bean is returned with its default fields.
                            UpdateInfo result = gson.fromJson(jsonObject.getJSONObject("data").toString(), updateType);
                            // Marks an update only if the installed version code is lower than the
                            // server's; for example, installed 5 and server 6 gives "Yes", while 6
                            // against 6 gives "No". A status of "3" makes the update mandatory.
                            updateAppBean
                                    //是否更新Yes,No
                                    .setUpdate(JokeApp.getAppVersionCode(JokeApp.getApp()) < result.code ? "Yes" : "No")
                                    //新版本号
                                    .setNewVersion(result.code_name)
                                    //下载地址
                                    .setApkFileUrl(result.down_url)
                                    //更新内容
                                    .setUpdateLog(result.describe)
                                    //是否强制更新
                                    .setConstraint(result.status.equals("3"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // A newer build shows the update dialog; announcements follow only if the
                        // user cancels it.
                        updateAppManager.showDialogFragment();
                    }

                    @Override
                    public void onBefore() {

                    }

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void noNewApp(String s) {
                        // With nothing to update, the notice request starts at once.
                        new Thread(taskNotice).start();
                    }
                })
        ;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When the screen started with request code 99 comes back cancelled, the version check
        // runs again.
        if (resultCode == RESULT_CANCELED && requestCode == 99) {
            new Thread(taskVersion).start();
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a hint and starts a two-second thread that resets the
        // counter, so a second press inside that window exits.
        if (mBackKeyPressedTimes == 0) {
            ToastUtils.showToast(this, "再按一次退出程序 ");
            mBackKeyPressedTimes = 1;
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The finally block resets the counter even if the sleep is interrupted,
                        // so the exit window never stays open.
                        Thread.sleep(2000);// 给用户两秒的时间再按一次退出
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        mBackKeyPressedTimes = 0;
                    }
                }
            }.start();
            return;
        } else {
            // A second press within the window calls closeActivity and then lets the default back
            // handling run.
            closeActivity();
        }
        super.onBackPressed();
    }


}

/*
 * Shows the signed-in user's profile (avatar, nickname, birthday, sex, signature) from UserUtils
 * and sends each edit to the server. Every non-avatar edit follows one path: UI code writes the
 * shared key, value and type fields, then starts taskGetData on a new thread, which builds the URL
 * and calls getThemeData to post the change. Avatar edits go from addPhoto through the picker to
 * onActivityResult, which puts the chosen path at index 0 of imgs and starts taskAvatarData, which
 * uploads that file in getAvatarData. Both requests show progress through handler and close it in
 * their callbacks.
 */
package com.lanrotix.humor.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ImageLoadUtil;
import com.lanbevik.library.utils.TimeUtils;
import com.lanbevik.library.view.imageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 */

public class MineInformationActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult and the picker; onActivityResult switches on
     * them to decide which field changed.
     */
    public static final int REQUEST_AVATAR = 1001;  //选择图片
    public static final int REQUEST_NAME = 1002;  //昵称
    public static final int REQUEST_SIG = 1003;  //签名

    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.mine_avatar_img)
    CircleImageView mineAvatarImg;
    @BindView(R.id.mine_name_tv)
    TextView mineNameTv;
    @BindView(R.id.mine_birthday_tv)
    TextView mineBirthdayTv;
    @BindView(R.id.mine_sex_man_rb)
    RadioButton mineSexManRb;
    @BindView(R.id.mine_sex_woman_rb)
    RadioButton mineSexWomanRb;
    @BindView(R.id.mine_sex_rg)
    RadioGroup mineSexRg;
    @BindView(R.id.mine_sig_tv)
    TextView mineSigTv;

    /**
     * Built once in initView; its dialog is kept in mDialog and shown from onViewClicked.
     */
    TimePickerView pvTime;
    /**
     * Passed to the picker as the preselected media, then replaced by the picker's result list.
     */
    private List<LocalMedia> mediaBeans = new ArrayList<>();//存储用户选择后的图片地址
    /**
     * Holds picked image paths, newest at index 0, because each pick is inserted at the front;
     * getAvatarData uploads index 0.
     */
    private List<String> imgs = new ArrayList<>();

    /**
     * Created during activity construction on the main thread, so runnables posted to it, such as
     * setProgress in onBefore, run on that thread.
     */
    Handler handler = new Handler();

    @Override
    protected int layout() {
        return R.layout.activity_mine_information;
    }

    @Override
    protected void initView() {
        headTitle.setText("个人资料");

        // Seeds the list with one empty entry; real picks are inserted in front of it.
        imgs.add("");

        /**
         * 时间选择器
         */
        Calendar startDate = Calendar.getInstance();
        // The picker range runs from 11 January 1949 (Calendar months start at 0, so 0 is January)
        // to the moment this screen is built.
        Calendar endDate = Calendar.getInstance();
        startDate.set(1949, 0, 11);

        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the picked day as year-month-day, e.g. 3 May 1990 becomes 1990-05-03.
                // The sent value is read back from the TextView, so it matches the text the user
                // sees.
                mineBirthdayTv.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
                // Type 2 pairs with key "birth". On success, onResponse updates the cached user
                // only for nickname, signature and sex, so the cached birth keeps its old value.
                type = 2;
                key = "birth";
                value = mineBirthdayTv.getText().toString();
                new Thread(taskGetData).start();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, endDate)
                .setSubmitColor(getResources().getColor(R.color.colorAccent))
                .isCyclic(true)
                .setCancelColor(getResources().getColor(R.color.yellow_a))
                .isDialog(true)//是否显示为对话框样式
                .build();
        // Kept so the birthday click can restyle and show the picker's dialog.
        mDialog = pvTime.getDialog();

        ImageLoadUtil.loadImageView(UserUtils.getUserInfo().getAvatar(), mineAvatarImg, R.mipmap.ic_launcher);

        mineNameTv.setText(UserUtils.getUserInfo().getNickname());
        mineBirthdayTv.setText(UserUtils.getUserInfo().getBirth());
        mineSigTv.setText(UserUtils.getUserInfo().getSignature());

        // "1" selects the male button; any other value, including "2", selects the female one. The
        // listener is attached only after this initial check, so the first check sends no request.
        if (UserUtils.getUserInfo().getSex().equals("1"))
            mineSexRg.check(R.id.mine_sex_man_rb);
        else mineSexRg.check(R.id.mine_sex_woman_rb);

        MineInformationActivity activity = this;
        // Checking one radio button fires this with the new id. The isChecked guard makes sure
        // only the selected option sends its code, "1" for male or "2" for female, with type 3.
        mineSexRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.mine_sex_man_rb:
                    if (activity.mineSexManRb.isChecked()) {
                        activity.key = "sex";
                        activity.value = "1";
                        activity.type = 3;
                        new Thread(activity.taskGetData).start();
                    }
                    break;
                case R.id.mine_sex_woman_rb:
                    if (activity.mineSexWomanRb.isChecked()) {
                        activity.key = "sex";

                        activity.value = "2";

                        activity.type = 3;
                        new Thread(activity.taskGetData).start();
                    }
                    break;
            }
        });
    }

    /**
     * dialog
     */
    Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @BindView fields and the @OnClick handler to this activity's inflated views.
        ButterKnife.bind(this);

        AppTool.processMIUI(this, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results are handled. A cancelled picker or editor leaves every field and
        // the shared request state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择图片
                case REQUEST_AVATAR:
                    // 图片选择结果回调
                    mediaBeans.clear();
                    // The old list is cleared, then the field is pointed at the new result list,
                    // which the next addPhoto passes back as the preselection.
                    mediaBeans = PictureSelector.obtainMultipleResult(data);

                    // Chooses a path per item. Cropped but not compressed gives the crop path;
                    // compressed in any form gives the compressed path; neither gives the original
                    // path. Each path is inserted at index 0, so after the loop the last item sits
                    // at the front.
                    for (int i = 0; i < mediaBeans.size(); i++) {
                        //没有压缩 ，但是有裁剪
                        if (mediaBeans.get(i).isCut() && !mediaBeans.get(i).isCompressed()) {
                            //添加图片进集合中
                            imgs.add(0, mediaBeans.get(i).getCutPath());
                        } else if (mediaBeans.get(i).isCompressed() || mediaBeans.get(i).isCut() && mediaBeans.get(i).isCompressed()) {
                            imgs.add(0, mediaBeans.get(i).getCompressPath());
                        } else {
                            imgs.add(0, mediaBeans.get(i).getPath());
                        }
                    }
                    // Shows the newest pick at once, before the upload finishes.
                    ImageLoadUtil.loadCircleImageView(imgs.get(0), mineAvatarImg, R.mipmap.ic_launcher);

                    new Thread(taskAvatarData).start();

                    break;
                case REQUEST_NAME:

                    // The editor returns its text in the "data" extra. Type 1 pairs with key
                    // "nickname", and the label is updated before the request is sent.
                    type = 1;
                    key = "nickname";
                    value = data.getStringExtra("data");

                    mineNameTv.setText(value);
                    new Thread(taskGetData).start();

                    break;
                case REQUEST_SIG:

                    // Type 4 pairs with key "signature", following the same steps as the nickname
                    // case.
                    type = 4;
                    key = "signature";
                    value = data.getStringExtra("data");

                    mineSigTv.setText(value);

                    new Thread(taskGetData).start();
                    break;
            }
        }
    }

    @OnClick({R.id.btn_pre, R.id.mine_avatar_img, R.id.mine_name_tv, R.id.mine_sig_tv, R.id.mine_birthday_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.mine_avatar_img:
                addPhoto();
                break;
            case R.id.mine_name_tv:
                // The editor opens in mode 1 with the current nickname as its starting text. Its
                // result comes back under REQUEST_NAME.
                Intent nameIntent = new Intent(this, UserEidtActivity.class);
                nameIntent.putExtra("type", 1);
                nameIntent.putExtra("content", UserUtils.getUserInfo().getNickname());
                startActivityForResult(nameIntent, REQUEST_NAME);
                break;
            case R.id.mine_sig_tv:
                Intent sigIntent = new Intent(this, UserEidtActivity.class);
                // Mode 0 opens the same editor for the signature. Its result comes back under
                // REQUEST_SIG.
                sigIntent.putExtra("type", 0);
                sigIntent.putExtra("content", UserUtils.getUserInfo().getSignature());
                startActivityForResult(sigIntent, REQUEST_SIG);
                break;
            case R.id.mine_birthday_tv:
                //时间选择器
                if (null != mDialog) {
                    //获取dialog布局
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pvTime.getDialogContainerLayout().setLayoutParams(params);
                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(com.lanbevik.library.R.style.picker_view_slide_anim);   //修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);   //改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.1f);
                    }
                    mDialog.show();
                }
                break;
        }
    }


    /**
     * 添加图片
     */
    private void addPhoto() {
        // Opens the gallery for exactly one image, with the camera option and compression on and
        // cropping off; images under 100 KB stay uncompressed. The result arrives in
        // onActivityResult under REQUEST_AVATAR.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .compressSavePath(FileUtils.getPath())//压缩图片保存地址
                .selectionMedia(mediaBeans)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .isDragFrame(false)//是否可拖动裁剪框(固定)
                .forResult(REQUEST_AVATAR);//结果回调onActivityResult code
    }

    /**
     * 发送网络请求
     * 修改个人资料
     */
    private void getThemeData(String path) {
        // Copies the shared fields into finals at call time, so the response callback checks and
        // stores the values that were actually sent.
        final String reqKey = key;
        final String reqValue = value;
        final int reqType = type;

        // Builds a body such as {"userid":…,"type":3,"sex":"2"}, where the edited field's name is
        // itself the JSON key. It is sent as the form parameter "data".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("type", reqType);
            jsonObject.put(reqKey, reqValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils
                .post()
                .addParams("data", data)
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Progress is shown through handler so that setProgress runs on the main
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setProgress();
                            }
                        });
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure closes the progress display and shows a generic
                        // network error. The cached user info is left unchanged.
                        setCloseProgress();
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        JSONObject jsonObject1;
                        try {
                            jsonObject1 = new JSONObject(response);
                            // Code 200 means success. Only then is the cached user info updated
                            // for nickname, signature or sex. Any other code shows the server's
                            // "msg" text instead.
                            if (jsonObject1.getInt("code") == 200) {
                                if (reqKey.equals("nickname")) {
                                    UserUtils.getUserInfo().setNickname(reqValue);
                                } else if (reqKey.equals("signature")) {
                                    UserUtils.getUserInfo().setSignature(reqValue);
                                } else if (reqKey.equals("sex")) {
                                    UserUtils.getUserInfo().setSex(reqValue);
                                }
                                Toast.makeText(MineInformationActivity.this, "修改成功,请等待审核通过", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AppUtils.getAppContext(), jsonObject1.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A response that isn't valid JSON, or that lacks "code", ends here
                            // and shows a failure message.
                            e.printStackTrace();
                            Toast.makeText(AppUtils.getAppContext(), "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Shared request state written by the UI before each taskGetData start. type codes: 1
     * nickname, 2 birth, 3 sex, 4 signature. key names the JSON field that carries value.
     */
    private String key;
    private String value;
    private int type = 0;

    /**
     * 发送网络请求
     * 修改头像
     */
    private void getAvatarData(String path) {

        File file = new File("");
        // Index 0 is the newest pick, placed there by onActivityResult.
        File imgFile = new File(imgs.get(0));

        // The upload name is a random UUID plus the original extension, taken from the last dot,
        // e.g. a path ending "photo.png" becomes "<uuid>.png".
        String filename = UUID.randomUUID() + imgs.get(0).substring(imgs.get(0).lastIndexOf("."));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            // Type 0 marks an avatar change; the image travels as the multipart part "avatar"
            // beside the "data" parameter.
            jsonObject.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        OkHttpUtils
                .post()
                .addParams("data", data)
                .addFile("avatar", filename, imgFile)
                .getParams()
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setProgress();
                            }
                        });
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        setCloseProgress();
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();
                        JSONObject jsonObject1;
                        try {
                            jsonObject1 = new JSONObject(response);
                            // On success only a message is shown; unlike getThemeData, no cached
                            // user field is updated. A JSON parse failure is only logged.
                            if (jsonObject1.getInt("code") == 200) {
                                Toast.makeText(MineInformationActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AppUtils.getAppContext(), jsonObject1.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            // The host is read from Hawk under "new_ip", falling back to the default host, and the
            // request goes over plain HTTP on port 8088. It runs on a fresh thread each time it is
            // started.
            String curDomain = Hawk.get("new_ip", "api.service.example");
            String path = "http://" + curDomain + ":8088/zk5ei/userinfo/modify";
            getThemeData(path);
        }
    };

    Runnable taskAvatarData = new Runnable() {
        @Override
        public void run() {
            // Avatar uploads read their host from the separate Hawk key "up_domain" but post to
            // the same modify path as the other edits.
            String curDomain = Hawk.get("up_domain", "api.service.example");
            String path = "http://" + curDomain + ":8088/zk5ei/userinfo/modify";
            getAvatarData(path);
        }
    };

}

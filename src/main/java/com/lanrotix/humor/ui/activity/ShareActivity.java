/*
 * Shows a sharing screen. On start it fetches share data from a server whose host is read from
 * Hawk, then fills in the user's promotion code, the update time, the share link and a 400x400
 * image built from that link. A worker thread only starts the request. The response writes the
 * fields share and content, which the click handler later reads to copy text to the clipboard or
 * to save a screenshot of the window to the gallery. Copy and save therefore have real data only
 * after a response with code 200.
 */
package com.lanrotix.humor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.lanrotix.humor.app.JokeApp;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.base.mvp.Api;
import com.lanrotix.humor.model.ShareModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.uitls.CodeUtils;
import com.lanrotix.humor.uitls.TimeUtils;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends BaseActivity {


    @BindView(R.id.head_title)
    TextView headTitle;

    @BindView(R.id.head_right)
    TextView headRight;

    @BindView(R.id.btn_pre)
    TextView btnPre;

    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;

    @BindView(R.id.btn_share_link)
    TextView btnShareLink;

    @BindView(R.id.btn_share_code)
    TextView btnShareCode;

    @BindView(R.id.share_promotion_code_tv)
    TextView sharePromotionCodeTv;

    @BindView(R.id.share_promotion_link_tv)
    TextView sharePromotionLinkTv;


    @BindView(R.id.share_image)
    ImageView shareImage;

    @BindView(R.id.share_time)
    TextView shareTime;

    @BindView(R.id.share_promotion_copy_tv)
    TextView sharePromotionCopyTv;


    @BindView(R.id.share_ll)
    LinearLayout shareLl;


    /**
     * Share text built from the server's help template. It stays empty until a code-200 response
     * arrives, so tapping the share-link button before then copies an empty string.
     */
    private String content = "";

    private Gson gson = new GsonBuilder().create();
    /**
     * Gson needs this TypeToken type to deserialize the data object into a ShareModel.
     */
    private Type shareType = new TypeToken<ShareModel>() {
    }.getType();
    /**
     * Replaced by the parsed response. The save-image click checks its share URL before it
     * captures anything.
     */
    private ShareModel share = new ShareModel();
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the main looper.
     */
    private Handler handler = new Handler();

    @Override
    protected int layout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {

        init();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler; every view access below
        // depends on it.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .navigationBarColor(com.luck.picture.lib.R.color.white)
                .statusBarDarkFont(true).init();
        // Pads the root layout by the status bar height so the content starts below the bar.
        shareLl.setPadding(0, JokeApp.getStatusBarHeight(this), 0, 0);
    }


    private void init() {
        headTitle.setText("");
        // The thread only builds the URL and passes it to getHelpData, keeping that work off the
        // main thread.
        new Thread(taskGetData).start();
    }


    @OnClick({R.id.btn_pre, R.id.btn_share_link, R.id.btn_share_code, R.id.share_promotion_copy_tv, R.id.share_promotion_code_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                onBackPressed();
                break;
            case R.id.btn_share_link:
                // Copies the help text assembled in onResponse, not the raw link shown on screen.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
                Toast.makeText(JokeApp.getApp(), "已复制", Toast.LENGTH_SHORT).show();


                break;

            case R.id.btn_share_code:

                // Ignores taps that TimeUtils reports as a fast repeat, so one press saves one
                // screenshot.
                if (TimeUtils.isFastDoubleClick()) {
                    return;
                }
                // Nothing is saved until share carries a non-empty share URL, which is set by a
                // successful response.
                if (share == null || TextUtils.isEmpty(share.getMs_share_url())) {
                    return;
                }
                // The screenshot covers the whole decor view, so the saved image shows the
                // promotion code, the link and the generated image as currently displayed.
                saveBitmap(captureScreen(this));
                break;

            // This label and the code text itself both copy the displayed promotion code.
            case R.id.share_promotion_copy_tv:
                cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(sharePromotionCodeTv.getText());
                Toast.makeText(JokeApp.getApp(), "已复制", Toast.LENGTH_SHORT).show();

                break;
            case R.id.share_promotion_code_tv:
                cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(sharePromotionCodeTv.getText());
                Toast.makeText(JokeApp.getApp(), "已复制", Toast.LENGTH_SHORT).show();

                break;


        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 截取屏幕
     */
    @SuppressLint("NewApi")
    private Bitmap captureScreen(Activity context) {
        // Reads the decor view's drawing cache instead of drawing into a new bitmap. The cache
        // stays enabled afterwards, and the returned bitmap is the view's cached one.
        View cv = context.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap bmp = cv.getDrawingCache();
        // getDrawingCache returns null when the cache could not be built.
        if (bmp == null)
            return null;
        // Marks the bitmap as opaque; the JPEG written later has no alpha channel anyway.
        bmp.setHasAlpha(false);
        bmp.prepareToDraw();

        return bmp;
    }

    /**
     * 保存图片
     */
    public void saveBitmap(Bitmap bitmap) {

        // Names the file after the current time in milliseconds, so each save normally gets a new
        // name inside Api.PATH_PICTURE.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(Api.PATH_PICTURE, fileName);

        FileOutputStream fos = null;
        try {
            // Quality 100 is the highest JPEG quality. Write or close failures are only printed,
            // and the gallery steps below still run.
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // MediaStore receives its own copy of the bitmap under the same title, separate from the
        // file written above. The scan broadcast then asks the media scanner to index that file as
        // well.
        MediaStore.Images.Media.insertImage(JokeApp.getApp().getContentResolver(), bitmap, fileName, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        JokeApp.getApp().sendBroadcast(intent);
        Toast.makeText(this, "已保存到相册!", Toast.LENGTH_LONG).show();

    }

    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            // The host comes from the Hawk key new_ip, with a built-in default when nothing is
            // stored; the port and path are fixed.
            final String curDomain = Hawk.get("new_ip", "cache.jokes.example");
            getHelpData("http://" + curDomain + ":8088/zk5ei/share/index");

        }
    };


    private void getHelpData(String path) {


        // Posts an empty data parameter, so the endpoint is chosen by the URL alone.
        OkHttpUtils
                .post()
                .addParams("data", "")
                .getParams().url(path).build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Posting through handler runs setProgress on the main thread, whichever
                        // thread calls onBefore.
                        handler.post(new Runnable() {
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
                    public void onError( Call call,Exception e, int id) {
                        // Closes the progress opened in onBefore; share and content keep their
                        // previous values.
                        setCloseProgress();
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        setCloseProgress();


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 fills the screen; any other code shows the server's
                            // msg field instead.
                            if (jsonObject.getInt("code") == 200) {
                                share = gson.fromJson(jsonObject.getJSONObject("data").toString(), shareType);

                                sharePromotionCodeTv.setText(UserUtils.getUserInfo().getLy_code());
                                shareTime.setText(share.getMs_updated());


                                sharePromotionLinkTv.setText(share.getMs_share_url());
                                // Fills the template: each ### becomes the user's promotion code
                                // and each @@@ becomes the share URL. For example, "use ### at
                                // @@@" with code AB12 and URL u gives "use AB12 at u".
                                String temp = share.getMs_help().replaceAll("###", UserUtils.getUserInfo().getLy_code());
                                temp = temp.replaceAll("@@@", share.getMs_share_url());

                                content = temp;
                                // Builds a 400x400 bitmap from the share URL, passing in the
                                // launcher icon, for display in shareImage.
                                Bitmap mBitmap = CodeUtils.createImage(share.getMs_share_url(), 400, 400,
                                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));

                                shareImage.setImageBitmap(mBitmap);


                            } else {


                                Toast.makeText(AppUtils.getAppContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            // Malformed JSON or a missing key is only printed. Views already
                            // updated before the failing access keep their new values.
                            e.printStackTrace();
                        }
                    }
                });
    }
}

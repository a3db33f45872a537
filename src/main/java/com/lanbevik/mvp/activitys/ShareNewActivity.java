/*
 * Shows a newer share screen that loads share details from the server and displays the user's
 * promotion code, the update date, the share link and an image. It offers actions to copy the
 * code, copy a prepared message, or save a screenshot of the window to the gallery. Views are
 * bound with ButterKnife.bind in onCreate, and initView calls init, which opens the loading dialog
 * and requests the data. The response callback fills the views and builds the content string that
 * the link button copies. The promotion code comes from the user object stored in Hawk under
 * "user_data", so that entry must hold a PersonalBean.User before a successful reply is handled.
 */
package com.lanbevik.mvp.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.PersonalBean;
import com.lanbevik.common.entity.ShareModel;
import com.lanbevik.common.network.Api;
import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.okhttputils.callback.StringCallback;
import com.lanbevik.common.utils.AesUtils;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.view.DialogLoding;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareNewActivity extends BaseActivity {
    @BindView(R.id.btn_pre_t)
    TextView btnPreT;
    @BindView(R.id.head_title_t)
    TextView headTitleT;
    @BindView(R.id.title_framelayout)
    FrameLayout titleFramelayout;
    @BindView(R.id.share_time)
    TextView shareTime;
    @BindView(R.id.share_image)
    ImageView shareImage;
    @BindView(R.id.share_promotion_code_tv)
    TextView sharePromotionCodeTv;
    @BindView(R.id.share_promotion_copy_tv)
    TextView sharePromotionCopyTv;
    @BindView(R.id.btn_share_code)
    TextView btnShareCode;
    @BindView(R.id.btn_share_link)
    TextView btnShareLink;
    @BindView(R.id.share_promotion_link_tv)
    TextView sharePromotionLinkTv;
    private DialogLoding dialogLoding;
    /**
     * Holds the message copied by the link button. It stays empty until a successful reply fills
     * it from the help template.
     */
    private String content= "";

    @Override
    protected int layout() {
        return R.layout.activity_share1;
    }


    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private Gson gson = new GsonBuilder().create();
    private Type shareType = new TypeToken<ShareModel>() {
    }.getType();
    /**
     * Replaced by the parsed model on a successful reply; the screenshot action checks its image
     * URL before saving.
     */
    private ShareModel share = new ShareModel();

    private Handler handler = new Handler();


    /**
     * Shows the loading dialog before the request; getShareData then calls show again on the same
     * dialog, and the callback dismisses it once.
     */
    private void init() {
        dialogLoding = new DialogLoding(this);
        dialogLoding.show();
        headTitleT.setText("分享");
        getShareData("http://" + Hawk.get("ip", "api.humor-share.example") + ":8089/api/Post/share");

    }
    /**
     * Both the promotion code text and its copy button copy the promotion code.
     */
    @OnClick({R.id.btn_pre_t,R.id.share_promotion_copy_tv, R.id.share_promotion_code_tv,R.id.btn_share_code, R.id.btn_share_link})
    public void onViewClicked(View view) {


        ClipboardManager cmb;
        switch (view.getId()) {
            case R.id.btn_pre_t:
                // The back button goes through onBackPressed rather than finishing the activity
                // directly.
                onBackPressed();
                break;
            case R.id.share_promotion_code_tv:
            case R.id.share_promotion_copy_tv:
                cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(sharePromotionCodeTv.getText());

                Toast.makeText(JokeApp.getApp(), "已复制", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_share_code:
                // Saving is allowed only once an image URL is known, that is, after a successful
                // reply. It saves a capture of the whole window, not a download of the image.
                if (share != null && !TextUtils.isEmpty(share.getMs_forum_url())) {

                    saveBitmap(captureScreen(this));
                }
                break;
            case R.id.btn_share_link:
                cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the prepared message, which is still the empty string if no successful
                // reply has arrived.
                cmb.setText(content);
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
     * 直接截图
     */
    @SuppressLint("NewApi")
    private Bitmap captureScreen(Activity context) {
        // Returns the decor view's drawing cache as a bitmap of the whole window, or null when no
        // cache could be built. Alpha is switched off and the bitmap is prepared for drawing
        // before it is returned.
        View cv = context.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        // bmp为整个页面的截图
        Bitmap bmp = cv.getDrawingCache();
        if (bmp == null) {
            return null;
        }
        bmp.setHasAlpha(false);
        bmp.prepareToDraw();
        return bmp;
    }

    /**
     * 保存到相册
     */
    public void saveBitmap(Bitmap bitmap) {
        // The millisecond timestamp gives each save a new JPEG name in Api.PATH_PICTURE, so
        // earlier screenshots are not overwritten.
        String fileName = System.currentTimeMillis() + ".jpg";
        // 将图片保存到SD卡
        File file = new File(Api.PATH_PICTURE, fileName);
        FileOutputStream fos = null;
        try {
            // Writes at JPEG quality 100, the highest. The stream is closed inside the try and
            // again in finally, where an error from the second close is ignored.
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);// 把位图输出到指定的文件中
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The media-store entry is built from the in-memory bitmap, not from the written file, so
        // it is added even if writing the file failed. The scan broadcast then points at the file
        // path.
        MediaStore.Images.Media.insertImage(JokeApp.getApp().getContentResolver(), bitmap, fileName, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        JokeApp.getApp().sendBroadcast(intent);
        Toast.makeText(this, "已保存到相册!", Toast.LENGTH_LONG).show();
    }

    /**
     * Same request as on the older share screen: one encrypted "data" parameter, a decrypted JSON
     * reply, and the dialog dismissed in both error and response callbacks.
     */
    public void getShareData(String path) {
        dialogLoding.show();
        String data = AesUtils.encrypt("");
        OkHttpUtils
                .post()
                .addParams("data", data)
                .getParams()
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialogLoding.dismiss();

                        Log.d("shuju", String.valueOf(e.getMessage()));
                        Toast.makeText(ShareNewActivity.this, "获取数据错误", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialogLoding.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                            int code = jsonObject.getInt("code");
                            System.out.println(jsonObject.toString());
                            if (code == 0) {
                                JSONObject json_data = jsonObject.getJSONObject("data");
                                share = gson.fromJson(json_data.toString(), shareType);

                                // The promotion code is read from the cached user object, not from
                                // the reply.
                                sharePromotionCodeTv.setText(((PersonalBean.User) Hawk.get("user_data")).getMu_promotion_code());
                                // Keeps only the first ten characters of the update-time string
                                // for display.
                                shareTime.setText(share.getMs_updated().substring(0, 10));
                                sharePromotionLinkTv.setText(share.getMs_share_url());

                                // Fills the help template by replacing ### with the promotion code
                                // and @@@ with the share URL. For example, "Code ### at @@@" with
                                // code AB12 and URL u becomes "Code AB12 at u".
                                String temp = share.getMs_help().replaceAll("###", ((PersonalBean.User) Hawk.get("user_data")).getMu_promotion_code());
                                content = temp.replaceAll("@@@", share.getMs_share_url());


                                GlideLoader.load(ShareNewActivity.this, share.getMs_forum_url())
                                        .apply(new RequestOptions().error(R.drawable.default_image).placeholder(R.drawable.default_image))
                                        .into(shareImage);


                            } else {
                                Toast.makeText(JokeApp.getApp(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ShareNewActivity.this, "获取数据错误", Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }
}

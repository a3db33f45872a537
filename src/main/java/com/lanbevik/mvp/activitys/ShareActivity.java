/*
 * Shows a share screen that loads share details from the server, fills a title, a link and an
 * image from them, and lets the user copy, share or save that image. initView wires each clickable
 * view to onClick and then calls getShareData. The request callback decrypts the reply, replaces
 * the share field with the parsed model and updates the views. onClick reads that same field, so
 * until a successful reply arrives the buttons act on the blank ShareModel created with the
 * activity. The download action stores the image under Api.PATH_PICTURE with an MD5-based name,
 * adds it to the media store and asks the media scanner to index it.
 */
package com.lanbevik.mvp.activitys;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.ShareModel;
import com.lanbevik.common.network.Api;
import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.okhttputils.callback.FileCallBack;
import com.lanbevik.common.okhttputils.callback.StringCallback;
import com.lanbevik.common.utils.AesUtils;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.common.utils.ShareUtils;
import com.lanbevik.common.view.DialogLoding;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.EncryptUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    private TextView btn_pre;
    private TextView btn_down;
    private TextView btn_share;
    private ImageView share_image;
    private TextView copy_name;
    private TextView copy_link;
    private TextView title;
    private DialogLoding dialogLoding;
    private TextView share_name;
    private TextView share_link;


    /**
     * The Gson instance and the reflected ShareModel type are used together in getShareData's
     * success path to turn the reply's data object into a ShareModel.
     */
    private Gson gson= new GsonBuilder().create();
    private Type shareType = new TypeToken<ShareModel>() {
    }.getType();
    /**
     * Holds the current share details. It starts as an empty model and is replaced only when the
     * server answers with code 0, so the share and download actions depend on whether that reply
     * has arrived.
     */
    private ShareModel share = new ShareModel();

    /**
     * The handler is created with the activity on the main thread, and the download callbacks post
     * their toasts through it so they appear on that thread.
     */
    private Handler handler=new Handler();
    @Override
    protected int layout() {
        return R.layout.activity_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initData() {
    }
    /**
     * Views and listeners are assigned before the request is sent, so the dialog and text views
     * that the callback touches are already set when it runs.
     */
    @Override
    protected void initView() {
        dialogLoding=new DialogLoding(this);
        btn_pre = (TextView) findViewById(R.id.btn_pre);
        btn_pre.setOnClickListener(this);
        title = (TextView) findViewById(R.id.head_title);
        title.setText("推荐给好友");
        share_name = (TextView) findViewById(R.id.share_name);
        share_link = (TextView) findViewById(R.id.share_link);
        copy_name = (TextView) findViewById(R.id.copy_name);
        copy_name.setOnClickListener(this);
        copy_link = (TextView) findViewById(R.id.copy_link);
        copy_link.setOnClickListener(this);
        share_image = (ImageView) findViewById(R.id.share_image);
        btn_down = (TextView) findViewById(R.id.btn_down);
        btn_down.setOnClickListener(this);
        btn_share = (TextView) findViewById(R.id.btn_share);
        btn_share.setOnClickListener(this);
        // The host comes from Hawk's "ip" entry and falls back to the default host when nothing is
        // stored; the port and path are fixed.
        getShareData("http://"+ Hawk.get("ip","api.humor-share.example")+":8089/api/Post/share");
    }

    /**
     * Chooses the action from the id of the clicked view; ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        ClipboardManager cmb;
        switch (v.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.copy_name:
                // Copies only the share title shown in share_name.
                cmb= (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(share_name.getText());

                Toast.makeText(JokeApp.getApp(),"已复制",Toast.LENGTH_SHORT).show();
                break;
            case R.id.copy_link:
                cmb= (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Joins the title and the link with one space, so the pasted text carries both,
                // e.g. title "T" and link "L" give "T L".
                cmb.setText(share_name.getText()+" "+ share_link.getText());
                Toast.makeText(JokeApp.getApp(),"已复制",Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_share:
                if (share!=null){
                    // Builds a plain-text share of the title and the share URL on separate lines
                    // through ShareUtils and starts the chooser or target it returns.
                    startActivity(ShareUtils.getShareTextIntent(share.getMs_title() + "\n" + share.getMs_share_url()));
                }
                break;
            case R.id.btn_down:
                // Without an image URL there is nothing to fetch, so the click is ignored.
                if (share==null||TextUtils.isEmpty(share.getMs_forum_url())) {
                    return;
                }

                // The MD5 hex of the URL is the file name, so the same URL always maps to the same
                // name and a repeated download targets the same file.
                final String imageName= EncryptUtils.encryptMD5ToString(share.getMs_forum_url());

                // Downloads the image into Api.PATH_PICTURE as the hash plus ".png". FileCallBack
                // writes the file and then reports through the overrides below.
                OkHttpUtils
                        .get()
                        .url(share.getMs_forum_url())
                        .build()
                        .execute(new FileCallBack(Api.PATH_PICTURE, imageName + ".png") {
                            @Override
                            public void onBefore(Request request, int id) {


                                // Posting through the handler keeps the toast on the main thread
                                // whatever thread calls onBefore.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Drawable img_off = getResources().getDrawable(R.mipmap.icon_down);
                                        Toast.makeText(JokeApp.getApp(),"正在下载图片",Toast.LENGTH_LONG).show();
                                    }
                                });

                            }

                            @Override
                            public void onAfter(int id) {
                                super.onAfter(id);
                            }
                            @Override
                            public void inProgress(float progress, long total, int id) {

                            }

                            @Override
                            public void onError(Call call,final Exception e, int id) {

                                // On failure only a retry toast is shown; no file is registered
                                // with the gallery.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(JokeApp.getApp(),"下载失败，请重新下载",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(File file, int id) {


                                try {
                                    // Registers the written file with the media store, using the
                                    // hash as both title and description. A missing file is only
                                    // logged, and the scan broadcast and the success toast below
                                    // still run.
                                    MediaStore.Images.Media.insertImage(getContentResolver(), Api.PATH_PICTURE + "/" + imageName + ".png", imageName, imageName);

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }

                                // 最后通知图库更新
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(Api.PATH_PICTURE+"/"+ imageName + ".png"))));



                                // Posts the success toast to the main thread after both
                                // media-store steps have been issued.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(JokeApp.getApp(),"下载成功\n二维码已保存在相册中",Toast.LENGTH_SHORT).show();
                                    }
                                });


                            }

                        });

                break;
            default:
                break;
        }
    }
    /**
     * Posts to the given URL with one "data" parameter produced by AesUtils.encrypt while the
     * loading dialog is shown. onError and onResponse each dismiss the dialog first, so it closes
     * on both outcomes the callback reports.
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

                        Log.d("shuju",String.valueOf(e.getMessage()));
                        Toast.makeText(ShareActivity.this,"获取数据错误",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialogLoding.dismiss();
                        try {
                            // The reply body is decrypted before parsing and must then be a JSON
                            // object with an integer "code". A parse failure goes to the
                            // JSONException catch, which shows the error toast.
                            JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                            int code = jsonObject.getInt("code");
                            System.out.println(jsonObject.toString());
                            // Code 0 means success and carries a "data" object; any other code
                            // shows the server's "message" text instead.
                            if (code == 0) {
                                JSONObject json_data=jsonObject.getJSONObject("data");
                                // Replaces the shared model that onClick reads, so later clicks
                                // use the server's title, links and image URL.
                                share=gson.fromJson(json_data.toString(),shareType);


                                share_name.setText(share.getMs_title());
                                share_link.setText(share.getMs_share_url());


                                // Glide shows the default image while loading and also when the
                                // URL cannot be loaded.
                                GlideLoader.load(ShareActivity.this, share.getMs_forum_url())
                                        .apply(new RequestOptions().error(R.drawable.default_image).placeholder(R.drawable.default_image))
                                        .into(share_image);


                            }else {
                                Toast.makeText(JokeApp.getApp(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                            }








                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ShareActivity.this,"获取数据错误",Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }




}

/*
 * Shows the details of one app entry whose id arrives in the launching intent. On creation it sets
 * up the screenshot list and the description view. It then posts an encrypted request to a detail
 * endpoint and fills in the name, icon, description, update time and screenshots from the
 * decrypted reply. A description longer than three lines is collapsed to three, with a toggle, and
 * the maxline field carries its full line count from the measuring runnable to the click handler.
 * The url list is shared by the adapter and by the full-screen image viewer that opens on an item
 * click.
 */
package com.lanbevik.mvp.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.AppModel;
import com.lanbevik.common.okhttputils.OkHttpUtils;
import com.lanbevik.common.okhttputils.callback.StringCallback;
import com.lanbevik.common.utils.AesUtils;
import com.lanbevik.common.utils.GlideLoader;
import com.lanbevik.humor.JokeApp;
import com.lanbevik.humor.R;
import com.lanbevik.library.view.RoundImageView;
import com.lanbevik.library.view.recyclerviewDecoration.FullyLinearLayoutManager;
import com.lanbevik.mvp.adapters.AppDetailsAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDetailsActivity extends BaseActivity {
    @BindView(R.id.btn_pre)
    TextView btn_pre;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.btn_next_right)
    TextView btn_next_right;
    @BindView(R.id.app_details_img)
    RoundImageView app_details_img;
    @BindView(R.id.app_details_name_tv)
    TextView app_details_name_tv;
    @BindView(R.id.app_details_version_tv)
    TextView app_details_version_tv;
    @BindView(R.id.app_details_size_tv)
    TextView app_details_size_tv;
    @BindView(R.id.app_details_time_tv)
    TextView app_details_time_tv;
    @BindView(R.id.app_details_down_tv)
    ImageView app_details_down_tv;
    @BindView(R.id.app_details_login_tv)
    TextView app_details_login_tv;
    @BindView(R.id.app_details_rv)
    RecyclerView app_details_rv;
    @BindView(R.id.app_details_text_tv)
    TextView app_details_text_tv;
    @BindView(R.id.app_details_all_tv)
    TextView app_details_all_tv;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;

    /**
     * Gson instance and AppModel type token used to turn the reply's data object into appModel.
     */
    private Gson gson = new GsonBuilder().create();
    private Type appType = new TypeToken<AppModel>(){}.getType();
    /**
     * Null until a successful reply arrives; the download click checks for this.
     */
    private AppModel appModel;
    private String ma_id;

    /**
     * url is created once and is only cleared and refilled in place, so the list handed to the
     * adapter and to the image viewer is this same instance.
     */
    AppDetailsAdapter appDetailsAdapter;
    ArrayList<String> url = new ArrayList<>();
    @Override
    protected int layout() {
        return R.layout.app_details;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ma_id is read before init because init immediately sends the detail request, which puts
        // this id in the request body.
        ma_id = getIntent().getStringExtra("ma_id");
        init();

    }

    private void init(){
        app_details_img = (RoundImageView) this.findViewById(R.id.app_details_img);
        app_details_name_tv = (TextView) this.findViewById(R.id.app_details_name_tv);
        app_details_version_tv = (TextView) this.findViewById(R.id.app_details_version_tv);
        app_details_size_tv = (TextView) this.findViewById(R.id.app_details_size_tv);
        app_details_time_tv = (TextView) this.findViewById(R.id.app_details_time_tv);
        app_details_down_tv = (ImageView) this.findViewById(R.id.app_details_down_tv);
        app_details_text_tv = (TextView) this.findViewById(R.id.app_details_text_tv);
        app_details_all_tv = (TextView) this.findViewById(R.id.app_details_all_tv);
        app_details_login_tv = (TextView) this.findViewById(R.id.app_details_login_tv);
        app_details_rv = (RecyclerView) this.findViewById(R.id.app_details_rv);
        app_details_rv.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        app_details_rv.setHasFixedSize(true);
        // A tap on a screenshot opens ItemBigImgActivity with the tapped position and the whole
        // url list; for the third item the bundle carries position 2.
        app_details_rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Bundle bundle = new Bundle();
                bundle.putInt("position",i);
                bundle.putStringArrayList("item",url);
                toActivity(ItemBigImgActivity.class,bundle);
            }
        });
        appDetailsAdapter = new AppDetailsAdapter(url);
        app_details_rv.setAdapter(appDetailsAdapter);
        measureDescription();

        // Hawk.get returns its default when the key is absent. An unsaved or empty ip therefore
        // falls back to the stored domain (or its built-in default); otherwise the saved ip is
        // used as the host. Both cases use the same port and path.
        if ("".equals(Hawk.get("ip",""))){
            getShowData("http://"+Hawk.get("domain","api.jokes.example")+":8089/api/Applie/detail");
        }else {
            getShowData("http://"+Hawk.get("ip","")+":8089/api/Applie/detail");
        }

    }

    private void measureDescription(){
        // The check runs in a runnable posted to the text view, so it executes after layout, when
        // getLineCount reflects the text. Example: text that lays out to 7 lines stores maxline =
        // 7, clamps the view to 3 lines and shows the toggle. Text of 2 lines hides the toggle and
        // leaves maxline unchanged.
        app_details_text_tv.post(new Runnable() {
            @Override
            public void run() {
                if (app_details_text_tv.getLineCount() > 3){
                    maxline = app_details_text_tv.getLineCount();
                    app_details_text_tv.setMaxLines(3);
                    app_details_all_tv.setVisibility(View.VISIBLE);
                }else {
                    app_details_all_tv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getShowData(String path){
        // The body is a JSON object holding only the id, passed through AesUtils.encrypt. The same
        // ciphertext is sent under both the params and data form fields.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",ma_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("app_id",ma_id);
        String data = AesUtils.encrypt(jsonObject.toString());

        OkHttpUtils.post()
                .addParams("params", data)
                .addParams("data", data)
                .getParams()
                .url(path)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        try {
                            // The reply is decrypted before parsing. A code of 0 means success;
                            // any other code shows the server's message in a short toast using the
                            // application context. Malformed JSON at any step is printed, and the
                            // rest of the update is skipped.
                            JSONObject jsonObject = new JSONObject(AesUtils.decrypt(response));
                            System.out.println("data:" + jsonObject.toString().trim());
                            if (jsonObject.getInt("code") == 0) {
                                JSONObject json_data = jsonObject.getJSONObject("data");
                                appModel = gson.fromJson(json_data.toString().trim(), appType);
                                System.out.println("data:" + json_data.toString().trim());
                                // Name and description are overwritten only when non-empty, so a
                                // blank field keeps the existing text. The description is measured
                                // again after each change.
                                if (!TextUtils.isEmpty(appModel.getMa_title()))
                                    app_details_name_tv.setText(appModel.getMa_title());
                                if (!TextUtils.isEmpty(appModel.getMa_text())) {
                                    app_details_text_tv.setText(appModel.getMa_text());
                                    measureDescription();
                                }

                                // A Ma_type of "1" shows the login text and hides the download
                                // icon; any other value, including null, shows the download icon
                                // instead.
                                if ("1".equals(appModel.getMa_type())){
                                    app_details_login_tv.setVisibility(View.VISIBLE);
                                    app_details_down_tv.setVisibility(View.GONE);
                                }else {
                                    app_details_login_tv.setVisibility(View.GONE);
                                    app_details_down_tv.setVisibility(View.VISIBLE);
                                }

                                GlideLoader.load(AppDetailsActivity.this, appModel.getMa_icon()).apply(new RequestOptions().error(R.mipmap.default_round_head)).into(app_details_img);

                                // Screenshots are replaced only when the reply has a non-empty
                                // list; otherwise the previous list and its visibility stay as
                                // they were.
                                if (appModel.getMa_images()!=null&&!appModel.getMa_images().isEmpty()) {
                                    url.clear();
                                    url.addAll(appModel.getMa_images());
                                    app_details_rv.setVisibility(View.VISIBLE);
                                    appDetailsAdapter.notifyDataSetChanged();
                                }
                                head_title.setText(appModel.getMa_title());
                                app_details_time_tv.setText("更新时间:    "+appModel.getUpdate_at());

                            } else {
                                Toast.makeText(JokeApp.getApp(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Full line count of the description, recorded only when it exceeds three lines; used to
     * expand the description again.
     */
    int maxline;
    @OnClick({R.id.btn_pre, R.id.app_details_down_tv, R.id.app_details_login_tv, R.id.app_details_all_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            // Toggles the description. When it reports three or fewer lines, it is expanded to
            // maxline and the label becomes "collapse"; otherwise it is clamped to three lines and
            // the label becomes "view all".
            case R.id.app_details_all_tv:
                if (app_details_text_tv.getLineCount() <= 3){
                    app_details_text_tv.setMaxLines(maxline);
                    app_details_all_tv.setText("收起");
                }else {
                    app_details_text_tv.setMaxLines(3);
                    app_details_all_tv.setText("查看全部");
                }
                break;
            case R.id.app_details_down_tv:
                if (appModel != null && !TextUtils.isEmpty(appModel.getMa_down_url()) && Pattern.matches("[a-zA-z]+://[^\\s]*",appModel.getMa_down_url())){
                    Intent intent=new Intent("android.intent.action.VIEW", Uri.parse(appModel.getMa_down_url()));
                    startActivity(intent);
                }
                break;
        }
    }
}

/*
 * Shows one app's details, fetched by the ma_id passed in the intent. initView reads the id and
 * calls init, which sets up a horizontal screenshot strip over the url list field and then POSTs
 * {"app_id": id} to the detail endpoint. The response fills the text views, icon and screenshots,
 * keeps the parsed AppModel in appModel and picks by ma_type which of two action views is visible.
 * onViewClicked later reads appModel for the download link and toggles the description between
 * three lines and its full length. Tapping a screenshot opens ItemBigImgActivity with every
 * screenshot URL and the tapped position.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.AppModel;
import com.lanrotix.humor.model.PhotoInfo;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.AppDetailsAdapter;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ImageLoadUtil;
import com.lanbevik.library.view.imageview.RoundImageView;
import com.lanbevik.library.view.recyclerviewDecoration.FullyLinearLayoutManager;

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
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.head_hot)
    TextView headHot;
    @BindView(R.id.app_details_down_tv)
    TextView appDetailsDownTv;
    private Gson gson = new GsonBuilder().create();
    /**
     * The TypeToken keeps the AppModel type for Gson, which maps the response's data object onto
     * it.
     */
    private Type appType = new TypeToken<AppModel>() {
    }.getType();
    AppDetailsAdapter appDetailsAdapter;
    /**
     * Shared screenshot URL list: the adapter is built on it, the response refills it in place and
     * the tap handler copies it, so it must be mutated rather than replaced.
     */
    ArrayList<String> url = new ArrayList<>();
    private AppModel appModel;
    /**
     * Full line count of the description, recorded when it is first collapsed and used to expand
     * it again.
     */
    int maxline;

    private String ma_id;

    @Override
    protected int layout() {
        return R.layout.app_details;
    }

    @Override
    protected void initView() {
        // Same key that AppActivity uses when opening this screen.
        ma_id = getIntent().getStringExtra("ma_id");
        init();
    }

    private void init() {
        app_details_rv.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        app_details_rv.setHasFixedSize(true);
        // Each screenshot URL is wrapped in a PhotoInfo carrying only mi_image, and the tapped
        // index is sent as "position".
        app_details_rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent bigPhotoIntent = new Intent(AppDetailsActivity.this, ItemBigImgActivity.class);
                ArrayList<PhotoInfo> photos = new ArrayList<>();
                for (String image : url) {
                    PhotoInfo photo = new PhotoInfo();
                    photo.setMi_image(image);
                    photos.add(photo);
                }
                bigPhotoIntent.putExtra("item",photos);
                bigPhotoIntent.putExtra("position",i);
                startActivity(bigPhotoIntent);
            }
        });
        // Here url still means the list field; the String url declared just below shadows it only
        // from that line on.
        appDetailsAdapter = new AppDetailsAdapter(url);
        app_details_rv.setAdapter(appDetailsAdapter);

        //请求网络数据
        String url = "http://" + Hawk.get("new_ip", "") + ":8088/zk5ei/app/detail";
        getShowData(url);
    }

    private void getShowData(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The id is sent under "app_id", though the extra it came from is named "ma_id".
            jsonObject.put("app_id", ma_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post().addParams("data", data)
                .getParams().url(path)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(AppDetailsActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 fills the screen; any other code shows the server's "msg" as a
                    // toast.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject json_data = jsonObject.getJSONObject("data");
                        appModel = gson.fromJson(json_data.toString().trim(), appType);
                        // Title and description are set only when non-empty, so layout defaults
                        // stay otherwise.
                        if (!TextUtils.isEmpty(appModel.getMa_title())) {
                            app_details_name_tv.setText(appModel.getMa_title());
                        }
                        if (!TextUtils.isEmpty(appModel.getMa_text())) {
                            app_details_text_tv.setText(appModel.getMa_text());
                            //超过三行时折叠简介并显示"查看全部"
                            app_details_text_tv.post(new Runnable() {
                                @Override
                                public void run() {
                                    int lineCount = app_details_text_tv.getLineCount();
                                    // For example a 5-line description stores maxline 5, clamps
                                    // the view to 3 lines and shows the expand view; 3 lines or
                                    // fewer hide it.
                                    if (lineCount > 3) {
                                        maxline = app_details_text_tv.getLineCount();
                                        app_details_text_tv.setMaxLines(3);
                                        app_details_all_tv.setVisibility(View.VISIBLE);
                                    } else {
                                        app_details_all_tv.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        // A ma_type of "1" shows the login view and hides download; any other
                        // value, null included, shows download instead.
                        if ("1".equals(appModel.getMa_type())) {
                            app_details_login_tv.setVisibility(View.VISIBLE);
                            appDetailsDownTv.setVisibility(View.GONE);
                        } else {
                            app_details_login_tv.setVisibility(View.GONE);
                            appDetailsDownTv.setVisibility(View.VISIBLE);
                        }
                        // Falls back to the default drawable as the placeholder image.
                        ImageLoadUtil.loadImageView(appModel.getMa_icon(), app_details_img, R.drawable.default_image_bg);

                        // Screenshots are replaced and the strip shown only when the list is
                        // non-null and non-empty; otherwise the strip keeps its layout visibility.
                        if (appModel.getMa_images() != null && !appModel.getMa_images().isEmpty()){
                            url.clear();
                            url.addAll(appModel.getMa_images());
                            app_details_rv.setVisibility(View.VISIBLE);
                            appDetailsAdapter.notifyDataSetChanged();
                        }

                        head_title.setText(appModel.getMa_title());
                        app_details_time_tv.setText("更新时间:    " + appModel.getUpdate_at());
                    } else {
                        Toast.makeText(AppDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One handler for four views, chosen by id; the login view has no case, so its taps reach
     * default and do nothing.
     */
    @OnClick({R.id.btn_pre, R.id.app_details_login_tv, R.id.app_details_all_tv, R.id.app_details_down_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.app_details_down_tv:
                if (!TextUtils.isEmpty(appModel.getMa_down_url()) && Pattern.matches("[a-zA-z]+://[^\\s]*", appModel.getMa_down_url())) {
                    // A VIEW intent on the URI lets the system pick which app opens the link.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(appModel.getMa_down_url()));
                    startActivity(intent);
                }
                break;
            case R.id.app_details_all_tv:
                // Toggle by current line count: after collapsing, the view reports 3 lines, so the
                // next tap restores maxline (say 5) and sets the collapse label; with 5 lines
                // showing, the next tap clamps back to 3.
                int lineCount = app_details_text_tv.getLineCount();
                if (lineCount > 3) {
                    app_details_text_tv.setMaxLines(3);
                    app_details_all_tv.setText("查看全部");
                } else {
                    app_details_text_tv.setMaxLines(maxline);
                    app_details_all_tv.setText("收起");
                }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here, after super.onCreate.
        ButterKnife.bind(this);
        AppTool.processMIUI(this,true);
    }

}

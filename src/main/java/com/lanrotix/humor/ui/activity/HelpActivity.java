/*
 * Shows a list of help entries fetched from the server and opens one in detail when tapped.
 * initView wires a RecyclerView to HelpAdapter over the shared helpModels list and then starts a
 * background Thread for the fetch. The fetch posts to /zk5ei/help/index on the host stored under
 * Hawk "new_ip". On code 200 the "data" array is parsed with Gson into HelpModel objects, which
 * replace the list contents. A tapped row's name and answer go to HelpDetailActivity in a Bundle.
 * help_back_tv opens BackActivity.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lanrotix.humor.model.HelpModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.adapter.HelpAdapter;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ConvertUtils;
import com.lanbevik.library.view.recyclerviewDecoration.NewSpacesItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.btn_pre)
    TextView btnPre;
    @BindView(R.id.head_hot)
    TextView headHot;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.title_framelayout)
    LinearLayout titleFramelayout;
    @BindView(R.id.help_recyclerview)
    RecyclerView helpRecyclerview;
    @BindView(R.id.help_back_tv)
    TextView helpBackTv;


    private LinearLayoutManager linearLayoutManager;
    private HelpAdapter helpAdapter;
    /**
     * One list instance is shared by the adapter, the click listener and the response handler. It
     * is refilled in place, never replaced, so all three keep seeing the same data.
     */
    private List<HelpModel> helpModels = new ArrayList<>();
    private int page = 1;


    @Override
    protected int layout() {
        return R.layout.acitivyt_help;
    }

    @Override
    protected void initView() {
        headTitle.setText("意见反馈");
        linearLayoutManager = new LinearLayoutManager(this);
        helpRecyclerview.setLayoutManager(linearLayoutManager);
        helpAdapter = new HelpAdapter(helpModels);
        helpRecyclerview.setAdapter(helpAdapter);
        // A 10 dp gap is converted to pixels for the current screen density before it reaches the
        // decoration.
        helpRecyclerview.addItemDecoration(new NewSpacesItemDecoration(ConvertUtils.dp2px(
                HelpActivity.this, 10), true));
        helpRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes helpModels directly, which is valid because the adapter
                // shows that same list.
                bundle.putString("title", helpModels.get(position).getName());
                bundle.putString("content", helpModels.get(position).getAnswer());
                // The "title" and "content" keys must match the ones HelpDetailActivity reads from
                // its bundle.
                toLogin(HelpDetailActivity.class,bundle);
            }
        });
        // The fetch runs once per initView call; nothing else starts it again.
        initData();
    }

    private void initData() {
        new Thread(taskGetData).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppTool.processMIUI(this, true);
    }

    @OnClick({R.id.btn_pre, R.id.help_back_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                finish();
                break;
            case R.id.help_back_tv:
                toLogin(BackActivity.class);
                break;
            default:
                break;
        }
    }

    Runnable taskGetData = new Runnable() {
        @Override
        public void run() {
            // Unlike the password screens, a default host is given here, so the URL is still built
            // when "new_ip" was never stored.
            String curDomain = Hawk.get("new_ip", "app-cache.example");
            getHelpData("http://" + curDomain + ":8088/zk5ei/help/index");
        }
    };

    private Gson gson = new GsonBuilder().create();
    /**
     * The TypeToken keeps the List<HelpModel> element type, so Gson builds HelpModel objects
     * rather than generic maps.
     */
    private Type helpType = new TypeToken<List<HelpModel>>() {
    }.getType();

    private void getHelpData(String path) {
        OkHttpUtils.post().addParams("data", "").getParams().url(path).build().execute
                (
                        new StringCallback() {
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
                                // Network failures show the exception text using the application
                                // context instead of the activity.
                                Toast.makeText(AppUtils.getAppContext(), e.toString(), Toast
                                        .LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                setCloseProgress();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getInt("code") == 200) {
                                        // It starts as an empty array, so a missing or non-array
                                        // "data" is logged and then parsed as "[]". For example
                                        // {"code":200} yields an empty list and clears the screen.
                                        JSONArray dataArray = new JSONArray();
                                        try {
                                            dataArray = jsonObject.getJSONArray("data");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        List<HelpModel> tempData = new ArrayList<>();
                                        tempData = gson.fromJson(dataArray.toString(), helpType);
                                        // Clear-then-addAll keeps the same list instance that the
                                        // adapter and the click listener hold.
                                        helpModels.clear();
                                        helpModels.addAll(tempData);
                                        helpAdapter.setNewData(helpModels);

                                    } else {
                                        Toast.makeText(AppUtils.getAppContext(), jsonObject
                                                .getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(AppUtils.getAppContext(), e.toString(), Toast
                                            .LENGTH_SHORT).show();
                                }

                            }
                        }
                );
    }


}

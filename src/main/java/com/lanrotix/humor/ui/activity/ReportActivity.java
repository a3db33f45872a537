/*
 * Lets the user pick one report reason for a post and sends it to the server. initView reads the
 * post id from the launching intent and wires the three radio groups so that a choice in one
 * clears the others, leaving one selection across all five buttons. Tapping submit copies the
 * checked button's label into content, then starts a thread that posts content, the user id and
 * the post id as JSON. The callback closes the screen on success or shows an error toast.
 */
package com.lanrotix.humor.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {


    /**
     * Set in initView from the "post_id" intent extra and null if the extra is missing, in which
     * case JSONObject.put leaves by_id out of the request.
     */
    private String post_id;
    @BindView(R.id.repost_goBack)
    ImageView repostGoBack;
    @BindView(R.id.repost_submit)
    TextView repostSubmit;
    @BindView(R.id.report_seqing)
    RadioButton reportSeqing;
    @BindView(R.id.report_illegality)
    RadioButton reportIllegality;
    @BindView(R.id.report_marketing)
    RadioButton reportMarketing;
    @BindView(R.id.report_malice)
    RadioButton reportMalice;
    @BindView(R.id.report_have)
    RadioButton reportHave;
    @BindView(R.id.repost_rg1)
    RadioGroup repostRg1;
    @BindView(R.id.repost_rg2)
    RadioGroup repostRg2;
    @BindView(R.id.repost_rg3)
    RadioGroup repostRg3;

/**
 * Label of the chosen reason. Submit goes ahead only when it is non-empty, and getReprot reads it
 * on the worker thread.
 */
String content="";
    @Override
    protected int layout() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        AppTool. processMIUI(this, true);
        post_id = getIntent().getStringExtra("post_id");
        // clearCheck makes the cleared group report checkedId -1, which matches no case, so
        // clearing one group never cascades into further clears.
        repostRg1.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.report_seqing:
                    // Example: tapping the seqing button clears any choice left in the second and
                    // third groups, so only this button stays checked.
                    if (reportSeqing.isChecked()) {
                        repostRg2.clearCheck();

                    }
                    repostRg3.clearCheck();
                    break;
                case R.id.report_illegality:
                        if (reportIllegality.isChecked()) {
                            repostRg2.clearCheck();
                        }
                    repostRg3.clearCheck();
                    break;
            }
        });
        repostRg2.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.report_marketing:
                    if (reportMarketing.isChecked()) repostRg1.clearCheck();
                    repostRg3.clearCheck();
                    break;
                case R.id.report_malice:
                    if (reportMalice.isChecked()) repostRg1.clearCheck();
                    repostRg3.clearCheck();
                    break;
            }
        });
        // The third group holds a single option and clears both other groups when it is chosen.
        repostRg3.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.report_have:
                    if (reportHave.isChecked()) {
                        repostRg1.clearCheck();
                        repostRg2.clearCheck();
                    }
                    break;
            }
        });
    }

    @OnClick({R.id.repost_goBack, R.id.repost_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.repost_goBack:
                onBackPressed();
                break;
            case R.id.repost_submit:
                boolean isSeqing = reportSeqing.isChecked();
                boolean isIllegality = reportIllegality.isChecked();
                boolean isMarketing = reportMarketing.isChecked();
                boolean isMalice = reportMalice.isChecked();
                boolean isHave = reportHave.isChecked();
                // If several buttons were checked, the first in this order would win, though the
                // listeners above leave just one checked. Only the last label is trimmed.
                if (isSeqing) {
                    content = reportSeqing.getText().toString();
                } else if (isIllegality) {
                    content = reportIllegality.getText().toString();
                } else if (isMarketing) {
                    content = reportMarketing.getText().toString();
                } else if (isMalice) {
                    content = reportMalice.getText().toString();
                } else if (isHave) {
                    content = reportHave.getText().toString().trim();
                }
                // An empty content shows a toast asking for a reason and sends nothing.
                if(!TextUtils.isEmpty(content)){
                    new Thread(taskReport).start();
                }else{
                    Toast.makeText(this,"请选择投诉内容",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    Runnable taskReport= new Runnable() {
        @Override
        public void run() {
            // The host comes from the Hawk key "new_ip", with a built-in default when none is
            // stored; the port and path are fixed.
            getReprot("http://" + Hawk.get("new_ip", "backend.example") + ":8088/zk5ei/report/index");
        }
    };
    private void  getReprot(String path){
        JSONObject jsonObject =new JSONObject();
        try {
            jsonObject.put("userid",UserUtils.getUserId());
            jsonObject.put("by_id",post_id);
            // Reports sent from this screen always carry type 2.
            jsonObject.put("type",2);
            jsonObject.put("content",content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data =jsonObject.toString();
        // The whole JSON text is sent as one request parameter named "data".
        OkHttpUtils.post().addParams("data",data).getParams().url(path).build().execute(new StringCallback() {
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
                // Transport failures end here, and since finish is not called the screen stays
                // open so the choice can be submitted again.
                Toast.makeText(ReportActivity.this,"服务错误，提交失败",1).show();

            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject  jsonObject=new JSONObject(response);
                    int   code =jsonObject.getInt("code");
                    // Only "code" 200 in the response body counts as success and closes the
                    // screen. Other codes show the server's "msg". A non-JSON body or a missing
                    // key is logged and shows the failure toast.
                    if(code==200){
                        Toast.makeText(ReportActivity.this,"提交成功",0).show();
                        finish();
                    }else{
                        Toast.makeText(ReportActivity.this,jsonObject.getString("msg"),0).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ReportActivity.this,"服务错误，提交失败",1).show();
                }
            }
        });
    }
}

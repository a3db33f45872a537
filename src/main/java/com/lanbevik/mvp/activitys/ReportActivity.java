/*
 * Lets the user report a post by choosing one reason and sending it to the report endpoint. The
 * post id comes from the launching bundle in initView and is kept in post_id until submit. Three
 * radio groups are wired so that a check in any of them clears the other two. This keeps at most
 * one reason checked across the screen, and the free-text box shows only for the last group. On
 * submit, onClick reads the checked reason and hands its text to reportDownLoad, which posts it
 * and answers with a toast and, on a non-zero code, a jump to MainActivity.
 */
package com.lanbevik.mvp.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.SimpleResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.CacheUserUtils;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.humor.MainActivity;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.utils.ToastWrapper;

public class ReportActivity extends BaseActivity {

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
    @BindView(R.id.report_edit)
    EditText reportEdit;

    /**
     * Id of the post being reported, sent as by_id; Bundle.getInt gives 0 if the launching bundle
     * lacks the key.
     */
    private int post_id;

    @Override
    protected int layout() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this,true);
        Bundle bd = getBundle();
        post_id = bd.getInt("post_id");
        // Clearing a group from another group's listener fires that group's listener with
        // checkedId -1, which lands in its default branch and does nothing, so checks don't bounce
        // back and forth between groups.
        repostRg1.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.report_seqing:
                    if (reportSeqing.isChecked()) {
                        repostRg2.clearCheck();
                    }
                    repostRg3.clearCheck();
                    // The text box belongs only to the third group's option, so choosing a fixed
                    // reason hides it again.
                    reportEdit.setVisibility(View.GONE);
                    break;
                case R.id.report_illegality:
                    if (reportIllegality.isChecked()) {
                        repostRg2.clearCheck();
                    }
                    repostRg3.clearCheck();
                    reportEdit.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        });
        repostRg2.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.report_marketing:
                    if (reportMarketing.isChecked()) {
                        repostRg1.clearCheck();
                    }
                    repostRg3.clearCheck();
                    reportEdit.setVisibility(View.GONE);
                    break;
                case R.id.report_malice:
                    if (reportMalice.isChecked()) {
                        repostRg1.clearCheck();
                    }
                    repostRg3.clearCheck();
                    reportEdit.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        });
        // The third group holds only report_have: checking it clears both other groups and reveals
        // the edit box, whose text becomes the report content.
        repostRg3.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.report_have:
                    if (reportHave.isChecked()) {
                        repostRg1.clearCheck();
                        repostRg2.clearCheck();
                        reportEdit.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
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
                // Reads all five buttons; the group listeners leave at most one checked, and if
                // none is checked no branch below runs and nothing is sent.
                boolean seqing = reportSeqing.isChecked();
                boolean illegality = reportIllegality.isChecked();
                boolean marketing = reportMarketing.isChecked();
                boolean malice = reportMalice.isChecked();
                boolean have = reportHave.isChecked();
                String content;
                if (seqing) {//色情
                    content = reportSeqing.getText().toString();
                    this.reportDownLoad(content);
                } else if (illegality) {//违法内容
                    content = reportIllegality.getText().toString();
                    this.reportDownLoad(content);
                } else if (marketing) {//营销广告
                    content = reportMarketing.getText().toString();
                    this.reportDownLoad(content);
                } else if (malice) {//恶意灌水
                    content = reportMalice.getText().toString();
                    this.reportDownLoad(content);
                } else if (have) {//其他
                    // The typed reason is trimmed and sent as is, so a blank box sends an empty
                    // content string.
                    content = reportEdit.getText().toString().trim();
                    this.reportDownLoad(content);
                }
                break;
            default:
                break;
        }
    }

    private void reportDownLoad(String content) {
        // Request body: the cached user id, the reported post id, a fixed type 2 and the reason
        // text.
        String json = new SimpleRequest()
                .add("user_id", CacheUserUtils.getId())
                .add("by_id", post_id)
                .add("type", 2)
                .add("content", content)
                .json();
        JokeClient.getInstance().postAsync("/api/Report/report", json, new UICallBack<SimpleResult>() {
            @Override
            public void onResponse(@NonNull SimpleResult result) {
                int code = result.getCode();
                String msg = result.getMessage();
                // A code of 0 only shows the server message and stays on this screen; any other
                // code shows it and opens MainActivity with index 0 in its bundle.
                if (code == 0) {
                    ToastWrapper.show(msg);
                } else {
                    ToastWrapper.show(msg);
                    Bundle bd = new Bundle();
                    bd.putInt("index", 0);
                    toActivity(MainActivity.class, bd);
                }
            }
        });
    }
}

/*
 * Displays a fixed HTML notice in a WebView. initView binds the view, turns on JavaScript, wraps a
 * hard-coded fragment of styled paragraphs in a minimal document and loads it from memory instead
 * of from a URL.
 */
package com.lanrotix.humor.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrotix.humor.base.BaseActivity;
import com.lanbevik.humor.email.R;

public class TestActivity extends BaseActivity {


    @BindView(R.id.web)
    WebView web;
    @Override
    protected int layout() {
        return R.layout.test_web;
    }

    @Override
    protected void initView() {
        // Binding happens here rather than in onCreate, so web is null until initView runs.
        ButterKnife.bind(this);
        web.getSettings().setJavaScriptEnabled(true);
        //可以将下面的HTML替换成webView要加载的HTML代码或者本地加载HTML
        String content = "<p><span style=\"color: rgb(33, 37, 41); font-family: Poppins, sans-serif; font-size: 13px; background-color: rgb(248, 249, 250);\">尊敬的各位段友：&nbsp;</span></p><p><span style=\"color: rgb(33, 37, 41); font-family: Poppins, sans-serif; font-size: 13px; background-color: rgb(248, 249, 250);\">&nbsp;&nbsp;&nbsp;&nbsp;为提高段子内容质量，增强广大段友使用体验，即日起，我们将对猫咪段子各版块发布内容进行规范管理，严格按照内容专区规范管理及审核，谨慎发帖。 具体规则如下：</span></p><p><span style=\"color: rgb(33, 37, 41); font-family: Poppins, sans-serif; font-size: 13px; background-color: rgb(248, 249, 250);\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;1.上传发布的帖子、段子等内容如与版块话题不符，后台工作人员将予以不通过或直接删除。&nbsp;</span></p><p><span style=\"color: rgb(33, 37, 41); font-family: Poppins, sans-serif; font-size: 13px; background-color: rgb(248, 249, 250);\">&nbsp;&nbsp;&nbsp;&nbsp;2.段子板块只通过文字表达的内涵以及骚污黄段子才能通过。&nbsp;</span></p><p><span style=\"color: rgb(33, 37, 41); font-family: Poppins, sans-serif; font-size: 13px; background-color: rgb(248, 249, 250);\">&nbsp;&nbsp;&nbsp;&nbsp;3.视频图片版块只通过内容与话题符合的帖子，内容如与版块话题不符也将不会通过。&nbsp;</span></p><p><span style=\"color: rgb(33, 37, 41); font-family: Poppins, sans-serif; font-size: 13px; background-color: rgb(248, 249, 250);\">&nbsp;&nbsp;&nbsp;&nbsp;4.同城交友在发布的时候点击开启同城即可。 （如果不按规范发帖，可能约不到小姐姐哦）&nbsp;</span></p><p><span style=\"color: rgb(33, 37, 41); font-family: Poppins, sans-serif; font-size: 13px; background-color: rgb(248, 249, 250);\">&nbsp;&nbsp;&nbsp;&nbsp;最新域名：<a href=\"https://www.jokes-site.example\" target=\"_self\">https://www.jokes-site.example</a></span></p><p><span style=\"color: rgb(33, 37, 41); font-family: Poppins, sans-serif; font-size: 13px; background-color: rgb(248, 249, 250);\"> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;注 意：请段友们自行保存猫咪段子最新官网地址，避免出现应用误删或应用打不开而无法体验我们的服务。如遇应用打不开或版本低，请进入官网重新下载应用。</span></p>";
        // Wrapping adds the html, head and body elements of a full document around the paragraph
        // fragment, with the title placed in the head.
        String html = "<html><head><title>Our Love</title></head><body>"
                + content + "</body></html>";
        // A null base URL makes the WebView treat the content as about:blank. Declaring UTF-8 lets
        // the Chinese text decode correctly, and the null history URL adds no special
        // back-navigation entry.
        web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class; all setup happens in initView.
        super.onCreate(savedInstanceState);
    }
}

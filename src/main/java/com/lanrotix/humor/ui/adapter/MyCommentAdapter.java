/*
 * Lists the current user's comments, each with a god badge, time, praise count, reply text and a
 * card for the post it belongs to. When the post is gone, a deleted notice replaces the card.
 * Tapping the card opens the post, and tapping the praise count posts a toggle. On a 200 reply,
 * the callback flips the CommentFather in place and rebinds the list. The avatar click and the
 * post click cast mContext to BaseActivity.
 */
package com.lanrotix.humor.ui.adapter;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.CommentFather;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.activity.HomeDetailActivity;
import com.lanrotix.humor.uitls.TimeUtils;
import com.lanrotix.humor.uitls.UserUtils;
import com.orhanobut.hawk.Hawk;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppUtils;
import com.lanbevik.library.utils.ImageLoadUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentAdapter extends BaseQuickAdapter<CommentFather, BaseViewHolder> {
    public MyCommentAdapter(List<CommentFather> data) {
        super(R.layout.mine_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentFather item) {
        ImageView comment_is_god_img = helper.getView(R.id.comment_is_god_img);
        // The badge needs a non-empty "1". INVISIBLE rather than GONE keeps its space, so the
        // other row views stay in the same place.
        if (!TextUtils.isEmpty(item.getIs_god()) && item.getIs_god().equals("1")) {
            comment_is_god_img.setVisibility(View.VISIBLE);
        } else {
            comment_is_god_img.setVisibility(View.INVISIBLE);
        }
        TextView comment_time = helper.getView(R.id.comment_time);
        comment_time.setText(item.getMc_created());
        TextView comment_praise_num = helper.getView(R.id.comment_praise_num);
        comment_praise_num.setText(item.getPraise_num() + "");
        comment_praise_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimeUtils.isFastDoubleClick()) {
                    // The same stored-host rule applies here: the "new_ip" value, or the built-in
                    // default, with a fixed port and path.
                    String url = "http://" + Hawk.get("new_ip", "api.humor.example") + ":8088/zk5ei/comment/praise";
                    getPraise(url, item);
                }
            }
        });
        // Only "1" marks the praise count as selected.
        if (item.getIs_praise().equals("1")) {
            comment_praise_num.setSelected(true);
        } else {
            comment_praise_num.setSelected(false);
        }
        TextView comment_content = helper.getView(R.id.comment_content);
        // The text shown is the comment's own text, prefixed with the name of the user it replies
        // to when there is one.
        comment_content.setText(getTextSpan(item.getTo().getNickname(), item.getMc_text()));
        RelativeLayout comment_post_rl = helper.getView(R.id.comment_post_rl);
        comment_post_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimeUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(mContext, HomeDetailActivity.class);
                    // The listener can only fire while the card is visible, which happens only
                    // when getPostBean() is non-null, so the id lookup runs on a present post. The
                    // id is passed as a string extra.
                    intent.putExtra("post_id", item.getPostBean().getId() + "");
                    ((BaseActivity) mContext).startActivity(intent);
                }
            }
        });
        TextView post_delete_tv = helper.getView(R.id.post_delete_tv);
        post_delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This notice is the only view shown for a comment whose post no longer exists.
                Toast.makeText(mContext, "该帖子已经被删除", Toast.LENGTH_SHORT).show();
            }
        });
        // A null post swaps the card for the deleted notice. Only the non-null branch fills the
        // title, the "#"-prefixed theme name and the poster avatar.
        if (item.getPostBean() == null) {
            comment_post_rl.setVisibility(View.GONE);
            post_delete_tv.setVisibility(View.VISIBLE);
        } else {
            comment_post_rl.setVisibility(View.VISIBLE);
            post_delete_tv.setVisibility(View.GONE);
            TextView comment_post_title_tv = helper.getView(R.id.comment_post_title_tv);
            comment_post_title_tv.setText(item.getPostBean().getContent());
            TextView comment_post_theme_tv = helper.getView(R.id.comment_post_theme_tv);
            comment_post_theme_tv.setText("#" + item.getPostBean().getSubject_name());
            ImageView user_avatar = helper.getView(R.id.comment_post_user_avatar);
            ImageLoadUtil.loadImageView(item.getPostBean().getAvatar(), user_avatar, R.mipmap.ic_launcher);
        }
    }

    /**
     * @param uReplyName 回复人名称
     * @param content    内容
     * @return 回复变色处理
     */
    public SpannableString getTextSpan(String uReplyName, String content) {
        // This builds the same three-character prefix as the reply list. An empty or null name
        // returns the content unchanged.
        if (!TextUtils.isEmpty(uReplyName)) {
            content = "回复 " + uReplyName + ":" + content;
        }
        SpannableString spanText = new SpannableString(content);
        if (!TextUtils.isEmpty(uReplyName)) {
            // The blue here comes from a colour resource in the picture library, read through
            // mContext, not from a literal value. The span again covers indices 3 to 3 + name
            // length.
            spanText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.luck.picture.lib.R.color.blue)), 3, uReplyName.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanText;
    }

    /**
     * 评论点赞
     */
    private void getPraise(String path, CommentFather CommentFather) {
        // The comment's mc_id is sent as comment_id, together with the current user id, wrapped in
        // one "data" form field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("comment_id", CommentFather.getMc_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post().addParams("data", data)
                .url(path)
                .build().execute(new StringCallback() {
            // No progress dialog is shown for this request, so onBefore and onAfter only defer to
            // the base callback.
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
                // A network failure leaves the item and its view unchanged.
                Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The direction comes from the local flag: "1" lowers praise_num by one
                        // and sets "0"; any other value raises it by one and sets "1".
                        if (CommentFather.getIs_praise().equals("1")) {
                            CommentFather.setPraise_num(CommentFather.getPraise_num() - 1);
                            CommentFather.setIs_praise("0");
                            Toast.makeText(mContext, "取消点赞成功", Toast.LENGTH_SHORT).show();
                        } else {
                            CommentFather.setPraise_num(CommentFather.getPraise_num() + 1);
                            CommentFather.setIs_praise("1");
                            Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                        }
                        // Rebinding every row makes the new count and selected state visible.
                        notifyDataSetChanged();

                    } else {
                        // A non-200 code leaves the comment untouched and shows the server's
                        // "msg"; a parse failure is only logged.
                        Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

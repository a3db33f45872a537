/*
 * Binds the replies of one comment into rows showing the sender's avatar, nickname, time, praise
 * count and the reply text, with the reply target's name drawn in blue. Tapping the avatar opens
 * that user's profile, and tapping the praise count posts a toggle request. On a 200 reply, the
 * request callback flips the row's CommentSon in place and rebinds the list. The adapter's context
 * must be a BaseActivity, because the avatar click and the progress calls cast mContext to it.
 */
package com.lanrotix.humor.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.CommentSon;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.activity.UserInformationActivity;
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

public class CommentDetailAdapter extends BaseQuickAdapter<CommentSon, BaseViewHolder> {
    /**
     * Created when the adapter is built, so it posts to that thread's Looper; onBefore uses it to
     * show the progress dialog through that loop.
     */
    Handler handler = new Handler();

    public CommentDetailAdapter(List<CommentSon> data) {
        super(R.layout.comment_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentSon item) {
        ImageView comment_god_img = helper.getView(R.id.comment_god_img);
        // The god-comment badge from the shared layout is hidden for every reply in this list.
        comment_god_img.setVisibility(View.GONE);
        ImageView comment_avatar = helper.getView(R.id.comment_avatar);
        comment_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick filters repeated taps so one burst opens a single profile
                // screen.
                if (!TimeUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(mContext, UserInformationActivity.class);
                    // The profile opened is that of the reply's sender, getFrom(), not the user it
                    // answers.
                    intent.putExtra("user_id",item.getFrom().getUser_id());
                    ((BaseActivity) mContext).startActivity(intent);
                }

            }
        });
        ImageLoadUtil.loadImageView(item.getFrom().getAvatar(), comment_avatar, R.mipmap.ic_launcher);
        TextView comment_name = helper.getView(R.id.comment_name);
        comment_name.setText(item.getFrom().getNickname());
        TextView comment_time = helper.getView(R.id.comment_time);
        comment_time.setText(item.getTime());
        TextView comment_praise = helper.getView(R.id.comment_praise);
        // Appending "" turns the int into text; passing the int alone would pick the setText
        // overload that treats it as a string resource id.
        comment_praise.setText(item.getPraise()+"");
        comment_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimeUtils.isFastDoubleClick()) {
                    // The host comes from the stored "new_ip" value and falls back to the built-in
                    // default when none is stored; the port and path are fixed.
                    String url = "http://" + Hawk.get("new_ip", "api.humor.example") + ":8088/zk5ei/comment/praise";
                    getPraise(url ,item);

                }
            }
        });
        // Only the exact string "1" shows the praise view as selected; any other value leaves it
        // unselected.
        if (item.getIs_praise().equals("1")) {
            comment_praise.setSelected(true);
        } else {
            comment_praise.setSelected(false);
        }
        helper.getView(R.id.comment_add_hot);
        TextView comment_content =  helper.getView(R.id.comment_content);
        // The name passed is the user being replied to, so a reply to someone gets the coloured
        // prefix.
        comment_content.setText(getTextSpan(item.getTo().getNickname(), item.getContent()));
    }

    /**
     * @param uReplyName 回复人名称
     * @param content    内容
     * @return 回复变色处理
     */
    public SpannableString getTextSpan(String uReplyName, String content) {
        // With a name, the text becomes prefix + name + ":" + content; for example, name "Ann" and
        // content "hi" give "回复 Ann:hi". With an empty or null name, the content is used
        // unchanged.
        if (!TextUtils.isEmpty(uReplyName)) {
            content = "回复 " + uReplyName + ":" + content;
        }
        SpannableString spanText = new SpannableString(content);
        if (!TextUtils.isEmpty(uReplyName)) {
            // The prefix "回复 " is three characters, so the span runs from 3 to 3 + name length.
            // For "Ann" that is 3 to 6, which colours just the name and not the colon.
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#08A0FF")), 3, uReplyName.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanText;
    }


    /**
     * 评论点赞
     */
    private void getPraise(String path, CommentSon commentSon) {
        // The body carries only the user id and comment id. Whether the result is a praise or an
        // un-praise is read back from the local is_praise flag.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("comment_id", commentSon.getC_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        // The whole JSON object is sent as one form field named "data".
        OkHttpUtils.post().addParams("data", data)
                .url(path)
                .build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The progress call is posted rather than run directly, so it runs on the
                // handler's loop whatever thread invokes onBefore.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) mContext).setProgress();
                    }
                });
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ((BaseActivity) mContext).setCloseProgress();
                // Either outcome closes the progress first. The failure toast uses the application
                // context, while success toasts use mContext.
                Toast.makeText(AppUtils.getAppContext(), "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                ((BaseActivity) mContext).setCloseProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The current flag decides the direction. If it was praised, the count
                        // drops by one and the flag becomes "0"; otherwise the count rises by one
                        // and the flag becomes "1".
                        if (commentSon.getIs_praise().equals("1")) {
                            commentSon.setPraise(commentSon.getPraise() - 1);
                            commentSon.setIs_praise("0");
                            Toast.makeText(mContext, "取消点赞成功", Toast.LENGTH_SHORT).show();
                        } else {
                            commentSon.setPraise(commentSon.getPraise() + 1);
                            commentSon.setIs_praise("1");
                            Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                        }
                        // This rebinds every row, so the changed count and selected state appear
                        // without a reload from the server.
                        notifyDataSetChanged();

                    } else {
                        // Any code other than 200 leaves the item unchanged and shows the server's
                        // "msg" text.
                        Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // An unparseable reply is only logged; the progress has already been closed
                    // above.
                    e.printStackTrace();
                }
            }
        });
    }
}

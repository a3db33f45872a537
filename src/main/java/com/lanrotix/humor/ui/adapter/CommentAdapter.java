/*
 * Renders a post's comments with avatar, name, time and text, plus a like counter. A recommend
 * button appears for users whose stored level is above zero, and up to two inline replies appear
 * with a view-all link. Row taps open the comment detail screen for post_id, and avatar taps open
 * the author's profile. Like and recommend taps post the current user id and comment id to the
 * server and show progress through the hosting BaseActivity. On a 200 code they change the
 * CommentFather in place, then redraw every row with notifyDataSetChanged. The server host comes
 * from Hawk under new_ip.
 */
package com.lanrotix.humor.ui.adapter;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.CommentFather;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.activity.CommentDetailActivity;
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

public class CommentAdapter extends BaseQuickAdapter<CommentFather, BaseViewHolder> {
    /**
     * Post the comments belong to; when empty or null, row taps do nothing.
     */
    public String post_id;
    /**
     * Overwritten on each convert call, so it refers only to the most recently bound row; click
     * handlers work through their captured item instead.
     */
    private TextView comment_praise;
    private ImageView comment_add_hot;
    /**
     * Created with the adapter and bound to the looper of the thread that builds it; onBefore
     * posts the progress call through it.
     */
    Handler handler = new Handler();
    /**
     * data is the list of top-level comments; postid is kept for the detail screen.
     */
    public CommentAdapter(List<CommentFather> data,String postid) {
        super(R.layout.home_comment_item, data);
        post_id = postid;
    }

    @Override
    protected void convert(BaseViewHolder helper,final CommentFather item) {
        //点击评论item进入评论的别人的评论详情
        LinearLayout comment_ll = helper.getView(R.id.comment_ll);
        comment_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(post_id)) {
                    Intent intent = new Intent(mContext, CommentDetailActivity.class);
                    intent.putExtra("comment_id", item.getMc_id());
                    intent.putExtra("post_id", post_id);
                    ((BaseActivity) mContext).startActivity(intent);
                }

            }
        });
        //判断是否为大神
        ImageView comment_god_img = helper.getView(R.id.comment_god_img);
        // is_god must be non-null; only "1" shows the badge, and the else branch resets visibility
        // for recycled rows.
        if(item.getIs_god().equals("1")){
            comment_god_img.setVisibility(View.VISIBLE);
        }else {
            comment_god_img.setVisibility(View.GONE);
        }

        //评论头像
        ImageView comment_avatar = helper.getView(R.id.comment_avatar);
        comment_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick drops rapid repeat taps, so one tap opens one profile screen.
                if(!TimeUtils.isFastDoubleClick()){
                    Intent intent = new Intent(mContext, UserInformationActivity.class);
                    intent.putExtra("user_id",item.getUserid());
                    ((BaseActivity) mContext).startActivity(intent);
                }
            }
        });
        ImageLoadUtil.loadImageView(item.getAvatar(),comment_avatar,R.mipmap.ic_launcher);
        //评论用户昵称
        TextView comment_name = helper.getView(R.id.comment_name);
        comment_name.setText(item.getNickname());
        //评论时间
        TextView comment_time = helper.getView(R.id.comment_time);
        comment_time.setText(item.getMc_created());
        //评论点赞数
        comment_praise = helper.getView(R.id.comment_praise);
        // Joining with an empty string makes setText take text rather than treat the count as a
        // resource id.
        comment_praise.setText(""+item.getPraise_num());
        comment_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TimeUtils.isFastDoubleClick()){
                // The server decides between like and unlike; the local flag is flipped only after
                // a 200 reply in getPraise.
                getPraise("http://" + Hawk.get("new_ip","api.host.example") + ":8088/zk5ei/comment/praise",item);
                }
            }
        });
        //用户是否给评论点赞
        if(item.getIs_praise().equals("1")){
            // Both branches set the selected state, so a recycled view never keeps another row's
            // liked look.
            comment_praise.setSelected(true);
        }else {
            comment_praise.setSelected(false);
        }
        //用户等级大于0时显示评论推荐
        View praise_v = helper.getView(R.id.praise_v);
        comment_add_hot = helper.getView(R.id.comment_add_hot);
        // Expects a UserModel stored in Hawk under user; a level above 0 shows the recommend
        // button and its divider, and any other level hides both.
        if(((UserModel) Hawk.get("user")).getLevel()>0){
            comment_add_hot.setVisibility(View.VISIBLE);
            praise_v.setVisibility(View.VISIBLE);
            //用户是否给评论推荐
            if(item.getIs_recommend().equals("1")){
                comment_add_hot.setSelected(true);
            }else {
                comment_add_hot.setSelected(false);
            }
        }else {
            comment_add_hot.setVisibility(View.GONE);
            praise_v.setVisibility(View.GONE);
        }
        comment_add_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TimeUtils.isFastDoubleClick()){
                // A comment already recommended is refused locally with a toast and no request;
                // otherwise the button is deselected until the server reply triggers a redraw from
                // the model.
                if(item.getIs_recommend().equals("1")){
                    Toast.makeText(mContext,"此评论已被推荐，请推荐其它评论!",Toast.LENGTH_SHORT).show();
                }else {
                   v.setSelected(false);
                    getRecommend("http://" + Hawk.get("new_ip","api.host.example") + ":8088/zk5ei/comment/recommend",item);
                }}
            }
        });
        //评论内容
        TextView comment_content = helper.getView(R.id.comment_content);
        comment_content.setText(item.getMc_text());
        //评论的评论
        LinearLayout comment_reply_ll = helper.getView(R.id.comment_reply_ll);
        TextView comment_reply_1 = helper.getView(R.id.comment_reply_1);
        TextView comment_reply_2 = helper.getView(R.id.comment_reply_2);
        TextView comment_reply_all = helper.getView(R.id.comment_reply_all);


        // The reply block shows only when at least one child comment exists; e.g. two sons and
        // reply_num 5 show both replies plus a link to view 5 comments.
        if(item.getCommentSons()!=null&&item.getCommentSons().size()>0){
            //评论的评论
            comment_reply_ll.setVisibility(View.VISIBLE);
            if(item.getCommentSons().size()>=1){
                comment_reply_1.setVisibility(View.VISIBLE);
                // Each reply line shows sender, reply marker, recipient and text, coloured by
                // getTextSpan; getFrom and getTo must be non-null.
                comment_reply_1.setText(getTextSpan(item.getCommentSons().get(0).getFrom().getNickname(),item.getCommentSons().get(0).getTo().getNickname(),item.getCommentSons().get(0).getContent()));
            }
            // The second line is hidden when there is only one son, so a recycled row shows no
            // stale reply.
            if(item.getCommentSons().size()>=2){
                comment_reply_2.setVisibility(View.VISIBLE);
                comment_reply_2.setText(getTextSpan(item.getCommentSons().get(1).getFrom().getNickname(),item.getCommentSons().get(1).getTo().getNickname(),item.getCommentSons().get(1).getContent()));
            }else {
                comment_reply_2.setVisibility(View.GONE);
            }
            // The view-all link depends on the server's reply_num rather than on the list size, so
            // it can appear even when fewer sons were sent.
            if(item.getReply_num()>=3){
                comment_reply_all.setVisibility(View.VISIBLE);
                comment_reply_all.setText("查看"+item.getReply_num()+"条评论");
            }else {
                comment_reply_all.setVisibility(View.GONE);
            }
        }else {
            comment_reply_ll.setVisibility(View.GONE);
        }
    }
    //美化评论的评论
    public SpannableString getTextSpan(String uName, String uReplyName, String content){
        // Builds "name 回复 replyName:content", or "name:content" when there is no reply target, and
        // colours the names.
        String conetStr = null;
        if(!TextUtils.isEmpty(uReplyName)){
            conetStr = uName+" 回复 "+uReplyName+":"+content;
        }else {
            conetStr = uName+":"+content;
        }
        SpannableString spannableString = new SpannableString(conetStr);
        // The first span covers the sender name, from index 0 to its length, in the picture
        // library's blue colour.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.luck.picture.lib.R.color.blue)), 0, uName.length(), 33);
        if(!TextUtils.isEmpty(uReplyName)){
            // The offset 4 skips the separator: a space, two characters, a space; e.g. a sender
            // name of length 3 puts the recipient at index 7 up to 7 plus its length.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.luck.picture.lib.R.color.blue)), uName.length()+4, uName.length()+4 + uReplyName.length(), 33);
        }
        return spannableString;
    }
    //对评论点赞
    private void getPraise(String path, final CommentFather commentFather) {

        // The request body is a JSON string with userid and comment_id, sent as the form field
        // data.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("comment_id", commentFather.getMc_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post().addParams("data", data).url(path).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // setProgress is posted to the handler instead of being called directly, so it
                // runs on that handler's looper.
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
                // Progress is closed first, pairing with the setProgress call in onBefore; the
                // toast uses the application context.
                Toast.makeText(AppUtils.getAppContext(),"网络异常,请检查网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                ((BaseActivity) mContext).setCloseProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // The toggle follows the local flag, so the model must match the server's
                        // state; e.g. is_praise "1" with 4 likes becomes "0" with 3.
                        if(commentFather.getIs_praise().equals("1")){
                            commentFather.setPraise_num(commentFather.getPraise_num()-1);
                            commentFather.setIs_praise("0");
                            Toast.makeText(mContext,"取消点赞成功",Toast.LENGTH_SHORT).show();
                        }else {
                            commentFather.setPraise_num(commentFather.getPraise_num()+1);
                            commentFather.setIs_praise("1");
                            Toast.makeText(mContext,"点赞成功",Toast.LENGTH_SHORT).show();
                        }
                        // Redraws every row, which also brings the counter and selected state back
                        // from the changed model.
                        notifyDataSetChanged();
                    }else {
                        // On any non-200 code, the server's msg is shown and the model stays as it
                        // was.
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }
    //推荐评论
    private void getRecommend(String path, final CommentFather commentFather) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("comment_id", commentFather.getMc_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils.post().addParams("data", data).url(path).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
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
                Toast.makeText(AppUtils.getAppContext(),"网络异常,请检查网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                ((BaseActivity) mContext).setCloseProgress();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Only a "0" flag is moved to "1"; the click handler already blocks taps
                        // on comments that are recommended.
                        if(commentFather.getIs_recommend().equals("0")){
                            commentFather.setIs_recommend("1");
                            Toast.makeText(mContext,"推荐成功",Toast.LENGTH_SHORT).show();
                        }
                        // The redraw runs on every 200 reply and restores the selected state that
                        // the click handler cleared.
                        notifyDataSetChanged();
                    }else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
}

/*
 * Lists users with avatar, name, fan and post counts, and a follow toggle. Tapping the avatar
 * opens that user's profile. Tapping the toggle flips its label at once, then posts the current
 * user and the target user to the attention endpoint. The server's reply decides the model's
 * is_attention flag and which toast appears, so the label changes before the server answers and
 * the model changes only after a 200 code. The server host is read from Hawk under new_ip, with a
 * default host.
 */
package com.lanrotix.humor.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.UserModel;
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

public class AttentionAdapter extends BaseQuickAdapter<UserModel,BaseViewHolder>{
    private String user_id = "";
    private boolean aBoolean = false;
    public AttentionAdapter(List<UserModel> data) {
        super(R.layout.home_attention_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserModel item) {
        final ImageView attention_avatar = helper.getView(R.id.attention_avatar);
        ImageLoadUtil.loadImageView(item.getAvatar(),attention_avatar,R.mipmap.ic_launcher);
        attention_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to BaseActivity, so the adapter must sit in a RecyclerView
                // hosted by a BaseActivity.
                Intent intent = new Intent(mContext, UserInformationActivity.class);
                intent.putExtra("user_id",item.getUser_id());
                ((BaseActivity) mContext).startActivity(intent);
            }
        });
        TextView attention_name = helper.getView(R.id.attention_name);
        attention_name.setText(item.getNickname());
        TextView attention_information = helper.getView(R.id.attention_information);
        // Builds fan count, fans label, three spaces, post count, posts label; e.g. 12 fans and 3
        // posts gives "12粉丝   3动态".
        attention_information.setText(item.getFans_num() + "粉丝   " + item.getPost_num() + "动态");
        final TextView attention_tv = helper.getView(R.id.attention_tv);
        // is_attention must be non-null; "1" shows the followed label and any other value shows
        // the follow label.
        if(item.getIs_attention().equals("1")){
            attention_tv.setText("已关注");
        }else {
            attention_tv.setText("+关注");
        }
        attention_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick drops rapid repeat taps, so one tap sends one request.
                if(!TimeUtils.isFastDoubleClick()){

                // The label is compared with the follow text rather than with the model, so the
                // toggle follows what the user currently sees.
                if(attention_tv.getText().equals("+关注")){
                    attention_tv.setText("已关注");
                }else {
                    attention_tv.setText("+关注");
                }
                getAttentionData("http://" + Hawk.get("new_ip","api.host.example") + ":8088/zk5ei/attention/index",item);
                   }
            }
        });

    }
    /**
     * Sends a JSON object holding the current user id and the target user id as one form field
     * named data, and applies the reply to userModel.
     */
    private void getAttentionData(String path,final UserModel userModel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserUtils.getUserId());
            jsonObject.put("by_id",userModel.getUser_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        OkHttpUtils.post().addParams("data", data).url(path).build().execute(new StringCallback() {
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
                Toast.makeText(AppUtils.getAppContext(),"网络异常，请检查网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Starts from an empty object so a reply without a data member still reaches
                    // the code check; getString on it then throws and is caught below.
                    JSONObject jsonObject_data =new JSONObject();
                    try {
                        jsonObject_data = jsonObject.getJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        String relation = jsonObject_data.getString("is_attention");
                        // Status 3 maps to not following ("0"); 2 and 1 both map to following
                        // ("1"), 2 being a plain follow and 1 a mutual follow as the toasts show.
                        userModel.setIs_attention(relation.equals("3") ? "0" : "1");
                        if(relation.equals("3")){
                            aBoolean = false;
                            Toast.makeText(mContext,"取消关注成功",Toast.LENGTH_SHORT).show();
                        }else if(relation.equals("2")){
                            aBoolean = true;
                            Toast.makeText(mContext,"关注成功",Toast.LENGTH_SHORT).show();
                        }else if(relation.equals("1")){
                            aBoolean = true;
                            Toast.makeText(mContext,"互相关注",Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // On any non-200 code, the server's msg text is shown as it is and the
                        // model is left unchanged.
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
}

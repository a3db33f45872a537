/*
 * Binds topic rows with image, name and description, opens the topic's detail screen on a row tap,
 * and lets the user follow or unfollow from the row. A tap on the follow label flips the label at
 * once. getThemeData then posts the topic and user ids to the attention endpoint. Only a response
 * with code 200 flips the model's is_attention flag, and the next bind shows the label from that
 * flag.
 */
package com.lanrotix.humor.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.ThemeModel;
import com.lanrotix.humor.okhttputils.OkHttpUtils;
import com.lanrotix.humor.okhttputils.callback.StringCallback;
import com.lanrotix.humor.ui.activity.ThemeDetailActivity;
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

public class ThemeAdapter extends BaseQuickAdapter<ThemeModel, BaseViewHolder> {


    public ThemeAdapter(List<ThemeModel> data) {
        super(R.layout.theme_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeModel item) {
        LinearLayout theme_ll = helper.getView(R.id.theme_ll);
        theme_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to BaseActivity, so this adapter has to be shown inside a
                // BaseActivity.
                Intent intent = new Intent(mContext, ThemeDetailActivity.class);
                // The subject id is put as a String extra under topic_id, not as a number.
                intent.putExtra("topic_id", item.getSubject_id() + "");

                ((BaseActivity) mContext).startActivity(intent);
            }
        });

        ImageView theme_item_img = helper.getView(R.id.theme_item_img);
        ImageLoadUtil.loadImageView(item.getImage(), theme_item_img, R.drawable.default_image_bg);

        TextView theme_name = helper.getView(R.id.theme_name);
        String name = item.getName();
        theme_name.setText(name);

        TextView theme_introduction = helper.getView(R.id.theme_introduction);
        theme_introduction.setText(item.getContent());

        final TextView them_attention_tv = helper.getView(R.id.them_attention_tv);

        // is_attention "1" shows "已关注" (followed), and any other value shows "+关注" (follow).
        if (item.getIs_attention().equals("1"))
            them_attention_tv.setText("已关注");
        else
            them_attention_tv.setText("+关注");

        them_attention_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that TimeUtils.isFastDoubleClick reports as too quick are ignored, so they
                // send no request.
                if (!TimeUtils.isFastDoubleClick()) {
                    // The current label, not the model, decides the new label. It is swapped
                    // before the request, so the change shows right away.
                    if (them_attention_tv.getText().equals("+关注"))
                        them_attention_tv.setText("已关注");
                    else
                        them_attention_tv.setText("+关注");

                    // The host comes from Hawk under "new_ip", with a default when none is stored.
                    // The port and path are fixed.
                    getThemeData("http://" + Hawk.get("new_ip", "server.example") + ":8088/zk5ei/topic/attention", item);

                }
            }
        });
    }

    /**
     * The request carries no wanted state, only topic_id and userid, packed into one JSON string
     * sent as the form field data. The callback runs later, and by then convert may have rebound
     * this row to another item.
     */
    private void getThemeData(String path, ThemeModel themeModel) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topic_id", themeModel.getSubject_id());
            jsonObject.put("userid", UserUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        OkHttpUtils
                .post()
                .addParams("data", data)
                .getParams()
                .url(path)
                .build()
                .execute(new StringCallback() {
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
                        // A network failure only shows a toast, and the model's flag stays as it
                        // was.
                        Toast.makeText(AppUtils.getAppContext(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                // The model flag flips, not the view, so the label follows it on
                                // the next bind. "1" becomes "0", and any other value becomes "1".
                                themeModel.setIs_attention("1".equals(themeModel.getIs_attention()) ? "0" : "1");
                                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                            } else {
                                // Any code other than 200 shows the server's msg and leaves the
                                // model flag as it was.
                                Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A response that is not JSON, or that lacks code or msg, is only
                            // logged and shows no toast.
                            e.printStackTrace();
                        }

                    }
                });
    }
}

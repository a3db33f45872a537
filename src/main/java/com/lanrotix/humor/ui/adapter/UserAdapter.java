/*
 * Lists users with avatar, nickname, gender icon and signature, and opens a user's profile on a
 * row tap. The type given at construction decides whether the row's action button is shown and
 * what it says. Taps on that button go to the adapter's item-child click listener and are not
 * handled here.
 */
package com.lanrotix.humor.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.UserModel;
import com.lanrotix.humor.ui.activity.UserInformationActivity;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.ImageLoadUtil;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<UserModel, BaseViewHolder> {
    // 1：显示黑名单按钮，2：显示关注按钮，其他：隐藏按钮
    public int type = 0;

    public UserAdapter(List<UserModel> data, int type) {
        super(R.layout.user_item, data);
        // type is read on every bind, so a later change affects a row only once it is rebound.
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserModel item) {
        LinearLayout user_ll = helper.getView(R.id.user_ll);
        user_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserInformationActivity.class);
                intent.putExtra("user_id", item.getUser_id());
                ((BaseActivity) mContext).startActivity(intent);
            }
        });

        ImageView user_avatar = helper.getView(R.id.user_avatar);
        ImageLoadUtil.loadImageView(item.getAvatar(), user_avatar, R.mipmap.ic_launcher);

        TextView user_name = helper.getView(R.id.user_name);
        user_name.setText(item.getNickname());

        // Only "1" gets the male icon. Every other value, including an empty string, gets the
        // female icon, drawn to the right of the name.
        if (item.getSex().equals("1"))
            user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_man, 0);
        else
            user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_woman, 0);

        TextView user_sig = helper.getView(R.id.user_sig);
        if (!TextUtils.isEmpty(item.getSignature())) {
            user_sig.setText(item.getSignature());
        } else {
            user_sig.setText("这个人很懒，什么都没有写");
        }
        TextView item_black_tv = helper.getView(R.id.item_black_tv);
        // addOnClickListener sends this button's taps to the listener set with
        // setOnItemChildClickListener, which tells rows apart by position.
        helper.addOnClickListener(R.id.item_black_tv);


        // Type 1 keeps the button's text from the layout, while type 2 replaces it with "关注"
        // (follow).
        if (type == 1)
            item_black_tv.setVisibility(View.VISIBLE);
        else if (type == 2) {
            item_black_tv.setVisibility(View.VISIBLE);
            item_black_tv.setText("关注");
        } else
            item_black_tv.setVisibility(View.GONE);
    }


}

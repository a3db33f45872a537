/*
 * Lists point records, one row per item from item_integral, showing the creation time, a name and
 * a signed amount. bind reads the item at the holder's adapter position and writes the three text
 * views.
 */
package com.lanbevik.mvp.adapters;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbevik.common.base.BaseRecyclerAdapter;
import com.lanbevik.common.entity.IntegralBean;
import com.lanbevik.humor.R;

public class IntegralAdapter extends BaseRecyclerAdapter<IntegralBean.Result.IntegralItem, IntegralAdapter.IntegralViewHolder> {

    @NonNull
    @Override
    protected IntegralViewHolder createViewHolder(View view, int viewType) {
        return new IntegralViewHolder(view);
    }

    @Override
    protected int layout() {
        return R.layout.item_integral;
    }

    class IntegralViewHolder extends BaseViewHolder {

        @BindView(R.id.integral_time)
        TextView integralTime;
        @BindView(R.id.integral_content)
        TextView integralContent;
        @BindView(R.id.integral_num)
        TextView integralNum;

        public IntegralViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind() {
            IntegralBean.Result.IntegralItem item = getItem(getAdapterPosition());

            integralTime.setText(item.getCreate_at());
            integralContent.setText(item.getName());

            int type = item.getType();

            // The sign comes from type: 1 prefixes a plus and 2 a minus, so num 5 with type 2
            // shows "-5". Any other type leaves integralNum's text as it was.
            if (1 == type){
                integralNum.setText("+"+item.getNum());
            }else if (2 == type){
                integralNum.setText("-"+item.getNum());
            }

        }
    }

}

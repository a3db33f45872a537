/*
 * Shows a list of phone area codes the user can pick from and returns the chosen one to the
 * calling activity as a result. initData loads the entries from the "phoneAreaCode" asset and
 * passes the same list instance to the adapter, the SuspensionDecoration headers and the IndexBar,
 * so all three work on the same positions. A row tap puts "+" plus the entry's tel as "code" and
 * its name as "area" into an intent, sets RESULT_OK and finishes. The header back button finishes
 * without setting a result.
 */
package com.lanrotix.humor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.ContactModel;
import com.lanrotix.humor.widget.indexlib.IndexBar.widget.IndexBar;
import com.lanrotix.humor.widget.indexlib.suspension.SuspensionDecoration;
import com.lanrotix.humor.widget.phoneareacode.Utils;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.view.recyclerviewDecoration.DividerItemDecorationN;

import java.util.List;

public class PhoneAreaCodeActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_pre)
    TextView commonHeadLeft;
    @BindView(R.id.head_title)
    TextView commonHeadTitle;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;

    private List<ContactModel> datalist;
    private LinearLayoutManager layoutManager;
    private SuspensionDecoration mDecoration;
    private PhoneAreaCodeAdapter phoneAreaCodeAdapter;

    @Override
    protected int layout() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTool.processMIUI(this, true);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        commonHeadTitle.setText("区号选择");
        initData();
    }

    private void initData() {
        // The asset text is parsed into ContactModel entries by jsonToListC; the list's order is
        // the order shown on screen.
        String json = Utils.readAssetsTxt(this, "phoneAreaCode");
        datalist = Utils.jsonToListC(json);

        // The layout manager is kept in a field, so the index bar can scroll the same list to a
        // tapped letter.
        rv.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        phoneAreaCodeAdapter = new PhoneAreaCodeAdapter(datalist);
        rv.setAdapter(phoneAreaCodeAdapter);
        rv.addItemDecoration(mDecoration = new SuspensionDecoration(this, datalist));
        rv.addItemDecoration(new DividerItemDecorationN(this, DividerItemDecoration.VERTICAL));
        phoneAreaCodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(PhoneAreaCodeActivity.this,LoginActivity.class);
                // The tapped position indexes datalist directly, so the adapter must show that
                // list unchanged; a tel of 86 gives the code "+86".
                intent.putExtra("code","+"+datalist.get(position).getTel());
                intent.putExtra("area",datalist.get(position).getName());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        //indexBar的初始设置，选择框显示文字的TextView,在布局文件中定义,用于定义展示效果
        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(false)
                .setmLayoutManager(layoutManager)
                .setmSourceDatas(datalist)
                .invalidate();
        // The decoration is given the same list again after the index bar is set up, so its
        // section headers match the adapter's rows.
        mDecoration.setmDatas(datalist);
    }
    private class PhoneAreaCodeAdapter extends BaseQuickAdapter<ContactModel, BaseViewHolder> {

        public PhoneAreaCodeAdapter(@Nullable List<ContactModel> data) {
            // Each row uses item_city and shows the entry's name and its tel with the same "+"
            // prefix as the result.
            super(R.layout.item_city, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ContactModel contactModel) {
           TextView tv_area_name=baseViewHolder.getView(R.id.area_name_tv);
           TextView tv_area_code=baseViewHolder.getView(R.id.area_code_tv);

            tv_area_name.setText(contactModel.getName());//城市名

            tv_area_code.setText("+"+contactModel.getTel());
        }
    }

    @OnClick(R.id.btn_pre)
    public void onViewClicked() {
        // No result is set on this path, so the caller receives Android's default RESULT_CANCELED.
        finish();
    }
}

/*
 * Lets the user pick a topic and hands the choice back to the caller as subjectId and subjectName
 * through setResult before finishing. A paged hot-topic list comes from /api/Theme/index, with
 * page and isEnd carrying paging state across refresh and load-more. A search records its term in
 * a local SQLite records table, then asks /api/Search/subject for matches; with none, the term
 * itself can be picked with subjectId 0. queryData rebuilds the history list from the table, and
 * historyCursor keeps its cursor open until replaced or destroyed.
 */
package com.lanbevik.mvp.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanbevik.common.base.BaseActivity;
import com.lanbevik.common.entity.SearchSubjectBean;
import com.lanbevik.common.entity.TopicResult;
import com.lanbevik.common.network.JokeClient;
import com.lanbevik.common.network.UICallBack;
import com.lanbevik.common.utils.SimpleRequest;
import com.lanbevik.common.view.RecordSQLiteOpenHelper;
import com.lanbevik.humor.R;
import com.lanbevik.library.utils.AppTool;
import com.lanbevik.library.view.MyListView;
import com.lanbevik.mvp.adapters.HotAdapter;
import com.lanbevik.mvp.adapters.QuerySimpleCursorAdapter;
import com.lanbevik.mvp.adapters.SearchHeadAdapter;

import java.util.List;

public class SearchActivity extends BaseActivity {

    /**
     * Current hot-topic page, counted from 1; refresh resets it, load-more raises it and a failed
     * later page lowers it again.
     */
    int page = 1;
    @BindView(R.id.hot_recycler)
    RecyclerView hotRecycler;
    @BindView(R.id.moreword_smartRefreshLayout)
    SmartRefreshLayout morewordSmartRefreshLayout;
    @BindView(R.id.search_head_recycler)
    RecyclerView mSearchHeadRecycler;
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.iv_no_data)
    ImageView mIvNoData;
    @BindView(R.id.search_sqlList)
    MyListView mSearchSqlList;
    @BindView(R.id.search_addRelative)
    LinearLayout mSearchAddRelative;
    @BindView(R.id.search_head_addName)
    TextView mSearchHeadAddName;

    /**
     * Set once a hot-topic answer holds fewer than 10 items; load-more then stops asking and
     * disables itself.
     */
    private boolean isEnd = false;
    /**
     * Sent as type with every hot-topic request; nothing shown changes it.
     */
    private int type = 1;
    HotAdapter hotAdapter = new HotAdapter();
    SearchHeadAdapter searchHeadAdapter = new SearchHeadAdapter();
    /**
     * Replaced by a new adapter on every queryData call.
     */
    QuerySimpleCursorAdapter adapter;
    @BindView(R.id.search_head_lyt)
    LinearLayout lyt;
    private RecordSQLiteOpenHelper helper;
    /**
     * Holds the last writable database handle; each write opens it and closes it again.
     */
    private SQLiteDatabase db;
    /**
     * Cursor behind the history list's current adapter; it must stay open while the list shows it,
     * so it is closed only when replaced or in onDestroy.
     */
    private Cursor historyCursor;


    @Override
    protected int layout() {
        return R.layout.activity_search_subject;
    }

    @Override
    protected void initView() {
        AppTool.processMIUI(this,true);
        hotRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        hotRecycler.setNestedScrollingEnabled(false);
        hotRecycler.setHasFixedSize(true);
        // Tapping a hot topic returns its id and name to the caller and closes this screen.
        hotAdapter.setOnItemClickListener(position -> {
            TopicResult.Result.TopicBean topicBean = hotAdapter.getItem(position);
            Bundle bd = new Bundle();
            bd.putInt("subjectId", topicBean.getId());
            bd.putString("subjectName", topicBean.getName());
            setResult(RESULT_OK, new Intent().putExtras(bd));
            finish();
        });
        hotRecycler.setAdapter(hotAdapter);
        morewordSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        morewordSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // After a 2 s delay the list restarts at page 1 and load-more is allowed again;
                // finishRefresh runs right after the request is sent, not when its answer arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        hotDownLoad();
                        refreshlayout.setLoadmoreFinished(false);
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        morewordSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // After a 1 s delay the load-more indicator is stopped first; then either the end
                // is announced and load-more disabled, or the next page is requested.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadmore();
                        if (isEnd) {
                            Toast.makeText(SearchActivity.this, "全部内容加载完毕!", Toast.LENGTH_LONG).show();
                            refreshlayout.setLoadmoreFinished(true);
                        } else {
                            page++;
                            hotDownLoad();
                        }
                    }
                }, 1000);
            }
        });
        // headInit must run before any search, since it creates the database helper that the
        // history reads and writes in searchClick use.
        headInit();
        hotDownLoad();
        //首个搜索框搜索
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; a blank box gets a
                // toast, otherwise the untrimmed text is searched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mEdtSearch.getText().toString().trim().equals("")) {
                        Toast.makeText(SearchActivity.this, "搜索内容不能为空！", Toast.LENGTH_LONG).show();
                    } else {
                        searchClick(mEdtSearch.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void headInit() {
        mSearchHeadRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mSearchHeadRecycler.setNestedScrollingEnabled(false);
        mSearchHeadRecycler.setHasFixedSize(true);
        // Tapping a search result returns that subject's id and name to the caller.
        searchHeadAdapter.setOnItemClickListener(position -> {
            SearchSubjectBean.Result.SubjectBean subjectBean = searchHeadAdapter.getItem(position);
            Bundle bd = new Bundle();
            bd.putInt("subjectId", subjectBean.getId());
            bd.putString("subjectName", subjectBean.getName());
            setResult(RESULT_OK, new Intent().putExtras(bd));
            finish();
        });
        mSearchHeadRecycler.setAdapter(searchHeadAdapter);
        helper = new RecordSQLiteOpenHelper(getApplicationContext());
        //输入框清空时隐藏搜索结果
        mEdtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Emptying the box hides the history list, the search results and the add-new
                // prompt; this watcher shows nothing again when typing resumes.
                if (TextUtils.isEmpty(s)) {
                    lyt.setVisibility(View.GONE);
                    mSearchSqlList.setVisibility(View.GONE);
                    mSearchHeadRecycler.setVisibility(View.GONE);
                    mSearchAddRelative.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 删除记录(全部)
     **/
    private void deleteData() {
        // Opened and closed per call; the caller reloads the list afterwards with queryData.
        db = helper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
    }

    /**
     * 删除记录（单个）
     **/
    private void deleteItemData(String mName) {
        db = helper.getWritableDatabase();
        // Removes every row with exactly this name, so any duplicates of it go too.
        db.execSQL("delete from records where name = ?", new Object[]{mName});
        db.close();
        //在删除数据后，再次调用查询方法让其刷新
        queryData("");
    }


    /**
     * 查询数据(模糊查询)
     **/
    private void queryData(String tempName) {
        // The LIKE pattern wraps tempName in %, so an empty string matches every row; id is
        // aliased to _id because a CursorAdapter needs that column, and newest rows come first by
        // descending id.
        Cursor cursor = helper.getReadableDatabase()
                .rawQuery("select id as _id,name from records where name like ? order by id desc ",
                        new String[]{"%" + tempName + "%"});
        // 创建adapter适配器对象
        adapter = new QuerySimpleCursorAdapter(getApplicationContext(), R.layout.search_simple_list_item, cursor,
                new String[]{"name"}, new int[]{R.id.head_tv}, 2);
        // 为ListView添加数据
        mSearchSqlList.setAdapter(adapter);
        // The old cursor is closed only after the list has switched to the new adapter, so the
        // list never reads a closed cursor.
        if (historyCursor != null) {
            historyCursor.close();
        }
        historyCursor = cursor;
        adapter.notifyDataSetChanged();
        // The adapter's own item callback deletes the history entry whose text is shown in the
        // row, and deleteItemData then rebuilds the list.
        adapter.setOnItemClickListener((position, view) -> {
            TextView headName = view.findViewById(R.id.head_tv);
            String mName = headName.getText().toString();
            deleteItemData(mName);
        });
        // Tapping a history row puts its text in the box, searches it and hides the history list.
        mSearchSqlList.setOnItemClickListener((adapterView, view, position, l) -> {
            TextView headName = view.findViewById(R.id.head_tv);
            String mName = headName.getText().toString();
            mEdtSearch.setText(mName);
            searchClick(mName);
            mSearchSqlList.setVisibility(View.GONE);
        });
    }

    /**
     * Page 1 replaces the hot list, later pages append. An empty or null answer on page 1 shows
     * the no-data image; an empty one also ends the list.
     */
    private void hotDownLoad() {
        String json = new SimpleRequest()
                .add("page", page)
                .add("type", type)
                .json();
        JokeClient.getInstance().postAsync("/api/Theme/index", json, new UICallBack<TopicResult>() {
            @Override
            public void onResponse(@NonNull TopicResult data) {
                TopicResult.Result result = data.getData();
                if (result == null) {
                    if (page == 1) {
                        mIvNoData.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                List<TopicResult.Result.TopicBean> mList = result.getData();
                if (mList == null || mList.isEmpty()) {
                    isEnd = true;
                    if (page == 1) {
                        mIvNoData.setVisibility(View.VISIBLE);
                    }
                    return;
                } else {
                    if (!mList.isEmpty() && mList.size() > 0) {
                        // Fewer than 10 items marks the last page: 10 items keep load-more going,
                        // 7 end it.
                        if (mList.size() < 10) {
                            isEnd = true;
                        } else {
                            isEnd = false;
                        }
                    } else {
                        isEnd = true;
                    }
                    // Page 1 also hides the no-data image that an earlier empty answer may have
                    // shown.
                    if (page == 1) {
                        mIvNoData.setVisibility(View.GONE);
                        hotAdapter.reset(mList);
                    } else {
                        hotAdapter.addData(mList);
                    }
                }
            }

            @Override
            public void onFailedInUI() {
                super.onFailedInUI();
                // A failed request shows the no-data image only on the first page; a later page
                // is asked for again on the next load-more.
                if (page == 1) {
                    mIvNoData.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }
        });
    }


    /**
     * Back closes the screen, the clear button empties the whole history table and reloads the now
     * empty list, and the right button searches the trimmed box text unless it is empty.
     */
    @OnClick({ R.id.lyt_back, R.id.lyt_right, R.id.search_head_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyt_back://返回
                onBackPressed();
                break;
            case R.id.search_head_clear://清除
                deleteData();
                queryData("");
                break;
            case R.id.lyt_right://搜索
                String strSearch = mEdtSearch.getText().toString().trim();
                if (strSearch.equals("")) {
                    Toast.makeText(SearchActivity.this, "搜索内容不能为空！", Toast.LENGTH_LONG).show();
                } else {
                    searchClick(strSearch);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 搜索话题
     **/
    private void searchClick(String strSearch) {
        hideInput();
        // With a blank term, the box's hint text is recorded in history instead and no server
        // search is made; otherwise the term is recorded and searched, and the result list is
        // shown.
        if (TextUtils.isEmpty(strSearch)) {
            String hintSearch = mEdtSearch.getHint().toString().trim();
            lyt.setVisibility(View.GONE);
            mSearchSqlList.setVisibility(View.GONE);
            mSearchHeadRecycler.setVisibility(View.GONE);
            initData(hintSearch);
        } else {
            lyt.setVisibility(View.GONE);
            mSearchSqlList.setVisibility(View.GONE);
            mSearchHeadRecycler.setVisibility(View.VISIBLE);
            initData(strSearch);

            searchContent(strSearch);
        }
    }

    private void searchContent(String strSearch) {
        // The search always asks for page 1 and replaces the result list with its answer.
        int searchPage = 1;
        String json = new SimpleRequest()
                .add("keyword", strSearch)
                .add("page", searchPage)
                .json();
        JokeClient.getInstance().postAsync("/api/Search/subject", json, new UICallBack<SearchSubjectBean>() {
            @Override
            public void onResponse(@NonNull SearchSubjectBean BaseBean) {
                // A code of 0 is treated as no match: results are cleared and the add prompt shows
                // the term; picking it returns subjectId 0 with the term as the name.
                if (BaseBean.getCode() == 0) {
                    Toast.makeText(SearchActivity.this, "没有搜索到相关话题", Toast.LENGTH_LONG).show();
                    searchHeadAdapter.clear();
                    searchHeadAdapter.notifyDataSetChanged();
                    mSearchAddRelative.setVisibility(View.VISIBLE);
                    mSearchSqlList.setVisibility(View.GONE);
                    mSearchHeadAddName.setText(strSearch);
                    mSearchAddRelative.setOnClickListener(v -> {
                        Bundle bd = new Bundle();
                        bd.putInt("subjectId", 0);
                        bd.putString("subjectName", strSearch);
                        setResult(RESULT_OK, new Intent().putExtras(bd));
                        finish();
                    });
                } else {
                    mSearchAddRelative.setVisibility(View.GONE);
                    // Any other code takes the subject list from the nested data field.
                    List<SearchSubjectBean.Result.SubjectBean> topicBeans = BaseBean.getData().getData();
                    if (1 == searchPage) {
                        searchHeadAdapter.reset(topicBeans);
                    } else {
                        searchHeadAdapter.addData(topicBeans);
                    }
                }
            }
        });
    }

    /**
     * Records a term once: an exact match already in the table leaves history untouched, including
     * its place in the order; otherwise the term is inserted and the full list reloaded. Searching
     * "cat" twice leaves one row, but " cat" from the keyboard search, which isn't trimmed, is
     * stored as a separate row.
     */
    private void initData(String hintSearch) {
        // 首先查询本地数据库中是否已经有这个name，如果没有，进行插入操作
        boolean hasData = hasData(hintSearch);
        if (!hasData) { // 判断时候有数据，true为有，false为没有
            insertData(hintSearch);
            queryData("");
        }
    }

    /**
     * 插入数据
     **/
    private void insertData(String tempName) {
        db = helper.getWritableDatabase();
        db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
        db.close();
    }

    /**
     * 检查数据库中是否已经有该条记录
     **/
    private boolean hasData(String tempName) {
        // moveToNext is true only if at least one row has exactly this name; the cursor is closed
        // before returning.
        Cursor cursor = helper.getReadableDatabase()
                .rawQuery("select id as _id,name from records where name =?", new String[]{tempName});
        //判断是否有下一个
        boolean found = cursor.moveToNext();
        cursor.close();
        return found;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick targets to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Closes the history list's cursor, which queryData left open for the adapter.
        if (historyCursor != null) {
            historyCursor.close();
        }
        super.onDestroy();
    }

}

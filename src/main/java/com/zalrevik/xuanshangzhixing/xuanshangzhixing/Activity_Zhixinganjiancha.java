/*
 * Shows a searchable, paged list of records fetched from the server and opens a detail screen for
 * the tapped row. initValue uses the views that initView looks up, so initView has to run first.
 * initValue then loads the saved session token, fixes the list to one non-scrolling column and
 * asks getdata for page 1 with an empty keyword. A keyboard search or a tap on the search icon
 * clears the shown rows and calls getdata with the typed keyword; reaching the bottom of the
 * NestedScrollView asks getanjian for the next page after a one-second pause. Each accepted page
 * is appended to listbeanDataBeans, and its ids are stored by position in the static person_id1
 * array, which the tap handler reads to set Activity_Anjianxq.anjianid.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter.zhixinganjiancha_adapter;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_zhixinganjiancha;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.LinkedList;
import java.util.List;

/**
 * 执行案件查询
 */
public class Activity_Zhixinganjiancha extends BaseHomeActivity {


    /**
     * Tapping this image finishes the activity.
     */
    private ImageView fanhui;
    /**
     * Rows of the most recent accepted page only; each answer overwrites it before its rows are
     * appended to listbeanDataBeans.
     */
    private List<json_zhixinganjiancha.DataBean.ListBean> listbean;
    /**
     * Every row loaded so far, in display order; each adapter that getdata builds shows this same
     * list, and a search clears it before page 1 of the new keyword arrives.
     */
    private List<json_zhixinganjiancha.DataBean.ListBean> listbeanDataBeans = new LinkedList<>();
    private RecyclerView recyclerView;
    /**
     * The adapter attached to recyclerView; getdata replaces it, and getanjian compares against it
     * to ignore answers meant for an earlier adapter.
     */
    BaseQuickAdapter<json_zhixinganjiancha.DataBean.ListBean, BaseViewHolder> listAdapter;
    private ImageView search;
    private EditText edit_query;
    /**
     * Text of the last search; stays null until a search or a bottom scroll sets it.
     */
    private String searchKeyword;
    private NestedScrollView laolaiscro;
    /**
     * Next free slot in person_id1. getdata resets it so ids line up with positions again.
     */
    int personIdCount = 0;
    /**
     * Record ids indexed by list position, 10000 slots, held in a static field; a slot never
     * filled reads 0, which the tap handler treats as nothing to open.
     */
    public static int[] person_id1 = new int[10000];
    int wuPersonIdCount = 0;
    /**
     * Page last requested: 1 after a search, raised by each bottom scroll, lowered again when a
     * request fails.
     */
    private int currentPage = 1;
    private int listsize;
    /**
     * page_count from the last accepted answer; it stays 0 until one arrives, so a bottom scroll
     * before then sees page 2 > 0 and ends loading.
     */
    int panduanyeshu =0;
    /**
     * Empty-state view, made visible when the server reports zero rows or a code other than 1.
     */
    private LinearLayout ss;

    /**
     * Total row count from the last accepted answer; it caps how many ids are written to
     * person_id1.
     */
    private int count;
    /**
     * Position of the row tapped last, kept in a static field.
     */
    public static int reitem1;
    public static String yuming;
    /**
     * Returns the layout id for the base class to use as content; the status bar flag is only set
     * on API 23 and above, where it exists.
     */
    @Override
    public int addContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//状态栏图标改为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return R.layout.activity_zhixinganjiancha;
    }

    @Override
    public void initValue() {
        // The stored session token goes into MainActivity.session, which every request here sends
        // as the token field.
        MainActivity.session = CommonUtil.getSettingNote(Activity_Zhixinganjiancha.this, "Cookietests", "Cookietest");
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The RecyclerView never scrolls vertically itself, so only the enclosing NestedScrollView
        // scrolls, which the bottom check in initView relies on.
        recyclerView.setLayoutManager(new GridLayoutManager(Activity_Zhixinganjiancha.this, 1) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 20, true));
        // First load: page 1 with no keyword.
        getdata("");
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a search; returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage = 1;
                    searchKeyword = edit_query.getText().toString();
                    if (searchKeyword==null){
                        searchKeyword="";
                    }
                    if (listbeanDataBeans == null) {
                        getdata(searchKeyword);
                    } else {
                        // Old rows are removed and the view refreshed before the request, so
                        // results of the new keyword are not appended to those of the previous
                        // one.
                        listbeanDataBeans.clear();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                            getdata(searchKeyword);
                        } else {
                            getdata(searchKeyword);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // The search icon runs the same reset and reload as the keyboard search key.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPage = 1;
                searchKeyword = edit_query.getText().toString();
                if (listbeanDataBeans == null) {
                    getdata(searchKeyword);
                } else {
                    listbeanDataBeans.clear();
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                        getdata(searchKeyword);
                    } else {
                        getdata(searchKeyword);
                    }
                }
            }
        });
    }

    /**
     * Looks up the views and installs the row-tap and scroll listeners.
     */
    @Override
    public void initView() {

        fanhui = findViewById(R.id.imageView);
        search = findViewById(R.id.search);
        edit_query = findViewById(R.id.edit_query);
        laolaiscro = findViewById(R.id.laolaiscro);
        ss = findViewById(R.id.ss);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes person_id1 directly; the two match because rows are appended in
                // the order their ids were recorded from slot 0.
                reitem1 = position;
                Activity_Anjianxq.anjianid = person_id1[position];
                // Zero means no id was recorded for this position, so no detail screen opens.
                if (Activity_Anjianxq.anjianid != 0) {
                    Intent intent = new Intent(Activity_Zhixinganjiancha.this, Activity_Anjianxq.class);
                    startActivity(intent);
                }
            }
        });
        laolaiscro.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // These three checks only log the scroll direction and the top position.
                if (scrollY > oldScrollY) {
                    Log.i("TAG111", "Scroll DOWN");
                }
                if (scrollY < oldScrollY) {
                    Log.i("TAG111", "Scroll UP");
                }
                if (scrollY == 0) {
                    Log.i("TAG111", "TOP SCROLL");
                }
                // Bottom is reached when scrollY equals the content height minus the viewport
                // height, e.g. 3000 - 1800 = 1200. It is not reached again while the list stays
                // disabled for the delayed load of the page before.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && recyclerView.isEnabled()) {
                    Log.i("TAG111", "BOTTOM SCROLL");
                    // The next page keeps the keyword of the search that loaded the list.
                    if (searchKeyword == null) {
                        searchKeyword = "";
                    }
                    // Disabling the list marks a load as pending; the delayed task re-enables it
                    // one second later.
                    recyclerView.setEnabled(false);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setEnabled(true);
                            currentPage++;
                            // Same as currentPage <= panduanyeshu. With page_count 3, bottom
                            // scrolls fetch pages 2 and 3, and the next one ends loading.
                            if (currentPage < panduanyeshu || currentPage == panduanyeshu) {
                                getanjian(DataUrl.data + DataUrl.zhixingancha, currentPage, 20, searchKeyword, MainActivity.session);
                            } else {
                                // Past the last page the adapter is told nothing more will load;
                                // currentPage stays advanced.
                                listAdapter.loadMoreEnd();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }
    /**
     * Starts the list over for keyword shuju: a fresh adapter over the shared listbeanDataBeans is
     * attached and page 1 requested. Since getanjian compares against listAdapter, a request still
     * in flight for the previous adapter is ignored when it returns.
     */
    private void getdata(String shuju) {
        // 列表重新开始，位置与id的对应关系从头记录
        personIdCount = 0;
        listAdapter = new zhixinganjiancha_adapter(R.layout.zhixinganjiancha_item, listbeanDataBeans, this);
        listAdapter.notifyDataSetChanged();
        listAdapter.openLoadAnimation(8);
        recyclerView.setAdapter(listAdapter);

        // Page 1, 20 rows, keyword shuju, session token.
        getanjian(DataUrl.data + DataUrl.zhixingancha, 1, 20, shuju, MainActivity.session);
        // Paging is driven by the scroll listener in initView; this load-more listener does
        // nothing.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });


    }
    /**
     * Sends page yeshu of yeshuliang rows with keyword query and token as a multipart POST. On
     * code 1 it appends the page, records ids, stores page_count and count and sets the adapter's
     * load-more state; other codes show the empty view and the server message.
     */
    private void getanjian(String url,int yeshu,int yeshuliang, String query,String token) {
        // The adapter current at call time is captured so both callbacks can tell whether a later
        // getdata has replaced it.
        final BaseQuickAdapter<json_zhixinganjiancha.DataBean.ListBean, BaseViewHolder> adapter = listAdapter;
        MainActivity.httpUtils.url(url)
                .multiPart()
                .params("page", String.valueOf(yeshu),
                        "pagesize",String.valueOf(yeshuliang),
                        "keyword",String.valueOf(query),
                        "token",String.valueOf(token)
                )
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String data = task.result();
                        // An answer for a list that a new search has since replaced is dropped.
                        if (adapter != listAdapter) {
                            return;
                        }
                        if (!TextUtils.isEmpty(data)) {
                            json_zhixinganjiancha json_anjian = new Gson().fromJson(data, json_zhixinganjiancha.class);
                            if (json_anjian.getCode()==1){

                                listbean = json_anjian.getData().getList();
                                count = json_anjian.getData().getCount();
                                panduanyeshu = json_anjian.getData().getPage_count();
                                listsize = listbean.size();
                                for (json_zhixinganjiancha.DataBean.ListBean listData : listbean){
                                    // Example: count 45 with pages of 20 fills slots 0–19, 20–39,
                                    // then 40–44; ids beyond count are not recorded.
                                    if (personIdCount < count) {
                                        person_id1[personIdCount] = listData.getId();
                                        personIdCount++;
                                    }
                                }
                                // Appending keeps each row's position equal to the slot its id was
                                // written to.
                                listbeanDataBeans.addAll(listbean);

                                listAdapter.notifyDataSetChanged();
                                // A single-page result ends load-more at once; otherwise the
                                // adapter is readied for another page.
                                if (panduanyeshu == 1) {
                                    listAdapter.loadMoreEnd();
                                } else {
                                    listAdapter.loadMoreComplete();
                                }
                                if (count==0){
                                    ss.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Any code other than 1 shows the empty view and the server's msg
                                // as a long toast.
                                ss.setVisibility(View.VISIBLE);
                                Toast.makeText(Activity_Zhixinganjiancha.this, json_anjian.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }else{
                            // An empty body is treated as the end of the data.
                            listAdapter.loadMoreEnd();
                        }
                    }

                    // On failure of a current request the shown rows stay, the adapter's load
                    // state is completed and a toast reports it.
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        if (adapter != listAdapter) {
                            return;
                        }
                        // The page is stepped back, so the next bottom hit asks for it again.
                        currentPage--;
                        listAdapter.loadMoreComplete();
                        Toast.makeText(Activity_Zhixinganjiancha.this, "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                });
    }
}

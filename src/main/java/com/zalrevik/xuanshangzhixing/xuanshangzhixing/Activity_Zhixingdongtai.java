/*
 * Shows a paged list of items from the DongtaiList endpoint and opens Activity_Zhixingdongtaixq
 * for the tapped row. initValue uses views found in initView, so initView runs first; initValue
 * reads the saved session token, fixes the list to one non-scrolling column and calls getdata
 * once, which attaches a dongtai_adapter and requests page 1. Reaching the bottom of the
 * NestedScrollView requests the next page through getzhixing after a one-second pause. Each
 * accepted page is appended to listbeanDataBeans, and its ids are stored by position in the static
 * person_id1 array, which the tap handler reads to set Activity_Zhixingdongtaixq.news_id.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter.dongtai_adapter;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_zhixingdongtai;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.LinkedList;
import java.util.List;

public class Activity_Zhixingdongtai extends BaseHomeActivity {


    /**
     * Rows of the latest accepted page; each answer overwrites it.
     */
    private List<json_zhixingdongtai.DataBean.ListBean> listbean;
    /**
     * Next free slot in person_id1. It is not reset here, and getdata runs once per instance.
     */
    int personIdCount = 0;
    /**
     * All rows loaded so far, in display order, shown by the adapter getdata builds.
     */
    private List<json_zhixingdongtai.DataBean.ListBean> listbeanDataBeans = new LinkedList<>();
    private RecyclerView recyclerView;
    /**
     * The adapter attached in getdata; load-more state changes go through it.
     */
    BaseQuickAdapter<json_zhixingdongtai.DataBean.ListBean, BaseViewHolder> listAdapter;
    /**
     * Ids by list position for this screen, a separate array from the one in
     * Activity_Zhixinganjiancha; an unfilled slot reads 0.
     */
    public static int[] person_id1 = new int[10000];
    private NestedScrollView laolaiscro;
    /**
     * Page last requested; raised by each bottom scroll and lowered when a request fails.
     */
    private int currentPage = 1;
    private int listsize;
    /**
     * page_count from the latest accepted answer, 0 until one arrives.
     */
    int panduanyeshu = 0;
    private ImageView imageView;
    /**
     * Empty-state view; initView shows it before any data, and answers with zero rows or an error
     * code show it again.
     */
    private LinearLayout ss;

    /**
     * Total row count from the latest answer; caps how many ids go into person_id1.
     */
    private int count;

    /**
     * Position of the row tapped last, kept in a static field.
     */
    public static int reitem1;

    /**
     * Returns the layout id for the base class; the status bar flag is only set on API 23 and
     * above.
     */
    @Override
    public int addContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//状态栏图标改为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return R.layout.activity_zhixingdongtai;
    }

    /**
     * Sets the back action, prepares the list and starts the first load, using views found in
     * initView.
     */
    @Override
    public void initValue() {

        // The stored token goes into MainActivity.session and is sent as the token field of each
        // request.
        MainActivity.session = CommonUtil.getSettingNote(Activity_Zhixingdongtai.this, "Cookietests", "Cookietest");

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The RecyclerView does not scroll itself, so the NestedScrollView scrolls the whole list
        // and its bottom check drives paging.
        recyclerView.setLayoutManager(new GridLayoutManager(Activity_Zhixingdongtai.this, 1) {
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
        // This list is loaded without any keyword.
        getdata("");
    }

    /**
     * Looks up the views and installs the row-tap and scroll listeners.
     */
    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        ss = findViewById(R.id.ss);
        ss.setVisibility(View.VISIBLE);
        imageView = findViewById(R.id.imageView);
        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);
        laolaiscro = findViewById(R.id.laolaiscro);
        //点击跳转详情界面
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes person_id1; rows are appended in the order their ids were
                // recorded, so the two line up.
                reitem1 = position;
                Activity_Zhixingdongtaixq.news_id = person_id1[position];

                // Zero means no id was recorded for this position, so nothing opens.
                if (Activity_Zhixingdongtaixq.news_id != 0) {
                    Intent intent = new Intent(Activity_Zhixingdongtai.this, Activity_Zhixingdongtaixq.class);
                    startActivity(intent);
                }
            }
        });
        //滑动监听，滑到底部加载更多，以实现分页
        laolaiscro.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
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
                // height, and not again while the list stays disabled for the delayed load of
                // the page before.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && recyclerView.isEnabled()) {
                    Log.i("TAG111", "BOTTOM SCROLL");
                    // Disabling the list marks a load as pending until the delayed task re-enables
                    // it after 1000 ms.
                    recyclerView.setEnabled(false);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setEnabled(true);
                            currentPage++;
                            // Same as currentPage <= panduanyeshu. Past the last page, loading
                            // ends.
                            if (currentPage < panduanyeshu || currentPage == panduanyeshu) {
                                getzhixing(DataUrl.data + DataUrl.DongtaiList, currentPage, 20, MainActivity.session);
                            } else {
                                // Past the last page no more loading is offered; currentPage stays
                                // advanced.
                                listAdapter.loadMoreEnd();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Attaches a dongtai_adapter over listbeanDataBeans and requests page 1 of 20 rows; the shuju
     * argument is not part of the request.
     */
    private void getdata(String shuju) {
        listAdapter = new dongtai_adapter(R.layout.zhixingdongtai_item, listbeanDataBeans, this);
        listAdapter.notifyDataSetChanged();
        listAdapter.openLoadAnimation(8);
        recyclerView.setAdapter(listAdapter);

        getzhixing(DataUrl.data + DataUrl.DongtaiList, 1, 20, MainActivity.session);
        // Paging comes from the scroll listener in initView; this load-more listener does nothing.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });
    }

    //动态列表
    private void getzhixing(String url, int yeshu, int yeshuliang, String session) {
        // Posts page, pagesize and token as multipart form data. On code 1 it appends the page,
        // records ids, stores page_count and count and sets the adapter's load-more state; other
        // codes show the empty view and the server message, and an empty body ends loading.
        MainActivity.httpUtils.url(url)
                .multiPart()
                .params("page", String.valueOf(yeshu),
                        "pagesize", String.valueOf(yeshuliang),
                        "token", String.valueOf(session)
                )
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String data = task.result();
                        if (!TextUtils.isEmpty(data)) {
                            // The body is parsed into json_zhixingdongtai with Gson.
                            json_zhixingdongtai json_dongtai = new Gson().fromJson(data, json_zhixingdongtai.class);
                            if (json_dongtai.getCode() == 1) {

                                listbean = json_dongtai.getData().getList();
                                count = json_dongtai.getData().getCount();
                                panduanyeshu = json_dongtai.getData().getPage_count();
                                listsize = listbean.size();
                                for (json_zhixingdongtai.DataBean.ListBean listData : listbean) {
                                    // Example: count 30 with pages of 20 fills slots 0–19, then
                                    // 20–29; further ids are not recorded.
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
                                // adapter is readied for the next page.
                                if (panduanyeshu == 1) {
                                    listAdapter.loadMoreEnd();
                                } else {
                                    listAdapter.loadMoreComplete();
                                }
                                // Zero total rows keeps the empty-state view visible.
                                if (count == 0) {
                                    ss.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Any code other than 1 shows the empty view and the server's msg
                                // as a long toast.
                                ss.setVisibility(View.VISIBLE);
                                Toast.makeText(Activity_Zhixingdongtai.this, json_dongtai.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // An empty body is treated as the end of the data.
                            listAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        // A failure keeps the list's current rows and steps the page back, so the
                        // next bottom hit asks for it again.
                        Log.v("错误", String.valueOf(e));
                        currentPage--;
                        // Completing the load state leaves the adapter ready for a later load.
                        listAdapter.loadMoreComplete();
                        Toast.makeText(Activity_Zhixingdongtai.this, "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                });
    }
}

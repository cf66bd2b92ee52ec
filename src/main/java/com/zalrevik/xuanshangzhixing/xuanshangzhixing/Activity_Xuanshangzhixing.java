/*
 * Shows three server totals and one of two paged server lists in a single RecyclerView inside a
 * NestedScrollView, with type choosing the list: 0 uses listbeanDataBeans, listAdapter and
 * currentPage, and 1 uses the matching wu-prefixed fields. Tab taps, the keyboard search action
 * and the search button clear the active row buffer and call getdata or getdata1. Those methods
 * install a fresh adapter and request page 1 of 20 rows. Reaching the bottom of the scroll view
 * requests the next page after a one-second pause. Each answer appends its rows, copies their ids
 * into a static array in row order for item taps, and is dropped once a newer adapter has replaced
 * the one it was made for.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter.home_adapter;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter.home_adapter1;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_beizhixingwulist;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_homelist;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_tongji;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_xuanshangtongji;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.LinkedList;
import java.util.List;

public class Activity_Xuanshangzhixing extends BaseHomeActivity {

    /**
     * Outer scroller. Its bottom edge, not the RecyclerView, triggers paging, because vertical
     * scrolling is turned off on the list's layout manager.
     */
    private NestedScrollView laolaiscro;
    private ImageView fanhui,search;
    private TextView xuanshang,zongjine,anjian,beizhixingren,beizhixingcai;
    private List<json_xuanshangtongji.DataBean> tongjibean;
    private RecyclerView recyclerView;
    int type=0;//0是被执行人，1是被执行财产
    //被执行人
    private List<json_homelist.DataBean.ListBean> listbean;
    /**
     * Row buffer for list 0. Every adapter made by getdata wraps this same instance, and callers
     * clear it before each reload so rows start again at index 0.
     */
    private List<json_homelist.DataBean.ListBean> listbeanDataBeans=new LinkedList<>();
    /**
     * Replaced on each getdata call. gehome compares against it to tell current answers from stale
     * ones.
     */
    BaseQuickAdapter<json_homelist.DataBean.ListBean, BaseViewHolder> listAdapter;
    private int listsize;//list的数量
    private EditText edit_query;
    /**
     * Total row count the server reports for list 0. It caps how many ids are stored in
     * person_id1.
     */
    private int count;
    /**
     * Keyword of the last reload of either list, shared by both lists. The scroll handler sends it
     * with every further page. A tab switch reloads with an empty keyword and stores that, so
     * later pages ignore any text still in the search box.
     */
    private String searchKeyword;
    private LinearLayout ss;
    //定义一个数组添加id
    public static int[]  person_id1 = new int[10000];
    /**
     * Next free slot in person_id1. getdata resets it to 0.
     */
    int  personIdCount = 0;
    /**
     * Last page requested for list 0. The scroll handler raises it before a request, and a failed
     * request lowers it again.
     */
    private int currentPage = 1;//默认第一页
    int panduanyeshu=0;//判断页数是否满了
    /**
     * Position of the last tapped row, whichever list is shown.
     */
    public static int reitem1;
    public static String yuming;
    private String keywords;

    //被执行人钱
    private List<json_beizhixingwulist.DataBean.ListBean> wulistbean;
    private List<json_beizhixingwulist.DataBean.ListBean> wulistbeanDataBeans=new LinkedList<>();
    BaseQuickAdapter<json_beizhixingwulist.DataBean.ListBean, BaseViewHolder> wuListAdapter;
    private int wucount;
    private int wulistsize;
    /**
     * Counterpart of person_id1 for list 1, filled by gehome1 in row order.
     */
    public static int[]  wuperson_id1 = new int[10000];
    int  wuPersonIdCount = 0;
    int wuIndex = 0;
    private int wuCurrentPage = 1;
    int wupanduanyeshu=0;//判断页数是否满了
    public static int wureitem1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the layout resource for this screen. On API 23 and later it also asks for dark
     * status bar icons, which suit a light status bar background.
     */
    @Override
    public int addContentView() {     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
        return R.layout.activity_xuanshangzhixing;
    }

    /**
     * Wires the listeners and loads the totals and page 1 of list 0. It dereferences the views
     * that initView looks up, so initView must have run first.
     */
    @Override
    public void initValue() {
        // The back icon closes the screen.
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Selects list 0. It highlights this tab (white text on line3), dims the other (blue text
        // on line4) and reloads with an empty keyword.
        beizhixingren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beizhixingren.setBackgroundResource(R.drawable.line3);
                beizhixingren.setTextColor(Color.parseColor("#FFFFFF"));
                beizhixingcai.setBackgroundResource(R.drawable.line4);
                beizhixingcai.setTextColor(Color.parseColor("#008DFF"));
                type=0;
                // Clears the old rows and refreshes the current adapter before getdata swaps in a
                // new one. Without this, the new results would be appended after the old ones.
                if (listbeanDataBeans!=null){
                    listbeanDataBeans.clear();
                    if (listAdapter!=null){
                        listAdapter.notifyDataSetChanged();
                        getdata(""); ;
                    }else {getdata(""); }

                }else {getdata("");}
            }
        });
        // Mirror of the handler above for list 1, reloading through getdata1.
        beizhixingcai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beizhixingcai.setBackgroundResource(R.drawable.line3);
                beizhixingcai.setTextColor(Color.parseColor("#FFFFFF"));
                beizhixingren.setBackgroundResource(R.drawable.line4);
                beizhixingren.setTextColor(Color.parseColor("#008DFF"));
                type=1;
                if (wulistbeanDataBeans!=null){
                    wulistbeanDataBeans.clear();
                    if (wuListAdapter!=null){
                        wuListAdapter.notifyDataSetChanged();
                        getdata1(""); ;
                    }else {getdata1(""); }
                }else {getdata1("");}
            }
        });
        // Totals are fetched once here and are the same for both tabs.
        gettongji(DataUrl.data+"/api/app/tj_info");
        // A single-column grid with vertical scrolling turned off, so the NestedScrollView does
        // the scrolling that the bottom check below relies on.
        recyclerView.setLayoutManager(new GridLayoutManager(this,1){
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }
            @Override
            public boolean canScrollVertically() {
                return false;//禁止竖向滑动
            }

        });
        // One span to match the layout manager, with spacing 20 and edges included.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1,20,true));
        // Initial load of list 0 with no keyword, since type starts at 0.
        getdata("");
        // The keyboard search action reloads the active list from page 1 with the typed text and
        // consumes the event. Other editor actions return false and are not handled here.
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    currentPage = 1;
                    //执行方法以及清空数据
                    if (type==0){
                        searchKeyword=edit_query.getText().toString();
                        if (searchKeyword==null){
                            searchKeyword="";
                        }
                        if (listbeanDataBeans!=null){
                            listbeanDataBeans.clear();
                            if (listAdapter!=null){
                                listAdapter.notifyDataSetChanged();
                                getdata(searchKeyword); ;
                            }else {getdata(searchKeyword); }
                        }else {getdata(searchKeyword); }

                    }else if (type==1){
                        searchKeyword=edit_query.getText().toString();
                        if (searchKeyword==null){
                            searchKeyword="";
                        }
                        if (wulistbeanDataBeans!=null){
                            wulistbeanDataBeans.clear();
                            if (wuListAdapter!=null){
                                wuListAdapter.notifyDataSetChanged();
                                getdata1(searchKeyword); ;
                            }else {getdata1(searchKeyword); }
                        }else {getdata1(searchKeyword);}
                    }
                    return true;
                }
                return false;
            }
        });
        // The search icon does the same reload as the keyboard search action above.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPage = 1;
                if (type==0){
                    searchKeyword=edit_query.getText().toString();
                    if (searchKeyword==null){
                        searchKeyword="";
                    }
                    if (listbeanDataBeans!=null){
                        listbeanDataBeans.clear();
                        if (listAdapter!=null){
                            listAdapter.notifyDataSetChanged();
                            getdata(searchKeyword); ;
                        }else {getdata(searchKeyword); }
                    }else {getdata(searchKeyword); }

                }else if (type==1){
                    searchKeyword=edit_query.getText().toString();
                    if (searchKeyword==null){
                        searchKeyword="";
                    }
                    if (wulistbeanDataBeans!=null){
                        wulistbeanDataBeans.clear();
                        if (wuListAdapter!=null){
                            wuListAdapter.notifyDataSetChanged();
                            getdata1(searchKeyword); ;
                        }else {getdata1(searchKeyword); }
                    }else {getdata1(searchKeyword);}
                }
            }
        });
        laolaiscro.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The direction and top checks only log. Paging is decided by the bottom check
                // below.
                if (scrollY > oldScrollY) {
                    Log.i("TAG111", "Scroll DOWN");
                }
                if (scrollY < oldScrollY) {
                    Log.i("TAG111", "Scroll UP");
                }

                if (scrollY == 0) {
                    Log.i("TAG111", "TOP SCROLL");
                }
                // Fires only at the exact largest scroll offset: child height minus viewport
                // height. With content 2400 px tall in an 1800 px viewport, that is scrollY 600.
                // It does not fire again while the list stays disabled for the delayed load of
                // the page before. The next page keeps the keyword that loaded the list.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && recyclerView.isEnabled()) {
                    Log.i("TAG111", "BOTTOM SCROLL");
                    //上拉加载更多
                    if (type==0){
                        if (searchKeyword==null){
                            searchKeyword="";
                        }
                        recyclerView.setEnabled(false);
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setEnabled(true);
                                currentPage++;
                                // Same as currentPage > panduanyeshu. currentPage is raised before
                                // the check, so with page_count 3 the scroll handler fetches pages
                                // 2 and 3, and on the next bottom reach (4 > 3) it only ends
                                // loading.
                                if (currentPage >= panduanyeshu && currentPage != panduanyeshu) {
                                    // Tells the adapter no pages remain. currentPage stays above
                                    // the page total, so every later bottom hit ends here until a
                                    // reload resets it to 1.
                                    listAdapter.loadMoreEnd();
                                } else {
                                    // Requests the next page with the keyword that loaded the list,
                                    // 20 rows per page.
                                    gehome(DataUrl.data + DataUrl.shouye,  currentPage, 20,searchKeyword, MainActivity.session);
                                }
                            }
                        }, 1000);
                    }else if (type==1){
                        if (searchKeyword==null){
                            searchKeyword="";
                        }
                        recyclerView.setEnabled(false);
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setEnabled(true);
                                wuCurrentPage++;
                                // Same end rule as list 0: with page_count 2, wuCurrentPage 2 is
                                // fetched and 3 ends loading.
                                if (wuCurrentPage >= wupanduanyeshu && wuCurrentPage != wupanduanyeshu) {
                                    wuListAdapter.loadMoreEnd();
                                } else {
                                    // Property list counterpart of the page request above, using
                                    // wuCurrentPage and wupanduanyeshu.
                                    gehome1(DataUrl.data + DataUrl.bzxwlist, wuCurrentPage, 20,searchKeyword, MainActivity.session);
                                }
                            }
                        }, 1000);
                    }


                }
            }
        });
    }
    //被执行人人
    private void getdata(String keyword) {
        // Reloads list 0 from page 1. Callers clear listbeanDataBeans first, and resetting
        // personIdCount then keeps person_id1[i] matched to row i, since both start again at 0.
        personIdCount = 0;
        currentPage = 1;
        // Stored for the scroll handler, which requests later pages with it.
        this.searchKeyword = keyword;
        // A new adapter on every call, so gehome can drop answers to requests made for the
        // previous one.
        listAdapter = new home_adapter(R.layout.home_reitem, listbeanDataBeans,this);
        listAdapter.notifyDataSetChanged();
        listAdapter.openLoadAnimation(8);
        recyclerView.setAdapter(listAdapter);
        gehome(DataUrl.data + DataUrl.shouye,  1, 20, keyword, MainActivity.session);
        // The load-more listener does nothing. Pages after the first are requested only by the
        // scroll handler in initValue.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });
    }
    //被执行人钱
    private void getdata1(String keyword) {
        // Same pattern as getdata for the property list: new adapter over wulistbeanDataBeans,
        // page 1, 20 rows.
        wuPersonIdCount = 0;
        wuCurrentPage = 1;
        // Overwrites the keyword shared with list 0, so the last reload of either list decides
        // what later pages of both send.
        this.searchKeyword = keyword;
        wuListAdapter = new home_adapter1(R.layout.home_reitem1, wulistbeanDataBeans,this);
        wuListAdapter.notifyDataSetChanged();
        wuListAdapter.openLoadAnimation(8);
        recyclerView.setAdapter(wuListAdapter);
        gehome1(DataUrl.data + DataUrl.bzxwlist, 1, 20,keyword, MainActivity.session);
        // Empty here too, because list 1 also pages through the scroll handler.
        wuListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });
    }
    /**
     * Looks up the views used by initValue and the request callbacks, and shows the ss view from
     * the start.
     */
    @Override
    public void initView() {
        fanhui=findViewById(R.id.imageView);
        search=findViewById(R.id.search);
        //统计
        xuanshang=findViewById(R.id.xuanshang);
        zongjine=findViewById(R.id.zongjine);
        anjian=findViewById(R.id.anjian);
        beizhixingren=findViewById(R.id.beizhixingren);
        beizhixingcai=findViewById(R.id.beizhixingcai);
        //中部recyclerView
        laolaiscro=findViewById(R.id.laolaiscro);
        edit_query=findViewById(R.id.edit_query);
        ss=findViewById(R.id.ss);
        ss.setVisibility(View.VISIBLE);

        recyclerView=findViewById(R.id.recyclerView);

        // A row tap saves its position in reitem1 and copies the row's id into a static field of
        // the detail screen for the active tab. This handler starts no screen itself, and the
        // child-click callback is empty.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                reitem1 = position;
                if (type==0){
                    // Valid because gehome stores ids in the same order it appends rows, from slot
                    // 0 after each reload. With rows A, B and C loaded, a tap at position 1 passes
                    // B's id.
                    Activiyu_Beizhixingrenxq.xqid = person_id1[position];

                }else if (type==1){
                    Activity_Beizhixingwuxq.wuxqid = wuperson_id1[position];

                }

            }
        });
    }

    //统计
    private void gettongji(String url){
        // GET request through the shared MainActivity.httpUtils. The answer fills the three total
        // views.
        MainActivity.httpUtils
                .url(url)
                .get(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        // An empty body, a code other than 1, or a failure leaves the three views
                        // as they were.
                        if (!TextUtils.isEmpty(result)) {
                            json_tongji tongji=new Gson().fromJson(result,json_tongji.class);
                            if (tongji.getCode()==1){
                                xuanshang.setText(tongji.getData().getTotal_money());
                                zongjine.setText(tongji.getData().getReward_money());
                                anjian.setText(tongji.getData().getTotalcase());
                            }
                            }
                    }
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                    }
                });
}

    //被执行人list
    private void gehome(String url,int page, int pageSize,String keyword,String token){
        // Posts a multipart request for one page of list 0. keyword and token pass through
        // String.valueOf, so a null is sent as the text "null". The adapter current at call time
        // is captured here to recognise stale answers.
        final BaseQuickAdapter<json_homelist.DataBean.ListBean, BaseViewHolder> adapter = listAdapter;
        MainActivity.httpUtils
                .url(url)
                .multiPart()
                .params("page", String.valueOf(page),
                        "pagesize", String.valueOf(pageSize),
                        "keyword", String.valueOf(keyword),
                        "uid", String.valueOf(MainActivity.userid),
                        "token", String.valueOf(token))
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        // An answer for a list that a search or tab switch has since reloaded is
                        // dropped.
                        if (adapter!=listAdapter){
                            return;
                        }
                        if (!TextUtils.isEmpty(result)) {
                            json_homelist home=new Gson().fromJson(result,json_homelist.class);

                            if (home.getCode()==1){
                                // Rows of this page only. The full list is listbeanDataBeans.
                                listbean=home.getData().getList();
                                count=home.getData().getCount();

                                panduanyeshu=(count%10==0?count/10:count/10+1);
                                // The server's page_count sets the paging limit. With page_count
                                // 3, the scroll handler stops requesting once currentPage reaches
                                // 4.
                                panduanyeshu=home.getData().getPage_count();
                                listsize=listbean.size();
                                for (json_homelist.DataBean.ListBean data : listbean) {
                                    //定义一个数组，将id添加
                                    if (personIdCount < count) {
                                        person_id1[personIdCount] = data.getId();
                                        personIdCount++;
                                    }

                                }
                                // Appends after earlier pages, so rows stay in request order and
                                // row i still matches person_id1[i].
                                listbeanDataBeans.addAll(listbean);
                                listAdapter.notifyDataSetChanged();
                                // With one page there is nothing more to load. Otherwise the
                                // adapter's current load is only marked done.
                                if (panduanyeshu==1){
                                    listAdapter.loadMoreEnd();
                                }else {
                                    listAdapter.loadMoreComplete();
                                }
                                // No matches, so the ss view is shown.
                                if (count==0){
                                    ss.setVisibility(View.VISIBLE);
                                }

                            }else {
                                // The server answered with a code other than 1. The ss view and
                                // the server's message are shown, and rows already in the list
                                // stay.
                                ss.setVisibility(View.VISIBLE);
                                Toast.makeText(Activity_Xuanshangzhixing.this,home.getMsg(),Toast.LENGTH_LONG).show();
                            }
                        }else {
                            // An empty body ends loading more for this adapter and leaves the rows
                            // unchanged.
                            listAdapter.loadMoreEnd();
                        }

                    }
                    // On failure the list keeps what it had, and the page steps back so the next
                    // bottom hit asks for it again.
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        // Logged even for stale answers. The check after it skips the rest.
                        Log.v("错误",String.valueOf(e));
                        if (adapter!=listAdapter){
                            return;
                        }
                        currentPage--;
                        // Clears the adapter's loading state after the failed request.
                        listAdapter.loadMoreComplete();
                        Toast.makeText(Activity_Xuanshangzhixing.this,"数据加载失败",Toast.LENGTH_LONG).show();
                    }
                });
    }
    //这个是被执行人钱
    private void gehome1(String url,int page, int pageSize,String keyword,String token){
        // Same request and answer handling as gehome, but for list 1 with its own counters, buffer
        // and adapter. Ids go into wuperson_id1.
        final BaseQuickAdapter<json_beizhixingwulist.DataBean.ListBean, BaseViewHolder> adapter = wuListAdapter;
        MainActivity.httpUtils
                .url(url)
                .multiPart()
                .params("page", String.valueOf(page),
                        "pagesize", String.valueOf(pageSize),
                        "keyword", String.valueOf(keyword),
                        "uid", String.valueOf(MainActivity.userid),
                        "token", String.valueOf(token))
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        if (adapter!=wuListAdapter){
                            return;
                        }
                        if (!TextUtils.isEmpty(result)) {
                            json_beizhixingwulist wulist =new Gson().fromJson(result,json_beizhixingwulist.class);
                            if (wulist.getCode()==1){
                                wulistbean=wulist.getData().getList();
                                wucount=wulist.getData().getCount();

                                wupanduanyeshu=(wucount%10==0?wucount/10:wucount/10+1);
                                // As for list 0, the server's page_count sets the limit the scroll
                                // handler checks wuCurrentPage against.
                                wupanduanyeshu=wulist.getData().getPage_count();
                                wulistsize=wulistbean.size();
                                for (json_beizhixingwulist.DataBean.ListBean data : wulistbean) {
                                    //定义一个数组，将id添加
                                    if (wuPersonIdCount < wucount) {
                                        wuperson_id1[wuPersonIdCount] = data.getId();
                                        wuPersonIdCount++;
                                    }

                                }
                                // Appended in request order, which keeps wuperson_id1[i] matched
                                // to row i.
                                wulistbeanDataBeans.addAll(wulistbean);
                                wuListAdapter.notifyDataSetChanged();
                                if (wupanduanyeshu==1){
                                    wuListAdapter.loadMoreEnd();
                                }else {
                                    wuListAdapter.loadMoreComplete();
                                }
                                if (wucount==0){
                                    ss.setVisibility(View.VISIBLE);
                                }

                            }else {
                                // A code other than 1 shows the ss view and the server's message,
                                // and the existing rows are kept.
                                ss.setVisibility(View.VISIBLE);
                                Toast.makeText(Activity_Xuanshangzhixing.this,wulist.getMsg(),Toast.LENGTH_LONG).show();
                            }
                        }else {
                            // An empty body ends loading more for list 1 and leaves its rows
                            // unchanged.
                            wuListAdapter.loadMoreEnd();
                        }

                    }
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        Log.v("错误",String.valueOf(e));
                        if (adapter!=wuListAdapter){
                            return;
                        }
                        // wuCurrentPage goes back one. If page 3 fails, the next bottom hit raises
                        // it to 3 again and repeats that request.
                        wuCurrentPage--;
                        wuListAdapter.loadMoreComplete();
                        Toast.makeText(Activity_Xuanshangzhixing.this,"数据加载失败",Toast.LENGTH_LONG).show();
                    }
                });
    }
}

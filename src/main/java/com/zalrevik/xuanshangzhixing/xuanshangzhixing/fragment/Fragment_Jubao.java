/*
 * Shows a header of three totals and a searchable, paged list that switches between two server
 * result sets. initView shows a spinner, binds views and records row taps. initValue reads the
 * stored session, wires the two tab buttons, the search box, the search icon and the scroll
 * listener, then loads the totals and page 1 of list 0. getdata and getdata1 reset their counters,
 * bind a fresh adapter over a long-lived backing list and post page 1; gehome and gehome1 append
 * each page and store row ids in static arrays indexed by adapter position, which the tap handler
 * reads. Later pages are fetched when the outer scroll view reaches its bottom, and the shared
 * DataUrl.isGetData2 flag decides whether a fragment transition reloads the list.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Beizhixingwuxq;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activiyu_Beizhixingrenxq;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.MainActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter.home_adapter;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter.home_adapter1;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseFragment;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_beizhixingwulist;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_homelist;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_tongji;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.ZProgressHUD;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.LinkedList;
import java.util.List;

/**
 * Screen with three totals from the stats endpoint and one list that shows either of two paged
 * result sets. Field type picks the set: 0 uses getdata, gehome and listbeanDataBeans, 1 uses
 * getdata1, gehome1 and wulistbeanDataBeans. Both sets share the same RecyclerView, search box and
 * bottom-of-scroll paging.
 */
public class Fragment_Jubao extends BaseFragment {

    /**
     * Holds one of the three totals that gettongji fills, together with zongjine and anjian.
     */
    private TextView xuanshang;
    private TextView zongjine;
    private TextView anjian;
    /**
     * Panel made visible in initView, and again when a list response has no rows or a code other
     * than 1.
     */
    private LinearLayout ss;
    private ImageView search;
    /**
     * Spinner shown in initView; gehome dismisses it once list 0 gets a non-empty response or
     * fails.
     */
    ZProgressHUD progressHUD;
    private TextView beizhixingren;
    private TextView beizhixingcai;
    /**
     * Selected tab, 0 or 1. The tap handler, both search handlers, bottom-scroll paging and
     * onCreateAnimation all branch on it.
     */
    int type =0;
    private EditText edit_query;
    /**
     * Text last read from edit_query and shared by both lists; each search and each bottom-scroll
     * page request reads the box again.
     */
    private String searchKeyword;
    private NestedScrollView laolaiscro;
    private RecyclerView recyclerView;
    /**
     * Rows of the most recent list 0 page; gehome appends them to listbeanDataBeans.
     */
    private List<json_homelist.DataBean.ListBean> listbean;
    private int listsize;
    private List<json_tongji.DataBean> tongjibean;
    private int count;
    /**
     * Row id for each adapter position of list 0, filled by gehome from index 0 after each getdata
     * reset; wuperson_id1 plays the same role for list 1.
     */
    public static int[] person_id1 = new int[10000];
    public static int[] wuperson_id1= new int[10000];
    /**
     * Position of the last tapped row, set for either tab.
     */
    public static int reitem1;
    BaseQuickAdapter<json_homelist.DataBean.ListBean, BaseViewHolder> listAdapter;
    /**
     * Backing list for list 0, created once. Each getdata builds a new adapter over this same list
     * and gehome appends to it, so callers clear it before reloading page 1.
     */
    private List<json_homelist.DataBean.ListBean> listbeanDataBeans = new LinkedList<>();
    private String keywords;
    /**
     * Next free slot in person_id1, which is also how many list 0 rows have ids; getdata sets it
     * back to 0.
     */
    int personIdCount=0;
    int wuPersonIdCount =0;
    /**
     * Last list 0 page asked for by bottom scrolling; getdata sets it back to 1.
     */
    private int currentPage=1;
    /**
     * Last page number of list 0, taken from page_count in gehome. It starts at 0, so a bottom hit
     * before the first response moves currentPage to 2, which is past 0, and ends loading.
     */
    int panduanyeshu =0;
    private List<json_beizhixingwulist.DataBean.ListBean> wulistbean;
    private int wucount;
    BaseQuickAdapter<json_beizhixingwulist.DataBean.ListBean, BaseViewHolder> wuListAdapter;
    /**
     * Backing list for list 1, with the same rules as listbeanDataBeans but filled by gehome1.
     */
    private List<json_beizhixingwulist.DataBean.ListBean> wulistbeanDataBeans= new LinkedList<>();
    int wut =0;
    /**
     * Page counter and last page for list 1, the counterparts of currentPage and panduanyeshu.
     */
    private int wuCurrentPage=1;
    int wupanduanyeshu =0;
    private int wulistsize;
    public static int wureitem1;
    private ImageView fanhui;
    @Override
    public int getLayoutResID() {
        return R.layout.fragment_jubao;
    }
    public static String yuming;
    @Override
    public void initView() {
        // The spinner goes up before any request; only gehome's callbacks take it down.
        progressHUD = ZProgressHUD.getInstance(getActivity());
        progressHUD.setSpinnerType(2);
        progressHUD.show();
        search = (ImageView) findViewById(R.id.search);
        xuanshang = (TextView) findViewById(R.id.xuanshang);
        zongjine = (TextView) findViewById(R.id.zongjine);
        anjian = (TextView) findViewById(R.id.anjian);
        beizhixingren = (TextView) findViewById(R.id.beizhixingren);
        beizhixingcai = (TextView) findViewById(R.id.beizhixingcai);
        edit_query = (EditText) findViewById(R.id.edit_query);
        laolaiscro = (NestedScrollView) findViewById(R.id.laolaiscro);
        ss = (LinearLayout) findViewById(R.id.ss);
        ss.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Row taps index the current tab's id array by adapter position. This works because gehome
        // and gehome1 write ids in the same order rows are appended, starting at 0 after every
        // reset.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                reitem1 = position;
                if(type ==0){
                    // Writes the tapped row's id into the static field of the detail screen for
                    // the current tab; no activity is started here.
                    Activiyu_Beizhixingrenxq.xqid = person_id1[position];
                }else if(type ==1){
                    Activity_Beizhixingwuxq.wuxqid = wuperson_id1[position];
                }

            }
        });
    }
    @Override
    public void initValue() {
        // The session is read before any list request because gehome and gehome1 send it as the
        // token field; the first getdata call below depends on this order.
        MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests","Cookietest");

        // Marks tab 0 as selected, sets type 0, clears list 0 and reloads page 1 with an empty
        // keyword. Every branch ends in getdata(""); the null and adapter checks only decide
        // whether to clear and notify first. Text left in the search box is not sent now, but
        // later bottom-scroll pages read it.
        beizhixingren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beizhixingren.setBackgroundResource(R.drawable.line3);
                beizhixingren.setTextColor(Color.parseColor("#FFFFFF"));
                beizhixingcai.setBackgroundResource(R.drawable.line4);
                beizhixingcai.setTextColor(Color.parseColor("#008DFF"));
                type =0;
                if(listbeanDataBeans !=null){
                    listbeanDataBeans.clear();
                    if(listAdapter !=null){
                        listAdapter.notifyDataSetChanged();
                        getdata("");
                    }else{
                        getdata("");
                    }
                }else{
                    getdata("");
                }
            }
        });
        // Mirror of the tab 0 handler for list 1: marks this tab as selected, sets type 1, clears
        // wulistbeanDataBeans and calls getdata1("").
        beizhixingcai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beizhixingcai.setBackgroundResource(R.drawable.line3);
                beizhixingcai.setTextColor(Color.parseColor("#FFFFFF"));
                beizhixingren.setBackgroundResource(R.drawable.line4);
                beizhixingren.setTextColor(Color.parseColor("#008DFF"));
                type = 1;
                if(wulistbeanDataBeans !=null){
                    wulistbeanDataBeans.clear();
                    if(wuListAdapter !=null){
                        wuListAdapter.notifyDataSetChanged();
                        getdata1("");
                    }else{
                        getdata1("");
                    }
                }else{
                    getdata1("");
                }
            }
        });
        // The totals are loaded once here and do not depend on the selected tab.
        gettongji(DataUrl.data + "/api/app/tj_info");
        // single-column list that does not scroll by itself; the outer NestedScrollView scrolls
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1) {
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
        // type starts at 0, so list 0 is what the screen first shows.
        getdata("");
        // The keyboard search action repeats the search icon's steps. currentPage is set to 1 even
        // for type 1; getdata1 resets wuCurrentPage itself.
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    currentPage =1;
                    if(type ==0){
                        searchKeyword = edit_query.getText().toString();
                        if(searchKeyword ==null){
                            searchKeyword = "";
                        }
                        if(listbeanDataBeans !=null){
                            listbeanDataBeans.clear();
                            if(listAdapter !=null){
                                listAdapter.notifyDataSetChanged();
                                getdata(searchKeyword);
                            }else{
                                getdata(searchKeyword);
                            }
                        }else{
                            getdata(searchKeyword);
                        }
                    }else if(type ==1){
                        searchKeyword = edit_query.getText().toString();
                        if(searchKeyword ==null){
                            searchKeyword = "";
                        }
                        if(wulistbeanDataBeans !=null){
                            wulistbeanDataBeans.clear();
                            if(wuListAdapter !=null){
                                wuListAdapter.notifyDataSetChanged();
                                getdata1(searchKeyword);
                            }else{
                                getdata1(searchKeyword);
                            }
                        }else{
                            getdata1(searchKeyword);
                        }
                    }

                    // true consumes the search action; any other action returns false and the
                    // editor handles it.
                    return true;
                }
                return false;
            }
        });
        // Reloads page 1 of the current tab's list with the box's text: clears the backing list,
        // notifies the old adapter if one exists, then calls getdata or getdata1.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPage =1;
                if(type ==0){
                    searchKeyword = edit_query.getText().toString();
                    if(searchKeyword ==null){
                        searchKeyword = "";
                    }
                    if(listbeanDataBeans !=null){
                        listbeanDataBeans.clear();
                        if(listAdapter !=null){
                            listAdapter.notifyDataSetChanged();
                            getdata(searchKeyword);
                        }else{
                            getdata(searchKeyword);
                        }
                    }else{
                        getdata(searchKeyword);
                    }
                }else if(type ==1){
                    searchKeyword = edit_query.getText().toString();
                    if(searchKeyword ==null){
                        searchKeyword = "";
                    }
                    if(wulistbeanDataBeans !=null){
                        wulistbeanDataBeans.clear();
                        if(wuListAdapter !=null){
                            wuListAdapter.notifyDataSetChanged();
                            getdata1(searchKeyword);
                        }else{
                            getdata1(searchKeyword);
                        }
                    }else{
                        getdata1(searchKeyword);
                    }
                }
            }
        });
        // Only the bottom-of-scroll branch does work; the other three branches only log.
        laolaiscro.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // 向下滑动
                if (scrollY > oldScrollY) {
                    Log.i("TAG111", "Scroll DOWN");
                }

                // 向上滑动
                if (scrollY < oldScrollY) {
                    Log.i("TAG111", "Scroll UP");
                }

                // 滑动至最顶部
                if (scrollY == 0) {
                    Log.i("TAG111", "TOP SCROLL");
                }

                // 滑动至最底部
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    Log.i("TAG111", "BOTTOM SCROLL");


                    if (type == 0) {
                        searchKeyword = edit_query.getText().toString();
                        if (searchKeyword == null) {
                            searchKeyword = "";
                        }
                        recyclerView.setEnabled(false);
                        // The delayed task reads and advances the counter when it runs, so two
                        // bottom hits within the 1000 ms delay each move to a further page.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The counter is advanced before the bound check, so after the
                                // last page it stays one past panduanyeshu. Later bottom scrolls
                                // keep incrementing it until a reload of page 1 resets it to 1.
                                currentPage++;
                                // For page_count 3, the first two bottom hits fetch pages 2 and 3,
                                // and the third raises currentPage to 4 and calls loadMoreEnd.
                                if (currentPage < panduanyeshu || currentPage == panduanyeshu) {
                                    gehome(DataUrl.data + DataUrl.shouye, currentPage, 20, searchKeyword, MainActivity.session);
                                } else {
                                    listAdapter.loadMoreEnd();
                                }
                            }
                        }, 1000);
                    } else if (type == 1) {
                        searchKeyword = edit_query.getText().toString();
                        if (searchKeyword == null) {
                            searchKeyword = "";
                        }
                        recyclerView.setEnabled(false);
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Same counter behaviour as list 0: wuCurrentPage is advanced
                                // before it is checked against wupanduanyeshu, and only getdata1
                                // sets it back to 1.
                                wuCurrentPage++;
                                if (wuCurrentPage < wupanduanyeshu || wuCurrentPage == wupanduanyeshu) {
                                    gehome1(DataUrl.data + DataUrl.bzxwlist, wuCurrentPage, 20, searchKeyword, MainActivity.session);
                                } else {
                                    wuListAdapter.loadMoreEnd();
                                }
                            }
                        }, 1000);
                    }
                }


            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clearing the shared flag makes the next entering transition in onCreateAnimation reload
        // the list.
        DataUrl.isGetData2 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks data as loaded again when the fragment comes back.
        if (!DataUrl.isGetData2)
        {
            DataUrl.isGetData2 = true;
        }
    }
    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {
        // Runs on every fragment transition. Entering while the flag is false clears the list of
        // the selected tab (type), resets to page 1 and reloads it. Any other case clears the flag.
        if (enter && !DataUrl.isGetData2) {
            DataUrl.isGetData2 = true;
            // For tab 1 the list is cleared without notifying the old adapter, because getdata1
            // binds a new adapter at once and sets wuCurrentPage to 1.
            if(type ==1){
                wulistbeanDataBeans.clear();
                getdata1("");
            }else if(listbeanDataBeans !=null){
                listbeanDataBeans.clear();
                if(listAdapter !=null){
                    listAdapter.notifyDataSetChanged();
                    currentPage =1;
                    getdata("");
                }else{
                    currentPage =1;
                    getdata("");
                }
            }else{
                currentPage =1;
                getdata("");
            }

        } else {
            DataUrl.isGetData2 = false;
        }
        // The library's default animation is returned unchanged; the method is overridden only for
        // the reload above.
        return super.onCreateAnimation(transit, enter, nextAnim);
    }


    //获取首页的数据

    private void getdata(final String keyword) {
        // The counters are reset before any row arrives, so ids for page 1 start again at index 0.
        // The new adapter is bound before the request because gehome's callback calls
        // notifyDataSetChanged and loadMore methods on listAdapter. Binding it replaces whatever
        // adapter the RecyclerView held, which is how switching tabs swaps the visible list.
        personIdCount = 0;
        currentPage = 1;
        listAdapter = new home_adapter(R.layout.home_reitem, listbeanDataBeans,getActivity());
        listAdapter.notifyDataSetChanged();
        listAdapter.openLoadAnimation(8);
        recyclerView.setAdapter(listAdapter);
        gehome(DataUrl.data + DataUrl.shouye, 1, 20, keyword, MainActivity.session);
        // The load-more callback is empty; paging is driven by the scroll listener in initValue.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }

        });
    }
    private void getdata1(final String keyword) {
        // Counterpart of getdata for list 1: resets wuPersonIdCount and wuCurrentPage, binds a
        // home_adapter1 over wulistbeanDataBeans, then posts page 1 to the bzxwlist endpoint.
        wuPersonIdCount = 0;
        wuCurrentPage = 1;
        wuListAdapter = new home_adapter1(R.layout.home_reitem1, wulistbeanDataBeans,getActivity());
        wuListAdapter.notifyDataSetChanged();
        wuListAdapter.openLoadAnimation(8);
        recyclerView.setAdapter(wuListAdapter);
        gehome1(DataUrl.data + DataUrl.bzxwlist, 1, 20, keyword, MainActivity.session);
        wuListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }

        });
    }

    private void gettongji(String url) {
        // GET with no parameters. With code 1 the three header texts are set; with an empty body,
        // another code or a failure, the texts keep what they showed before.
        MainActivity.httpUtils.url(url).get(
                new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            json_tongji json_tongji1 = gson.fromJson(result, json_tongji.class);
                            if (json_tongji1.getCode() == 1) {
                                xuanshang.setText(json_tongji1.getData().getTotal_money());//发布赏金总额
                                zongjine.setText(json_tongji1.getData().getReward_money());//已赏金额
                                anjian.setText(json_tongji1.getData().getTotalcase());//已完成案件
                            }
                        }
                    }
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException exception) {
                    }
                });
    }

    private void gehome(String url,int page,int pagesize,String keyword,String token) {
        // Multipart POST with page, pagesize, keyword, uid from MainActivity.userid, type 1 and
        // the session token. String.valueOf passes strings through, so a null keyword would be
        // sent as the text "null".
        MainActivity.httpUtils.url(url).multiPart().
                params(new String[]{"page", String.valueOf(page),
                        "pagesize", String.valueOf(pagesize),
                        "keyword", String.valueOf(keyword),
                        "uid", String.valueOf(MainActivity.userid),
                        "type",String.valueOf(1),
                        "token",String.valueOf(token)}).
                post(
                        new HttpUtils.Listener() {
                            @Override
                            public void onSucceed(HttpUtils.Task task) {
                                String result = task.result();

                                if (!TextUtils.isEmpty(result)) {
                                    Gson gson = new Gson();
                                    json_homelist json_homelist1 = gson.fromJson(result, json_homelist.class);
                                    // Code 1 is the success case; for any other code the server's
                                    // msg is shown in a toast.
                                    if (json_homelist1.getCode() == 1) {
                                        listbean = json_homelist1.getData().getList();
                                        count = json_homelist1.getData().getCount();
                                        panduanyeshu = count % 10 == 0 ? count / 10 : count / 10 + 1;
                                        // Bottom scrolling stops once currentPage passes this
                                        // value, which comes from the server's page_count and
                                        // replaces the count-based value from the line above; for
                                        // count 45 that line gives 5.
                                        panduanyeshu = json_homelist1.getData().getPage_count();
                                        listsize = listbean.size();//确定了当前recyclerview里面现有个item
                                        // Ids go in at the running index personIdCount, which keeps
                                        // counting across pages, so index matches the row's adapter
                                        // position. For example, after two 20-row pages, rows 0 to
                                        // 39 have ids. Only rows below count receive a slot.
                                        for(json_homelist.DataBean.ListBean listBeans: listbean){
                                            if(personIdCount<count){
                                                person_id1[personIdCount]=listBeans.getId();
                                                personIdCount++;
                                            }
                                        }
                                        // Rows are appended after their ids are stored, so the ids
                                        // line up with adapter positions.
                                        listbeanDataBeans.addAll(listbean);
                                        listAdapter.notifyDataSetChanged();
                                        // When there is only one page, loadMoreEnd tells the
                                        // adapter no more data will come; otherwise
                                        // loadMoreComplete leaves loading open.
                                        if(panduanyeshu ==1){
                                            listAdapter.loadMoreEnd();
                                        }else{
                                            listAdapter.loadMoreComplete();
                                        }
                                        if(count ==0){
                                            ss.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        ss.setVisibility(View.VISIBLE);
                                        Toast.makeText(getActivity(), json_homelist1.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                    // The spinner shown in initView is dismissed here, once any
                                    // non-empty response to a list 0 request arrives, or on a
                                    // failure. An empty body leaves it showing.
                                    if (progressHUD != null) {
                                        progressHUD.dismiss();
                                    }
                                }else{
                                    // An empty body ends loading on the adapter but leaves the
                                    // spinner showing.
                                    listAdapter.loadMoreEnd();
                                }
                            }

                            @Override
                            public void onFailed(HttpUtils.Task task, HttpUtils.HttpException exception) {
                                // The page that failed is asked for again on the next bottom hit.
                                Log.v("错误",String.valueOf(exception));
                                if (progressHUD != null) {
                                    progressHUD.dismiss();
                                }
                                if(page >1){
                                    currentPage = page -1;
                                }
                                listAdapter.loadMoreComplete();
                                Toast.makeText(mView.getContext(), "数据加载失败", Toast.LENGTH_LONG).show();
                            }
                        });
    }
    private void gehome1(String url,int page,int pagesize,String keyword,String token) {
        // Same request as gehome, with the fields in a different order, sent to the bzxwlist
        // endpoint and parsed as json_beizhixingwulist. This callback does not touch progressHUD.
        MainActivity.httpUtils.url(url).multiPart().
                params(new String[]{"page", String.valueOf(page),
                        "pagesize", String.valueOf(pagesize),
                        "keyword", String.valueOf(keyword),
                        "type",String.valueOf(1),
                        "uid", String.valueOf(MainActivity.userid),
                        "token",String.valueOf(token)}).
                post(
                        new HttpUtils.Listener() {
                            @Override
                            public void onSucceed(HttpUtils.Task task) {
                                String result = task.result();
                                if (!TextUtils.isEmpty(result)) {
                                    Gson gson = new Gson();
                                    json_beizhixingwulist json_beizhixingwulist1 = gson.fromJson(result, json_beizhixingwulist.class);
                                    if (json_beizhixingwulist1.getCode() == 1) {
                                        wulistbean = json_beizhixingwulist1.getData().getList();
                                        wucount = json_beizhixingwulist1.getData().getCount();
                                        wupanduanyeshu = wucount % 10 == 0 ? wucount / 10 : wucount / 10 + 1;
                                        // As in gehome, the server's page_count sets the last page
                                        // for bottom scrolling.
                                        wupanduanyeshu = json_beizhixingwulist1.getData().getPage_count();
                                        wulistsize = wulistbean.size();//确定了当前recyclerview里面现有个item
                                        // Runs the same position-to-id mapping as list 0, using
                                        // counter wuPersonIdCount and wuperson_id1, capped at
                                        // wucount.
                                        for(json_beizhixingwulist.DataBean.ListBean listBeans: wulistbean){
                                            if(wuPersonIdCount<wucount){
                                                wuperson_id1[wuPersonIdCount]=listBeans.getId();
                                                wuPersonIdCount++;
                                            }
                                        }
                                        // Rows are appended after their ids are stored in
                                        // wuperson_id1, keeping positions and ids in step.
                                        wulistbeanDataBeans.addAll(wulistbean);
                                        wuListAdapter.notifyDataSetChanged();
                                        // Only one page ends loading at once; otherwise loading
                                        // stays open for bottom scrolling.
                                        if(wupanduanyeshu ==1){
                                            wuListAdapter.loadMoreEnd();
                                        }else{
                                            wuListAdapter.loadMoreComplete();
                                        }
                                        if(wucount ==0){
                                            ss.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        ss.setVisibility(View.VISIBLE);
                                        Toast.makeText(getActivity(), json_beizhixingwulist1.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    wuListAdapter.loadMoreEnd();
                                }
                            }

                            @Override
                            public void onFailed(HttpUtils.Task task, HttpUtils.HttpException exception) {
                                Log.v("错误",String.valueOf(exception));
                                // Rolls wuCurrentPage back one step so the next bottom hit asks
                                // for the failed page again; a failed page 1 leaves the counter at
                                // 1.
                                if(page >1){
                                    wuCurrentPage = page -1;
                                }
                                wuListAdapter.loadMoreComplete();
                                Toast.makeText(mView.getContext(), "数据加载失败", Toast.LENGTH_LONG).show();
                            }
                        });
    }

}

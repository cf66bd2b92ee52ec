/*
 * Shows a paged, searchable list of entries fetched from the server with the stored session,
 * inside an outer scroll view whose scrolling drives paging. initView finds the views, shows the
 * spinner and installs the scroll listener. initValue then loads the session, wires back and
 * search, and calls getdata for page 1. getdata puts a new adapter over the one shared list, and
 * getlaolai posts a page request whose answer is appended only if that adapter is still current.
 * currentPage and panduanyeshu, the server's page count, decide whether a bottom scroll fetches
 * another page or ends loading.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter.laolai_adapter;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_laolai;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.ZProgressHUD;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.LinkedList;
import java.util.List;

public class Activity_Laolai extends BaseHomeActivity {
    ZProgressHUD progressHUD;
    BaseQuickAdapter<json_laolai.DataBean.ListBean, BaseViewHolder> listAdapter;
    /**
     * getdata resets personIdCount to 0, and each stored id advances it. panduanyeshu starts at 0
     * and takes page_count from each successful answer, so a bottom scroll before the first page
     * arrives makes currentPage 2, which exceeds 0 and only ends loading.
     */
    int personIdCount = 0,panduanyeshu=0;//失踪老人数量
    private ImageView imageView;
    static public int reitem1;
    /**
     * Static, so it is shared beyond this screen. Slots past personIdCount keep ids from earlier,
     * longer loads, because nothing clears the array.
     */
    static public int [] person_id1=new int[10000];
    private RecyclerView recyclerView;
    private List<json_laolai.DataBean.ListBean> listbean;
    private int listsize,count;
    /**
     * The one backing list that every adapter built by getdata shares. Searches clear it and
     * successful answers append to it.
     */
    private List<json_laolai.DataBean.ListBean> listbeanDataBeans = new LinkedList<>();
    private int itemnum;
    private EditText edit_query;
    private ImageView search;
    private String searchKeyword;
    /**
     * The page last requested by the scroll listener. Both search actions set it back to 1 because
     * getdata always asks for page 1.
     */
    private int currentPage=1;
    private NestedScrollView laolaiscro;
    private LinearLayout ss;
    private boolean isUp=false;
    @Override
    public int addContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体颜色
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return R.layout.activity_laolai;
    }

    @Override
    public void initValue() {
        // Reads the cookie JSON that Activity_Login's code request saved under this key, and puts
        // it in the shared session sent as the token with every list request. initView must
        // already have run, since the listeners below use the views it finds.
        MainActivity.session= CommonUtil.getSettingNote(Activity_Laolai.this,"Cookietests","Cookietest");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One column with vertical scrolling turned off, so the outer NestedScrollView does the
        // scrolling and its listener triggers paging.
        recyclerView.setLayoutManager(new GridLayoutManager(this,1){
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1,20,true));
        // Initial load with an empty keyword. searchKeyword stays null until a search, so the
        // scroll listener turns it into an empty string before paging.
        getdata("");
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
                // Only the keyboard's search key starts a search and is consumed with true. Other
                // actions return false, so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    currentPage=1;
                    searchKeyword = edit_query.getText().toString();
                    if(searchKeyword==null){
                        searchKeyword="";
                    }
                    // Clearing the shared list and notifying the old adapter empties the rows at
                    // once. Every branch then ends in getdata, which builds the new adapter and
                    // asks for page 1.
                    if(listbeanDataBeans!=null){
                        listbeanDataBeans.clear();
                        if(listAdapter!=null){
                            listAdapter.notifyDataSetChanged();
                            getdata(searchKeyword);
                        }else {
                            getdata(searchKeyword);
                        }
                    }else {
                        getdata(searchKeyword);
                    }
                    return true;
                }
                return false;
            }
        });
        // Same reset as the keyboard search: page back to 1, list cleared, then a fresh page-1
        // request for the typed text.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage=1;
                searchKeyword = edit_query.getText().toString();
                if(listbeanDataBeans!=null){
                    listbeanDataBeans.clear();//清空list数据
                    if(listAdapter!=null){
                        listAdapter.notifyDataSetChanged();//清空适配器数据
                        getdata(searchKeyword);
                    }else {
                        getdata(searchKeyword);
                    }
                }else {
                    getdata(searchKeyword);
                }
            }
        });
    }

    @Override
    public void initView() {
        progressHUD=ZProgressHUD.getInstance(this);
        progressHUD.setSpinnerType(2);
        progressHUD.show();
        ss=findViewById(R.id.ss);
        ss.setVisibility(View.VISIBLE);
        imageView=findViewById(R.id.imageView);
        edit_query=findViewById(R.id.edit_query);
        search=findViewById(R.id.search);
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        laolaiscro=findViewById(R.id.laolaiscro);
        // Direction and top are only logged. Only the bottom check changes state.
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
                // This is the bottom of the outer scroll view. Content height minus visible height
                // is the largest possible scrollY, e.g. 3000 - 1800 = 1200. Reaching it loads the
                // next page with the keyword of the search that loaded the list; it is not reached
                // again while the list stays disabled for the delayed load of the page before.
                if (scrollY == ( v.getChildAt( 0 ).getMeasuredHeight() - v.getMeasuredHeight()) && recyclerView.isEnabled()){
                    Log.i("TAG111", "BOTTOM SCROLL");
                    if(searchKeyword==null){
                        searchKeyword="";
                    }
                    recyclerView.setEnabled( false);
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setEnabled(true);
                            // The page is advanced before the check. For example, with page_count
                            // 3, currentPage 2 becomes 3 and is fetched, and the next bottom hit
                            // makes it 4, which ends loading instead.
                            currentPage++;
                            if (currentPage < panduanyeshu || currentPage == panduanyeshu) {
                                getlaolai(DataUrl.data+DataUrl.laolailist,currentPage,10,searchKeyword,MainActivity.session);//加载数据
                            }else{
                                listAdapter.loadMoreEnd();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }
    /**
     * Resets the id counter, builds a new adapter over the shared list so that getlaolai ignores
     * answers for older adapters, and requests page 1 with the given keyword and current session.
     * It leaves currentPage to its callers. The load-more listener is empty, so further pages come
     * only from the scroll listener.
     */
    private void getdata(String keyword){
        personIdCount = 0;
        String session= MainActivity.session;
        listAdapter = new laolai_adapter(
                R.layout.home_laolaiitem,listbeanDataBeans,this);
        listAdapter.notifyDataSetChanged();
        listAdapter.openLoadAnimation(8);
        recyclerView.setAdapter( listAdapter);
        getlaolai(DataUrl.data+DataUrl.laolailist,1,10,keyword,session);
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {


            }
        });
    }
    /**
     * Posts one multipart page request with type fixed at 1 and the session as token. adapter
     * captures the adapter that is current at call time, so the callbacks can tell whether a later
     * getdata has replaced it.
     */
    private void getlaolai(String url,int page,int pagesize,String keywords,String token){
        final BaseQuickAdapter<json_laolai.DataBean.ListBean, BaseViewHolder> adapter = listAdapter;
        MainActivity.httpUtils.url(url).
                multiPart().
                params("page",String.valueOf(page),"pagesize",String.valueOf(pagesize),"type",String.valueOf(1),"keyword",String.valueOf(keywords),"token",String.valueOf(token)).
                post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String s=task.result();
                        // An answer for a list that a new search has since replaced is dropped.
                        if (adapter!=listAdapter){
                            return;
                        }
                        if (!TextUtils.isEmpty(s))
                        {
                            Gson gson=new Gson();
                            json_laolai data=gson.fromJson(s,json_laolai.class);
                            int stat=data.getCode();
                            // Code 1 marks success. Any other code shows the server's msg and
                            // leaves the list as it is.
                            if(stat==1){
                                listbean=data.getData().getList();
                                count=data.getData().getCount();
                                panduanyeshu=data.getData().getPage_count();
                                listsize=listbean.size();
                                // person_id1 receives dead ids in arrival order, with personIdCount
                                // carrying on across pages (getdata starts it again at 0). Once
                                // personIdCount reaches the server's count, no more ids are stored.
                                // The array holds at most 10000.
                                for (json_laolai.DataBean.ListBean list : listbean){//过滤规定提供的老人数量敞口
                                    if(personIdCount<count){
                                        person_id1[personIdCount]=list.getDead_id();
                                        personIdCount++;
                                    }
                                }
                                // Pages are appended, so page 2 follows page 1 in the list until a
                                // search clears it.
                                listbeanDataBeans.addAll(listbean);
                                listAdapter.notifyDataSetChanged();
                                // A single-page result ends load-more at once. Otherwise the
                                // adapter is told this page is done and more may follow.
                                if(panduanyeshu==1){
                                    listAdapter.loadMoreEnd();
                                }else {
                                    listAdapter.loadMoreComplete();
                                }
                                if(count==0){
                                    ss.setVisibility(View.VISIBLE);
                                }
                            }else {
                                ss.setVisibility(View.VISIBLE);
                                Toast.makeText(Activity_Laolai.this,data.getMsg(),Toast.LENGTH_LONG).show();
                            }
                            // The spinner shown in initView is dismissed when a non-empty body
                            // arrives or the request fails.
                            if(progressHUD!=null){
                                progressHUD.dismiss();
                            }
                        }else {
                            // An empty body is taken as no more data.
                            listAdapter.loadMoreEnd();
                        }
                    }
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        Log.v("错误",String.valueOf(e));
                        // The spinner is hidden before the staleness check, so even a failure of a
                        // replaced request dismisses it.
                        if(progressHUD!=null){
                            progressHUD.dismiss();
                        }
                        if (adapter!=listAdapter){
                            return;
                        }
                        // The page is stepped back, so the next bottom hit asks for it again.
                        currentPage--;
                        listAdapter.loadMoreComplete();
                        Toast.makeText(Activity_Laolai.this,"数据加载失败",Toast.LENGTH_LONG).show();
                    }
                });
    }
}

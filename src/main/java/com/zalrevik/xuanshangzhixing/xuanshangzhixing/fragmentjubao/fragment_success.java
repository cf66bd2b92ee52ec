/*
 * Shows a paged list of report entries requested with status 1. More pages load when the outer
 * NestedScrollView reaches its bottom. lazyLoad waits, clears listbeanDataBeans and calls getdata,
 * which installs a new adapter over that list and requests page 1 through gehome. Each later page
 * comes from the scroll listener, which raises currentPage and calls gehome again. The success
 * callback appends rows and fills the parallel arrays person_id, typeinttype and jubaocid, which
 * the item click listener reads by position to set static fields on other classes.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.fragmentjubao;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Beizhixingwuxq;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Jubaoxq;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activiyu_Beizhixingrenxq;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.MainActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter.home_quanadapter;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeFragment;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_myjubao;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.ZProgressHUD;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class fragment_success extends BaseHomeFragment {
    private RecyclerView recyclerView;
    /**
     * Replaced by getdata on every lazy load; the scroll listener and both HTTP callbacks use
     * whichever instance is current at that moment.
     */
    BaseQuickAdapter<json_myjubao.DataBean.ListBean, BaseViewHolder> listAdapter;
    /**
     * Holds only the most recent page from the server, while listbeanDataBeans keeps the running
     * total across pages.
     */
    private List<json_myjubao.DataBean.ListBean> listbean;
    /**
     * Backing list handed to every adapter getdata builds; responses append to it and lazyLoad
     * clears it before reloading from page 1.
     */
    private List<json_myjubao.DataBean.ListBean> listbeanDataBeans = new LinkedList<>();
    /**
     * Made visible in initView, and again when count is 0 or the server returns a code other than
     * 1; nothing in this class hides it.
     */
    private LinearLayout ss;
    /**
     * Next free index into the three parallel arrays; getdata resets it to 0, so a reload
     * overwrites them from the start.
     */
    int personIdCount = 0;
    private NestedScrollView laolaiscro;
    /**
     * Indexed by list position and filled through personIdCount in the order items arrive. Only the
     * first count positions are ever written.
     */
    private int[] person_id = new int[10000];
    private int currentPage = 1;
    /**
     * Total pages from the last response's page_count, and 0 before any response, so a bottom hit
     * before then ends load-more: currentPage becomes 2, which is not at most 0.
     */
    int panduanyeshu = 0;
    /**
     * Total item count from the last response, also used as the length of typeinttype and as the
     * bound on how many positions the arrays record.
     */
    private int count;
    private int listsize;
    /**
     * Created on the first successful response with length count, and after that only grown, never
     * shrunk.
     */
    private int[] typeinttype;
    /**
     * Parallel to person_id, holding each entry's cid at the same position.
     */
    private int[] jubaocid=new int[10000];
    public static int reitem;
    ZProgressHUD progressHUD;
    @Override
    public void initValue() {
        // Shown here and dismissed in gehome's callbacks once a response or a failure arrives.
        progressHUD= ZProgressHUD.getInstance(getActivity());
        progressHUD.setSpinnerType(2);
        progressHUD.show();
        // Read into the shared static session, which every gehome call sends as the token
        // parameter.
        MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");
        //布局样式
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            // Vertical scrolling is left to the enclosing NestedScrollView, which is why paging
            // watches that view's scroll position and not the RecyclerView's.
            @Override
            public boolean canScrollVertically() {
                //解决滑动冲突、
                return false;
            }
        });
        // One column, spacing 20, with spacing applied at the edges as well.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 20, true));


    }

    @Override
    public int getLayoutResID() {
        return R.layout.my_jubaoquanbu;
    }

    @Override
    public void initView() {
        //初始化控件
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        ss = (LinearLayout) findViewById(R.id.ss);
        ss.setVisibility(View.VISIBLE);
        //item的点击事件
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the arrays directly, which works because rows are appended to
                // the list in the same order the arrays are filled. Type 1 and type 2 each send
                // the id to a different class; any other type sets neither.
                if (typeinttype[position] == 1) {
                    Activiyu_Beizhixingrenxq.xqid = person_id[position];
                } else if (typeinttype[position] == 2) {
                    Activity_Beizhixingwuxq.wuxqid = person_id[position];
                }
                // These two static fields are written for every type, including types that matched
                // neither branch above.
                home_quanadapter.jubaotype= typeinttype[position];
                Activity_Jubaoxq.jubaocids=jubaocid[position];
            }
        });


        laolaiscro = (NestedScrollView) findViewById(R.id.laolaiscro);
        laolaiscro.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    Log.i("TAG111", "Scroll DOWN");
                }

                if (scrollY < oldScrollY) {
                    Log.i("TAG111", "Scroll UP");
                }

                if (scrollY == 0) {
                    Log.i("TAG111", "TOP SCROLL");
                }

                // True only at the exact bottom. For example, with a child 3000 tall in a view
                // 1200 tall, it holds at scrollY 1800.
                if (scrollY == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) {
                    Log.i("TAG111", "BOTTOM SCROLL");
                    recyclerView.setEnabled(false);
                    // The runnable runs on the main thread after 1000 ms, so currentPage is only
                    // changed on that thread.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // currentPage grows on every bottom hit. With page_count 3, the hits
                            // request pages 2 and 3. The third hit makes it 4 and only ends
                            // load-more.
                            currentPage += 1;
                            if (currentPage < panduanyeshu || currentPage == panduanyeshu) {
                                gehome(DataUrl.data + DataUrl.myjubaourl, currentPage, 20,1, MainActivity.session);
                            } else {
                                listAdapter.loadMoreEnd();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        //在得到数据之前只加载一次 实现懒加载
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    // Pauses 1.5 s off the main thread; onPostExecute then runs on the main
                    // thread.
                    Thread.sleep(1500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // doInBackground always returns true, so in this code every run reaches the reload
                // branch.
                if (aBoolean) {
                    if (listbeanDataBeans != null) {
                        //清空旧数据
                        listbeanDataBeans.clear();
                        // All three branches reset currentPage to 1 and call getdata. The notify
                        // here first refreshes the old adapter with the emptied list before
                        // getdata replaces it.
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                            currentPage = 1;
                            getdata();
                        } else {
                            currentPage = 1;
                            getdata();
                        }
                    } else {
                        currentPage = 1;
                        getdata();
                    }
                } else {
                    Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Posts one page request, and the answer arrives on the callback. page is captured so that
     * onFailed can roll currentPage back.
     */
    private  void gehome(String url, int page, int pagesize,int status, String session) {
        // The request always sends status 1, and the status argument does not change it. The page
        // size comes from pagesize.
        MainActivity.httpUtils.url(url).multiPart()
                .params("page",String.valueOf(page) , "pagesize",String.valueOf(pagesize),
                        "status",String.valueOf(1),"token",String.valueOf(session))
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String s = task.result();
                        if (!TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            // A code of 1 means the data is used; any other code shows the
                            // server's msg as a toast.
                            json_myjubao json_all = gson.fromJson(s, json_myjubao.class);
                            if (json_all.getCode() == 1) {
                                //申请数
                                listbean= json_all.getData().getList();
                                //统共条数
                                count=json_all.getData().getCount();
                                //统共页数
                                panduanyeshu=count%10==0?(count/10):(count/10+1);
                                // This assignment comes last, so the value the scroll listener
                                // compares against is the server's page_count.
                                panduanyeshu=json_all.getData().getPage_count();
                                listsize=listbean.size();
                                //保留前几页已记录的类型
                                if (typeinttype == null) {
                                    typeinttype=new int[count];
                                } else if (typeinttype.length < count) {
                                    // copyOf keeps earlier entries and pads with zeros. Positions
                                    // not yet received therefore read as type 0 and match neither
                                    // branch of the click listener.
                                    typeinttype=Arrays.copyOf(typeinttype, count);
                                }
                                // The personIdCount<count check keeps writes inside typeinttype.
                                // For example, with count 45 and 20 items per page, successive
                                // pages fill indices 0–19, 20–39 and 40–44.
                                for ( json_myjubao.DataBean.ListBean listBean:listbean){
                                    if (personIdCount<count){
                                        person_id[personIdCount]=listBean.getId();
                                        typeinttype[personIdCount]=listBean.getType();
                                        jubaocid[personIdCount]=listBean.getCid();
                                        personIdCount++;
                                    }

                                }
                                // Rows are appended in the same order the loop wrote the arrays,
                                // so list position and array index refer to the same entry.
                                listbeanDataBeans.addAll(listbean);
                                //刷新
                                listAdapter.notifyDataSetChanged();
                                //加载完成
                                if ( panduanyeshu==1){
                                    listAdapter.loadMoreEnd();
                                }else {
                                    listAdapter.loadMoreComplete();
                                }
                                if ( count==0){
                                    ss.setVisibility(View.VISIBLE);
                                }

                            }else {
                                ss.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), json_all.getMsg(), Toast.LENGTH_LONG).show();
                            }
                            if (progressHUD!=null){
                                progressHUD.dismiss();
                            }
                        }else {
                            // An empty body is treated as the end of the list.
                            listAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        // The page that failed is asked for again on the next bottom hit.
                        Log.v("错误", e + "");
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        // For example, a failed page 3 sets currentPage to 2, so the next bottom
                        // hit raises it back to 3. A failed page 1 leaves currentPage as it is.
                        if (page > 1) {
                            currentPage = page - 1;
                        }
                        listAdapter.loadMoreComplete();
                        Toast.makeText(mView.getContext(), "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void getdata() {
        // Reset together with the cleared list, so the arrays are refilled from index 0.
        personIdCount = 0;
        //item样式
        listAdapter = new home_quanadapter(R.layout.home_reitemquanbu,
                listbeanDataBeans, getActivity());
        listAdapter.notifyDataSetChanged();
        //开启item加载动画
        listAdapter.openLoadAnimation(8);
        recyclerView.setAdapter(listAdapter);
        // The adapter is set before the request so that the response callback, which calls
        // listAdapter, finds it non-null.
        gehome(DataUrl.data + DataUrl.myjubaourl, 1, 20,1, MainActivity.session);
        // The load-more callback does nothing; further pages come only from the scroll listener.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }

        });
    }

}

/*
 * Shows a paged list of report entries requested with status 2, loading more pages when the outer
 * NestedScrollView is scrolled to its bottom. lazyLoad pauses, empties listbeanDataBeans, resets
 * currentPage and calls getdata, which sets a new adapter and asks gehome for page 1. Later pages
 * are requested by the scroll listener, which raises currentPage after a delay. gehome's success
 * callback appends each page to the shared list and records id, type and cid per position in
 * parallel arrays. The item click listener copies those values into static fields of other
 * classes.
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

public class fragment_wuxiao extends BaseHomeFragment {
    private RecyclerView recyclerView;
    /**
     * Built again by each getdata call; both HTTP callbacks and the scroll listener call whichever
     * instance is current.
     */
    BaseQuickAdapter<json_myjubao.DataBean.ListBean, BaseViewHolder> listAdapter;
    /**
     * Only the latest page returned by the server; the accumulated rows live in listbeanDataBeans.
     */
    private List<json_myjubao.DataBean.ListBean> listbean;
    /**
     * The list every adapter from getdata displays; each response appends to it and lazyLoad
     * empties it before a reload.
     */
    private List<json_myjubao.DataBean.ListBean> listbeanDataBeans = new LinkedList<>();
    /**
     * Shown in initView, and shown again on a count of 0 or a failing response code; never hidden
     * here.
     */
    private LinearLayout ss;
    /**
     * Index of the next slot in person_id, typeinttype and jubaocid; set back to 0 by getdata.
     */
    int personIdCount = 0;
    private NestedScrollView laolaiscro;
    /**
     * Indexed by list position and filled through personIdCount in arrival order. Only the first
     * count positions are written.
     */
    private int[] person_id = new int[10000];
    private int currentPage = 1;
    /**
     * The server's page_count from the latest response and 0 before the first one, so an early
     * bottom hit moves currentPage to 2 and ends load-more.
     */
    int panduanyeshu = 0;
    /**
     * Item total from the latest response; it sizes typeinttype and limits how many positions the
     * loop records.
     */
    private int count;
    private int listsize;
    /**
     * Allocated with length count on the first success, then only enlarged, so types from earlier
     * pages are kept.
     */
    private int[] typeinttype;
    /**
     * Holds each entry's cid at the same position as its id in person_id.
     */
    private int[] jubaocid=new int[10000];
    public static int reitem;
    ZProgressHUD progressHUD;
    @Override
    public void initValue() {
        // Stays on screen until a gehome callback dismisses it.
        progressHUD= ZProgressHUD.getInstance(getActivity());
        progressHUD.setSpinnerType(2);
        progressHUD.show();
        //布局样式
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            // Vertical scrolling is handed to the surrounding NestedScrollView, so paging is
            // driven by that view's scroll events.
            @Override
            public boolean canScrollVertically() {
                //解决滑动冲突、
                return false;
            }
        });
        // One column, spacing 20, with edge spacing included.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 20, true));


    }

    @Override
    public int getLayoutResID() {
        return R.layout.my_jubaoquanbu;
    }

    @Override
    public void initView() {
        // Loaded into the shared static session, which gehome sends as the token.
        MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");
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
                // position is used as an index into the arrays, matching because rows and array
                // entries are added in the same order. Types 1 and 2 route the id to different
                // classes, and other types route it to neither.
                if (typeinttype[position] == 1) {
                    Activiyu_Beizhixingrenxq.xqid = person_id[position];
                } else if (typeinttype[position] == 2) {
                    Activity_Beizhixingwuxq.wuxqid = person_id[position];
                }
                // Written for every tapped row, whatever its type.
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

                // Holds only at the exact bottom. For example, a child 2400 tall inside an
                // 800-tall view reaches it at scrollY 1600.
                if (scrollY == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) {
                    Log.i("TAG111", "BOTTOM SCROLL");
                    recyclerView.setEnabled(false);
                    // Runs on the main thread after 1000 ms, so currentPage is only modified on
                    // that thread.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // With page_count 3, two bottom hits request pages 2 and 3. A third
                            // hit makes currentPage 4, which only ends load-more.
                            currentPage += 1;
                            if (currentPage < panduanyeshu || currentPage == panduanyeshu) {
                                gehome(DataUrl.data + DataUrl.myjubaourl, currentPage, 20,2, MainActivity.session);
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
                    // Sleeps 1.5 s in the background. All branches of onPostExecute then reset
                    // currentPage to 1 and rebuild the adapter through getdata.
                    Thread.sleep(1500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // doInBackground always returns true, so the failure toast below is not reached
                // from this code.
                if (aBoolean) {
                    if (listbeanDataBeans != null) {
                        //清空旧数据
                        listbeanDataBeans.clear();
                        // Every branch ends with currentPage 1 and a call to getdata. The notify
                        // here lets the outgoing adapter show the emptied list first.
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
     * Sends one page request and handles the reply asynchronously. page is captured so onFailed
     * can undo the increment made by the scroll listener.
     */
    private  void gehome(String url, int page, int pagesize,int status, String session) {
        // The request always sends status 2, and the status argument does not change it.
        MainActivity.httpUtils.url(url).multiPart()
                .params("page",String.valueOf(page) , "pagesize",String.valueOf(pagesize),
                        "status",String.valueOf(2) ,"token",String.valueOf(session) )

                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String s = task.result();
                        if (!TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            json_myjubao json_all = gson.fromJson(s, json_myjubao.class);
                            // Only a code of 1 is used as data; any other code shows the server's
                            // msg.
                            if (json_all.getCode() == 1) {
                                //申请数
                                listbean= json_all.getData().getList();
                                //统共条数
                                count=json_all.getData().getCount();
                                //统共页数
                                panduanyeshu=count%10==0?(count/10):(count/10+1);
                                // Assigned last, so page_count is what the scroll listener
                                // compares currentPage against.
                                panduanyeshu=json_all.getData().getPage_count();
                                listsize=listbean.size();
                                //保留前几页已记录的类型
                                if (typeinttype == null) {
                                    typeinttype=new int[count];
                                } else if (typeinttype.length < count) {
                                    // copyOf preserves earlier entries and fills new slots with 0,
                                    // a type that matches neither branch of the click listener.
                                    typeinttype=Arrays.copyOf(typeinttype, count);
                                }
                                // The personIdCount<count check keeps writes within typeinttype,
                                // which is sized to count. For example, with count 25 and 20 per
                                // page, the pages fill 0–19, then 20–24.
                                for ( json_myjubao.DataBean.ListBean listBean:listbean){
                                    if (personIdCount<count){
                                        person_id[personIdCount]=listBean.getId();
                                        typeinttype[personIdCount]=listBean.getType();
                                        jubaocid[personIdCount]=listBean.getCid();
                                        personIdCount++;
                                    }

                                }
                                // Appended in the same order the arrays were written, keeping list
                                // positions aligned with array indices.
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
                            // An empty response body is handled as the end of the list.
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
                        // For example, if page 4 fails, currentPage goes back to 3, and the next
                        // bottom hit requests 4 again. A failed page 1 leaves currentPage
                        // unchanged.
                        if (page > 1) {
                            currentPage = page - 1;
                        }
                        listAdapter.loadMoreComplete();
                        Toast.makeText(mView.getContext(), "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void getdata() {
        // Cleared with the list, so the arrays are rewritten from index 0 on a reload.
        personIdCount = 0;
        //item样式
        listAdapter = new home_quanadapter(R.layout.home_reitemquanbu,
                listbeanDataBeans, getActivity());
        listAdapter.notifyDataSetChanged();
        //开启item加载动画
        listAdapter.openLoadAnimation(8);
        recyclerView.setAdapter(listAdapter);
        // The adapter exists before this request, so the response callback can call listAdapter
        // without finding it null.
        gehome(DataUrl.data + DataUrl.myjubaourl, 1, 20,2, MainActivity.session);
        // This callback is empty; paging relies entirely on the scroll listener.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }

        });
	}

}

/*
 * Shows a paged list of json_myjubao records inside a NestedScrollView, requested with status 3
 * and 10 items per page, and loads more pages when the user scrolls to the bottom. lazyLoad waits
 * one second, clears the shared list and calls getdata. getdata builds a home_quanadapter over
 * listbeanDataBeans and has gehome fetch page 1. Each successful response is appended to the list,
 * and the items' id, type and cid are copied into fixed 10000-slot parallel arrays at matching
 * positions; the tap handler reads these arrays to set static fields of Activity_Jubaoxq,
 * Activiyu_Beizhixingrenxq, Activity_Beizhixingwuxq and home_quanadapter. initView must run before
 * initValue, because initValue configures the RecyclerView that initView looks up.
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

import java.util.LinkedList;
import java.util.List;

public class fragment_quanbu extends BaseHomeFragment {
    /**
     * getdata() replaces this adapter each time, always over the same listbeanDataBeans. gehome
     * and the scroll callback call its load-more methods.
     */
    BaseQuickAdapter<json_myjubao.DataBean.ListBean, BaseViewHolder> listAdapter;
    ZProgressHUD progressHUD;
    private RecyclerView recyclerView;
    private int listsize;
    int personIdCount = 0;
    private NestedScrollView laolaiscro;
    private List<json_myjubao.DataBean.ListBean> listbean;
    /**
     * Backing list shared with the adapter. gehome appends to it and lazyLoad clears it. It is
     * never reassigned, so the adapter sees every change.
     */
    private List<json_myjubao.DataBean.ListBean> listbeanDataBeans = new LinkedList<>();
    /**
     * Parallel arrays indexed by list position. They hold at most 10000 entries, and they are
     * filled through personIdCount in the order items arrive.
     */
    private int[] person_id = new int[10000];
    private LinearLayout ss;
    /**
     * The last page requested. It starts at 1, the scroll callback raises it, and onFailed steps
     * it back.
     */
    private int currentPage = 1;
    /**
     * Total item count from the latest response. It caps how many array slots the loop in gehome
     * writes.
     */
    private int count;
    /**
     * Page count (page_count) from the latest response. It is 0 until the first response arrives.
     */
    int panduanyeshu = 0;
    private int[] typeinttype = new int[10000];

    public static int reitem;
    private int[] jubaocid = new int[10000];

    @Override
    public void initValue() {
        // Shows the loading HUD before any request. gehome dismisses it when a non-empty body
        // arrives or when the request fails.
        progressHUD = ZProgressHUD.getInstance(getActivity());
        progressHUD.setSpinnerType(2);
        progressHUD.show();//加载动画
        // Loads the stored session into MainActivity.session, which gehome sends as its token
        // parameter.
        MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");

        // One-column grid with vertical scrolling switched off, so the outer NestedScrollView
        // scrolls everything and its listener can detect the bottom.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                //将recyclerView创建的竖向滚动给禁止了
                return false;

            }
        });
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 20, true));//设置item间距
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        ss = (LinearLayout) findViewById(R.id.ss);
        ss.setVisibility(View.VISIBLE);
        // A tap starts no screen. It copies the tapped item's values into static fields, and
        // position indexes the arrays directly because gehome fills them in list order.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 sets xqid and type 2 sets wuxqid. Other types set neither, but jubaotype
                // and jubaocids are set on every tap.
                if (typeinttype[position] == 1) {
                    Activiyu_Beizhixingrenxq.xqid = person_id[position];//跳转ID
                } else if (typeinttype[position] == 2) {
                    Activity_Beizhixingwuxq.wuxqid = person_id[position];//跳转ID
                }
                home_quanadapter.jubaotype = typeinttype[position];
                Activity_Jubaoxq.jubaocids = jubaocid[position];
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        laolaiscro = (NestedScrollView) findViewById(R.id.laolaiscro);//滑到底部时加载下一页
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

                // True only at the end of the content. For example, a 2500 px child in an 1000 px
                // view reaches the bottom at scrollY 1500.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    Log.i("TAG111", "BOTTOM SCROLL");
                    recyclerView.setEnabled(false);
                    // Runs one second later on the main thread. Every bottom event schedules its
                    // own run, and each run raises currentPage once.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Incremented on every bottom hit, even past the end. The condition
                            // equals currentPage > panduanyeshu. With page_count 2, page 2 is
                            // fetched and the next hit calls loadMoreEnd.
                            currentPage = currentPage + 1;
                            if (currentPage >= panduanyeshu && currentPage != panduanyeshu) {
                                listAdapter.loadMoreEnd();
                            } else {
                                gehome(DataUrl.data+DataUrl.myjubaourl, currentPage, 10, 3, MainActivity.session);
                            }
                        }
                    }, 1000);

                }
            }


        });
    }

    @Override
    protected void lazyLoad() {
        // The background step only sleeps one second and returns true. onPostExecute then runs on
        // the main thread and restarts the list from page 1.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean b) {
                // Whichever branch is taken, currentPage returns to 1 and getdata() rebuilds the
                // adapter and fetches page 1 again.
                if (b) {
                    if (listbeanDataBeans != null) {
                        listbeanDataBeans.clear();//清空列表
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

    @Override
    public int getLayoutResID() {
        return R.layout.my_jubaoquanbu;
    }

    /**
     * 列表
     *
     * @param url
     * @param page
     * @param pagesize
     * @param status
     * @param token
     */
    private void gehome(String url, int page, int pagesize, int status, String token) {
        // Posts a multipart form with page, pagesize, status and token. The listener then updates
        // the list, the arrays and the load-more state from the result.
        MainActivity.httpUtils.url(url)
                .multiPart()
                .params("page", String.valueOf(page),
                        "pagesize", String.valueOf(pagesize),
                        "status", String.valueOf(status),
                        "token", String.valueOf(token)
                )
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String strR = task.result();
                        if (!TextUtils.isEmpty(strR)) {
                            Gson gson = new Gson();
                            // Only code 1 counts as success. Any other code shows the empty-state
                            // panel and the server's msg in a toast.
                            json_myjubao json_all = gson.fromJson(strR, json_myjubao.class);
                            if (json_all.getCode() == 1) {
                                listbean = json_all.getData().getList();
                                count = json_all.getData().getCount();
                                if (count % 10 == 0) {
                                    panduanyeshu = count / 10;
                                } else {
                                    panduanyeshu = (count / 10) + 1;
                                }
                                // panduanyeshu ends up holding the server's page_count, which the
                                // scroll callback compares with currentPage.
                                panduanyeshu = json_all.getData().getPage_count();
                                listsize = listbean.size();
                                // personIdCount carries on from earlier pages. The personIdCount <
                                // count check caps writes at the server's total. With count 15 and
                                // pages of 10, page 1 fills slots 0–9 and page 2 fills slots 10–14.
                                for (json_myjubao.DataBean.ListBean bean : listbean) {
                                    if (personIdCount < count) {
                                        person_id[personIdCount] = bean.getId();
                                        typeinttype[personIdCount] = bean.getType();
                                        jubaocid[personIdCount] = bean.getCid();
                                        // Logs each recorded type as it is stored.
                                        Log.v("typeinttype", String.valueOf(typeinttype[personIdCount]));
                                        personIdCount = personIdCount + 1;
                                    }
                                }

                                // Appended after the arrays are filled, so list position i and
                                // slot i refer to the same item.
                                listbeanDataBeans.addAll(listbean);
                                listAdapter.notifyDataSetChanged();
                                // With a single page, load-more is ended at once. Otherwise the
                                // adapter is told that this page is done.
                                if (panduanyeshu == 1) {
                                    listAdapter.loadMoreEnd();
                                } else {
                                    listAdapter.loadMoreComplete();
                                }
                                // Shows the empty-state panel ss when the server reports no items.
                                if (count == 0) {
                                    ss.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ss.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), json_all.getMsg(), Toast.LENGTH_LONG).show();
                            }

                            // Dismissed when the body is non-empty, and in onFailed. An empty
                            // body keeps the HUD showing.
                            if (progressHUD != null) {
                                progressHUD.dismiss();
                            }
                        } else {
                            // An empty body ends load-more and leaves the list unchanged.
                            listAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        // The page that failed is asked for again on the next bottom hit.
                        Log.v("错误", String.valueOf(e));
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        if (page > 1) {
                            // For example, if page 3 fails, currentPage drops to 2, so the next
                            // bottom hit raises it to 3 again.
                            currentPage = page - 1;
                        }
                        listAdapter.loadMoreComplete();
                        Toast.makeText(mView.getContext(), "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Called from lazyLoad. Resetting personIdCount makes the arrays refill from slot 0, which
     * matches the cleared list.
     */
    private void getdata() {
        personIdCount = 0;
        listAdapter = new home_quanadapter(R.layout.home_reitemquanbu, listbeanDataBeans,getActivity());
        listAdapter.notifyDataSetChanged();
        listAdapter.openLoadAnimation(8);
        recyclerView.setAdapter(listAdapter);
        // Asks for page 1 with 10 items and status 3, the same values the scroll callback sends
        // for later pages.
        gehome(DataUrl.data+DataUrl.myjubaourl,1,10,3,MainActivity.session);
        // The load-more callback does nothing, so later pages come only from the scroll listener
        // in initView.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
    }
}

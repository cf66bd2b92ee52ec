/*
 * Shows two followed lists, the beizhixingren list and the wu list, one at a time in one
 * RecyclerView; the two tabs switch between them, and the type field records which one is active.
 * Each list loads pages of 20 through a POST that carries page, pagesize and the session token.
 * Reaching the bottom of the enclosing NestedScrollView asks for the next page after a one-second
 * delay. As pages arrive, the ids of their items are written into the static arrays person_id1 and
 * wuperson_id1 in row order. An item tap then copies the id at that position into a static field
 * of the matching detail screen. A response is dropped when the adapter it was started for has
 * since been replaced.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_xuanshangtongji;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.LinkedList;
import java.util.List;

public class Activity_Myguanzhu extends BaseHomeActivity {
    /**
     * reitem1 holds the position of the row tapped last.
     */
    public static int reitem1, wureitem1;
    private RecyclerView recyclerView;
    BaseQuickAdapter<json_homelist.DataBean.ListBean, BaseViewHolder> listAdapter;
    /**
     * Number of ids written so far into each static array for the current load. getdata and
     * getdata1 set them back to 0.
     */
    int personIdCount = 0, wuPersonIdCount = 0;
    private int listsize, count;
    /**
     * Maps a row position to its item id; gehome fills it in the same order as the rows, and the
     * wu array is filled the same way by gehome1.
     */
    public static int[] person_id1 = new int[10000];
    public static int[] wuperson_id1 = new int[10000];
    private List<json_homelist.DataBean.ListBean> listbean;
    private List<json_homelist.DataBean.ListBean> listbeanDataBeans = new LinkedList<>();
    /**
     * currentPage is the last page requested for the first list, and panduanyeshu is its total
     * page count as reported by the server.
     */
    private int currentPage = 1;
    int panduanyeshu = 0;
    private List<json_xuanshangtongji.DataBean> tongjibean;
    private TextView beizhixingren, beizhixingcai;
    public static String yuming;
    int wut = 0;
    private int wucount;
    private int wulistsize;
    private List<json_beizhixingwulist.DataBean.ListBean> wulistbean;
    BaseQuickAdapter<json_beizhixingwulist.DataBean.ListBean, BaseViewHolder> wuListAdapter;
    private List<json_beizhixingwulist.DataBean.ListBean> wulistbeanDataBeans = new LinkedList<>();
    private LinearLayout ss;
    private int wuCurrentPage = 1;
    int wupanduanyeshu = 0;
    private NestedScrollView laolaiscro;
    private ImageView imageView;
    private String searchKeyword, keywords;
    /**
     * 0 selects the beizhixingren list and 1 the wu list; it decides which paging path runs and
     * which id array an item tap reads.
     */
    int type = 0;

    @Override
    public int addContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏文字字体为暗色
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        return R.layout.activity_guanzhu;
    }

    @Override
    public void initValue() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        beizhixingren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab gets the line3 background with white text, and the other tab
                // gets line4 with blue text.
                beizhixingren.setBackgroundResource(R.drawable.line3);
                beizhixingren.setTextColor(Color.parseColor("#FFFFFF"));
                beizhixingcai.setBackgroundResource(R.drawable.line4);
                beizhixingcai.setTextColor(Color.parseColor("#008DFF"));
                type = 0;
                // The shared row list is cleared and the adapter notified so the old rows
                // disappear before the new request; getdata then installs a new adapter over the
                // same list.
                if (listbeanDataBeans != null) {
                    listbeanDataBeans.clear();
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                        getdata("");
                    } else {
                        getdata("");
                    }
                } else {
                    getdata("");
                }
            }
        });
        beizhixingcai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beizhixingcai.setBackgroundResource(R.drawable.line3);
                beizhixingcai.setTextColor(Color.parseColor("#FFFFFF"));
                beizhixingren.setBackgroundResource(R.drawable.line4);
                beizhixingren.setTextColor(Color.parseColor("#008DFF"));
                type = 1;
                // Same reset as the other tab, applied to the wu list and its adapter.
                if (wulistbeanDataBeans != null) {
                    wulistbeanDataBeans.clear();
                    if (wuListAdapter != null) {
                        wuListAdapter.notifyDataSetChanged();
                        getdata1("");
                    } else {
                        getdata1("");
                    }
                } else {
                    getdata1("");
                }
            }
        });
        // Vertical scrolling is turned off in the RecyclerView, so the enclosing NestedScrollView
        // scrolls the rows, and its scroll listener is what drives paging.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        // One column with a spacing of 20, including the edges.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 20, true));
        // The screen opens on the first tab, loaded with an empty keyword.
        getdata("");
    }

    @Override
    public void initView() {
        imageView = findViewById(R.id.imageView);
        recyclerView = findViewById(R.id.recyclerView);
        beizhixingren = findViewById(R.id.beizhixingren);
        beizhixingcai = findViewById(R.id.beizhixingcai);
        ss = findViewById(R.id.ss);
        ss.setVisibility(View.VISIBLE);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
            }

            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // A tap only records the position and the id; it does not open a screen here. The
                // position indexes the id array directly, because ids were written in the same
                // order as the rows were added.
                reitem1 = position;
                if (type == 0) {
                    Activiyu_Beizhixingrenxq.xqid = person_id1[position];
                } else if (type == 1) {
                    Activity_Beizhixingwuxq.wuxqid = wuperson_id1[position];
                }
            }
        });
        laolaiscro = findViewById(R.id.laolaiscro);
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

                // The bottom counts as reached only when scrollY equals exactly the content height
                // minus the viewport height, and not again while the list stays disabled for the
                // delayed load of the page before.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && recyclerView.isEnabled()) {
                    Log.i("TAG111", "BOTTOM SCROLL");
                    if (type == 0) {
                        // Disabling the list keeps further bottom hits from queuing more loads;
                        // the delayed task enables it again after 1000 ms.
                        recyclerView.setEnabled(false);
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setEnabled(true);
                                currentPage++;
                                // This is the same as currentPage > panduanyeshu. With 3 pages, a
                                // currentPage of 3 still sends a request, while 4 ends load-more
                                // and sends nothing; the counter stays raised, so later bottom
                                // hits also end.
                                if (currentPage >= panduanyeshu && currentPage != panduanyeshu) {
                                    listAdapter.loadMoreEnd();
                                } else {
                                    gehome(DataUrl.data + DataUrl.guanzhurenurl, currentPage, 20, searchKeyword, MainActivity.session);
                                }
                            }
                        }, 1000);
                    } else if (type == 1) {
                        recyclerView.setEnabled(false);
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setEnabled(true);
                                wuCurrentPage++;
                                // The same rule for the wu list: a page number beyond
                                // wupanduanyeshu ends load-more and sends no request.
                                if (wuCurrentPage >= wupanduanyeshu && wuCurrentPage != wupanduanyeshu) {
                                    wuListAdapter.loadMoreEnd();
                                } else {
                                    gehome1(DataUrl.data + DataUrl.guanzhuwuurl, wuCurrentPage, 20, searchKeyword, MainActivity.session);
                                }
                            }
                        }, 1000);
                    }

                }
            }
        });
    }

    /**
     * getdata resets the id counter and the page number, then builds a new adapter over
     * listbeanDataBeans and sends the request for page 1. Because the adapter is new, any response
     * still in flight for the old one fails the identity check in gehome. The load-more listener
     * does nothing; paging comes only from the scroll listener.
     */
    private void getdata(String keyword) {
        personIdCount = 0;
        currentPage = 1;
        listAdapter = new home_adapter(R.layout.home_reitem, listbeanDataBeans, Activity_Myguanzhu.this);
        listAdapter.notifyDataSetChanged();
        listAdapter.openLoadAnimation(8);
        recyclerView.setAdapter(listAdapter);
        gehome(DataUrl.data + DataUrl.guanzhurenurl, 1, 20, keyword, MainActivity.session);
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
    }

    /**
     * Does the same as getdata for the wu list, using its own counter, page number, adapter and
     * row list.
     */
    private void getdata1(String keyword) {
        wuPersonIdCount = 0;
        wuCurrentPage = 1;
        wuListAdapter = new home_adapter1(R.layout.home_reitem1, wulistbeanDataBeans, Activity_Myguanzhu.this);
        wuListAdapter.notifyDataSetChanged();
        wuListAdapter.openLoadAnimation(8);
        recyclerView.setAdapter(wuListAdapter);
        gehome1(DataUrl.data + DataUrl.guanzhuwuurl, 1, 20, keyword, MainActivity.session);
        wuListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
    }

    private void gehome(String url, final int page, int limit, String cot1, final String session) {
        // The adapter is captured when the request is sent, and both callbacks compare it with
        // listAdapter before touching the list.
        final BaseQuickAdapter<json_homelist.DataBean.ListBean, BaseViewHolder> adapter = listAdapter;
        MainActivity.httpUtils.url(url).multiPart().params("page", String.valueOf(page), "pagesize", String.valueOf(limit), "token", String.valueOf(session)).post(new HttpUtils.Listener() {
            @Override
            public void onSucceed(HttpUtils.Task task) {
                String result = task.result();
                // An answer for a list that a tab tap has since reloaded is dropped.
                if (adapter != listAdapter) {
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    json_homelist list = new Gson().fromJson(result, json_homelist.class);
                    if (list.getCode() == 1) {
                        listbean = list.getData().getList();
                        count = list.getData().getCount();
                        panduanyeshu = count % 10 == 0 ? count / 10 : count / 10 + 1;
                        // The page count that is kept is the server's page_count, which the
                        // bottom-scroll check compares against.
                        panduanyeshu = list.getData().getPage_count();
                        listsize = listbean.size();
                        for (json_homelist.DataBean.ListBean recordsBean : listbean) {
                            // personIdCount keeps counting across pages (getdata starts it again at
                            // 0), so page 1 of 20 items fills slots 0-19 and page 2 fills 20-39.
                            // Writing stops once personIdCount reaches the server's total count.
                            if (personIdCount < count) {
                                person_id1[personIdCount] = recordsBean.getId();
                                personIdCount++;
                            }
                        }
                        // Rows are appended, so the list grows page by page; only a tab tap clears
                        // it.
                        listbeanDataBeans.addAll(listbean);
                        listAdapter.notifyDataSetChanged();
                        // With a single page, load-more is ended at once; otherwise the current
                        // load is marked complete so that more can follow.
                        if (panduanyeshu == 1) {
                            listAdapter.loadMoreEnd();
                        } else {
                            listAdapter.loadMoreComplete();
                        }

                    } else {
                        // A code other than 1 shows the ss view and a long toast with the server's
                        // msg, and the list is left unchanged.
                        ss.setVisibility(View.VISIBLE);
                        Toast.makeText(Activity_Myguanzhu.this, list.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // An empty body ends load-more for this list.
                    listAdapter.loadMoreEnd();
                }


            }

            @Override
            public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                // A network failure keeps the list as it was and steps the page back, so the next
                // bottom hit asks for the same page again.
                Log.v("错误", String.valueOf(e));
                if (adapter != listAdapter) {
                    return;
                }
                currentPage--;
                listAdapter.loadMoreComplete();
                Toast.makeText(Activity_Myguanzhu.this, "数据加载失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void gehome1(String url, final int page, int limit, String cot1, final String session) {
        // Captured for the same stale-response check against wuListAdapter.
        final BaseQuickAdapter<json_beizhixingwulist.DataBean.ListBean, BaseViewHolder> adapter = wuListAdapter;
        MainActivity.httpUtils.url(url).multiPart().params("page", String.valueOf(page), "pagesize", String.valueOf(limit), "token", String.valueOf(session)).post(new HttpUtils.Listener() {
            @Override
            public void onSucceed(HttpUtils.Task task) {
                String result = task.result();
                if (adapter != wuListAdapter) {
                    return;
                }
                if (!TextUtils.isEmpty(result)) {
                    json_beizhixingwulist list = new Gson().fromJson(result, json_beizhixingwulist.class);
                    if (list.getCode() == 1) {
                        wulistbean = list.getData().getList();
                        wucount = list.getData().getCount();
                        wupanduanyeshu = wucount % 10 == 0 ? wucount / 10 : wucount / 10 + 1;
                        // As in gehome, the count that is kept is the server's page_count.
                        wupanduanyeshu = list.getData().getPage_count();
                        wulistsize = wulistbean.size();
                        for (json_beizhixingwulist.DataBean.ListBean recordsBean : wulistbean) {
                            // This caps writes at the server's total count, as in gehome; ids for
                            // the wu list go into wuperson_id1.
                            if (wuPersonIdCount < wucount) {
                                wuperson_id1[wuPersonIdCount] = recordsBean.getId();
                                wuPersonIdCount++;
                            }
                        }
                        // Appended after the rows already loaded, and cleared only when the wu tab
                        // is tapped.
                        wulistbeanDataBeans.addAll(wulistbean);
                        wuListAdapter.notifyDataSetChanged();
                        // A single page ends load-more; otherwise the load is marked complete.
                        if (wupanduanyeshu == 1) {
                            wuListAdapter.loadMoreEnd();
                        } else {
                            wuListAdapter.loadMoreComplete();
                        }

                    } else {
                        // An error code shows the ss view and the server's msg, as in gehome.
                        ss.setVisibility(View.VISIBLE);
                        Toast.makeText(Activity_Myguanzhu.this, list.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    wuListAdapter.loadMoreEnd();
                }

            }

            @Override
            public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                Log.v("错误", String.valueOf(e));
                if (adapter != wuListAdapter) {
                    return;
                }
                // Stepping back means the next bottom hit asks for the same wu page again.
                wuCurrentPage--;
                wuListAdapter.loadMoreComplete();
                Toast.makeText(Activity_Myguanzhu.this, "数据加载失败", Toast.LENGTH_LONG).show();
            }
        });
    }

}

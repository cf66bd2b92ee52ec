/*
 * Shows two paged, server-backed lists in one RecyclerView: detention records and fine records,
 * with two tabs to switch between them. initView looks up the views, sets the row click that opens
 * a detail screen, and sets the scroll listener that fetches the next page at the bottom.
 * initValue loads the session token, wires the tabs and the search controls, and requests page 1
 * of the detention list. getdata and getdata1 put a fresh adapter over a shared backing list and
 * call gehome or gehome1. Those methods post the request, parse the JSON with Gson, append the
 * rows and record each row's id by position in the static id arrays. The type field decides which
 * set of methods, counters and lists each handler uses.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.content.Intent;
import android.graphics.Color;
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
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter.fakuan_adapter;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter.juliu_adapter;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_fakuan;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_juliu;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_xuanshangtongji;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.LinkedList;
import java.util.List;

public class Activity_Qiangzhicuoshi extends BaseHomeActivity {
    /**
     * 0 selects the detention tab and 1 the fine tab. The click, search and scroll handlers branch
     * on this value, and any other value makes them do nothing.
     */
    int type = 0;
    private TextView juliu, fakuan;
    private ImageView fanhui,imageView;
    private EditText edit_query;
    private ImageView search;
    private String searchKeyword;
    private String keywords;

    /**
     * listbean holds only the last page received. listbeanDataBeans collects every page shown and
     * is the list each new juliu_adapter wraps, so callers clear it in place instead of replacing
     * it.
     */
    private List<json_juliu.DataBean.ListBean> listbean, listbeanDataBeans = new LinkedList<>();
    /**
     * Replaced on each getdata call. gehome compares the adapter it captured with this field to
     * tell whether its answer is still wanted.
     */
    BaseQuickAdapter<json_juliu.DataBean.ListBean, BaseViewHolder> listAdapter;
    private List<json_xuanshangtongji.DataBean> tongjibean;

    private TextView bianhao, juliuren, juliutime;
    private RecyclerView recyclerView;
    private NestedScrollView laolaiscro;
    /**
     * Next free slot in person_id1 and in wuperson_id1. Page 1 resets it to 0, and each recorded
     * row adds 1.
     */
    int personIdCount = 0, wuPersonIdCount = 0;
    private int listsize;
    /**
     * Placeholder shown when a list is empty or the server rejects the request. It is hidden once
     * a response reports a nonzero count.
     */
    private LinearLayout ss;
    private int count;
    public static String yuming;
    /**
     * reitem1 receives the position of the last tapped row, on either tab.
     */
    public static  int reitem1,wureitem1;
    //拘留
    public static int[] person_id1 = new int[10000];
    /**
     * Number of the detention page most recently requested. It starts at 1, a new search or tab
     * switch resets it to 1, and each scroll to the bottom adds 1.
     */
    private int currentPage = 1;
    /**
     * Page count the server last reported for the detention list; paging stops once currentPage
     * passes it.
     */
    int panduanyeshu = 0;
    /**
     * Fine-row ids by adapter position, filled by gehome1 and read by the row click when type is
     * 1.
     */
    public static int[] wuperson_id1 = new int[10000];
    /**
     * As for the detention fields: the last fine page, and every fine row shown.
     */
    private List<json_fakuan.DataBean.ListBean> wulistbean, wulistbeanDataBeans = new LinkedList<>();
    private int wulistsize;
    private int wucount;
    //罚款
    int wut = 0;
    /**
     * Fine-list counterpart of currentPage. getdata1 resets it to 1, a bottom scroll adds 1 and a
     * failed fetch takes 1 off.
     */
    private int wuCurrentPage = 1;
    /**
     * Page count the server last reported for the fine list.
     */
    int wupanduanyeshu = 0;
    /**
     * Replaced on each getdata1 call and compared in gehome1 to drop answers that are out of date.
     */
    BaseQuickAdapter<json_fakuan.DataBean.ListBean, BaseViewHolder> wuListAdapter;

    @Override
    public int addContentView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23 (M), so older releases skip it.
        // The returned layout id is the screen content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return R.layout.activity_qiangzhicuoshi;
    }

    /**
     * Runs after the views are looked up, since every listener here uses fields set in initView.
     * It ends by loading page 1 of the detention list with no keyword.
     */
    @Override
    public void initValue() {

        // The stored session is sent as the "token" parameter of every list request, so it must be
        // loaded before the first getdata call below.
        MainActivity.session= CommonUtil.getSettingNote(this,"Cookietests","Cookietest");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        juliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab gets line3 with white text, and the other tab gets line4 with
                // blue text. The fine tab swaps these.
                juliu.setBackgroundResource(R.drawable.line3);
                juliu.setTextColor(Color.parseColor("#FFFFFF"));

                fakuan.setBackgroundResource(R.drawable.line4);
                fakuan.setTextColor(Color.parseColor("#008DFF"));

                // The column headers are relabelled to match the rows of the selected list.
                bianhao.setText("拘留编号");
                juliuren.setText("拘留人");
                juliutime.setText("拘留时间");
                // Switching tabs empties the other tab's list and requests page 1 again. getdata
                // builds a fresh adapter over the same cleared list.
                type = 0;
                if (listbeanDataBeans != null) {
                    listbeanDataBeans.clear();
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                        // getdata("") also sets searchKeyword to empty. After a tab switch, later
                        // pages are therefore fetched without the earlier search term, even if the
                        // text box still shows it.
                        getdata("");
                    } else {
                        getdata("");
                    }
                } else {
                    getdata("");
                }
            }
        });

        fakuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fakuan.setBackgroundResource(R.drawable.line3);
                fakuan.setTextColor(Color.parseColor("#FFFFFF"));

                juliu.setBackgroundResource(R.drawable.line4);
                juliu.setTextColor(Color.parseColor("#008DFF"));
                // Headers for fine rows: case number, amount and fine time.
                bianhao.setText("执行案号");
                juliuren.setText("罚金");
                juliutime.setText("罚款时间");

                // type is set before getdata1, so scroll and row clicks that come in while page 1
                // loads already use the fine branches.
                type = 1;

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
        // One column, with vertical scrolling turned off, so the RecyclerView lays out its rows
        // and lets the enclosing NestedScrollView do the scrolling. That is why the bottom of the
        // list is detected on laolaiscro and not on the RecyclerView.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }
        });
        // One span, a spacing of 20, and the edges included.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 20, true));

        // type starts at 0, so the screen opens on the detention list.
        getdata("");


        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Other actions return false, so the
                // default handling of the editor still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // currentPage is reset on both tabs. getdata and getdata1 also reset their own
                    // page counter, so each search starts from page 1.
                    currentPage = 1;
                    if (type == 0) {
                        searchKeyword = edit_query.getText().toString();
                        if (searchKeyword == null) {
                            searchKeyword = "";
                        }
                        if (listbeanDataBeans != null) {
                            listbeanDataBeans.clear();
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                                getdata(searchKeyword);
                            } else {
                                getdata(searchKeyword);
                            }
                        } else {
                            getdata(searchKeyword);
                        }
                    } else if (type == 1) {
                        searchKeyword = edit_query.getText().toString();
                        if (searchKeyword == null) {
                            searchKeyword = "";
                        }
                        if (wulistbeanDataBeans != null) {
                            wulistbeanDataBeans.clear();
                            if (wuListAdapter != null) {
                                wuListAdapter.notifyDataSetChanged();
                                getdata1(searchKeyword);
                            } else {
                                getdata1(searchKeyword);
                            }
                        } else {
                            getdata1(searchKeyword);
                        }
                    }
                    // Returning true consumes the search action.
                    return true;
                }
                return false;
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                if (type == 0) {
                    // Same as the keyboard search, except that the text goes to getdata unchanged,
                    // with no null fallback.
                    searchKeyword = edit_query.getText().toString();
                    if (listbeanDataBeans != null) {
                        listbeanDataBeans.clear();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                            getdata(searchKeyword);
                        } else {
                            getdata(searchKeyword);
                        }
                    } else {
                        getdata(searchKeyword);
                    }
                } else if (type == 1) {
                    searchKeyword = edit_query.getText().toString();
                    if (wulistbeanDataBeans != null) {
                        wulistbeanDataBeans.clear();
                        if (wuListAdapter != null) {
                            wuListAdapter.notifyDataSetChanged();
                            getdata1(searchKeyword);
                        } else {
                            getdata1(searchKeyword);
                        }
                    } else {
                        getdata1(searchKeyword);
                    }
                }

            }
        });
    }

    @Override
    public void initView() {
        juliu = findViewById(R.id.juliu);
        fakuan = findViewById(R.id.fakuan);
        search = findViewById(R.id.search);
        imageView=findViewById(R.id.imageView);
        edit_query = findViewById(R.id.edit_query);
        bianhao = findViewById(R.id.bianhao);
        juliuren = findViewById(R.id.juliuren);
        laolaiscro= findViewById(R.id.laolaiscro);
        juliutime = findViewById(R.id.juliutime);
        ss = findViewById(R.id.ss);
        // The empty placeholder is visible until the first response with a nonzero count hides it.
        ss.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recyclerView);
        // Row taps come through the library's item touch listener. Only onItemClick is used, and
        // child-view clicks do nothing.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                reitem1=position;
                if (type == 0) {
                    // The position indexes person_id1 directly. This matches because gehome
                    // records ids in the order it appends rows, from slot 0 on page 1. The id goes
                    // to the detail screen through its static field, not through an Intent extra.
                    Activity_Juliuxq.juliuid=person_id1[position];
                    Intent intent=new Intent(Activity_Qiangzhicuoshi.this,Activity_Juliuxq.class);
                    startActivity(intent);
                } else if (type == 1) {
                    // Same lookup for fine rows, using wuperson_id1.
                    Activity_Fakuanxq.fakuanid=wuperson_id1[position];
                    Intent intent=new Intent(Activity_Qiangzhicuoshi.this,Activity_Fakuanxq.class);
                    startActivity(intent);

                }
            }
        });
        laolaiscro.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // These three checks only write to the log.
                if (scrollY > oldScrollY) {
                    Log.i("TAG111", "Scroll DOWN");
                }
                if (scrollY < oldScrollY) {
                    Log.i("TAG111", "Scroll UP");
                }
                if (scrollY == 0) {
                    Log.i("TAG111", "TOP SCROLL");
                }
                // The view is at the bottom when scrollY equals the content height minus the
                // viewport height. For example, with 3000 px of content in a 1200 px viewport,
                // that happens at scrollY 1800.
                // The list stays disabled until the delayed load of the page before has run, and
                // the next page keeps the keyword of the search that loaded the list.
                if (scrollY == ( v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && recyclerView.isEnabled()) {
                    Log.i("TAG111", "BOTTOM SCROLL");

                    //加载更多
                    {
                        if (searchKeyword == null) {
                            searchKeyword = "";
                        }
                        if (type == 0) {
                            recyclerView.setEnabled(false);
                            // The page number goes up before the one-second delay. If the fetch
                            // fails, gehome takes it back. If the end is reached, the counter
                            // stays past the page count. For example, with a page_count of 3 the
                            // counter reaches 4, and each further bottom scroll raises it again
                            // and calls loadMoreEnd again.
                            currentPage++;
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.setEnabled(true);
                                    // This condition is the same as currentPage > panduanyeshu.
                                    // With a page_count of 3, pages 2 and 3 are fetched, and the
                                    // next bottom scroll (page 4) ends loading.
                                    if (currentPage >= panduanyeshu && currentPage != panduanyeshu) {
                                        // This only marks the adapter as having no more data. No
                                        // request is sent.
                                        listAdapter.loadMoreEnd();
                                    } else {
                                        // Always 20 rows per page, matching the page 1 request in
                                        // getdata.
                                        gehome(DataUrl.data + DataUrl.Juliulist, currentPage, 20, searchKeyword, MainActivity.session);
                                    }
                                }
                            }, 1000);
                        } else if (type == 1) {
                            // Fine-list branch. It works the same way, using wuCurrentPage and
                            // wupanduanyeshu.
                            recyclerView.setEnabled(false);
                            wuCurrentPage++;
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.setEnabled(true);
                                    if (wuCurrentPage >= wupanduanyeshu  && wuCurrentPage!= wupanduanyeshu) {
                                        wuListAdapter.loadMoreEnd();
                                    } else {
                                        gehome1(DataUrl.data + DataUrl.Fakuanlist, wuCurrentPage, 20, searchKeyword, MainActivity.session);
                                    }
                                }
                            }, 1000);
                        }
                    }

                }
            }
        });

    }

    /**
     * Starts a new detention list: it stores the keyword for later pages, resets the page to 1,
     * wraps listbeanDataBeans in a new juliu_adapter and requests page 1 of 20 rows. Callers clear
     * the list beforehand, because page 1 is appended to whatever it holds. The new adapter is set
     * before the request, so gehome captures it, and answers to any earlier request no longer
     * match listAdapter.
     */
    private void getdata(String keyword) {
        searchKeyword = keyword;
        currentPage = 1;
        listAdapter = new juliu_adapter(R.layout.juliu_item, listbeanDataBeans, this);
        listAdapter.notifyDataSetChanged();
        listAdapter.openLoadAnimation(8);
        recyclerView.setAdapter(listAdapter);
        gehome(DataUrl.data + DataUrl.Juliulist, 1, 20, keyword, MainActivity.session);
        // This callback does nothing. Further pages are requested only by the scroll listener in
        // initView.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
    }

    /**
     * Fine-list version of getdata, working on the wu* fields.
     */
    private void getdata1(String keyword) {
        searchKeyword = keyword;
        wuCurrentPage = 1;
        // As in getdata, callers clear wulistbeanDataBeans first.
        wuListAdapter = new fakuan_adapter(R.layout.fakuan_item, wulistbeanDataBeans, this);
        wuListAdapter.notifyDataSetChanged();
        wuListAdapter.openLoadAnimation(8);
        recyclerView.setAdapter(wuListAdapter);
        gehome1(DataUrl.data + DataUrl.Fakuanlist, 1, 20, keyword, MainActivity.session);
        wuListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });
    }

    /**
     * Posts one page request as multipart form fields: page, pagesize, keyword, type and token.
     * type is always 1. A null keyword or token would go out as the text "null", since
     * String.valueOf turns null into that word.
     */
    private void gehome(String url, int page, int pagesize, String keyword, String token) {
        // The adapter that is current when the request starts. Comparing it with listAdapter in
        // the callbacks ties each answer to the list it was asked for.
        final BaseQuickAdapter<json_juliu.DataBean.ListBean, BaseViewHolder> adapter = listAdapter;
        MainActivity.httpUtils.url(url)
                .multiPart()
                .params("page", String.valueOf(page), "pagesize", String.valueOf(pagesize), "keyword", String.valueOf(keyword), "type", String.valueOf(1), "token", String.valueOf(token))
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        // An answer for a list that a search or tab switch has since reloaded is
                        // dropped.
                        if (adapter != listAdapter) {
                            return;
                        }
                        // An empty body is treated as the end of the list.
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            json_juliu bean = gson.fromJson(result, json_juliu.class);
                            // Only code 1 counts as success. Any other code shows the server's
                            // message.
                            if (bean.getCode() == 1) {
                                listbean = bean.getData().getList();
                                // count is the server's total for the list. It limits how many ids
                                // are recorded and decides whether the placeholder shows.
                                count = bean.getData().getCount();
                                if (count != 0) {
                                    ss.setVisibility(View.GONE);
                                }
                                panduanyeshu = bean.getData().getPage_count();
                                listsize = listbean.size();
                                // the first page starts a new list, so ids start again at position 0
                                if (page == 1) {
                                    personIdCount = 0;
                                }
                                // With a count of 45 and 20 rows per page, page 1 fills slots
                                // 0–19, page 2 fills 20–39 and page 3 fills 40–44, which leaves
                                // personIdCount at 45. Rows beyond count are still shown but get
                                // no id slot.
                                for (json_juliu.DataBean.ListBean tBean : listbean) {
                                    if (personIdCount<count){
                                        person_id1[personIdCount]=tBean.getId();
                                        personIdCount++;
                                    }
                                }
                                // Rows are appended, never replaced, so pages build up in the
                                // shared list.
                                listbeanDataBeans.addAll(listbean);
                                listAdapter.notifyDataSetChanged();
                                // With a single page the adapter is told at once that nothing more
                                // follows. Otherwise loadMoreComplete ends the current load, and
                                // the scroll listener decides on later pages by comparing with
                                // panduanyeshu.
                                if (panduanyeshu==1){
                                    listAdapter.loadMoreEnd();
                                }else {listAdapter.loadMoreComplete();}
                                if (count == 0) {
                                    ss.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Rows already shown stay in the list; only the placeholder and a
                                // message are added.
                                ss.setVisibility(View.VISIBLE);
                                Toast.makeText(Activity_Qiangzhicuoshi.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            listAdapter.loadMoreEnd();

                        }
                    }
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {

                        Log.v("错误", String.valueOf(e));
                        if (adapter != listAdapter) {
                            return;
                        }
                        // The page is stepped back, so the next bottom hit asks for it again.
                        currentPage--;
                        // Clears the adapter's loading state so another attempt can follow.
                        listAdapter.loadMoreComplete();
                        Toast.makeText(Activity_Qiangzhicuoshi.this, "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                });
    }
    /**
     * Fine-list version of gehome. It fills wuperson_id1 and wulistbeanDataBeans and uses
     * wuPersonIdCount as the position counter.
     */
    private void gehome1(String url, int page, int pagesize, String keyword, String token) {
        // Captured for the same check against wuListAdapter that gehome does with listAdapter.
        final BaseQuickAdapter<json_fakuan.DataBean.ListBean, BaseViewHolder> adapter = wuListAdapter;
        MainActivity.httpUtils.url(url)
                .multiPart()
                .params("page", String.valueOf(page), "pagesize", String.valueOf(pagesize), "keyword", String.valueOf(keyword), "type", String.valueOf(1), "token", String.valueOf(token))
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        if (adapter != wuListAdapter) {
                            return;
                        }
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            json_fakuan bean = gson.fromJson(result, json_fakuan.class);
                            if (bean.getCode() == 1) {

                                wulistbean = bean.getData().getList();
                                wucount = bean.getData().getCount();
                                // Stored for the bottom-scroll check on the fine list.
                                wupanduanyeshu = bean.getData().getPage_count();
                                if (wucount != 0) {
                                    ss.setVisibility(View.GONE);
                                }
                                wulistsize = wulistbean.size();
                                // the first page starts a new list, so ids start again at position 0
                                if (page == 1) {
                                    wuPersonIdCount = 0;
                                }
                                for (json_fakuan.DataBean.ListBean tBean : wulistbean) {
                                    // Same count-bounded id recording as in gehome, using
                                    // wuPersonIdCount.
                                    if (wuPersonIdCount<wucount){
                                        wuperson_id1[wuPersonIdCount]=tBean.getId();
                                        wuPersonIdCount++;
                                    }
                                }
                                // Appends to the shared fine list, as gehome does for detention
                                // rows.
                                wulistbeanDataBeans.addAll(wulistbean);
                                wuListAdapter.notifyDataSetChanged();
                                // A single page ends loading at once; otherwise the current load
                                // is marked complete.
                                if (wupanduanyeshu==1){
                                    wuListAdapter.loadMoreEnd();
                                }else {wuListAdapter.loadMoreComplete();}
                                if (wucount == 0) {
                                    ss.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A code other than 1 shows the placeholder and the server's
                                // message.
                                ss.setVisibility(View.VISIBLE);
                                Toast.makeText(Activity_Qiangzhicuoshi.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // An empty body marks the fine list as finished.
                            wuListAdapter.loadMoreEnd();

                        }
                    }
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {

                        Log.v("错误", String.valueOf(e));
                        if (adapter != wuListAdapter) {
                            return;
                        }
                        // The fine page is stepped back, so the next bottom scroll asks for it
                        // again.
                        wuCurrentPage--;
                        wuListAdapter.loadMoreComplete();
                        Toast.makeText(Activity_Qiangzhicuoshi.this, "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                });
    }
}

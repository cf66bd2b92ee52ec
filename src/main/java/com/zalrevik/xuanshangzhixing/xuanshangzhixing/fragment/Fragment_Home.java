/*
 * Drives the home tab: a six-entry shortcut grid built locally, plus a banner, a flipping news
 * ticker, three summary totals and a paged case list, each filled from its own request through
 * MainActivity.httpUtils and parsed with Gson. initView binds the views and the scroll-based
 * paging, and initValue uses those views and starts all four requests, so initView must run first.
 * The paged list accumulates into listbeanDataBeans while person_id keeps each row's id at the
 * same index, and getdata resets the counters and rebinds the adapter. The static
 * DataUrl.isGetData1 flag, toggled by the transition, resume and pause callbacks, decides together
 * with sst when an entering transition reloads the list.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Laolai;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Qiangzhicuoshi;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Shesuzichan;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Xuanshangzhixing;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Zhixinganjiancha;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Zhixingdongtai;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Zhixingdongtaixq;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activiyu_Beizhixingrenxq;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.MainActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.NoticeView;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter.home_adapter;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseFragment;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_banner;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_homelist;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_tongji;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_zhixingdongtai;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.GlideImageLoader;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.MyGridView;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.ZProgressHUD;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Fragment_Home extends BaseFragment {
    private Banner banner;
    private List<String> images;
    private SimpleAdapter simpleAdapter;
    private List<Map<String, Object>> dataList;
    private MyGridView define_gridview;
    private RecyclerView recyclerView1;
    /**
     * Total row count from the last list response; it caps how many ids are written into
     * person_id.
     */
    private int count;
    private LinearLayout ss;
    /**
     * Parallel to iconName: index i of both arrays forms the grid cell at position i, which the
     * click switch in initValue maps to a screen.
     */
    private int[] icon = {R.drawable.xuanshang, R.drawable.lai, R.drawable.zhixinganjian, R.drawable.dongtai, R.drawable.shesu, R.drawable.cuoshi}; // 图标
    private String[] iconName = {"悬赏执行", "老赖榜", "执行案件查询", "执行动态", "涉诉资产", "强制措施查询"};// 图标下的文字
    /**
     * Rows accumulated across pages; each reload makes a new adapter over this same list, so
     * clearing it empties whatever adapter is bound.
     */
    private List<json_homelist.DataBean.ListBean> listbeanDataBeans = new LinkedList<>();
    private List<json_homelist.DataBean.ListBean> listbean;
    private int listsize;
    BaseQuickAdapter<json_homelist.DataBean.ListBean, BaseViewHolder> listAdapter;
    private TextView xuanshang;
    private TextView zongjine;
    private TextView anjian;
    private List<json_zhixingdongtai.DataBean.ListBean> notices;
    private NoticeView noticeView;
    private List<String> noticeTitles;
    ZProgressHUD progressHUD = null;
    /**
     * Next free slot in person_id; getdata resets it to 0 and it advances once per stored row.
     */
    int personIdCount = 0;
    /**
     * Row ids indexed by list position; public and static, so every instance of this fragment
     * shares one table of 10000 slots.
     */
    public static int[] person_id = new int[10000];
    /**
     * Last page requested by bottom-scroll paging; getdata resets it to 1 and a failed request
     * rolls it back by one.
     */
    private int currentPage = 1;
    /**
     * Page count reported by the server, 1 after a reset; paging stops once currentPage passes it.
     */
    int panduanyeshu = 0;
    /**
     * Set at the end of initValue so the next entering transition skips the reload that initValue
     * has just done; onCreateAnimation clears it again.
     */
    private boolean sst = false;
    private NestedScrollView laolaiscro;
    public static String yuming;
    /**
     * Position of the last tapped list row.
     */
    public static int reitem;


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Reloads only on an entering transition while the shared flag is false; setting it true
        // first keeps a second enter from reloading until onPause or an exit transition clears it.
        if (enter && !DataUrl.isGetData1) {
            DataUrl.isGetData1 = true;
            if (!sst) {
                // Clearing before getdata drops the old rows so page 1 is not appended after them;
                // every branch ends by restarting at page 1 and reloading.
                if (listbeanDataBeans != null) {
                    listbeanDataBeans.clear();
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
            }
            sst = false;
        } else {
            // Exit transitions, and enters that find the flag already set, clear it, so the next
            // entering transition reloads.
            DataUrl.isGetData1 = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks data as current on resume; an entering transition that then finds the flag set
        // only clears it instead of reloading.
        if (!DataUrl.isGetData1) {
            DataUrl.isGetData1 = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag lets the first entering transition after a pause reload the list.
        DataUrl.isGetData1 = false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_home;
    }

    @Override
    public void initValue() {
        // Session cookie and user id are loaded into MainActivity statics before any request,
        // since gehome and getzhixing send them; a missing session becomes an empty string, so the
        // token parameter is never the text null.
        MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");
        MainActivity.userid = CommonUtil.getSettingNote(getActivity(), "userid", "userid");
        if (MainActivity.session == null) {
            MainActivity.session = "";
        }
        // dataList must be filled by getGridData before the SimpleAdapter is built on it.
        dataList = new ArrayList<>();
        getGridData();
        // 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
        simpleAdapter = new SimpleAdapter(getActivity(),
                dataList,// 数据源
                R.layout.home_gritem,// 显示布局
                new String[]{"image", "text"}, // 动态数组中的数据源的键对应到定义布局的View中

                new int[]{R.id.img_gridview, R.id.text_gridview});
        // 绑定适配器
        define_gridview.setAdapter(simpleAdapter);

//获取点击的具体信息
        define_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions follow the order of icon and iconName, 0 to 5.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getActivity(), Activity_Xuanshangzhixing.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(getActivity(), Activity_Laolai.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getActivity(), Activity_Zhixinganjiancha.class);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getActivity(), Activity_Zhixingdongtai.class);
                        startActivity(intent3);
                        break;
                    case 4:
                        Intent intent4 = new Intent(getActivity(), Activity_Shesuzichan.class);
                        startActivity(intent4);
                        break;
                    case 5:
                        Intent intent5 = new Intent(getActivity(), Activity_Qiangzhicuoshi.class);
                        startActivity(intent5);
                        break;
                }
            }
        });

        bannerdata();

        // One column, and vertical scrolling is turned off so the outer NestedScrollView does all
        // the scrolling and its bottom-edge listener in initView drives paging.
        recyclerView1.setLayoutManager(new GridLayoutManager(getActivity(), 1) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // One span, spacing 20, edges included.
        recyclerView1.addItemDecoration(new GridSpacingItemDecoration(1, 20, true));
        // Starts page 1 of the list, then the statistics and a five-item news page; sst is set
        // afterwards so the upcoming entering transition does not repeat this load.
        getdata();
        gettongji(DataUrl.data + "/api/app/tj_info");
        sst = true;
        getzhixing(DataUrl.data + DataUrl.DongtaiList, 1, 5, MainActivity.session);
    }

    /**
     * Rebinds the list and requests page 1 with 20 rows and an empty keyword; because the response
     * is appended, callers clear listbeanDataBeans first when old rows must go.
     */
    private void getdata() {
        currentPage = 1;
        panduanyeshu = 1;
        personIdCount = 0;
        // A new adapter is bound to the same backing list on every reload, the page counters
        // start again at 1 and the id counter at 0.
        listAdapter = new home_adapter(R.layout.home_reitem, listbeanDataBeans, getActivity());
        listAdapter.notifyDataSetChanged();//刷新数据

        listAdapter.openLoadAnimation(8);
        recyclerView1.setAdapter(listAdapter);
        gehome(DataUrl.data + DataUrl.shouye, 1, 20, "", MainActivity.session);

//        尾部刷新
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });
    }

    @Override
    public void initView() {
        // The spinner stays up until the first home list response or failure arrives.
        progressHUD = ZProgressHUD.getInstance(getActivity());
        progressHUD.setSpinnerType(2);
        progressHUD.show();
        banner = (Banner) findViewById(R.id.banner);
        define_gridview = (MyGridView) findViewById(R.id.define_gridview);
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        noticeView = (NoticeView) findViewById(R.id.notice_view);
        xuanshang = (TextView) findViewById(R.id.xuanshang);
        zongjine = (TextView) findViewById(R.id.zongjine);
        anjian = (TextView) findViewById(R.id.anjian);
        laolaiscro = (NestedScrollView) findViewById(R.id.laolaiscro);
        recyclerView1.setHasFixedSize(true);
        // With nested scrolling off, flings over the list are handled by the outer
        // NestedScrollView.
        recyclerView1.setNestedScrollingEnabled(false);
        ss = (LinearLayout) findViewById(R.id.ss);
        ss.setVisibility(View.VISIBLE);

        recyclerView1.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int reitem) {
                Fragment_Home.reitem = reitem;
                Activiyu_Beizhixingrenxq.xqid = person_id[reitem];
            }
        });

        laolaiscro.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //         Different Scrolling of NestedScrollView.
                if (scrollY > oldScrollY) {
                    Log.i("TAG111", "Scroll DOWN");
                }
                if (scrollY < oldScrollY) {
                    Log.i("TAG111", "Scroll UP");
                }
                if (scrollY == 0) {
                    Log.i("TAG111", "TOP SCROLL");
                }
                // The bottom is reached only when scrollY equals content height minus viewport
                // height; with content 3000 and viewport 1800 it fires at scrollY 1200 exactly.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    Log.i("TAG111", "BOTTOM SCROLL");
                    recyclerView1.setEnabled(false);
                    // The next page is requested after a one-second delay rather than immediately
                    // on the scroll event.
                    recyclerView1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentPage++;
                            //在这里请求数据
                            //请求数据完成后关闭加载完成
                            if (currentPage >= panduanyeshu && (currentPage != panduanyeshu)) {
                                listAdapter.loadMoreEnd();
                            } else {
                                gehome(DataUrl.data + DataUrl.shouye, currentPage, 20, "", MainActivity.session);
                            }
                        }
                    }, 1000);//1秒延时
                }
            }
        });
    }

    /**
     * Builds one map per shortcut with keys image and text, which the SimpleAdapter in initValue
     * binds to img_gridview and text_gridview.
     */
    private void getGridData() {
        //icon和iconName的长度是相同的，这里任选其一都可以
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            dataList.add(map);
        }
    }

    /**
     * Fetches banner image entries and configures and starts the banner only on code 1; an empty
     * body, another code or a failure leaves it unstarted.
     */
    private void bannerdata() {
        // A fresh list per call, so entries from an earlier call are not shown again.
        images = new ArrayList<>();
        MainActivity.httpUtils.url(DataUrl.data + DataUrl.Bannerurl)
                .get(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        if (!TextUtils.isEmpty(result)) {
                            json_banner json_banner = new Gson().fromJson(result, json_banner.class);
                            if (json_banner.getCode() == 1) {
                                for (int i = 0; i < json_banner.getData().size(); i++) {
                                    images.add(json_banner.getData().get(i));
                                }
                                //设置banner样式
                                banner.setBannerStyle(1);
                                //设置指示器位置（当banner模式中有指示器时）
                                banner.setIndicatorGravity(6);
                                //设置是否自动轮播（不设置则默认自动）
                                banner.isAutoPlay(true);
                                //设置轮播时间
                                banner.setDelayTime(3000);
                                //设置轮播动画
                                banner.setBannerAnimation(Transformer.Accordion);
                                //设置图片加载器,图片资源加载
                                banner.setImageLoader(new GlideImageLoader());
                                //设置图片集合
                                banner.setImages(images);
                                //banner设置方法全部调用完毕时最后调用
                                banner.start();
                                //设置点击事件
                                banner.setOnBannerListener(new OnBannerListener() {
                                    // Taps on a slide are ignored.
                                    @Override
                                    public void OnBannerClick(int position) {
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                    }
                });
    }


    /**
     * Sends page, pagesize and keyword as given, and token as the session.
     */
    private void gehome(String url, final int page, int pagesize, String keyword, String token) {
        // Posts a multipart form whose uid comes from MainActivity.userid rather than a parameter.
        // The callbacks update the shared list, counters and spinner, so responses for different
        // pages all write to the same state.
        MainActivity.httpUtils.url(url)
                .multiPart()
                .params("page", String.valueOf(page)
                        , "pagesize", String.valueOf(pagesize)
                        , "keyword", String.valueOf(keyword)
                        , "uid", String.valueOf(MainActivity.userid)
                        , "token", String.valueOf(token))
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        if (!TextUtils.isEmpty(result)) {
                            json_homelist json_homelist = new Gson().fromJson(result, json_homelist.class);
                            if (json_homelist.getCode() == 1) {
                                listbean = json_homelist.getData().getList();
                                count = json_homelist.getData().getCount();
                                panduanyeshu = count % 10 == 0 ? count / 10 : (count / 10) + 1;
                                // panduanyeshu ends as the server's page_count, which the
                                // bottom-scroll check in initView compares with currentPage.
                                panduanyeshu = json_homelist.getData().getPage_count();
                                listsize = listbean.size();
                                // Ids are written at the same index as the item's position in the
                                // accumulated list, so an item tap can find its id by position.
                                // personIdCount advances only while below the server's total count.
                                for (json_homelist.DataBean.ListBean listbean1 : listbean) {
                                    if (personIdCount < count) {
                                        person_id[personIdCount] = listbean1.getId();
                                        personIdCount++;
                                    }

                                }
                                // Appending rather than replacing is what builds the multi-page
                                // list; a fresh start relies on the caller clearing it before
                                // getdata.
                                listbeanDataBeans.addAll(listbean);//刷新数据
                                listAdapter.notifyDataSetChanged();
                                // A single-page result ends load-more at once; otherwise the
                                // adapter is told this page finished and may load again.
                                if (panduanyeshu == 1) {
                                    //                        完成界面关闭
                                    listAdapter.loadMoreEnd();
                                } else {
                                    // 尾部刷新
                                    listAdapter.loadMoreComplete();
                                }
                                // ss is set visible when the server reports no rows, and also when
                                // the code is not 1.
                                if (count == 0) {
                                    ss.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ss.setVisibility(View.VISIBLE);
                                Toast.makeText(getActivity(), json_homelist.getMsg(), Toast.LENGTH_LONG).show();
                            }
                            // The spinner shown in initView is dismissed on any parsed response,
                            // success or not.
                            if (progressHUD != null) {
                                progressHUD.dismiss();
                            }
                        } else {
                            // An empty body ends load-more and leaves the spinner showing.
                            listAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        Log.v("错误", String.valueOf(e));
                        if (progressHUD != null) {
                            progressHUD.dismiss();
                        }
                        // The page that failed is asked for again on the next bottom hit.
                        if (page > 1) {
                            // For example, page 3 failing sets currentPage to 2, so the next
                            // bottom hit increments it back to 3 and requests that page.
                            currentPage = page - 1;
                        }
                        listAdapter.loadMoreComplete();
                        Toast.makeText(mView.getContext(), "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Loads one page of news items and hands their titles to the flipping notice view; the ids go
     * into a local array parallel to the titles, so a tap on position i opens the item whose id is
     * gonggao[i].
     */
    private void getzhixing(String url, final int page, int pagesize, String token) {
        MainActivity.httpUtils.url(url)
                .multiPart()
                .params("page", String.valueOf(page)
                        , "pagesize", String.valueOf(pagesize)
                        , "token", String.valueOf(token))
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        if (!TextUtils.isEmpty(result)) {
                            json_zhixingdongtai json_gehuilistnews = new Gson().fromJson(result, json_zhixingdongtai.class);
                            if (json_gehuilistnews.getCode() == 1) {
                                notices = new ArrayList<>();
                                noticeTitles = new ArrayList<>();
                                notices = json_gehuilistnews.getData().getList();
                                int size = notices.size();
                                // The click listener captures this array, so each response's
                                // listener reads the ids from that same response.
                                int gonggao[] = new int[size];
                                for (int i = 0; i < size; i++) {
                                    noticeTitles.add(notices.get(i).getTitle());
                                    gonggao[i] = notices.get(i).getId();
                                }
                                noticeView.addNotice(noticeTitles);
                                noticeView.startFlipping();
                                noticeView.setOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
                                    @Override
                                    public void onNoticeClick(int position, String title) {
                                        Activity_Zhixingdongtaixq.news_id = gonggao[position];

                                        // An id of 0 opens nothing, though it is still written to
                                        // news_id.
                                        if (Activity_Zhixingdongtaixq.news_id != 0) {
                                            Intent intent = new Intent(getActivity(), Activity_Zhixingdongtaixq.class);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        // A failure only logs; the ticker is left as it was.
                        Log.v("错误", String.valueOf(e));
                    }
                });

    }

    /**
     * Fetches summary figures and, on code 1, writes total_money to xuanshang, reward_money to
     * zongjine and totalcase to anjian; any other result or a failure leaves the text views
     * unchanged.
     */
    private void gettongji(String url) {
        MainActivity.httpUtils.url(url)
                .get(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        if (!TextUtils.isEmpty(result)) {
                            json_tongji json_tongji = new Gson().fromJson(result, json_tongji.class);
                            if (json_tongji.getCode() == 1) {
                                xuanshang.setText(json_tongji.getData().getTotal_money());
                                zongjine.setText(json_tongji.getData().getReward_money());
                                anjian.setText(json_tongji.getData().getTotalcase());
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                    }
                });
    }


}

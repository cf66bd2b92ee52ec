/*
 * Shows the details of one record chosen by the static wuxqid. It posts that id with the saved
 * user id and session token, fills the text views from the first entry of the returned list, and
 * keeps some of those values and both picture lists in fields. Two tab headers switch between an
 * info layout and an announcement layout and set tabType, which decides which picture list a grid
 * tap opens in PlusImageActivity1. The report button passes static fields to Activity_Jubao, and
 * the collect button posts a request whose reply sets the icon. initValue reads views that
 * initView assigns, so initView must run first.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter.GridViewData;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_beizhixingwuxq_new;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_wangji;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.photoview.PlusImageActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.AlertDialog;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.GridViewAdapter;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.MyGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_Beizhixingwuxq extends BaseHomeActivity {

    private RelativeLayout dianji1, dianji2;

    private RelativeLayout infoLayout;
    private RelativeLayout gonggaoLayout;

    private ImageView imageView, touxiang, shoucang;

    private TextView fayuan, beizhixingname, xuanshangdata1, zhixinganhao1, huizhibili, xuanshangjine1, fabutime, kanguonum, brname, shenfennum, huji, zhixinge, qita, zhaopian,jubaobutton;

    private TextView beizhixingid, xsgonggao, xian, xian1;

    private RelativeLayout jubao;

    /**
     * Static, so a caller sets it before starting this activity. 0 means no record: initValue then
     * sends no detail request. The same id is later passed to Activity_Jubao and sent as cid by
     * the collect request.
     */
    public static int wuxqid;
    private List<json_beizhixingwuxq_new.DataBean.ListBean> bzxrxqbean;
    /**
     * Both arrays stay null until a successful load, while bzximgcode and xsimgcode stay 0. A tab
     * tap before that calls griw with code 0, so its loop never indexes the null array and the
     * grid gets an empty adapter.
     */
    private String[] bzximg, xsimg;
    private MyGridView tu, tu1;
    private int bzximgcode, xsimgcode;
    /**
     * These hold values from the first list entry so that dianji1 can write them back into the
     * info views. Before a load they are null. String concatenation then makes zhixinge show
     * "null" followed by the unit.
     */
    private String offered_person, offered_card, address, object_money, detail, anhao;
    /**
     * Set to 1 or 0 from the code of the last collect reply.
     */
    private int zansucc = 0;
    /**
     * Full-screen picture lists handed to PlusImageActivity1. getwuxq appends to them and nothing
     * in this class clears them. A grid position indexes them directly, which matches when one
     * load has filled them.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private ArrayList<String> mPicList1 = new ArrayList<>();

    /**
     * 0 selects the info tab and mPicList, and 1 selects the announcement tab and mPicList1. Grid
     * item clicks read it.
     */
    private int tabType = 0;

    @Override
    public int addContentView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default status bar look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The base class inflates this layout id. The status bar flag is set on the window before
        // that happens.
        return R.layout.activity_beizhixingwuxq;
    }

    @Override
    public void initValue() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sets a shared static flag on PlusImageActivity before any picture viewer is opened from
        // here.
        PlusImageActivity.bigType = 1;
        // Reloads the session token and user id from saved settings into MainActivity's statics.
        // The detail request, the report check and the collect request all read these fields.
        MainActivity.session = CommonUtil.getSettingNote(Activity_Beizhixingwuxq.this, "Cookietests", "Cookietest");
        MainActivity.userid = CommonUtil.getSettingNote(Activity_Beizhixingwuxq.this, "userid", "userid");
        if (wuxqid != 0) {
            getwuxq(DataUrl.data + DataUrl.Bzxwxqurl, wuxqid, MainActivity.session);
        }
        dianji1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tabType selects the picture list for grid taps, so it must be set before griw
                // runs. This handler also writes the cached values back into the info views.
                tabType = 0;
                beizhixingid.setTextColor(Color.parseColor("#008DFF"));
                xian.setVisibility(View.VISIBLE);
                xian.setBackgroundResource(R.color.zhuti);
                xsgonggao.setTextColor(Color.parseColor("#333333"));
                xian1.setVisibility(View.GONE);
                infoLayout.setVisibility(View.VISIBLE);
                gonggaoLayout.setVisibility(View.GONE);
                brname.setText(offered_person);
                shenfennum.setText(offered_card);
                huji.setText(address);
                zhixinge.setText(object_money + "元");
                qita.setText(detail);
                // Rebuilds the property grid from the arrays, so it stays empty until getwuxq has
                // filled bzximg and bzximgcode.
                griw(bzximgcode, bzximg, tu);
            }


        });
        dianji2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting tabType to 1 sends later grid taps to mPicList1, the announcement
                // pictures.
                tabType = 1;
                xsgonggao.setTextColor(Color.parseColor("#008DFF"));
                xian1.setVisibility(View.VISIBLE);
                xian1.setBackgroundResource(R.color.zhuti);
                beizhixingid.setTextColor(Color.parseColor("#333333"));
                xian.setVisibility(View.GONE);
                gonggaoLayout.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
                // The announcement grid is built only here, not in getwuxq. It stays empty until
                // this tab has been tapped after a load.
                griw(xsimgcode, xsimg, tu1);
            }
        });
        jubaobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty session shows the login toast. With a session, the report screen
                // opens only when the id is non-zero and anhao has been filled by a successful
                // load. Otherwise the tap does nothing.
                if (MainActivity.session != null && MainActivity.session.length() > 0) {
                    Activity_Jubao.ccid = wuxqid;
                    Activity_Jubao.jubaoanhao = anhao;
                    Activity_Jubao.jubaotype = 2;
                    if (Activity_Jubao.ccid != 0 && Activity_Jubao.jubaoanhao != null && Activity_Jubao.jubaoanhao.length() > 0) {
                        Intent jubaoIntent = new Intent(Activity_Beizhixingwuxq.this, Activity_Jubao.class);
                        startActivity(jubaoIntent);
                    }
                } else {
                    Toast.makeText(Activity_Beizhixingwuxq.this, "请登录后再举报", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No login check here. A missing session reaches the server as the text "null",
                // and its reply code 201 is handled in getdianzan.
                getdianzan(DataUrl.data + DataUrl.shoucangurl, wuxqid, MainActivity.session);
            }
        });

    }

    @Override
    public void initView() {

        imageView = findViewById(R.id.imageView);
        touxiang = findViewById(R.id.touxiang);
        fayuan = findViewById(R.id.fayuan);
        beizhixingname = findViewById(R.id.beizhixingname);
        xuanshangdata1 = findViewById(R.id.xuanshangdata1);
        zhixinganhao1 = findViewById(R.id.zhixinganhao1);
        huizhibili = findViewById(R.id.huizhibili);
        xuanshangjine1 = findViewById(R.id.xuanshangjine1);
        fabutime = findViewById(R.id.fabutime);
        kanguonum = findViewById(R.id.kanguonum);
        brname = findViewById(R.id.brname);
        shenfennum = findViewById(R.id.shenfennum);
        huji = findViewById(R.id.huji);
        zhixinge = findViewById(R.id.zhixinge);
        qita = findViewById(R.id.qita);
        zhaopian = findViewById(R.id.zhaopian);
        beizhixingid = findViewById(R.id.beizhixingid);
        xian = findViewById(R.id.xian);
        xsgonggao = findViewById(R.id.xsgonggao);
        xian1 = findViewById(R.id.xian1);
        jubao = findViewById(R.id.jubao);
        shoucang = findViewById(R.id.shoucang);
        tu = findViewById(R.id.tu);
        tu1 = findViewById(R.id.tu1);
        dianji1 = findViewById(R.id.dianji1);
        dianji2 = findViewById(R.id.dianji2);
        infoLayout = findViewById(R.id.b);
        gonggaoLayout = findViewById(R.id.x);
        jubaobutton = findViewById(R.id.jubaobutton);

    }

    GridViewAdapter gridViewAdapter;

    List<GridViewData> datas = new ArrayList<>();

    /**
     * Builds the GridViewData list from the first code entries of shuzu, so code must not exceed
     * the array length. A new list and adapter replace the previous ones on each call. The item
     * listener is set again each time.
     */
    private void griw(int code, final String[] shuzu, MyGridView girdview) {
        datas = new ArrayList<>();
        for (int i = 0; i < code; i++) {
            GridViewData data = new GridViewData(shuzu[i]);
            Log.v("2222222222", shuzu[i]);
            datas.add(data);
        }
        Log.v("datasize", String.valueOf(datas.size()));

        gridViewAdapter = new GridViewAdapter(Activity_Beizhixingwuxq.this, datas, girdview);
        girdview.setAdapter(gridViewAdapter);
        // 设置item点击，查看大图
        girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long l) {
                // tabType is read when the item is tapped, not when the grid is built. The picture
                // list that opens therefore follows the tab selected at that moment.
                if (tabType == 0) {
                    viewPluImg(position);
                } else if (tabType == 1) {
                    viewPluImg1(position);
                }
            }
        });
    }

    /**
     * Posts id, uid and token as a multipart form. String.valueOf turns a null session into the
     * text "null". On code 1 only get(0) of the returned list is read. Any other code shows the
     * server message, and an empty body is ignored without feedback.
     */
    private void getwuxq(final String url, int id, String session) {
        MainActivity.httpUtils.url(url)
                .multiPart()
                .params(new String[]{"id", String.valueOf(id), "uid", String.valueOf(MainActivity.userid), "token", String.valueOf(session)})
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String json = task.result();
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            json_beizhixingwuxq_new bzxrjson = gson.fromJson(json, json_beizhixingwuxq_new.class);
                            if (bzxrjson.getCode() == 1) {
                                bzxrxqbean = bzxrjson.getData().getList();
                                // A null or empty list leaves every view as it was. Otherwise only
                                // get(0) is read below.
                                if (bzxrxqbean == null || bzxrxqbean.isEmpty()) {
                                } else {
                                    fayuan.setText(bzxrjson.getData().getList().get(0).getCourt_name());
                                    beizhixingname.setText(bzxrjson.getData().getList().get(0).getName());
                                    String expire_time = bzxrjson.getData().getList().get(0).getExpire_time();
                                    // Timestamps of two characters or fewer are skipped and leave
                                    // the layout's text. Longer ones are formatted as
                                    // year-month-day by DataUrl.timeStamp2Date. create_time below
                                    // is handled the same way.
                                    if (expire_time!=null&&expire_time.length()>2) {
                                        xuanshangdata1.setText(DataUrl.timeStamp2Date(expire_time, "yyyy-MM-dd"));
                                    }
                                    zhixinganhao1.setText(bzxrjson.getData().getList().get(0).getAnhao());
                                    // Kept for the report button, which needs a non-empty anhao
                                    // before it opens Activity_Jubao.
                                    anhao = bzxrjson.getData().getList().get(0).getAnhao();
                                    huizhibili.setText(bzxrjson.getData().getList().get(0).getFee());
                                    xuanshangjine1.setText(bzxrjson.getData().getList().get(0).getReward_money() + "元");
                                    kanguonum.setText(bzxrjson.getData().getList().get(0).getSum());
                                    brname.setText(bzxrjson.getData().getList().get(0).getName());
                                    String create_time = bzxrjson.getData().getList().get(0).getCreate_time();
                                    if (create_time!=null&&create_time.length()>2) {
                                        fabutime.setText(DataUrl.timeStamp2Date(create_time, "yyyy-MM-dd"));
                                    }
                                    // shenfennum, huji and zhixinge take type, color and
                                    // ownered_name here. The same values are cached below for
                                    // dianji1. Here zhixinge gets no unit suffix, while dianji1
                                    // appends one.
                                    shenfennum.setText(bzxrjson.getData().getList().get(0).getType());
                                    huji.setText(bzxrjson.getData().getList().get(0).getColor());
                                    zhixinge.setText(bzxrjson.getData().getList().get(0).getOwnered_name());
                                    detail = bzxrjson.getData().getList().get(0).getType_text();
                                    qita.setText(detail);
                                    offered_person = bzxrjson.getData().getList().get(0).getName();
                                    offered_card = bzxrjson.getData().getList().get(0).getType();
                                    address = bzxrjson.getData().getList().get(0).getColor();
                                    object_money = bzxrjson.getData().getList().get(0).getOwnered_name();
                                    String img = bzxrjson.getData().getList().get(0).getImage();
                                    Glide.with(Activity_Beizhixingwuxq.this)
                                            .load(img)
                                            .into(touxiang);
                                    // The two counts fix the array sizes. Each picture path is
                                    // stored both in the array that feeds the grid and in the list
                                    // that feeds the viewer.
                                    bzximgcode = bzxrjson.getData().getList().get(0).getProperty_images().size();
                                    xsimgcode = bzxrjson.getData().getList().get(0).getGonggao().size();
                                    bzximg = new String[bzximgcode];
                                    xsimg = new String[xsimgcode];
                                    for (int i = 0; i < bzximgcode; i++) {
                                        bzximg[i] = bzxrjson.getData().getList().get(0).getProperty_images().get(i);
                                        Log.v("bzximg", bzximg[i]);
                                        mPicList.add(bzximg[i]);
                                    }
                                    for (int i = 0; i < xsimgcode; i++) {
                                        xsimg[i] = bzxrjson.getData().getList().get(0).getGonggao().get(i);
                                        mPicList1.add(xsimg[i]);
                                    }
                                    // Only the property grid is filled on load. With no property
                                    // images, griw is skipped and the grid keeps whatever adapter
                                    // it had.
                                    if (bzximgcode > 0) {
                                        griw(bzximgcode, bzximg, tu);
                                    }
                                    // is_collect 0 or 1 picks the icon. Any other value leaves the
                                    // layout's default background.
                                    if (bzxrjson.getData().getList().get(0).getIs_collect() == 0) {
                                        shoucang.setBackgroundResource(R.drawable.weishoucang);
                                    } else if (bzxrjson.getData().getList().get(0).getIs_collect() == 1) {
                                        shoucang.setBackgroundResource(R.drawable.yishoucang);
                                    }
                                }

                            } else {
                                Toast.makeText(Activity_Beizhixingwuxq.this, bzxrjson.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException exception) {
                        Toast.makeText(Activity_Beizhixingwuxq.this, "数据加载失败", Toast.LENGTH_LONG).show();

                    }

                });
    }

    /**
     * Sends cid, uid, type "2" and the token from MainActivity.session to DataUrl.data plus
     * shoucangurl. The reply code alone decides the icon, so the icon follows the server rather
     * than toggling locally.
     */
    private void getdianzan(final String url, int cid, String token) {
        MainActivity.httpUtils.url(DataUrl.data + DataUrl.shoucangurl)
                .multiPart()
                .params(new String[]{"cid", String.valueOf(cid), "uid", String.valueOf(MainActivity.userid), "type", "2", "token", String.valueOf(MainActivity.session)})
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String json = task.result();
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            json_wangji bzxrjson = gson.fromJson(json, json_wangji.class);
                            // Code 1 shows the collected icon and code 0 the uncollected one, each
                            // with the server message as a toast. Code 201 shows a fixed dialog,
                            // and any other code shows the server message in a dialog.
                            if (bzxrjson.getCode() == 1) {
                                zansucc = 1;
                                shoucang.setBackgroundResource(R.drawable.yishoucang);
                                Toast.makeText(Activity_Beizhixingwuxq.this, bzxrjson.getMsg(), Toast.LENGTH_SHORT).show();
                            } else if (bzxrjson.getCode() == 0) {
                                zansucc = 0;
                                shoucang.setBackgroundResource(R.drawable.weishoucang);
                                Toast.makeText(Activity_Beizhixingwuxq.this, bzxrjson.getMsg(), Toast.LENGTH_SHORT).show();
                            } else if (bzxrjson.getCode() == 201) {
                                // The dialog button's handler is empty, so tapping it only
                                // dismisses the dialog.
                                new AlertDialog(Activity_Beizhixingwuxq.this).builder().setMsg("未登录").setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                            } else {
                                new AlertDialog(Activity_Beizhixingwuxq.this).builder().setMsg(bzxrjson.getMsg()).setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                            }
                        }
                    }

                    // A transport failure shows nothing and leaves the icon and zansucc as they
                    // were.
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException exception) {


                    }

                });
    }

    /**
     * Opens the full-screen viewer on the whole property list at the tapped grid position, under
     * request code 10. This class does not override onActivityResult, so the result is not handled
     * here.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(Activity_Beizhixingwuxq.this, PlusImageActivity1.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    /**
     * Same as viewPluImg but over the announcement list. It is called when tabType is 1 at tap
     * time.
     */
    private void viewPluImg1(int position) {
        Intent intent = new Intent(Activity_Beizhixingwuxq.this, PlusImageActivity1.class);
        intent.putStringArrayListExtra("img_list", mPicList1);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

}

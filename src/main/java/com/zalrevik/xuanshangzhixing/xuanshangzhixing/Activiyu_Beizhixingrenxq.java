/*
 * Loads one record from the server and fills the header and the panel b text fields. The name, ID
 * card, address, executed amount and detail are also kept in fields so the first tab can refill
 * panel b later. Each photo URL goes into an array, used to build a grid, and into a list that is
 * passed to the full-image screen in the same order. The session and user id are read from stored
 * settings into MainActivity statics before the detail request, and the report and favorite
 * actions later read the session from there. The favorite button posts to the server, and the icon
 * follows the reply code.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.app.Dialog;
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
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_beizhixingrenxq_new;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_wangji;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.photoview.PlusImageActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.AlertDialog;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.CommomDialogGriw;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.GridViewAdapter;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.MyGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one record, chosen by the static xqid, which must be set before the activity
 * starts. Two tabs switch between panel b (tabType 0, the notice photos in grid tu) and panel x
 * (tabType 1, the announcement photos in grid tu1).
 */
public class Activiyu_Beizhixingrenxq extends BaseHomeActivity {
    /**
     * Header and panel labels that getrenxq fills; the tab handlers also set the panel b labels
     * from the cached fields below.
     */
    private TextView huizhibili,fabutime,kanguonum,huji,beizhixingid,xsgonggao,qita,xuanshangdata1;
    private TextView beizhixingname,zhixinganhao1,xuanshangjine1,brname,shenfennum,zhixinge,fayuan,xian,xian1,jubaobutton;
    /**
     * List from the last successful detail reply; only its first element is ever read.
     */
    private List<json_beizhixingrenxq_new.DataBean.ListBean>bzxrxqbean;
    private RelativeLayout jubao,x,b,dianji1,dianji2;
    private MyGridView tu,tu1;
    private TextView zhaopian;
    //案号
    private String anhao;
    //收藏成功
    private int zansucc=0;
    //头像、收藏
    private ImageView touxiang,shoucang;

    private ImageView imageView;
    /**
     * Notice photo URLs, sized to bzximgcode in getrenxq; both counts stay 0 until a load
     * succeeds, so tab taps before that build no grid.
     */
    private String[] bzximg;
    private int bzximgcode;
    /**
     * Announcement photo URLs and their count, built the same way from the gonggao list.
     */
    private String[] xsimg;
    private int xsimgcode;
    /**
     * Copies of the first element's values, kept so the panel b tab handler can write them back
     * without another request.
     */
    private String detail;
    private String object_money;
    private String offered_person;
    private String offered_card;
    private String address;
    //执行通知书照片列表
    private ArrayList<String> mPicList = new ArrayList<String>();
    //悬赏公告照片列表
    private ArrayList<String> mPicList1 = new ArrayList<String>();
    /**
     * Replaced by every griw call, so it always holds the items of the grid built most recently;
     * showImageDialog reads URLs from it.
     */
    List<GridViewData> datas= new ArrayList<>();
    GridViewAdapter gridViewAdapter;
    //被执行人详情id
    public static int xqid;


    /**
     * Set only by the two tab handlers and read at tap time by every grid click listener, so it
     * decides which photo list opens.
     */
    private int tabType=0;//0 被执行人信息，1 悬赏公告
    @Override
    public int addContentView() {
        // The light status bar flag exists from API 23 on, so older devices skip it; the returned
        // layout id is what the base class inflates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return R.layout.activity_beizhixingrenxq;
    }

    /**
     * Binds every view field; initValue attaches listeners to these fields, so they must be bound
     * before it runs.
     */
    @Override
    public void initView() {
        //返回
        imageView=findViewById(R.id.imageView);
        //头像
        touxiang=findViewById(R.id.touxiang);
        //法院
        fayuan=findViewById(R.id.fayuan);
        //被执行人名字
        beizhixingname=findViewById(R.id.beizhixingname);
        //执行案号
        zhixinganhao1=findViewById(R.id.zhixinganhao1);
        //悬赏截止日期
         xuanshangdata1=findViewById(R.id.xuanshangdata1);
        //回执比例
        huizhibili=findViewById(R.id.huizhibili);
        //悬赏金额
        xuanshangjine1=findViewById(R.id.xuanshangjine1);
        //发布时间
        fabutime=findViewById(R.id.fabutime);
        //看过人数
        kanguonum=findViewById(R.id.kanguonum);
        //被执行人姓名
         brname=findViewById(R.id.brname);
        //身份证
         shenfennum=findViewById(R.id.shenfennum);
        //户籍地
         huji=findViewById(R.id.huji);
        //执行金额
         zhixinge=findViewById(R.id.zhixinge);
        //其他信息
         qita=findViewById(R.id.qita);
        //照片
         zhaopian=findViewById(R.id.zhaopian);
        /** 被执行人信息标签*/
        beizhixingid=findViewById(R.id.beizhixingid);
        /**线*/
        xian=findViewById(R.id.xian);
        /**悬赏公告*/
        xsgonggao=findViewById(R.id.xsgonggao);
        /**线2*/
        xian1=findViewById(R.id.xian1);
        /**举报*/
        jubao=findViewById(R.id.jubao);
        //收藏
        shoucang=findViewById(R.id.shoucang);
        //执行通知书照片
        tu=findViewById(R.id.tu);
        //悬赏公告照片
        tu1=findViewById(R.id.tu1);
        //切换
        dianji1=findViewById(R.id.dianji1);
        // dianji1 and dianji2 are the tab tap targets; b and x are the two panels, and the tab
        // handlers keep exactly one of them visible.
        dianji2=findViewById(R.id.dianji2);
        b=findViewById(R.id.b);
        x=findViewById(R.id.x);
        /**举报*/
        jubaobutton=findViewById(R.id.jubaobutton);
    }



    @Override
    public void initValue() {
        PlusImageActivity.bigType=1;

        // Stored session and user id are copied into MainActivity statics here, because getrenxq
        // sends both and the report and favorite handlers read the session from there.
        MainActivity.session= CommonUtil.getSettingNote(Activiyu_Beizhixingrenxq.this, "Cookietests", "Cookietest");
        MainActivity.userid= CommonUtil.getSettingNote(Activiyu_Beizhixingrenxq.this, "userid", "userid");
        //连接服务器获取信息
        if (xqid!=0){
            // A zero xqid is taken as no record chosen, so no request is sent and the labels keep
            // their layout defaults.
            getrenxq(DataUrl.data+DataUrl.Bzxrxqurl,xqid,MainActivity.session);
        }
        //返回
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //切换被执行人信息
        dianji1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 0 marks its own label and line as active, hides the other tab's line, shows
                // panel b and rewrites its labels from the cached fields.
                tabType=0;
                beizhixingid.setTextColor(Color.parseColor("#008DFF"));
                xian.setVisibility(View.VISIBLE);
                xian.setBackgroundResource(R.color.zhuti);
                xsgonggao.setTextColor(Color.parseColor("#333333"));
                xian1.setVisibility(View.GONE);
                b.setVisibility(View.VISIBLE);
                x.setVisibility(View.GONE);
                brname.setText(offered_person);//被执行人姓名
                shenfennum.setText(offered_card);//身份证号
                huji.setText(address);//户籍地
                zhixinge.setText(object_money+"元");//执行金额
                qita.setText(detail);//其他信息
                //执行通知书照片
                if (bzximgcode>0){
                    // Rebuilds the notice grid with a new adapter on each tap; with no notice
                    // photos the grid keeps whatever it had.
                    griw(bzximgcode,bzximg,tu);
                }
            }
        });
        //切换悬赏公告
        dianji2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 1 only switches styling and panels; panel x labels are not touched here.
                tabType=1;
                xsgonggao.setTextColor(Color.parseColor("#008DFF"));
                xian1.setVisibility(View.VISIBLE);
                xian1.setBackgroundResource(R.color.zhuti);
                beizhixingid.setTextColor(Color.parseColor("#333333"));
                xian.setVisibility(View.GONE);
                //悬赏公告
                x.setVisibility(View.VISIBLE);
                b.setVisibility(View.GONE);
                //悬赏公告照片
                if (xsimgcode>0){
                    // The announcement grid is first built here, not on load, so it stays empty
                    // until tab 1 is tapped.
                    griw(xsimgcode,xsimg,tu1);
                }
            }
        });
        //举报
        jubaobutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reporting needs a non-empty session; otherwise only a toast is shown.
                if (MainActivity.session!=null&&MainActivity.session.length()>0){
                    // The record id, the case number and type 1 reach the report screen through
                    // its static fields, which must be set before it starts.
                    Activity_Jubao.ccid=xqid;
                    Activity_Jubao.jubaoanhao=anhao;
                    Activity_Jubao.jubaotype=1;
                    // anhao is set only by a successful load, so a tap before the data arrives
                    // opens nothing and shows nothing.
                    if (Activity_Jubao.ccid!=0&&Activity_Jubao.jubaoanhao!=null&&Activity_Jubao.jubaoanhao.length()>0) {
                        Intent intent = new Intent(Activiyu_Beizhixingrenxq.this, Activity_Jubao.class);
                        // The report screen is started from the activity returned by
                        // DataUrl.maingetActivity(), not from this one.
                        DataUrl.maingetActivity().startActivity(intent);
                    }
                }else {
                    Toast.makeText(Activiyu_Beizhixingrenxq.this,"请登录后再举报",Toast.LENGTH_SHORT).show();
                }
            }
        });
        //收藏
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getdianzan builds its own URL and reads MainActivity.session directly, so the
                // arguments passed here do not change the request.
                getdianzan(DataUrl.data+DataUrl.shoucangurl,xqid,MainActivity.session);
            }
        });

    }



    //照片显示
    private void griw(int codenum, String[] img, MyGridView gw){
        // Builds a fresh item list from the first codenum entries of img, so codenum must not
        // exceed img.length; for codenum 3 the grid gets three items in array order.
        datas= new ArrayList<>();
        for (int i = 0; i < codenum; i++) {
            GridViewData user = new GridViewData(img[i]);
            datas.add(user);
        }
        Log.v("datasize",String.valueOf(datas.size()));
        gridViewAdapter = new GridViewAdapter(Activiyu_Beizhixingrenxq.this, datas,gw);
        // The adapter also receives the grid itself; the click listener set next replaces any
        // listener from an earlier call on the same grid.
        gw.setAdapter(gridViewAdapter);
        gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * 点击gridview某一项图片时查看大图
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
               // The position is passed on unchanged, so with tabType 1 and position 2 the third
               // entry of mPicList1 opens, whichever grid was tapped.
               if (tabType==0){
                   //查看大图
                   viewPluImg(position);
               }
              else if (tabType==1)
               {
                   //查看大图
                   viewPluImg1(position);
               }
            }
        });
    }
    /**
     * 放大缩小图片显示对话框
     * @param position
     */
    private void showImageDialog(int position){
        // Takes the URL from datas at the given position, so it shows the item from the grid built
        // last by griw; the dialog is dismissed only when its listener reports confirm.
        final CommomDialogGriw dialogg = new CommomDialogGriw(Activiyu_Beizhixingrenxq.this, position, R.style.dialog,datas.get(position).getImg_url(),
                new CommomDialogGriw.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm){
                            dialog.dismiss();
                        }
                    }
                });
        dialogg.show();
    }


    //被执行人详情
    private void getrenxq(String url, int zxid, String session) {
        // Posts a multipart form with the record id, MainActivity.userid and the session as token;
        // the reply is handled in the listener.
        MainActivity.httpUtils.url(url)
                .multiPart()
                .params("id",String.valueOf(zxid),"uid",String.valueOf(MainActivity.userid),"token",String.valueOf(session))
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        // An empty body is ignored; a failed load leaves the screen unchanged and
                        // onFailed says so.
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            json_beizhixingrenxq_new gchousuobzxrxqbean = gson.fromJson(result, json_beizhixingrenxq_new.class);
                            // Code 1 means success. Every field is then read from the first list
                            // element, so a null or empty list leaves the screen as it is; any
                            // other code shows the server message.
                            if (gchousuobzxrxqbean.getCode() == 1) {
                                bzxrxqbean = gchousuobzxrxqbean.getData().getList();
                                if (bzxrxqbean == null || bzxrxqbean.isEmpty()) {
                                    return;
                                }
                                //法院
                                fayuan.setText(gchousuobzxrxqbean.getData().getList().get(0).getCourt_name());
                                //被执行人姓名
                                beizhixingname.setText(gchousuobzxrxqbean.getData().getList().get(0).getName());
                                //悬赏截止日期
                                String time=gchousuobzxrxqbean.getData().getList().get(0).getExpire_time();
                                // Only values longer than two characters are converted to a
                                // yyyy-MM-dd date; shorter or null values leave the label as laid
                                // out.
                                if (time!=null&&time.length()>2){
                                    xuanshangdata1.setText(DataUrl.timeStamp2Date(time, "yyyy-MM-dd"));
                                }
                                //执行案号
                                zhixinganhao1.setText(gchousuobzxrxqbean.getData().getList().get(0).getAnhao());
                                // Kept for the report handler, which refuses to open the report
                                // screen while this is null or empty.
                                anhao=gchousuobzxrxqbean.getData().getList().get(0).getAnhao();
                                //回执比例
                                huizhibili.setText(gchousuobzxrxqbean.getData().getList().get(0).getFee());
                                //悬赏金额
                                xuanshangjine1.setText(gchousuobzxrxqbean.getData().getList().get(0).getMoney()+"元");
                                //看过人数
                                kanguonum.setText(gchousuobzxrxqbean.getData().getList().get(0).getSum());
                                //被执行人姓名
                                brname.setText(gchousuobzxrxqbean.getData().getList().get(0).getName());
                                //发布时间
                               String createTime=gchousuobzxrxqbean.getData().getList().get(0).getCreate_time();
                                if (createTime!=null&&createTime.length()>2){
                                    fabutime.setText(DataUrl.timeStamp2Date(createTime, "yyyy-MM-dd"));
                                }
                                //照片
                                String touxiangname=gchousuobzxrxqbean.getData().getList().get(0).getImage();
                                //使用Glide
                                 Glide.with(Activiyu_Beizhixingrenxq.this)
                                 .load(touxiangname)
                                 .into(touxiang);
                                //身份证号
                                shenfennum.setText(gchousuobzxrxqbean.getData().getList().get(0).getIdcard());
                                //户籍地
                                huji.setText(gchousuobzxrxqbean.getData().getList().get(0).getAddress());
                                //执行金额
                                zhixinge.setText(gchousuobzxrxqbean.getData().getList().get(0).getObject_money()+"元");
                                //其他信息
                                detail=gchousuobzxrxqbean.getData().getList().get(0).getDetail();
                                // The detail goes to the label now and is cached below for the tab
                                // 0 handler.
                                qita.setText(detail);
                                //被执行人姓名
                                offered_person=gchousuobzxrxqbean.getData().getList().get(0).getName();
                                //身份证
                                offered_card=gchousuobzxrxqbean.getData().getList().get(0).getIdcard();
                                //户籍地
                                address=gchousuobzxrxqbean.getData().getList().get(0).getAddress();
                                // Cached without the unit; both this method and the tab 0 handler
                                // append 元 when they show it.
                                object_money=gchousuobzxrxqbean.getData().getList().get(0).getObject_money();
                                //执行通知书照片、悬赏公告照片数量
                                bzximgcode=gchousuobzxrxqbean.getData().getList().get(0).getNotice_images().size();
                                // These counts size the two arrays; for example two notice images
                                // and no announcement images give a two-slot bzximg and an empty
                                // xsimg, so only the notice grid is built.
                                xsimgcode=gchousuobzxrxqbean.getData().getList().get(0).getGonggao().size();
                                bzximg=new String[bzximgcode];
                                xsimg=new String[xsimgcode];
                                //照片放入数组
                                for (int s=0;s<bzximgcode;s++){
                                    // Each URL goes into the array and the list in the same order,
                                    // so a grid position is also the right index into mPicList for
                                    // the full-image screen.
                                    bzximg[s]=gchousuobzxrxqbean.getData().getList().get(0).getNotice_images().get(s);
                                    Log.v("bzximg",bzximg[s]);
                                    mPicList.add(bzximg[s]);

                                }
                                //悬赏照片
                                for (int s=0;s<xsimgcode;s++){
                                    xsimg[s]=gchousuobzxrxqbean.getData().getList().get(0).getGonggao().get(s);
                                    mPicList1.add(xsimg[s]);
                                }
                                // Only the notice grid is built on load because tab 0 is the
                                // starting tab; the announcement grid waits for a tab 1 tap.
                                if (bzximgcode>0){
                                    griw(bzximgcode,bzximg,tu);
                                }
                                //是否收藏
                                if (gchousuobzxrxqbean.getData().getList().get(0).getIs_collect()==0){
                                    // is_collect 0 or 1 chooses the empty or filled favorite icon;
                                    // any other value leaves the layout's icon.
                                    shoucang.setBackgroundResource(R.drawable.weishoucang);
                                }
                                else if(gchousuobzxrxqbean.getData().getList().get(0).getIs_collect()==1){
                                    shoucang.setBackgroundResource(R.drawable.yishoucang);
                                }
                            }
                            else {
                                // Any code other than 1 shows the server message and fills
                                // nothing.
                                Toast.makeText(Activiyu_Beizhixingrenxq.this,gchousuobzxrxqbean.getMsg(), Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        // A transport failure only shows a toast; the labels keep whatever they
                        // held before.
                        Toast.makeText(Activiyu_Beizhixingrenxq.this, "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                });
    }
    //收藏
    private void getdianzan(String url, int zxid, String session) {
        // Posts the record id as cid, type 1 and the session as token; the reply code then chooses
        // the icon or a dialog.
        MainActivity.httpUtils.url(DataUrl.data+DataUrl.shoucangurl)
                .multiPart()
                .params("cid",String.valueOf(zxid),"type","1","token",String.valueOf(MainActivity.session))
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        if (!TextUtils.isEmpty(result)) {

                            Gson gson = new Gson();
                            json_wangji gchousuohuzhuanbean = gson.fromJson(result, json_wangji.class);
                            // Code 1 marks the record as favorited and code 0 as not favorited,
                            // each also setting zansucc and showing the server message; for
                            // example a reply with code 0 puts the empty icon back.
                            if (gchousuohuzhuanbean.getCode() ==1) {
                                zansucc=1;
                                shoucang.setBackgroundResource(R.drawable.yishoucang);
                                Toast.makeText(Activiyu_Beizhixingrenxq.this,gchousuohuzhuanbean.getMsg(),Toast.LENGTH_SHORT).show();

                            }else if (gchousuohuzhuanbean.getCode() ==0){
                                zansucc=0;
                                shoucang.setBackgroundResource(R.drawable.weishoucang);
                                Toast.makeText(Activiyu_Beizhixingrenxq.this,gchousuohuzhuanbean.getMsg(),Toast.LENGTH_SHORT).show();

                            }else if (gchousuohuzhuanbean.getCode() ==201){
                                new AlertDialog(Activiyu_Beizhixingrenxq.this).builder().setMsg("未登录")
                                        .setNegativeButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).show();

                            }else {
                                new AlertDialog(Activiyu_Beizhixingrenxq.this).builder().setMsg(gchousuohuzhuanbean.getMsg())
                                        .setNegativeButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        }).show();
                            }
                        }
                    }
                    // A failed request is ignored, so the icon keeps its previous state and the
                    // user sees nothing.
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                    }
                });


    }
    /**
     * 查看大图
     */
    private void viewPluImg(int position) {
        // Hands the whole notice list and the tapped position to PlusImageActivity1 with request
        // code 10; the position is valid because grid tu is built in the same order as mPicList.
        Intent intent = new Intent(this, PlusImageActivity1.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }
    /**
     * 查看大图
     */
    private void viewPluImg1(int position) {
        // Same as viewPluImg but with the announcement list, whose order matches the grid built
        // from xsimg.
        Intent intent = new Intent(this, PlusImageActivity1.class);
        intent.putStringArrayListExtra("img_list", mPicList1);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }
}

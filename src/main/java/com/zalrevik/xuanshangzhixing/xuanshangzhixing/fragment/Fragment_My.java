/*
 * Builds the personal-center screen: a six-cell icon grid, three status panels and an "all" link,
 * each gated on a stored token and on a login state set by a profile request. initView binds the
 * views. initValue then fills the grid data, starts the profile GET with the token in the query
 * string, and attaches the adapter and the click listeners. A successful profile response marks
 * the user as logged in and shows the nickname; code 201 clears the stored credentials and opens
 * login. The shared flag DataUrl.isGetData4, toggled by onCreateAnimation, onResume and onPause,
 * decides whether an entering animation fetches the profile again.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Bangzhu;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Lianxi;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Login_Login;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Myguanzhu;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Myjubao;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Wanshanziliao;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.MainActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseFragment;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_My;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_wangji;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.MyGridView;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *      个人中心
 */

public class Fragment_My extends BaseFragment {
    private RoundedImageView touxiang;
    /**
     * myallorder opens the report list without setting a status; textView receives "id:" plus the
     * nickname once the profile loads.
     */
    private TextView myallorder,textView;
    private MyGridView define_gridview;
private List<String>images;
    /**
     * getGridData reads icon and iconName by index, and their order fixes the grid positions
     * handled in onItemClick (0 我的关注 … 5 注销登录). Both arrays must keep the same length and order, or
     * getGridData throws or a tap opens the wrong screen.
     */
    private int[] icon = {R.drawable.guanzhu,R.drawable.wanshan,
            R.drawable.denglu,R.drawable.bangzhu,R.drawable.lianximy,R.drawable.zhuxiaodenglu};

    private String[] iconName={"我的关注","完善资料","登录","帮助中心","联系我们","注销登录"};

    /**
     * Maps each row's "image" and "text" entries onto img_gridview and text_gridview in my_gritem;
     * these keys must match the ones getGridData writes.
     */
    private SimpleAdapter simpleAdapter;

    /**
     * Holds one map per grid cell, in icon order, filled once by getGridData before the adapter is
     * created.
     */
    private List<Map<String, Object>> dataList;

    /**
     * Each panel sets the static Activity_Myjubao.status before launching it: xuanshangzhong sets
     * 0, xuanshangchenggong sets 1, xuanshangwuxiao sets 2.
     */
    private LinearLayout xuanshangzhong, xuanshangwuxiao, xuanshangchenggong;

    /**
     * Login state: 0 until a profile response arrives, 1 after code 1, and 2 after code 201 or a
     * tap made with no stored token. Gated taps act only at 1, so with a token present but the
     * request still pending or failed (state 0), a tap does nothing and shows no message.
     */
    private int islogin=0;
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter && !DataUrl.isGetData4) {
            DataUrl.isGetData4 = true;
            MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");
            get_my(DataUrl.data+DataUrl.myurl+"?token="+MainActivity.session);
        } else {
            DataUrl.isGetData4 = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onResume() {
        // Marks the profile as current while the fragment is resumed, so an enter animation that
        // runs during this time skips the fetch.
        super.onResume();
        if(!DataUrl.isGetData4){
            DataUrl.isGetData4=true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag on pause lets the next entering animation fetch the profile again,
        // picking up a login or logout made on another screen.
        DataUrl.isGetData4=false;
    }

    @Override
    public void initValue() {
        // Reads the token from setting "Cookietests" / key "Cookietest" into the shared
        // MainActivity.session, which both get_my and the click handlers use.
        MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");

        dataList=new ArrayList<>();
        getGridData();
        // The request is asynchronous, so islogin stays 0 until onSucceed runs, and taps made
        // before then are ignored.
        get_my(DataUrl.data+DataUrl.myurl+"?token="+MainActivity.session);
        simpleAdapter = new SimpleAdapter(getActivity(), dataList, R.layout.my_gritem,
                new String[]{"image", "text"},
                new int[]{R.id.img_gridview, R.id.text_gridview});
        define_gridview.setAdapter(simpleAdapter);

        define_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each case rereads the stored token so the check reflects logins or logouts done
                // since load. A null or empty token sets islogin to 2 and shows a toast; a present
                // token acts only when islogin is 1.
                switch (position){
                    //我的关注

                    case 0:
                        MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");
                        if (MainActivity.session != null && MainActivity.session.length() > 0){
                            if(islogin==1){
                                Intent intent=new Intent(getActivity(), Activity_Myguanzhu.class);
                                startActivity(intent);
                            }

                        }else {
                            islogin=2;
                            Toast.makeText(getActivity(),"请登录后查看",Toast.LENGTH_SHORT).show();

                        }
                        break;
                    //完善资料

                    case 1:
                        MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");
                        if (MainActivity.session != null && MainActivity.session.length() > 0){
                            if(islogin==1){
                                Intent intent=new Intent(getActivity(), Activity_Wanshanziliao.class);
                                startActivity(intent);
                            }

                        }else {
                            islogin=2;
                            Toast.makeText(getActivity(),"请登录后查看",Toast.LENGTH_SHORT).show();

                        }

                        break;

                    //登录

                    case 2:

                        // The login cell inverts the check: with no token it opens the login
                        // screen, and with a token and islogin 1 it only reports that the user is
                        // already logged in.
                        MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");
                        if (MainActivity.session != null && MainActivity.session.length() > 0){
                            if(islogin==1){
                                Toast.makeText(getActivity(),"您已经登录过了",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            islogin=2;
                            Intent intent=new Intent(getActivity(),Activity_Login_Login.class);
                            startActivity(intent);

                        }

                        break;

                    //帮助中心

                    case 3:
                        MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");
                        if (MainActivity.session != null && MainActivity.session.length() > 0){
                            if(islogin==1){
                                Intent intent=new Intent(getActivity(),Activity_Bangzhu.class);
                                startActivity(intent);
                            }

                        }else {
                            islogin=2;
                            Toast.makeText(getActivity(),"请登录后查看",Toast.LENGTH_SHORT).show();

                        }

                        break;

                    //联系我们

                    case 4:

                        MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");
                        if (MainActivity.session != null && MainActivity.session.length() > 0){
                            if(islogin==1){
                                Intent intent=new Intent(getActivity(),Activity_Lianxi.class);
                                startActivity(intent);
                            }

                        }else {
                            islogin=2;
                            Toast.makeText(getActivity(),"请登录后查看",Toast.LENGTH_SHORT).show();

                        }

                        break;

                    //注销登录

                    case 5:
                        MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");

                        // Logout is sent only when a token exists and the profile has confirmed
                        // login (islogin 1).
                        if (MainActivity.session != null && MainActivity.session.length() > 0){

                            if(islogin==1){
                                logout(DataUrl.data+DataUrl.logouturl,MainActivity.session);
                            }

                        }else {
                            islogin=2;
                            Toast.makeText(getActivity(),"您还未登录",Toast.LENGTH_SHORT).show();

                        }

                        break;
                }
            }
        });

        // Because status is static and is not set here, the list opens on whatever status a panel
        // tap last set, or on the class's initial value.
        myallorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");
                if (MainActivity.session != null && MainActivity.session.length() > 0){
                    if(islogin==1){
                        Intent intent=new Intent(getActivity(),Activity_Myjubao.class);
                        getActivity().startActivity(intent);
                    }
                }else {
                    islogin=2;
                    Toast.makeText(getActivity(),"请登录后查看",Toast.LENGTH_SHORT).show();

                }

            }
        });


        xuanshangzhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");
                if (MainActivity.session != null && MainActivity.session.length() > 0){
                    if(islogin==1){
                        // Status 0 selects the list shown for the xuanshangzhong panel.
                        Activity_Myjubao.status=0;
                        Intent intent=new Intent(getActivity(),Activity_Myjubao.class);
                        getActivity().startActivity(intent);
                    }
                }else {
                    islogin=2;
                    Toast.makeText(getActivity(),"请登录后查看",Toast.LENGTH_SHORT).show();

                }

            }
        });

        xuanshangwuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");
                if (MainActivity.session != null && MainActivity.session.length() > 0){
                    if(islogin==1){
                        // Status 2 selects the list shown for the xuanshangwuxiao panel.
                        Activity_Myjubao.status=2;
                        Intent intent=new Intent(getActivity(),Activity_Myjubao.class);
                        getActivity().startActivity(intent);
                    }
                }else {
                    islogin=2;
                    Toast.makeText(getActivity(),"请登录后查看",Toast.LENGTH_SHORT).show();

                }

            }
        });

        xuanshangchenggong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.session = CommonUtil.getSettingNote(getActivity(), "Cookietests", "Cookietest");
                if (MainActivity.session != null && MainActivity.session.length() > 0){
                    if(islogin==1){
                        // Status 1 selects the list shown for the xuanshangchenggong panel.
                        Activity_Myjubao.status=1;
                        Intent intent=new Intent(getActivity(),Activity_Myjubao.class);
                        getActivity().startActivity(intent);
                    }
                }else {
                    islogin=2;
                    Toast.makeText(getActivity(),"请登录后查看",Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    @Override
    public void initView() {
        // The layout must hold these ids with these view types, or the casts throw; initValue
        // dereferences these fields, so initView has to run before it.
        myallorder= (TextView) findViewById(R.id.myallorder);
        define_gridview= (MyGridView) findViewById(R.id.define_gridview);
        xuanshangzhong = (LinearLayout) findViewById(R.id.xuanshangzhong);
        xuanshangwuxiao = (LinearLayout) findViewById(R.id.xuanshangwuxiao);
        xuanshangchenggong = (LinearLayout) findViewById(R.id.xuanshangchenggong);
        touxiang= (RoundedImageView) findViewById(R.id.touxiang);
        textView= (TextView) findViewById(R.id.textView);

    }

    private void getGridData(){
        // Loops over icon.length and indexes iconName with the same i, so index 0 pairs guanzhu
        // with 我的关注, and so on through index 5.
        for (int i=0;i<icon.length;i++){
            Map<String,Object> map=new HashMap<>();
            map.put("image",icon[i]);
            map.put("text",iconName[i]);
            dataList.add(map);
        }
    }

    private void get_my(String url){
        // GETs the profile and parses the body with Gson into json_My. An empty body is ignored,
        // and any code other than 1 or 201 leaves islogin and the screen unchanged.
        MainActivity.httpUtils.url(url).get(new HttpUtils.Listener() {
            @Override
            public void onSucceed(HttpUtils.Task task) {
                String s = task.result();
                if(!TextUtils.isEmpty(s)){
                    json_My json_my=new Gson().fromJson(s,json_My.class);
                    if(json_my.getCode()==1){
                        islogin=1;
                        // Shows the nickname after the "id:" prefix.
                        textView.setText("id:"+json_my.getData().getUserinfo().getNickname());
                    }else if(json_my.getCode()==201){
                        islogin=2;
                        // Code 201 is handled as a rejected token: the three stored items are
                        // cleared before the login screen opens, so the next tap finds no token.
                        CommonUtil.clear(getActivity());
                        CommonUtil.clearuid(getActivity());
                        CommonUtil.clearphone(getActivity());
                        Intent intent=new Intent(getActivity(),Activity_Login_Login.class);
                        startActivity(intent);

                    }
                }
            }

            @Override
            public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                // Uses mView's context for the toast rather than getActivity.
                Toast.makeText(mView.getContext(), "数据加载失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void logout(String url,String token){
        // Sends the token as a multipart form field, not in the query string as get_my does.
        MainActivity.httpUtils.url(url).multiPart().params("token",String.valueOf(token)).post(new HttpUtils.Listener() {
            @Override
            public void onSucceed(HttpUtils.Task task) {
                String s = task.result();
                if(!TextUtils.isEmpty(s)){
                    json_wangji json_wangji=new Gson().fromJson(s,com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_wangji.class);
                    // On code 1 it shows the server message, clears the stored credentials and
                    // opens login. islogin is not reset here, but with the token cleared every
                    // gated tap takes the no-token branch anyway.
                    if(json_wangji.getCode()==1){
                        Toast.makeText(getActivity(),json_wangji.getMsg(),Toast.LENGTH_SHORT).show();
                        CommonUtil.clear(getActivity());
                        CommonUtil.clearuid(getActivity());
                        CommonUtil.clearphone(getActivity());
                        Intent intent=new Intent(getActivity(),Activity_Login_Login.class);
                        startActivity(intent);

                    }else{
                        // Any other code shows only the server message and keeps the stored
                        // credentials.
                        Toast.makeText(getActivity(),json_wangji.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {

            }
        });
    }
    @Override
    public int getLayoutResID() {
        return R.layout.fragment_my;
    }
}

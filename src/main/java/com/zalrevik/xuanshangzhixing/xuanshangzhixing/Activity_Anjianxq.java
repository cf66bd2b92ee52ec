/*
 * Shows the details of one case record chosen by the static anjianid. initValue loads the saved
 * session into MainActivity.session and calls getanjian, which posts the id and token to the
 * detail endpoint. Its success callback copies fields of the first returned list entry into seven
 * text views. initView must run before initValue, because initValue wires the back button that
 * initView finds.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_anjianxq;
import com.google.gson.Gson;

/** 案件详情***/

public class Activity_Anjianxq extends  BaseHomeActivity{

    private ImageView back;
    /** 案号 */
    private TextView anhao;
    /** 案件名称 */
    private TextView anjianname;
    /** 案由*/
    private TextView anyou;
    /** 承办人*/
    private TextView chengban;
    /** 标的*/
    private TextView biaodi;
    /** 文号*/
    private TextView wenhao;
    /** 立案时间*/
    private TextView liantime;
    /**
     * Callers set this before the screen opens. For example, 15 posts id=15, while 0 skips the
     * fetch and leaves the layout text. Being static, it keeps its last value across launches.
     */
    public static int anjianid;
    @Override
    public int addContentView() {
        // On API 23 and up, the decor view's flags are replaced with just the light status bar
        // flag, so status bar icons draw dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return R.layout.zhixinganjiancha_xq;
    }

    @Override
    public void initValue() {
        // The stored session goes into the shared MainActivity.session and is then sent as the
        // token parameter.
        MainActivity.session = CommonUtil.getSettingNote(this,"Cookietests", "Cookietest");
        if (anjianid != 0){
           getanjian(DataUrl.data + DataUrl.Anjianxqurl,anjianid,MainActivity.session);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        back = findViewById(R.id.imageView);
        anhao = findViewById(R.id.anhao);
        anjianname = findViewById(R.id.anjianname);
        anyou = findViewById(R.id.anyou);
        chengban = findViewById(R.id.chengban);
        biaodi = findViewById(R.id.biaodi);
        wenhao = findViewById(R.id.wenhao);
        liantime = findViewById(R.id.liantime);
    }

    /**
     * Sends id and token as multipart form fields. String.valueOf turns a null session into the
     * text "null" rather than failing.
     */
    private void getanjian(String url, int id,String session){
        MainActivity.httpUtils.url(url)
                .multiPart()
                .params("id", String.valueOf(id),
                        "token", String.valueOf(session))
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String responses = task.result();
                        // An empty or null body is ignored, and so are failures in onFailed, which
                        // leaves the views unchanged.
                        if (!TextUtils.isEmpty(responses)) {
                            json_anjianxq anjianjson = new Gson().fromJson(responses, json_anjianxq.class);
                            // Code 1 marks success, and then only list entry 0 is read. Any other
                            // code shows the server's msg as a long toast.
                            if (anjianjson.getCode() == 1){
                                anhao.setText(anjianjson.getData().getList().get(0).getName());
                                anjianname.setText(anjianjson.getData().getList().get(0).getCase_name());
                                anyou.setText(anjianjson.getData().getList().get(0).getCause());
                                chengban.setText(anjianjson.getData().getList().get(0).getUndertaker());
                                biaodi.setText(anjianjson.getData().getList().get(0).getMoney());
                                wenhao.setText(anjianjson.getData().getList().get(0).getCasedId());
                                String time = anjianjson.getData().getList().get(0).getLian_time();
                                // A null time, or one of two characters or fewer, leaves liantime
                                // as it was. Longer values are formatted as yyyy-MM-dd.
                                if (time != null && time.length() > 2){
                                    liantime.setText(DataUrl.timeStamp2Date(time,"yyyy-MM-dd"));
                                }
                            }else {
                                Toast.makeText(Activity_Anjianxq.this,anjianjson.getMsg(),Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                    }
                });
    }
}

/*
 * Shows the details of one fine. initValue loads the stored session into MainActivity.session and,
 * when the static fakuanid is non-zero, posts that id with the session as token. The success
 * callback parses the reply and writes the first entry's fields into the five text views that
 * initView looked up. A code other than 1 shows the server's message, and a failed request shows a
 * fixed toast.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_fakuanxq;
import com.google.gson.Gson;

public class Activity_Fakuanxq extends BaseHomeActivity {
    private ImageView back;
    private TextView anhao,fakuanjine,fakuantime,fayuan,anyou;
    /**
     * Must be set before this screen initialises. A value of 0 sends no request, so the text views
     * keep whatever the layout gives them.
     */
    public static int fakuanid;
    @Override
    public int addContentView() {
        // From API 23 on, the light status bar flag draws dark status icons. Older versions keep
        // the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        return R.layout.fakuan_xq;
    }

    @Override
    public void initValue() {
        // The token is re-read from saved settings each time, so the request below uses the latest
        // session. initView must already have run, because back is dereferenced a few lines later.
        MainActivity.session = CommonUtil.getSettingNote(Activity_Fakuanxq.this, "Cookietests","Cookietest");
        if (fakuanid!=0){
            getfakuan(DataUrl.data+ DataUrl.Fakuanxqurl,fakuanid, MainActivity.session);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        back = findViewById(R.id.imageView);
        anhao = findViewById(R.id.anhao);
        fakuanjine = findViewById(R.id.fakuanjine);
        fakuantime = findViewById(R.id.fakuantime);
        fayuan = findViewById(R.id.fayuan);
        anyou = findViewById(R.id.anyou);
    }

    /**
     * Sends id and token as multipart form fields. An empty response body is ignored and shows no
     * message.
     */
    private void getfakuan(String connecturl, final int id, final String session) {
        MainActivity.httpUtils.url(connecturl)
                .multiPart()
                .params("id", String.valueOf(id),"token",String.valueOf(session))
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String json = task.result();
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            json_fakuanxq fakuanjson = gson.fromJson(json, json_fakuanxq.class);
                            // Code 1 means success; any other code shows the msg sent with the
                            // reply.
                            if (fakuanjson.getCode() == 1) {
                                // Only entry 0 is shown. A null or empty list leaves every view
                                // unchanged.
                                if (fakuanjson.getData().getList()!=null&&!fakuanjson.getData().getList().isEmpty()){
                                    anhao.setText(fakuanjson.getData().getList().get(0).getName());
                                    fakuanjine.setText(fakuanjson.getData().getList().get(0).getMoney());
                                    fayuan.setText(fakuanjson.getData().getList().get(0).getCourt_name());
                                    anyou.setText(fakuanjson.getData().getList().get(0).getCase_name());
                                    String time=fakuanjson.getData().getList().get(0).getFine_time();
                                    // A time that is null or at most two characters long leaves
                                    // the date view unchanged. Longer values are treated as a
                                    // timestamp and formatted as year-month-day.
                                    if (time!=null&&time.length()>2){
                                        fakuantime.setText(DataUrl.timeStamp2Date(time,"yyyy-MM-dd"));
                                    }
                                }
                            } else {
                                Toast.makeText(Activity_Fakuanxq.this, fakuanjson.getMsg(), Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        Toast.makeText(Activity_Fakuanxq.this, "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                });
    }
}

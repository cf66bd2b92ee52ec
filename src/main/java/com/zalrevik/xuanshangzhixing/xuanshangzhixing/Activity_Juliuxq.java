/*
 * Loads one detention record by its id and shows the fields of the first list entry in six text
 * views. initValue reads the saved session and, when the static juliuid is non-zero, posts the id
 * with the token. The success callback fills the views, while a non-1 code or a network failure
 * shows a toast. initView must run before initValue, because both the click listener and the
 * callback use the views it finds.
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
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_juliuxq;
import com.google.gson.Gson;

public class Activity_Juliuxq extends BaseHomeActivity {

    /**
     * Static input set before the screen opens; 0 sends no request and leaves the layout text in
     * place.
     */
    public static int juliuid;
    private ImageView imageView;
    private TextView name, address, bianhao, shenfenzhenghao, juliutime, anhao;

    @Override
    public int addContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return R.layout.juliu_xq;
    }

    @Override
    public void initValue() {
        // Copies the stored token into the shared MainActivity.session so the request below sends
        // it.
        MainActivity.session = CommonUtil.getSettingNote(Activity_Juliuxq.this, "Cookietests", "Cookietest");

        if (juliuid != 0) {
            getjuliu(DataUrl.data + DataUrl.Juliuxqurl, juliuid, MainActivity.session);
        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        imageView = findViewById(R.id.imageView);
        name = findViewById(R.id.name);
        anhao = findViewById(R.id.anhao);
        shenfenzhenghao = findViewById(R.id.shenfenzhenghao);
        address = findViewById(R.id.address);
        bianhao = findViewById(R.id.bianhao);
        juliutime = findViewById(R.id.juliutime);
    }


    /**
     * Posts id and token as multipart fields. An empty body is ignored, code 1 fills the views,
     * and any other code shows the server's msg.
     */
    private void getjuliu(String path, int id, String sess) {

        MainActivity.httpUtils.url(path).multiPart().params("id", String.valueOf(id),
                "token", String.valueOf(sess)).post(new HttpUtils.Listener() {
            @Override
            public void onSucceed(HttpUtils.Task task) {
                String result = task.result();

                if (!TextUtils.isEmpty(result)) {
                    json_juliuxq juliujson = new Gson().fromJson(result, json_juliuxq.class);

                    if (juliujson.getCode() == 1) {
                        // A null or empty list leaves the fields as they are.
                        if (juliujson.getData().getList() != null && !juliujson.getData().getList().isEmpty()) {
                            // Each view takes one getter of the first entry; name shows
                            // getOffered_name and anhao shows getName, so view names and getter
                            // names do not line up one to one.
                            name.setText(juliujson.getData().getList().get(0).getOffered_name());
                            anhao.setText(juliujson.getData().getList().get(0).getName());
                            shenfenzhenghao.setText(juliujson.getData().getList().get(0).getIdCard());
                            address.setText(juliujson.getData().getList().get(0).getAddress());
                            bianhao.setText(juliujson.getData().getList().get(0).getDetentionId());

                            String a = juliujson.getData().getList().get(0).getDetention_time();
                            // A null time, or one of two characters or fewer, leaves the date view
                            // as it was; otherwise DataUrl.timeStamp2Date formats it as
                            // yyyy-MM-dd.
                            if (a != null && a.length() > 2) {
                                juliutime.setText(DataUrl.timeStamp2Date(a, "yyyy-MM-dd"));
                            }

                        }
                    } else {
                        Toast.makeText(Activity_Juliuxq.this, juliujson.getMsg(), Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                // A network failure only shows this toast; the views keep their previous text.
                Toast.makeText(Activity_Juliuxq.this, "数据加载失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}

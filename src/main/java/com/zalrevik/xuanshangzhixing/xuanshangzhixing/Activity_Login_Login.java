/*
 * Runs the login screen: initView looks up the views, and initValue then wires the listeners that
 * use them. A shared TextWatcher restyles the login button whenever either field changes, and
 * attaches its click handler once both fields have text. A tap posts the trimmed account and
 * password to the login endpoint through getlogin. On success it replaces the stored user id,
 * phone and token through CommonUtil, then opens either the profile-completion screen or
 * MainActivity, depending on the is_complete flag in the response.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_login_login;
import com.google.gson.Gson;

import java.util.HashMap;

public class Activity_Login_Login extends BaseHomeActivity{
    private TextView login;
    private EditText mima,phone;
    private String mima1,phone1,message;
    private TextView zhuce,wangjimima;
    private ImageView imageView;
    @Override
    public int addContentView() {
        // The light status-bar flag exists only from API 23, so older devices skip it and keep the
        // default status-bar text color; the method then returns the layout resource id for this
        // screen.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {
            //设置状态栏文字字体为暗色
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        return R.layout.activity_login;
    }

    @Override
    public void initValue() {
        // One watcher instance serves both fields, so an edit in either field re-checks both of
        // them together.
        TextChange textChange = new TextChange();
        phone.addTextChangedListener(textChange);
        mima.addTextChangedListener(textChange);
        zhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Login_Login.this,Activity_Zhuce.class);
                startActivity(intent);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon only closes this screen, leaving the activity beneath it in place.
                finish();
            }
        });
        wangjimima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Login_Login.this,Activity_Wangjimima.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        phone = findViewById(R.id.phone);
        mima = findViewById(R.id.mima);
        login = findViewById(R.id.login);
        wangjimima = findViewById(R.id.wangjimima);
        zhuce = findViewById(R.id.zhuce);
        imageView = findViewById(R.id.imageView);
        
    }

    /**
     * Only afterTextChanged does any work: it runs after each edit and sets the button state from
     * the current contents of both fields.
     */
    class TextChange implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // With both fields non-empty the button gets the line background and a click handler;
            // if either field is empty it gets line21 instead.
            if (phone != null && phone.length() != 0 && mima != null && mima.length() != 0){
                login.setBackgroundResource(R.drawable.line);
                if (phone != null && phone.length() != 0 && mima != null && mima.length() != 0){
                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            phone1 = phone.getText().toString().trim();
                            mima1 = mima.getText().toString().trim();
                            // The values are trimmed first, so input made only of spaces becomes
                            // "" and fails this check, and no request is sent.
                            if (phone1 != null && phone1.length() != 0 && mima1 != null && mima1.length() != 0){
                                getlogin(phone1,mima1, DataUrl.data+DataUrl.loginurl);
                            }

                        }
                    });
                }

            }else if (phone == null || phone.length() == 0 || mima == null || mima.length() == 0){
                login.setBackgroundResource(R.drawable.line21);

            }



        }
    }
    /**
     * The login request is a multipart POST with the fields account and password, sent to
     * DataUrl.data joined with DataUrl.loginurl.
     */
    private void getlogin(String phone,String pwd,String url) {
        MainActivity.httpUtils.url(url).multiPart().params("account", phone, "password", pwd).post(new HttpUtils.Listener() {
            @Override
            public void onSucceed(HttpUtils.Task task) {
                String result = task.result();
                // An empty response body is dropped without any message to the user.
                if (!TextUtils.isEmpty(result)) {
                    json_login_login list = new Gson().fromJson(result, json_login_login.class);
                    message = list.getMsg();
                    // A code of 1 means the login succeeded; any other code shows the server's msg
                    // as a short toast.
                    if (list.getCode() == 1) {
                        // The old id, uid and phone entries are cleared before the new ones are
                        // saved, so values from an earlier account do not linger.
                        CommonUtil.clear(Activity_Login_Login.this);
                        CommonUtil.clearuid(Activity_Login_Login.this);
                        CommonUtil.clearphone(Activity_Login_Login.this);
                        int i = list.getData().getUserinfo().getId();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("userid", String.valueOf(i));//存储用户的id
                        CommonUtil.saveSettingNote(Activity_Login_Login.this, "userid", map);
                        String phone = list.getData().getUserinfo().getMobile();
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("phone", String.valueOf(phone));//存储用户的手机号
                        CommonUtil.saveSettingNote(Activity_Login_Login.this, "phone", map1);
                        String cot = list.getData().getUserinfo().getToken();
                        String cot1 = new Gson().toJson(cot);
                        HashMap<String, String> map2 = new HashMap<>();
                        // The token is stored under the map key Cookietest, inside the note named
                        // Cookietests.
                        map2.put("Cookietest", cot);//存储Cookietest
                        CommonUtil.saveSettingNote(Activity_Login_Login.this, "Cookietests", map2);
                        // The flag is kept in a static field of Activity_Wanshanziliao. A value of
                        // 0 sends the user to that screen to complete the profile, and any other
                        // value opens MainActivity; this screen is not finished, so it stays in
                        // the back stack.
                        Activity_Wanshanziliao.iswanshan = list.getData().getUserinfo().getIs_complete();
                        if (Activity_Wanshanziliao.iswanshan == 0){
                            Intent intent = new Intent(Activity_Login_Login.this, Activity_Wanshanziliao.class);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(Activity_Login_Login.this, MainActivity.class);
                            startActivity(intent);
                        }

                    } else {
                        Toast.makeText(Activity_Login_Login.this, message, Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {

            }
        });
    }
}

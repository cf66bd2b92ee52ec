/*
 * Signs in by phone number and SMS code. The code button posts the number through a one-off client
 * whose cookie jar stores the response cookies in settings, the entry Activity_Laolai later reads
 * as its session. It also starts a 60-second countdown that keeps the button disabled. A watcher
 * on both fields activates the login button and attaches its handler once both hold text. The
 * login post uses the shared cookie client and, on code 200, saves the user id and phone and picks
 * the next screen by the iswanshan flag.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.OkHttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_code;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_login;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class Activity_Login extends BaseHomeActivity {
    private EditText phone,code;
    private String phone1,code1;
    private TextView yanzhengma1,login,text;
    private TimeCount time;
    /**
     * url is the code-request endpoint. The login endpoint is built where getlogin is called.
     */
    private String message,url=DataUrl.data+DataUrl.yanzhengma;
    private List<json_login.DataBean> loginbean;
    @Override
    public int addContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体颜色
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return R.layout.activity_zhuce;
    }

    @Override
    public void initValue() {
        TextChange textChange=new TextChange();
        phone.addTextChangedListener(textChange);
        code.addTextChangedListener(textChange);
        // 60000 ms in all with a tick every 1000 ms gives the 60-second resend countdown.
        time = new TimeCount(60000, 1000);
        yanzhengma1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone1=phone.getText().toString().trim();
                // trim() never returns null, so only the length matters. An empty field shows a
                // prompt and starts neither the request nor the countdown. Otherwise the countdown
                // starts as the request is sent, whatever its answer.
                if(phone1!=null&&phone1.length()>0){
                    getcode(phone1,url);
                    time.start();
                }else{
                    Toast.makeText(Activity_Login.this,"请输入手机号",Toast.LENGTH_LONG).show();
                }
            }
        });
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initView() {
        phone=findViewById(R.id.phone);
        code=findViewById(R.id.yanzhengma);
        yanzhengma1=findViewById(R.id.yanzhengma1);
        login=findViewById(R.id.login);
        text=findViewById(R.id.text);
    }
    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            yanzhengma1.setText("重新获取验证码");
            yanzhengma1.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick shows whole seconds left by integer division, for example 45500 ms shows
            // (45). The button stays unclickable for the whole countdown.
            yanzhengma1.setClickable(false);
            yanzhengma1.setText("(" + millisUntilFinished / 1000 + ") 秒后重发");
        }
    }
    private void getcode(String phonenum,String urldata) {
        // A new client is built for each code request. Its cookie jar sends no cookies and saves
        // each response's cookie list as JSON under Cookietests/Cookietest, which Activity_Laolai
        // reads into MainActivity.session.
        final OkHttpUtils mOkHttpUtils=new OkHttpUtils.Builder().
                cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                        //服务器返回并保存Cookie
                        Gson gson = new Gson();
                        String cookies = gson.toJson(list);
                        HashMap<String, String> data = new HashMap<>();
                        data.put("Cookietest",cookies);
                        CommonUtil.saveSettingNote(Activity_Login.this, "Cookietests", data);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                        return Collections.emptyList();
                    }
                }).
                connTimeOut(10, TimeUnit.SECONDS).
                readTimeOut(10,TimeUnit.SECONDS).
                build();
        mOkHttpUtils.url(urldata).
                multiPart().
                params("phone", phonenum).
                post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task t) {
                        String s=t.result();
                        if(!TextUtils.isEmpty(s)){
                            Gson gson = new Gson();
                            json_code data = gson.fromJson(s, json_code.class);
                            int stat=data.getCode();
                            // Code 1 means the code was sent; any other code shows the server's
                            // msg. An empty body or a failure shows nothing.
                            if(stat==1){
                                Toast.makeText(Activity_Login.this,"验证码发送成功！",Toast.LENGTH_LONG).show();
                            }else {
                                Toast.makeText(Activity_Login.this,data.getMsg(),Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task t, HttpUtils.HttpException e) {

                    }
                });
    }
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each text change while both fields hold text attaches a new click listener in place
            // of the last. Emptying a field only restores the inactive background and leaves that
            // listener attached, which is why onClick checks both fields again.
            if(phone!=null&&phone.length()!=0&&code!=null&&code.length()!=0){
                login.setBackgroundResource(R.drawable.line);
                if(phone!=null&&phone.length()!=0&&code!=null&&code.length()!=0){
                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            phone1=phone.getText().toString().trim();//获取当前手机号
                            code1=code.getText().toString().trim();//获取当前验证码
                            if(phone1!=null&&phone1.length()!=0&&code1!=null&&code1.length()!=0){
                                getlogin(phone1,code1,DataUrl.data+DataUrl.loginurl);
                            }
                        }
                    });
                }
            }else {
                login.setBackgroundResource(R.drawable.line21);
            }
        }
    }
    private void getlogin(String phonenum,String codenum,String urldata) {
        // Login goes through the shared MainActivity.httpUtilcookies client, not the one-off
        // client from getcode.
        MainActivity.httpUtilcookies.url(urldata).
                multiPart().
                params("phone", phonenum,"code", codenum).
                post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task t) {
                        String s=t.result();
                        if(!TextUtils.isEmpty(s)){
                            Gson gson = new Gson();
                            json_login data = gson.fromJson(s, json_login.class);
                            message = data.getMessage();
                            int stat=data.getCode();
                            loginbean= data.getData();
                            // This endpoint signals success with 200, unlike the code 1 that the
                            // code and list requests use. Any other code shows the server's
                            // message.
                            if(stat==200){
                                // Each entry saves its id and the phone, so with several entries
                                // the last one's values are written last. iswanshan 0 opens
                                // MainActivity, 1 opens Activity_Wanshanziliao, and any other
                                // value opens nothing. This screen is not finished, so it stays on
                                // the back stack.
                                for (json_login.DataBean list : loginbean) {
                                    {
                                        HashMap<String, String> value = new HashMap<>();
                                        value.put("userid", String.valueOf(list.getId()+""));
                                        CommonUtil.saveSettingNote(Activity_Login.this,"userid",value);
                                        HashMap<String, String> value1 = new HashMap<>();
                                        value1.put("phone", String.valueOf(phonenum+""));
                                        CommonUtil.saveSettingNote(Activity_Login.this,"phone",value1);
                                        if(list.getIswanshan()==0){
                                            Intent intent=new Intent(Activity_Login.this,MainActivity.class);
                                            startActivity(intent);
                                        }else if(list.getIswanshan()==1){
                                            Intent intent=new Intent(Activity_Login.this,Activity_Wanshanziliao.class);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }else {
                                Toast.makeText(Activity_Login.this,message,Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task t, HttpUtils.HttpException e) {

                    }
                });
    }
}

/*
 * Lets a user reset a password with a phone number, an SMS code and a new password typed twice.
 * The code button posts the phone number to send_sms and starts a 60 second TimeCount that locks
 * the button. TextChange watches all four fields; once all hold text, it highlights the submit
 * view and attaches a handler that checks the passwords match and calls getWangji. A successful
 * reset clears the values CommonUtil stores and opens the login screen. Requests go through the
 * static httpUtils held by MainActivity, and Gson parses the replies.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_code;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_wangji;
import com.google.gson.Gson;

public class Activity_Wangjimima extends BaseHomeActivity {

    /**
     * Created in initValue, which both the code button and the failure path of getcode depend on.
     */
    private TimeCount time;

    private EditText phone;
    private EditText code;
    private EditText mima;
    private EditText mima1;

    private ImageView imageView;
    private TextView login;
    private TextView yanzhengma1;

    /**
     * Endpoint that sends the SMS code. The reset request uses DataUrl.wangjiurl instead.
     */
    private String url = DataUrl.data + "/api/app/send_sms";

    //手机号
    private String shouji;
    //验证码
    private String code1;
    //密码
    private String pass;
    //密码
    private String pass1;


    @Override
    public int addContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        return R.layout.activity_wangjimima;
    }

    @Override
    public void initValue() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One watcher serves all four fields, so any edit to any of them re-runs the all-filled
        // check in afterTextChanged.
        TextChange textChange1 = new TextChange();
        phone.addTextChangedListener(textChange1);
        code.addTextChangedListener(textChange1);
        mima.addTextChangedListener(textChange1);
        mima1.addTextChangedListener(textChange1);

        //计时器
        time = new TimeCount(60000, 1000);
        // The timer runs for 60000 ms with 1000 ms ticks. The button counts down from about 59 to
        // 1 second and becomes clickable again after a minute.
        yanzhengma1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After trim, a phone entry of only spaces counts as empty and gets the prompt
                // toast. No format check is made on the number here.
                shouji = phone.getText().toString().trim();
                if (shouji != null && shouji.length() > 0) {
                    getcode(shouji, url);
                    // The countdown starts as soon as the request is sent, before any reply; a
                    // failed send ends it in onFailed.
                    time.start();
                } else {
                    Toast.makeText(Activity_Wangjimima.this, "请输入手机号", Toast.LENGTH_LONG).show();
                }


            }
        });

    }

    @Override
    public void initView() {
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.yanzhengma);
        mima = findViewById(R.id.mima);
        mima1 = findViewById(R.id.mima1);


        imageView = findViewById(R.id.imageView);
        login = findViewById(R.id.login);
        yanzhengma1 = findViewById(R.id.yanzhengma1);

    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // getcode's failure path also calls this method directly, because cancel does not
            // trigger onFinish and would otherwise leave the button locked.
            yanzhengma1.setText("重新获取验证码");
            yanzhengma1.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Locking the button on every tick keeps it unclickable for the whole countdown. For
            // example, 45300 ms left shows (45), because integer division drops the remainder.
            yanzhengma1.setClickable(false);
            yanzhengma1.setText("(" + millisUntilFinished / 1000 + ") 秒后重发");
        }
    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // This runs after every edit. When all four fields are non-empty, the submit view gets
            // the line background and a click handler; otherwise it gets line21. Emptying a field
            // later only changes the background and leaves the handler attached, so the checks
            // inside onClick repeat the validation.
            if (phone != null && phone.length() != 0 && code != null && code.length() != 0 && mima != null && mima.length() != 0 && mima1 != null && mima1.length() != 0) {
                login.setBackgroundResource(R.drawable.line);
                if (phone != null && phone.length() != 0 && code != null && code.length() != 0) {
                    // setOnClickListener replaces the previous handler on each qualifying edit, so
                    // only one handler is active at a time.
                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shouji = phone.getText().toString().trim();
                            code1 = code.getText().toString().trim();
                            pass = mima.getText().toString().trim();
                            pass1 = mima1.getText().toString().trim();
                            // Empty fields fall through with no message; only a password mismatch
                            // shows a toast. For example, passwords abc and abd stop here with the
                            // mismatch toast, and no request is sent.
                            if (shouji != null && shouji.length() != 0) {
                                if (code1 != null && code1.length() != 0) {
                                    if (pass != null && pass.length() != 0) {
                                        if (pass1 != null && pass1.length() != 0) {
                                            if (pass.equals(pass1)) {
                                                getWangji(DataUrl.data + DataUrl.wangjiurl, shouji, pass, pass1, code1);
                                            } else {
                                                Toast.makeText(Activity_Wangjimima.this, "两次密码不一样，请重新输入", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }
                            }


                        }
                    });
                }
            } else {
                login.setBackgroundResource(R.drawable.line21);
            }
        }
    }

    /**
     * 验证码网络请求
     */
    private void getcode(String shouji, String url) {
        // Posts mobile as a multipart form. A reply code of 1 means the code was sent, any other
        // code shows the server's msg, and an empty reply shows nothing.
        MainActivity.httpUtils
                .url(url)
                .multiPart()
                .params("mobile", shouji)
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String json = task.result();
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            json_code jsoncode = gson.fromJson(json, json_code.class);
                            int code = jsoncode.getCode();
                            if (code == 1) {
                                Toast.makeText(Activity_Wangjimima.this, "验证码发送成功！", Toast.LENGTH_LONG).show();
                            } else {
                                String msg = jsoncode.getMsg();
                                Toast.makeText(Activity_Wangjimima.this, msg, Toast.LENGTH_LONG).show();
                            }
                        }

                    }

                    // A network failure ends the countdown, so a new code can be asked for.
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        time.cancel();
                        time.onFinish();
                        Toast.makeText(Activity_Wangjimima.this, "系统错误！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 找回密码网络请求
     */
    private void getWangji(String url, String shouji, String pass, String pass1, String code1) {
        // Sends mobile, pwd, pwd1 and code as multipart fields. Both passwords are sent even
        // though they have already been checked equal.
        MainActivity.httpUtils
                .url(url)
                .multiPart()
                .params("mobile", shouji, "pwd", pass, "pwd1", pass1, "code", code1)
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String json = task.result();
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            json_wangji jsonwangji = gson.fromJson(json, json_wangji.class);
                            int code = jsonwangji.getCode();
                            if (code == 1) {
                                // Clears the three values that CommonUtil keeps, then opens the
                                // login screen. This activity is not finished, so it stays on the
                                // back stack behind the login screen.
                                CommonUtil.clear(Activity_Wangjimima.this);
                                CommonUtil.clearuid(Activity_Wangjimima.this);
                                CommonUtil.clearphone(Activity_Wangjimima.this);
                                Toast.makeText(Activity_Wangjimima.this, "找回密码成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Activity_Wangjimima.this, Activity_Login_Login.class);
                                startActivity(intent);
                            } else {
                                String msg = jsonwangji.getMsg();
                                Toast.makeText(Activity_Wangjimima.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        // A transport failure shows a generic error toast and leaves the fields as
                        // typed, so the user can submit again.
                        Toast.makeText(Activity_Wangjimima.this, "系统错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}

/*
 * Registration screen. On setup it shows the reporting-rules dialog and wires the screen's views;
 * initValue relies on the views that initView binds. The send button posts the trimmed phone
 * number to the SMS endpoint and starts a 60-second countdown that keeps the button disabled. A
 * TextWatcher restyles the login button and attaches its click handler once all four fields hold
 * text. A tap checks that both passwords match, then posts the registration. A successful reply
 * replaces the stored user id, phone and token, then opens either the profile-completion screen or
 * MainActivity, depending on the completion flag.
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
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CancelOrOkDialog;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_code;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_zhuce;
import com.google.gson.Gson;

import java.util.HashMap;

public class Activity_Zhuce extends BaseHomeActivity {

    private  TextView yanzhengma1;
    private  TextView login;
    private EditText phone;
    private EditText code;
    private EditText mima;
    private EditText mima1;
    private ImageView imageView;

    private  String shouji;
    /**
     * Endpoint for sending the SMS code: the shared base address plus a fixed path. Registration
     * instead joins DataUrl.data with DataUrl.Zhuceurl.
     */
    private String url= DataUrl.data+"/api/app/send_sms";

    /**
     * One timer shared by the send button, which starts it, and by getcode's failure handler,
     * which cancels it.
     */
    private TimeCount time;
    /**
     * Trimmed code and both passwords, refilled from the fields on every login tap.
     */
    private String code1;
    private String pass;
    private String pass1;

    private String xuzhi;
    private TextView text;
    private TextView yinsi;

    @Override
    public int addContentView() {
        //        设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag makes status-bar icons dark. It exists only from API 23
            // (M), hence the version check.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return R.layout.activity_zhuce;
    }

    @Override
    public void initValue() {
   // The back image simply closes this screen without saving anything.
   imageView.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
           finish();
       }
   });

        xuzhi="一、欢迎举报失信被执行人信息，举报前请先认真阅读“举报须知”栏目内容。\n" +
                "二、平台举报信息与人民法院执行指挥中心联网管理，为举报人严格保密。\n" +
                "三、填写\"举报内容\"一栏时，力求详尽，对发生的时间、地点、主要证据、涉及人员等要填写明确。\n" +
                "四、举报人须对举报内容的真实性、客观性负责，不得恶意捏造事实、伪造假证，诬告陷害他人。借举报诬陷他人，将追究法律责任。\n" +
                "五、举报受理范围\n" +
                "（一）被执行人实际居住/办公地址;\n" +
                "（二）被执行人的银行存款、有价证券等情况；\n" +
                "（三）被执行人的资产状况，如土地、房屋、车辆、船舶；\n" +
                "（四）被执行人机器设备、库存商品、产品、原材料等；\n" +
                "（五）被执行人的债权、投资、收益以及共有财产情况；\n" +
                "（六）有证据证明是属被执行人所有的隐性财产或其他财产情况；\n" +
                "（七）可以证明被执行人有债务履行能力的高消费行为证据；\n" +
                "（八）被执行人是私营、个体、合伙组织的业主，合伙人以及自然人的个人家庭；\n" +
                "六、下列情况，不能获取执行悬赏金：\n" +
                "1.举报人举报的财产或者财产线索属于人民法院已经掌握的，举报人不能获得奖励；\n" +
                "2.举报的财产属于申请执行人已提供的，或被执行人已申报的，人民法院或其他机关正在查封扣押的财产范围的；\n" +
                "3.举报人举报的财产经查证不属实；\n" +
                "4.举报人举报的财产线索经查证不属实，或因各种客观原因确实无法查明的（如标的物灭失，进一步寻找灭失赔偿线索困难等）；\n" +
                "5.根据具体悬赏，举报人举报的被执行人下落经查证不属实、或因各种客观原因确实无法查证或最终未能采取强制措施的；\n" +
                "6.举报人使用非法或不正当手段获取财产线索的；\n" +
                "7.举报人为人民法院工作人员，包括正式干警以及其他非正式编制工作人员的；\n" +
                "8.举报人为国家机关工作人员因职务便利获得财产信息举报的；\n" +
                "9.举报人为申请执行人的代理人或申请执行人的员工的；\n" +
                "10.依诚实信用公序良俗等原则，其他不应支付赏金的情形。\n" +
                "七、举报奖励\n" +
                "法院对被执行人下落或财产取得实际执行效果后，按照公告确定的条件和标准给予举报人奖金。\n" +
                "八、以上情形，由执行法院判定并最终解释。";
        // The rules dialog is built and shown every time initValue runs. Its OK handler calls the
        // parent's ok and then dismisses the dialog.
        new CancelOrOkDialog(Activity_Zhuce.this, xuzhi) {
            @Override
            public void ok() {
                super.ok();
                dismiss();
            }

        }.show();

        // One watcher instance on all four fields, so editing any of them re-checks every field
        // together.
        TextChange textChange = new TextChange();
        phone.addTextChangedListener(textChange);
        code.addTextChangedListener(textChange);
        mima.addTextChangedListener(textChange);
        mima1.addTextChangedListener(textChange);

        // 60000 ms in total with a tick every 1000 ms.
        time = new TimeCount(60000, 1000);

        yanzhengma1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouji = phone.getText().toString().trim();
                // After trim the string cannot be null, so this really tests for non-empty input.
                // An all-space phone number counts as empty and only shows the prompt.
                if (shouji != null && shouji.length() > 0) {
                    getcode(shouji, url);
                    // The timer starts as soon as the request is sent, without waiting for the
                    // reply. A rejected send still locks the button for the full 60 s; a failed
                    // one ends the countdown in onFailed.
                    time.start();
                } else {

                    Toast.makeText(Activity_Zhuce.this, "请输入手机号", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Opens the reporting-notice screen on top of this one.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Activity_Zhuce.this,Activity_JubaoXuzhi.class);
                startActivity(intent);
            }
        });

        // Opens the terms screen on top of this one.
        yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Activity_Zhuce.this,Activity_Tiaokuan.class);
                startActivity(intent);
            }
        });
    }



    @Override
    public void initView() {
        // The verification-code input is R.id.yanzhengma, while R.id.yanzhengma1 is the send
        // button that the countdown relabels.
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.yanzhengma);
        mima = findViewById(R.id.mima);
        mima1 = findViewById(R.id.mima1);
        yanzhengma1 = findViewById(R.id.yanzhengma1);

        login = findViewById(R.id.login);
        imageView = findViewById(R.id.imageView);
     text= findViewById(R.id.text);
        yinsi = findViewById(R.id.yinsi);

    }

    //注册
    private void getZhuce(String url, String username, String password, String password2,String code) {
        // Multipart POST of four fields. Both passwords are sent, even though they were already
        // checked to be equal.
        MainActivity.httpUtils.url(url).multiPart()
                .params("username", username, "password", password,
                        "password2", password2,"code",code)
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        // An empty reply is dropped silently; a failure is told in onFailed.
                        if (!TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            json_zhuce zhucexinxi = gson.fromJson(result, json_zhuce.class);
                            // Code 1 means success. Any other code shows the server's msg as a
                            // toast.
                            if (zhucexinxi.getCode()==1) {
                                // Previously stored login data is cleared first, so no old id or
                                // phone survives next to the new values.
                                CommonUtil.clear(Activity_Zhuce.this);
                                CommonUtil.clearuid(Activity_Zhuce.this);
                                CommonUtil.clearphone(Activity_Zhuce.this);
                                HashMap<String,String> maps = new HashMap<>();
                                // The user id is stored under key "userid" in the note "userid".
                                // The phone is stored the same way under "phone".
                                maps.put("userid",String.valueOf(zhucexinxi.getData().getUserinfo().getId()));
                                CommonUtil.saveSettingNote(Activity_Zhuce.this,"userid",maps);

                                HashMap<String,String> map = new HashMap<>();
                                map.put("phone",String.valueOf(zhucexinxi.getData().getUserinfo().getMobile()));
                                CommonUtil.saveSettingNote(Activity_Zhuce.this,"phone",map);

                                gson.toJson(zhucexinxi.getData().getUserinfo().getToken());

                                HashMap<String,String> map1 = new HashMap<>();
                                // The token is kept under key "Cookietest" in the note
                                // "Cookietests".
                                map1.put("Cookietest",zhucexinxi.getData().getUserinfo().getToken());
                                CommonUtil.saveSettingNote(Activity_Zhuce.this,"Cookietests",map1);

                                // A static field, so the completion flag stays readable from
                                // Activity_Wanshanziliao after this screen is left.
                                Activity_Wanshanziliao.iswanshan=zhucexinxi.getData().getUserinfo().getIs_complete();

                                // Zero sends the user to profile completion; any other value goes
                                // straight to MainActivity. This activity is not finished, so it
                                // stays on the back stack.
                                if (Activity_Wanshanziliao.iswanshan==0){
                                    Intent intent=new Intent(Activity_Zhuce.this,Activity_Wanshanziliao.class);
                                    startActivity(intent);
                                }else{
                                    Intent intent=new Intent(Activity_Zhuce.this,MainActivity.class);
                                    startActivity(intent);
                                }

                            } else {
                                Toast.makeText(Activity_Zhuce.this, zhucexinxi.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        Toast.makeText(Activity_Zhuce.this, "系统错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //发验证码
    private void getcode(String mobile, String url) {
        // The code request carries only the mobile field.
        MainActivity.httpUtils.url(url).multiPart().params("mobile", mobile).post(new HttpUtils.Listener() {
            @Override
            public void onSucceed(HttpUtils.Task task) {
                String result = task.result();
                if (!TextUtils.isEmpty(result)) {

                    Gson gson = new Gson();

                    json_code json_ma = gson.fromJson(result, json_code.class);

                    // Code 1 confirms the send. Otherwise the server's message is shown, and the
                    // countdown keeps running.
                    if (json_ma.getCode() == 1) {
                        Toast.makeText(Activity_Zhuce.this, "验证码发送成功！", Toast.LENGTH_LONG).show();

                    } else {

                        Toast.makeText(Activity_Zhuce.this, json_ma.getMsg(), Toast.LENGTH_LONG).show();

                    }


                }
            }

            @Override
            public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                // Cancelling stops further ticks. onFinish is then called directly so the label
                // and clickability are restored at once rather than after 60 s.
                time.cancel();
                time.onFinish();
                Toast.makeText(Activity_Zhuce.this, "系统错误！", Toast.LENGTH_LONG).show();
            }
        });
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // The button becomes usable again when the countdown ends or the send fails.
            yanzhengma1.setText("重新获取验证码");
            yanzhengma1.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is cleared on every tick, so the button stays disabled for the whole
            // countdown.
            yanzhengma1.setClickable(false);
            // Integer division truncates. For example, 45300 ms left shows "(45) 秒后重发".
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

            // EditText.length counts raw characters without trimming, so spaces alone make a field
            // count as filled here. The login tap trims them away later.
            if (phone == null || phone.length() == 0 || code == null || code.length() == 0 || mima == null || mima.length() == 0 || mima1 == null || mima1.length() == 0) {
                // Only the background changes here. A click listener attached earlier stays in
                // place and still runs its own checks.
                login.setBackgroundResource(R.drawable.line21);
            } else {
                login.setBackgroundResource(R.drawable.line);

                if (phone != null && phone.length() != 0 && code != null && code.length() != 0) {

                    // A fresh listener replaces the previous one on each edit while all fields are
                    // filled. Before the first time all four hold text, the login button has no
                    // handler and taps do nothing.
                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            shouji = phone.getText().toString().trim();
                            code1 = code.getText().toString().trim();
                            pass = mima.getText().toString().trim();
                            pass1 = mima1.getText().toString().trim();

                            // If any value is empty after trimming, the tap does nothing and shows
                            // no message.
                            if (shouji == null || shouji.length() == 0 || code1 == null || code1.length() == 0 || pass == null || pass.length() == 0 || pass1 == null || pass1.length() == 0) {


                            } else {

                                // Exact, case-sensitive comparison of the trimmed passwords. For
                                // example, "abc" and "abc " match, because trim has removed the
                                // space.
                                if (pass.equals(pass1)) {
                                    // Registration URL is the base address joined with the
                                    // registration path.
                                    getZhuce(DataUrl.data+DataUrl.Zhuceurl, shouji, pass, pass1,code1);

                                } else {
                                    Toast.makeText(Activity_Zhuce.this, "两次密码不一样，请重新输入", Toast.LENGTH_SHORT).show();

                                }
                            }
                        }
                    });

                }
            }


        }
    }
}

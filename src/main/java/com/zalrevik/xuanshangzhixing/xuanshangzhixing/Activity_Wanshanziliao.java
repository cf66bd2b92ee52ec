/*
 * Shows a form where the user enters a payee name, an account number, a payment phone and an ID
 * number, and picks a bank from a spinner, then posts them to the server. When the screen opens,
 * getZiliao loads the bank list into the spinner and keeps the bank ids in type, index for index.
 * Only after that does it call get_my, which fills in details already saved on the server. One
 * TextChange watcher on the four fields switches the look of the sure button and attaches the
 * click handler that calls upziliao. Requests go through MainActivity.httpUtils and carry the
 * token held in MainActivity.session.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_Yinhang;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_wanshanziliao;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_xiugai;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_Wanshanziliao extends BaseHomeActivity {

    private EditText shoukuanname, zhuanzhangnum, phone, shenfenzhenghao;
    private TextView sure;
    private Spinner spinner1;
    private ImageView imageView;
    /**
     * Bank entries from the last successful bank-list response; their names go to data_list and
     * their ids go to type.
     */
    private List<json_Yinhang.DataBean.ListBean> yinhangbean;
    private List<String> data_list;
    private ArrayAdapter<String> arr_adapter;
    /**
     * Bank ids in spinner order, so a spinner position gives the bank id. With names [A, B] and
     * ids [3, 7], choosing position 1 gives 7.
     */
    private int[] type;
    private int yhtype;
    /**
     * Filled from the trimmed fields when sure is clicked, and also overwritten by get_my from the
     * saved user info.
     */
    private String shouji, idcard, account, realname;
    public static int iswanshan = 0;

    @Override
    public int addContentView() {
        int ver = Build.VERSION.SDK_INT;
        if (ver >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);    //23以上使用浅色状态栏
        }
        // The session token is read from stored settings here, so it is set before the first
        // request goes out.
        MainActivity.session = CommonUtil.getSettingNote(this, "Cookietests", "Cookietest");
        return R.layout.activity_wanshanziliao;
    }

    @Override
    public void initValue() {

        // Only the bank list is fetched here, because get_my is started from its success callback
        // and so runs after type is filled.
        getZiliao(DataUrl.data + DataUrl.Zhifuurl);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image and the system back button both open MainActivity with id 1.
                Intent intent = new Intent(Activity_Wanshanziliao.this, MainActivity.class);
                intent.putExtra("id", 1);
                startActivity(intent);
            }
        });
        // A single watcher serves all four fields, so any edit checks all of them again.
        TextChange textChange = new TextChange();
        phone.addTextChangedListener(textChange);
        shoukuanname.addTextChangedListener(textChange);
        zhuanzhangnum.addTextChangedListener(textChange);
        shenfenzhenghao.addTextChangedListener(textChange);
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
            // The button gets the line background only while all four fields hold text, and line21
            // otherwise.
            if (shoukuanname != null && shoukuanname.length() != 0
                    && zhuanzhangnum != null && zhuanzhangnum.length() != 0
                    && phone != null && phone.length() != 0 && shenfenzhenghao != null && shenfenzhenghao.length() != 0) {
                sure.setBackgroundResource(R.drawable.line);
                // This repeats the outer condition, so it is always true when reached.
                if (phone != null && phone.length() != 0 &&
                        shoukuanname != null && shoukuanname.length() != 0 &&
                        zhuanzhangnum != null && zhuanzhangnum.length() != 0 &&
                        shenfenzhenghao != null && shenfenzhenghao.length() != 0) {
                    // This is the only place the click handler is attached. Before all four fields
                    // have held text at once, sure has no handler from this code. Once attached,
                    // the handler is replaced on each later edit but never removed, so the values
                    // are checked again on click.
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Trimming makes a field that holds only spaces count as empty,
                            // because "  " becomes "" and fails the length check.
                            shouji = phone.getText().toString().trim();
                            idcard = shenfenzhenghao.getText().toString().trim();
                            account = zhuanzhangnum.getText().toString().trim();
                            realname = shoukuanname.getText().toString().trim();
                            // This also requires a bank type. yhtype stays 0 until the spinner
                            // has shown a bank, and 0 means no bank.
                            if (shouji != null && shouji.length() != 0
                                    && idcard != null && idcard.length() != 0
                                    && account != null && account.length() != 0
                                    && realname != null && realname.length() != 0
                                    && yhtype != 0) {
                                // The token is passed along with the form values and becomes the
                                // request's token field.
                                upziliao(DataUrl.data + DataUrl.xiugaiurl, idcard, shouji, yhtype, account, realname, MainActivity.session);
                            } else {
                                Toast.makeText(Activity_Wanshanziliao.this, "请完善资料", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            } else {
                sure.setBackgroundResource(R.drawable.line21);
            }
        }
    }


    @Override
    public void initView() {
        // initValue uses these views, so they must be looked up before it runs.
        shoukuanname = findViewById(R.id.shoukuanname);
        zhuanzhangnum = findViewById(R.id.zhuanzhangnum);
        phone = findViewById(R.id.phone);
        sure = findViewById(R.id.sure);
        spinner1 = findViewById(R.id.spinner1);
        imageView = findViewById(R.id.imageView);
        shenfenzhenghao = findViewById(R.id.shenfenzhenghao);

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then MainActivity is started with id 1, the
        // same as the back image does.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("id", 1);
        startActivity(intent);
    }

    private void getZiliao(String url) {
        // Fetches the bank list. Only code 1 fills the spinner and goes on to load the user's
        // details.
        MainActivity.httpUtils.url(url)
                .get(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        if (!TextUtils.isEmpty(result)) {
                            json_Yinhang json_yinhang = new Gson().fromJson(result, json_Yinhang.class);
                            // data_list is rebuilt even when the code is not 1, but it reaches the
                            // spinner only on code 1.
                            data_list = new ArrayList<String>();
                            if (json_yinhang.getCode() == 1) {
                                yinhangbean = json_yinhang.getData().getList();
                                int size = yinhangbean.size();
                                // type has the same length as the list, so every spinner position
                                // has a bank id.
                                type = new int[size];
                                for (int i = 0; i < size; i++) {
                                    data_list.add(yinhangbean.get(i).getName());
                                    type[i] = yinhangbean.get(i).getId();
                                }
                                arr_adapter = new ArrayAdapter<String>(Activity_Wanshanziliao.this, android.R.layout.simple_spinner_item, data_list);
                                arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner1.setAdapter(arr_adapter);


                                spinner1.setSelection(0);
                                spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        spinner1.setSelection(position);
                                        // Example: position 2 with type = [3, 7, 9] sets yhtype to
                                        // 9.
                                        yhtype = type[position];

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                        // yhtype keeps its last value here; only the spinner goes
                                        // back to position 0.
                                        spinner1.setSelection(0);

                                    }
                                });
                                // The token is read again before it is added to the get_my URL as
                                // the token query parameter.
                                MainActivity.session = CommonUtil.getSettingNote(Activity_Wanshanziliao.this, "Cookietests", "Cookietest");
                                get_my(DataUrl.data + DataUrl.myurl + "?token=" + MainActivity.session);
                            }
                        }
                    }

                    // A failed bank-list request is ignored, so the spinner stays empty, type
                    // stays unset and get_my never runs.
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                    }
                });
    }

    private void upziliao(String url, String idcard, String shouji, int yhtype, String account, String realname, String session) {
        // Sends a multipart POST with six fields. For the token, String.valueOf turns a null
        // session into the text "null".
        MainActivity.httpUtils.url(url)
                .multiPart()
                .params(new String[]{"idcard", String.valueOf(idcard),
                        "type", String.valueOf(yhtype),
                        "account", String.valueOf(account),
                        "realname", String.valueOf(realname),
                        "pay_phone", String.valueOf(shouji),
                        "token", String.valueOf(session)})
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        if (!TextUtils.isEmpty(result)) {
                            json_xiugai json_xiugai = new Gson().fromJson(result, com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_xiugai.class);
                            // Code 1 shows the server message and opens MainActivity without an id
                            // extra. Any other code only shows the message.
                            if (json_xiugai.getCode() == 1) {
                                Toast.makeText(Activity_Wanshanziliao.this, json_xiugai.getMsg(), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Activity_Wanshanziliao.this, MainActivity.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(Activity_Wanshanziliao.this, json_xiugai.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {

                    }
                });
    }

    private void get_my(String url) {
        // Loads the saved user details with the token in the query string. Code 1 may fill the
        // form, and code 201 sends the user to login.
        MainActivity.httpUtils.url(url)
                .get(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        if (!TextUtils.isEmpty(result)) {
                            json_wanshanziliao json_wanshanziliao = new Gson().fromJson(result, com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_wanshanziliao.class);
                            if (json_wanshanziliao.getCode() == 1) {
                                shouji = json_wanshanziliao.getData().getUserinfo().getPay_phone();
                                idcard = json_wanshanziliao.getData().getUserinfo().getIdcard();
                                realname = json_wanshanziliao.getData().getUserinfo().getReal_name();
                                account = json_wanshanziliao.getData().getUserinfo().getPay_account();
                                // yhtype is left to the spinner, so it is always the bank shown.
                                int paytype = json_wanshanziliao.getData().getUserinfo().getPay_type();
                                // The form is filled only when all four strings are non-empty and
                                // the saved pay type is not 0. Otherwise the fields stay as they
                                // were, though the four String fields have still been overwritten.
                                if (shouji != null && shouji.length() != 0 && idcard != null && idcard.length() != 0
                                        && account != null && account.length() != 0 &&
                                        realname != null && realname.length() != 0
                                        && paytype != 0
                                ) {
                                    // Each setText call runs the TextChange watcher. After the
                                    // fourth field is set, the button switches to the line
                                    // background and gets its click handler, with no typing
                                    // needed.
                                    phone.setText(shouji);
                                    shenfenzhenghao.setText(idcard);
                                    zhuanzhangnum.setText(account);
                                    shoukuanname.setText(realname);
                                    // The saved pay type is a bank id: the spinner shows the
                                    // position that holds it in type.
                                    for (int i = 0; i < type.length; i++) {
                                        // The loop does not stop at the first match, so if an id
                                        // appears twice the later position wins. If no id matches,
                                        // the spinner selection does not change.
                                        if (type[i] == paytype) {
                                            spinner1.setSelection(i);
                                        }
                                    }
                                }
                            } else if (json_wanshanziliao.getCode() == 201) {
                                // Code 201 is handled by the three CommonUtil clear calls,
                                // followed by the login screen.
                                CommonUtil.clear(Activity_Wanshanziliao.this);
                                CommonUtil.clearuid(Activity_Wanshanziliao.this);
                                CommonUtil.clearphone(Activity_Wanshanziliao.this);
                                Intent intent = new Intent(Activity_Wanshanziliao.this, Activity_Login_Login.class);
                                startActivity(intent);
                            }
                        }
                    }

                    // A failed user-details request leaves the form as it is.
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {

                    }
                });
    }
}

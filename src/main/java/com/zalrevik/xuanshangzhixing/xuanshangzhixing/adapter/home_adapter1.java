/*
 * Binds each entry of the second home list into a row, wiring report, collect and row taps the
 * same way as the first list but with type 2. convert fills in court, name, case number, reward
 * money, view count and portrait, formats the expiry time when present, and paints the collect
 * icon from is_collect. The report button starts Activity_Jubao after setting its static fields
 * from Activity_Beizhixingwuxq.wuxqid. The collect button posts to the collect endpoint and
 * repaints from the returned code. A tap on the row opens Activity_Beizhixingwuxq.
 * MainActivity.session is refreshed on every bind and read by the click handlers.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Beizhixingwuxq;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Jubao;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.MainActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_beizhixingwulist;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_wangji;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;

import java.util.List;

public class home_adapter1 extends BaseQuickAdapter<json_beizhixingwulist.DataBean.ListBean, BaseViewHolder> {


    private TextView jubao;


    /**
     * Set to 0 or 1 from each bound item's is_collect and again from each collect response, so it
     * holds the latest state seen across all rows rather than the state of one row.
     */
    public static int zansucc;




    private RelativeLayout re1;
    Context context;







    public home_adapter1(int layoutResId, List<json_beizhixingwulist.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);

        this.context = context;

    }




    @Override
    protected void convert(BaseViewHolder helper,final json_beizhixingwulist.DataBean.ListBean item) {

        // Refreshes the shared token on each bind, because the handlers below read
        // MainActivity.session when clicked.
        MainActivity.session = CommonUtil.getSettingNote(context, "Cookietests", "Cookietest");


        helper.setText(R.id.name, item.getCourt_name());

        helper.setText(R.id.beizhixingname, item.getName());

        // Expiry strings that are null or two characters or fewer are not formatted, and the view
        // keeps its old text.
        if (item.getExpire_time() != null && item.getExpire_time().length() > 2) {
            helper.setText(R.id.xuanshangdata1, DataUrl.timeStamp2Date(item.getExpire_time(), "yyyy-MM-dd"));
        }


        helper.setText(R.id.zhixingbianhao1, item.getAnhao());
        // The reward money string goes straight into the view, unlike the first list, which
        // converts its amount with String.valueOf.
        helper.setText(R.id.xuanshangjine1, item.getReward_money());
        helper.setText(R.id.kanguonum,item.getSum());

        ImageView shizhao = helper.getView(R.id.touxiang);
        String image1 = item.getImage();

        Glide.with(context)
                .load(image1)
                .into(shizhao);


        final ImageView shoucang = helper.getView(R.id.shoucang);
        // Values other than 0 or 1 change neither zansucc nor the icon.
        if (item.getIs_collect() == 0) {
            zansucc = 0;
            shoucang.setBackgroundResource(R.drawable.weishoucang);
        }else   if (item.getIs_collect() == 1){
            zansucc = 1;
            shoucang.setBackgroundResource(R.drawable.yishoucang);
        }


        jubao = helper.getView(R.id.jubao);
        jubao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without a non-empty token, only a toast asking the user to log in is shown.
                if (MainActivity.session!=null&&MainActivity.session.length()>0){

                    // The report target passes through static fields of Activity_Jubao, set before
                    // the start. ccid is the detail page's wuxqid rather than a value from this
                    // item, and type 2 marks this list.
                    Activity_Jubao.ccid= Activity_Beizhixingwuxq.wuxqid;
                    Activity_Jubao.jubaoanhao=item.getAnhao();
                    Activity_Jubao.jubaotype=2;
                    // Nothing starts when the main activity is unavailable or ccid is 0, though
                    // the static fields stay set.
                    if (DataUrl.maingetActivity()!=null&&Activity_Jubao.ccid!=0){
                        final Intent intent = new Intent(DataUrl.maingetActivity(), Activity_Jubao.class);
                        DataUrl.maingetActivity().startActivity(intent);
                    }



                }else {
                    Toast.makeText(mContext,"请登录后再举报",Toast.LENGTH_SHORT).show();
                }



            }
        });





        helper.setOnClickListener(R.id.shoucang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends cid as the item id, type "2" and the token as a multipart post; a null
                // session becomes the text "null".
                MainActivity.httpUtils.
                        url(DataUrl.data + DataUrl.shoucangurl)
                        .multiPart()
                        .params("cid", String.valueOf(item.getId()), "type", "2", "token", String.valueOf(MainActivity.session))

                        .post(new HttpUtils.Listener() {
                            @Override
                            public void onSucceed(HttpUtils.Task task) {

                                String result = task.result();

                                // An empty body is ignored, so neither the icon nor zansucc
                                // changes.
                                if (!TextUtils.isEmpty(result)) {

                                    json_wangji json_wangji = new Gson().fromJson(result, json_wangji.class);
                                    // Code 1 marks the item collected and 0 uncollected, updating
                                    // zansucc and the icon to match the server. Code 201 clears
                                    // the stored login, user id and phone and shows a
                                    // not-logged-in dialog, and other codes show the server
                                    // message in a dialog.
                                    if (json_wangji.getCode() == 1) {
                                        zansucc = 1;
                                        shoucang.setBackgroundResource(R.drawable.yishoucang);
                                        Toast.makeText(context, json_wangji.getMsg(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (json_wangji.getCode() == 0) {
                                            zansucc = 0;
                                            shoucang.setBackgroundResource(R.drawable.weishoucang);
                                            Toast.makeText(context, json_wangji.getMsg(), Toast.LENGTH_SHORT).show();

                                        } else {
                                            if (json_wangji.getCode() == 201) {
                                                CommonUtil.clear(context);
                                                CommonUtil.clearuid(context);
                                                CommonUtil.clearphone(context);
                                                new com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.AlertDialog(context).builder().setMsg("未登录")
                                                        .setNegativeButton("确定", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {

                                                            }
                                                        }).show();

                                            }else {
                                                new com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.AlertDialog(context).builder().setMsg(json_wangji.getMsg())
                                                        .setNegativeButton("确定", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {

                                                            }
                                                        }).show();
                                            }

                                        }
                                    }

                                }
                            }

                            // Failures are ignored, and the icon keeps its current state.
                            @Override
                            public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {

                            }
                        });
            }
        });



        re1=helper.getView(R.id.re1);
        re1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The detail page opens only when wuxqid is non-zero; the Intent carries no item
                // data, so the static wuxqid alone decides which record is shown.
                if (Activity_Beizhixingwuxq.wuxqid!=0){
                    final Intent intent = new Intent(context, Activity_Beizhixingwuxq.class);

                    context.startActivity(intent);

                }


            }
        });



    }
}

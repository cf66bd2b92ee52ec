/*
 * Binds each entry of the home list into a row and wires three touch targets on it. convert fills
 * in court, name, case number, reward, view count and portrait, formats the expiry time when
 * present, and paints the collect icon from is_collect. The report button starts Activity_Jubao
 * after storing the target in its static fields. The collect button posts to the collect endpoint
 * with type 1 and repaints the icon from the returned code. A tap on the row opens
 * Activiyu_Beizhixingrenxq. The handlers share static state: the session token in
 * MainActivity.session, refreshed on every bind, and the detail id Activiyu_Beizhixingrenxq.xqid.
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
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Jubao;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activiyu_Beizhixingrenxq;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.MainActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_homelist;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_wangji;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;

import java.util.List;

public class home_adapter extends BaseQuickAdapter<json_homelist.DataBean.ListBean, BaseViewHolder> {


    private TextView jubao;


    /**
     * Overwritten with is_collect of each item as it is bound, so it holds the value of whichever
     * row was bound last rather than of any particular row.
     */
    public static int zansucc;




    private RelativeLayout re1;
    Context context;
















    public home_adapter(int layoutResId, List<json_homelist.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);

        this.context = context;

    }




    @Override
    protected void convert(BaseViewHolder helper, final json_homelist.DataBean.ListBean item) {

        // Reloads the token from stored settings on each bind, because the report and collect
        // handlers below read MainActivity.session at click time instead of capturing a value
        // here.
        MainActivity.session = CommonUtil.getSettingNote(context, "Cookietests", "Cookietest");





        helper.setText(R.id.name, item.getCourt_name());

        helper.setText(R.id.beizhixingname, item.getName());

        // Null or short expiry strings skip formatting and leave the view's previous text.
        if (item.getExpire_time() != null && item.getExpire_time().length() > 2) {
            helper.setText(R.id.xuanshangdata1, DataUrl.timeStamp2Date(item.getExpire_time(), "yyyy-MM-dd"));
        }
        zansucc = item.getIs_collect();





        helper.setText(R.id.zhixingbianhao1, item.getAnhao());
        helper.setText(R.id.xuanshangjine1, String.valueOf(item.getMoney()));
        helper.setText(R.id.kanguonum,item.getSum());

        ImageView shizhao = helper.getView(R.id.touxiang);
        String image1 = item.getImage();

        Glide.with(context)
                .load(image1)
                .into(shizhao);


        final ImageView shoucang = helper.getView(R.id.shoucang);
        // Only 0 and 1 are handled; any other value leaves the icon background as the recycled
        // view last had it.
        if (item.getIs_collect() == 0) {

            shoucang.setBackgroundResource(R.drawable.weishoucang);
        }else if (item.getIs_collect() == 1){

            shoucang.setBackgroundResource(R.drawable.yishoucang);
        }


        jubao = helper.getView(R.id.jubao);
        // jubao is reassigned per bind, but the listener captures the final item, so each row
        // reports its own case number.
        jubao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Reporting needs a non-empty session token; without one only a toast asks the
                // user to log in.
                if (MainActivity.session!=null&&MainActivity.session.length()>0){

                    // The target is handed over through static fields of Activity_Jubao, so they
                    // must be set before startActivity. ccid comes from the detail page's xqid
                    // rather than from this item, and type 1 marks this list.
                    Activity_Jubao.ccid= Activiyu_Beizhixingrenxq.xqid;
                    Activity_Jubao.jubaoanhao=item.getAnhao();
                    Activity_Jubao.jubaotype=1;
                    // The report page is started only when the main activity is available and ccid
                    // is non-zero; otherwise the click just leaves the static fields set.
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

                // Posts a multipart form with the item id as cid, type "1" and the token; a null
                // session is sent as the text "null" because of String.valueOf.
                MainActivity.httpUtils.
                        url(DataUrl.data + DataUrl.shoucangurl)
                        .multiPart()
                        .params("cid", String.valueOf(item.getId()), "type", "1", "token", String.valueOf(MainActivity.session))

                        .post(new HttpUtils.Listener() {
                            @Override
                            public void onSucceed(HttpUtils.Task task) {

                                String result = task.result();

                                // An empty response is ignored and the icon keeps its state.
                                if (!TextUtils.isEmpty(result)) {

                                    json_wangji json_wangji = new Gson().fromJson(result, json_wangji.class);
                                    // Code 1 paints the collected icon and 0 the uncollected one,
                                    // each with the server's message. Code 201 clears the stored
                                    // login, user id and phone and shows a not-logged-in dialog,
                                    // and any other code shows the server message in a dialog. The
                                    // icon follows the server's answer, not the item's is_collect.
                                    if (json_wangji.getCode() == 1) {
                                        shoucang.setBackgroundResource(R.drawable.yishoucang);
                                        Toast.makeText(context, json_wangji.getMsg(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (json_wangji.getCode() == 0) {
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

                            // Network failures are silent: no message appears and the icon stays
                            // as it was.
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

                  {

                    // Opens the detail page only when xqid is non-zero; the Intent carries no item
                    // data, so which record opens depends on the static xqid alone.
                    if (Activiyu_Beizhixingrenxq.xqid!=0){
                        final Intent intent = new Intent(context, Activiyu_Beizhixingrenxq.class);

                        context.startActivity(intent);
                    }


                }



            }
        });



    }
}

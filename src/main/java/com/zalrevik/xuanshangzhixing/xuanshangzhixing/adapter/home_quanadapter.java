/*
 * Binds json_myjubao list items into rows. Each row shows a name labelled by item type, the court
 * name, the expiry date, a status label, the case number, the amount and the avatar. Every bind
 * also copies the stored cookie into MainActivity.session and writes the item's type into the
 * static jubaotype, which both click listeners read when tapped.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Beizhixingwuxq;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activity_Jubaoxq;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Activiyu_Beizhixingrenxq;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.MainActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_myjubao;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;

import java.util.List;

public class home_quanadapter extends BaseQuickAdapter<json_myjubao.DataBean.ListBean, BaseViewHolder> {
    Context context;
    /**
     * Shared by all rows and overwritten on every bind. A value of 1 selects the person label and
     * detail screen and 2 the property ones; any other value leaves the name label unset and makes
     * the row click do nothing.
     */
    public static int jubaotype;
    private TextView jubao;
    private RelativeLayout re1;

    public home_quanadapter(int layoutResId, List<json_myjubao.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, json_myjubao.DataBean.ListBean item) {
        MainActivity.session = CommonUtil.getSettingNote(context, "Cookietests", "Cookietest");//获取cookie
        jubaotype = item.getType();
        if (jubaotype == 1) {
            helper.setText(R.id.beizhixingname, "被执行人：" + item.getName());

        } else if (jubaotype == 2) {
            helper.setText(R.id.beizhixingname, "被执行财物：" + item.getName());

        }
        helper.setText(R.id.name, item.getCourt_name());
        // A null expiry, or one of two characters or fewer, is skipped, so the date view is not
        // written for that row.
        if (item.getExpire_time() != null && item.getExpire_time().length() > 2) {
            String time = DataUrl.timeStamp2Date(item.getExpire_time(), "yyyy-MM-dd");//时间戳转字符型时间
            helper.setText(R.id.xuanshangdata1, time);
        }
        // DataUrl.getService maps status 0, 1 or 2 to a label and gives null text for any other
        // status.
        helper.setText(R.id.beizhixing, DataUrl.getService(item.getStatus()));
        helper.setText(R.id.zhixingbianhao1, item.getAnhao());
        helper.setText(R.id.xuanshangjine1, String.valueOf(item.getMoney()));
        ImageView img = helper.getView(R.id.touxiang);
        String imurl = item.getImage();
        Glide.with(context).load(imurl).into(img);
        jubao = helper.getView(R.id.jubao);
        jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the shared type into the report detail screen. That screen starts only
                // when its static jubaocids is non-zero and the copied type is also non-zero.
                Activity_Jubaoxq.jubaoxqtype=jubaotype;
                if (Activity_Jubaoxq.jubaocids == 0) {//ID为空

                } else {
                    if(Activity_Jubaoxq.jubaoxqtype==0){

                    }else{
                        Intent intent = new Intent(context, Activity_Jubaoxq.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
        re1 = helper.getView(R.id.re1);
        re1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the person detail screen and type 2 the property detail screen.
                // Each starts only when its static id, xqid or wuxqid, is non-zero, and the Intent
                // carries no extras.
                if (jubaotype==1) {
                    if (Activiyu_Beizhixingrenxq.xqid == 0) {//ID为空
                    } else {
                        Intent intent = new Intent(context, Activiyu_Beizhixingrenxq.class);
                        context.startActivity(intent);
                    }
                } else if (jubaotype == 2) {
                    if (Activity_Beizhixingwuxq.wuxqid == 0) {//ID为空
                    } else {
                        Intent intent = new Intent(context, Activity_Beizhixingwuxq.class);
                        context.startActivity(intent);
                    }
                }
            }
        });

    }
}

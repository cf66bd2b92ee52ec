/*
 * Binds json_laolai list items into rows. Status, name, ID number, case id, amount, address,
 * action and case name go straight into text views, and the avatar URL is loaded with Glide; no
 * click handling is attached.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_laolai;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;

import java.util.List;

public class laolai_adapter extends BaseQuickAdapter<json_laolai.DataBean.ListBean, BaseViewHolder> {
    Context context;
    private RelativeLayout re1;
    public static Boolean zansucc = false;
    private TextView jubao;
    private ImageView img;

    public laolai_adapter(int layoutResId, List<json_laolai.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, json_laolai.DataBean.ListBean item) {

        helper.setText(R.id.beizhixing, item.getDeadbeat_status());
        helper.setText(R.id.beizhixingname, item.getDead_name());
        helper.setText(R.id.shenfenzhengnum, item.getIdcar());
        helper.setText(R.id.zhixingbianhao, item.getCaseId());
        helper.setText(R.id.zhixingbiaoe, item.getMoney());
        helper.setText(R.id.address, item.getAddress());
        helper.setText(R.id.shixin, item.getAction());
        helper.setText(R.id.anyou, item.getCaseName());
        // img is a field rather than a local, so it only holds the avatar view of the most
        // recently bound row.
        img = helper.getView(R.id.touxiang);
        String imurl = item.getImage();
        // Glide ties the load to the context's lifecycle and targets this ImageView, replacing any
        // earlier request on it.
        Glide.with(context).load(imurl).into(img);
    }
}

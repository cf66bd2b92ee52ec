/*
 * Binds each fine record into a list row: the name, the amount and, when present, the fine time
 * formatted as yyyy-MM-dd through DataUrl.timeStamp2Date.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter;

import android.content.Context;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_fakuan;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;

import java.util.List;

public class fakuan_adapter extends BaseQuickAdapter<json_fakuan.DataBean.ListBean, BaseViewHolder> {
    Context context;


    public fakuan_adapter(int layoutResId, List<json_fakuan.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);

        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, json_fakuan.DataBean.ListBean item) {


        helper.setText(R.id.anhao,item.getName());



        helper.setText(R.id.fajin,item.getMoney());
        // Null or short time strings of two characters or fewer skip the call, leaving the date
        // view's text as it was.
        if (item.getFine_time()!=null&&item.getFine_time().length()>2){

            helper.setText(R.id.fakuanitem, DataUrl.timeStamp2Date(item.getFine_time(),"yyyy-MM-dd"));
        }

    }
}

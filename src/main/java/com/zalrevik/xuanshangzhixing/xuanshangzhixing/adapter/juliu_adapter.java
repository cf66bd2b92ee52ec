/*
 * Binds json_juliu list items into rows: the name goes into bianhao, the offered name into
 * juliuname, and the detention time, a timestamp in seconds, is shown as year-month-day in
 * juliutime.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter;

import android.content.Context;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_juliu;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;

import java.util.List;

public class juliu_adapter extends BaseQuickAdapter<json_juliu.DataBean.ListBean, BaseViewHolder> {
    Context context;


    public juliu_adapter(int layoutResId, List<json_juliu.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, json_juliu.DataBean.ListBean item) {
        helper.setText(R.id.bianhao, item.getName());
        helper.setText(R.id.juliuname, item.getOffered_name());
        // A null time, or one of two characters or fewer, is skipped, so juliutime is not written
        // for that row.
        if (item.getDetention_time() != null && item.getDetention_time().length() > 2) {
            String time = DataUrl.timeStamp2Date(item.getDetention_time(), "yyyy-MM-dd");//时间戳转字符型时间
            helper.setText(R.id.juliutime, time);
        }
    }
}

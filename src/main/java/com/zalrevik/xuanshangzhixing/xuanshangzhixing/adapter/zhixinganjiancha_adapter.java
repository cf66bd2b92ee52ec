/*
 * Binds json_zhixinganjiancha list items into rows, showing only the name in anhao and the status
 * text in lian; no images or click handlers are set.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_zhixinganjiancha;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;

import java.util.List;

public class zhixinganjiancha_adapter extends BaseQuickAdapter<json_zhixinganjiancha.DataBean.ListBean, BaseViewHolder> {
    Context context;
    private RelativeLayout re1;
    public static Boolean zansucc = false;
    private TextView jubao;
    private ImageView img;

    public zhixinganjiancha_adapter(int layoutResId, List<json_zhixinganjiancha.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, json_zhixinganjiancha.DataBean.ListBean item) {

        // The status is shown as the item supplies it, without the code-to-label mapping that
        // DataUrl.getService gives other rows.
        helper.setText(R.id.anhao,item.getName());
        helper.setText(R.id.lian,item.getStatus());

    }
}

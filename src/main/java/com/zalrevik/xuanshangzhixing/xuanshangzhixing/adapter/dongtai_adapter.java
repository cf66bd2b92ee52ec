/*
 * Binds each news item into a list row with its title, court id and creation time, plus an
 * optional picture loaded with Glide. The time is formatted as yyyy-MM-dd through
 * DataUrl.timeStamp2Date, and the picture view is shown or hidden depending on whether the item
 * has an image string.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_zhixingdongtai;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;

import java.util.List;

public class dongtai_adapter extends BaseQuickAdapter<json_zhixingdongtai.DataBean.ListBean, BaseViewHolder> {

    Context context;


    public dongtai_adapter(int layoutResId, List<json_zhixingdongtai.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);

        this.context = context;

    }

    /**
     * Reassigned on every convert call, so it only refers to the picture view of the row bound
     * most recently.
     */
    private ImageView chahua;

    @Override
    protected void convert(BaseViewHolder helper, json_zhixingdongtai.DataBean.ListBean item) {


        helper.setText(R.id.newstitle, item.getTitle());
        helper.setText(R.id.fyname, item.getCourt_id());
        // Null values and strings of two characters or fewer skip the formatting, so the time view
        // keeps whatever text it already had.
        if (item.getCreate_time()!=null&&item.getCreate_time().length()>2){
            helper.setText(R.id.newstime, DataUrl.timeStamp2Date(item.getCreate_time(), "yyyy-MM-dd"));
        }

        chahua = helper.getView(R.id.newstu);

        String  chahuatu=item.getImages();
        // Uses the same more-than-two-characters rule as the time. Visibility is set in both
        // branches, so a recycled row never keeps the previous item's shown or hidden state.
        if (chahuatu!=null&&chahuatu.length()>2){
            chahua.setVisibility(View.VISIBLE);
            Glide.with(context).load(chahuatu).into(chahua);
        }else {
            chahua.setVisibility(View.GONE);
        }

    }
}

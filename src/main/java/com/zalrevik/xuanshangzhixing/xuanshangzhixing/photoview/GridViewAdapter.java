package com.zalrevik.xuanshangzhixing.xuanshangzhixing.photoview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;

import java.util.List;

/**
 * Picture grid of the report screen: one cell per held picture (a local path or Uri text, loaded
 * with Glide), then one last "add" cell while fewer than MAX_NUM pictures are held. The screen
 * opens the picker from the last cell unless MAX_NUM pictures are held.
 */
public class GridViewAdapter extends BaseAdapter {
    public static final int MAX_NUM = 24;
    private Context mContext;
    private List<String> mList;
    private LayoutInflater inflater;

    public GridViewAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // 未满时多出一格用来添加图片
        if (mList.size() < MAX_NUM) {
            return mList.size() + 1;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridviewadapter_photo_item, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.gridviewadapter_photo_image);
        View add = convertView.findViewById(R.id.gridviewadapter_photo_add);
        if (position < mList.size()) {
            image.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            Glide.with(mContext).load(mList.get(position)).into(image);
        } else {
            Glide.with(mContext).clear(image);
            image.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}

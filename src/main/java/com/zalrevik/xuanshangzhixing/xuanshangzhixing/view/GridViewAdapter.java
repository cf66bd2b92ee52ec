/*
 * Adapter for a grid of pictures, one cell per GridViewData, each loaded with Glide from its image
 * URL. It keeps the GridView it serves so that each cell can be given a height equal to the grid's
 * column width, which makes the cells square once the grid has been laid out.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter.GridViewData;

import java.util.List;

/**
 * Picture grid of the detail screens: one cell per GridViewData, loaded from its URL with Glide.
 * Cells are as tall as the grid's columns are wide.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<GridViewData> datas;
    private GridView gridView;

    public GridViewAdapter(Context context, List<GridViewData> datas, GridView gridView) {
        this.context = context;
        this.datas = datas;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Out of range, datas.get throws; the grid asks only for 0 to getCount()-1.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as it is, and the code below resets both its height and
            // its picture.
            convertView = LayoutInflater.from(context).inflate(R.layout.gridviewadapter_item, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.gridviewadapter_image);
        // Before the grid has measured its columns the width is not positive, and the cell keeps
        // the height from its layout.
        if (gridView.getColumnWidth() > 0) {
            // With 300 px columns each picture gets 300 px of height, making a square cell.
            image.getLayoutParams().height = gridView.getColumnWidth();
        }
        Glide.with(context).load(datas.get(position).getImg_url()).into(image);
        return convertView;
    }
}

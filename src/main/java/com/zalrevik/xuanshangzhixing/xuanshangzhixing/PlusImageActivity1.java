package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;

import java.util.ArrayList;

/**
 * Full-screen viewer the detail screens open for their picture URLs: the "img_list" extra from
 * "position", one page each, for looking only.
 */
public class PlusImageActivity1 extends BaseHomeActivity {
    private ViewPager viewPager;
    private TextView positionTv;
    private ArrayList<String> imgList;

    @Override
    public int addContentView() {
        return R.layout.plusimageactivity1;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.plusimageactivity1_pager);
        positionTv = (TextView) findViewById(R.id.plusimageactivity1_position);
        findViewById(R.id.plusimageactivity1_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initValue() {
        imgList = getIntent().getStringArrayListExtra("img_list");
        int position = getIntent().getIntExtra("position", 0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                positionTv.setText((position + 1) + "/" + imgList.size());
            }
        });
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(position);
        positionTv.setText((position + 1) + "/" + imgList.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PlusImageActivity1.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(PlusImageActivity1.this).load(imgList.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

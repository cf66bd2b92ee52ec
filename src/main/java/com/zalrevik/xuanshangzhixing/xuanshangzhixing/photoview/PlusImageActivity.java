/*
 * Shows the pictures full-screen in a ViewPager and lets the user delete them. initValue reads the
 * list and start page from the intent, wires the delete button and the page listener, then
 * showPager builds the pages. Each deletion edits imgList in place, sets the result to the list
 * that remains and rebuilds the pager on a valid page. mPosition is shared by the page listener,
 * the delete handler and the counter text, so it always names the page on screen.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.photoview;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.R;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;

import java.util.ArrayList;

/**
 * Full-screen viewer of the report screen's pictures: the "img_list" extra from "position",
 * one page each. Deleting a picture answers RESULT_DELETE with the remaining list under
 * "img_list"; deleting the last one also closes the viewer.
 */
public class PlusImageActivity extends BaseHomeActivity {
    /**
     * The result code the caller checks to take the shortened list; it differs from RESULT_OK (-1)
     * and RESULT_CANCELED (0).
     */
    public static final int RESULT_DELETE = 11;
    /**
     * Set to 1 by the detail screens, whose own viewer is PlusImageActivity1; not read here, since
     * this viewer serves only the report screen and always offers delete.
     */
    public static int bigType;

    private ViewPager viewPager;
    private TextView positionTv;
    private TextView deleteTv;
    /**
     * The list from the intent, which deletePic shrinks and then sends back in the result.
     */
    private ArrayList<String> imgList;
    /**
     * Index of the page on screen, which deletePic removes.
     */
    private int mPosition;

    @Override
    public int addContentView() {
        return R.layout.plusimageactivity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.plusimageactivity_pager);
        positionTv = findViewById(R.id.plusimageactivity_position);
        deleteTv = findViewById(R.id.plusimageactivity_delete);
        findViewById(R.id.plusimageactivity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initValue() {
        imgList = getIntent().getStringArrayListExtra("img_list");
        // Without a "position" extra the viewer opens on the first picture.
        mPosition = getIntent().getIntExtra("position", 0);
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePic();
            }
        });
        // Keeps mPosition in step with swipes, so delete removes the picture being shown and not
        // the one the viewer opened on.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                showPosition();
            }
        });
        showPager();
    }

    private void showPager() {
        // A new adapter each time makes the pager rebuild every page from imgList, so a deleted
        // picture's page does not stay.
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(mPosition);
        showPosition();
    }

    private void showPosition() {
        // 1-based counter: mPosition 1 of a two-picture list shows "2/2".
        positionTv.setText((mPosition + 1) + "/" + imgList.size());
    }

    /**
     * 删除当前图片，并把剩下的图片交回上一页
     */
    private void deletePic() {
        imgList.remove(mPosition);
        Intent intent = new Intent();
        intent.putStringArrayListExtra("img_list", imgList);
        // The result is set on every deletion, each time with the full remaining list, so the
        // caller gets the final list however many were deleted and however the viewer closes.
        setResult(RESULT_DELETE, intent);
        // With nothing left there is no page to show, so the viewer closes with the empty list as
        // its result.
        if (imgList.size() == 0) {
            finish();
            return;
        }
        // Deleting the last page moves back one: with 3 pictures at index 2, the list drops to 2
        // and mPosition becomes 1.
        if (mPosition >= imgList.size()) {
            mPosition = imgList.size() - 1;
        }
        showPager();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page's key, so a view matches
            // only the very object it was given.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PlusImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(PlusImageActivity.this).load(imgList.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Shows a screen of four tabs inside a pager, with one fragment behind each tab. initView creates
 * the tabs and fragments and binds them to the pager through MyViewPagerAdapter. initValue then
 * sets the back image, found in initView, to close the screen, so initView has to run first. Tab
 * selection moves the pager according to the static status field, and the static tabPosi records
 * the position that was tapped.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.fragmentjubao.fragment_jubaoing;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.fragmentjubao.fragment_quanbu;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.fragmentjubao.fragment_success;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.fragmentjubao.fragment_wuxiao;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.MyViewPagerAdapter;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.ZProgressHUD;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class Activity_Myjubao extends BaseHomeActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    //定义标题数组
    private String[] titles = {"全部", "举报中", "举报无效", "举报成功"};

    private MyViewPagerAdapter viewPagerAdapter;

    private List<Fragment> fragments = new ArrayList<>();

    private fragment_quanbu fragment_quanbu;

    private fragment_jubaoing fragment_jubaoing;

    private fragment_wuxiao fragment_wuxiao;

    private fragment_success fragment_success;

    private ImageView imageView;

    ZProgressHUD progressHUD;

    /**
     * Holds the position of the last tab the user selected. Because it is static, every instance
     * of this activity shares it, and it outlives any one of them.
     */
    public static int tabPosi = 0;

    /**
     * Routing mode read by onTabSelected. A value of 3 follows the tapped tab, while 0, 1 and 2
     * force pages 1, 3 and 2. Any other value makes tab selection do nothing.
     */
    public static int status = 3;

    @Override
    public int addContentView() {
        // The light status bar flag exists only from API 23, so older versions skip it. With the
        // flag set, the status bar draws dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        return R.layout.activity_tebl;
    }

    @Override
    public void initValue() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tab_layou);
        viewPager = findViewById(R.id.view_pager);
        imageView = findViewById(R.id.imageView);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //实例化子fragment
        fragment_quanbu = new fragment_quanbu();
        fragment_jubaoing = new fragment_jubaoing();
        fragment_wuxiao = new fragment_wuxiao();
        fragment_success = new fragment_success();

        //循环将标题添加到tab中
        for (String s : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(s));
        }
        //为tablayout添加点击事件
        tabLayout.setOnTabSelectedListener(this);
        //将fragment放入fragments集合中
        fragments.add(fragment_quanbu);
        fragments.add(fragment_jubaoing);
        fragments.add(fragment_wuxiao);
        fragments.add(fragment_success);

        viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(viewPagerAdapter);
        //通过viewpager，将tablayout于Viewpager进行关联
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Every handled case resets status to 3, so a forced page applies only once. For example,
        // with status 1, tapping any tab shows page 3 while tabPosi still records the tapped
        // position. The next tap then follows the tab normally.
        if (status == 3) {
            viewPager.setCurrentItem(tab.getPosition());
            tabPosi = tab.getPosition();
            status = 3;
        } else if (status == 0) {
            viewPager.setCurrentItem(1);
            tabPosi = tab.getPosition();
            status = 3;
        } else if (status == 1) {
            viewPager.setCurrentItem(3);
            tabPosi = tab.getPosition();
            status = 3;
        } else if (status == 2) {
            viewPager.setCurrentItem(2);
            tabPosi = tab.getPosition();
            status = 3;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Fills a ViewFlipper with one single-line, end-ellipsized TextView per string, each tagged with
 * its list index. The list is kept so that a tap can turn the tag back into a title for the
 * listener. Both constructors set the interval and the fade animations once in init. addNotice may
 * be called again, and it replaces every child.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * The home page's turning news line: one TextView per title, shown in turn. A tap reports the
 * position and title of the title shown.
 */
public class NoticeView extends ViewFlipper implements View.OnClickListener {
    private Context mContext;
    /**
     * This is the caller's list itself, not a copy. onClick reads titles from it by index, so
     * changing that list after addNotice can report a title that differs from the one shown.
     */
    private List<String> mNotices;
    private OnNoticeClickListener mOnNoticeClickListener;

    public NoticeView(Context context) {
        super(context);
        init(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // 轮播间隔时间为3s
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    /**
     * 添加需要轮播展示的公告
     */
    public void addNotice(List<String> notices) {
        mNotices = notices;
        // Clearing first makes a second call replace the children instead of appending to them. An
        // empty list leaves no child, and a null list throws on size().
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setText(notices.get(i));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(14);
            textView.setTextColor(0xFF333333);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(this);
            // The index is boxed to an Integer, which onClick casts back. For example, the third
            // title gets tag 2, and a tap on it reports position 2 and mNotices.get(2).
            textView.setTag(i);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        mOnNoticeClickListener = onNoticeClickListener;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (mOnNoticeClickListener != null) {
            mOnNoticeClickListener.onNoticeClick(position, mNotices.get(position));
        }
    }

    /**
     * 公告点击的回调。
     */
    public interface OnNoticeClickListener {
        void onNoticeClick(int position, String title);
    }
}

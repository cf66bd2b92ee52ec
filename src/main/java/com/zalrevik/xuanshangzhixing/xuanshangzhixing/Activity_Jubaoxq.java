/*
 * Loads one report's details from the server and shows its number, status, date, text and attached
 * images. initValue reads the saved session and, when the static report id and type are both
 * non-zero, posts them with the session token. The success callback fills the text views from the
 * first list entry and collects the image URLs into mPicList before griw builds the image grid.
 * Tapping a grid cell opens a full-screen viewer with the whole URL list and the tapped index, and
 * the report text scrolls inside the outer ScrollView by toggling the parent's touch interception.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.adapter.GridViewData;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_jubaoxq;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.CommomDialogGriw;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.GridViewAdapter;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.GridViewAdapter1;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.MyGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_Jubaoxq extends BaseHomeActivity implements View.OnTouchListener {
    /**
     * Static inputs set before the screen starts; a value of 0 in either one means no request is
     * sent and the views keep their layout contents.
     */
    public static int jubaocids, jubaoxqtype;
    private TextView bianhao, zhuangtai, jubaotime, jubaoneirong;
    private MyGridView liuhengridView;
    private ImageView imageView;
    /**
     * Number of image URLs in the latest response; together with bzximg it is rebuilt each time a
     * response with a list arrives.
     */
    private int bzximgcode;
    private String[] bzximg;
    private ScrollView myScrollView;
    GridViewAdapter gridViewAdapter;
    GridViewAdapter1 gridViewAdapter1;
    /**
     * Grid items; griw replaces this list for each image set, and showImageDialog reads URLs from
     * it by position.
     */
    List<GridViewData> datas = new ArrayList<GridViewData>();
    List<String> datas1 = new ArrayList<>();
    /**
     * Filled in response order by the success callback; the grid click check compares its size
     * against the grid's item count.
     */
    private ArrayList<String> mPicList = new ArrayList<>();//图片url集合

    @Override
    public int addContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return R.layout.activity_jubaoxq;
    }

    @Override
    public void initValue() {
        // The token stored under these keys is copied into the shared MainActivity.session before
        // the request, so the post below sends the current value.
        MainActivity.session = CommonUtil.getSettingNote(Activity_Jubaoxq.this, "Cookietests", "Cookietest");
        if (jubaocids != 0 && jubaoxqtype != 0) {
            getJubaoxq(DataUrl.data + DataUrl.jubaoxqurl, jubaocids, jubaoxqtype, MainActivity.session);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        bianhao = findViewById(R.id.bianhao);
        zhuangtai = findViewById(R.id.zhuangtai);
        jubaotime = findViewById(R.id.jubaotime);
        jubaoneirong = findViewById(R.id.jubaoneirong);
        liuhengridView = findViewById(R.id.liuhengridView);
        imageView = findViewById(R.id.imageView);
        myScrollView = findViewById(R.id.myScrollView);

        jubaoneirong.setMovementMethod(ScrollingMovementMethod.getInstance());
        jubaoneirong.setMovementMethod(new ScrollingMovementMethod());
        // While the finger is down or moving on the report text, the ScrollView is asked not to
        // intercept, so the text scrolls its own content; on ACTION_UP the ScrollView may
        // intercept again. Returning false leaves the event to the TextView's own scrolling.
        jubaoneirong.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    myScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    myScrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * Applies the same rule to the direct parent of any view this listener is set on: DOWN and
     * MOVE block interception, UP restores it, and other actions change nothing. Returning false
     * lets the view handle the event itself.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        /**触摸控件时父控件不再拦截子控件视图 */
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            view.getParent().requestDisallowInterceptTouchEvent(true);
        /**滑动时父控件不再拦截子控件视图 */
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE)
            view.getParent().requestDisallowInterceptTouchEvent(true);
        /**手指离开屏幕父控件继续拦截子控件视图 */
        if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            view.getParent().requestDisallowInterceptTouchEvent(false);

        return false;
    }


    /**
     * Posts cid, type and token as multipart fields. Only the first list entry of a code-1
     * response is shown, a different code shows the server's msg as a toast, and an empty body
     * changes nothing.
     */
    private void getJubaoxq(String path, int cid, int type, String sess) {

        MainActivity.httpUtils.url(path).multiPart().params("cid", String.valueOf(cid),
                "type", String.valueOf(type),
                "token", String.valueOf(sess)).post(new HttpUtils.Listener() {
            @Override
            public void onSucceed(HttpUtils.Task task) {
                String result = task.result();

                if (!TextUtils.isEmpty(result)) {
                    json_jubaoxq jubaoxqjson = new Gson().fromJson(result, json_jubaoxq.class);

                    if (jubaoxqjson.getCode() == 1) {
                        // A null or empty list leaves the fields as they are.
                        if (jubaoxqjson.getData().getList() != null && !jubaoxqjson.getData().getList().isEmpty()) {
                            bianhao.setText(jubaoxqjson.getData().getList().get(0).getAnhao());
                            jubaoneirong.setText(jubaoxqjson.getData().getList().get(0).getReport_text());
                            // The raw status value is turned into display text by
                            // DataUrl.getService.
                            zhuangtai.setText(DataUrl.getService(jubaoxqjson.getData().getList().get(0).getStatus()));

                            String a = jubaoxqjson.getData().getList().get(0).getReport_time();
                            // A null report time, or one of two characters or fewer, leaves the
                            // date view unchanged; a longer one is formatted as yyyy-MM-dd by
                            // DataUrl.timeStamp2Date.
                            if (a != null && a.length() > 2) {
                                jubaotime.setText(DataUrl.timeStamp2Date(a, "yyyy-MM-dd"));
                            }


                            // For a response with three image URLs, bzximgcode is 3, bzximg gets
                            // indexes 0 to 2, and mPicList gains the same three URLs in order.
                            bzximgcode = jubaoxqjson.getData().getList().get(0).getImages().size();
                            bzximg = new String[bzximgcode];

                            for (int i = 0; i < bzximgcode; i++) {
                                bzximg[i] = jubaoxqjson.getData().getList().get(0).getImages().get(i);
                                mPicList.add(bzximg[i]);
                                Log.v("bzximg", bzximg[i]);

                            }
                            // With no images the grid is not built, so it keeps whatever adapter
                            // it already had.
                            if (bzximgcode > 0) {
                                griw(bzximgcode, bzximg, liuhengridView);

                            }
                        }
                    } else {
                        Toast.makeText(Activity_Jubaoxq.this, jubaoxqjson.getMsg(), Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                Toast.makeText(Activity_Jubaoxq.this, "数据加载失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Wraps the first intdatasize URLs of imgcds in GridViewData items and binds them to the grid
     * through GridViewAdapter, which also receives the grid view itself; intdatasize must not
     * exceed imgcds.length.
     */
    private void griw(final int intdatasize, String[] imgcds, MyGridView gridView) {
        datas = new ArrayList<>();


        for (int i = 0; i < intdatasize; i++) {
            GridViewData data = new GridViewData(imgcds[i]);
            Log.v("2222222222", imgcds[i]);
            datas.add(data);

        }

        Log.v("datasize", String.valueOf(datas.size()));

        gridViewAdapter = new GridViewAdapter(this, datas, gridView);
        gridView.setAdapter(gridViewAdapter);
        // A tap opens the viewer only when mPicList holds exactly as many URLs as the grid has
        // items, for example 3 and 3; any other count makes the tap do nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 需要在数据加载和处理完成后才能点击
                if (mPicList.size() == intdatasize) {
                    viewPluImg(i);
                }
            }
        });
    }


    /**
     * Shows a CommomDialogGriw for the URL at this position in datas, and dismisses it only when
     * the dialog reports confirm as true.
     */
    private void showImageDialog(int position) {
        final Dialog dialog = new CommomDialogGriw(this, position, R.style.dialog, datas.get(position).getImg_url(), new CommomDialogGriw.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Passes the full URL list under "img_list" and the tapped index under "position" to
     * PlusImageActivity1, started with request code 10.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(Activity_Jubaoxq.this, PlusImageActivity1.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }
}

/*
 * Lets the user file a report with pictures and a description. The grid shows the chosen pictures;
 * Matisse adds more, and a long press or the preview screen removes them. Two lists run in
 * parallel: mPicList holds the shown URIs and mPicList1 the file paths, and they must keep the
 * same length and order. On submit, every path is compressed with Luban, and when the number of
 * compressed files reaches tusize, the agreement box and the description are checked and input
 * posts everything as multipart. getphone fills two phone numbers that the user can tap to call.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_tel;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_wangji;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.photoview.CancelOrOkDialog;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.photoview.GridViewAdapter;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.photoview.PictureSelectorConfig;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.photoview.PlusImageActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.MyGridView1;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class Activity_Jubao extends BaseHomeActivity implements View.OnTouchListener {
    private GridViewAdapter mGridViewAddImgAdapter;//展示图片的适配器
    /**
     * Shown strings, one per picture in grid order; the grid adapter is built from this list.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Upload paths, index-aligned with mPicList. Every add or remove in one list is mirrored in
     * the other, because submit reads this list using mPicList's indices.
     */
    private ArrayList<String> mPicList1 = new ArrayList<>();
    private Context mContext;

    private UriAdapter mAdapter;
    private ImageView fanhui;
    private CheckBox tongyi;
    private EditText jubaoneirong;
    private TextView bianhao,jubaoxuzhi,tijiao,pingtai,dianhua;
    /**
     * content is captured afresh on each tap. phones1 and phones2 stay null until getphone
     * succeeds.
     */
    private String content,phones1,phones2;
    /**
     * True while a submission is running, so a second tap only shows a toast. It is reset when
     * validation fails, when no picture is held or one cannot be compressed, and in onFailed.
     */
    private boolean submitting = false;
    /**
     * Mirrors the agreement checkbox. It is read only after all compressions of a submission have
     * finished.
     */
    private boolean isxuanzhong = false;
    /**
     * Shown in the number view when non-null. ccid and jubaotype below are sent as cid and type
     * with the report.
     */
    public static String jubaoanhao;
    public static int ccid;
    public static int jubaotype;
    public  static String[] fanFileimg,zouFileimg,zouFileimg1;
    /**
     * drawable1 is put back on the submit button after a failed check or a failed upload.
     */
    private Drawable drawable,drawable1;
    /**
     * Request code for the Matisse picker. PictureConfig.CHOOSE_REQUEST is matched for
     * PictureSelector results and 10 for the preview screen.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private MyGridView1 liuhengridview;

    @Override
    public int addContentView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        return R.layout.activity_jubao;
    }

    @Override
    public void initValue() {
        // The two phone numbers load in the background while the rest of the setup continues.
        getphone(DataUrl.data + DataUrl.phoneurl);
        drawable = this.getResources().getDrawable(R.drawable.line21);
        drawable1 = this.getResources().getDrawable(R.drawable.line);
        if (jubaoanhao!=null){
            bianhao.setText(jubaoanhao);
        }
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (submitting==false) {
                    submitting=true;
                    content = jubaoneirong.getText().toString();
                    // 每次提交重新统计压缩结果
                    tusize = 0;
                    // Files from an earlier attempt are dropped so they don't count toward this
                    // submission's tusize.
                    jzurl1.clear();
                    // A fresh array of MAX_NUM slots. Slots past the picture count stay null and
                    // are skipped below.
                    zouFileimg = new String[GridViewAdapter.MAX_NUM];
                    //拿到所有图片的路径
                    for (int i=0;i<GridViewAdapter.MAX_NUM;i++){
                        // Slot i is filled from mPicList1 only while mPicList has an i-th item,
                        // which relies on both lists having equal length. For example, with 2
                        // pictures, slots 0 and 1 get paths and the rest stay null.
                        if (mPicList.size()>=(i+1)) {
                            zouFileimg[i] = mPicList1.get(i);
                            Log.v("zouFileimg",zouFileimg[i]);
                        }
                    }
                    // Counts slots holding a path longer than 5 characters. The compression loop
                    // uses the same test, so tusize equals the number of compressions started.
                    for (int o=0;o<zouFileimg.length;o++){
                        if (zouFileimg[o]!=null&&zouFileimg[o].length()>5){
                            tusize++;
                        }
                    }
                    // Without a picture no compression starts, so the checks below never run.
                    if (tusize == 0) {
                        Toast.makeText(Activity_Jubao.this, "请上传图片", Toast.LENGTH_LONG).show();
                        submitting=false;
                    }
                    //得到zouFileimg中图片的路径以后再执行方法压缩本地图片
                    for (int nk=0;nk<zouFileimg.length;nk++){
                        if (zouFileimg[nk]!=null&&zouFileimg[nk].length()>5) {
                            Log.v("路径1",zouFileimg[nk]);
                            final int finalIi = nk;
                            // Each compression reports back through its own listener. finalIi
                            // keeps the slot index, which is used only in the log line.
                            Luban.with(Activity_Jubao.this)
                                    .load(new File(zouFileimg[nk]))
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }
                                        @Override
                                        public void onSuccess(File file) {
                                            Log.d("lubanLog", "new/"+"第"+ finalIi +"个"+"图片的大小为：" + file.length() / 1024 + "KB");
                                            // Files are collected in the order onSuccess is
                                            // called, and that order becomes the image[i] order of
                                            // the upload.
                                            jzurl1.add(file);
                                            // Only the callback that brings the count up to tusize
                                            // goes on. For example, with 3 pictures the third
                                            // success runs the checks and starts the upload.
                                            if (jzurl1.size()==tusize) {
                                                // The agreement and description are checked only
                                                // here, after compression, so a missing one is
                                                // reported once all the pictures are done.
                                                if (isxuanzhong) {
                                                    if (content != null && content.length() > 0) {
                                                        input(DataUrl.data + DataUrl.Jubaourl, ccid, jubaotype, content, MainActivity.session, jzurl1);

                                                    } else {
                                                        Toast.makeText(Activity_Jubao.this, "请输入情况说明", Toast.LENGTH_LONG).show();
                                                        tijiao.setBackgroundDrawable(drawable1);
                                                        submitting=false;
                                                    }
                                                } else {
                                                    Toast.makeText(Activity_Jubao.this, "您未同意举报须知", Toast.LENGTH_LONG).show();
                                                    tijiao.setBackgroundDrawable(drawable1);
                                                    submitting=false;
                                                }
                                            }
                                        }
                                        @Override
                                        public void onError(Throwable e) {
                                            // This submission can no longer reach tusize, so it
                                            // ends here and submit can be tapped again.
                                            Toast.makeText(Activity_Jubao.this, "系统错误！", Toast.LENGTH_LONG).show();
                                            submitting=false;
                                        }

                                    }).launch();
                        }
                    }


                }else {
                    // Taps made while submitting is true start nothing new.
                    Toast.makeText(Activity_Jubao.this,"正在提交中，请稍后...",Toast.LENGTH_LONG).show();
                }
            }
        });
        tongyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    isxuanzhong = true;
                }else {
                    isxuanzhong = false;
                }
            }
        });
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Lets a long description scroll inside the page; see onTouch.
        jubaoneirong.setOnTouchListener(this);
        jubaoxuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent s=new Intent(Activity_Jubao.this, Activity_JubaoXuzhi.class);
                startActivity(s);
            }
        });
        pingtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUrl.callPhone(phones1);
            }
        });
        dianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataUrl.callPhone(phones2);
            }
        });
    }

    @Override
    public void initView() {
        mAdapter = new UriAdapter();
        fanhui = findViewById(R.id.imageView);
        bianhao =  findViewById(R.id.bianhao);
        jubaoneirong =  findViewById(R.id.jubaoneirong);
        tongyi =  findViewById(R.id.tongyi);
        jubaoxuzhi =  findViewById(R.id.txt1);
        tijiao = findViewById(R.id.tijiao);
        //浏览图片
        liuhengridview = findViewById(R.id.liuhengridView);
        pingtai = findViewById(R.id.pingtai);
        dianhua = findViewById(R.id.dianhua);
        mContext=this;
        //设置点击事件
        initGridView();


    }
    /**
     * 添加图片模块
     */
    private void initGridView() {

        // The grid is built from mPicList, and every change to that list below is followed by
        // notifyDataSetChanged.
        mGridViewAddImgAdapter = new GridViewAdapter(mContext, mPicList);

        liuhengridview.setAdapter(mGridViewAddImgAdapter);
        liuhengridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While fewer than MAX_NUM pictures are held, the last visible cell is the add
                // cell. Once the list is full, that cell is a picture and opens the preview
                // instead.
                if (position == parent.getChildCount() - 1) {
                    // The picker allows up to MAX_NUM images per pick. Its result returns to
                    // onActivityResult under REQUEST_CODE_CHOOSE.
                    if (mPicList.size() == GridViewAdapter.MAX_NUM) {
                        //浏览图片
                        viewPluImg(position);
                    } else {
                        //选择图片
                        Matisse.from(Activity_Jubao.this)
                                .choose(MimeType.ofImage(), false)
                                .countable(true)
                                .capture(false)
                                .captureStrategy(new CaptureStrategy(true,"com.zalrevik.xuanshangzhixing.xuanshangzhixing"))
                                .maxSelectable(GridViewAdapter.MAX_NUM)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT )
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .forResult(REQUEST_CODE_CHOOSE);
                    }
                } else {
                    //查看图片
                    viewPluImg(position);
                }
            }
        });

        liuhengridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The add cell after the pictures holds none to delete: the press does nothing.
                if (position == mPicList.size()) {
                    return true;
                }
                new CancelOrOkDialog(Activity_Jubao.this, "要删除这张图片吗?") {
                    @Override
                    public void ok() {
                        super.ok();
                        // Removing the same index from both lists keeps them aligned. position is
                        // final so the dialog callback can still use it after the press has ended.
                        mPicList1.remove(position);
                        mPicList.remove(position);
                        mGridViewAddImgAdapter.notifyDataSetChanged();
                        this.dismiss();
                    }
                }.show();
                return true;
            }
        });
    }

    /**
     * 查看大图
     *
     * @param position
     */
    private void viewPluImg(int position) {
        // Passes the whole shown list and the tapped index. A delete made there comes back as
        // RESULT_DELETE under request code 10.
        Intent intent = new Intent(Activity_Jubao.this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    /**
     * 图片选择
     *
     * @param max 设置可当前选择模式下最多能选择多少张图片
     */
    private void selectPic(int max) {
        PictureSelectorConfig.initMultiConfig(this, max);
    }

    /**
     * Image Adapter视图刷新
     *
     * @param images 被选择后的图片list
     */
    private void refreshAdapter(List<LocalMedia> images) {

        // Only items marked as compressed are added, using their compressed path, and they go into
        // mPicList alone.
        for (LocalMedia localMedia : images) {
            //这里是压缩后的路径
            if (localMedia.isCompressed()) {
                String path = localMedia.getCompressPath();
                mPicList.add(path);
                mGridViewAddImgAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PictureSelector results add only compressed items, again to mPicList alone.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            for (LocalMedia localMedia : PictureSelector.obtainMultipleResult(data)) {
                //这里是压缩后的路径
                if (localMedia.isCompressed()) {
                    String path = localMedia.getCompressPath();
                    mPicList.add(path);
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }
            }
        }
        //查看大图页面返回的图片信息

        if (requestCode == 10 && resultCode == PlusImageActivity.RESULT_DELETE) {
            //图片集合
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            // The preview's list replaces the shown one; the upload paths of the pictures deleted
            // there go too, so both lists stay aligned.
            for (int i = mPicList.size() - 1; i >= 0; i--) {
                // Walking from the end keeps the indices still to be checked valid after a
                // removal. For example, if [a,b,c] comes back as [a,c], only mPicList1[1] is
                // dropped, when i reaches 1.
                if (!imgList.contains(mPicList.get(i))) {
                    mPicList1.remove(i);
                }
            }
            // The shown list is then replaced as a whole by the preview's list.
            mPicList.clear();
            mPicList.addAll(imgList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
        //选择图片信息回调
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Matisse returns URIs and file paths for the same picks in the same order. mAdapter
            // only holds them for the loop below.
            mAdapter.setData(Matisse.obtainResult(data), Matisse.obtainPathResult(data));
            // Each pick appends its path to mPicList1 and its URI string to mPicList at the same
            // index.
            for (int i=0;i<mAdapter.mUris.size();i++){
                mPicList1.add(String.valueOf(mAdapter.mPaths.get(i)));
                mPicList.add(String.valueOf(mAdapter.mUris.get(i)));
                mGridViewAddImgAdapter.notifyDataSetChanged();

            }


        }

    }
    /**
     * Compressed files of the current submission, emptied on each tap.
     */
    private  ArrayList<File> jzurl1 = new ArrayList<>();
    /**
     * Number of pictures the current submission waits for before its checks run.
     */
    int tusize = 0;
    /**
     * Builds params as alternating name/value entries: cid, type, remark and token, then image[0],
     * image[1] and so on, one per compressed file. Called once per submission, when the last
     * compression succeeds.
     */
    private void input(String connecturl,int aid,int type,String remark,String session,ArrayList<File> mFileData) {
        List<Object> objectList = new LinkedList<>();
        objectList.add("cid");
        objectList.add(String.valueOf(aid));
        objectList.add("type");
        objectList.add(String.valueOf(type));
        objectList.add("remark");
        objectList.add(String.valueOf(remark));
        objectList.add("token");
        objectList.add(String.valueOf(session));
        if (mFileData != null) {
            for (int i = 0; i < mFileData.size(); i++) {
                objectList.add("image[" + i + "]");
                objectList.add(new File(String.valueOf(mFileData.get(i))));
            }
        }
        MainActivity.httpUtils.url(connecturl)
                .multiPart()
                .params(objectList.toArray(new Object[0]))
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String json = task.result();
                        if (!TextUtils.isEmpty(json)) {
                            Gson ok = new Gson();
                            json_wangji okjson = ok.fromJson(json, json_wangji.class);
                            // Code 1 opens MainActivity with id 1. Code 201 calls the three
                            // CommonUtil clear methods and opens Activity_Login_Login. Code 202
                            // shows the message and opens Activity_Wanshanziliao. Any other code
                            // only shows the message.
                            if (okjson.getCode() == 1) {
                                Toast.makeText(Activity_Jubao.this, "提交信息成功", Toast.LENGTH_SHORT).show();
                                Intent s=new Intent(Activity_Jubao.this, MainActivity.class);
                                s.putExtra("id", 1);
                                startActivity(s);
                            } else if (okjson.getCode() == 201) {
                                CommonUtil.clear(Activity_Jubao.this);
                                CommonUtil.clearuid(Activity_Jubao.this);
                                CommonUtil.clearphone(Activity_Jubao.this);
                                Intent s=new Intent(Activity_Jubao.this, Activity_Login_Login.class);
                                startActivity(s);
                            }else  if (okjson.getCode()==202){
                                Toast.makeText(Activity_Jubao.this,okjson.getMsg(),Toast.LENGTH_LONG).show();
                                Intent s=new Intent(Activity_Jubao.this, Activity_Wanshanziliao.class);
                                startActivity(s);
                            }else {
                                Toast.makeText(Activity_Jubao.this, okjson.getMsg(), Toast.LENGTH_LONG).show();

                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {
                        // A failed request re-enables submitting and restores the button
                        // background, so the user can try again.
                        Log.v("错误", task+"11111"+e);
                        Toast.makeText(Activity_Jubao.this, "系统错误！", Toast.LENGTH_LONG).show();
                        tijiao.setBackgroundDrawable(drawable1);
                        submitting=false;
                    }
                });
    }
    /**
     * RecyclerView adapter over a URI list and a path list of equal length. Here it holds the
     * latest Matisse result for onActivityResult to read.
     */
    private static class UriAdapter extends RecyclerView.Adapter<UriAdapter.UriViewHolder> {
        private List<Uri> mUris;
        private List<String> mPaths;

        void setData(List<Uri> uris, List<String> paths) {
            mUris = uris;
            mPaths = paths;
            notifyDataSetChanged();
        }

        @Override
        public UriViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UriViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.uri_item, parent, false));
        }

        @Override
        public void onBindViewHolder(UriViewHolder holder, int position) {
            holder.mUri.setText(mUris.get(position).toString());
            holder.mPath.setText(mPaths.get(position));
            // Odd rows are dimmed to alpha 0.54 so that alternate rows stand apart.
            holder.mUri.setAlpha(position % 2 == 0 ? 1.0f : 0.54f);
            holder.mPath.setAlpha(position % 2 == 0 ? 1.0f : 0.54f);
        }

        @Override
        public int getItemCount() {
            // Zero rows until setData has been called.
            return mUris == null ? 0 : mUris.size();
        }

        static class UriViewHolder extends RecyclerView.ViewHolder {
            private TextView mUri;
            private TextView mPath;

            UriViewHolder(View contentView) {
                super(contentView);
                mUri = contentView.findViewById(R.id.uri);
                mPath = contentView.findViewById(R.id.path);
            }
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the description can scroll, the parent is asked not to intercept touches, so drags
        // scroll the text; ACTION_UP hands touches back. Returning false lets the EditText handle
        // the event as usual.
        if ((v.getId() == R.id.jubaoneirong && canVerticalScroll(jubaoneirong))) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
    /**
     * EditText竖直方向是否可以滚动
     * @param editText  需要判断的EditText
     * @return  true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // When content and visible height are equal, there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // True when already scrolled down, or not yet at the bottom. For example, 500 px of
        // content in 300 px gives 200, and scrollY 0 gives 0 < 199, which is true. Content shorter
        // than the view gives a negative difference, and at scrollY 0 the result is false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    /**
     * Fetches the contact numbers with a GET. On code 1, phones1 takes connect_tel and phones2
     * takes report_tel, and both are shown. Failures and other codes leave the numbers as they
     * were and show nothing.
     */
    private void getphone(String connecturl) {
        MainActivity.httpUtils.url(connecturl)

                .get(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String json = task.result();
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            json_tel jsonbiaoqian = gson.fromJson(json, json_tel.class);
                            if (jsonbiaoqian.getCode() == 1) {
                                phones1=jsonbiaoqian.getData().getConnect_tel();
                                phones2=jsonbiaoqian.getData().getReport_tel();
                                pingtai.setText(phones1);
                                dianhua.setText(phones2);
                            }
                        }
                    }
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException e) {

                    }
                });
    }


}

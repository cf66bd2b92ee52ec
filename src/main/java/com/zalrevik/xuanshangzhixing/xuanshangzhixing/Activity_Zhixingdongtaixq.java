/*
 * Shows the detail page of one execution news item, chosen by the static news_id set before the
 * activity opens. initValue uses the views found in initView, so initView must run first.
 * initValue reloads the session token, posts the id and token to the detail URL, and on success
 * fills the title, date and an HTML body. Images inside the HTML come back as empty drawables at
 * first; Universal Image Loader fetches them in the background, fills each drawable and makes the
 * TextView lay out its text again.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_zhixingdongtai_xq;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 执行动态详情
 */
public class Activity_Zhixingdongtaixq extends BaseHomeActivity {

    /**
     * Shared by every instance and read in initValue; when it is 0 no request is sent and the page
     * keeps its layout contents.
     */
    public static int news_id=0;

    private ImageView imageView;

    private TextView title_text;

    private TextView newstime;

    private TextView dongtai;


    @Override
    public int addContentView() {
        // The light status bar flag exists only from API 23 (M), so older systems skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return R.layout.zhixingdongtai_xq;
    }

    @Override
    public void initValue() {
        // Refreshes the shared MainActivity.session from the saved setting, so the token posted
        // below is the latest stored one.
        MainActivity.session=CommonUtil.getSettingNote(this,"Cookietests","Cookietest");
        if(news_id!=0){
            //获取执行动态详情
            getZxdt(DataUrl.data+DataUrl.Zxdtxqurl,news_id,MainActivity.session);
        }
        //点击返回按钮
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initView() {
        imageView=findViewById(R.id.imageView);
        title_text=findViewById(R.id.title_text);
        newstime=findViewById(R.id.time);
        dongtai=findViewById(R.id.dongtai);
    }


    /**
     * 执行动态详情
     * @param urldata
     */
    private void getZxdt(String urldata,int news_id,String token) {
        // Sends id and token as multipart POST fields; String.valueOf turns a null token into the
        // text "null".
        MainActivity.httpUtils.url(urldata).multiPart()
                .params("id", String.valueOf(news_id),"token", String.valueOf(token))
                .post(new HttpUtils.Listener() {
                    @Override
                    public void onSucceed(HttpUtils.Task task) {
                        String result = task.result();
                        if(!TextUtils.isEmpty(result)){
                            Gson gson=new Gson();
                            json_zhixingdongtai_xq json_zhixingdongtai_xq=gson.fromJson(result, com.zalrevik.xuanshangzhixing.xuanshangzhixing.json.json_zhixingdongtai_xq.class);
                            // Code 1 means success; any other code shows the server's message in a
                            // toast instead.
                            if(json_zhixingdongtai_xq.getCode()==1){
                                //赋值页面，显示信息
                                title_text.setText(json_zhixingdongtai_xq.getData().getList().get(0).getTitle());
                                // Only the first entry of the returned list is shown.
                                String create_time=json_zhixingdongtai_xq.getData().getList().get(0).getCreate_time();
                                // The date is set only when create_time has more than two
                                // characters; otherwise the time view keeps its layout text.
                                if(create_time!=null&&create_time.length()>2){
                                    newstime.setText(DataUrl.timeStamp2Date(create_time,"yyyy-MM-dd"));
                                }
                               String dongtai_html=json_zhixingdongtai_xq.getData().getList().get(0).getText();
                                URLImageParser p = new URLImageParser(dongtai);
                                // Html.fromHtml asks the parser for a drawable for each img tag in
                                // the body; those drawables are empty until their images load.
                                Spanned htmlSpan = Html.fromHtml(dongtai_html, p, null);
                                dongtai.setText(htmlSpan);

                            }else{
                                Toast.makeText(Activity_Zhixingdongtaixq.this,json_zhixingdongtai_xq.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    // A failed request changes nothing on screen.
                    @Override
                    public void onFailed(HttpUtils.Task task, HttpUtils.HttpException exception) {

                    }
                });
    }


    /**
     * 定义一个拓展BitmapDrawable类
     */
    public class URLDrawable extends BitmapDrawable
    {
        /**
         * Stays null until the image loads; until then draw paints nothing and the bounds are
         * zero-sized, so the image takes no space.
         */
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas)
        {
            if (bitmap != null)
            {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

    /**
     * 拓展Html.ImageGetter接口
     */
    public class URLImageParser implements Html.ImageGetter
    {
        TextView mTextView;

        public URLImageParser(TextView view)
        {
            this.mTextView = view;
        }

        @Override
        public Drawable getDrawable(String source)
        {
            final URLDrawable urlDrawable = new URLDrawable();
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(Activity_Zhixingdongtaixq.this));
            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener(){

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A 300×200 bitmap gives bounds (0, 0, 300, 200). Setting the same text again
                    // makes the TextView measure the span with these new bounds, which invalidate
                    // alone would only redraw.
                    urlDrawable.bitmap = loadedImage;
                    urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                    mTextView.invalidate();
                    mTextView.setText(mTextView.getText());
                }
            });
            // Returned at once, before the image arrives; the loading listener fills it in later.
            return urlDrawable;
        }
    }

}

/*
 * Sends GET, JSON, form and multipart POST requests through one OkHttpClient and hands each result
 * back on the main thread. A factory method fixes the result class. The constructor builds the
 * client with a 10 second connect timeout and an optional cookie jar, and adds a 10 MiB disk cache
 * under external storage when that storage is mounted. Each request method turns Params into a URL
 * or body, headers and a CacheControl, wraps the resulting Call in an OkHttpTask and enqueues it
 * at once. OkHttpTask converts the body by result class and posts success or failure through a
 * main-looper Handler, and the returned Task can cancel the call.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * HTTP client on OkHttp. mResultClass picks the result type: String is handed back as is,
 * InputStream as a stream over the body read in full, and any other class is parsed from the JSON
 * body with Gson.
 */
public final class OkHttpUtilst<T> extends AbsHttpUtils<T>{

    private Class<T> mResultClass;
    private OkHttpClient mOkHttpUtils;
    private static final int CONNECT_TIMEOUT = 10;
    private static final MediaType MEDIA_TYPE_JSON  = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType  MEDIA_TYPE_FILE = MediaType .parse("application/octet-stream");
    /**
     * Builds the shared client. The disk cache is attached only when the directory string is
     * non-empty and the directory exists or can be created; if mkdirs fails, the client is built
     * without a cache instead of failing.
     */
    private void initOkClient(CookieJar cookieJar){
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                       .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        String okCacheDir = OkCache.INSTANCE.getCacheDirectory();
        File cacheDir = new File(okCacheDir);
        // getCacheDirectory returns an empty string when external storage is not mounted, so in
        // that case no cache is used.
        if(!TextUtils.isEmpty(okCacheDir)) {
            if(!cacheDir.exists()){
                if(cacheDir.mkdirs()){
                    builder.cache(new Cache(cacheDir,OkCache.CACHE_SIZE));
                }
            }else{
                builder.cache(new Cache(cacheDir,OkCache.CACHE_SIZE));
            }
        }
        // With null, OkHttp keeps its default cookie jar, which stores no cookies.
        if(cookieJar != null){
            builder.cookieJar(cookieJar);
        }
        mOkHttpUtils = builder.build();
    }
    private OkHttpUtilst(Class<T> theClass,CookieJar cookieJar){
        mResultClass = theClass;
        initOkClient(cookieJar);
    }
    public static <T extends Serializable> OkHttpUtilst<T> getInstanceOfType(Class<T> tClass){
        // A raw instance is built with Serializable.class, and mResultClass is then set to tClass.
        // mResultClass is read only when a request creates its OkHttpTask, so every result is
        // converted as tClass.
        OkHttpUtilst utilst = new OkHttpUtilst<>(Serializable.class,null);
        utilst.mResultClass = tClass;
        return utilst;
    }
    public static <T extends Serializable> OkHttpUtilst<T> getInstanceOfType(Class<T> tClass,CookieJar cookieJar){
        OkHttpUtilst utilst = new OkHttpUtilst<>(Serializable.class,cookieJar);
        utilst.mResultClass = tClass;
        return utilst;
    }
    public static OkHttpUtilst<String> getInstanceOfString(){
        return new OkHttpUtilst<>(String.class,null);
    }
    public static OkHttpUtilst<String> getInstanceOfString(CookieJar cookieJar){
        return new OkHttpUtilst<>(String.class,cookieJar);
    }
    /**
     * As getInstanceOfString(cookieJar), with the connect and read timeouts (milliseconds) set.
     */
    public static OkHttpUtilst<String> getInstanceOfString(CookieJar cookieJar,long connTimeOutMillis,long readTimeOutMillis){
        OkHttpUtilst<String> utilst = new OkHttpUtilst<>(String.class,cookieJar);
        // newBuilder keeps the configured cache and cookie jar and changes only the two timeouts;
        // for example, 5000 and 15000 give a 5 s connect timeout and a 15 s read timeout.
        utilst.mOkHttpUtils = utilst.mOkHttpUtils.newBuilder()
                .connectTimeout(connTimeOutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeOutMillis, TimeUnit.MILLISECONDS)
                .build();
        return utilst;
    }
    public static OkHttpUtilst<InputStream> getInstanceOfInputStream(){
        return new OkHttpUtilst<>(InputStream.class,null);
    }
    public static OkHttpUtilst<InputStream> getInstanceOfInputStream(CookieJar cookieJar){
        return new OkHttpUtilst<>(InputStream.class,cookieJar);
    }
    /**
     * Singleton for the disk cache at <external storage>/HttpCache/Cache. It only computes paths
     * and walks files; the OkHttp Cache objects themselves are created in initOkClient.
     */
    public enum OkCache implements HttpUtilst.HttpCache{
        INSTANCE;
        private static final  String ROOT_PATH = "/HttpCache";
        private static final String CHILD_PATH = "/Cache";

        @Override
        public boolean clear() {
            // Removing CHILD_PATH yields the HttpCache root, so the whole root tree is deleted,
            // not just the Cache folder.
            return deleteFile(getCacheDirectory().replace(CHILD_PATH,""));
        }

        @Override
        public long getCacheSize() {
            return getFileSize(getCacheDirectory());
        }

        @Override
        public String getCacheDirectory() {
            String diskState = Environment.getExternalStorageState();
            if(!diskState.equals(Environment.MEDIA_MOUNTED)){
                return "";
            }
            String root = Environment.getExternalStorageDirectory() + ROOT_PATH;
            return root + CHILD_PATH;
        }
        /**
         * Deletes children before their directory so the directory is empty when it is removed. A
         * missing path returns true; otherwise the result reflects only the deletion of the path
         * itself, and the children's results are ignored.
         */
        private static boolean deleteFile(String pathName){
           File file = new File(pathName);
           if(!file.exists()){
               return true;
           }
           boolean result = false;
           if(file.isFile()){
               result = file.delete();
           }else if(file.isDirectory()){
               File[] files = file.listFiles();
               int index = files.length - 1;
               while (index >= 0){
                  deleteFile(files[index].getAbsolutePath());
                  index -- ;
               }
               result = file.delete();
           }
           return result;
        }
        /**
         * Recursively adds up the lengths of the files under the path. A missing path, or one that
         * is neither a file nor a directory, counts as 0.
         */
        private static long getFileSize(String path){
            File file = new File(path);
            if(!file.exists()){
                return 0;
            }else if(file.isFile()){
                return file.length();
            }else if(file.isDirectory()){
                int result = 0 ;
                File[] files = file.listFiles();
                int index = files.length - 1;
                while (index >= 0){
                    result += getFileSize(files[index].getAbsolutePath());
                    index -- ;
                }
                return result;
            }
            return 0;
        }
        /**
         * 10M
         */
        private static final long CACHE_SIZE = 10 * 1024 * 1024;
    }
    @Override
    public HttpCache getHttpCache() {
        return OkCache.INSTANCE;
    }

    /**
     * Holds one Call and the result class. OkHttp runs enqueue callbacks on a worker thread, so
     * every call to the user's Callback is posted to the shared main-looper Handler.
     */
    private static final class OkHttpTask<T> implements Task<T>{
        private static final Handler mHandler = new Handler(Looper.getMainLooper());
        private Class<T> mRClass;
        private Call mCall;

        OkHttpTask(Call call,Class<T> theClass){
            mCall = call;
            mRClass = theClass;
        }
        /**
         * Chooses the conversion by the identity of mRClass. String reads the body as text.
         * InputStream reads every byte into memory, so the stream stays readable after the
         * response is closed. Any other class is parsed from the text with the shared Gson. A
         * missing body gives null.
         */
        private T getResultFromResponse(Response response) throws IOException{
            T result = null;
            ResponseBody responseBody = response.body();
            if(responseBody == null) return null;
            if(mRClass == String.class){
                result = (T) responseBody.string();
            }else if(mRClass == InputStream.class){
                result = (T) new ByteArrayInputStream(responseBody.bytes());
            }else{
                String source = responseBody.string();
                result = InstancePool.GSON.fromJson(source, mRClass);
            }
            return result;
        }
      @Override
      public void execute(final Callback<T> callBack) {
          // If the call is null, execute does nothing and callBack is never invoked.
          if(mCall != null){
           mCall.enqueue(new okhttp3.Callback() {
               @Override
               public void onFailure(Call call, final IOException e) {
                   mHandler.post(new Runnable() {
                       @Override
                       public void run() {
                           callBack.onFailure(e);
                       }
                   });
               }
               @Override
               public void onResponse(Call call, Response response) throws IOException {
                   // A non-2xx status goes to onFailure with a generic Exception, so neither the
                   // status code nor the body reaches the caller.
                   if (response.isSuccessful()) {
                       // The body is read here on the worker thread, since reading is blocking
                       // I/O, and only the result is posted. A body that cannot be read or parsed
                       // is reported as a failure.
                       final T result;
                       try {
                           result = getResultFromResponse(response);
                       } catch (Exception e) {
                           // Closes the response before reporting, then returns so that the
                           // success post and the close below are skipped. An IOException is
                           // passed on as is; anything else, such as a Gson parse error, is
                           // wrapped in one.
                           response.close();
                           onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                           return;
                       }
                       mHandler.post(new Runnable() {
                           @Override
                           public void run() {
                               callBack.onSuccess(result);
                           }
                       });
                   } else {
                       mHandler.post(new Runnable() {
                           @Override
                           public void run() {
                               callBack.onFailure(new Exception("no success!"));
                           }
                       });
                   }
                   // Reached after both a success and a non-success post; closes the body to
                   // release the connection once the result has been read.
                   ResponseBody responseBody = response.body();
                   if(responseBody != null) responseBody.close();
               }
           });
          }
      }
        private static boolean isMainThread(){
            return Looper.myLooper() == Looper.getMainLooper();
        }
        @Override
        public void cancel() {
            // Only an executed call is cancelled. OkHttp then reports an IOException to onFailure,
            // so callBack still receives onFailure, and anything already posted to the Handler
            // still runs.
            if(mCall != null && mCall.isExecuted()){
               mCall.cancel();
            }
        }
        /**
         * Holder class, so the single Gson is created on the first parse and shared by all tasks.
         */
        private static final class InstancePool{
            private static final Gson GSON = new Gson();
        }
    }

    @Override
    public Task<T> get(String url, HttpUtilst.Params params, Callback<T> callback) {
        checkCallbackNotNull(callback);
        // Utils.getUrlAddMapParams appends the query parameters to the URL; null is passed when
        // params is null.
        String goodUrl = Utils.getUrlAddMapParams(url,params == null?null:params.getParams());
        Log.d("HttpRequest-get",goodUrl);
        Request.Builder builder = new Request.Builder()
                                  .url(goodUrl)
                                  .cacheControl(createOkCacheFromParams(params));
        if(params != null){
            addHeaderForRequestBuilder(builder,params.getHeaders());
        }
        // The call is enqueued before the Task is returned, so the Task serves only as a handle
        // for cancel.
        Task<T> okHttpTask = new OkHttpTask<>(generateOkCall(builder.build()),mResultClass);
        okHttpTask.execute(callback);
        return okHttpTask;
    }
    @Override
    public Task<T> postWithJson(String url, HttpUtilst.Params params, Callback<T> callback) {
        checkCallbackNotNull(callback);
        Log.d("HttpRequest-postJson",url);
        // The params map becomes a JSON object, and null params send {}; for example, a map of id
        // to 5 is sent as {"id":5}.
        JSONObject param = params == null?new JSONObject():new JSONObject(params.getParams());
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON,param.toString());
        Request.Builder builder = new Request.Builder()
                                   .url(url)
                                   .cacheControl(createOkCacheFromParams(params))
                                   .post(requestBody);
        if(params != null){
            addHeaderForRequestBuilder(builder,params.getHeaders());
        }
        Task<T> okHttpTask = new OkHttpTask<>(generateOkCall(builder.build()),mResultClass);
        okHttpTask.execute(callback);
        return okHttpTask;
    }
    @Override
    public Task<T> postWithFormUrl(String url, HttpUtilst.Params params, Callback<T> callback) {
        checkCallbackNotNull(callback);
        Log.d("HttpRequest-postFormUrl",url);
        FormBody.Builder formBody = new FormBody.Builder();
        if(params != null){
            Map<String, Object> paramsMap = params.getParams();
            if(!paramsMap.isEmpty()){
                for (Map.Entry<String, Object> entry : paramsMap.entrySet()){
                    // Every value is sent through toString(); for example, Integer 5 becomes "5".
                    formBody.add(entry.getKey(),entry.getValue().toString());
                }
            }
        }
        Request.Builder builder = new Request.Builder()
                                   .url(url)
                                   .cacheControl(createOkCacheFromParams(params))
                                   .post(formBody.build());
        if(params != null){
            addHeaderForRequestBuilder(builder,params.getHeaders());
        }
        Task<T> okHttpTask = new OkHttpTask<>(generateOkCall(builder.build()),mResultClass);
        okHttpTask.execute(callback);
        return okHttpTask;
    }

    @Override
    public Task<T> postWithMultiPart(String url, HttpUtilst.Params params, Callback<T> callback) {
        checkCallbackNotNull(callback);
        Log.d("HttpRequest-multiPart",url);
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if(params != null){
            Map<String, Object> paramsMap = params.getParams();
            if(!paramsMap.isEmpty()){
                for (Map.Entry<String,Object> entry : paramsMap.entrySet()){
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // A File value becomes a part named after the file, with octet-stream type.
                    // Any other value becomes a text part through toString().
                    if(value instanceof File){
                        File mFile = (File) value;
                        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_FILE,mFile);
                        multiBuilder.addFormDataPart(key,mFile.getName(),requestBody);
                    }else{
                        multiBuilder.addFormDataPart(key,value.toString());
                    }
                }
            }
        }
        Request.Builder builder = new Request.Builder()
                                   .url(url)
                                   .cacheControl(createOkCacheFromParams(params))
                                   .post(multiBuilder.build());
        if(params !=null){
            addHeaderForRequestBuilder(builder,params.getHeaders());
        }
        Task<T> okHttpTask = new OkHttpTask<>(generateOkCall(builder.build()),mResultClass);
        okHttpTask.execute(callback);
        return okHttpTask;
    }
    /**
     * Called first in every request method, so no call is created or enqueued without a callback.
     */
    private void checkCallbackNotNull(Callback callback){
        if(callback == null){
            throw new NullPointerException("The callback can not be null!");
        }
    }
    private Call generateOkCall(Request request){
        return mOkHttpUtils.newCall(request);
    }
    /**
     * headers must be non-null. addHeader appends rather than replaces, so a Cache-Control header
     * given here sits alongside the one set from createOkCacheFromParams.
     */
    private void addHeaderForRequestBuilder(Request.Builder builder,Map<String,String> headers){
        if(!headers.isEmpty()){
            for (Map.Entry<String, String> entry : headers.entrySet()){
                builder.addHeader(entry.getKey(),entry.getValue());
            }
        }
    }
    private CacheControl createOkCacheFromParams(HttpUtilst.Params params){
        // One seconds value sets both max-age and max-stale; for example, 60 sends max-age=60,
        // max-stale=60. Null params or 0 seconds send both as 0, so no cached age is allowed and
        // the network is consulted.
        int cacheForSeconds = params == null?0:params.getCacheSeconds();
        return new CacheControl.Builder()
                .maxStale(cacheForSeconds, TimeUnit.SECONDS)
                .maxAge(cacheForSeconds,TimeUnit.SECONDS)
                .build();
    }
}

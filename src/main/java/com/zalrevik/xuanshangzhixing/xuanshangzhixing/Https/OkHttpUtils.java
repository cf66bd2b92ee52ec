package com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;

/**
 * HttpUtils on OkHttpUtilst: each request is built and sent by an OkHttpUtilst of String, which
 * already hands its answers to the main thread. GET puts the params in the query string; POST
 * sends them as a form body, or as multipart after multiPart() or when a value is a File.
 */
public final class OkHttpUtils implements HttpUtils {

    private final OkHttpUtilst<String> mHttpUtilst;

    private OkHttpUtils(Builder builder) {
        mHttpUtilst = OkHttpUtilst.getInstanceOfString(builder.mCookieJar,
                builder.mConnTimeOutMillis, builder.mReadTimeOutMillis);
    }

    @Override
    public Request url(String url) {
        return new OkRequest(url);
    }

    /**
     * Both timeouts default to 10 seconds; with no cookieJar OkHttp's own default is kept.
     */
    public static final class Builder {
        private CookieJar mCookieJar;
        private long mConnTimeOutMillis = 10 * 1000;
        private long mReadTimeOutMillis = 10 * 1000;

        public Builder cookieJar(CookieJar cookieJar) {
            mCookieJar = cookieJar;
            return this;
        }

        public Builder connTimeOut(long time, TimeUnit unit) {
            mConnTimeOutMillis = unit.toMillis(time);
            return this;
        }

        public Builder readTimeOut(long time, TimeUnit unit) {
            mReadTimeOutMillis = unit.toMillis(time);
            return this;
        }

        public OkHttpUtils build() {
            return new OkHttpUtils(this);
        }
    }

    private final class OkRequest implements Request {
        private final String mUrl;
        private final HttpUtilst.Params mParams = AbsHttpUtils.newParams();
        private boolean mMultiPart;

        OkRequest(String url) {
            mUrl = url;
        }

        @Override
        public Request multiPart() {
            mMultiPart = true;
            return this;
        }

        @Override
        public Request params(Object... params) {
            for (int i = 0; i + 1 < params.length; i += 2) {
                mParams.put((String) params[i], params[i + 1]);
                if (params[i + 1] instanceof File) {
                    mMultiPart = true;
                }
            }
            return this;
        }

        @Override
        public void get(Listener listener) {
            mHttpUtilst.get(mUrl, mParams, new ListenerCallback(listener));
        }

        @Override
        public void post(Listener listener) {
            if (mMultiPart) {
                mHttpUtilst.postWithMultiPart(mUrl, mParams, new ListenerCallback(listener));
            } else {
                mHttpUtilst.postWithFormUrl(mUrl, mParams, new ListenerCallback(listener));
            }
        }
    }

    /**
     * OkHttpUtilst calls back on the main thread: a 2xx body goes to onSucceed, a non-2xx answer
     * or a network failure to onFailed with a Task whose result is null.
     */
    private static final class ListenerCallback implements HttpUtilst.Callback<String> {
        private final Listener mListener;

        ListenerCallback(Listener listener) {
            mListener = listener;
        }

        @Override
        public void onFailure(Exception e) {
            mListener.onFailed(new StringTask(null), new HttpException(e));
        }

        @Override
        public void onSuccess(String response) {
            mListener.onSucceed(new StringTask(response));
        }
    }

    private static final class StringTask implements Task {
        private final String mResult;

        StringTask(String result) {
            mResult = result;
        }

        @Override
        public String result() {
            return mResult;
        }
    }
}

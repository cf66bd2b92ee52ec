/*
 * Declares the contract for an HTTP client that produces responses of type T. Each request method
 * (GET, form POST, JSON POST, multipart POST) takes a URL, a Params holder and a Callback, and
 * returns a Task that is executed with a callback and can be cancelled. A Callback receives either
 * the response or an exception. HttpCache exposes the response cache's size, directory and
 * clearing. Params carries the parameters, headers and cache time that the request methods read.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https;

import java.util.Map;

public interface HttpUtilst<T> {

    interface Task<T> {
        void execute(Callback<T> callback);

        void cancel();
    }

    interface Callback<T> {
        void onFailure(Exception e);

        void onSuccess(T response);
    }

    Task<T> get(String url, Params params, Callback<T> callback);

    Task<T> postWithFormUrl(String url, Params params, Callback<T> callback);

    Task<T> postWithJson(String url, Params params, Callback<T> callback);

    Task<T> postWithMultiPart(String url, Params params, Callback<T> callback);

    HttpCache getHttpCache();

    interface HttpCache {

        boolean clear();

        long getCacheSize();

        String getCacheDirectory();
    }


    interface Params {
        Params put(String key, Object value);

        Params enableCache(int seconds);

        Params addHeader(String key, String value);

        Map<String, Object> getParams();

        Map<String, String> getHeaders();

        int getCacheSeconds();

        void reset();
    }
}

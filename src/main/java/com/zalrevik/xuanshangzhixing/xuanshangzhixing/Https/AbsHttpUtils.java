/*
 * Provides a base for HTTP client classes whose responses have type T. A static factory hands out
 * Params, a mutable holder that collects request parameters, headers and a cache time in seconds.
 * Utils holds helpers that turn files and streams into bytes or text, and parameter maps into
 * query strings. Params setters return the same instance so calls can be chained, and reset
 * empties it in place so one instance can be reused. getParams and getHeaders return the live maps
 * held in the fields, not copies.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Declared abstract and implements none of the HttpUtilst request methods itself; it adds only the
 * Params factory and the Utils helpers.
 */
public abstract class AbsHttpUtils<T> implements HttpUtilst<T> {

    /**
     * Each call builds a new, empty Params, so separate requests share maps only if the caller
     * reuses one instance.
     */
    public static HttpUtilst.Params newParams() {
        return new Params();
    }

    public static final class Params implements HttpUtilst.Params {
        /**
         * Values are turned into text later by StringBuilder.append, which uses String.valueOf, so
         * each value's toString decides how it appears in a query.
         */
        Map<String, Object> mParams;
        Map<String, String> mHeaders;
        /**
         * Cache time in seconds. reset sets it back to 0.
         */
        int mCacheSeconds;

        public Params() {
            mParams = new HashMap<String, Object>();
            mHeaders = new HashMap<String, String>();
        }

        @Override
        public Params addHeader(String key, String value) {
            // A null value fails here, so the maps never hold null values. Keys are not checked,
            // and a repeated key replaces the earlier value.
            if (value == null) {
                throw new NullPointerException("The value can not be null");
            }
            mHeaders.put(key, value);
            return this;
        }

        @Override
        public Params put(String key, Object value) {
            if (value == null) {
                throw new NullPointerException("The value can not be null");
            }
            mParams.put(key, value);
            // Every put is logged at debug level under the tag Http-Request-put, with the value
            // formatted through its toString.
            Log.d("Http-Request-put", String.format("key: %s, value %s", key, value));
            return this;
        }

        @Override
        public Params enableCache(int seconds) {
            // No range check: zero or negative values are stored as given.
            mCacheSeconds = seconds;
            return this;
        }

        @Override
        public Map<String, Object> getParams() {
            return mParams;
        }

        @Override
        public Map<String, String> getHeaders() {
            return mHeaders;
        }

        @Override
        public int getCacheSeconds() {
            return mCacheSeconds;
        }

        @Override
        public void reset() {
            // The maps are cleared in place, so any map reference a caller got earlier from
            // getParams or getHeaders also becomes empty.
            mParams.clear();
            mHeaders.clear();
            mCacheSeconds = 0;
        }
    }

    public static final class Utils {

        /**
         * The buffer is sized from available() and filled by a single read. On any exception the
         * stack trace is printed and null is returned, so callers must handle null.
         */
        public static byte[] fileToBytes(File file) {
            BufferedInputStream bin = null;
            try {
                bin = new BufferedInputStream(new FileInputStream(file));
                byte[] readBytes = new byte[bin.available()];
                bin.read(readBytes);
                bin.close();
                return readBytes;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bin != null) {
                    try {
                        bin.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Reads the stream in 1024-byte chunks until read returns -1. An IOException part way
         * through is printed, and the bytes read so far are still decoded and returned. The stream
         * is not closed here.
         */
        static String streamToString(InputStream stream) {
            final byte[] bytes = new byte[1024];
            final ByteArrayOutputStream strBuffer = new ByteArrayOutputStream();
            int len;
            try {
                while ((len = stream.read(bytes)) != -1) {
                    strBuffer.write(bytes, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Decoding only after all bytes are collected keeps a multi-byte UTF-8 character whole
            // even when it spans two chunks.
            return new String(strBuffer.toByteArray(), StandardCharsets.UTF_8);
        }

        /**
         * 将params参数集合
         * Object objects...
         * params... 形式拼接一起
         */
        public static String getParamsLinkString(Map<String, Object> params) {
            // A null or empty map gives an empty string. Otherwise pairs are written as key=value
            // without encoding, in the map's iteration order; for example {a=1, b=2} gives
            // "a=1&b=2" or "b=2&a=1".
            if (params == null || params.isEmpty()) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            Set<Map.Entry<String, Object>> entrys = params.entrySet();
            // isFirst puts '&' only between pairs, so the result neither starts nor ends with one.
            boolean isFirst = true;
            for (Map.Entry<String, Object> entry : entrys) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append('&');
                }
                sb.append(entry.getKey());
                sb.append('=');
                sb.append(entry.getValue());
            }
            return sb.toString();
        }

        /**
         * 将url和params参数集合拼接成;
         * url?
         * params...形式拼接一起
         */
        static String getUrlAddMapParams(String host, Map<String, Object> params) {
            StringBuilder url = new StringBuilder(host);
            if (params != null && !params.isEmpty()) {
                // A '?' is added only when the host has none, so these parameters extend a query
                // string the host already carries.
                if (!host.contains("?")) {
                    url.append("?");
                }
                Set<Map.Entry<String, Object>> entrys = params.entrySet();
                for (Map.Entry<String, Object> entry : entrys) {
                    url.append('&');
                    url.append(entry.getKey());
                    url.append('=');
                    url.append(entry.getValue());
                }
                return url.toString();
            }
            // A null or empty map returns the host string unchanged.
            return host;
        }
    }
}

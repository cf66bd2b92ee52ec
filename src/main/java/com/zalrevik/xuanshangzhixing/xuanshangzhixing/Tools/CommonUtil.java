package com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * @DESC SharedPreferences 封装工具类
 */
public class CommonUtil {

    /**
     * 功	能:保存键值对, 以map形式存储
     * 参	数:Context context, String fileName, HashMap<String, String> map
     */
    public static void saveSettingNote(Context context, String fileName, HashMap<String, String> map) {
        // Every pair goes to the one file. String.valueOf turns a null value into the text "null".
        SharedPreferences.Editor e = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> que : map.entrySet())
            e.putString(que.getKey(), String.valueOf(que.getValue()));
        // commit writes to disk before returning, so it blocks the calling thread.
        e.commit();
    }

    /**
     * 功	能:获取指定键的值
     * 参	数:Context context, String fileName, String key
     * 返	回:String
     */
    public static String getSettingNote(Context context, String fileName, String key) {
        SharedPreferences note = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Returns null when the key is missing.
        String value = note.getString(key, null);
        return value;
    }

    /**
     * 功	能:清空
     * 参	数:Context context
     */
    public static void clear(Context context) {
        // Wipes every key in the "Cookietests" file, not one entry.
        String f = "Cookietests";
        SharedPreferences.Editor keys = context.getSharedPreferences(f, Context.MODE_PRIVATE).edit();
        keys.clear();
        keys.commit();
    }

    /**
     * 功	能:清空
     * 参	数:Context context
     */
    public static void clearuid(Context context) {
        // Wipes every key in the "userid" file.
        String f = "userid";
        SharedPreferences.Editor keys = context.getSharedPreferences(f, Context.MODE_PRIVATE).edit();
        keys.clear();
        keys.commit();
    }

    /**
     * 功	能:清空
     * 参	数:Context context
     */
    public static void clearphone(Context context) {
        // Wipes every key in the "phone" file.
        String f = "phone";
        SharedPreferences.Editor keys = context.getSharedPreferences(f, Context.MODE_PRIVATE).edit();
        keys.clear();
        keys.commit();
    }

    /**
     * 功	能:清空
     * 参	数:Context context
     */
    public static void clearuser_rank(Context context) {
        // Wipes every key in the "user_rank" file.
        String f = "user_rank";
        SharedPreferences.Editor keys = context.getSharedPreferences(f, Context.MODE_PRIVATE).edit();
        keys.clear();
        keys.commit();
    }

    /**
     * 功	能:清空
     * 参	数:Context context
     */
    public static void clearuc_data(Context context) {
        // Wipes every key in the "uc_data" file.
        String f = "uc_data";
        SharedPreferences.Editor keys = context.getSharedPreferences(f, Context.MODE_PRIVATE).edit();
        keys.clear();
        keys.commit();
    }
}

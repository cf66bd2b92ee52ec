/*
 * Holds the server base address in data, the API paths relative to it, and shared helpers for
 * screens and adapters. timeStamp2Date formats timestamps given in seconds, getService maps report
 * status codes to labels, and callPhone opens the dialer on the activity that maingetActivity
 * finds by reflection on ActivityThread. The isGetData flags are plain static booleans with no
 * logic of their own here.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DataUrl {
    /**
     * Finds a running activity without holding a reference to it. It gets the ActivityThread
     * singleton by reflection, reads its private mActivities map and returns the first record
     * whose paused field is false. The map is cast to HashMap below KitKat and to ArrayMap from
     * KitKat on. Any reflection failure is printed and returns null, as does finding no unpaused
     * record.
     */
    public static Activity maingetActivity() {
        Class activityThreadClass = null;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = null;
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                activities = (HashMap) activitiesField.get(activityThread);
            } else {
                activities = (ArrayMap) activitiesField.get(activityThread);
            }
            // The map's iteration order decides which activity is returned when more than one
            // record is unpaused.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //外网域名
    public static String data = "http://server.example";
    //视图首页展示示例地址
    public static String Bannerurl = "/api/app/banner";
    //视图互动页面地址
    public static String DongtaiList = "/api/app/consult_select";
    //视图互动详情地址
    public static String Zxdtxqurl = "/api/app/consult_info";
    //视图被执行财物列表页地址
    public static String bzxwlist = "/api/app/thing_select";
    //视图被执行财物详情地址
    public static String Bzxwxqurl = "/api/app/thing_info";
    public static String Shoujuanurl = "/api/app/folder_update";
    //视图举报接口地址
    public static String Jubaourl = "/api/app/report";
    //视图罚款列表地址
    public static String Fakuanlist = "/api/app/fine_select";
    //视图罚款详情地址
    public static String Fakuanxqurl = "/api/app/fine_info";
    //视图拘留列表地址
    public static String Juliulist = "/api/app/detention_select";
    //视图拘留详情地址
    public static String Juliuxqurl = "/api/app/detention_info";
    //视图执行案件列表地址
    public static String zhixingancha = "/api/app/executive_select";
    //视图执行案件详情地址
    public static String Anjianxqurl = "/api/app/executive_info";
    //视图我的举报列表地址
    public static String myjubaourl = "/api/app/my_report";
    //视图我的举报详情地址
    public static String jubaoxqurl = "/api/app/my_report_info";
    //视图老赖列表地址
    public static String laolailist = "/api/app/deadbeat_select";
    //视图老赖logat地址
    public static String laolailogat = "/api/app/person_nearby";
    //视图注册地址
    public static String Zhuceurl = "/api/app/register";
    //视图执行登陆地址
    public static String loginurl = "/api/app/login";
    //查看支付接口地址
    public static String Zhifuurl = "/api/app/pay_type";
    //视图获取短信视图
    public static String yanzhengma = "/api/Phone/sendInfo";
    //视图找回密码地址
    public static String wangjiurl = "/api/app/find_pwd";
    //视图我的页面数据地址
    public static String myurl = "/api/app/get_user_info";
    //视图完善资料接口地址
    public static String xiugaiurl = "/api/app/profile";
    //视图收藏接口地址
    public static String shoucangurl = "/api/app/collect";
    //视图关注人接口地址
    public static String guanzhurenurl = "/api/app/my_person_collect";
    //视图悬赏关注物品接口地址
    public static String guanzhuwuurl = "/api/app/my_thing_collect";
    //视图手机号码接口地址
    public static String phoneurl = "/api/app/connect_tel";
    //视图退出登录接口地址
    public static String logouturl = "/api/app/logout";
    //被执行人详情
    public static String Bzxrxqurl = "/api/app/person_info";
    //被执行人详情
    public static String bzxrurl = "/main/beizhixingrenxq/getxq";
    public static String bzxxq = "/main/main/detal";
    //执行人列表
    public static String shouye = "/api/app/person_select";
    //悬赏统计地址
    public static String xstongji = "/main/appxuanshang/tongji";

    //判断数据是否请求成功
    public static boolean isGetData1;
    public static boolean isGetData2;
    public static boolean isGetData3;
    public static boolean isGetData4;

    /**
     * Takes a time in seconds as text and appends three zeros to make milliseconds, so
     * "1700000000" becomes 1700000000000. That is then formatted in the device's default locale
     * and time zone. Null, empty or the literal text null returns an empty string, and a null or
     * empty format falls back to full date and time. Non-numeric input makes Long.valueOf throw
     * NumberFormatException.
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(seconds + "000")));
    }

    /**
     * ACTION_DIAL only fills in the dialer without placing the call, and nothing happens when no
     * unpaused activity is found. The activity lookup runs twice, once for the check and once for
     * the start.
     */
    public static void callPhone(String phoneNum) {
        if (maingetActivity() != null) {
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phoneNum));
            maingetActivity().startActivity(intent);
        }
    }

    /**
     * Status code 0 maps to report in progress, 1 to report succeeded and 2 to report failed; any
     * other code returns null.
     */
    public static String getService(int ordertype) {
        String services = null;
        switch (ordertype) {
            case 0:
                services = "举报中";
                break;
            case 1:
                services = "举报成功";
                break;
            case 2:
                services = "举报失败";
                break;
        }
        return services;
    }
}

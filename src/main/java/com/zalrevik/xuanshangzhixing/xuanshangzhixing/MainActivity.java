/*
 * Hosts the app's four bottom tabs. A RadioGroup picks one of four fragments, which is shown in a
 * single frame layout by hiding the current fragment and then adding or showing the chosen one. On
 * create, the stored session and user id are loaded into static fields, runtime permissions are
 * requested and the home tab is added. Other classes reach its state through public statics: the
 * tab fragments, the radio buttons, session, userid and two shared HTTP clients, one of which
 * turns the session string into request cookies. Pressing back twice within two seconds opens the
 * home screen instead of closing the activity.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.HttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Https.OkHttpUtils;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.BaseHomeActivity;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.fragment.Fragment_Faxian;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.fragment.Fragment_Home;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.fragment.Fragment_Jubao;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.fragment.Fragment_My;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseHomeActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Request code passed to ActivityCompat.requestPermissions; requirePermission uses code 1
     * through EasyPermissions instead.
     */
    private static final int REQUEST_PERMISSION = 0;
    public static Fragment_Home fragment_home;
    public static Fragment_Faxian fragment_faxian;
    public static Fragment_Jubao fragment_jubao;
    public static Fragment_My fragment_my;
    public static RadioGroup group;
    public static RadioButton radioButton1, radioButton2, radioButton3, radioButton4;
    public Fragment currentFragment;
    /**
     * Refilled by the cookie jar of httpUtilcookies each time it parses session; it keeps the last
     * parsed list.
     */
    public static List<Cookie> cookies;
    private static final String TAG = "GetuiSdkDemo1";
    /**
     * Holds the JSON cookie list read from the "Cookietests"/"Cookietest" setting; loadForRequest
     * parses it before every request.
     */
    public static String session = "", user_rank;
    public static String userid;
    public static String recodeid;
    private ActivityManager mAm;

    /**
     * Makes the tab switch driven by the intent extra happen once per activity instance, not on
     * every resume.
     */
    private boolean intentPending = true;

    @Override
    public void onResume() {
        Intent intent = getIntent();
        // An "id" extra of 1 checks the fourth button, which goes through onCheckedChanged to show
        // fragment_my. A missing extra reads as 0 and leaves the current tab alone.
        int index = intent.getIntExtra("id", 0);
        if (index == 1) {
            if (intentPending) {
                DataUrl.isGetData4 = true;
                radioButton4.setChecked(true);
                intentPending = false;
            }
        }
        super.onResume();
        // isPaused turns true only after the first onPause. The first resume relies on the session
        // loaded in onCreate.
        if (isPaused) {

            session = CommonUtil.getSettingNote(this, "Cookietests", "Cookietest");
        }
    }

    private boolean isPaused;

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are made anew below, so the ones a recreated activity saved are not
        // restored under them; the views still get their saved state.
        super.onCreate(null);

        // Loaded before any tab fragment is created, so the static session and userid are already
        // set when the fragments exist.
        session = CommonUtil.getSettingNote(this, "Cookietests", "Cookietest");
        userid = CommonUtil.getSettingNote(this, "userid", "userid");
        // A missing stored id becomes "0".
        if (userid == null) {
            userid = "0";
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requirePermission();
        }
        fragment_home = new Fragment_Home();
        fragment_faxian = new Fragment_Faxian();
        fragment_jubao = new Fragment_Jubao();
        fragment_my = new Fragment_My();
        // Only the home tab is added now. The others are added on their first selection in
        // switchContent, which hides currentFragment, so it must point at the fragment actually in
        // the container.
        currentFragment = fragment_home;
        // commitAllowingStateLoss does not throw when the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, currentFragment).commitAllowingStateLoss();
    }

    @Override
    public int addContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = getWindow().getDecorView();
            // Content is laid out behind the status bar.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//改变字体黑色
        }

        boolean permissionWrite = false;
        boolean permissionPhone = false;
        boolean permissionLocation = false;
        PackageManager pkgManager = getPackageManager();
        // Each check asks PackageManager about this app's own package.
        permissionWrite = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        permissionPhone = pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        permissionLocation = pkgManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionWrite == false || permissionPhone == false || permissionLocation == false) {
            requestPermission();
        }
        // The activity_main layout id is returned as this activity's content layout.
        return R.layout.activity_main;
    }

    @Override
    public void initValue() {
        SHA1 = getSHA1(this);
        Log.v("SHA1", SHA1);
        // group is assigned in initView, so initView has to run before this line.
        group.setOnCheckedChangeListener(this);
    }

    private String SHA1;

    @Override
    public void initView() {
        group = findViewById(R.id.rg_main);
        radioButton1 = findViewById(R.id.rb_home);
        radioButton2 = findViewById(R.id.rb_fenlei);
        radioButton3 = findViewById(R.id.rb_daili);
        radioButton4 = findViewById(R.id.rb_hudong);
        // For each button the top drawable is scaled to half its minimum size using integer
        // division; for example 96x96 becomes 48x48, and 45 wide becomes 22. Each button needs a
        // top drawable, or drawables[1] is null.
        RadioButton[] radioButtons = new RadioButton[]{radioButton1, radioButton2, radioButton3, radioButton4};
        for (RadioButton radioButton : radioButtons) {
            Drawable[] drawables = radioButton.getCompoundDrawables();
            //指定图片的固定大小
            Rect rect = new Rect(0, 0, drawables[1].getMinimumWidth() * 1 / 2, drawables[1].getMinimumHeight() * 1 / 2);
            drawables[1].setBounds(rect);
            // setCompoundDrawables keeps the bounds just set instead of resetting them to
            // intrinsic size, and the nulls clear the left, right and bottom drawables.
            radioButton.setCompoundDrawables(null, drawables[1], null, null);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // rb_fenlei shows fragment_jubao and rb_daili shows fragment_faxian, so button ids and
        // fragment names do not pair up by order. Each branch recreates its fragment if the static
        // was cleared.
        Fragment fragment = null;
        switch (checkedId) {
            case R.id.rb_home://home
                if (fragment_home == null) {
                    fragment_home = new Fragment_Home();
                }
                fragment = fragment_home;

                break;
            case R.id.rb_fenlei: //分类
                if (fragment_jubao == null) {
                    fragment_jubao = new Fragment_Jubao();
                }
                fragment = fragment_jubao;
                break;
            case R.id.rb_daili://代理
                if (fragment_faxian == null) {
                    fragment_faxian = new Fragment_Faxian();
                }
                fragment = fragment_faxian;
                break;
            case R.id.rb_hudong://互动
                if (fragment_my == null) {
                    fragment_my = new Fragment_My();
                }
                fragment = fragment_my;
                break;
            default:
                break;
        }
        // An unknown id leaves fragment null, and the current tab stays.
        if (fragment != null) {
            switchContent(currentFragment, fragment);
        }

    }

    public void switchContent(Fragment from, Fragment to) {
        // Choosing the tab already shown does nothing. Otherwise the old fragment is hidden, not
        // removed, so it keeps its views and state. The new one is added on first use and only
        // shown after that.
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.frameLayout, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Created once when the class loads and shared by every instance, with 10-second connect and
     * read timeouts.
     */
    public static HttpUtils httpUtils = new OkHttpUtils.Builder().connTimeOut(10, TimeUnit.SECONDS).readTimeOut(10, TimeUnit.SECONDS).build();

    private void requestPermission() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION};
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);

    }

    /**
     * Builds the colon-separated, upper-case hex SHA1 of the first signing certificate; the
     * 20-byte digest gives 20 pairs joined by 19 colons. Returns null if the package or the
     * algorithm is not found.
     */
    public static String getSHA1(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            StringBuilder builder = new StringBuilder();
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            byte[] digest = messageDigest.digest(cert);
            for (int i = 0; i < digest.length; i++) {
                // 0xFF & widens the signed byte without sign extension, so -1 becomes 255 and then
                // "FF". toHexString drops leading zeros, so 0x0A gives "a", which is upper-cased
                // and padded to "0A".
                String appendString = Integer.toHexString(0xFF & digest[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    builder.append("0");
                builder.append(appendString);
                builder.append(":");
            }
            String result = builder.toString();
            // Removes the colon appended after the last pair.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * EasyPermissions calls this method again once every permission requested under code 1 is
     * granted.
     */
    @AfterPermissionGranted(1)
    private void requirePermission() { // 初始化权限
        String[] perms = {
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // On Q and later, ACCESS_BACKGROUND_LOCATION replaces WRITE_EXTERNAL_STORAGE in the list.
        String[] permsQ = {
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // A request, with its rationale text and code 1, is made only when some permission in the
        // list for this SDK level is not yet held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (EasyPermissions.hasPermissions(this, permsQ)) {
            } else {
                EasyPermissions.requestPermissions(
                        this,
                        "需要定位权限",
                        1,
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? perms : permsQ);
            }
        } else {
            if (EasyPermissions.hasPermissions(this, perms)) {
            } else {
                EasyPermissions.requestPermissions(
                        this,
                        "需要定位权限",
                        1,
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? perms : permsQ);
            }
        }


    }

    /**
     * Time of the last back press that showed the toast. At 0, the first press always shows the
     * toast, since the current time minus 0 exceeds 2000.
     */
    private long exitTime = 0;

    /**
     * Second shared client, with 10-second timeouts and a cookie jar that builds its request
     * cookies from session rather than from responses.
     */
    public static HttpUtils httpUtilcookies = new OkHttpUtils.Builder().cookieJar(new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {

        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // session is parsed on every request, so a value reloaded in onResume takes effect on
            // the next call without rebuilding the client. When session is null, the last parsed
            // list is reused.
            if (session != null) {
                Gson gson = new Gson();
                cookies = gson.fromJson(session, new TypeToken<List<Cookie>>() {
                }.getType());
            }
            // OkHttp always gets a list: an empty one when nothing has been parsed.
            return cookies != null ? cookies : new ArrayList<Cookie>();
        }
    }).connTimeOut(10, TimeUnit.SECONDS).readTimeOut(10, TimeUnit.SECONDS).build();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of back is handled here. Returning true consumes it, so the activity is
        // not finished; other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at t shows the toast; a second press at t+1500 opens the home
            // screen, while one at t+2500 shows the toast again and restarts the timer.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                // The home launcher is brought to the front, and this activity stays alive in the
                // background.
                startActivity(intent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Robolectric tests that run the account screens and the Me tab end to end against the test server
 * inherited from AppTest, which hands out SMS codes through server.lastCode and answers the app's
 * API calls. Each test taps real views, then waits for the next started activity or toast; open,
 * started and login turn those asynchronous outcomes into return values. post calls the server
 * directly, to set up data or to check what the app stored there, and stored reads the login state
 * back from the app's SharedPreferences.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.view.MyViewPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The account and the Me tab: register, log in (password or SMS code), reset the password, complete
 * the profile, my follows, my reports, help, contact, logout.
 */
public class AccountTest extends AppTest {

    /**
     * Robolectric's spinner calls onItemSelected on every setSelection, and the profile screen's
     * listener calls setSelection itself; a device calls it only when the selection changes.
     */
    @Before
    public void realSpinner() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinner() {
        // Cleared after each test so the property does not carry into other test classes run in
        // the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void registerWithSmsCode() throws IOException {
        Activity_Login_Login login = loginScreen();
        login.findViewById(R.id.zhuce).performClick();
        Activity_Zhuce zhuce = next(Activity_Zhuce.class);
        // The notice opens with the register screen; cancel only warns and leaves it up, and ok is
        // what closes it.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.dialog_title_tv)).getText().toString().contains("举报受理范围"));
        notice.findViewById(R.id.cancel_tv).performClick();
        assertEquals("如果您要注册，您必须同意我们的《举报须知》", toast());
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.ok_tv).performClick();
        assertFalse(notice.isShowing());

        zhuce.findViewById(R.id.text).performClick();
        assertTrue(texts(next(Activity_JubaoXuzhi.class).findViewById(R.id.xuzhi)).contains("七、举报奖励"));
        zhuce.findViewById(R.id.yinsi).performClick();
        Activity_Tiaokuan tiaokuan = next(Activity_Tiaokuan.class);
        // The privacy page comes from the test server, so the WebView's last URL is checked
        // against server.url().
        assertEquals(server.url() + "/yinsi.html", shadowOf((WebView) tiaokuan.findViewById(R.id.webview)).getLastLoadedUrl());

        type(zhuce, R.id.phone, "13900000003");
        sendCode(zhuce);
        type(zhuce, R.id.yanzhengma, server.lastCode("13900000003"));
        type(zhuce, R.id.mima, "abc123");
        // The confirmation differs from the password, which the screen must refuse before it
        // registers anything.
        type(zhuce, R.id.mima1, "abc124");
        zhuce.findViewById(R.id.login).performClick();
        assertEquals("两次密码不一样，请重新输入", toast());
        settle();
        // settle runs the pending work first, so a null here means the mismatch opened no screen
        // at all.
        assertNull(started());
        type(zhuce, R.id.mima1, "abc123");
        zhuce.findViewById(R.id.login).performClick();
        waitUntil("the profile screen", () -> started() != null);
        next(Activity_Wanshanziliao.class);
        // The new account is checked by logging in against the server directly; "code":1 is the
        // success answer expected.
        assertTrue(post("/api/app/login", "account", "13900000003", "password", "abc123").contains("\"code\":1"));
    }

    @Test
    public void passwordLogin() {
        Activity_Login_Login login = loginScreen();
        // A wrong password gives null, since no screen starts, together with the server's error
        // toast.
        assertNull(login("13800000001", "000000", login));
        assertEquals("账号或密码错误", toast());
        assertEquals(MainActivity.class, login("13800000001", "123456", login));
        // open consumes the MainActivity start, so the next login's outcome is read on its own and
        // not mixed with this one.
        open(MainActivity.class);
        // The second account is sent to the profile screen instead, so the screen opened after
        // login depends on the account.
        assertEquals(Activity_Wanshanziliao.class, login("13800000002", "123456", login));
    }

    @Test
    public void resetPasswordWithSmsCode() {
        loginScreen().findViewById(R.id.wangjimima).performClick();
        Activity_Wangjimima reset = open(Activity_Wangjimima.class);
        type(reset, R.id.phone, "13800000001");
        sendCode(reset);
        type(reset, R.id.yanzhengma, server.lastCode("13800000001"));
        type(reset, R.id.mima, "654321");
        type(reset, R.id.mima1, "654321");
        reset.findViewById(R.id.login).performClick();
        // A successful reset returns to the login screen with its toast, and the new password must
        // then log in.
        Activity_Login_Login login = open(Activity_Login_Login.class);
        assertEquals("找回密码成功", toast());
        assertEquals(MainActivity.class, login("13800000001", "654321", login));
    }

    /** Nothing in the app starts Activity_Login (only the manifest declares it): started here directly. */
    @Test
    public void smsCodeLogin() {
        launch();
        // No screen in the app starts this one, so Robolectric builds it after launch has set up
        // the app.
        Activity_Login sms = Robolectric.buildActivity(Activity_Login.class).setup().get();
        type(sms, R.id.phone, "13800000001");
        sendCode(sms);
        type(sms, R.id.yanzhengma, server.lastCode("13800000001"));
        sms.findViewById(R.id.login).performClick();
        // The Me tab shows the nickname only once a user is logged in, which shows that the SMS
        // code login worked.
        assertEquals("id:张先生", texts(meTab(open(MainActivity.class)).findViewById(R.id.textView)));
    }

    @Test
    public void completeProfile() throws InterruptedException {
        login("13800000002", "123456", loginScreen());
        Activity_Wanshanziliao profile;
        // As on a phone, the saved profile comes back after the screen has shown the banks: the
        // server answers the banks alone, then the profile once the screen has handled them.
        synchronized (server) {
            profile = open(Activity_Wanshanziliao.class);
        }
        Thread.sleep(300);
        synchronized (server) {
            settle();
        }
        Spinner banks = profile.findViewById(R.id.spinner1);
        // Three spinner entries are expected, with the named bank at index 1.
        waitUntil("the banks", () -> banks.getCount() == 3);
        assertEquals("中国建设银行", banks.getItemAtPosition(1));
        type(profile, R.id.shoukuanname, "李四");
        type(profile, R.id.zhuanzhangnum, "6217000000000000001");
        type(profile, R.id.phone, "13900000005");
        type(profile, R.id.shenfenzhenghao, "110101199202021234");
        // settle before saving, so the typed fields and the spinner's state are in place when sure
        // reads them.
        settle();
        profile.findViewById(R.id.sure).performClick();
        MainActivity main = open(MainActivity.class);
        assertEquals("资料已保存", toast());

        // Second round: reopen the saved profile, select index 1 again and save once more, then
        // reopen a third time and check that every field and the bank came through the re-save.
        Activity_Wanshanziliao again = savedProfile(main);
        ((Spinner) again.findViewById(R.id.spinner1)).setSelection(1);
        settle();
        again.findViewById(R.id.sure).performClick();
        again = savedProfile(open(MainActivity.class));
        assertEquals("李四", texts(again.findViewById(R.id.shoukuanname)));
        assertEquals("6217000000000000001", texts(again.findViewById(R.id.zhuanzhangnum)));
        assertEquals("13900000005", texts(again.findViewById(R.id.phone)));
        assertEquals("110101199202021234", texts(again.findViewById(R.id.shenfenzhenghao)));
        assertEquals("中国建设银行", ((Spinner) again.findViewById(R.id.spinner1)).getSelectedItem());
    }

    @Test
    public void myFollows() {
        Activity_Myguanzhu follows;
        // Grid cell 0 of the Me tab opens the follows screen, on its people tab.
        tapGrid(meTab(loggedIn()), 0);
        follows = open(Activity_Myguanzhu.class);
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        waitUntil("the people followed", () -> list.getAdapter().getItemCount() == 1);
        settle();
        tapRow(list, 0, R.id.re1);
        Activiyu_Beizhixingrenxq person = open(Activiyu_Beizhixingrenxq.class);
        waitUntil("the person", () -> "王某某".equals(texts(person.findViewById(R.id.beizhixingname))));

        // The property tab reuses the same RecyclerView, which must then hold the one property
        // followed.
        follows.findViewById(R.id.beizhixingcai).performClick();
        waitUntil("the property followed", () -> list.getAdapter().getItemCount() == 1);
        settle();
        assertTrue(texts(list).contains("挖掘机"));
        tapRow(list, 0, R.id.re1);
        Activity_Beizhixingwuxq thing = open(Activity_Beizhixingwuxq.class);
        waitUntil("the property", () -> "挖掘机".equals(texts(thing.findViewById(R.id.beizhixingname))));
    }

    @Test
    public void myFollowsPageAndReloadTheirTabs() throws IOException {
        MainActivity main = loggedIn();
        // Follows people 2 to 22 through the server, 21 beside the one the account already
        // follows, 22 in all.
        for (int id = 2; id <= 22; id++) {
            post("/api/app/collect", "token", MainActivity.session, "type", "1", "cid", String.valueOf(id));
        }
        tapGrid(meTab(main), 0);
        Activity_Myguanzhu follows = open(Activity_Myguanzhu.class);
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        // The first page holds 20 rows.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 20);
        // One scroll to the bottom loads the next page, which adds the last 2.
        bottom(follows.findViewById(R.id.laolaiscro), 1);
        assertEquals(22, list.getAdapter().getItemCount());
        follows.findViewById(R.id.beizhixingcai).performClick();
        settle();
        // The property tab shows its single row, so switching tabs replaced the list rather than
        // adding to it.
        assertEquals(1, list.getAdapter().getItemCount());

        // One more person and one more property are followed while the screen is open, so the tabs
        // must reload to show them.
        post("/api/app/collect", "token", MainActivity.session, "type", "1", "cid", "23");
        post("/api/app/collect", "token", MainActivity.session, "type", "2", "cid", "1");
        follows.findViewById(R.id.beizhixingren).performClick();
        settle();
        bottom(follows.findViewById(R.id.laolaiscro), 1);
        // 23 people after one scroll: the reload started again at page 1 (20 rows), and the scroll
        // fetched the other 3.
        assertEquals(23, list.getAdapter().getItemCount());
        tapRow(list, 0, R.id.re1);
        Activiyu_Beizhixingrenxq person = open(Activiyu_Beizhixingrenxq.class);
        waitUntil("the person", () -> texts(person.findViewById(R.id.beizhixingname)).length() > 0);
        // The top row is cid 23, the person just followed, so the newest follow comes first.
        assertEquals("吕某23", texts(person.findViewById(R.id.beizhixingname)));

        follows.findViewById(R.id.beizhixingcai).performClick();
        settle();
        tapRow(list, 0, R.id.re1);
        Activity_Beizhixingwuxq thing = open(Activity_Beizhixingwuxq.class);
        waitUntil("the property", () -> texts(thing.findViewById(R.id.beizhixingname)).length() > 0);
        // The property tab's top row is likewise the property just followed.
        assertEquals("奥迪A6轿车", texts(thing.findViewById(R.id.beizhixingname)));
    }

    @Test
    public void myReports() {
        meTab(loggedIn()).findViewById(R.id.xuanshangzhong).performClick();
        Activity_Myjubao reports = open(Activity_Myjubao.class);
        ViewPager pager = reports.findViewById(R.id.view_pager);
        TabLayout tabs = reports.findViewById(R.id.tab_layou);
        // My reports opens on page 1, not 0, and page 1 lists only the report still in progress.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("被执行人：张某某 举报中", rows(pager, 1));
        tabs.getTabAt(0).select();
        // Page 0 lists all three reports; pages 3 and 2 each hold the single report with their
        // outcome.
        assertEquals("被执行人：张某某 举报中|被执行财物：挖掘机 举报失败|被执行人：李某 举报成功", rows(pager, 0));
        tabs.getTabAt(3).select();
        assertEquals("被执行人：李某 举报成功", rows(pager, 3));
        tabs.getTabAt(2).select();
        assertEquals("被执行财物：挖掘机 举报失败", rows(pager, 2));

        tapRow(list(pager, 2), 0, R.id.jubao);
        Activity_Jubaoxq detail = open(Activity_Jubaoxq.class);
        GridView pictures = detail.findViewById(R.id.liuhengridView);
        waitUntil("the report", () -> pictures.getAdapter() != null);
        // Case number, status, date and remark of the failed report, joined into one string for a
        // single comparison.
        assertEquals("(2024)沪0115执89号|举报失败|2024-04-17|在某工地见过这台挖掘机",
                String.join("|", texts(detail.findViewById(R.id.bianhao)), texts(detail.findViewById(R.id.zhuangtai)),
                        texts(detail.findViewById(R.id.jubaotime)), texts(detail.findViewById(R.id.jubaoneirong))));
        assertEquals(2, pictures.getAdapter().getCount());
        // Item 1 is the second of two pictures, so the viewer must open on it and show 2/2.
        pictures.performItemClick(null, 1, 1);
        PlusImageActivity1 viewer = open(PlusImageActivity1.class);
        assertEquals("2/2", texts(viewer.findViewById(R.id.plusimageactivity_position)));
    }

    @Test
    public void myReportsShowAReportFiledSinceTheirLastLoad() throws IOException {
        meTab(loggedIn()).findViewById(R.id.xuanshangzhong).performClick();
        Activity_Myjubao reports = open(Activity_Myjubao.class);
        ViewPager pager = reports.findViewById(R.id.view_pager);
        TabLayout tabs = reports.findViewById(R.id.tab_layou);
        // Pages 1 and 0 are loaded first, so both already hold lists when the new report is filed.
        rows(pager, 1);
        tabs.getTabAt(0).select();
        rows(pager, 0);
        // The report is filed through the server directly with the token the app stored at login,
        // so the app can learn of it only by reloading.
        post("/api/app/report", "token", stored("Cookietests", "Cookietest"), "type", "1", "cid", "1", "remark", "此人在朝阳区出没");
        // Each tab is selected again in turn; the new report must appear there, top row first, and
        // open with its remark in the detail screen.
        for (int page : new int[]{1, 0}) {
            tabs.getTabAt(page).select();
            waitUntil("the new report on page " + page, () -> texts(list(pager, page)).contains("王某某"));
            settle();
            tapRow(list(pager, page), 0, R.id.jubao);
            Activity_Jubaoxq detail = open(Activity_Jubaoxq.class);
            waitUntil("the new report", () -> texts(detail.findViewById(R.id.jubaoneirong)).equals("此人在朝阳区出没"));
        }
    }

    @Test
    public void myReportsTellAFailedLoad() {
        View my = meTab(loggedIn());
        // Pointing the data address at port 1 of localhost, where nothing is expected to listen,
        // makes every load fail.
        DataUrl.data = "http://127.0.0.1:1";
        ShadowToast.reset();
        my.findViewById(R.id.xuanshangzhong).performClick();
        TabLayout tabs = open(Activity_Myjubao.class).findViewById(R.id.tab_layou);
        // The first toast is for the page shown at start; each tab selected after it must fail and
        // say so again.
        for (int page : new int[]{0, 2, 3}) {
            waitUntil("the failure", () -> "数据加载失败".equals(toast()));
            ShadowToast.reset();
            tabs.getTabAt(page).select();
        }
        waitUntil("the failure", () -> "数据加载失败".equals(toast()));
        // After all these failures the loading spinner must be closed, not left up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void meTab() {
        View my = meTab(loggedIn());
        assertEquals("id:张先生", texts(my.findViewById(R.id.textView)));
        tapGrid(my, 2);
        // Grid cell 2, the login entry, only reports that the user is already logged in.
        assertEquals("您已经登录过了", toast());
        tapGrid(my, 3);
        assertTrue(texts(open(Activity_Bangzhu.class).getWindow().getDecorView()).contains("帮助中心"));
        tapGrid(my, 4);
        Activity_Lianxi contact = open(Activity_Lianxi.class);
        waitUntil("the numbers", () -> ((TextView) contact.findViewById(R.id.dianhua)).length() > 0);
        assertEquals("010-12345678", texts(contact.findViewById(R.id.pingtai)));
        assertEquals("12368", texts(contact.findViewById(R.id.dianhua)));
        contact.findViewById(R.id.phone2).performClick();
        // The call button starts an ACTION_DIAL intent carrying the shown number, read from the
        // shadow application's started activities.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12368", dial.getDataString());
        // Cell 5 logs out: the login screen opens, and the stored token is removed.
        tapGrid(my, 5);
        open(Activity_Login_Login.class);
        assertEquals("退出成功", toast());
        assertNull(stored("Cookietests", "Cookietest"));
    }

    @Test
    public void loginUnknownToTheServerIsCleared() throws IOException {
        MainActivity main = loggedIn();
        // Logging out on the server alone leaves the app holding a token the server no longer
        // knows; the Me tab's next request must then open the login screen and clear both stored
        // values.
        post("/api/app/logout", "token", stored("Cookietests", "Cookietest"));
        main.findViewById(R.id.rb_hudong).performClick();
        open(Activity_Login_Login.class);
        assertNull(stored("Cookietests", "Cookietest"));
        assertNull(stored("userid", "userid"));
    }

    @Test
    public void refusedWithTheServersMessage() {
        loginScreen().findViewById(R.id.zhuce).performClick();
        Activity_Zhuce zhuce = open(Activity_Zhuce.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        type(zhuce, R.id.phone, "13800000001");
        sendCode(zhuce);
        // An already registered phone is refused, and the app shows the server's message as its
        // toast.
        assertEquals("该手机号已注册", submit(zhuce, R.id.yanzhengma, server.lastCode("13800000001"), R.id.mima, "abc123", R.id.mima1, "abc123"));
        type(zhuce, R.id.phone, "13900000004");
        sendCode(zhuce);
        // A wrong code is refused the same way.
        assertEquals("验证码错误", submit(zhuce, R.id.yanzhengma, "12345"));

        Activity_Login sms = Robolectric.buildActivity(Activity_Login.class).setup().get();
        type(sms, R.id.phone, "13800000001");
        sendCode(sms);
        assertEquals("验证码错误", submit(sms, R.id.yanzhengma, "12345"));
        // None of the refusals opened a screen.
        assertNull(started());
    }

    /** The next activity the app started, past the permission requests MainActivity makes at its start. */
    private static Intent started() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Starts with no component and the permission-request action are skipped, so they never
        // count as the screen a test waits for.
        while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(app.peekNextStartedActivity().getAction())) {
            app.getNextStartedActivity();
        }
        return app.peekNextStartedActivity();
    }

    /** Waits for the app to start the screen, brings it up, and drops starts that repeat it. */
    private static <T extends Activity> T open(Class<T> type) {
        waitUntil(type.getSimpleName(), () -> started() != null);
        settle();
        // Called again after settle to drop permission requests made in the meantime, so next gets
        // the screen itself.
        started();
        T screen = next(type);
        // Clearing the other starts drops repeated starts of this screen, so the next open or
        // started waits for a new one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return screen;
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so a comparison fails instead
        // of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void sendCode(Activity a) {
        a.findViewById(R.id.yanzhengma1).performClick();
        // Waiting for the success toast means the server has issued the code before
        // server.lastCode reads it.
        waitUntil("the SMS code", () -> "验证码发送成功！".equals(toast()));
    }

    private static String stored(String note, String key) {
        // Gives null when the key is absent, for example after logout has removed it.
        return RuntimeEnvironment.getApplication().getSharedPreferences(note, Context.MODE_PRIVATE).getString(key, null);
    }

    private String post(String path, String... pairs) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // pairs alternate key and value; an odd count would read past the end of the array and
        // throw.
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + path).post(form.build()).build();
        // try-with-resources closes the response after its body has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Types the texts into the fields, taps the screen's button and gives the toast it answers with. */
    private static String submit(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            type(a, (Integer) idsAndTexts[i], (String) idsAndTexts[i + 1]);
        }
        // Reset first, so the wait below sees only the toast this tap produces.
        ShadowToast.reset();
        a.findViewById(R.id.login).performClick();
        waitUntil("the answer", () -> ShadowToast.getLatestToast() != null);
        return toast();
    }

    private MainActivity loggedIn() {
        login("13800000001", "123456", loginScreen());
        return open(MainActivity.class);
    }

    /** The Me tab once get_user_info has answered. */
    private static View meTab(MainActivity main) {
        main.findViewById(R.id.rb_hudong).performClick();
        // The nickname line starting with "id:" shows that get_user_info has answered and the tab
        // has filled in.
        waitUntil("the nickname", () -> MainActivity.fragment_my.getView() != null
                && texts(MainActivity.fragment_my.getView().findViewById(R.id.textView)).startsWith("id:"));
        settle();
        return MainActivity.fragment_my.getView();
    }

    /** The Me tab's profile screen once the saved profile has filled it. */
    private static Activity_Wanshanziliao savedProfile(MainActivity main) {
        tapGrid(meTab(main), 1);
        Activity_Wanshanziliao profile = open(Activity_Wanshanziliao.class);
        waitUntil("the saved profile", () -> ((TextView) profile.findViewById(R.id.phone)).length() > 0);
        settle();
        return profile;
    }

    private static void tapGrid(View my, int position) {
        GridView grid = my.findViewById(R.id.define_gridview);
        // The cell's child view is passed so the grid's listener gets the tapped view, as it would
        // on a real tap.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static RecyclerView list(ViewPager pager, int page) {
        // The page's fragment comes from the adapter; its view exists only once the pager has
        // created that page.
        return ((MyViewPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recyclerView);
    }

    /** The report rows a page of My reports shows, each as its name and status. */
    private static String rows(ViewPager pager, int page) {
        RecyclerView list = list(pager, page);
        waitUntil("page " + page, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        settle();
        List<String> rows = new ArrayList<>();
        // Only the children the RecyclerView has laid out are read, so the result lists the rows
        // on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(texts(row.findViewById(R.id.beizhixingname)) + " " + texts(row.findViewById(R.id.beizhixing)));
        }
        return String.join("|", rows);
    }

    /** The app opened on the Me tab without a login: get_user_info answers 201 and the login screen opens. */
    private Activity_Login_Login loginScreen() {
        // A fresh launch goes to the Me tab; with no login stored the app opens the login screen.
        launch().findViewById(R.id.rb_hudong).performClick();
        return open(Activity_Login_Login.class);
    }

    /** Logs in on the login screen; the class of the screen it opens, or null when it opens none (the toast says why). */
    private static Class<?> login(String phone, String password, Activity_Login_Login login) {
        ShadowToast.reset();
        type(login, R.id.phone, phone);
        type(login, R.id.mima, password);
        login.findViewById(R.id.login).performClick();
        // Either outcome ends the wait: a started screen or a toast.
        waitUntil("the login's answer", () -> started() != null || ShadowToast.getLatestToast() != null);
        return started() == null ? null : classOf(started());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded becomes an AssertionError, which fails the test
            // without a checked exception.
            throw new AssertionError(e);
        }
    }
}

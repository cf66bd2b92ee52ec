/*
 * Tests the main screen's report tab, map tab and follow stars, and the report screen
 * Activity_Jubao, against the HTTP server in the inherited server field. logIn signs in through
 * the Me tab's grid as a user would. reportScreen walks from the report tab's people list to a
 * person's detail and that person's report button. Pictures reach the report grid by answering its
 * ACTION_GET_CONTENT request with a ClipData of files in the temporary folder. Results are checked
 * on screen through toasts, row names, icons and dialogs, and on the server by posting form
 * requests with OkHttp, which carry the token read from the app's settings.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CancelOrOkDialog;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.Tools.CommonUtil;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;
import com.zalrevik.xuanshangzhixing.xuanshangzhixing.photoview.PlusImageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The report tab, the map tab, following, reporting a person, and the server's 201. */
public class ReportTest extends AppTest {
    /**
     * Holds the picture files, and JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void reportTabShowsTotalsAndSwitchesLists() {
        MainActivity main = launch();
        RecyclerView list = reportTab(main);
        // The three totals are joined as xuanshang|zongjine|anjian.
        assertEquals("49000|3000|1", texts(main.findViewById(R.id.xuanshang)) + "|"
                + texts(main.findViewById(R.id.zongjine)) + "|" + texts(main.findViewById(R.id.anjian)));
        assertEquals("[王某某, 李某, 张某某]", names(list).subList(0, 3).toString());
        main.findViewById(R.id.beizhixingcai).performClick();
        waitUntil("the property list", () -> names(list).contains("挖掘机"));
        assertEquals("[奥迪A6轿车, 挖掘机]", names(list).toString());
        assertTrue(texts(list.getChildAt(1)).contains("8000"));
        // Row 1 of the property list is 挖掘机, so its detail must name 挖掘机.
        tapRow(list, 1, R.id.re1);
        Activity_Beizhixingwuxq thing = next(Activity_Beizhixingwuxq.class);
        waitUntil("the property's detail", () -> texts(thing.findViewById(R.id.beizhixingname)).equals("挖掘机"));
        main.findViewById(R.id.beizhixingren).performClick();
        waitUntil("the people list", () -> names(list).size() == 20);
        assertEquals("[王某某, 李某, 张某某]", names(list).subList(0, 3).toString());
        ((EditText) main.findViewById(R.id.edit_query)).setText("张某某");
        main.findViewById(R.id.search).performClick();
        waitUntil("the search", () -> names(list).equals(Collections.singletonList("张某某")));
        tapRow(list, 0, R.id.re1);
        Activiyu_Beizhixingrenxq person = next(Activiyu_Beizhixingrenxq.class);
        waitUntil("the person found", () -> texts(person.findViewById(R.id.beizhixingname)).equals("张某某"));
    }

    @Test
    public void mapTabMarksNearbyDeadbeatsAfterAFix() {
        MainActivity main = launch();
        main.findViewById(R.id.rb_daili).performClick();
        settle();
        // A fix with error code 0 is given straight to the map fragment's listener. Afterwards
        // four markers must be placed at the listed coordinates.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.90);
        fix.setLongitude(116.40);
        fix.setErrorCode(0);
        MainActivity.fragment_faxian.mLocationListener.onLocationChanged(fix);
        AMap map = ((MapView) main.findViewById(R.id.map)).getMap();
        waitUntil("the markers", () -> map.getMapScreenMarkers().size() == 4);
        List<String> at = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            at.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        // Doubles print without trailing zeros, so 39.90 shows as 39.9.
        assertEquals("[39.9,116.4, 39.91,116.41, 39.92,116.38, 39.88,116.45]", at.toString());
        // The phone turns (the screen is made again) while the answer to the next fix is on its way.
        synchronized (server) {
            MainActivity.fragment_faxian.mLocationListener.onLocationChanged(fix);
            main.recreate();
        }
        // The test passes if the late answer is handled after the screen is rebuilt without
        // throwing.
        settle();
    }

    @Test
    public void reportTabPagesAgainAfterASwitchAndReloadsTheListShown() {
        MainActivity main = launch();
        RecyclerView list = reportTab(main);
        scrollToBottom();
        // Scrolling to the end adds page 2, which takes the list from 20 to 23 rows. Switching to
        // property and back resets the list to 20 rows, and paging must work again.
        waitUntil("page 2", () -> list.getChildCount() == 23);
        main.findViewById(R.id.beizhixingcai).performClick();
        main.findViewById(R.id.beizhixingren).performClick();
        waitUntil("page 1 again", () -> list.getChildCount() == 20);
        scrollToBottom();
        waitUntil("page 2 again", () -> list.getChildCount() == 23);

        main.findViewById(R.id.beizhixingcai).performClick();
        waitUntil("the property list", () -> names(list).contains("挖掘机"));
        // Leaving for the home tab and coming back must show the property list again, with exactly
        // its two rows in order.
        main.findViewById(R.id.rb_home).performClick();
        settle();
        main.findViewById(R.id.rb_fenlei).performClick();
        settle();
        waitUntil("the property list again", () -> names(list).equals(Arrays.asList("奥迪A6轿车", "挖掘机")));
        tapRow(list, 1, R.id.re1);
        Activity_Beizhixingwuxq thing = next(Activity_Beizhixingwuxq.class);
        waitUntil("the property's detail", () -> texts(thing.findViewById(R.id.beizhixingname)).equals("挖掘机"));
    }

    @Test
    public void reportTabTellsAFailedPageAndAsksForItAgain() {
        RecyclerView list = reportTab(launch());
        // A closed port makes page 2 fail. After the URL is restored, the same scroll must load
        // the page.
        DataUrl.data = "http://127.0.0.1:1";
        scrollToBottom();
        waitUntil("the failure", () -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        DataUrl.data = server.url();
        scrollToBottom();
        waitUntil("page 2", () -> list.getChildCount() == 23);
    }

    @Test
    public void followAndUnfollowFromRowsAndDetails() throws Exception {
        MainActivity main = logIn("13800000001");
        RecyclerView list = reportTab(main);
        // For this user, row 0 starts as followed, so tapping it unfollows. Row 1 starts as not
        // followed, so tapping it follows.
        tapRow(list, 0, R.id.shoucang);
        assertToastAndIcon("已取消关注", R.drawable.weishoucang, list.getChildAt(0).findViewById(R.id.shoucang));
        tapRow(list, 1, R.id.shoucang);
        assertToastAndIcon("关注成功", R.drawable.yishoucang, list.getChildAt(1).findViewById(R.id.shoucang));
        main.findViewById(R.id.beizhixingcai).performClick();
        waitUntil("the property list", () -> names(list).contains("挖掘机"));
        tapRow(list, 0, R.id.shoucang);
        assertToastAndIcon("关注成功", R.drawable.yishoucang, list.getChildAt(0).findViewById(R.id.shoucang));

        tapRow(list, 0, R.id.re1);
        Activity_Beizhixingwuxq thing = next(Activity_Beizhixingwuxq.class);
        waitUntil("the property's detail", () -> texts(thing.findViewById(R.id.beizhixingname)).equals("奥迪A6轿车"));
        ImageView star = thing.findViewById(R.id.shoucang);
        // The property just followed from row 0 must open with the followed icon.
        assertEquals(R.drawable.yishoucang, shadowOf(star.getBackground()).getCreatedFromResId());
        star.performClick();
        assertToastAndIcon("已取消关注", R.drawable.weishoucang, star);

        main.findViewById(R.id.beizhixingren).performClick();
        waitUntil("the people list", () -> names(list).size() == 20);
        tapRow(list, 1, R.id.re1);
        Activiyu_Beizhixingrenxq person = next(Activiyu_Beizhixingrenxq.class);
        waitUntil("the person's detail", () -> texts(person.findViewById(R.id.beizhixingname)).equals("李某"));
        ImageView star2 = person.findViewById(R.id.shoucang);
        // Row 1 was followed above, so its detail starts as followed. Tapping once unfollows and
        // tapping again follows.
        assertEquals(R.drawable.yishoucang, shadowOf(star2.getBackground()).getCreatedFromResId());
        star2.performClick();
        assertToastAndIcon("已取消关注", R.drawable.weishoucang, star2);
        star2.performClick();
        assertToastAndIcon("关注成功", R.drawable.yishoucang, star2);

        // In the end 王某某 is unfollowed and 李某 is followed, so the server lists one followed
        // person, 李某.
        assertEquals(1, server("/api/app/my_person_collect", "token", token()).getAsJsonObject("data").get("count").getAsInt());
        assertEquals("李某", server("/api/app/my_person_collect", "token", token()).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1, server("/api/app/my_thing_collect", "token", token()).getAsJsonObject("data").get("count").getAsInt());
    }

    @Test
    public void aFollowFromARowStaysOnItsRowWhenMorePeopleLoad() {
        MainActivity main = logIn("13800000001");
        // The home screen's own people list, not the report tab's.
        RecyclerView people = main.findViewById(R.id.recyclerView1);
        waitUntil("the people", () -> people.getChildCount() == 20);
        tapRow(people, 19, R.id.shoucang);
        assertToastAndIcon("关注成功", R.drawable.yishoucang, people.getChildAt(19).findViewById(R.id.shoucang));
        bottom(main.findViewById(R.id.laolaiscro), 1);
        waitUntil("page 2", () -> people.getChildCount() == 23);
        // After page 2 loads, rows 1 to 18 must still show the unfollowed icon, so following row
        // 19 did not change the icons of other rows. Row 0 and row 19 are not checked.
        for (int i = 1; i < 19; i++) {
            assertEquals(names(people).get(i), R.drawable.weishoucang, shown(people.getChildAt(i).findViewById(R.id.shoucang)));
        }
    }

    @Test
    public void reportAPersonWithTextAndPictures() throws Exception {
        MainActivity main = logIn("13800000001");
        Activity_Jubao report = reportScreen(main, 2, "张某某");
        // Row 2 is 张某某, and the report screen shows that person's case number.
        assertEquals("(2024)沪0115执89号", texts(report.findViewById(R.id.bianhao)));
        GridView grid = report.findViewById(R.id.liuhengridView);
        File first = picture("a.jpg"), second = picture("b.png");
        pick(report, first, second);
        // Two pictures plus the add cell make a grid count of 3.
        assertEquals(3, grid.getAdapter().getCount());

        // Position 1 is the second picture, so the preview opens at "2/2". The intent is parcelled
        // so the preview gets a copy, as it would when started for real.
        Intent open = tapForResult(report, 1);
        PlusImageActivity preview = Robolectric.buildActivity(PlusImageActivity.class, parcelled(open)).setup().get();
        assertEquals("2/2", texts(preview.findViewById(R.id.plusimageactivity_position)));
        View delete = preview.findViewById(R.id.plusimageactivity_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deleting answers with result code 11. Feeding that result back to the report removes one
        // picture, which takes the grid count from 3 to 2.
        assertEquals(11, shadowOf(preview).getResultCode());
        shadowOf(report).receiveResult(open, 11, parcelled(shadowOf(preview).getResultIntent()));
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) report.findViewById(R.id.jubaoneirong)).setText("此人常在浦东某小区出没");
        // tongyi ticks the agreement, and tijiao submits the report.
        report.findViewById(R.id.tongyi).performClick();
        report.findViewById(R.id.tijiao).performClick();
        waitUntil("the report's answer", () -> "提交信息成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // A successful report goes back to MainActivity with an id extra of 1.
        assertEquals(1, back.getIntExtra("id", 0));

        JsonObject stored = server("/api/app/my_report_info", "cid", "3", "type", "1", "token", token())
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("此人常在浦东某小区出没", stored.get("report_text").getAsString());
        // Only one image is stored, because one of the two was deleted before submitting.
        assertEquals(1, stored.getAsJsonArray("images").size());
    }

    @Test
    public void aReportWhoseAnswerBreaksOffIsAFailure() throws Exception {
        Activity_Jubao report = reportScreen(logIn("13800000001"), 2, "张某某");
        pick(report, picture("a.jpg"));
        ((EditText) report.findViewById(R.id.jubaoneirong)).setText("线索");
        report.findViewById(R.id.tongyi).performClick();
        NanoHTTPD cut = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession s) {
                try {
                    // Reads the whole upload before answering, so the failure comes from the
                    // answer and not from the sending.
                    s.parseBody(new HashMap<>());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                // The response declares 99 bytes but carries only the 8 bytes of {"code": and then
                // the connection closes. The app sees a cut-off answer and must show "系统错误！".
                Response half = newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new ByteArrayInputStream("{\"code\":".getBytes()), 99);
                half.closeConnection(true);
                return half;
            }
        };
        cut.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            DataUrl.data = "http://127.0.0.1:" + cut.getListeningPort();
            report.findViewById(R.id.tijiao).performClick();
            waitUntil("the failure", () -> "系统错误！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            cut.stop();
        }
    }

    @Test
    public void reportRefusals() throws Exception {
        RecyclerView list = reportTab(launch());
        tapRow(list, 2, R.id.re1);
        Activiyu_Beizhixingrenxq person = next(Activiyu_Beizhixingrenxq.class);
        waitUntil("the person's detail", () -> texts(person.findViewById(R.id.beizhixingname)).equals("张某某"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Without a login, the report button only shows a toast and starts nothing.
        person.findViewById(R.id.jubaobutton).performClick();
        assertEquals("请登录后再举报", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The refusals come in the order the checks below meet them. First there is no picture.
        // Next a picture file cannot be read. Then the agreement is unticked and the text is
        // empty. Last, this user's profile is incomplete, which opens Activity_Wanshanziliao.
        Activity_Jubao report = reportScreen(logIn("13800000002"), 2, "张某某");
        report.findViewById(R.id.tijiao).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        GridView grid = report.findViewById(R.id.liuhengridView);
        // With only the add cell in the grid, a long press must not open the delete dialog.
        hold(grid, 0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof CancelOrOkDialog);
        File gone = picture("gone.jpg");
        pick(report, gone);
        // The file is deleted after it is picked, so the upload cannot read it.
        assertTrue(gone.delete());
        report.findViewById(R.id.tijiao).performClick();
        waitUntil("the picture's failure", () -> "系统错误！".equals(ShadowToast.getTextOfLatestToast()));
        hold(grid, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancel keeps the picture, leaving 2 cells. OK then removes it, leaving only the add
        // cell.
        assertEquals(2, grid.getAdapter().getCount());
        hold(grid, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        // Runs the queued main-thread work, so the removal is applied before the cells are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        pick(report, picture("a.jpg"));
        report.findViewById(R.id.tijiao).performClick();
        waitUntil("the agreement's refusal", () -> "您未同意举报须知".equals(ShadowToast.getTextOfLatestToast()));
        report.findViewById(R.id.tongyi).performClick();
        report.findViewById(R.id.tijiao).performClick();
        waitUntil("the text's refusal", () -> "请输入情况说明".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) report.findViewById(R.id.jubaoneirong)).setText("线索");
        report.findViewById(R.id.tijiao).performClick();
        waitUntil("the profile's refusal", () -> "请先完善资料".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity_Wanshanziliao.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoginTheServerNoLongerKnows() throws Exception {
        MainActivity main = logIn("13800000001");
        // Logs the token out on the server only, so the app still holds a token the server
        // rejects.
        server("/api/app/logout", "token", token());
        RecyclerView list = reportTab(main);
        tapRow(list, 1, R.id.shoucang);
        // The first rejected action shows the "未登录" dialog and clears the stored token.
        assertDialog("未登录");
        assertNull(token());
        tapRow(list, 1, R.id.re1);
        Activiyu_Beizhixingrenxq person = next(Activiyu_Beizhixingrenxq.class);
        waitUntil("the person's detail", () -> texts(person.findViewById(R.id.beizhixingname)).equals("李某"));
        person.findViewById(R.id.shoucang).performClick();
        assertDialog("未登录");
        main.findViewById(R.id.beizhixingcai).performClick();
        waitUntil("the property list", () -> names(list).contains("挖掘机"));
        tapRow(list, 0, R.id.shoucang);
        assertDialog("未登录");
        tapRow(list, 0, R.id.re1);
        Activity_Beizhixingwuxq thing = next(Activity_Beizhixingwuxq.class);
        waitUntil("the property's detail", () -> texts(thing.findViewById(R.id.beizhixingname)).equals("奥迪A6轿车"));
        thing.findViewById(R.id.shoucang).performClick();
        assertDialog("未登录");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // With the token cleared, the Me tab starts the login screen.
        main.findViewById(R.id.rb_hudong).performClick();
        waitUntil("the login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(Activity_Login_Login.class);

        Activity_Jubao report = reportScreen(logIn("13800000001"), 2, "张某某");
        pick(report, picture("a.jpg"));
        ((EditText) report.findViewById(R.id.jubaoneirong)).setText("线索");
        report.findViewById(R.id.tongyi).performClick();
        // A logout between filling in the report and submitting it must lead to the login screen
        // and a cleared token.
        server("/api/app/logout", "token", token());
        report.findViewById(R.id.tijiao).performClick();
        waitUntil("the login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(Activity_Login_Login.class);
        assertNull(token());
    }

    private RecyclerView reportTab(MainActivity main) {
        main.findViewById(R.id.rb_fenlei).performClick();
        settle();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Waits until there are rows and until anjian no longer reads "0", so both the list and
        // the totals have loaded.
        waitUntil("the report tab", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && !texts(main.findViewById(R.id.anjian)).equals("0"));
        settle();
        return list;
    }

    /** A swipe from the top to the end of the report tab. */
    private static void scrollToBottom() {
        // Uses the report fragment's view held in the static MainActivity.fragment_jubao.
        bottom(MainActivity.fragment_jubao.getView().findViewById(R.id.laolaiscro), 1);
    }

    /**
     * Reads beizhixingname from the laid-out children only, so the result lists what is on screen,
     * not every adapter item.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i).findViewById(R.id.beizhixingname)));
        }
        return out;
    }

    /** Logs in as a user does: the Me tab's 登录, phone and password; then the app as it opens next. */
    private MainActivity logIn(String phone) {
        MainActivity main = launch();
        main.findViewById(R.id.rb_hudong).performClick();
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        GridView grid = MainActivity.fragment_my.getView().findViewById(R.id.define_gridview);
        tapCell(grid, 2);
        Activity_Login_Login login = next(Activity_Login_Login.class);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.mima)).setText("123456");
        login.findViewById(R.id.login).performClick();
        waitUntil("the login", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        if (MainActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity().getComponent().getClassName())) {
            return next(MainActivity.class);
        }
        return launch();
    }

    /** From the report tab's people list, the person's detail, then its 我要举报. */
    private Activity_Jubao reportScreen(MainActivity main, int row, String name) {
        RecyclerView list = reportTab(main);
        tapRow(list, row, R.id.re1);
        Activiyu_Beizhixingrenxq person = next(Activiyu_Beizhixingrenxq.class);
        waitUntil("the person's detail", () -> texts(person.findViewById(R.id.beizhixingname)).equals(name));
        person.findViewById(R.id.jubaobutton).performClick();
        return next(Activity_Jubao.class);
    }

    /** Taps the picture grid's add cell and answers the picker as the system's would. */
    private static void pick(Activity_Jubao report, File... files) {
        GridView grid = report.findViewById(R.id.liuhengridView);
        Intent request = tapForResult(report, grid.getChildCount() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(report).receiveResult(request, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A finger's tap on a grid's cell; the grid answers once the pressed state has shown. */
    private static void tapCell(GridView grid, int position) {
        // 200 ms of looper time lets the click that is delayed behind the pressed state run.
        touch(grid, grid.getChildAt(position));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Taps a cell of the picture grid; gives what the screen started for a result. */
    private static Intent tapForResult(Activity_Jubao report, int position) {
        // Cleared first, so the request read afterwards is the one this tap started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapCell(report.findViewById(R.id.liuhengridView), position);
        return shadowOf(report).getNextStartedActivityForResult().intent;
    }

    /** An intent as another activity gets it: through a parcel, so as a copy. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds to position 0 before reading back, because writing leaves the position at
            // the end. The parcel is recycled in finally even when reading fails.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private File picture(String name) throws Exception {
        File file = tmp.newFile(name);
        // A blank 64×48 RGB image. Its format is png when the name ends in .png and jpg otherwise.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), name.endsWith(".png") ? "png" : "jpg", file);
        return file;
    }

    private static void assertToastAndIcon(String toast, int icon, View star) {
        waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(icon, shown(star));
        // Resetting the toasts stops a later wait from matching a stale toast with the same text.
        ShadowToast.reset();
    }

    /** The follow icon a user sees, which rows and screens set as the background: 0 when a picture covers it. */
    private static int shown(View star) {
        ImageView icon = (ImageView) star;
        // For example, a star whose background came from R.drawable.yishoucang and that has no
        // drawable gives yishoucang.
        return icon.getDrawable() != null ? 0 : shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    /** A finger held on a grid's cell until the grid takes it as a long press. */
    private static void hold(GridView grid, int position) {
        View cell = grid.getChildAt(position);
        // The centre of the cell in the grid's coordinates, where both the down and the up events
        // land.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Waits twice the long-press timeout between down and up, so the grid takes it as a long
        // press, not a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertDialog(String text) {
        waitUntil(text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text, texts(dialog.findViewById(R.id.alertdialog_msg)));
        // Dismisses the dialog with its negative button, and it must then be closed.
        dialog.findViewById(R.id.alertdialog_neg).performClick();
        assertFalse(dialog.isShowing());
    }

    private static String token() {
        // The stored login token, read from the "Cookietests" settings under "Cookietest". After
        // the server has rejected it, it reads null.
        return CommonUtil.getSettingNote(RuntimeEnvironment.getApplication(), "Cookietests", "Cookietest");
    }

    /** A request to the server's stand-in, as the app sends them. */
    private JsonObject server(String path, String... params) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // params come in name-value pairs. An odd count throws ArrayIndexOutOfBoundsException at
        // params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            body.addFormDataPart(params[i], String.valueOf(params[i + 1]));
        }
        Request request = new Request.Builder().url(server.url() + path).post(body.build()).build();
        // The response is closed by try-with-resources after its body has been parsed as a JSON
        // object.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}

/*
 * Drives the home screen end to end through AppTest's helpers. Each test launches MainActivity and
 * runs the main looper until server answers are rendered. It then taps, scrolls or presses keys,
 * and checks the texts shown and the activity started next. Most tests rely on StubServer's data:
 * 23 people served as 20 then 3, and three news items. Two tests repoint DataUrl.data to cover
 * empty and failed loads, one at a local NanoHTTPD answering empty lists and one at loopback port
 * 1.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsStatisticsNewsAndPagesPeopleToTheEnd() {
        MainActivity main = launch();
        RecyclerView people = main.findViewById(R.id.recyclerView1);
        ViewGroup news = main.findViewById(R.id.notice_view);
        // All three loads are awaited together because each comes from its own request and any of
        // them may finish last.
        waitUntil("the home tab", () -> people.getChildCount() == 20 && news.getChildCount() == 3
                && text(main, R.id.xuanshang).equals("49000"));
        assertEquals("49000|3000|1", text(main, R.id.xuanshang) + "|" + text(main, R.id.zongjine) + "|" + text(main, R.id.anjian));
        assertEquals("朝阳法院开展集中执行行动|悬赏执行公告发布|浦东法院执行款集中发放", titles(news));
        assertTrue(texts(people.getChildAt(0)), texts(people.getChildAt(0)).startsWith("王某某|北京市朝阳区人民法院|案号：|(2023)京0105执1234号|悬赏金额(元)：|5000"));

        // The scroll position reached after the first swipe is kept to compare with the next one.
        int end = bottom(main.findViewById(R.id.laolaiscro), 1);
        waitUntil("page 2", () -> people.getChildCount() == 23);
        List<String> names = names(people);
        // 23 distinct names show that page 2 was appended without repeating any page 1 rows.
        assertEquals(23, new LinkedHashSet<>(names).size());
        assertEquals("吕某23", names.get(22));

        // The page scrolls further because the list grew, but the names stay equal, so reaching
        // the end after the last page appends nothing.
        assertTrue(bottom(main.findViewById(R.id.laolaiscro), 1) > end);
        settle();
        assertEquals(names, names(people));

        // Position 21 lies on page 2, so the detail must open for a row that came from paging; it
        // is matched against names.get(21).
        tapRow(people, 21, R.id.beizhixingname);
        Activiyu_Beizhixingrenxq detail = next(Activiyu_Beizhixingrenxq.class);
        waitUntil("the detail", () -> text(detail, R.id.beizhixingname).equals(names.get(21)));
    }

    @Test
    public void newsLineAndNewsListOpenTheItemsText() {
        MainActivity main = launch();
        ViewFlipper news = main.findViewById(R.id.notice_view);
        waitUntil("the news line", () -> news.getChildCount() == 3);
        // Robolectric never tells the views their window is shown; the flipper turns only then.
        news.dispatchWindowVisibilityChanged(View.VISIBLE);
        // Within 3100 ms the flipper advances once, from the first title to the second, which the
        // next assertion expects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("悬赏执行公告发布", ((TextView) news.getCurrentView()).getText().toString());
        touch(news, news.getCurrentView());
        Activity_Zhixingdongtaixq item = next(Activity_Zhixingdongtaixq.class);
        waitUntil("the news item", () -> text(item, R.id.title_text).equals("悬赏执行公告发布"));
        assertTrue(text(item, R.id.dongtai).contains("海淀法院发布悬赏执行公告，欢迎群众提供线索。"));

        AbsListView tiles = main.findViewById(R.id.define_gridview);
        // Grid cell 3 opens the news list, as next asserts.
        tapCell(tiles, 3);
        Activity_Zhixingdongtai list = next(Activity_Zhixingdongtai.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil("the news list", () -> rows.getChildCount() == 3);
        tapRow(rows, 2, R.id.newstitle);
        Activity_Zhixingdongtaixq third = next(Activity_Zhixingdongtaixq.class);
        waitUntil("the news item", () -> text(third, R.id.title_text).equals("浦东法院执行款集中发放"));
        assertTrue(text(third, R.id.dongtai).contains("浦东法院集中发放执行款，涉及申请人三十余名。"));
    }

    @Test
    public void personRowOpensDetailWithBothTabsAndPhotoViewer() {
        MainActivity main = launch();
        RecyclerView people = main.findViewById(R.id.recyclerView1);
        waitUntil("the people", () -> people.getChildCount() > 1);
        // Row 1 is the second person; the detail is matched by the name shown there.
        tapRow(people, 1, R.id.beizhixingname);
        Activiyu_Beizhixingrenxq detail = next(Activiyu_Beizhixingrenxq.class);
        waitUntil("the detail", () -> text(detail, R.id.brname).equals("李某"));
        assertEquals("北京市海淀区人民法院|(2023)京0108执567号|3000元|8%",
                text(detail, R.id.fayuan) + "|" + text(detail, R.id.zhixinganhao1) + "|" + text(detail, R.id.xuanshangjine1) + "|" + text(detail, R.id.huizhibili));
        assertEquals("姓名：|李某|身份证号：|110108198505054321|户籍地：|北京市海淀区中关村大街2号|执行金额：|80000元|其他信息：|经营一家餐馆，收入未申报|执行通知书照片",
                texts(detail.findViewById(R.id.b)));
        // The first tab's photo grid holds one image.
        assertEquals(1, ((AbsListView) detail.findViewById(R.id.tu)).getCount());

        // dianji2 switches to the second tab, which hides b and shows the tu1 grid with two
        // images.
        detail.findViewById(R.id.dianji2).performClick();
        settle();
        assertEquals(View.GONE, detail.findViewById(R.id.b).getVisibility());
        AbsListView gonggao = detail.findViewById(R.id.tu1);
        assertTrue(gonggao.isShown());
        assertEquals(2, gonggao.getCount());

        // Tapping cell 1, the second image, opens the viewer at 1-based position 2 of 2, and
        // img_list lists the URLs in grid order.
        tapCell(gonggao, 1);
        PlusImageActivity1 viewer = next(PlusImageActivity1.class);
        assertEquals("2/2", text(viewer, R.id.plusimageactivity_position));
        assertTrue(viewer.getIntent().getStringArrayListExtra("img_list").get(1).endsWith("/img/gonggao2.png"));

        // dianji1 switches back: b is shown again and x is hidden.
        detail.findViewById(R.id.dianji1).performClick();
        assertTrue(detail.findViewById(R.id.b).isShown());
        assertEquals(View.GONE, detail.findViewById(R.id.x).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsGoesHome() throws Exception {
        MainActivity main = launch();
        settle();
        // Drains every activity started during launch, so the later null checks see only what the
        // back presses start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The wait is real time rather than looper time; 2100 ms outlasts the two-second window,
        // so this press counts as a first press and shows the toast again.
        Thread.sleep(2100);
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // This third press falls within two seconds of the previous one, so the app starts the
        // home intent.
        back(main);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aRecreatedMainScreenShowsOneTab() {
        // Built without the launcher intent; setup runs the full create, start and resume
        // sequence.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Choosing a tab other than the first before recreating checks that the restored screen
        // shows exactly one fragment, fragment_jubao, and not a leftover one as well.
        main.get().findViewById(R.id.rb_fenlei).performClick();
        settle();
        main.recreate();
        settle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown.add(f);
            }
        }
        assertEquals(Collections.singletonList(MainActivity.fragment_jubao), shown);
    }

    @Test
    public void emptyListsShowNoRows() throws Exception {
        // Port 0 lets the system pick a free port, which is read back with getListeningPort below.
        NanoHTTPD empty = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession s) {
                // URIs ending in _select get a successful answer with an empty list; every other
                // request gets code 0.
                Response r = newFixedLengthResponse(Response.Status.OK, "application/json", s.getUri().endsWith("_select")
                        ? "{\"code\":1,\"msg\":\"\",\"data\":{\"count\":0,\"page_count\":0,\"list\":[]}}" : "{\"code\":0,\"msg\":\"\"}");
                // The posted fields are not read, so the connection cannot serve another request.
                r.closeConnection(true);
                return r;
            }
        };
        // The second argument makes the server threads daemons, so they cannot keep the JVM alive.
        empty.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            DataUrl.data = "http://127.0.0.1:" + empty.getListeningPort();
            MainActivity main = launch();
            settle();
            assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerView1)).getChildCount());
            assertEquals(0, ((ViewGroup) main.findViewById(R.id.notice_view)).getChildCount());
            tapCell(main.findViewById(R.id.define_gridview), 3);
            Activity_Zhixingdongtai list = next(Activity_Zhixingdongtai.class);
            settle();
            assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildCount());
            // No toast appears, so an empty answer is not treated as a failed load.
            assertNull(ShadowToast.getLatestToast());
        } finally {
            empty.stop();
        }
    }

    @Test
    public void aFailedLoadIsToldAndItsPageAskedAgain() {
        // Loopback port 1 normally refuses connections, so every request fails and the failure
        // toast shows.
        DataUrl.data = "http://127.0.0.1:1";
        launch();
        waitUntil("the failure", () -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        DataUrl.data = server.url();
        MainActivity main = launch();
        RecyclerView people = main.findViewById(R.id.recyclerView1);
        waitUntil("page 1", () -> people.getChildCount() == 20);
        // The URL is broken only after page 1 has loaded, so it is the page 2 request that fails;
        // restoring it and reaching the end again must fetch page 2 and reach 23 rows.
        DataUrl.data = "http://127.0.0.1:1";
        ShadowToast.reset();
        bottom(main.findViewById(R.id.laolaiscro), 1);
        waitUntil("the failure", () -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        DataUrl.data = server.url();
        bottom(main.findViewById(R.id.laolaiscro), 1);
        waitUntil("page 2", () -> people.getChildCount() == 23);
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String titles(ViewGroup news) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < news.getChildCount(); i++) {
            out.add(((TextView) news.getChildAt(i)).getText().toString());
        }
        return String.join("|", out);
    }

    /**
     * Reads each laid-out row's name in layout order, so only rows with views are included.
     */
    private static List<String> names(RecyclerView people) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < people.getChildCount(); i++) {
            out.add(((TextView) people.getChildAt(i).findViewById(R.id.beizhixingname)).getText().toString());
        }
        return out;
    }

    /** A tap on a grid's cell; the grid clicks once the pressed state has shown. */
    private static void tapCell(AbsListView grid, int position) {
        // getChildAt indexes visible children, so the first visible position is subtracted; for
        // example, position 3 with the first visible at 0 is child 3.
        touch(grid, grid.getChildAt(position - grid.getFirstVisiblePosition()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void back(MainActivity main) {
        // The down and up halves are both sent, as a device would send them, and the looper is
        // idled so a toast or a started activity is posted before the assertions.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

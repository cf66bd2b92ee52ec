/*
 * Drives the list screens opened from the home grid and checks their rows, counts, searches, tab
 * switches and detail screens. open launches the main screen, taps a tile through tapTile and
 * waits for the first rows. search types a keyword and sends it by the keyboard's search action or
 * by the search button. detail takes the next started screen and checks the text of one view. rows
 * and count read the RecyclerView's laid-out children and its adapter. Some tests point the static
 * DataUrl.data at another address so the screens' requests fail or get an empty answer.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

public class ListsTest extends AppTest {

    /** A port nothing listens on: the server can't be reached. */
    private static final String CLOSED = "http://127.0.0.1:1";

    /**
     * The tile is a position in the home grid; the tests use 0 for rewards, 1 for deadbeats, 2 for
     * cases, 4 for auctions and 5 for enforcement measures. The || in the wait short-circuits for
     * Activity_Shesuzichan, so list(screen) is never read on the auction screen.
     */
    private static <T extends Activity> T open(int tile, Class<T> type) {
        MainActivity main = launch();
        settle();
        T screen = tapTile(main, tile, type);
        waitUntil("the first rows", () -> type == Activity_Shesuzichan.class || list(screen).getAdapter().getItemCount() > 0);
        return screen;
    }

    private static <T extends Activity> T tapTile(MainActivity main, int tile, Class<T> type) {
        GridView grid = main.findViewById(R.id.define_gridview);
        grid.performItemClick(grid.getChildAt(tile), tile, grid.getItemIdAtPosition(tile));
        T screen = next(type);
        // Clears the recorded started activities, so later reads of the next started activity see
        // only what the opened screen starts and not the tile's own intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return screen;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /** The rows' texts, one row a line. */
    private static String rows(Activity a) {
        RecyclerView list = list(a);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(texts(list.getChildAt(i))).append('\n');
        }
        // Fails unless every adapter item is laid out as a child. Without this check, rows off the
        // screen would be missing from the text and a contains check could pass on part of the
        // list.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        return out.toString();
    }

    private static int count(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /**
     * key true sends IME_ACTION_SEARCH from the text field, and false clicks the search button, so
     * the tests cover both ways a search starts.
     */
    private static void search(Activity a, String keyword, boolean key) {
        EditText edit = a.findViewById(R.id.edit_query);
        edit.setText(keyword);
        if (key) {
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            a.findViewById(R.id.search).performClick();
        }
        settle();
    }

    /**
     * shows must appear in the text of view viewId on the next started screen of class type. The
     * assertion message is the whole text, so a failure prints what was actually shown.
     */
    private static <T extends Activity> T detail(Class<T> type, int viewId, String shows) {
        T screen = next(type);
        settle();
        String shown = texts(screen.findViewById(viewId));
        assertTrue(shown, shown.contains(shows));
        return screen;
    }

    @Test
    public void rewardListsPeopleAndPropertyAndOpensAProperty() {
        Activity_Xuanshangzhixing s = open(0, Activity_Xuanshangzhixing.class);
        // The first page of people holds 20 rows.
        assertEquals(20, count(s));
        assertTrue(rows(s), rows(s).contains("王某某") && rows(s).contains("李某") && rows(s).contains("张某某"));

        // beizhixingcai switches the list to property, which has 2 rows, and beizhixingren
        // switches back to the 20 people.
        s.findViewById(R.id.beizhixingcai).performClick();
        settle();
        assertEquals(2, count(s));
        assertTrue(rows(s), rows(s).contains("奥迪A6轿车") && rows(s).contains("挖掘机"));

        search(s, "挖掘机", false);
        assertEquals(1, count(s));
        assertTrue(rows(s), rows(s).contains("(2024)沪0115执89号"));
        tapRow(list(s), 0, R.id.re1);
        Activity_Beizhixingwuxq thing = detail(Activity_Beizhixingwuxq.class, android.R.id.content, "某建设有限公司");
        // The detail must show the tapped property's owner and nothing from the other row, the
        // Audi.
        assertFalse(texts(thing.findViewById(android.R.id.content)).contains("奥迪"));

        s.findViewById(R.id.beizhixingren).performClick();
        settle();
        assertEquals(20, count(s));
        assertTrue(rows(s), rows(s).contains("王某某"));
    }

    @Test
    public void deadbeatsListAndSearch() {
        Activity_Laolai s = open(1, Activity_Laolai.class);
        assertEquals(4, count(s));
        assertTrue(rows(s), rows(s).contains("赵某某") && rows(s).contains("周某"));

        search(s, "钱某", false);
        assertEquals(1, count(s));
        assertTrue(rows(s), rows(s).contains("110102198203036677") && rows(s).contains("违反财产报告制度"));
    }

    @Test
    public void casesListSearchAndDetail() {
        Activity_Zhixinganjiancha s = open(2, Activity_Zhixinganjiancha.class);
        assertEquals(3, count(s));
        assertTrue(rows(s), rows(s).contains("(2022)京0101执321号|已结案"));

        search(s, "李某", false);
        assertEquals("(2023)京0108执567号|执行中\n", rows(s));
        tapRow(list(s), 0, 0);
        Activity_Anjianxq c = detail(Activity_Anjianxq.class, R.id.anjianname, "李某买卖合同纠纷执行案");
        assertEquals("陈法官", texts(c.findViewById(R.id.chengban)));
        assertEquals("京0108执字第567号", texts(c.findViewById(R.id.wenhao)));
    }

    @Test
    public void detentionsAndFinesListSearchAndDetails() {
        Activity_Qiangzhicuoshi s = open(5, Activity_Qiangzhicuoshi.class);
        assertEquals(2, count(s));
        // The empty-list label ss stays hidden while rows exist.
        assertEquals(View.GONE, s.findViewById(R.id.ss).getVisibility());

        search(s, "王某某", false);
        assertEquals(1, count(s));
        assertTrue(rows(s), rows(s).contains("(2024)京0105司惩8号"));
        tapRow(list(s), 0, 0);
        Activity_Juliuxq d = detail(Activity_Juliuxq.class, R.id.bianhao, "拘留决定书第2024008号");
        assertEquals("110105198001011234", texts(d.findViewById(R.id.shenfenzhenghao)));

        s.findViewById(R.id.fakuan).performClick();
        settle();
        assertEquals(2, count(s));
        // On the fines tab, the header view bianhao reads "执行案号".
        assertEquals("执行案号", texts(s.findViewById(R.id.bianhao)));
        search(s, "拒不申报", false);
        assertEquals(1, count(s));
        assertTrue(rows(s), rows(s).contains("(2024)沪0115司惩3号"));
        tapRow(list(s), 0, 0);
        Activity_Fakuanxq f = detail(Activity_Fakuanxq.class, R.id.fayuan, "上海市浦东新区人民法院");
        assertEquals("5000", texts(f.findViewById(R.id.fakuanjine)));
    }

    @Test
    public void detailsAnsweredWithAnEmptyListStayBlank() throws Exception {
        NanoHTTPD empty = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession s) {
                // A success code with an empty list, which is the case every detail screen must
                // handle.
                Response r = newFixedLengthResponse(Response.Status.OK, "application/json", "{\"code\":1,\"msg\":\"\",\"data\":{\"list\":[]}}");
                // The posted fields are not read, so the connection cannot serve another request.
                r.closeConnection(true);
                return r;
            }
        };
        empty.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            DataUrl.data = "http://127.0.0.1:" + empty.getListeningPort();
            // Sets the static id fields of the detail screens before each screen is built.
            Activity_Fakuanxq.fakuanid = Activity_Juliuxq.juliuid = Activity_Jubaoxq.jubaocids = Activity_Jubaoxq.jubaoxqtype = 1;
            Activity_Beizhixingwuxq.wuxqid = Activiyu_Beizhixingrenxq.xqid = 1;
            List<Class<? extends Activity>> screens = Arrays.asList(Activity_Fakuanxq.class, Activity_Juliuxq.class,
                    Activity_Jubaoxq.class, Activity_Beizhixingwuxq.class, Activiyu_Beizhixingrenxq.class);
            // fields[i] is the view checked on screens.get(i), so this array must stay in step
            // with screens.
            int[] fields = {R.id.fayuan, R.id.bianhao, R.id.bianhao, R.id.fayuan, R.id.fayuan};
            for (int i = 0; i < fields.length; i++) {
                Activity screen = Robolectric.buildActivity(screens.get(i)).setup().get();
                settle();
                // An empty list must leave the field blank. The check after the loop also requires
                // that none of the screens showed a toast.
                assertEquals("", texts(screen.findViewById(fields[i])));
            }
            assertNull(ShadowToast.getLatestToast());
        } finally {
            // Stops the server in finally, so it is closed even when an assertion fails.
            empty.stop();
        }
    }

    @Test
    public void auctionLinksOpenTheirPages() {
        Activity_Shesuzichan s = open(4, Activity_Shesuzichan.class);
        s.findViewById(R.id.jingdong).performClick();
        Intent jd = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jd.getAction());
        assertTrue(jd.getDataString(), jd.getDataString().startsWith("https://mauction.jd.com/courtProductList.html"));

        s.findViewById(R.id.taobao).performClick();
        // With no Taobao package installed, the click starts nothing and only shows a toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("您还未装淘宝客户端！", ShadowToast.getTextOfLatestToast());

        // Registers a package named com.taobao.taobao with the shadow package manager, so the next
        // click starts a taobao: VIEW intent aimed at h5.m.taobao.com.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(s.getPackageManager()).installPackage(taobao);
        s.findViewById(R.id.taobao).performClick();
        Intent tb = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tb.getAction());
        assertEquals("taobao", tb.getData().getScheme());
        assertEquals("h5.m.taobao.com", tb.getData().getHost());
    }

    @Test
    public void searchWithNoMatchShowsNoRows() {
        Activity_Qiangzhicuoshi q = open(5, Activity_Qiangzhicuoshi.class);
        search(q, "无此人", true);
        assertEquals(0, count(q));
        // With no match the list has 0 rows and ss shows "暂无数据". The next search with a match
        // hides ss again.
        assertEquals("暂无数据", texts(q.findViewById(R.id.ss)));
        search(q, "李某", true);
        assertEquals(1, count(q));
        assertEquals(View.GONE, q.findViewById(R.id.ss).getVisibility());

        Activity_Laolai l = open(1, Activity_Laolai.class);
        search(l, "无此人", true);
        // An empty string here also means rows' own check found an adapter count of 0.
        assertEquals("", rows(l));
        Activity_Zhixinganjiancha z = open(2, Activity_Zhixinganjiancha.class);
        search(z, "无此人", true);
        assertEquals("", rows(z));
    }

    @Test
    public void searchReplacesRowsAndTheirIds() {
        Activity_Xuanshangzhixing s = open(0, Activity_Xuanshangzhixing.class);
        // The second search must replace the first one's rows. Tapping row 0 then opens 李某, so the
        // ids behind the rows were replaced as well.
        search(s, "王某某", true);
        search(s, "李某", true);
        assertEquals(1, count(s));
        assertTrue(rows(s), rows(s).contains("(2023)京0108执567号"));
        tapRow(list(s), 0, R.id.re1);
        detail(Activiyu_Beizhixingrenxq.class, R.id.beizhixingname, "李某");

        Activity_Laolai l = open(1, Activity_Laolai.class);
        search(l, "钱某", true);
        search(l, "孙某某", true);
        assertEquals(1, count(l));
        assertTrue(rows(l), rows(l).contains("限制高消费"));
    }

    @Test
    public void rewardListPagesAfterATabSwitchAnUnsentKeywordAndAFailedPage() {
        Activity_Xuanshangzhixing s = open(0, Activity_Xuanshangzhixing.class);
        // Reaching the bottom loads page 2, which takes the list from 20 to 23 rows. After the
        // tabs are switched away and back, the list is again 20 rows and paging still works.
        bottom(s.findViewById(R.id.laolaiscro), 1);
        assertEquals(23, count(s));
        s.findViewById(R.id.beizhixingcai).performClick();
        s.findViewById(R.id.beizhixingren).performClick();
        settle();
        assertEquals(20, count(s));
        ((EditText) s.findViewById(R.id.edit_query)).setText("李某");
        bottom(s.findViewById(R.id.laolaiscro), 1);
        assertEquals(23, count(s));

        search(s, "", true);
        String url = DataUrl.data;
        // Keeps the working URL so it can be restored after the page fails.
        DataUrl.data = CLOSED;
        bottom(s.findViewById(R.id.laolaiscro), 2);
        waitUntil("the failed page", () -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // Restored before the next bottom, so the failed page is asked for again and the list
        // reaches 23.
        DataUrl.data = url;
        bottom(s.findViewById(R.id.laolaiscro), 1);
        assertEquals(23, count(s));
    }

    @Test
    public void aSearchBeforeTheLastAnswersShowsOnlyItsRows() {
        Activity_Zhixinganjiancha z = open(2, Activity_Zhixinganjiancha.class);
        // A bare search click is sent without settling, and the keyword search follows at once.
        // Only the keyword's single row may remain.
        z.findViewById(R.id.search).performClick();
        search(z, "李某", true);
        assertEquals("(2023)京0108执567号|执行中\n", rows(z));
    }

    @Test
    public void deadbeatsThatFailToLoadSaySoAndCloseTheSpinner() {
        MainActivity main = launch();
        settle();
        // Changed after the main screen has loaded, so only the deadbeat screen's load meets the
        // closed port.
        DataUrl.data = CLOSED;
        Activity_Laolai l = tapTile(main, 1, Activity_Laolai.class);
        waitUntil("the failed load", () -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress HUD must be closed.
        assertFalse(l.progressHUD.isShowing());
    }
}

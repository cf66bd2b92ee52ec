package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevik.xuanshangzhixing.xuanshangzhixing.base.DataUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * What the tests share: the server's stand-in in-process with DataUrl.data pointed at it, the
 * device's part of the start (the app's signing certificate), waiting for the server's answers on
 * the main looper, and touches as a finger makes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
        DataUrl.data = server.url();
        installCertificate();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Android gives every installed app its signing certificate; Robolectric gives none. */
    static void installCertificate() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        info.signatures = new Signature[]{new Signature(new byte[]{0x30, 0x01, 0x0a, (byte) 0xff})};
        shadowOf(pm).installPackage(info);
    }

    /** Starts MainActivity as the launcher does. */
    protected static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, as the server's answers arrive. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the requests now under way answer (the server answers at once). */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap: down and up at the view's centre, dispatched from the given parent. */
    protected static void touch(ViewGroup parent, View view) {
        int[] p = new int[2], v = new int[2];
        parent.getLocationInWindow(p);
        view.getLocationInWindow(v);
        float x = v[0] - p[0] + view.getWidth() / 2f, y = v[1] - p[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        parent.dispatchTouchEvent(down);
        parent.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list's row at position (or the row's view with the given id, when not 0). */
    protected static void tapRow(RecyclerView list, int position, int viewId) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        touch(list, viewId == 0 ? row : row.findViewById(viewId));
    }

    /**
     * Swipes from the top to the end of the page, as often as asked within the second the app
     * waits before asking for more, then waits it out; gives where the page stopped.
     */
    protected static int bottom(NestedScrollView scroll, int swipes) {
        for (int i = 0; i < swipes; i++) {
            scroll.scrollTo(0, 0);
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
        return scroll.getScrollY();
    }

    /** The next activity the app started, which must be of the given class, brought up. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of every TextView below the view, in order, for asserting what a screen shows. */
    protected static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join("|", out);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

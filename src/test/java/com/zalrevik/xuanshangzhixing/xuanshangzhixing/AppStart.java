/*
 * Launches MainActivity against the in-process StubServer that AppTest starts and points
 * DataUrl.data at. It waits until the people list and the news flipper hold content, then prints
 * the statistics, news titles and visible people rows. Finally it draws the whole window into a
 * bitmap saved as target/home.png. It relies on AppTest's @Before having run first, so the server
 * URL and signing certificate are in place before launch.
 */
package com.zalrevik.xuanshangzhixing.xuanshangzhixing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README: mvn test -Dtest=AppStart), not a test: Robolectric does the host's part,
 * launching MainActivity against the server's stand-in, then prints the home screen and writes it to
 * target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        System.out.println("Server's stand-in at " + server.url());
        MainActivity main = launch();
        RecyclerView people = main.findViewById(R.id.recyclerView1);
        ViewGroup news = main.findViewById(R.id.notice_view);
        // Each part arrives by its own request, so both lists are checked; settle then lets any
        // still-pending answers, such as the statistics, land before printing.
        waitUntil("the home tab", () -> people.getAdapter().getItemCount() > 0 && news.getChildCount() > 0);
        settle();
        System.out.println("统计: " + texts(main.findViewById(R.id.xuanshang)) + " / "
                + texts(main.findViewById(R.id.zongjine)) + " / " + texts(main.findViewById(R.id.anjian)));
        for (int i = 0; i < news.getChildCount(); i++) {
            System.out.println("执行动态: " + ((TextView) news.getChildAt(i)).getText());
        }
        // getChildCount counts only rows laid out in the 760dp-high window, so this can print
        // fewer people than the adapter holds.
        for (int i = 0; i < people.getChildCount(); i++) {
            System.out.println("被执行人: " + texts(people.getChildAt(i)));
        }
        View window = main.getWindow().getDecorView();
        // The decor view's size follows the w360dp-h760dp qualifiers, and NATIVE graphics mode
        // makes draw produce real pixels in the ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and opening it fails if no target
        // directory exists there.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window drawn to target/home.png");
    }
}

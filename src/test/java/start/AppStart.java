/*
 * Runs the home screen once and reports on it. After the category tabs appear and a short pause
 * lets page data arrive, each tab's name and its tiles' names are printed. The whole window is
 * then drawn into a bitmap and saved as a PNG. The server is started here, not through
 * StandInTest, and stopped in finally so a failure still frees its port.
 */
package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.StandInServer;
import testsupport.Await;

/**
 * The start command (see README): runs the app from its launcher activity under Robolectric, its
 * host here, against the stand-in server, prints what the home screen shows and writes
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup tabs = activity.findViewById(R.id.category_tab);
            Await.until(() -> tabs.getChildCount() > 0);
            // Tabs appear before the pages' content; half a second of looper running lets those
            // answers arrive as well.
            Await.pause(500);
            FragmentPagerAdapter pages = (FragmentPagerAdapter) activity.viewPager.getAdapter();
            for (int i = 0; i < tabs.getChildCount(); i++) {
                TextView name = tabs.getChildAt(i).findViewById(R.id.tv_tab_name);
                StringBuilder line = new StringBuilder("tab ").append(i).append(": ").append(name.getText());
                Bundle state = new Bundle();
                // A page's tiles are read from the state it saves under "videoList"; a page that
                // saves none prints only its tab name.
                Fragment page = pages.getItem(i);
                page.onSaveInstanceState(state);
                ArrayList<VideoInfoResponse> tiles = state.getParcelableArrayList("videoList");
                if (tiles != null) {
                    line.append("\n  tiles:");
                    for (VideoInfoResponse tile : tiles) {
                        // A tile without a name prints as a bracketed label, and the first tab's
                        // label differs from the others'.
                        line.append(' ').append(tile.name == null ? "[" + (i == 0 ? "观看历史" : "更多") + "]" : tile.name);
                    }
                }
                System.out.println(line);
            }
            View screen = activity.getWindow().getDecorView();
            // ARGB_8888 with native graphics mode makes draw() put real pixels in the bitmap; a
            // window of zero size would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream fails if target/
            // does not exist there.
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath() + " (" + screen.getWidth() + "x" + screen.getHeight() + ")");
        } finally {
            server.stop();
        }
    }
}

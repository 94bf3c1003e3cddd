/*
 * Exercises the upgrade path end to end against the local server. The home screen's "My" page asks
 * /upgrade/, and its fourth menu item opens MyActivity when a newer version is offered. The result
 * MyActivity returns makes the home screen download the package and start its installer. Helpers
 * build the home screen, wait for the menu and tear the activity down the way a user leaving
 * would. The server's version number decides which branch runs. The last test calls DownloadUtils
 * directly with a listener that records each callback.
 */
package com.tv.uuvideo.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.download.DownloadUtils;
import com.download.callback.DownloadListener;
import com.tv.uuvideo.R;
import com.tv.uuvideo.util.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import testsupport.Await;
import testsupport.StandInTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class UpgradeTest extends StandInTest {

    /** The home screen turned to its last page, "My". */
    private ActivityController<MainActivity> turnToMyPage() {
        // Waits for the tabs before turning the pager, so page 5 is selected only once the pages
        // exist.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup tabs = controller.get().findViewById(R.id.category_tab);
        Await.until(() -> tabs.getChildCount() > 0);
        controller.get().viewPager.setCurrentItem(5);
        return controller;
    }

    /** The "My" page with the upgrade check answered. */
    private ActivityController<MainActivity> openMyPage() {
        ActivityController<MainActivity> controller = turnToMyPage();
        Await.until(() -> {
            RecyclerView menu = controller.get().findViewById(R.id.recycler_my);
            // menu can be null until the page's view exists; more than three children means the
            // item at index 3 is laid out and can be clicked.
            return menu != null && menu.getAdapter() != null && menu.getChildCount() > 3;
        });
        return controller;
    }

    /** The user leaves the home screen. */
    private static void leave(ActivityController<MainActivity> controller) {
        // finish() comes first so isFinishing() holds through pause, stop and destroy, as when the
        // user really leaves.
        controller.get().finish();
        controller.pause().stop().destroy();
    }

    @Test
    public void newerVersionIsShownDownloadedAndInstalled() throws Exception {
        ActivityController<MainActivity> controller = openMyPage();
        MainActivity home = controller.get();
        RecyclerView menu = home.findViewById(R.id.recycler_my);
        // Item 3 is expected to start MyActivity for a result, passing its own position.
        menu.getChildAt(3).performClick();
        Intent toUpgrade = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(3, toUpgrade.getIntExtra(IntentKeys.myPositionKey, -1));

        // MyActivity is built from the intent recorded on the home screen, so it gets exactly the
        // extras that were sent.
        MyActivity page = Robolectric.buildActivity(MyActivity.class, toUpgrade).setup().get();
        // Runs what setup posted, so the version texts are filled before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals("当前版本：1.0", ((TextView) page.findViewById(R.id.tv_upgrade_lv)).getText().toString());
        assertEquals("最新版本：2.0", ((TextView) page.findViewById(R.id.tv_upgrade_sv)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_upgrade_log)).getText().toString().contains("修复播放问题"));
        page.findViewById(R.id.btn_upgrade).performClick();
        // The upgrade button must end MyActivity with result code 10001, which the test then hands
        // back to the home screen unchanged.
        assertEquals(10001, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());

        // Delivering the result is what starts the download; the test leaves without waiting for
        // it.
        shadowOf(home).receiveResult(toUpgrade, 10001, null);
        // The expected place of the downloaded package, used to check both the installer's data
        // and the saved bytes.
        File apk = new File(home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "uuApk/UUVideo.apk");
        // the home screen is left while the package downloads: the install still starts
        leave(controller);
        Intent[] install = new Intent[1];
        // Started activities are read from the application, because the home activity is already
        // destroyed. Intents other than ACTION_VIEW are passed over while polling.
        Await.until(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                install[0] = started;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
        // The saved file must hold exactly the bytes the server sends for the package.
        assertArrayEquals(server.packageBytes(), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void withoutNewerVersionTheItemOnlyToasts() {
        // Offers version number 1 for this test only, so no newer version is offered and the item
        // must not open MyActivity.
        server.setVersionNumber(1);
        MainActivity home = openMyPage().get();
        RecyclerView menu = home.findViewById(R.id.recycler_my);
        menu.getChildAt(3).performClick();
        assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivityForResult gives null when nothing was started for a result.
        assertEquals(null, shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void leavingBeforeTheUpgradeAnswerIsQuiet() {
        leave(turnToMyPage());
        // Leaves before any answer, waits until the server has seen two /upgrade/ requests, then
        // keeps the looper running 200 ms so late answers reach the destroyed screen. The test
        // fails only if handling them throws.
        Await.until(() -> requests("/upgrade/").size() == 2);
        Await.pause(200);
    }

    /** Collects what a download reports. */
    static class Report implements DownloadListener {
        /**
         * -2 can never equal a file length, so a missing onFileSize call makes the size check
         * fail.
         */
        long size = -2;
        long progress;
        String path;
        /**
         * 0 means no error was reported; the failing download is awaited until this turns
         * non-zero.
         */
        int error;

        public void onFileSize(long fileSize) {
            size = fileSize;
        }

        public void onProgress(long downloadSize) {
            progress = downloadSize;
        }

        public void onFinish(String filePath) {
            path = filePath;
        }

        public void onError(int errorCode) {
            error = errorCode;
        }

        public void onCancel() {
        }
    }

    @Test
    public void downloadReportsSizeAndProgressOrTheError() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Report done = new Report();
        DownloadUtils.getInstance().download(RuntimeEnvironment.getApplication(), dir.getPath(), "p.apk",
                server.baseUrl() + "/files/uuvideo-2.0.apk", 1, done);
        // Waits for onFinish. By then the size and the last progress value must both equal the
        // package length, for example 1000 and 1000 for a 1000-byte package.
        Await.until(() -> done.path != null);
        int length = server.packageBytes().length;
        assertEquals(length, done.size);
        assertEquals(length, done.progress);

        Report failed = new Report();
        DownloadUtils.getInstance().download(RuntimeEnvironment.getApplication(), dir.getPath(), "q.apk",
                server.baseUrl() + "/files/missing.apk", 1, failed);
        // The server answers 404 for an unknown file. The listener is expected to get that status
        // as its error code and never a finish path.
        Await.until(() -> failed.error != 0);
        assertEquals(404, failed.error);
        assertEquals(null, failed.path);
    }
}

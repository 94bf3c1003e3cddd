package com.tv.uuvideo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tv.uuvideo.R;
import com.tv.uuvideo.ui.fragment.FeaturedFragment;
import com.tv.uuvideo.ui.fragment.MyFragment;
import com.tv.uuvideo.ui.fragment.RecommendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.StandInServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsFeaturedTheCategoriesAndMy() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewGroup tabs = activity.findViewById(R.id.category_tab);
        Await.until(() -> tabs.getChildCount() > 0);
        assertEquals(6, tabs.getChildCount());
        String[] names = {"精选", "电视剧", "电影", "综艺", "动漫", "我的"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.tv_tab_name)).getText().toString());
        }
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) activity.viewPager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof FeaturedFragment);
        assertTrue(adapter.getItem(1) instanceof RecommendFragment);
        assertTrue(adapter.getItem(5) instanceof MyFragment);
    }
}

/*
 * Builds the home screen of a TV app: a pager of category fragments filled from one home request,
 * a category tab strip, a clock and a network-status icon. onCreate finds the views, registers a
 * connectivity receiver, starts the home request and wires the page listener, then defers the
 * startup manager until the layout is attached. On success the response gains an extra local "My"
 * category, which both the tab strip and the pager receive, so tabs and pages keep the same
 * indexes. A load failure shows a retry dialog that reruns the same request. The clock ticks
 * through a handler while the activity is visible, and Back opens an exit confirmation.
 */
package com.tv.uuvideo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misarex.ResponseCallback;
import com.misarex.api.HomeApi;
import com.misarex.response.HomeResponse;
import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.adapter.MainPagerAdapter;
import com.tv.uuvideo.base.BaseActivity;
import com.tv.uuvideo.base.BaseFragment;
import com.tv.uuvideo.manager.startup.StartupManager;
import com.tv.uuvideo.ui.dialog.ConfirmDialog;
import com.tv.uuvideo.ui.dialog.DialogHelper;
import com.tv.uuvideo.ui.fragment.FeaturedFragment;
import com.tv.uuvideo.ui.fragment.MyFragment;
import com.tv.uuvideo.ui.fragment.RecommendFragment;
import com.tv.uuvideo.ui.widget.HomeCategoryTabView;
import com.tv.uuvideo.ui.widget.ViewPagerScrollerView;
import com.tv.uuvideo.util.AppInfoUtil;
import com.tv.uuvideo.util.LogUtil;
import com.tv.uuvideo.util.VideoFilter;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    /**
     * Public; besides paging it holds the tab-change flag and the current position that the page
     * listener reads and resets.
     */
    public ViewPagerScrollerView viewPager;
    private HomeCategoryTabView categoryTabView;
    private TextView timeView;
    private TimeHandler timeHandler;
    /**
     * Built in bindHomeData with one fragment per category, in the same order as the tabs, and
     * null until the home request succeeds.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * Created on the first Back press and re-shown on later presses instead of being rebuilt.
     */
    private ConfirmDialog exitDialog;
    private ImageView wifiIcon;
    /**
     * Registered in setupContent and unregistered in onDestroy.
     */
    private ConnectivityReceiver connectivityReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        setupContent();
        setupPageListener();
        if (wifiIcon != null) {
            // runs once the main layout has been attached
            wifiIcon.post(new Runnable() {
                @Override
                public void run() {
                    StartupManager.getInstance().start(MainActivity.this);
                }
            });
        }
    }

    private void initViews() {
        viewPager = (ViewPagerScrollerView) findViewById(R.id.viewpager); //一定要放在 setupContent()之前
        categoryTabView = (HomeCategoryTabView) findViewById(R.id.category_tab);
        timeView = (TextView) findViewById(R.id.tv_time);
        wifiIcon = (ImageView) findViewById(R.id.iv_wifi);
    }

    private void setupContent() {
        viewPager.setIsTouchScroller(false);
        connectivityReceiver = new ConnectivityReceiver();
        // Connectivity broadcasts refresh the network icon on every change, in addition to the
        // refresh in each onPostResume.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        loadHomeData();
        logScreenInfo();
    }

    public void logScreenInfo() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        LogUtil.logMessage("Screen Ratio: [" + displayMetrics.widthPixels + "x" + displayMetrics.heightPixels +
                "],density=" + displayMetrics.density + ",densityDpi=" + displayMetrics.densityDpi);
        LogUtil.logMessage("Screen mDisplayMetrics: " + displayMetrics);
    }

    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Index of the previously selected page; starts at 0, matching the pager's first page.
            int lastPosition;

            @Override
            public void onPageSelected(int position) {
                if (!viewPager.getPageChangedByTab()) { //switch tab,不触发onFragmentVisible方法
                    // Moving to a lower index (for example from page 3 to 2) tells that page it
                    // became visible again; moving to the same or a higher index (2 to 3) resets
                    // it instead.
                    if (lastPosition > position) {
                        fragments.get(position).onFragmentVisible();
                    } else {
                        fragments.get(position).reset();
                    }
                }
                // The tab flag is cleared after every selection, so the next change is treated as
                // a non-tab change unless the tab strip sets the flag again.
                viewPager.setPageChangedByTab(false);
                viewPager.setCurrentPosition(position);
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        updateNetworkIcon();
    }

    private void updateNetworkIcon() {
        // Defaults to the offline icon, which is kept with no network and also for any network
        // type other than 1 or 2.
        int networkIcon = R.drawable.ic_wifi_no;
        if (AppInfoUtil.isNetworkAvailable(this)) {
            LogUtil.logMessage("\u6709\u7f51\u7edc");
            int status = AppInfoUtil.getNetworkType(this);
            switch (status) {
                case 1:
                case 2:
                    networkIcon = R.drawable.ic_wifi_online;
                    break;
            }
            LogUtil.logMessage("\u5f53\u524d\u7f51\u7edcstatus\uff1a" + status);
        } else {
            LogUtil.logMessage("\u65e0\u7f51\u7edc");
        }
        wifiIcon.setBackgroundResource(networkIcon);
    }

    private void loadHomeData() {
        // showLoading is matched by hideLoading on both the success and the failure path of the
        // callback.
        showLoading();
        HomeApi.create().fetchHome(null, new ResponseCallback<HomeResponse>() {
            @Override
            public void onSuccess(String url, HomeResponse response) {
                // A null response, a null data list or an empty list all count as failure and show
                // the retry dialog.
                if (response == null || response.data == null || response.data.size() == 0) {
                    showLoadError();
                } else {
                    // Appends a local category with no carousel or genre data as the last entry;
                    // bindHomeData turns that last index into the personal page, so 4 server
                    // categories give 5 tabs and 5 pages.
                    HomeResponse.DataResponse dataResponse = new HomeResponse.DataResponse();
                    dataResponse.name = "\u6211\u7684";
                    dataResponse.en_name = "My";
                    response.data.add(dataResponse);
                    categoryTabView.setTabInfo(response);
                    bindHomeData(response);
                }
                hideLoading();
            }

            @Override
            public void onFailure(String url, String error) {
                hideLoading();
                showLoadError();
            }
        });
    }

    private void showLoadError() {
        // The retry button dismisses the dialog and calls loadHomeData again, which shows loading
        // again; there is no retry limit.
        showDialog("\u6570\u636e\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01", "\u91cd\u8bd5", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                loadHomeData();
            }
        });
    }

    private void bindHomeData(HomeResponse response) {
        viewPager.setHomeCategoryTabView(categoryTabView);
        int size = response.data.size();
        // Carousel entries without posters are dropped before any fragment sees them; null or
        // empty lists are left untouched.
        for (HomeResponse.DataResponse data : response.data) {
            ArrayList<VideoInfoResponse> carousel_episodes = data.carousel_episodes;
            if (carousel_episodes != null && carousel_episodes.size() != 0)
                data.carousel_episodes = VideoFilter.removeItemsWithoutPosters(carousel_episodes);
        }
        fragments = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            BaseFragment fragment;
            // Index 0 is the featured page and the last index the personal page; size is at least
            // 2 because the local entry is added after a non-empty check, so both branches are
            // reached. Example: size 5 gives featured at 0, recommend pages at 1 to 3 and personal
            // at 4.
            if (i == 0) {
                FeaturedFragment featuredFragment = new FeaturedFragment();
                featuredFragment.setVideos(response.data.get(i).carousel_episodes);
                fragment = featuredFragment;
            } else if (i == size - 1) {
                fragment = new MyFragment();
            } else {
                RecommendFragment recommendFragment = new RecommendFragment();
                // The genre is read from response.genre at the same index as the category, so that
                // list needs an entry for every recommend index.
                recommendFragment.setVideosAndGenre(response.data.get(i).carousel_episodes, response.genre.get(i));
                fragment = recommendFragment;
            }
            fragments.add(fragment);
        }
        // The adapter gets the same list that the page listener indexes into on each selection.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is created once and reused across resumes; each resume posts a tick at once,
        // so the clock is correct without waiting for the next interval.
        if (timeHandler == null)
            timeHandler = new TimeHandler(timeView);
        timeHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the pending tick stops the self-rescheduling loop while the activity is not
        // visible.
        if (timeHandler != null) timeHandler.removeMessages(0);
    }

    @Override
    protected void onDestroy() {
        // Releases the loading view and dialog, stops the clock loop and unregisters the receiver
        // before calling super.
        hideLoading();
        dismissDialog();
        if (timeHandler != null)
            timeHandler.removeMessages(0);
        if (connectivityReceiver != null)
            unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitDialog == null) {
                // The first listener closes the dialog and finishes the activity, the second only
                // cancels it; the trailing strings are the message and the two button labels.
                exitDialog = DialogHelper.showTwoButtonDialog(this, v -> {
                            exitDialog.cancel();
                            finish();
                        }, v -> exitDialog.cancel()
                        , "\u60a8\u786e\u5b9a\u8981\u9000\u51fa\u5417\uff1f", "\u9000\u51fa", "\u8fd4\u56de");
            } else {
                exitDialog.show();
            }
            // Focus moves to the dialog view with id no each time, whether the dialog was just
            // built or re-shown.
            View view = exitDialog.findViewById(R.id.no);
            view.requestFocus();
            // Back is always consumed here, so the activity never closes through the default Back
            // handling.
            isConsumed = true;
        } else {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }

    /**
     * Static and holding only the TextView, so it keeps no direct reference to the activity.
     */
    private static class TimeHandler extends Handler {
        private TextView timeText;

        TimeHandler(TextView timeText) {
            this.timeText = timeText;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String time = AppInfoUtil.formatCurrentTime("HH:mm");
            timeText.setText(time);
            // Reschedules itself every 20000 ms (20 s), so the HH:mm text lags real time by at
            // most 20 s; only removeMessages(0) ends the chain.
            sendEmptyMessageDelayed(0, 20000);
        }
    }

    /**
     * Non-static so it can call the activity's updateNetworkIcon; it ignores the intent contents
     * and re-reads the current network state.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetworkIcon();
        }
    }
}

/*
 * Shows the play history grouped by record time. initData loads every record from HistoryDao and
 * moves each into the first group whose boundary it meets: since midnight today, since the same
 * midnight a week earlier, or since that midnight a month earlier. Records older than all three
 * are deleted from the database by vimeo_id. The non-empty groups become VideoCategory entries for
 * HistoryAdapter, which also gets the HistoryManagerLayout and the RecyclerView. With no records,
 * no adapter, layout manager or divider is attached, and only the title is set.
 */
package com.tv.uuvideo.ui.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misarex.response.VideoInfoResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.adapter.HistoryAdapter;
import com.tv.uuvideo.base.BaseFragment;
import com.tv.uuvideo.database.VideoCategory;
import com.tv.uuvideo.history.HistoryDao;
import com.tv.uuvideo.ui.widget.DividerItemDecoration;
import com.tv.uuvideo.ui.widget.HistoryManagerLayout;
import com.tv.uuvideo.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class HistoryFragment extends BaseFragment {
    private TextView titleView;
    private RecyclerView historyList;

    /**
     * Shared with HistoryAdapter, which receives the same instance as the RecyclerView's layout
     * manager.
     */
    HistoryManagerLayout layoutManager;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_history_favorite, container, false);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        titleView = (TextView)view.findViewById(R.id.tv_title);
        historyList = (RecyclerView)view.findViewById(R.id.recycler);
    }

    @Override
    protected void initData() {
        titleView.setText("播放历史");
        HistoryDao dao = HistoryDao.getInstance();
        ArrayList<VideoInfoResponse> allRecords = dao.findAll(getActivity());
        LogUtil.logMessage("历史列表 :" + allRecords.size());
        if(allRecords.size() != 0){
            //按时间分组：今天、一周内、一个月内，更早的记录从数据库删除
            Calendar now = Calendar.getInstance();
            int curYear = now.get(Calendar.YEAR);
            int curMonth = now.get(Calendar.MONTH);
            int curDay = now.get(Calendar.DAY_OF_MONTH);

            // Midnight at the start of the current local day: at 15:20 the boundary is 00:00:00 of
            // that day, so a record from 09:00 today goes to the first group.
            Calendar todayCalendar = new GregorianCalendar(curYear,curMonth,curDay,0,0,0);
            long todayStartTime = todayCalendar.getTimeInMillis();
            LogUtil.logMessage("todayStartTime :" + todayStartTime);
            ArrayList<VideoInfoResponse> todayList = new ArrayList<>();
            // Walking backwards lets remove(i) shift only indices already visited, so no record is
            // skipped. Each group therefore holds its records in reverse of findAll's order.
            // Removing them keeps later groups from seeing them again.
            for (int i = allRecords.size() - 1; i >= 0; i--){
                VideoInfoResponse info = allRecords.get(i);
                if(info.recordTime >= todayStartTime){
                    todayList.add(info);
                    allRecords.remove(i);
                }
            }

            ArrayList<VideoInfoResponse> weekList = null;
            ArrayList<VideoInfoResponse> monthList = null;
            if(allRecords.size() > 0){
                // Moves the shared calendar to midnight seven days back; a record from three days
                // ago now qualifies.
                todayCalendar.add(Calendar.WEEK_OF_YEAR,-1);
                long preWeekTime = todayCalendar.getTimeInMillis();
                LogUtil.logMessage("preWeekTime :" + preWeekTime);
                weekList = new ArrayList<>();
                for (int i = allRecords.size() - 1; i >= 0; i--){
                    VideoInfoResponse info = allRecords.get(i);
                    if(info.recordTime >= preWeekTime){
                        weekList.add(info);
                        allRecords.remove(i);
                    }
                }

                if(allRecords.size() > 0){
                    // The week shift is undone first so the month is counted from today's
                    // midnight. Calendar clamps the day, so from 31 March one month back is the
                    // last day of February.
                    todayCalendar.add(Calendar.WEEK_OF_YEAR,1);
                    todayCalendar.add(Calendar.MONTH,-1);
                    long monthTime = todayCalendar.getTimeInMillis();
                    LogUtil.logMessage("monthTime :" + monthTime);
                    monthList = new ArrayList<>();
                    for (int i = allRecords.size() - 1; i >= 0; i--){
                        VideoInfoResponse info = allRecords.get(i);
                        if(info.recordTime >= monthTime){
                            monthList.add(info);
                            allRecords.remove(i);
                        }
                    }

                    // Whatever is left is older than the month boundary. Those records are deleted
                    // through one opened database, which is closed afterwards, and they are never
                    // shown.
                    if(allRecords.size() > 0){
                        SQLiteDatabase database = dao.openDatabase(getActivity());
                        for (int i = allRecords.size() - 1; i >= 0; i--){
                            VideoInfoResponse info = allRecords.get(i);
                            dao.removeExisting(database, info.vimeo_id);
                        }
                        dao.closeDatabase(database);
                    }
                }
            }

            // Groups are added in fixed order and empty ones are skipped, so no header appears
            // without rows; weekList and monthList stay null when earlier groups took every
            // record.
            ArrayList<VideoCategory> categories = new ArrayList<>();
            if(todayList.size() > 0){
                VideoCategory category = new VideoCategory();
                category.title = "今天";
                category.videos = todayList;
                categories.add(category);
            }

            if(weekList != null && weekList.size() > 0){
                VideoCategory category = new VideoCategory();
                category.title = "一周内";
                category.videos = weekList;
                categories.add(category);
            }

            if(monthList != null && monthList.size() > 0){
                VideoCategory category = new VideoCategory();
                category.title = "一个月内";
                category.videos = monthList;
                categories.add(category);
            }

            // Vertical dividers of size d_36 separate the rows.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL);
            itemDecoration.setDividerSize(getResources().getDimensionPixelSize(R.dimen.d_36));
            historyList.addItemDecoration(itemDecoration);

            layoutManager = new HistoryManagerLayout(getActivity());

            historyList.setLayoutManager(layoutManager);
            HistoryAdapter adapter = new HistoryAdapter(getActivity(), categories, layoutManager, historyList);
            historyList.setAdapter(adapter);

            historyList.setHasFixedSize(false);
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
    }
}

/*
 * Offers two fixed choices each for the box name and the screen ratio through two
 * SettingActionView rows. Each click reloads the stored settings and reads only the first entry.
 * It saves a new SettingEntry that pairs the chosen value with the other value from that entry, or
 * with the first option of the other list when nothing is stored. A click that matches the stored
 * value writes nothing.
 */
package com.tv.uuvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tv.uuvideo.R;
import com.tv.uuvideo.base.BaseFragment;
import com.tv.uuvideo.setting.SettingDao;
import com.tv.uuvideo.setting.SettingEntry;
import com.tv.uuvideo.ui.widget.SettingActionView;

import java.util.ArrayList;

public class SettingFragment extends BaseFragment {
    private SettingActionView tvNameView;
    private SettingActionView screenRatioView;

    /**
     * Click positions index these arrays directly, so each view must list exactly these options in
     * this order, as set in initData.
     */
    String[] tvNameOptions = new String[]{"客厅电视", "卧室电视"};
    String[] screenRatioOptions = new String[]{"原始比例", "自动全屏"};

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        tvNameView = (SettingActionView) view.findViewById(R.id.view_setting_tvname);
        screenRatioView = (SettingActionView) view.findViewById(R.id.view_setting_screen);
    }

    @Override
    protected void initData() {
        super.initData();

        tvNameView.setTitleAndOptions("默认名称",tvNameOptions);
        screenRatioView.setTitleAndOptions("画面比例",screenRatioOptions);
    }

    @Override
    protected void setListeners() {
        super.setListeners();

        tvNameView.setOnItemClickListener(new SettingActionView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ArrayList<SettingEntry> entries = SettingDao.getInstance().loadSettings(getActivity());
                if(entries != null && entries.size() > 0){
                    SettingEntry entryDb = entries.get(0);
                    // Saves only when the name changes, and copies the stored videoSize so that
                    // the ratio choice is kept.
                    if(!entryDb.boxName.equals(tvNameOptions[position])){
                        SettingEntry settingEntry = new SettingEntry();
                        settingEntry.videoSize = entryDb.videoSize;
                        settingEntry.boxName = tvNameOptions[position];
                        SettingDao.getInstance().saveSetting(getActivity(),settingEntry);
                    }
                }else{
                    // With no stored settings, the screen ratio defaults to the first ratio
                    // option.
                    SettingEntry settingEntry = new SettingEntry();
                    settingEntry.videoSize = screenRatioOptions[0];
                    settingEntry.boxName = tvNameOptions[position];
                    SettingDao.getInstance().saveSetting(getActivity(),settingEntry);
                }
            }
        });

        screenRatioView.setOnItemClickListener(new SettingActionView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ArrayList<SettingEntry> entries = SettingDao.getInstance().loadSettings(getActivity());
                if(entries != null && entries.size() > 0){
                    SettingEntry entryDb = entries.get(0);
                    // Mirrors the name handler: saves only a changed ratio and keeps the stored
                    // boxName.
                    if(!entryDb.videoSize.equals(screenRatioOptions[position])){
                        SettingEntry settingEntry = new SettingEntry();
                        settingEntry.boxName = entryDb.boxName;
                        settingEntry.videoSize = screenRatioOptions[position];
                        SettingDao.getInstance().saveSetting(getActivity(),settingEntry);
                    }
                }else{
                    // With no stored settings, the box name defaults to the first name option.
                    SettingEntry settingEntry = new SettingEntry();
                    settingEntry.boxName = tvNameOptions[0];
                    settingEntry.videoSize = screenRatioOptions[position];
                    SettingDao.getInstance().saveSetting(getActivity(),settingEntry);
                }
            }
        });
    }
}

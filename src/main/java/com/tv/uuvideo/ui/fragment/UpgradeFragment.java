/*
 * Shows the installed version beside the latest version and its change log, with a button that
 * leaves the screen to start the upgrade. setUpgradeResponse must be called before the base class
 * runs initData, because initData reads upgradeResponse.data without a null check.
 */
package com.tv.uuvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.misarex.response.UpgradeResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.base.BaseFragment;
import com.tv.uuvideo.util.AppInfoUtil;
import com.tv.uuvideo.util.ToastUtil;

public class UpgradeFragment extends BaseFragment {

    private TextView logText;
    private TextView versionText;
    private TextView latestVersionText;
    private Button upgradeButton;

    private UpgradeResponse upgradeResponse;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_upgrade, container, false);
    }

    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);
        logText = (TextView) contentView.findViewById(R.id.tv_upgrade_log);
        versionText = (TextView) contentView.findViewById(R.id.tv_upgrade_lv);
        latestVersionText = (TextView) contentView.findViewById(R.id.tv_upgrade_sv);
        upgradeButton = (Button) contentView.findViewById(R.id.btn_upgrade);
    }

    @Override
    protected void initData() {
        super.initData();
        versionText.setText("当前版本：" + AppInfoUtil.getVersionName(getActivity()));
        // The latest-version label shows the response's version_code field, not a version name.
        latestVersionText.setText("最新版本：" + upgradeResponse.data.version_code);
        logText.setText(upgradeResponse.data.log);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(getActivity(), "开始下载最新版本...");
                // The result code 10001 is set before finish so that the launching activity
                // receives it in its result callback and can start the download.
                getActivity().setResult(10001);
                getActivity().finish();
            }
        });
    }

    public void setUpgradeResponse(UpgradeResponse upgradeResponse) {
        this.upgradeResponse = upgradeResponse;
    }
}

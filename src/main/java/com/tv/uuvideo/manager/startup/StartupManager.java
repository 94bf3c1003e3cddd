/*
 * Asks the upgrade API for the latest version each time start is called. If the server's
 * version_number is strictly above the installed versionCode, its change log is shown in a message
 * dialog on the main thread. Failures and equal or lower versions show nothing; for example, 5
 * against 5 stays silent and 6 against 5 shows the log.
 */
package com.tv.uuvideo.manager.startup;

import android.app.Activity;

import com.misarex.ResponseCallback;
import com.misarex.api.UpgradeApi;
import com.misarex.response.UpgradeResponse;
import com.tv.uuvideo.ui.dialog.DialogHelper;
import com.tv.uuvideo.util.AppInfoUtil;

/**
 * Work done once the home screen is up: when the server offers a version above the installed
 * versionCode, its change log is shown.
 */
public class StartupManager {
    private static final StartupManager INSTANCE = new StartupManager();

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void start(final Activity activity) {
        // The anonymous callback keeps activity referenced until the response arrives.
        UpgradeApi.create().checkUpgrade(null, new ResponseCallback<UpgradeResponse>() {
            @Override
            public void onSuccess(String url, UpgradeResponse response) {
                // The isFinishing check stops a dialog from opening on an activity that closed
                // while the request was in flight.
                if (response != null && response.data != null && !activity.isFinishing()
                        && response.data.version_number > AppInfoUtil.getVersionCode(activity)) {
                    DialogHelper.showMessageDialog(activity, response.data.log);
                }
            }

            @Override
            public void onFailure(String url, String error) {
            }
        });
    }
}

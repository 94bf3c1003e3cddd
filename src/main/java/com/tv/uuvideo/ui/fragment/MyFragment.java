/*
 * Shows the personal menu as a 3-column grid whose adapter exists only after an upgrade check
 * answers. checkUpgrade compares the server's version_number with the installed version code, and
 * buildAdapter uses the result to decide whether menu position 3 opens MyActivity or only shows a
 * toast. Menu items start MyActivity for a result. A result code of 10001 downloads the file named
 * in upgradeInfo into the app's external downloads directory, and the package installer is
 * launched when the download finishes. upgradeInfo is shared by the check callback, the menu
 * clicks and the download.
 */
package com.tv.uuvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.download.DownloadUtils;
import com.download.callback.DownloadListener;
import com.misarex.ResponseCallback;
import com.misarex.api.UpgradeApi;
import com.misarex.response.UpgradeResponse;
import com.tv.uuvideo.R;
import com.tv.uuvideo.adapter.MyMenuAdapter;
import com.tv.uuvideo.base.BaseFragment;
import com.tv.uuvideo.ui.MyActivity;
import com.tv.uuvideo.ui.widget.DividerItemDecoration;
import com.tv.uuvideo.util.AppInfoUtil;
import com.tv.uuvideo.util.IntentKeys;
import com.tv.uuvideo.util.LogUtil;
import com.tv.uuvideo.util.ToastUtil;

import java.io.File;
import java.text.NumberFormat;

public class MyFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private MyMenuAdapter adapter;
    private ProgressBar progressBar;

    /**
     * Set only in checkUpgrade's success callback. It is passed to MyActivity for position 3, and
     * its data.file is the download source.
     */
    private UpgradeResponse upgradeInfo;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_my);
        progressBar = (ProgressBar) view.findViewById(R.id.recommend_progress);
    }

    @Override
    protected void initData() {
        super.initData();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 2);
        itemDecoration.setDividerSize(getResources().getDimensionPixelSize(R.dimen.d_60));
        recyclerView.addItemDecoration(itemDecoration);

        // adapter is assigned only on a successful check and kept across view recreation, so after
        // a failure the next initData checks again instead of reusing a menu.
        if (adapter == null) {
            checkUpgrade();
        } else {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
    }

    private void checkUpgrade() {
        showProgress();
        // The progress bar stays visible until one of the two callbacks hides it.
        UpgradeApi.create().checkUpgrade(null, new ResponseCallback<UpgradeResponse>() {
            @Override
            public void onSuccess(String url, UpgradeResponse response) {
                // A fragment that was left before the answer came has no activity; the next
                // initData checks again.
                if (!isAdded()) return;
                upgradeInfo = response;
                boolean upgradeEnabled = false;
                // A response without data still counts as answered, and the menu is built without
                // the upgrade option.
                if (response != null && response.data != null) {
                    int versionCode = AppInfoUtil.getVersionCode(getActivity());
                    int newVersionCode = response.data.version_number;
                    // For example, installed 12 and server 13 enables the upgrade; an equal or
                    // lower server number does not.
                    if (versionCode < newVersionCode) {
                        upgradeEnabled = true;
                    }
                    adapter = buildAdapter(upgradeEnabled);
                } else {
                    adapter = buildAdapter(false);
                }

                recyclerView.setAdapter(adapter);

                hideProgress();
            }

            @Override
            public void onFailure(String url, String error) {
                hideProgress();

                // This menu is set on the view but not stored in adapter, so a later initData
                // retries the check.
                recyclerView.setAdapter(buildAdapter(false));
            }
        });
    }

    private MyMenuAdapter buildAdapter(final boolean upgradable) {
        MyMenuAdapter adapter = new MyMenuAdapter(getActivity(), upgradable);
        adapter.setOnItemClickListener(new MyMenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a newer version, position 3 shows only a toast. Every other position
                // opens MyActivity at that position, and position 3 also carries upgradeInfo.
                if (position == 3 && !upgradable) {
                    ToastUtil.showToast(getActivity(), "已经是最新版本！");
                } else {
                    Intent intent = new Intent(getActivity(), MyActivity.class);
                    intent.putExtra(IntentKeys.myPositionKey, position);
                    if (position == 3){
                        intent.putExtra(IntentKeys.myUpgradeKey, upgradeInfo);
                    }
                    // onActivityResult checks only resultCode, not this request code 1000.
                    startActivityForResult(intent,1000);
                }
            }
        });

        return adapter;
    }

    private void showProgress() {
        if (progressBar != null) {
            // The visibility checks turn repeat calls into no-ops, and the null check covers a
            // layout without the progress bar.
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logMessage("onActivityResult........");
        // Only result code 10001 from MyActivity starts the download; any other result is ignored.
        if(resultCode == 10001){
            String upgradeDir =  getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/uuApk" + File.separator;
            File dir = new File(upgradeDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String apkName = "UUVideo.apk";
            // A file left from an earlier download under the same name is deleted, so the download
            // writes a fresh file there.
            File oldApk = new File(upgradeDir, apkName);
            if (oldApk.exists()) {
                oldApk.delete();
            }
            // The application context outlives this fragment, so the install still starts when
            // the download ends after the fragment was left.
            final Context appContext = getActivity().getApplicationContext();
            DownloadUtils.getInstance().download(appContext,
                    upgradeDir,
                    apkName,
                    upgradeInfo.data.file,
                    1,
                    new DownloadListener(){
                        // Stored by onFileSize and used as the divisor in onProgress, so a
                        // non-zero size must be reported before progress is.
                        private long fileSize;
                        NumberFormat format;

                        @Override
                        public void onError(int errorCode) {
                            LogUtil.logWithTag("apk","onDownloadFileError............. " + errorCode);
                        }

                        @Override
                        public void onFileSize(long fileSize) {
                            LogUtil.logWithTag("apk","fileSize............. " + fileSize);
                            this.fileSize = fileSize;
                        }

                        @Override
                        public void onProgress(long downloadSize) {
                            // With fileSize 6,291,456 and downloadSize 3,145,728, kbs is 3072,
                            // which is above 1024, so the text is "3MB" at 50%. With 512,000
                            // bytes, kbs is 500 and the text is "500KB". The result is only
                            // logged.
                            float kbs = downloadSize / 1024f;
                            int percentage = (int)(100 * downloadSize / fileSize);
                            String downloadKbs;

                            if(kbs > 1024){
                                float mbs = downloadSize / 1048576f;
                                // Created once and reused across progress callbacks to cap the
                                // megabyte value at two decimals.
                                if(format == null){
                                    format = NumberFormat.getNumberInstance();
                                }
                                format.setMaximumFractionDigits(2);
                                downloadKbs = format.format(mbs)+"MB，  ";
                            }else{
                                int kbsValue = (int) kbs;
                                downloadKbs = kbsValue+"KB，  ";
                            }

                            LogUtil.logWithTag("apk","progress............. " + (downloadKbs + percentage + "%"));
                        }

                        @Override
                        public void onFinish(String filePath) {
                            LogUtil.logWithTag("apk","DownloadUtils -> onFinish......");
                            installApk(appContext,filePath);
                        }

                        @Override
                        public void onCancel() {
                            LogUtil.logWithTag("apk","onCancel............. ");
                        }
                    });
        }
    }

    /**
     * Opens the downloaded package with ACTION_VIEW and the package-archive MIME type on a file
     * URI. FLAG_ACTIVITY_NEW_TASK is required because the context is the application context, not
     * an activity. A missing file is only logged.
     */
    private void installApk(final Context context, String upgradePath) {

        File file = new File(upgradePath);
        //判断文件是否存在
        if (file.exists()) {
            Log.e("TAG", "installApk……" + upgradePath);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            Log.e("TAG", "uninstallApk……");
        }
    }

}

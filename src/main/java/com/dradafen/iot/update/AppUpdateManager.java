/*
 * Coordinates in-app upgrades by pairing the app server's version lookup with the Bugly Beta
 * upgrade strategy. init sets Beta's texts, dialog layout and listeners, then starts Bugly; its
 * upgrade listener stores any UpgradeInfo Bugly delivers in the shared mAppUpdateInfo holder.
 * checkUpdate fetches the server version, then polls on a worker thread for Bugly's info, and
 * reports that info only when both version names match. showUpdateDialog shows the prompt, whose
 * upgrade button either installs a finished download or starts one. While a download runs, this
 * object is the registered DownloadListener and republishes progress, success and failure as
 * EventAppDownload events; the isDownloading flag ties these paths together so only one download
 * starts at a time.
 */
package com.dradafen.iot.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.Platform;
import com.lorretra.applib.utils.VersionUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.event.EventAppDownload;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton that also serves as the Beta download listener; it is registered in
 * startDownloading and unregistered in onCompleted.
 */
public class AppUpdateManager implements DownloadListener {

    private static final String TAG = "AppUpdateManager";
    /**
     * Created lazily in getInstance; volatile makes the fully built instance visible to threads
     * that skip the lock.
     */
    private static volatile AppUpdateManager instance = null;
    /**
     * Shared by Bugly's upgrade callback, the polling thread in checkUpdate and UI code. It starts
     * non-null so the poll can read getUpdateInfo right away; volatile makes a replacement holder
     * visible across those threads.
     */
    private volatile AppUpdateInfo mAppUpdateInfo = new AppUpdateInfo();
    /**
     * Holds only the latest progress dialog; a new one is made only when this is null or no longer
     * showing, so repeated taps do not stack dialogs.
     */
    private AlertAppUpdateProgressDialog progressDialog;
    /**
     * Set true by startDownloading and back to false by onCompleted, onFailed or an install of an
     * already complete file; while true, showUpdateDialog shows progress instead of the prompt.
     */
    private volatile boolean isDownloading = false;

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        LogUtil.d(TAG, "setDownloading() called with: downloading = [" + downloading + "]");
        isDownloading = downloading;
    }

    /**
     * Double-checked locking: the outer null test avoids the lock on every call, and the inner
     * test stops two threads that both saw null from each creating an instance.
     */
    public static AppUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * All Beta settings below are assigned before Bugly.init is called at the end of this method.
     */
    public void init() {
        // Each Beta text is replaced with the app's localized string resource of the same name.
        Beta.strToastYourAreTheLatestVersion = App.getApp().getString(R.string.strToastYourAreTheLatestVersion);
        Beta.strToastCheckUpgradeError = App.getApp().getString(R.string.strToastCheckUpgradeError);
        Beta.strToastCheckingUpgrade = App.getApp().getString(R.string.strToastCheckingUpgrade);
        Beta.strNotificationDownloading = App.getApp().getString(R.string.strNotificationDownloading);
        Beta.strNotificationClickToView = App.getApp().getString(R.string.strNotificationClickToView);
        Beta.strNotificationClickToInstall = App.getApp().getString(R.string.strNotificationClickToInstall);
        Beta.strNotificationClickToRetry = App.getApp().getString(R.string.strNotificationClickToRetry);
        Beta.strNotificationClickToContinue = App.getApp().getString(R.string.strNotificationClickToContinue);
        Beta.strNotificationDownloadSucc = App.getApp().getString(R.string.strNotificationDownloadSucc);
        Beta.strNotificationDownloadError = App.getApp().getString(R.string.strNotificationDownloadError);
        Beta.strNotificationHaveNewVersion = App.getApp().getString(R.string.strNotificationHaveNewVersion);

        Beta.strNetworkTipsMessage = App.getApp().getString(R.string.strNetworkTipsMessage);
        Beta.strNetworkTipsTitle = App.getApp().getString(R.string.strNetworkTipsTitle);
        Beta.strNetworkTipsConfirmBtn = App.getApp().getString(R.string.strNetworkTipsConfirmBtn);
        Beta.strNetworkTipsCancelBtn = App.getApp().getString(R.string.strNetworkTipsCancelBtn);

        Beta.strUpgradeDialogVersionLabel = App.getApp().getString(R.string.strUpgradeDialogVersionLabel);
        Beta.strUpgradeDialogFileSizeLabel = App.getApp().getString(R.string.strUpgradeDialogFileSizeLabel);
        Beta.strUpgradeDialogUpdateTimeLabel = App.getApp().getString(R.string.strUpgradeDialogUpdateTimeLabel);
        Beta.strUpgradeDialogFeatureLabel = App.getApp().getString(R.string.strUpgradeDialogFeatureLabel);
        Beta.strUpgradeDialogUpgradeBtn = App.getApp().getString(R.string.strUpgradeDialogUpgradeBtn);
        Beta.strUpgradeDialogInstallBtn = App.getApp().getString(R.string.strUpgradeDialogInstallBtn);
        Beta.strUpgradeDialogRetryBtn = App.getApp().getString(R.string.strUpgradeDialogRetryBtn);
        Beta.strUpgradeDialogContinueBtn = App.getApp().getString(R.string.strUpgradeDialogContinueBtn);
        Beta.strUpgradeDialogCancelBtn = App.getApp().getString(R.string.strUpgradeDialogCancelBtn);

        //设置自定义更新对话框的资源id
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;

        //允许弹出通知
        Beta.enableNotification = true;

        Beta.showInterruptedStrategy = true;

        Beta.autoInit = true;

        // With automatic checking off, upgrade info arrives only after an explicit
        // Beta.checkUpgrade call, as made by both checkUpdate methods.
        Beta.autoCheckUpgrade = false;

        // A null UpgradeInfo leaves any stored info in place. The holder is recreated if
        // setAppUpdateInfo left it null, so the callback never writes through a null reference.
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int i, UpgradeInfo upgradeInfo, boolean b, boolean b1) {
                //保存 bugly 返回的更新信息
                if (upgradeInfo != null) {

                    if (mAppUpdateInfo == null) {
                        mAppUpdateInfo = new AppUpdateInfo();
                    }
                    mAppUpdateInfo.setUpdateInfo(upgradeInfo);
                }

                // The info is logged through getString, so a null value shows as an empty field
                // rather than failing.
                LogUtil.e(TAG, "onUpgrade() called with: i = [" + i + "], upgradeInfo = [" + getString(upgradeInfo) + "], b = [" + b + "], b1 = [" + b1 + "]");
            }
        };
        // Every state callback only logs; none of them changes isDownloading or the stored info.
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeFailed(boolean b) {
                LogUtil.i(TAG, "onUpgradeFailed() called with: b = [" + b + "]");
            }

            @Override
            public void onUpgradeSuccess(boolean b) {
                LogUtil.i(TAG, "onUpgradeSuccess() called with: b = [" + b + "]");
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                LogUtil.i(TAG, "onUpgradeNoVersion() called with: b = [" + b + "]");
            }

            @Override
            public void onUpgrading(boolean b) {
                LogUtil.i(TAG, "onUpgrading() called with: b = [" + b + "]");
            }

            @Override
            public void onDownloadCompleted(boolean b) {
                LogUtil.i(TAG, "onDownloadCompleted() called with: b = [" + b + "]");
            }
        };

        Bugly.init(App.getApp(), "YOUR_BUGLY_APP_ID", false);


    }

    /**
     * Builds a single log line of the form "id=[…] popTimes=[…] … updateType=[…] ", every field
     * wrapped in brackets and followed by a space; null input gives an empty string.
     */
    private String getString(UpgradeInfo upgradeInfo) {
        if (upgradeInfo == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("id=[");
        stringBuffer.append(upgradeInfo.id);
        stringBuffer.append("] ");
        stringBuffer.append("popTimes=[");
        stringBuffer.append(upgradeInfo.popTimes);
        stringBuffer.append("] ");

        stringBuffer.append("apkMd5=[");
        stringBuffer.append(upgradeInfo.apkMd5);
        stringBuffer.append("] ");

        stringBuffer.append("apkUrl=[");
        stringBuffer.append(upgradeInfo.apkUrl);
        stringBuffer.append("] ");

        stringBuffer.append("fileSize=[");
        stringBuffer.append(upgradeInfo.fileSize);
        stringBuffer.append("] ");

        stringBuffer.append("imageUrl=[");
        stringBuffer.append(upgradeInfo.imageUrl);
        stringBuffer.append("] ");

        stringBuffer.append("popInterval=[");
        stringBuffer.append(upgradeInfo.popInterval);
        stringBuffer.append("] ");

        stringBuffer.append("publishTime=[");
        stringBuffer.append(upgradeInfo.publishTime);
        stringBuffer.append("] ");

        stringBuffer.append("publishType=[");
        stringBuffer.append(upgradeInfo.publishType);
        stringBuffer.append("] ");

        stringBuffer.append("title=[");
        stringBuffer.append(upgradeInfo.title);
        stringBuffer.append("] ");

        stringBuffer.append("versionName=[");
        stringBuffer.append(upgradeInfo.versionName);
        stringBuffer.append("] ");

        stringBuffer.append("versionCode=[");
        stringBuffer.append(upgradeInfo.versionCode);
        stringBuffer.append("] ");

        stringBuffer.append("upgradeType=[");
        stringBuffer.append(upgradeInfo.upgradeType);
        stringBuffer.append("] ");

        stringBuffer.append("updateType=[");
        stringBuffer.append(upgradeInfo.updateType);
        stringBuffer.append("] ");


        return stringBuffer.toString();
    }


    /**
     * Results reach resultCallBack in two ways: directly with null when the server returns no
     * version, or through processUpdateInfo after the worker thread finishes. Errors from the
     * server lookup are only logged, and resultCallBack is not called then.
     */
    public void checkUpdate(final ResultCallBack<AppUpdateInfo> resultCallBack) {
        AppHelper.checkoutUpdateInfo(new ResultCallBack<AppVersionInfo>() {
            @Override
            public void onSuccess(AppVersionInfo appVersionInfo) {
                // A missing server version is reported at once on the calling thread, with no
                // Bugly check.
                if (appVersionInfo == null) {
                    resultCallBack.onSuccess(null);
                    return;
                }
                // A separate thread is needed because the wait below sleeps for up to six seconds.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            //bugly 不存在版本
                            if (mAppUpdateInfo.getUpdateInfo() == null) {
                                Beta.checkUpgrade(false, true);
                                // 最多等待 6 秒，等 bugly 回调更新信息
                                int i = 0;
                                // Loops until six sleeps have completed, ending early once the
                                // upgrade listener has stored info. An interrupted sleep skips the
                                // increment, so it does not count toward the six.
                                while (i < 6) {
                                    try {
                                        Thread.sleep(1000);
                                        i++;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    if (mAppUpdateInfo.getUpdateInfo() != null) {
                                        UpgradeInfo upgradeInfo = (UpgradeInfo) mAppUpdateInfo.getUpdateInfo();
                                        // The server's update text replaces Bugly's feature
                                        // description, so the dialog shows the server's wording.
                                        upgradeInfo.newFeature = appVersionInfo.getUpdateContent();
                                        break;
                                    }
                                }
                                LogUtil.d(TAG, "run() called appVersionInfo.getVersionNum()=[" + appVersionInfo.getVersionNum() + "]  bugly.versionName=["
                                        + (mAppUpdateInfo.getUpdateInfo() == null ? null : ((UpgradeInfo) mAppUpdateInfo.getUpdateInfo()).versionName) + "]");
                                // Versions must match ignoring case, e.g. server "1.4.2" and Bugly
                                // "1.4.2" pass with the server's force flag. A mismatch such as
                                // "1.4.2" against "1.4.1" clears the stored info and force flag.
                                if (mAppUpdateInfo.getUpdateInfo() != null && appVersionInfo.getVersionNum().equalsIgnoreCase(((UpgradeInfo) mAppUpdateInfo.getUpdateInfo()).versionName)) {
                                    processUpdateInfo(resultCallBack, (UpgradeInfo) mAppUpdateInfo.getUpdateInfo(), appVersionInfo.isForce());
                                } else {
                                    processUpdateInfo(resultCallBack, null, false);
                                }
                            } else {
                                LogUtil.d(TAG, "run() called appVersionInfo.getVersionNum()=[" + appVersionInfo.getVersionNum() + "]  bugly.versionName=["
                                        + ((UpgradeInfo) mAppUpdateInfo.getUpdateInfo()).versionName + "]");
                                ((UpgradeInfo) mAppUpdateInfo.getUpdateInfo()).newFeature = appVersionInfo.getUpdateContent();
                                if (appVersionInfo.getVersionNum().equalsIgnoreCase(((UpgradeInfo) mAppUpdateInfo.getUpdateInfo()).versionName)) {
                                    processUpdateInfo(resultCallBack, (UpgradeInfo) mAppUpdateInfo.getUpdateInfo(), appVersionInfo.isForce());
                                } else {
                                    processUpdateInfo(resultCallBack, null, false);
                                }
                            }

                        } catch (Exception e) {
                            // Any exception in the worker ends it with only a log line;
                            // resultCallBack is not called on this path.
                            LogUtil.w(TAG, "run: " + e.getMessage());
                        }
                    }
                }.start();

            }

            @Override
            public void onError(String code, String error) {
                // Server lookup failures stop here; no Bugly check or callback follows.
                LogUtil.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + error + "]");
            }
        });

    }

    /**
     * Overwrites the shared holder's info and force flag, then passes the same holder, not a copy,
     * to the callback via Platform.get().execute. A null upgradeInfo therefore also makes
     * showUpdateDialog return early later.
     */
    private void processUpdateInfo(final ResultCallBack<AppUpdateInfo> resultCallBack, UpgradeInfo upgradeInfo, boolean force) {
        LogUtil.d(TAG, "processUpdateInfo() called with: Beta.getUpgradeInfo() = [" + Beta.getUpgradeInfo() + "]");
        mAppUpdateInfo.setUpdateInfo(upgradeInfo);
        mAppUpdateInfo.setForceUpdate(force);
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                resultCallBack.onSuccess(mAppUpdateInfo);
            }
        });
    }


    public AppUpdateInfo getAppUpdateInfo() {
        return mAppUpdateInfo;
    }

    /**
     * Replaces the shared holder; the upgrade listener recreates it if null is set here.
     */
    public void setAppUpdateInfo(AppUpdateInfo mAppUpdateInfo) {
        this.mAppUpdateInfo = mAppUpdateInfo;
    }

    /**
     * Inner class, so instances are tied to an AppUpdateManager. updateInfo is typed Object but
     * every reader in this class casts it to UpgradeInfo.
     */
    public class AppUpdateInfo {
        private volatile Object updateInfo;
        private volatile boolean forceUpdate;

        public Object getUpdateInfo() {
            return updateInfo;
        }

        public void setUpdateInfo(Object updateInfo) {
            this.updateInfo = updateInfo;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }
    }


    /**
     * Triggers only the Bugly check; any result arrives through the upgrade listener set in init,
     * not through a callback here.
     */
    public void checkUpdate() {
        Beta.checkUpgrade(false, true);
    }

    /**
     * Returns silently when there is no stored info, the server version is not newer, or anything
     * throws, including a failed cast of the stored info.
     */
    public void showUpdateDialog(final Activity context, AppUpdateInfo updateInfo, String updateContent, final boolean forceUpdate) {
        try {
            UpgradeInfo upgradeInfo = (UpgradeInfo) updateInfo.getUpdateInfo();
            if (upgradeInfo == null) return;
            // An empty or null updateContent keeps the current feature text.
            if (!TextUtils.isEmpty(updateContent))
                upgradeInfo.newFeature = updateContent;

            String serverVersionName = upgradeInfo.versionName;
            String localVersionName = VersionUtil.getVersionName(App.getApp());
            int compareResult = VersionUtil.compareVersion(localVersionName, serverVersionName);
            // Only a negative comparison of local against server version counts as an update;
            // equal versions return without a dialog.
            boolean isNewVersion = compareResult < 0;
            if (!isNewVersion) {
                return;
            }
            // During a download the upgrade prompt is not shown again; the progress dialog is
            // shown or kept showing instead.
            if (isDownloading) {
                if ((progressDialog == null) || (!progressDialog.isShowing())) {
                    progressDialog = new AlertAppUpdateProgressDialog(context, forceUpdate);
                    progressDialog.show();
                }
                return;
            }
            // The first listener handles the upgrade button; the second, for the other button,
            // does nothing.
            AlertAppUpdateDialog alertAppUpdateDialog = new AlertAppUpdateDialog(context, upgradeInfo, forceUpdate, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LogUtil.d(TAG, "是否支持通知栏显示:" + ToastUtils.isNotificationEnabled(App.getApp()));
                    DownloadTask task = Beta.getStrategyTask();
                    // Without a Beta strategy task the tap has no effect.
                    if (task == null) return;
                    // Only a type-1 task whose save file already has bytes can be installed
                    // directly or resumed; otherwise a new download starts.
                    if (task.getDownloadType() == 1 && task.getSaveFile() != null && task.getSaveFile().length() != 0) {
                        LogUtil.d(TAG, "onClick() called with: task.getSaveFile().length() = [" + task.getSaveFile().length() + "] task.getTotalLength()=" + task.getTotalLength());
                        // The file counts as complete only when its length equals a non-zero
                        // total, e.g. 8,388,608 of 8,388,608 bytes installs, while 3,000,000 of
                        // 8,388,608 resumes downloading.
                        if (task.getSaveFile().length() == task.getTotalLength() && task.getTotalLength() != 0) {
                            // The flag is cleared because installing directly bypasses
                            // onCompleted, which would otherwise reset it.
                            AppUpdateManager.getInstance().setDownloading(false);
                            Beta.installApk(task.getSaveFile());
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            // The task's download type is changed to 5 before startDownloading
                            // runs for an incomplete file.
                            task.setDownloadType(5);
                            LogUtil.d(TAG, "onClick() called with: task.getSaveFile().length() != task.getTotalLength() || task.getTotalLength() == 0");
                            startDownloading();
                            if ((progressDialog == null) || (!progressDialog.isShowing())) {
                                progressDialog = new AlertAppUpdateProgressDialog(context, forceUpdate);
                                progressDialog.show();
                            }
                        }
                    } else {
                        startDownloading();
                        if ((progressDialog == null) || (!progressDialog.isShowing())) {
                            progressDialog = new AlertAppUpdateProgressDialog(context, forceUpdate);
                            progressDialog.show();
                        }
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            alertAppUpdateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so two simultaneous calls cannot both pass the isDownloading check and start
     * two downloads. Returns true only if this call started the download.
     */
    public synchronized boolean startDownloading() {
        if (!AppUpdateManager.getInstance().isDownloading()) {
            LogUtil.d(TAG, "onClick() called with: 当前没有在下载中，开始下载");
            Beta.startDownload();
            AppUpdateManager.getInstance().setDownloading(true);
            // The listener is registered only after the download starts and the flag is set, and
            // onCompleted unregisters it again.
            registerDownloadListener();
            return true;
        } else {
            LogUtil.d(TAG, "onClick() called with: 当前已下载中，不重复调用下载");
            return false;
        }
    }


    @Override
    public void onReceive(DownloadTask downloadTask) {
        LogUtil.d(TAG, "onReceive() called with: task = [" + downloadTask + "]");
        if (downloadTask != null) {
            // Percent is computed in double and truncated toward zero, e.g. 4,194,304 saved of
            // 8,388,608 gives 50 and 1,000 of 3,000 gives 33.
            int progress = (int) ((double) downloadTask.getSavedLength() * 100.0d / (double) downloadTask.getTotalLength());
            EventBus.getDefault().post(new EventAppDownload(EventAppDownload.EVENT_DOWNLOAD_PROGRESS).append(String.valueOf(progress)));

        }
    }

    /**
     * Posts success, clears isDownloading, installs the saved file and then removes this listener.
     */
    @Override
    public void onCompleted(DownloadTask downloadTask) {
        LogUtil.d(TAG, "onCompleted() called with: task = [" + downloadTask + "]");

        if (downloadTask != null) {
            //通知下载完成
            EventBus.getDefault().post(new EventAppDownload(EventAppDownload.EVENT_DOWNLOAD_SUCCESS));
        }
        //下载完成后状态重置
        AppUpdateManager.getInstance().setDownloading(false);
        Beta.installApk(downloadTask.getSaveFile());

        unregisterDownloadListener();
    }

    @Override
    public void onFailed(DownloadTask downloadTask, int code, String extMsg) {
        // The flag is reset before the failure event, so listeners reacting to the event can start
        // a new download right away; this listener stays registered.
        LogUtil.d(TAG, "onFailed() called with: task = [" + downloadTask + "], code = [" + code + "], extMsg = [" + extMsg + "]");
        //下载失败后状态重置
        AppUpdateManager.getInstance().setDownloading(false);
        if (downloadTask != null) {
            //通知下载失败
            EventBus.getDefault().post(new EventAppDownload(EventAppDownload.EVENT_DOWNLOAD_FAILED));
        }
    }

    public void registerDownloadListener() {
        // Registers this singleton, so progress and result callbacks reach onReceive, onCompleted
        // and onFailed.
        Beta.registerDownloadListener(this);
    }

    public void unregisterDownloadListener() {
        Beta.unregisterDownloadListener();
    }


    /**
     * 打开应用市场位置
     */
    public void goToMarket(Context mContext) {
        // Opens the store page for a fixed package id; if no installed app handles market links,
        // the exception is only printed and nothing opens.
        Uri uri = Uri.parse("market://details?id=" + "com.nvc.lighting");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

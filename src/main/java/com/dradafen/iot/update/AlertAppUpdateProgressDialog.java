/*
 * Shows download progress for an app update and reacts to download events posted on the default
 * EventBus. onCreate inflates and binds the layout, wires retry clicks, registers the dialog as a
 * subscriber, and adds a dismiss listener that unregisters it. Events arrive on the main thread
 * and are routed by their what-code: failure reveals the retry row and swaps in a failed drawable,
 * progress updates the text and bar, and success dismisses the dialog. Retrying asks
 * AppUpdateManager to download again and restores the in-progress look.
 */
package com.dradafen.iot.update;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.view.dialog.BaseDialog1;
import com.dradafen.iot.R;
import com.dradafen.iot.event.EventAppDownload;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc : 升级文件下载
 */
public class AlertAppUpdateProgressDialog extends BaseDialog1 {


    private static final String TAG = "AlertAppUpdateProgressD";
    @BindView(R.id.alert_title)
    TextView mAlertTitle;
    @BindView(R.id.pb_update_progress)
    ProgressBar mPbUpdateProgress;
    @BindView(R.id.alert_force_update)
    TextView mAlertForceUpdate;
    @BindView(R.id.alert_line_divider)
    TextView mAlertLineDivider;
    @BindView(R.id.alert_retry)
    TextView mAlertRetry;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.parent_view)
    RelativeLayout mParentView;
    private Context mContext;
    private boolean forceUpdate;

    public AlertAppUpdateProgressDialog(Context context, boolean forceUpdate) {
        super(context);
        this.mContext = context;
        this.forceUpdate = forceUpdate;
        LogUtil.d(TAG, "AlertAppUpdateProgressDialog() called with: context = [" + context + "], forceUpdate = [" + forceUpdate + "]");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_progress_dialog);
        ButterKnife.bind(this);

        // A forced download cannot be cancelled with back or an outside tap.
        setCancelable(!forceUpdate);

        mAlertRetry.setOnClickListener(v ->  {
            retryDownload();
        });
        // Outside force mode, a tap anywhere on the root layout also calls retryDownload.
        if (!forceUpdate) {
            mParentView.setOnClickListener(v -> {
                retryDownload();
            });
        }
        // Registration comes after binding because the event handlers below write to the bound
        // views.
        EventBus.getDefault().register(this);

        // This unregister pairs with the register call above, so a dismissed dialog stops
        // receiving download events.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().unregister(AlertAppUpdateProgressDialog.this);
            }
        });
    }

    /**
     * MAIN thread mode lets the handlers change views directly, whatever thread posted the event;
     * events with any other what-code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAppDownload event) {

        if (event.getWhat() == EventAppDownload.EVENT_DOWNLOAD_FAILED) {

            onDownloadFailed();
        } else if (event.getWhat() == EventAppDownload.EVENT_DOWNLOAD_PROGRESS) {

            String progress = event.getMsg();
            onDownloadProgress(progress);
        } else if (event.getWhat() == EventAppDownload.EVENT_DOWNLOAD_SUCCESS) {

            onDownloadSuccess();
        }
    }

    /**
     * 下载失败
     */
    private void onDownloadFailed() {
        // Shows the retry row that retryDownload hides.
        mLlBottom.setVisibility(View.VISIBLE);
        mAlertForceUpdate.setText(R.string.x0281);
        mAlertForceUpdate.setTextColor(Color.RED);

        mTvProgress.setVisibility(View.GONE);
        // Only the drawable changes here, so the bar keeps its last progress value but is marked
        // as failed.
        mPbUpdateProgress.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.update_app_progress_bar_failed));
    }

    /**
     * 下载进度
     */
    private void onDownloadProgress(String progress) {
        try {
            // progress must be a whole-number string: "42" shows as "42%" and sets the bar to 42,
            // while "42.5" or null makes parseInt throw after the text has already changed, and
            // the exception is caught.
            mTvProgress.setText(progress + "%");
            mPbUpdateProgress.setProgress(Integer.parseInt(progress));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 下载完成
     */
    private void onDownloadSuccess() {
        dismiss();
    }

    /**
     * 重试/继续
     */
    private void retryDownload() {
        // Restarts the download through the shared update manager, then undoes each change that
        // onDownloadFailed makes.
        AppUpdateManager.getInstance().startDownloading();

        mTvProgress.setVisibility(View.VISIBLE);
        mLlBottom.setVisibility(View.GONE);
        mAlertForceUpdate.setText(R.string.x0280);
        // Opaque dark gray in ARGB, replacing the red set on failure.
        mAlertForceUpdate.setTextColor(0xff333333);
        mPbUpdateProgress.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.update_app_progress_bar));
    }
}

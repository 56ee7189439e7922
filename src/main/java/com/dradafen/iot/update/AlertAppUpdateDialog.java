/*
 * Shows an update prompt built from an upgrade-info object. onCreate inflates the layout, binds
 * the text views, and fills in the current version, latest version, package size and new-feature
 * text. The forceUpdate flag, fixed at construction, decides whether the dialog can be cancelled,
 * whether the force-update notice shows, and what each button does after running the caller's
 * listener. In force mode the confirm button leaves the dialog open and the cancel button exits
 * the app; otherwise both buttons dismiss it.
 */
package com.dradafen.iot.update;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.utils.VersionUtil;
import com.lorretra.applib.view.dialog.BaseDialog1;
import com.dradafen.iot.App;
import com.dradafen.iot.AppLifecycleCallback;
import com.dradafen.iot.R;
import com.dradafen.iot.common.DataCleanManager;
import com.tencent.bugly.beta.UpgradeInfo;

/**
 * Desc : 软件更新弹窗
 */
public class AlertAppUpdateDialog extends BaseDialog1 {

    /**
     * Set by ButterKnife.bind in onCreate; these fields are null until then.
     */
    @BindView(R.id.alert_title)
    TextView mAlertTitle;
    @BindView(R.id.alert_update_info)
    TextView mAlertUpdateInfo;
    @BindView(R.id.alert_content)
    TextView mAlertContent;
    @BindView(R.id.alert_cancel)
    TextView mAlertCancel;
    @BindView(R.id.alert_ok)
    TextView mAlertOk;
    @BindView(R.id.alert_force_update)
    TextView mAlertForceUpdate;

    private Context mContext;

    /**
     * Runs before the dialog's own confirm handling; if it is null, confirm only dismisses, and
     * only when the update is not forced.
     */
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mCancelClickListener;
    private UpgradeInfo mUpgradeInfo;
    private boolean forceUpdate;

    /**
     * Only stores its arguments, so the values passed here take effect when onCreate first runs.
     */
    public AlertAppUpdateDialog(Context context, UpgradeInfo upgradeInfo, boolean forceUpdate, View.OnClickListener onClickListener, View.OnClickListener cancelClickListener) {
        super(context);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mCancelClickListener = cancelClickListener;
        this.mUpgradeInfo = upgradeInfo;
        this.forceUpdate = forceUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        // With null upgrade info, the info and content texts keep their layout defaults, but the
        // button wiring below still runs.
        if (mUpgradeInfo != null) {
            String str = "";
            str += App.getApp().getString(R.string.update_page_current_version);
            str += VersionUtil.getVersionName(App.getApp());
            str += "\n";
            str += App.getApp().getString(R.string.update_page_latest_version);
            str += mUpgradeInfo.versionName;
            str += "\n";
            str += App.getApp().getString(R.string.update_page_package_size);

            str += DataCleanManager.getFormatSize(mUpgradeInfo.fileSize);
            mAlertUpdateInfo.setText(str);
            mAlertContent.setText(mUpgradeInfo.newFeature);
        }

        // A forced update cannot be closed with back or an outside tap, so the user has to pick
        // one of the two buttons.
        setCancelable(!forceUpdate);
        mAlertForceUpdate.setVisibility(forceUpdate ? View.VISIBLE : View.GONE);
        mAlertCancel.setVisibility(View.VISIBLE);

        mAlertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An exception from the caller's listener is caught and printed, and dismiss is
                // then skipped, so the dialog stays open.
                try {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(view);
                    }
                    // In force mode the prompt stays up after confirm.
                    if (!forceUpdate) {
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mAlertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's cancel listener runs first, even in force mode where the app exits
                // right after.
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(view);
                }
                if (!forceUpdate) {
                    dismiss();
                } else {
                    // Declining a forced update ends the app through the lifecycle callback
                    // singleton.
                    AppLifecycleCallback.getInstance().exitApp();
                }
            }
        });
    }
}

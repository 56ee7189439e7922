/*
 * Shows the about page: the app name and version line, an update row driven by an asynchronous
 * update check, web pages for the privacy policy and user agreement, and hidden debug panels.
 * initView inflates and binds the views. initVariables then fills the version text and starts the
 * update check. The check stores its result in mAppUpdateInfo and applies it on the UI thread, and
 * a later tap on the update row reads that stored value. A click counter, mLogIndex, is read by
 * three tap targets, two of which increment it, and it unlocks dialogs that show server and build
 * details and switch transport and logging flags.
 */
package com.dradafen.iot.view.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.VersionUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.manager.model.HomeModel;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.List;
import java.util.Locale;

import org.litepal.LitePalApplication;

public class AboutActivity extends BaseActionActivity {


    /**
     * Created in initView; onDestroy removes anything still queued on it.
     */
    private Handler mHandler;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the @BindView fields resolve;
        // mSiUpdate is used a few lines below and relies on this order.
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        setTitleBar(getString(R.string.about_us_page_title));
        initBlackStatusBar();

        mHandler = new Handler();


        // Default hint shown until the update check answers; it stays if the check reports an
        // error.
        mSiUpdate.setItemHint(getString(R.string.global_tip_latest_version));
    }

    /**
     * Update row: its hint and small right tip show whether mAppUpdateInfo carries update info,
     * and tapping it goes to showUpdateDialog.
     */
    @BindView(R.id.si_update)
    SettingItem mSiUpdate;

    @BindView(R.id.si_private)
    SettingItem mSiPrivate;

    @BindView(R.id.si_user_protocol)
    SettingItem mSiUserProtocol;


    @BindView(R.id.item_icon)
    ImageView mItemIcon;

    @Override
    protected void initVariables() {

        // Lets the update hint wrap to at most three lines.
        mSiUpdate.getItemHintTextView().setMaxLines(3);

        String trStringWithParams = getResources().getString(R.string.about_us_page_info);
        String versionName = VersionUtil.getVersionName(App.getApp());
        // Fills the localized template with the app name and the version name read from the
        // package, passing Locale.ENGLISH as the formatting locale.
        String result = AppHelper.format(Locale.ENGLISH, trStringWithParams, getResources().getString(R.string.app_name), versionName);
        tvVersion.setText(result);
        mSiUpdate.setItemHintMargin(10);
        // The check is asynchronous. onSuccess stores the result before posting the view update,
        // so showUpdateDialog can read it later. runOnUiThread keeps the view changes on the main
        // thread whichever thread delivers the callback.
        AppUpdateManager.getInstance().checkUpdate(new ResultCallBack<AppUpdateManager.AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateManager.AppUpdateInfo appUpdateInfo) {

                AboutActivity.this.mAppUpdateInfo = appUpdateInfo;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVersionRedTips(mAppUpdateInfo);
                    }
                });

            }

            // Errors are ignored: the hint keeps the latest-version text and mAppUpdateInfo stays
            // null, so a tap on the update row shows the latest-version toast.
            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }

    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Null until the update check succeeds; read by updateVersionRedTips and showUpdateDialog.
     */
    private AppUpdateManager.AppUpdateInfo mAppUpdateInfo;


    /**
     * Tests the stored mAppUpdateInfo: an update counts only when both it and its getUpdateInfo()
     * are non-null. In that case the new-version hint and red tip are shown; otherwise the
     * latest-version hint is shown and the tip is hidden.
     */
    private void updateVersionRedTips(AppUpdateManager.AppUpdateInfo appUpdateInfo) {
        if (mAppUpdateInfo != null && mAppUpdateInfo.getUpdateInfo() != null) {
            mSiUpdate.setItemHint(getString(R.string.global_tip_has_new_version));
            mSiUpdate.setRightSmallTipVisible(true);
        } else {
            mSiUpdate.setItemHint(getString(R.string.global_tip_latest_version));
            mSiUpdate.setRightSmallTipVisible(false);
        }
    }

    @Override
    protected void initListener() {
        // Each tap increments mLogIndex and then checks it. Starting from 1, before tap n the
        // counter holds n, so the details dialog first appears on the 11th tap (11 > 10) and on
        // every tap after that. Taps on the build-info text advance the same counter.
        findViewById(R.id.tv_server_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLogIndex > 10) {
                    DisplayMetrics dm = getResources().getDisplayMetrics();

                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;
                    float densityX = dm.xdpi;
                    float densityY = dm.ydpi;
                    float densityDPI = dm.densityDpi;
                    float density = dm.density;
                    float fontScale = dm.scaledDensity;

                    // Builds the text for the dialog: current server and MQTT URLs, the resource
                    // URL, fixed build labels, the country code and the scaled font density.
                    String content = SYSdk.getResourceManager().getCurrentServerUrl() + "\n"
                            + SYSdk.getResourceManager().getCurrentMqttUrl()
                            + "\nResourceUrl:" + App.getApp().getUrlResource()
                            + "\nBrand:BR"
                            + "\nFLAVOR:brand_rc"
                            + "\nBuglyId:<BUGLY_APP_ID>"
                            + "\nVersionCode:321"
                            + "  VersionName:2.2.6.21"
                            + "\nApplicationId:com.example.lighting"
                            + "\nLV:2.2.6.21_211105_rc"
                            + "\nIs Differentiate brand:false"
                            + "\nBuild Time:2021-11-05 17:09:40"
                            + "\nCountry" + LanguageUtils.getCountryCode(App.getApp())
                            + "\nscaledDensity:" + fontScale;

                    AlertMsgDialog msgDialog = new AlertMsgDialog(AboutActivity.this, content, null);
                    msgDialog.show();
                }

                mLogIndex++;
            }
        });

        // Reads mLogIndex but never increments it, so this panel stays locked until taps on the
        // other two targets push the counter past 10.
        findViewById(R.id.tv_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLogIndex > 10) {
                    String[] logModuleNames = {"tcp enable",
                            "udp enable"};
                    // The initial checks mirror the current SDK TCP and UDP switches, in the same
                    // order as logModuleNames.
                    boolean[] initChoiceSets = {SYSdk.tcpEnable(),
                            SYSdk.udpEnable()};
                    AlertDialog.Builder multiChoiceDialog = new AlertDialog.Builder(AboutActivity.this);
                    multiChoiceDialog.setTitle("debug switch");
                    // Not cancelable, so only the "close" button dismisses it; each checkbox
                    // change is applied at once, with no confirm step.
                    multiChoiceDialog.setCancelable(false);

                    multiChoiceDialog.setMultiChoiceItems(logModuleNames, initChoiceSets,
                            new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which,
                                                    boolean isChecked) {
                                    switch (which) {
                                        case 0:
                                            SYSdk.setTcpEnable(isChecked);
                                            break;
                                        case 1:
                                            SYSdk.setUdpEnable(isChecked);
                                        default:
                                            break;
                                    }
                                }
                            });
                    multiChoiceDialog.setNegativeButton("close", null);
                    multiChoiceDialog.show();
                }

            }
        });
    }

    /**
     * Shared unlock counter; it starts at 1 and is never reset while the page lives.
     */
    private int mLogIndex = 1;

    /**
     * Opens the log panel only when mLogIndex is a multiple of 11, checked before the increment.
     * With taps here alone that is the 11th, 22nd and 33rd tap. After ten server-address taps the
     * counter is already 11, so one tap here opens it.
     */
    @OnClick(R.id.tv_build_info)
    public void onViewClicked() {

        try {
            if (mLogIndex % 11 == 0) {
                String[] logModuleNames = {"open log",
                        "open udp log",
                        "open tcp log",
                        "open mqtt log",
                        "telink log"
                };
                // The initial checks read the current static log flags, in the same order as
                // logModuleNames, so that index "which" below matches.
                boolean[] initChoiceSets = {LogUtil.LOGV,
                        com.dradafen.smart.common.LogUtil.LOG_UDP,
                        com.dradafen.smart.common.LogUtil.LOG_TCP,
                        com.dradafen.smart.common.LogUtil.LOG_MQTT,
                        TelinkLog.ENABLE
                };
                AlertDialog.Builder multiChoiceDialog = new AlertDialog.Builder(this);
                multiChoiceDialog.setTitle("debug switch");
                multiChoiceDialog.setCancelable(false);

                multiChoiceDialog.setMultiChoiceItems(logModuleNames, initChoiceSets,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                // Case 0 re-initializes the app log with the package string and
                                // switches SDK debug mode. The other cases assign static flags,
                                // which stay in effect process-wide for later log calls.
                                switch (which) {
                                    case 0:
                                        LogUtil.initLog("com.example.lighting", isChecked);
                                        SYSdk.setDebug(isChecked);
                                        break;
                                    case 1:
                                        com.dradafen.smart.common.LogUtil.LOG_UDP = isChecked;
                                        break;
                                    case 2:
                                        com.dradafen.smart.common.LogUtil.LOG_TCP = isChecked;
                                        break;
                                    case 3:
                                        com.dradafen.smart.common.LogUtil.LOG_MQTT = isChecked;
                                        break;
                                    case 4:
                                        TelinkLog.ENABLE = isChecked;
                                        break;
                                    default:
                                        break;

                                }
                            }
                        });
                multiChoiceDialog.setNegativeButton("close", null);
                multiChoiceDialog.show();
            }
            mLogIndex++;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The privacy and agreement rows open WebviewActivity with "title" and "url" extras; the
     * update row defers to showUpdateDialog.
     */
    @OnClick({R.id.si_private, R.id.si_update, R.id.si_user_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.si_private:
                Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                intent.putExtra("title", getString(R.string.text_private_title));
                // Which privacy page opens depends on AppHelper.isNvcLsApp().
                String url = AppHelper.isNvcLsApp() ? "https://agreement-iot.lighting.example/privacy.html" :
                        "https://file.lighting.example/app/privacy.html";
                intent.putExtra("url", url);
                LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
                startActivity(intent);

                break;

            case R.id.si_user_protocol:
                Intent protocolIntent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                String protocolTitle = getString(R.string.text_protocol_title);
                protocolIntent.putExtra("title", protocolTitle);
                String protocolUrl = "https://file.lighting.example/app/user_agreement.html";
                protocolIntent.putExtra("url", protocolUrl);
                LogUtil.d(TAG, "onViewClicked() called with: url = [" + protocolUrl + "]");
                startActivity(protocolIntent);

                break;
            case R.id.si_update:
                showUpdateDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null as the token removes every pending callback and message on mHandler.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Acts only when the stored check found update info. It then fetches version details to get
     * the update text and force flag, and hands them, together with mAppUpdateInfo, to
     * AppUpdateManager's dialog. A null version result shows nothing, and a request error goes to
     * the shared network error handler.
     */
    private void showUpdateDialog() {
        if (AboutActivity.this.mAppUpdateInfo != null && AboutActivity.this.mAppUpdateInfo.getUpdateInfo() != null) {
            AppHelper.checkoutUpdateInfo(new ResultCallBack<AppVersionInfo>() {
                @Override
                public void onSuccess(AppVersionInfo appVersionInfo) {
                    if (appVersionInfo != null) {
                        AppUpdateManager.getInstance().showUpdateDialog(
                                AboutActivity.this,
                                AboutActivity.this.mAppUpdateInfo,
                                appVersionInfo.getUpdateContent(),
                                appVersionInfo.isForce());
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    AppHelper.processNetworkError(errorCode, errorMsg);
                }
            });
        } else {
            ToastUtils.show(R.string.strToastYourAreTheLatestVersion);
        }
    }

    /**
     * Diagnostic tap: it requests the home list with argument 0 and logs the cached device count
     * next to the returned homes; errors are ignored.
     */
    @OnClick(R.id.tv_home)
    public void onClick() {

        SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack<List<HomeModel>>() {
            @Override
            public void onSuccess(List<HomeModel> data) {
                LogUtil.i(TAG, "deviceList:" + SYSdk.getCacheInstance().getDeviceList().size() + "homeModels:"+data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }
}

/*
 * Shows the user's profile page: name and avatar from the SDK cache, a device count that adds spec
 * devices to the cached list, and rows that open other screens. Hooks from the base fragment drive
 * it. initView inflates and binds, and initVariables registers for events and sets static hints.
 * The first visible pass loads the user, and each resume recounts devices and checks for app and
 * device updates. EventBus messages refresh the user, the EZOpenSDK login hint and the
 * settings-row badge, and clicks pass a fast-double-click guard before starting the target
 * activity.
 */
package com.dradafen.iot.view.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.event.EventEZLogin;
import com.dradafen.iot.event.EventWifiDeviceUpdate;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.DeviceUpdateManager;
import com.dradafen.iot.manager.mi.MiotManager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.message.UserMessageActivity;
import com.dradafen.iot.view.my.AboutActivity;
import com.dradafen.iot.view.my.AuthManagerActivity;
import com.dradafen.iot.view.my.HelpCenterActivity;
import com.dradafen.iot.view.my.MySettingActivity;
import com.dradafen.iot.view.my.SafeActivity;
import com.dradafen.iot.view.my.SharedDeviceListActivity;
import com.dradafen.iot.view.my.ThirdServiceActivity;
import com.dradafen.iot.view.my.UserAppSettingsActivity;
import com.dradafen.iot.view.my.UserInfoActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.UserModel;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZUserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseActionFragment {
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_device_count)
    TextView tvDeviceCount;
    @BindView(R.id.si_update)
    SettingItem siUpdate;
    @BindView(R.id.si_third_service)
    SettingItem mSiThirdService;
    /**
     * Holds the binding created in initView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.si_message)
    SettingItem siMessage;
    @BindView(R.id.si_auth_mi)
    SettingItem mSiAuthMi;
    @BindView(R.id.si_safe)
    SettingItem siSafe;
    @BindView(R.id.si_share)
    SettingItem siShare;
    @BindView(R.id.si_feedback)
    SettingItem siFeedback;
    @BindView(R.id.si_about)
    SettingItem siAbout;
    @BindView(R.id.si_ez)
    SettingItem mSiEz;
    @BindView(R.id.si_settings)
    SettingItem mSiSettings;
    /**
     * Passed unchanged to the message screen; nothing in this class assigns it, so it carries the
     * int default of 0.
     */
    private int messageIgnoreStatus;
    /**
     * Cached user last read by initUserName; null until that runs or when the cache has no user.
     */
    private UserModel curUser;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false because the view is returned to the caller rather than
        // added to the container here.
        root = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding follows inflation so every @BindView field is set before any later hook touches
        // it.
        unbinder = ButterKnife.bind(this, root);
        LogUtil.i(TAG,"当前线程名称="+Thread.currentThread().getName());
        return root;
    }

    @Override
    protected void initVariables() {
        // Registration lets the three @Subscribe handlers below receive events.
        registerEventBus();
        String value = "2.2.6.21_211105_rc";
        String version = value.replace("_rc", "");
        siUpdate.setItemHint(version);

        // When isNvcApp is true, the third-service row is hidden and the about row is restyled as
        // settings; onViewClicked routes that row to MySettingActivity to match.
        if (AppHelper.isNvcApp()) {
            mSiThirdService.setVisibility(View.GONE);
            siAbout.setImageres(R.mipmap.icon_settings);
            siAbout.setItemTitle(getString(R.string.common_title_setting));
        }

        // Picks one of two hint strings from the current EZOpenSDK login state; the EventEZLogin
        // handler and the logout in onViewClicked2 keep it current afterwards.
        mSiEz.setItemHint(getString(EZOpenSDK.getInstance().isLogin() ? R.string.camera_0083 : R.string.camera_0084));
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        LogUtil.d(TAG, "onFragmentFirstVisible");
        // The user is loaded only on first visibility; later reloads come from the EventMsgObject
        // handler.
        initUserName();
    }

    @Override
    public void onFragmentResume() {
        LogUtil.d(TAG, "onFragmentResume ");
        super.onFragmentResume();

        SYSdk.getCacheInstance().getUserId();
        // Worked case: 2 cached devices and 3 spec devices show "5", a blank, then the plural
        // suffix.
        int mDeviceSize = SYSdk.getCacheInstance().getDeviceList().size();

        // The suffix is chosen from the cached count alone, before spec devices are added:
        // singular only for exactly one cached device.
        String suffix = getString(mDeviceSize == 1 ? R.string.my_page_suffix_devcie_num
                : R.string.my_page_suffix_devcie_num_multi);
        //更新米家设备的数量
        if (MiotManager.getInstance().getSpecDevices() != null) {
            // A null spec list adds nothing to the count.
            mDeviceSize = mDeviceSize + MiotManager.getInstance().getSpecDevices().size();
        }
        tvDeviceCount.setText(mDeviceSize + getString(R.string.blank_space) + suffix);

        /*  检查应用更新和设备更新  */
        AppUpdateManager.getInstance().checkUpdate(new ResultCallBack<AppUpdateManager.AppUpdateInfo>() {
            @Override
            public void onSuccess(final AppUpdateManager.AppUpdateInfo appUpdateInfo) {
                // A detached fragment has no activity, so the result is dropped; otherwise
                // runOnUiThread makes the row change on the main thread whichever thread delivers
                // the callback.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "run() called appUpdateInfo=" + appUpdateInfo);
                            if (appUpdateInfo != null) {
                                LogUtil.d(TAG, "run() called appUpdateInfo.getUpdateInfo()=" + appUpdateInfo.getUpdateInfo());
                            }
                            // The small tip on the about row shows only when both the info object
                            // and its update info are non-null; either null clears it.
                            if (appUpdateInfo != null && appUpdateInfo.getUpdateInfo() != null) {
                                siAbout.setSmallTipVisible(true);
                            } else {
                                siAbout.setSmallTipVisible(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String code, String error) {
                // Errors are only logged, so the tip keeps whatever state it had.
                LogUtil.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + error + "]");
            }
        });

        // Nothing here reads the result; the settings badge is set by the EventWifiDeviceUpdate
        // handler and onAuthChanged.
        DeviceUpdateManager.getInstance().checkDeviceUpdate();//检查是否升级
    }

    /**
     * Reloads name and avatar from the cache; with no cached user, the views keep their current
     * content.
     */
    private void initUserName() {
        curUser = SYSdk.getCacheInstance().getUser();
        if (curUser != null) {
            String userName = curUser.getUserName();
            tvUserName.setText(userName);
            try {
                // Glide.with(fragment) needs an attached fragment, so a null context skips the
                // load; any exception is caught and printed so a failed load does not break the
                // refresh.
                if (getContext() != null) {
                    LogUtil.e(TAG, "curUser.getUrl():" + curUser.getUrl()+curUser);
                    Glide.with(MyFragment.this)
                            .load(curUser.getUrl())
                            .placeholder(R.mipmap.ic_user_icon)
                            .into(ivUserIcon);
                } else {
                    LogUtil.e(TAG, "initUserName getContext()=null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initListener() {
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventEZLogin eventEZLogin) {/*萤石云页面上注册登录操作回调*/
        mSiEz.setItemHint(getString(EZOpenSDK.getInstance().isLogin() ? R.string.camera_0083 : R.string.camera_0084));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWifiDeviceUpdate eventWifiDeviceUpdate) {/* 设备版本状态的更新 */
        // Only what == 80010 is handled; the badge shows only for an admin of the current home
        // with a pending device update.
        if (eventWifiDeviceUpdate.getWhat() == 80010) {
            if (AppHelper.isCurrentHomeAdmin()) {
                mSiSettings.setSmallTipVisible(DeviceUpdateManager.getInstance().isHaveDeviceUpdate());
            } else {
                mSiSettings.setSmallTipVisible(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // For 105, the user is reloaded only when the network is connected; the user-info cases
        // reload unconditionally; any other what is ignored.
        switch (event.what) {
            case 105:
                LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
                boolean connected = NetStatusUtil.isConnected(App.getApp());
                LogUtil.e(TAG, "当前网络发生变化 connected=[" + connected + "]");
                if (connected) {
                    initUserName();
                }
                break;
            case 22006://修改用户信息
            case 21020:
            case 21021:
                LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
                initUserName();
                break;
        }
    }

    /**
     * With the share row hidden, the message row gets the top-item background and a 10 top margin;
     * admins see the share row above it with the center background and no margin.
     */
    private void initSharedItemVisible() {
        if (AppHelper.isCurrentHomeAdmin()) {
            siShare.setVisibility(View.VISIBLE);
            siMessage.setBackgroundResouce(R.mipmap.bg_item_center);
            siMessage.setMarginTop(0);
        } else {
            siShare.setVisibility(View.GONE);
            siMessage.setBackgroundResouce(R.mipmap.bg_item_top);
            siMessage.setMarginTop(10);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views; they must not be used after the view is destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.si_home, R.id.si_settings, R.id.si_auth_mi, R.id.si_share, R.id.si_feedback, R.id.si_safe, R.id.view_top, R.id.iv_user_icon, R.id.si_about, R.id.si_message, R.id.si_update})
    public void onViewClicked(View view) {
        // Repeated taps on the same view id inside the guard's window are dropped before dispatch.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.si_home:
                startActivity(HomeManagerActivity.class);
                break;
            case R.id.si_settings:
                startActivity(UserAppSettingsActivity.class);
                break;
            case R.id.si_auth_mi:
                startActivity(AuthManagerActivity.class);
                break;
            case R.id.si_about:
                if (AppHelper.isNvcApp()) {
                    startActivity(MySettingActivity.class);
                } else {
                    startActivity(AboutActivity.class);
                }
                break;
            case R.id.iv_user_icon:
            case R.id.view_top:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.si_share:
                startActivity(SharedDeviceListActivity.class);
                break;
            case R.id.si_message:
                startActivity(UserMessageActivity.class, messageIgnoreStatus);
                break;
            case R.id.si_feedback:
                startActivity(HelpCenterActivity.class);
                break;
            case R.id.si_safe:
                startActivity(SafeActivity.class);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d(TAG, "setUserVisibleHint() called with: isVisibleToUser = [" + isVisibleToUser + "]");
    }

    @OnClick(R.id.si_third_service)
    public void onViewClicked() {
        startActivity(ThirdServiceActivity.class);
    }

    @OnClick(R.id.si_ez)
    public void onViewClicked2() {
        /*判断是否已经登录萤石云*/
        if (!DeviceCameraManager.getInstance().isLoginSuccess()) {
            // Not logged in: open the SDK login page and stop; the hint updates later through
            // EventEZLogin.
            EZOpenSDK.getInstance().openLoginPage();
            return;
        }
        // Logged in: ask for confirmation. The listener logs out and sets the logged-out hint
        // itself, without waiting for an event.
        AlertMsgDialog mAlertMsgDialog = new AlertMsgDialog(getContext(), getString(R.string.camera_0091), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceCameraManager.getInstance().logout();
                mSiEz.setItemHint(getString(R.string.camera_0084));
            }
        });
        mAlertMsgDialog.show();


        // getUserInfo runs off the main thread, started right after the dialog shows; its result
        // is only logged, and exceptions are printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    EZUserInfo userInfo = EZOpenSDK.getInstance().getUserInfo();
                    // Skips logging once the fragment has no activity.
                    if (getActivity() != null) {
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUsername())) {
                            LogUtil.d(TAG, "run() called userInfo" + userInfo.getUsername());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    @Override
    public void onAuthChanged(boolean admin) {

        // The badge is recomputed from isCurrentHomeAdmin rather than the admin argument, using
        // the same rule as the EventWifiDeviceUpdate handler.
        if (AppHelper.isCurrentHomeAdmin()) {
            mSiSettings.setSmallTipVisible(DeviceUpdateManager.getInstance().isHaveDeviceUpdate());
        } else {
            mSiSettings.setSmallTipVisible(false);
        }
    }
}

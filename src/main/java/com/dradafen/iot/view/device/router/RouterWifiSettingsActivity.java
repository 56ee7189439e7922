/*
 * Shows and edits a router's Wi-Fi names, passwords and band switches, in one merged network form
 * or in separate 2.4 GHz and 5 GHz forms. Settings come first from a local cache keyed by the
 * control model id, then from the router through RouterCmd.getWifiSetting, and each fetch result
 * is cached and redrawn by updateViews. The three switch icons flip flags on the shared
 * wifiSettingBean and redraw. Names and passwords are read from the text fields only at save time.
 * The save button checks those fields, may ask for confirmation, then sends a RouterWifiSetting
 * and closes the screen on success.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.iot.helper.router.RouterWifiSetting;
import com.dradafen.iot.ui.ClearableEditText;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.device.router.bean.WifiSettingBean;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

public class RouterWifiSettingsActivity extends BaseRouterActivity {
    @BindView(R.id.rl_combine)
    RelativeLayout mRlCombine;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.ll_24g)
    LinearLayout mLl24g;
    @BindView(R.id.ll_5g)
    LinearLayout mLl5g;
    @BindView(R.id.iv_toggle_button)
    ImageView mIvToggleButton;
    @BindView(R.id.iv_toggle24)
    ImageView mIvToggle24;
    @BindView(R.id.iv_toggle5g)
    ImageView mIvToggle5g;
    @BindView(R.id.et_name24)
    ClearableEditText mEtName24;
    @BindView(R.id.tv_pwd24)
    ClearableEditText mTvPwd24;
    @BindView(R.id.et_name5g)
    ClearableEditText mEtName5g;
    @BindView(R.id.tv_pwd5g)
    ClearableEditText mTvPwd5g;
    @BindView(R.id.et_only_wifi_name)
    ClearableEditText mEtOnlyWifiName;
    @BindView(R.id.et_only_wifi_password)
    ClearableEditText mEtOnlyWifiPassword;
    @BindView(R.id.super_help_only)
    ImageView mSuperHelpOnly;
    @BindView(R.id.super_help24g)
    ImageView mSuperHelp24g;
    @BindView(R.id.super_help5g)
    ImageView mSuperHelp5g;

    /**
     * Current settings shared by every method. They are replaced by the cached copy and later by
     * the router's answer. Switch taps change their flags in place, and doSave reads only the
     * flags from them.
     */
    WifiSettingBean wifiSettingBean = new WifiSettingBean();
    /**
     * Set once in initView from attribute 10 of the control model equalling 1. When false,
     * updateViews hides the merge switch row and the 5 GHz and merged forms whatever the merge
     * flag says.
     */
    boolean support5g;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_router_wifi_settings);
        ButterKnife.bind(this);
        setTitleBar();
        setTitleAndMenu(getString(R.string.x0081), getString(R.string.common_btn_save));
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;

        mEtName24.setFilters(new InputFilter[]{new CustomInputFilter(32)});
        mTvPwd24.setFilters(new InputFilter[]{new CustomInputFilter(63)});
        mTvPwd5g.setFilters(new InputFilter[]{new CustomInputFilter(63)});

        //设置名称长度限制32个英文+数字，密码限制63
        mEtName5g.setFilters(new InputFilter[]{new CustomInputFilter(32)});

        //设置名称长度限制32个英文+数字，密码限制63
        mEtOnlyWifiName.setFilters(new InputFilter[]{new CustomInputFilter(32)});

        mEtOnlyWifiPassword.setFilters(new InputFilter[]{new CustomInputFilter(63)});
        // Read here so that updateViews already knows the band layout when it first runs.
        support5g = mIControlModel.getAttributeByIndex(10) == 1;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Cache key is the bean class name joined with the control model id, so each router keeps
        // its own copy. A cache miss falls back to an empty bean, so the screen draws at once
        // before the router answers.
        wifiSettingBean = CacheHelper.get(WifiSettingBean.class.getName() + mIControlModel.getControlModelId(), WifiSettingBean.class);
        if (wifiSettingBean == null) {
            wifiSettingBean = new WifiSettingBean();
        }
        updateViews();
        refreshData();
    }

    private void refreshData() {
        // The response is parsed as JSON into a WifiSettingBean. A null parse result leaves the
        // current bean and views untouched.
        RouterCmd.getWifiSetting(mIControlModel.getControlModelId(), new ResultCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    WifiSettingBean apSettingBean = GsonUtils.fromJson(response, WifiSettingBean.class);
                    if (apSettingBean != null) {
                        wifiSettingBean = apSettingBean;
                        // Cached under the same key initVariables reads, so the next opening of
                        // this screen starts from these values.
                        CacheHelper.put(WifiSettingBean.class.getName() + mIControlModel.getControlModelId(), apSettingBean);
                        // The callback may run off the main thread, so the view update is posted
                        // to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateViews();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s, String s1) {
                // Failures leave the cached or empty values on screen and pass the two error
                // strings to the shared network error handler.
                AppHelper.processNetworkError(s, s1);
            }
        });
    }

    /**
     * Shows and fills one set of forms from wifiSettingBean. Merged mode (merge flag 1) writes the
     * 2.4 GHz name and password into the single-network fields. Split mode fills both band forms.
     * Because fields are overwritten on every call, a switch tap or a late router reply replaces
     * any unsaved typing.
     */
    private void updateViews() {
        if (wifiSettingBean == null) return;
        boolean mergeOn = wifiSettingBean.getMergeWifi() == 1;
        if (support5g) {
            mRlCombine.setVisibility(View.VISIBLE);
            mLl5g.setVisibility(mergeOn ? View.GONE : View.VISIBLE);
            mLl24g.setVisibility(mergeOn ? View.GONE : View.VISIBLE);
            mLlOne.setVisibility(mergeOn ? View.VISIBLE : View.GONE);
        } else {
            mRlCombine.setVisibility(View.GONE);
            mLl5g.setVisibility(View.GONE);
            mLl24g.setVisibility(View.VISIBLE);
            mLlOne.setVisibility(View.GONE);
        }
        mIvToggleButton.setImageResource(mergeOn ? R.mipmap.ic_open : R.mipmap.ic_close);
        if (mergeOn) {
            mEtOnlyWifiName.setText(wifiSettingBean.getR24gSsid());
            mEtOnlyWifiPassword.setText(wifiSettingBean.getR24gPwd());
            // In merged mode only the 2.4 GHz switch icon is refreshed, and the 5 GHz icon keeps
            // its last image.
            mIvToggle24.setImageResource(wifiSettingBean.getR24gEnable() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        } else {
            mEtName24.setText(wifiSettingBean.getR24gSsid());
            mTvPwd24.setText(wifiSettingBean.getR24gPwd());
            mEtName5g.setText(wifiSettingBean.getR5gSsid());
            mTvPwd5g.setText(wifiSettingBean.getR5gPwd());
            mIvToggle24.setImageResource(wifiSettingBean.getR24gEnable() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
            mIvToggle5g.setImageResource(wifiSettingBean.getR5gEnable() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceState() {
        try {
            mIControlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        mIControlModel.getControlModel();
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIControlModel.destroy();
    }

    /**
     * Taps on the save menu and the three switch icons arrive here through the view binding.
     */
    @OnClick({R.id.tb_menu, R.id.iv_toggle_button, R.id.iv_toggle24, R.id.iv_toggle5g})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                if (wifiSettingBean == null) return;
                // Checks run in order and stop at the first failure. The name must not be empty,
                // and a password must be empty or at least 8 characters: "abc123" (6) shows the
                // short-password toast. An empty password needs confirmation in a dialog, and only
                // its button calls doSave.
                if (wifiSettingBean.getMergeWifi() == 1) {
                    if (TextUtils.isEmpty(mEtOnlyWifiName.getText().toString())) {
                        ToastUtils.show(R.string.x0143);
                        return;
                    } else if (!TextUtils.isEmpty(mEtOnlyWifiPassword.getText().toString()) && mEtOnlyWifiPassword.getText().toString().length() < 8) {
                        ToastUtils.show(R.string.add_wifi_device2_pwd_less_8);
                        return;
                    } else if (TextUtils.isEmpty(mEtOnlyWifiPassword.getText().toString())) {
                        AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(RouterWifiSettingsActivity.this,
                                getString(R.string.x0148), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doSave();
                            }
                        });
                        dialog.show();
                        return;
                    }
                } else {
                    // Split mode checks the 2.4 GHz name, the 2.4 GHz password length, the 5 GHz
                    // name, then the 5 GHz password length. If either password is still empty,
                    // confirmation is asked before saving.
                    if (TextUtils.isEmpty(mEtName24.getText().toString())) {
                        ToastUtils.show(R.string.x0143);
                        return;
                    } else if (!TextUtils.isEmpty(mTvPwd24.getText().toString()) && mTvPwd24.getText().toString().length() < 8) {
                        ToastUtils.show(R.string.add_wifi_device2_pwd_less_8);
                        return;
                    } else if (TextUtils.isEmpty(mEtName5g.getText().toString())) {
                        ToastUtils.show(R.string.x0143);
                        return;
                    } else if (!TextUtils.isEmpty(mTvPwd5g.getText().toString()) && mTvPwd5g.getText().toString().length() < 8) {
                        ToastUtils.show(R.string.add_wifi_device2_pwd_less_8);
                        return;
                    } else if (TextUtils.isEmpty(mTvPwd24.getText().toString()) || TextUtils.isEmpty(mTvPwd5g.getText().toString())) {
                        AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(RouterWifiSettingsActivity.this,
                                getString(R.string.x0148), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doSave();
                            }
                        });
                        dialog.show();
                        return;
                    }
                }
                // Reached only when every check passed and no password is empty.
                doSave();
                break;
            case R.id.iv_toggle_button:
                if (wifiSettingBean == null) return;
                // Flips the flag between 0 and 1; any value other than 1 becomes 1. Nothing is
                // sent until save, so this only changes which forms updateViews shows.
                wifiSettingBean.setMergeWifi(wifiSettingBean.getMergeWifi() == 1 ? 0 : 1);
                updateViews();
                break;
            case R.id.iv_toggle24:
                if (wifiSettingBean == null) return;
                wifiSettingBean.setR24gEnable(wifiSettingBean.getR24gEnable() == 1 ? 0 : 1);
                updateViews();
                break;
            case R.id.iv_toggle5g:
                if (wifiSettingBean == null) return;
                wifiSettingBean.setR5gEnable(wifiSettingBean.getR5gEnable() == 1 ? 0 : 1);
                updateViews();
                break;
        }
    }

    /**
     * Needs a non-null wifiSettingBean, which every caller checks first. Flags map to booleans,
     * with only the value 1 counting as true. Merged mode sends the single name and password as
     * the 2.4 GHz values and leaves the 5 GHz name and password unset.
     */
    private void doSave() {
        RouterWifiSetting wifiSetting = new RouterWifiSetting();
        wifiSetting.setMergeWifi(wifiSettingBean.getMergeWifi()==1?true:false);
        wifiSetting.setWifiEnable24g(wifiSettingBean.getR24gEnable()==1?true:false);
        wifiSetting.setWifiEnable5g(wifiSettingBean.getR5gEnable()==1?true:false);
        if (wifiSetting.getMergeWifi()) {
            wifiSetting.setWifiName24g(mEtOnlyWifiName.getText().toString());
            wifiSetting.setWifiPwd24g(mEtOnlyWifiPassword.getText().toString());
        } else {
            wifiSetting.setWifiName24g(mEtName24.getText().toString());
            wifiSetting.setWifiPwd24g(mTvPwd24.getText().toString());
            wifiSetting.setWifiName5g(mEtName5g.getText().toString());
            wifiSetting.setWifiPwd5g(mTvPwd5g.getText().toString());
        }
        // The progress indicator is dismissed in both callbacks, so it never stays up after an
        // answer.
        showProgress(R.string.global_tip_saving);
        RouterCmd.setWifiSetting(mIControlModel.getControlModelId(), wifiSetting, 15000, new ResultCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_save_success);
                // The screen closes only after the router accepts the settings. On error it stays
                // open with the typed values.
                finish();
            }

            @Override
            public void onError(String s, String s1) {
                dismissProgress();
                AppHelper.processNetworkError(s, s1);
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        // Reloads the settings after a login, with the same caching and redraw as the first load.
        refreshData();
    }
    /**
     * Each flag records whether the matching password field is shown as plain text: isLook for the
     * merged field, isLook1 for 2.4 GHz, isLook2 for 5 GHz. All start false, meaning hidden.
     */
    private boolean isLook,isLook1,isLook2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.super_help_only, R.id.super_help24g, R.id.super_help5g})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.super_help_only:
                // With the flag false, the field switches to plain text with the visible icon and
                // the flag becomes true. The next tap masks it again.
                mSuperHelpOnly.setImageResource(isLook ? R.mipmap.ic_pwd_hide : R.mipmap.ic_pwd_visible);
                mEtOnlyWifiPassword.setTransformationMethod(isLook ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                mEtOnlyWifiPassword.setSelection(mEtOnlyWifiPassword.getText().length());
                isLook=!isLook;
                break;
            case R.id.super_help24g:
                mSuperHelp24g.setImageResource(isLook1 ? R.mipmap.ic_pwd_hide : R.mipmap.ic_pwd_visible);
                mTvPwd24.setTransformationMethod(isLook1 ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                mTvPwd24.setSelection(mTvPwd24.getText().length());
                isLook1=!isLook1;
                break;
            case R.id.super_help5g:
                mSuperHelp5g.setImageResource(isLook2 ? R.mipmap.ic_pwd_hide : R.mipmap.ic_pwd_visible);
                mTvPwd5g.setTransformationMethod(isLook2 ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                mTvPwd5g.setSelection(mTvPwd5g.getText().length());
                isLook2=!isLook2;
                break;
            default:
                break;
        }
    }
}

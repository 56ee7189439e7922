/*
 * Guides the user to join the device's own Wi-Fi access point, and moves on to APConfigActivity
 * once the phone's current SSID matches the device pattern. updateUi shows the expected AP name
 * and sets apSuffix, the brand prefix used to build the brand-specific pattern. The SSID check
 * runs on each resume, on EventBus messages with what 100, and from a one-shot four-second timer
 * once the page has been stopped. A match against the brand-specific pattern leads to next(),
 * which checks a general pattern and stores the SSID in the params before starting the
 * configuration screen.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectDeviceAPActivity extends BaseAddDeviceActivity {

    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.tv_ap_name)
    TextView mTvApName;
    @BindView(R.id.bt_connect_ap)
    Button mBtConnectAp;
    @BindView(R.id.tv_not_connect)
    TextView mTvNotConnect;
    /**
     * One-shot timer per resume; it is cancelled in onStop and replaced on the next resume, so at
     * most one delayed check is pending.
     */
    Timer mTimer;
    private String apSuffix;
    /**
     * True only until the first resume's check has run; it picks the initial button text over the
     * reconnect text and not-connected hint.
     */
    boolean firstInPage = true;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_connect_ap);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.ap_config_page_title));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        if (mAddDeviceParams.getPid()==null) {
            return;
        }
        // Cached product data lets the AP name render before getProductDetails completes.
        String productValue = (String) MMKVUtils.getValue("question_mmkv_key", CacheKeys.getProductItemCacheKey(mAddDeviceParams.getPid(), LanguageUtils.getLanguage(App.getApp())), "");
        if (!TextUtils.isEmpty(productValue)) {
            ProductItemBean productItemBean = new Gson().fromJson(productValue, ProductItemBean.class);
            updateUi(productItemBean);
        }
        getProductDetails(mAddDeviceParams.getPid());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void updateUi(ProductItemBean product) {
        String apName = "";
        try {
            // Any exception from the product model lookup is printed and leaves apName empty,
            // which takes the fallback branch.
            apName = AppHelper.getProductModel(mAddDeviceParams.getPid()).getApName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG,"updateUi() called with: product apName = [" + apName + "]");
        if (TextUtils.isEmpty(apName)) {
            // The fallback shows the name of BrandType type 8 plus a placeholder suffix, and uses
            // that name as the match prefix.
            apName = BrandType.getType(8).getName() + "_xxxx";
            apSuffix = BrandType.getType(8).getName();
        } else {
            // Taken before truncation: the text before the first underscore.
            apSuffix = apName.split("_")[0];
            // Names longer than 11 characters keep all but their last 10 characters, plus an
            // ellipsis; for example, a 15-character name shows its first 5 characters and then
            // "...".
            if (apName.length() > 11) {
                apName = apName.substring(0, apName.length() - 10) + "...";
            }
        }
        mTvApName.setText(apName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on the UI thread, so runOnUiThread runs the check immediately while
        // firstInPage is still true; clearing the flag afterwards makes later failed checks show
        // the reconnect state.
        refreshSSIDState();
        firstInPage = false;
        if (mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.d(TAG,"ConnectDeviceAPActivity run() called");
                // The task runs on the timer thread, hence the hop back to the UI thread in
                // refreshSSIDState; stoped is set in onStop and not reset in this class, so only
                // resumes that follow a stop get the delayed recheck.
                if (stoped) {
                    refreshSSIDState();
                }
            }
        }, 1000 * 4);
    }


    boolean stoped = false;

    @Override
    protected void onStop() {
        super.onStop();
        stoped = true;
        if (mTimer != null)
            mTimer.cancel();
    }

    private void refreshSSIDState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkIsCurrentConnectToDeviceAp();
            }
        });
    }

    /**
     * Any exception from the SSID or resource lookups is caught and printed, leaving the button
     * text unchanged.
     */
    private synchronized void checkIsCurrentConnectToDeviceAp() {
        try {
        String ssid = getCurrentSSID();

        // Falls back to the vendor brand name for the pid when updateUi has not set a suffix, for
        // example when initVariables returned early.
        if (TextUtils.isEmpty(apSuffix)) {
            apSuffix = VendorManager.getInstance().getBrandName(VendorManager.getInstance().getBrandCodeByPid(mAddDeviceParams.getPid()));
        }
        LogUtil.i("ConnectDeviceAPActivity", "checkIsCurrentConnectToDeviceAp ssid:" + ssid + "  apSuffix=" + apSuffix + "pid=" + mAddDeviceParams.getPid());
        // SSID pattern of the device AP: brand, product type, sub type, then fixed-length fields
        String format = AppHelper.format(Locale.ENGLISH, "^%s_%s_%s_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}",
                apSuffix,
                SYSdk.getResourceManager().getProductTypeStringNo0x(mAddDeviceParams.getPid()),
                SYSdk.getResourceManager().getSubTypeStringNo0x(mAddDeviceParams.getPid()));
        boolean match = ScanWifiDeviceTask.match(format, ssid);
        if (match) {
            // A match hands off to next(), which checks the SSID again against a general pattern
            // before moving on.
            next();
        } else {
            if(firstInPage)
                mBtConnectAp.setText(getString(R.string.connect_to_device_ap));
            else{
                mBtConnectAp.setText(getString(R.string.connect_ap_reconnect));
                mTvNotConnect.setVisibility(View.VISIBLE);
            }
        }
        }catch (Exception e){e.printStackTrace();}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msgObj) {
        // Only messages whose what is 100 trigger a recheck; any other message is ignored here.
        if (msgObj.what == 100) {
            checkIsCurrentConnectToDeviceAp();
        }
    }

    @OnClick(R.id.bt_connect_ap)
    public void onViewClicked(View view) {
        // Only the connect button is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.bt_connect_ap:
                gotoWifiConnectActivity();
                break;
        }
    }


    private void next() {
        String ssid = getCurrentSSID();
        LogUtil.i("TAG", "ssid:" + ssid);
        // The SSID must start with one to six alphanumerics, then groups of 2, 4, 2, 4, 6 and 2. A
        // brand prefix longer than six characters, or type fields other than 2 and 4 wide,
        // therefore fail here and lead to the toast.
        String format = "^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";
        boolean match = ScanWifiDeviceTask.match(format, ssid);
        if (match) {
            Intent intent = new Intent(mContext,APConfigActivity.class);
            // The matched SSID is stored in the params before they are sent, so the configuration
            // screen receives the joined AP's SSID.
            mAddDeviceParams.setDeviceAPSSID(ssid);
            intent.putExtra("AddDeviceParams",mAddDeviceParams);
            startActivity(intent);
        } else {
            ToastUtils.show(getString(R.string.global_tip_first_connect_ap));
        }
    }


}

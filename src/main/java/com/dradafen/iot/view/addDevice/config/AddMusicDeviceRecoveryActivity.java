/*
 * Drives one step of adding a device: it shows reset and configuration guidance for a product and,
 * on confirmation, sends the user onward. initVariables resolves the product id from the
 * add-device params and sets the router flag from part of that id. It then shows any cached
 * product details through updateUi and requests fresh ones with getProductDetails. updateUi fills
 * in the guide text, the help link, the button label and the first guide image. Both the confirm
 * button and a successful return from the help page run onViewClicked. That method either checks
 * device matching through the SDK before opening the Wi-Fi config screen, or opens the QR scanner.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.manager.resource.VendorManager;
import com.dradafen.iot.view.addDevice.ProductHelpDetailsActivity;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.addDevice.qrcode.ScanQRCodeActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;

public class AddMusicDeviceRecoveryActivity extends BaseAddDeviceActivity {

    @BindView(R.id.tv_guide)
    TextView mTvGuide;
    @BindView(R.id.tv_show_help)
    TextView mTvShowHelp;
    @BindView(R.id.item_1)
    ImageView mItem1;
    @BindView(R.id.bt_ok)
    Button mBtOk;
    /**
     * Product id used to fetch details; where it comes from depends on how the device is being
     * added.
     */
    String curPid = null;
    /**
     * Chooses both the confirm-button label and the screen the confirm action leads to.
     */
    private boolean isRouter = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_recovery);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.add_device_page_title));
        setRightMenuGone();
        LogUtil.d(TAG, "initVariables() called pid=" + curPid);
        // A scan or QR result takes priority over the plain pid, but only when that result object
        // is present; otherwise the params' pid is used.
        if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_SCAN
                && mAddDeviceParams.getGtScanResult() != null) {
            curPid = mAddDeviceParams.getGtScanResult().getPid();
        } else if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_QRCODE
                && mAddDeviceParams.getQRInfo() != null) {
            curPid = mAddDeviceParams.getQRInfo().getPID();
        } else {
            curPid = mAddDeviceParams.getPid();
        }
        try {
            // Characters at indexes 6 through 11 of the params' pid pick the mode. A pid that is
            // null or shorter than 12 characters throws here and is caught, leaving isRouter at
            // false, and any other six-character code also leaves it unchanged.
            String pid = mAddDeviceParams.getPid().substring(6, 12);
            if ("0D0001".equalsIgnoreCase(pid) || "0E0001".equalsIgnoreCase(pid)) {
                isRouter = false;
            } else if ("0F0001".equalsIgnoreCase(pid)) {
                isRouter = true;//0F0001是路由列表
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (curPid != null) {
            String localLanguageKey = LanguageUtils.getLanguage(App.getApp());
            String mQuestionMMKVKey = "question_mmkv_key";
            String keyProductItemCache = CacheKeys.getProductItemCacheKey(mAddDeviceParams.getPid(), localLanguageKey);
            // Cached product JSON lets the screen show content at once, before getProductDetails
            // runs; the cache key is built from the params' pid and the current app language.
            String jsonData = (String) MMKVUtils.getValue(mQuestionMMKVKey, keyProductItemCache, "");
            if (!TextUtils.isEmpty(jsonData)) {
                ProductItemBean data = new Gson().fromJson(jsonData, ProductItemBean.class);
                updateUi(data);
            }
            getProductDetails(curPid);
        }
        if ("NVC".equals("LS")) {
            mBtOk.setBackgroundResource(R.mipmap.sign_btn_in_dis);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBtOk.setBackgroundResource(R.mipmap.sign_btn_in);
                    CountTimeEnable = false;
                }
            }, 5000);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void updateUi(final ProductItemBean data) {
        if (data == null) return;
        String configureUrls = data.getConfigureUrls();
        String productConfigureContent = data.getProductConfigureContent();
        String apConfigueContent = data.getFactoryResetContent();
        // Hides the right menu when the factory-reset content is empty after trimming.
        if (TextUtils.isEmpty(trim(apConfigueContent))) {
            setRightMenuGone();
        }
        Log.i(TAG, "product.getConfigureHelpContent():" + data.getConfigureHelpContent());
        if (data.getConfigureHelpContent() != null && !"".equals(data.getConfigureHelpContent())) {
            // The help link appears only when the trimmed help text has at least 20 characters;
            // for example, 19 characters keeps it hidden.
            if (data.getConfigureHelpContent().trim().length() >= 20) {
                mTvShowHelp.setVisibility(View.VISIBLE);
            } else mTvShowHelp.setVisibility(View.GONE);
        } else {
            mTvShowHelp.setVisibility(View.GONE);
        }
        mTvShowHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductHelpDetailsActivity.class);
                intent.putExtra("AddDeviceParams", mAddDeviceParams);
                // Uses request code 1000; a RESULT_OK from the help page continues the flow
                // through onActivityResult.
                startActivityForResult(intent, 1000);

            }
        });
        // Product-supplied confirm text overrides the built-in router or non-router label.
        if (TextUtils.isEmpty(data.getNormalConfirmContent())) {
            try {
                if (isRouter) {
                    mBtOk.setText(getString(R.string.x0164));
                } else {
                    mBtOk.setText(getString(R.string.x0073));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mBtOk.setText(data.getNormalConfirmContent());
        }
        //设置按钮文字显示方向
        setButtonGravity(mBtOk);
        String[] urlsArray;
        try {
            // A null configure URL list is treated as having no URLs.
            urlsArray = configureUrls == null ? new String[0] : configureUrls.split(",");
            mTvGuide.setText(trim(productConfigureContent));
            if (TextUtils.isEmpty(configureUrls)) {
                mItem1.setVisibility(View.GONE);
            } else mItem1.setVisibility(View.VISIBLE);
            String configure = trim(productConfigureContent);
            if (TextUtils.isEmpty(configure)) {
            }
            for (int i = 0; i < urlsArray.length; i++) {
                Boolean isGifIcon = false;
                // The check is case-insensitive, so "a.GIF,b.png" loads a.GIF as a GIF.
                if (urlsArray[i].toLowerCase().contains(".gif")) {
                    isGifIcon = true;
                }
                if (i == 0) {
                    loadImage(isGifIcon, mItem1, urlsArray[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler mHandler = new Handler();
    boolean CountTimeEnable = true;

    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        // Drops a second tap on this button id within the debounce window.
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)) //防止重复点击
            return;
        if (isRouter) {
            // Falls back to the single pid, so checkDeviceMatch gets a non-empty list whenever the
            // pid is set.
            if (TextUtils.isEmpty(mAddDeviceParams.getPidList())) {
                mAddDeviceParams.setPidList(mAddDeviceParams.getPid());
            }

            showProgress(R.string.strToastCheckingUpgrade);
            // Progress is shown before the async check and dismissed on both the success and the
            // error path.
            SYSdk.getResourceManager().checkDeviceMatch(mAddDeviceParams.getPidList(), VendorManager.getInstance().getBrandCodes(), new ResultCallBack() {
                @Override
                public void onSuccess(Object response) {
                    Intent intent = new Intent(mContext, AddWifiDeviceConfigActivity.class);
                    intent.putExtra("AddDeviceParams", mAddDeviceParams);
                    startActivity(intent);
                    dismissProgress();
                }

                @Override
                public void onError(String errorCode, String message) {
                    dismissProgress();
                    ToastUtils.show(R.string.x0131);
                }
            });
        } else {
            Intent intent = new Intent(mContext, ScanQRCodeActivity2.class);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK repeats the confirm action, whatever its requestCode.
        if (resultCode == RESULT_OK) {
            onViewClicked();
        }
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked(View view) {
        view.getId();
    }
}

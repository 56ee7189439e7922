/*
 * Shows the reset/pairing guide for a device being added and sends the user on to the
 * configuration screen that fits the chosen pairing mode. initVariables resolves the product id
 * and picks the starting mode and title bar from the product's connection modes, then showGuide
 * renders cached product details and requests fresh ones. updateUi and the three update*Ui methods
 * fill the guide text, first image and confirm button from the product bean according to
 * mCurrentAddMethod. The confirm button, the help page result and the top-right mode switcher all
 * lead through startConfigPage, which reads mCurrentAddMethod to choose the next activity.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.AddDeviceTypePopupWindow;
import com.dradafen.iot.ui.JustifyTextView;
import com.dradafen.iot.ui.dialog.AlertSwitchDialog;
import com.dradafen.iot.view.addDevice.AddGatewayBleConfigActivity;
import com.dradafen.iot.view.addDevice.ProductHelpDetailsActivity;
import com.dradafen.iot.view.addDevice.ap.ConnectDeviceAPActivity;
import com.dradafen.iot.view.addDevice.fragment.ConnectionModeHelper;
import com.dradafen.iot.view.addDevice.mesh.BatchAddGatewayBleConfigActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

public class AddWifiDeviceRecoveryActivity extends BaseAddDeviceActivity {


    @BindView(R.id.tv_guide)
    JustifyTextView mTvGuide;
    @BindView(R.id.tv_show_help)
    TextView mTvShowHelp;
    @BindView(R.id.item_1)
    ImageView mItem1;
    @BindView(R.id.bt_ok)
    Button mBtOk;
    String ssid;
    String password;
    @BindView(R.id.rl_vew_container)
    RelativeLayout mRlVewContainer;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;

    private ProductItemBean mProductItemBean;

    /**
     * Values stored in mCurrentAddMethod. Its starting value of 0 matches none of them, so it
     * means no mode was chosen, and startConfigPage then falls through to its last branch.
     */
    public static final int METHOD_BLUETOOTH = 1;//蓝牙配网
    public static final int METHOD_WIFI = 2;
    public static final int METHOD_AP = 3;//AP模式
    public static final int METHOD_MESH_BLE = 4;
    public static final int METHOD_CABLE = 5;

    String curPid = null;
    private boolean successLoading;
    private boolean isAddBleWifiDevice = false;
    /**
     * Set by initVariables and the mode switcher. Read by updateUi, onViewClicked and
     * startConfigPage, so it must be set before the guide is rendered or the next page is opened.
     */
    private int mCurrentAddMethod = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ButterKnife.bind has to run right after setContentView, because setLoadSir below reads
        // mRlVewContainer, which is still null until binding fills it.
        setContentView(R.layout.activity_add_wifi_recovery);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setLoadSir(mRlVewContainer);
        showLoading();
    }

    @Override
    protected void initVariables() {
        // Any exception here, from a failed gateway or product lookup for example, is only
        // printed, and the rest of the method, including showGuide, is skipped.
        try {
            // The product id comes from the scan result or the QR info when the entry type matches
            // and that object exists. Otherwise it comes straight from the params.
            if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_SCAN && mAddDeviceParams.getGtScanResult() != null) {
                curPid = mAddDeviceParams.getGtScanResult().getPid();
            } else if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_QRCODE && mAddDeviceParams.getQRInfo() != null) {
                curPid = mAddDeviceParams.getQRInfo().getPID();
            } else {
                //通过其他页面添加
                curPid = mAddDeviceParams.getPid();
            }
            // Gateway sub-devices keep mCurrentAddMethod at 0, so startConfigPage later opens
            // AddGatewayBleConfigActivity, and the top-right menu, when shown, opens batch
            // pairing.
            if (mAddDeviceParams.isGatewayConfigBleDevice()) {//网关子设备
                // The menu is shown only when bit 11 of the selected gateway's attribute is 1 and
                // the product manifest does not mark it as low power. In every other case only the
                // title is set.
                if (BitUtil.get(SYSdk.getCacheInstance().getDeviceForId(mAddDeviceParams.getSelectGatewayId()).getAttribute(), 11) == 1) {
                    BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(curPid);
                    if (baseDeviceManifest != null && baseDeviceManifest.getDeviceConfig().isLowPowerDevice) {//低功耗设备
                        setTitleBar(getString(R.string.add_device_page_title));
                        setRightMenuGone();
                    } else {
                        setTitleAndMenu(getString(R.string.add_device_page_title), getString(R.string.x0050));
                    }
                } else {
                    setTitleBar(getString(R.string.add_device_page_title));
                    setRightMenuGone();
                }
            } else {
                // Checks run in a fixed order: forced AP, cable, Wi-Fi only, Wi-Fi+AP,
                // Wi-Fi+AP+BLE, BLE only. If none match, the method stays 0 and the normal UI is
                // used.
                if (mAddDeviceParams.isSwitchWifi()) {
                    //直接ap模式配网
                    setTitleBar(getString(R.string.x0654));
                    setRightMenuGone();
                    AppHelper.getProductModel(curPid);
                    // isAddBleWifiDevice decides whether updateUi dispatches on mCurrentAddMethod.
                    // The Wi-Fi-only and Wi-Fi+AP paths leave it false, so they get the normal UI.
                    isAddBleWifiDevice = true;
                    mCurrentAddMethod = METHOD_AP;
                } else {
                    ProductItemBean bundleDevice = AppHelper.getProductModel(curPid);
                    boolean cable = ConnectionModeHelper.isCableWifiDevice(bundleDevice.getConnectionModes());
                    if (cable) {
                        // A menu item is shown only for products that have another mode to switch
                        // to. Single-mode products call setRightMenuGone instead.
                        setTitleAndMenu(getString(R.string.x0615), getString(R.string.x0201));
                        isAddBleWifiDevice = true;
                        mCurrentAddMethod = METHOD_CABLE;
                    } else {
                        boolean wifiOnly = ConnectionModeHelper.isWifiOnlyDevice(bundleDevice.getConnectionModes());
                        if (wifiOnly) {
                            setTitleBar(getString(R.string.x0199));
                            setRightMenuGone();
                            //直接wifi配网
                            mCurrentAddMethod = METHOD_WIFI;
                        } else {
                            boolean wifiAp = ConnectionModeHelper.isWifiApDevice(bundleDevice.getConnectionModes());
                            if (wifiAp) {
                                //显示右上角切换功能
                                setTitleAndMenu(getString(R.string.x0199), getString(R.string.x0201));
                                mCurrentAddMethod = METHOD_WIFI;
                            } else {
                                boolean wifiApBle = ConnectionModeHelper.isWifiApBlueToothDevice(bundleDevice.getConnectionModes());
                                if (wifiApBle) {
                                    //ble蓝牙配网模式
                                    setTitleAndMenu(getString(R.string.x0198), getString(R.string.x0201));
                                    isAddBleWifiDevice = true;
                                    mCurrentAddMethod = METHOD_BLUETOOTH;
                                } else {
                                    boolean bleOnly = ConnectionModeHelper.isBluetoothOnlyDevice(bundleDevice.getConnectionModes());
                                    //直接ble配网
                                    if (bleOnly) {
                                        setTitleBar(getString(R.string.x0198));
                                        setRightMenuGone();
                                        isAddBleWifiDevice = true;
                                        mCurrentAddMethod = METHOD_BLUETOOTH;
                                    }
                                }
                            }
                        }
                    }


                }

            }


            showGuide();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders cached details at once when the cache holds any, then always asks for fresh details.
     * If curPid is null, nothing is loaded and the loading view stays up.
     */
    private void showGuide() {
        if (curPid != null) {
            //设备配置详情页-缓存方案
            String language = LanguageUtils.getLanguage(App.getApp());
            // The cache key combines the product id and the current app language, so a language
            // change misses the cache until fresh details are fetched.
            String productDetailsCache = (String) MMKVUtils.getValue("question_mmkv_key", CacheKeys.getProductItemCacheKey(curPid, language), "");
            if (!TextUtils.isEmpty(productDetailsCache)) {
                mProductItemBean = new Gson().fromJson(productDetailsCache, ProductItemBean.class);
                updateUi(mProductItemBean);
                showContent();
            } else {
                LogUtil.d(TAG, "initVariables() called");
            }
            //获取最新的设备配置详情页
            getProductDetails(curPid);

        }

        // The listener only logs the guide view's size and layout params each time it is laid out.
        // It changes nothing.
        mTvGuide.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Log.i("Dana", "控件布局改变啦");


                Log.i("Dana", "getMeasuredHeight=" + mTvGuide.getMeasuredHeight());
                Log.i("Dana", "getMeasuredState=" + mTvGuide.getMeasuredState());
                Log.i("Dana", "getHeight=" + mTvGuide.getHeight());
                Log.i("Dana", "getWidth=" + mTvGuide.getWidth());
                Log.i("Dana", "getMeasuredWidth=" + mTvGuide.getMeasuredWidth());

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvGuide.getLayoutParams();
                Log.i("Dana", "layoutParams.height=" + layoutParams.height + "  layoutParams.width=" + layoutParams.width);
            }
        });

    }

    /**
     * 加载详情UI
     *
     * @param product
     */
    @Override
    protected void updateUi(ProductItemBean product) {
        if (product == null) {
            return;
        }
        mProductItemBean = product;
        if (isAddBleWifiDevice) {
            if (mCurrentAddMethod == METHOD_BLUETOOTH) {
                updateApModeUi(product);
            } else if (mCurrentAddMethod == METHOD_WIFI) {
                updateNormalUi(product);
            } else if (mCurrentAddMethod == METHOD_AP) {
                updateApModeUi(product);
            } else if (mCurrentAddMethod == METHOD_CABLE) {
                updateCableModeUi(product);
            }
        } else {//普通模式添加设备
            updateNormalUi(product);
        }
    }

    /**
     * 普通模式添加设备
     *
     * @param product
     */
    private void updateNormalUi(ProductItemBean product) {
        String iconUrls = product.getConfigureUrls();
        String mImageUrl;
        String content = product.getProductConfigureContent();
        LogUtil.i(TAG, "product.getConfigureHelpContent():" + product.getConfigureHelpContent());
        //显示帮助按钮
        if (product.getConfigureHelpContent() != null && !"".equals(product.getConfigureHelpContent()) && product.getConfigureHelpContent().trim().length() >= 20) {
            mTvShowHelp.setVisibility(View.VISIBLE);
        } else {
            mTvShowHelp.setVisibility(View.GONE);
        }
        // The help page opens with request code 1000. onActivityResult continues to the config
        // page when it returns RESULT_OK.
        mTvShowHelp.setOnClickListener(v -> {
            if (ButtonFastUtil.isFastDoubleClick(v.getId())) {//防抖
                LogUtil.d(TAG, "onViewClicked() called ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)");
                return;
            }
            Intent intent = new Intent(mContext, ProductHelpDetailsActivity.class); //显示帮助内容
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivityForResult(intent, 1000);
        });

        // An empty NormalConfirmContent falls back to the generic "next" label.
        if (TextUtils.isEmpty(product.getNormalConfirmContent())) {
            mBtOk.setText(getString(R.string.common_text_next));
        } else {
            mBtOk.setText(product.getNormalConfirmContent());
        }
        setButtonGravity(mBtOk);

        try {
            // The URL list is split before the guide text is set. A null list yields no urls.
            String[] icons = iconUrls == null ? new String[0] : iconUrls.split(",");
            mTvGuide.setText(trim(content));
            if (TextUtils.isEmpty(iconUrls)) {
                mItem1.setVisibility(View.GONE);
            } else {
                mItem1.setVisibility(View.VISIBLE);
            }
            //图片显示
            for (int i = 0; i < icons.length; i++) {
                mImageUrl = icons[i];
                boolean isGif = mImageUrl.toLowerCase().contains(".gif");
                if (i == 0) {
                    loadImage(isGif, mItem1, mImageUrl);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the factory-reset text and the AP image URLs, and always hides the help link. This
     * method only ever hides mItem1, so when URLs are present the image keeps whatever visibility
     * an earlier render left.
     */
    protected void updateApModeUi(ProductItemBean product) {
        try {
            String guide = product.getFactoryResetContent();
            mTvGuide.setText(trim(guide));

            String iconUrls = product.getApConfigureUrls();

            String mImageUrl;
            //图片显示
            String[] icons = iconUrls == null ? new String[0] : iconUrls.split(",");
            if (TextUtils.isEmpty(iconUrls)) {
                mItem1.setVisibility(View.GONE);
            }
            for (int i = 0; i < icons.length; i++) {
                mImageUrl = icons[i];
                boolean isGif = mImageUrl.toLowerCase().contains(".gif");
                if (i == 0) {
                    loadImage(isGif, mItem1, mImageUrl);
                }

            }

            if (TextUtils.isEmpty(product.getCompatibleConfirmContent())) {
                mBtOk.setText(getString(R.string.common_text_next));
            } else {
                mBtOk.setText(product.getCompatibleConfirmContent());
            }
            setButtonGravity(mBtOk);

            mTvShowHelp.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the wired-configuration text and image. The URL list is split only when it is
     * non-empty, and only its first entry is loaded.
     */
    protected void updateCableModeUi(ProductItemBean product) {
        try {
            String guide = product.getWiredConfigureContent();
            mTvGuide.setText(trim(guide));


            String iconUrls = product.getWiredConfigureImage();
            if (TextUtils.isEmpty(iconUrls)) {
                mItem1.setVisibility(View.GONE);
            } else {
                String mImageUrl;
                //图片显示
                String[] icons = iconUrls.split(",");

                for (int i = 0; i < icons.length; i++) {
                    mImageUrl = icons[i];
                    boolean isGif = mImageUrl.toLowerCase().contains(".gif");
                    if (i == 0) {
                        loadImage(isGif, mItem1, mImageUrl);
                    }

                }
            }

            if (TextUtils.isEmpty(product.getCompatibleConfirmContent())) {
                mBtOk.setText(getString(R.string.common_text_next));
            } else {
                mBtOk.setText(product.getCompatibleConfirmContent());
            }
            setButtonGravity(mBtOk);

            mTvShowHelp.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
    }


    /**
     * Bound through the generated view binding, which wraps the click in a debouncing listener.
     * The ButtonFastUtil check adds a per-id guard against fast double clicks.
     */
    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)) {//防抖
            LogUtil.d(TAG, "onViewClicked() called ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)");
            return;
        }


        // The router-selection page is used only when the params mark a cable device and the
        // current mode is not cable. It receives the current mode through setAddMethod.
        if (mCurrentAddMethod == METHOD_CABLE || !mAddDeviceParams.isCableDevice()) {//适配排除WiFi有线
            startConfigPage();
        } else {
            //进入路由器选择
            Intent intent = new Intent(mContext, AddWifiDeviceRouterActivity.class);
            mAddDeviceParams.setAddMethod(mCurrentAddMethod);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
        }

    }

    /**
     * Maps the current mode to the next activity. BLE chooses the direct BLE config page only when
     * both a scan result and an advertising device are present, and otherwise opens the mesh scan
     * page. Cable also records the mode in the params. Mode 0 opens the Wi-Fi config page, or the
     * gateway BLE page for gateway sub-devices.
     */
    private void startConfigPage() {
//页面跳转到下一页
        if (mCurrentAddMethod == METHOD_BLUETOOTH) {
            Intent intent;
            if (mAddDeviceParams.getGtScanResult() != null && mAddDeviceParams.getAdvertisingDevice() != null) {
                intent = AppHelper.getAddDeviceIntent(this, AddDeviceConfigWithBleActivity.class);
            } else {
                intent = AppHelper.getAddDeviceIntent(this, ScanMeshDeviceActivity.class);
            }
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            intent.putExtra("isScanBleWifiDevice", true);
            startActivity(intent);
        } else if (mCurrentAddMethod == METHOD_WIFI) {
            Intent intent = new Intent(mContext, AddWifiDeviceConfigActivity.class);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
        } else if (mCurrentAddMethod == METHOD_AP) {
            Intent intent = new Intent(this, ConnectDeviceAPActivity.class);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
        } else if (mCurrentAddMethod == METHOD_CABLE) {
            Intent intent = new Intent(this, AddWifiDeviceConfigActivity.class);
            mAddDeviceParams.setAddMethod(mCurrentAddMethod);
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, AddWifiDeviceConfigActivity.class);
            if (mAddDeviceParams.isGatewayConfigBleDevice()) {
                intent = new Intent(mContext, AddGatewayBleConfigActivity.class);
            }
            intent.putExtra("AddDeviceParams", mAddDeviceParams);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any child activity that returns RESULT_OK moves on
        // to the config page.
        if (resultCode == RESULT_OK) {
            startConfigPage();
        }
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tb_menu) {//右上角设置 -列表点击展示
            if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) {//防抖
                return;
            }

            // For gateway sub-devices the menu always opens batch pairing and no popup is shown.
            if (mAddDeviceParams.isGatewayConfigBleDevice()) {//网关子设备批量配网
                Intent intent = new Intent(mContext, BatchAddGatewayBleConfigActivity.class);

                intent.putExtra("AddDeviceParams", mAddDeviceParams);
                startActivity(intent);
                return;
            }

            ProductItemBean bundleDevice = AppHelper.getProductModel(curPid);
            // The popup's flags come from the Wi-Fi+AP+BLE and cable checks on the product's
            // connection modes.
            boolean wifi = ConnectionModeHelper.isWifiApBlueToothDevice(bundleDevice.getConnectionModes());
            boolean cable = ConnectionModeHelper.isCableWifiDevice(bundleDevice.getConnectionModes());
            AddDeviceTypePopupWindow deviceTypePopupWindow = new AddDeviceTypePopupWindow(this, wifi, cable, v -> {
                // Fetches details again only if content has never been shown. The cases below do
                // not touch isAddBleWifiDevice, so a later updateUi call still dispatches
                // according to the flag initVariables set.
                showLoading();
                if (!isShowedContent) {
                    getProductDetails(curPid);
                }
                switch (v.getId()) {
                    case R.id.item_wifi:
                        // Without loaded product details the case returns before the window alpha
                        // is reset or content is shown.
                        if (mProductItemBean == null) {
                            return;
                        }
                        setTitleAndMenu(getString(R.string.x0199), getString(R.string.x0201));
                        mCurrentAddMethod = METHOD_WIFI;
                        updateNormalUi(mProductItemBean);
                        showSwitchToast(getString(R.string.x0199));

                        break;
                    case R.id.item_ble:
                        if (mProductItemBean == null) {
                            return;
                        }
                        setTitleAndMenu(getString(R.string.x0198), getString(R.string.x0201));

                        mCurrentAddMethod = METHOD_BLUETOOTH;
                        updateApModeUi(mProductItemBean);
                        showSwitchToast(getString(R.string.x0198));

                        break;
                    case R.id.item_ap:
                        if (mProductItemBean == null) {
                            return;
                        }
                        setTitleAndMenu(getString(R.string.config_compatibility_mode), getString(R.string.x0201));

                        mCurrentAddMethod = METHOD_AP;
                        updateApModeUi(mProductItemBean);
                        showSwitchToast(getString(R.string.config_compatibility_mode));
                        break;
                    case R.id.item_cable:
                        if (mProductItemBean == null) {
                            return;
                        }
                        setTitleAndMenu(getString(R.string.x0615), getString(R.string.x0201));

                        mCurrentAddMethod = METHOD_CABLE;
                        updateCableModeUi(mProductItemBean);
                        showSwitchToast(getString(R.string.x0615));
                        break;

                }
                // Puts the window back to full opacity before the guide content is shown again.
                setBackgroundAlpha(1f);
                showContent();//显示配网界面
            });

            // The popup is anchored below the menu text and shifted 13dp upward.
            deviceTypePopupWindow.showAsDropDown(mTbMenu, 0, -ScreenUtils.dp2px(this, 13f));
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void showSwitchToast(String type) {
        // Removes the "%@" placeholder from the localized template and appends the mode name. A
        // template "Switched to %@" with mode "X", for example, becomes "Switched to X".
        String msg = getString(R.string.x0651).replace("%@", "") + type;
        new AlertSwitchDialog(mContext, msg).show();
    }

    @Override
    public void onRetryBtnClick() {
        // Re-requests product details for the same pid and puts the loading view back while they
        // load.
        getProductDetails(curPid);
        showLoading();
    }
}

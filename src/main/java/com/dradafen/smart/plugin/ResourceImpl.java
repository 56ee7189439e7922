/*
 * Answers product, PID, country, server and MQTT queries by delegating to manager singletons. It
 * also runs a one-shot LAN search that tells the caller whether an unbound device of the wanted
 * product types and brands answers on the local network. checkDeviceMatch() resets the shared
 * search state, registers this object as a UDP observer, starts a UdpCheckTask and arms a 5 second
 * timeout on its own HandlerThread, while receiver() filters each scan reply. The checkEnd flag
 * lets only one of success, timeout or a restarting call finish a given search.
 */
package com.dradafen.smart.plugin;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.resource.IResource;
import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.activate.UdpCheckTask;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.bean.result.ProductData;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.smart.manager.CountryResourceManager;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.PidManager;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.device.pid.ProductType;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.home.oss.OSSManager;
import com.dradafen.smart.manager.home.socket.UDPManager;
import com.dradafen.smart.manager.mqtt.GoodtimeWifiDevice;
import com.dradafen.smart.manager.mqtt.MQTTManager;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ResourceImpl implements IResource, UDPManager.UDPReceiverObserver {


    /**
     * Holds the callback of the current search; each checkDeviceMatch() call replaces it, and
     * receiver() reports through it.
     */
    ResultCallBack mCheckWifiCallBack;
    List<String> brandList;
    /**
     * Holds main type plus sub type strings built from the requested product list; receiver()
     * rejects replies whose product does not map to one of them.
     */
    List<String> filterFlags = new ArrayList<>();
    /**
     * Set once a search has finished; compareAndSet(false, true) lets exactly one path stop the
     * task and report.
     */
    AtomicBoolean checkEnd = new AtomicBoolean(false);
    Handler handler;
    UdpCheckTask udpSYConfigTask;


    @Override
    public List<ProductItemBean> getCachedProductList() {
        return ProductDataManager.getInstance().getCacheProductList();
    }

    @Override
    public void getProductList(ResultCallBack<List<ProductItemBean>> resultCallBack) {
        ProductDataManager.getInstance().getProductList(resultCallBack);
    }

    @Override
    public void getSimpleProductList(int versionCode, ResultCallBack<ProductData> resultCallBack) {
        HttpManagerSY.getInstance().getSimpleProductList(versionCode, resultCallBack);
    }

    @Override
    public void getProductDetail(String productShowId, ResultCallBack<ProductItemBean> resultCallBack) {
        HttpManagerSY.getInstance().getProductDetail(productShowId, resultCallBack);
    }

    @Override
    public ProductItemBean getProductModel(String pidStr) {
        return ProductDataManager.getInstance().getProductModel(pidStr);
    }

    @Override
    public ProductItemBean getProductModelByAliPid(int alPid) {
        return ProductDataManager.getInstance().getProductModelByAliPid(alPid);
    }

    @Override
    public BrandType getBrandType(String pidStr) {
        return PidManager.getInstance().getBrandType(pidStr);
    }

    @Override
    public WirelessType getWirelessType(String pidStr) {
        return PidManager.getInstance().getWirelessType(pidStr);
    }

    @Override
    public ProductType getProductType(String pidStr) {
        return PidManager.getInstance().getProductType(pidStr);
    }

    @Override
    public String getSubTypeStringNo0x(String pidStr) {
        return PidManager.getInstance().getSubTypeStringNo0x(pidStr);
    }

    @Override
    public String getProductTypeStringNo0x(String pidStr) {
        return PidManager.getInstance().getProductTypeStringNo0x(pidStr);
    }

    @Override
    public void initDeviceManifest(Map<String, BaseDeviceManifest> deviceManifestMap) {
        PidManager.getInstance().initDeviceManifest(deviceManifestMap);
    }

    @Override
    public BaseDeviceManifest getDeviceManifest(String pid) {
        return PidManager.getInstance().getDeviceManifest(pid);
    }

    @Override
    public void initOssToken() {
        // Only success is logged here, and nothing is reported back to the caller.
        OSSManager.getInstance().checkTokenValid(new OSSManager.ValidCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("OSSManager", "initOssToken onSuccess() called");
            }
        });
    }

    @Override
    public List<ResourceInfo> getCacheCountryResourceList() {
        return CountryResourceManager.getInstance().getResourceInfos();
    }

    @Override
    public void getCountryResourceList(ResultCallBack<List<ResourceInfo>> resultCallBack) {
        CountryResourceManager.getInstance().requestResourceList(resultCallBack);
    }

    @Override
    public String getCurrentCountryCode() {
        return CountryResourceManager.getInstance().getCurrentRegionCode();
    }

    @Override
    public String getSelectCountryCode() {
        return CountryResourceManager.getInstance().getSelectRegionCode();
    }


    @Override
    public String setSelectCountry(String countryCode) {
        return CountryResourceManager.getInstance().setSelectCountry(countryCode);
    }

    @Override
    public void checkDeviceMatch(String productList, List<String> brandList, ResultCallBack callBack) {
        // Fails fast with ERROR_101 when Wi-Fi is off, before touching any state of a running
        // search.
        if (!WiFiUtil.getInstance(GoodTimeSmartSDK.getApplication()).checkWifiOpen()) {
            callBack.onError(com.dradafen.sdk.common.Error.ERROR_101.getCodeStr(), "wifi未开启");
            return;
        }
        // Cancels the previous search's pending timeout and ends its thread, so its timer cannot
        // fire against the new callback.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
        }
        // Stops the old UDP task only if that search had not already ended; winning this
        // compareAndSet also stops its receiver path from reporting.
        if (udpSYConfigTask != null && checkEnd.compareAndSet(false, true)) {
            udpSYConfigTask.stopTask();
            UDPManager.getInstance().removeObserver(this);
        }
        mCheckWifiCallBack = callBack;
        this.brandList = brandList;
        filterFlags.clear();
        // Reopens the flag for the new search after the reset above.
        checkEnd.set(false);
        // Each comma-separated entry is parsed by QRInfo and stored as TYPE followed by SUBTYPE,
        // so two entries yield two flags.
        String[] pids = productList.split(",");
        for (int i = 0; i < pids.length; i++) {
            QRInfo qrInfo = QRInfo.toQRInfo(pids[i]);
            filterFlags.add(qrInfo.getTYPE() + qrInfo.getSUBTYPE());
        }
        // The observer is added before the task starts, so replies sent right after start still
        // reach receiver().
        UDPManager.getInstance().addObserver(this);
        udpSYConfigTask = new UdpCheckTask(productList);
        udpSYConfigTask.start();

        // Creates a fresh thread for each search; it is quit on success, on timeout, or by the
        // next call.
        HandlerThread handlerThread = new HandlerThread("checkTimeOut");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // If receiver() already reported success, the timeout does nothing.
                if (!checkEnd.compareAndSet(false, true)) {
                    return;
                }
                callBack.onError(com.dradafen.sdk.common.Error.ERROR_102.getCodeStr(), "超时未检测到设备");
                udpSYConfigTask.stopTask();
                UDPManager.getInstance().removeObserver(ResourceImpl.this);
                checkEnd.set(true);
                getLooper().quit();
            }
        };
        // The timeout fires 5000 ms after start; a match within that window removes this message.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public String setCurrentCountry(String countryCode) {
        return CountryResourceManager.getInstance().setCurrentCountry(countryCode);
    }

    @Override
    public boolean getMqttIsConnect() {
        return MQTTManager.getInstance().isRealConnect();
    }

    @Override
    public void resetMQTT() {
        // Runs on the SDK's cached pool so that the two second pause does not block the caller. It
        // destroys the Wi-Fi device singleton and calls getInstance() again after the pause.
        GoodTimeSmartSDK.getInstance().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                GoodtimeWifiDevice.getInstance().onDestroy();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                GoodtimeWifiDevice.getInstance();
            }
        });

    }


    @Override
    public String getCurrentServerUrl() {
        return GoodTimeSmartSDK.getInstance().getServerUrl();
    }

    @Override
    public String getCurrentMqttUrl() {
        return GoodTimeSmartSDK.getInstance().getMqttServerUrl();
    }

    @Override
    public int getCurrentMqttType() {
        return GoodTimeSmartSDK.getInstance().getMqttServerType();
    }

    @Override
    public boolean getEdgeConnect() {
        return GoodTimeSmartSDK.getInstance().getEdgeConnect();
    }

    @Override
    public void registerResourceStatusListener(OnResourceStatusListener listener) {
        ListenerManager.getInstance().addStatusListener(OnResourceStatusListener.class, listener);
    }


    @Override
    public void unRegisterResourceStatusListener(OnResourceStatusListener listener) {
        ListenerManager.getInstance().removeStatusListener(OnResourceStatusListener.class, listener);
    }

    @Override
    public void receiver(Object object, String ip) {
        // A null brandList means no brand list was set by a search, which the else branch handles.
        if (brandList != null) {
            if (object == null) {
                LogUtil.w("checkWifiMatch", "广播deviceScanInfo数据为空");
                return;
            }
            DeviceScanInfo deviceScanInfo = (DeviceScanInfo) object;

            if (deviceScanInfo.getDeviceProduct() != null) {
                // An empty filter list turns off the type check, and replies without a product
                // skip it too.
                if (filterFlags.size() != 0 && !filterFlags.contains(PidManager.getInstance().getMainTypeAndSubType(deviceScanInfo.getDeviceProduct()))) {
                    LogUtil.w("checkWifiMatch", "当前收到的设备不是要配置的设备类型 DeviceProduct=[" + PidManager.getInstance().getMainTypeAndSubType(deviceScanInfo.getDeviceProduct()) + "]   filterFlag=[" + filterFlags + "]");
                    return;
                }
            }
            // Replies from devices that report themselves as configured are ignored, as are
            // replies without a version.
            if (deviceScanInfo.isConfigDevice()) {
                LogUtil.w("checkWifiMatch", "设备已绑定");
                return;
            }
            if (deviceScanInfo.getDeviceVersion() == null) {
                LogUtil.w("checkWifiMatch", "当前的deviceScanInfo.getDeviceVersion()==null");
                return;
            }
            String brandType = PidManager.getInstance().getBrandTypeString(deviceScanInfo.getDeviceProduct());
            // A reply only counts when its brand string is in the caller's list: with brand list
            // ["A"], a reply whose product maps to "B" is dropped and the search keeps waiting.
            boolean isMatched = brandList.contains(brandType);//是否在用户想要查找的品牌中
            // compareAndSet makes success fire once even if several matching replies arrive, and
            // it loses to a timeout that already ran.
            if (isMatched && checkEnd.compareAndSet(false, true)) {
                udpSYConfigTask.stopTask();
                // Cancels the timeout and ends its thread before reporting success with a null
                // payload.
                handler.removeCallbacksAndMessages(null);
                handler.getLooper().quit();
                mCheckWifiCallBack.onSuccess(null);
                UDPManager.getInstance().removeObserver(this);
            }
        } else {
            // Reports ERROR_101 through the stored callback for each reply received while
            // brandList is null.
            mCheckWifiCallBack.onError(com.dradafen.sdk.common.Error.ERROR_101.getCodeStr(), com.dradafen.sdk.common.Error.ERROR_101.getHint());
        }
    }

    @Override
    public List<Integer> filterCmdType() {
        // Lists the command types handed to UDPManager as this observer's filter.
        List<Integer> filterData = new ArrayList<>();
        filterData.add(4097);
        filterData.add(4098);
        return filterData;
    }

    @Override
    public String getName() {
        // Gives the name that identifies this observer to UDPManager.
        return "checkWifiMatch#ScanInfoUDPReceiverObserver";
    }

    @Override
    public int filterUDPType() {
        return 1;
    }
}

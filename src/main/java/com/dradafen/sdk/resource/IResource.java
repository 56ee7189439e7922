/*
 * Declares product and environment lookups. Product models and their brand, wireless and product
 * types are read synchronously by pid string, and full lists are fetched through ResultCallBack.
 * It also covers device manifest setup, country resources and codes, storage token setup, MQTT
 * connection state and reset, server and MQTT URLs, and edge connection state. Resource events go
 * to registered OnResourceStatusListener objects.
 */
package com.dradafen.sdk.resource;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.ProductData;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.ProductType;

import java.util.List;
import java.util.Map;

public interface IResource {

    /**
     * Returns the list directly, while getProductList fetches through a callback.
     */
    List<ProductItemBean> getCachedProductList();

    void getProductList(ResultCallBack<List<ProductItemBean>> resultCallBack);

    void getSimpleProductList(int versionCode, ResultCallBack<ProductData> resultCallBack);

    void getProductDetail(String productShowId, ResultCallBack<ProductItemBean> resultCallBack);

    ProductItemBean getProductModel(String pidStr);

    ProductItemBean getProductModelByAliPid(int alPid);

    BrandType getBrandType(String pidStr);

    WirelessType getWirelessType(String pidStr);

    ProductType getProductType(String pidStr);

    String getSubTypeStringNo0x(String pidStr);

    String getProductTypeStringNo0x(String pidStr);

    /**
     * Takes a map of manifests under string keys; getDeviceManifest looks one up by pid.
     */
    void initDeviceManifest(Map<String, BaseDeviceManifest> deviceManifestMap);

    BaseDeviceManifest getDeviceManifest(String pid);

    void initOssToken();

    List<ResourceInfo> getCacheCountryResourceList();

    void getCountryResourceList(ResultCallBack<List<ResourceInfo>> resultCallBack);

    String getCurrentCountryCode();

    String getSelectCountryCode();

    /**
     * Both country setters return a String.
     */
    String setSelectCountry(String countryCode);

    void checkDeviceMatch(String productList, List<String> brandList, ResultCallBack callBack);

    String setCurrentCountry(String countryCode);

    /**
     * These state reads return directly with no callback.
     */
    boolean getMqttIsConnect();

    void resetMQTT();

    String getCurrentServerUrl();

    String getCurrentMqttUrl();

    int getCurrentMqttType();

    boolean getEdgeConnect();

    void registerResourceStatusListener(OnResourceStatusListener listener);

    void unRegisterResourceStatusListener(OnResourceStatusListener listener);
}

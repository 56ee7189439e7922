/*
 * Keeps the list of service regions fetched from the server, tracks which one is selected, and
 * points the SDK's HTTP address at the chosen region. The lazily built singleton loads the
 * persisted country code and the cached region list when constructed, then refreshes the list from
 * the server. Each fetched result is written back to the MMKV cache as JSON and reparsed from that
 * string, so the cache and memory hold the same data. setSelectCountry persists a user choice, and
 * setCurrentCountry marks the matching region checked and switches the HTTP address.
 */
package com.dradafen.smart.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.bean.result.ResourceResult;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.MMKVUtils;
import com.dradafen.smart.manager.model.CacheKeys;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

import java.util.ArrayList;
import java.util.List;

public class CountryResourceManager {
    public static final String COUNTRY_CODE_CHINA = "86";
    public static final String COUNTRY_CODE_USA = "1";
    private static final String TAG = "ResourceManager";
    /**
     * The volatile modifier lets the double-checked locking in getInstance publish a fully
     * constructed instance.
     */
    private static volatile CountryResourceManager instance = null;
    /**
     * Each entry's checked flag marks the region whose srId equals currentRegionCode, ignoring
     * case.
     */
    private List<ResourceInfo> mResourceInfos;
    private String selectRegionCode; // user select
    private String currentRegionCode; // user current

    private CountryResourceManager() {
        mResourceInfos = new ArrayList<>();
        selectRegionCode = "";
        // Runs before getInstance returns, so constructing the manager reads storage and may start
        // a network request.
        initWithCacheResource();
    }

    public static CountryResourceManager getInstance() {
        if (instance == null) {
            synchronized (CountryResourceManager.class) {
                if (instance == null) {
                    instance = new CountryResourceManager();
                }
            }
        }
        return instance;
    }

    private void initWithCacheResource() {
        // init select code
        selectRegionCode = GoodTimeSmartSDK.getInstance().getCountryCode();
        if (!TextUtils.isEmpty(selectRegionCode)) {
            // Set here directly because setCurrentCountry only changes it on a match. The list is
            // still empty at this point, so that call returns "" and leaves the HTTP address
            // alone, while parseResourceResponse later uses this code to mark the cached entry.
            currentRegionCode = selectRegionCode;
            String str = setCurrentCountry(currentRegionCode);
            LogUtil.d(TAG, "TAG:RegionCode initWithCacheResource() called selectRegionCode != null currentRegionCode=[" + currentRegionCode + "]国家 str=" + str);
        }
        // read local resource cache
        String data = (String) MMKVUtils.getValue("server_request_key", CacheKeys.getServerResourceCacheKey(), "");
        // With nothing cached, no server request is made from here, and the list stays empty until
        // requestResourceList is called.
        if (TextUtils.isEmpty(data)) {
            LogUtil.d(TAG, "TAG:RegionCode initWithCacheResource() called data=null");
            return;
        }
        parseResourceResponse(data);
        // request new resource list
        requestResourceList(null);
    }

    private void parseResourceResponse(String response) {
        LogUtil.d(TAG, "parseResourceResponse() called with: response = [" + response + "]");
        try {
            Gson gson = new Gson();
            ResourceResult feedResult = gson.fromJson(response, new TypeToken<ResourceResult>() {
            }.getType());
            // The list is cleared before the new entries are added. If the parsed result or its
            // list is null, the add throws, the exception is swallowed and the list is left empty.
            // A JSON parse failure, in contrast, leaves the old list in place.
            mResourceInfos.clear();
            mResourceInfos.addAll(feedResult.getResourcesList());
            // mark the resource matching the current region as checked
            for (int i = 0; i < mResourceInfos.size(); i++) {
                // A null srId or a null currentRegionCode leaves the entry unchecked. Marking
                // entries here never changes the HTTP address.
                if ((null != mResourceInfos.get(i).getSrId()) && (mResourceInfos.get(i).getSrId().equalsIgnoreCase(currentRegionCode))) {
                    mResourceInfos.get(i).setChecked(true);
                } else {
                    mResourceInfos.get(i).setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestResourceList(final ResultCallBack<List<ResourceInfo>> resultCallBack) {
        // resultCallBack may be null, as in the constructor's refresh, so each branch checks it
        // before use.
        HttpManagerSY.getInstance().getServiceResources(new ResultCallBack<ResourceResult>() {
            @Override
            public void onSuccess(ResourceResult resourceResult) {
                // A null result hands the caller the list already held.
                if (resourceResult == null) {
                    if (null != resultCallBack) {
                        resultCallBack.onSuccess(mResourceInfos);
                    }
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // Serialising and then reparsing the same string keeps the cached JSON and the
                    // in-memory list identical. If any step throws, the exception is swallowed and
                    // the callback receives neither onSuccess nor onError.
                    final String response = gson.toJson(resourceResult);
                    MMKVUtils.putWithKeyValue("server_request_key", CacheKeys.getServerResourceCacheKey(), response);

                    parseResourceResponse(response);
                    if (null != resultCallBack) {
                        resultCallBack.onSuccess(mResourceInfos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (null != resultCallBack) {
                    resultCallBack.onError(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Returns the list field itself, the same one that parsing and setCurrentCountry modify.
     */
    public List<ResourceInfo> getResourceInfos() {
        return mResourceInfos;
    }

    public String getSelectRegionCode() {
        return selectRegionCode;
    }

    public void setSelectRegionCode(String selectRegionCode) {
        this.selectRegionCode = selectRegionCode;
    }

    public String setSelectCountry(String selectCountryCode) {
        LogUtil.d(TAG, "TAG:RegionCode  setSelectCountry() called with: selectCountryCode = [" + selectCountryCode + "]");
        // update select country if user change.
        this.selectRegionCode = selectCountryCode;
        this.currentRegionCode = selectCountryCode;
        //已选择的国家是持久化的
        GoodTimeSmartSDK.getInstance().setCountryCode(selectCountryCode);

        return setCurrentCountry(selectCountryCode);
    }

    public String setCurrentCountry(String code) {
        LogUtil.d(TAG, "TAG:RegionCode  setCountry() called with: code = [" + code + "]");
        // An empty or null code returns "" and leaves the checked flags, currentRegionCode and the
        // HTTP address unchanged.
        if (TextUtils.isEmpty(code)) {
            LogUtil.e(TAG, "TAG:RegionCode  setCountry() code is Empty");
            return "";
        }
        ResourceInfo currentResourceInfo = null;
        // Matches srId ignoring case. Every matching entry is checked, and if several match, the
        // last one is applied; with no match, all entries end up unchecked.
        for (int i = 0; i < mResourceInfos.size(); i++) {
            if (code.equalsIgnoreCase(mResourceInfos.get(i).getSrId())) {
                currentResourceInfo = mResourceInfos.get(i);
                currentResourceInfo.setChecked(true);
            } else {
                mResourceInfos.get(i).setChecked(false);
            }
        }
        //通知SDK，重新设置http地址
        if (null != currentResourceInfo) {
            // For example, code "us" matching srId "US" stores "US", resets the HTTP address to
            // that entry's address, and returns the region name and region code joined by "+".
            currentRegionCode = currentResourceInfo.getSrId();
            GoodTimeSmartSDK.getInstance().resetServerHttpInfo(currentResourceInfo.getHttpAddress());
            return currentResourceInfo.getServiceRegionName() + "+" + currentResourceInfo.getServiceRegionCode();
        } else {
            return "";
        }
    }

    public String getCurrentRegionCode() {
        return currentRegionCode;
    }

    public void setCurrentRegionCode(String currentRegionCode) {
        this.currentRegionCode = currentRegionCode;
    }

    /**
     * Returns the srId of the first entry whose abbreviation equals countryAbbr ignoring case, or
     * "" if none does; a null countryAbbr throws.
     */
    public String getRegionCode(String countryAbbr) {
        for (int i = 0; i < mResourceInfos.size(); i++) {
            if (countryAbbr.equalsIgnoreCase(mResourceInfos.get(i).getServiceRegionAbbreviations())) {
                return mResourceInfos.get(i).getSrId();
            }
        }
        return "";
    }

    /**
     * True when the code, lower-cased with the default locale, contains the Chinese-character name
     * or "china", so "People's Republic of China" qualifies; a null code throws.
     */
    public static boolean isChina(String code) {
        return code.toLowerCase().contains("中国") || code.toLowerCase().contains("china");
    }
}

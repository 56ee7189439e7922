/*
 * Keeps the process-wide list of supported brands, each pairing a brand name with a code, and
 * answers lookups between names and codes and from a pid to its brand code. On creation the single
 * instance fills the list from the build-time name and code arrays. A cached JSON brand result,
 * when present and non-empty, then replaces those defaults. initSupportVendor can later swap in a
 * list fetched from the SDK, and the name and code lookups read whichever list was installed last.
 */
package com.dradafen.iot.manager.resource;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.BuildConfig;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.BrandResult;

import java.util.ArrayList;
import java.util.List;

public class VendorManager {
    private static final String TAG = "VendorManager";


    /**
     * The list is cleared and refilled in place, never reassigned, and getBrandBeans hands out
     * this same object.
     */
    private List<BrandResult.BrandBean> brandBeans = new ArrayList<>();
    private static volatile VendorManager instance = null;
    private int pidLength = 14;

    private VendorManager() {
        init();
    }


    /**
     * Double-checked locking on the volatile field builds at most one instance. Construction reads
     * preferences through App.getApp(), so the application object must exist before the first
     * call.
     */
    public static VendorManager getInstance(){
        if (instance == null){
            synchronized (VendorManager.class){
                if (instance == null){
                    instance = new VendorManager();
                }
            }

        }
        return instance;
    }

    /**
     * Defaults go in first, so a missing, empty or unparseable cache still leaves a usable list.
     * The cached list replaces them only when it parses and holds at least one brand.
     */
    private void init() {

        String key = CacheKeys.getSupportVendorsKey();
        String vendors = (String) SPUtil.get(App.getApp(), key, "");

        useDefaultConfigVendors();
        if (!TextUtils.isEmpty(vendors)){
            try {
                BrandResult questionResult = new Gson().fromJson(vendors, new TypeToken<BrandResult>() {
                }.getType());
                if (questionResult.getBrandList() != null && !questionResult.getBrandList().isEmpty()){
                    brandBeans.clear();
                    brandBeans.addAll(questionResult.getBrandList());
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }

    /**
     * The two build arrays are paired by index, so VENDOR_CODES must be at least as long as
     * VENDOR_NAMES. For example, names {"LS"} with codes {c} give one bean named LS with code c.
     */
    private void useDefaultConfigVendors() {
        brandBeans.clear();
        for (int i = 0; i < BuildConfig.VENDOR_NAMES.length; i++) {
            BrandResult.BrandBean bean = getBrandBean();
            bean.setBrandName(BuildConfig.VENDOR_NAMES[i]);
            bean.setBrandCode(BuildConfig.VENDOR_CODES[i]);
            brandBeans.add(bean);
        }
    }

    private BrandResult.BrandBean getBrandBean() {
        return new BrandResult.BrandBean();
    }

    /**
     * If the list is empty, the defaults are reloaded before the internal list itself is returned.
     */
    public List<BrandResult.BrandBean> getBrandBeans() {
        if (brandBeans == null || brandBeans.size() == 0){
            useDefaultConfigVendors();
        }
        return brandBeans;
    }

    public BrandResult getBrandResult() {
        BrandResult brandResult = new BrandResult();
        brandResult.setBrandList(getBrandBeans());
        return brandResult;
    }


    public List<String> getBrandCodes(){
        if (brandBeans == null || brandBeans.size() == 0){
            useDefaultConfigVendors();
        }
        List<String> brandCodes = new ArrayList<>();
        for (BrandResult.BrandBean bean : brandBeans){
            brandCodes.add(bean.getBrandCode());
        }
        return brandCodes;
    }

    /**
     * The current list is replaced only when the SDK reply is non-null and non-empty and includes
     * a brand named "LS". App.getApp().initSupportVendorsWithBrandList() then runs so the app
     * picks up the new brands. Any other reply is logged and leaves the list as it was.
     */
    public void initSupportVendor() {
        SYSdk.getCommonInstance().getBrandList("YOUR_APP_ID", new ResultCallBack<BrandResult>() {

            @Override
            public void onSuccess(BrandResult brandResult) {
                if (brandResult != null && brandResult.getBrandList() != null && !brandResult.getBrandList().isEmpty() && containerBuildVendor(brandResult)){
                    brandBeans.clear();
                    brandBeans.addAll(brandResult.getBrandList());
                    App.getApp().initSupportVendorsWithBrandList();
                }else {
                    LogUtil.e(TAG,"initSupportVendor onSuccess: 返回的数据有问题" + brandResult);
                }


            }

            // A failed fetch leaves the current list unchanged.
            @Override
            public void onError(String error_code, String error_msg) {

            }
        });
    }


    /**
     * 是否包含 LS 品牌
     * @param brandResult
     */
    private boolean containerBuildVendor(BrandResult brandResult) {
        List<String> names = new ArrayList<>();
        for (BrandResult.BrandBean bean : brandResult.getBrandList()) {
            names.add(bean.getBrandName());
        }
        if (names.contains("LS")){
            return true;
        }
        return false;
    }

    /**
     * Linear, case-sensitive search where the first matching name wins; an empty or unknown name
     * gives "".
     */
    public String getBrandCode(String brandName){
        if (TextUtils.isEmpty(brandName)) return "";
        List<String> names = new ArrayList<>();
        for (BrandResult.BrandBean bean : brandBeans) {
            if (brandName.equals(bean.getBrandName())){
                return bean.getBrandCode();
            }
        }

        return "";
    }

    /**
     * The brand code is the pid's first four characters, taken through AppHelper.getSubHexString.
     * A null pid, or one shorter than four characters, gives "".
     */
    public String getBrandCodeByPid(String pid){
        if (!TextUtils.isEmpty(pid) && pid.length() >= 4) return AppHelper.getSubHexString(pid,0,4);
        return "";
    }

    /**
     * Reverse of getBrandCode: the first bean whose code equals the argument supplies the name,
     * and otherwise the result is "".
     */
    public String getBrandName(String code){
        if (TextUtils.isEmpty(code)) return "";
        List<String> names = new ArrayList<>();
        for (BrandResult.BrandBean bean : brandBeans) {
            if (code.equals(bean.getBrandCode())){
                return bean.getBrandName();
            }
        }

        return "";
    }

}

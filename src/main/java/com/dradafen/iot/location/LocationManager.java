/*
 * Wraps a single AMap location client that gets one location fix and rebroadcasts it on the
 * default EventBus. The lazily built singleton configures the client in its constructor from the
 * application context and the system locale, so getInstance needs App.getApp() to be available
 * first. startLocation triggers the fix. The listener then posts two events: 22008 with a success
 * flag, the city (or an error code) and the full result, and 22026 with the flag and the country.
 */
package com.dradafen.iot.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.LocaleUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LocationManager {

    private static final String TAG = "LocationManager";

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile LocationManager instance = null;

    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;

    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            LogUtil.i(TAG, "onLocationChanged() called with: aMapLocation = [" + aMapLocation.toStr() + "]");

            String city = aMapLocation.getCity();
            boolean isLocationSuc = true;
            // An empty city counts as a failed fix, and the city slot then carries the numeric
            // error code as text; for example, code 12 is sent as "12".
            if (city.isEmpty()) {
                isLocationSuc = false;
                city = aMapLocation.getErrorCode() + "";
                LogUtil.e(TAG, "city==" + city);
            }

            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22008)
                    .append(isLocationSuc).append(city).append(aMapLocation));

            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22026)
                    .append(isLocationSuc).append(aMapLocation.getCountry()));
        }
    };

    private LocationManager() {
        //初始化定位
        initLocation();
    }

    //初始化定位
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(App.getApp());
        // 获取当前系统默认的 Locale
        Locale locale = LocaleUtil.getSystemLocale(App.getApp());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        AMapLocationClientOption option = new AMapLocationClientOption();
        // Compares language display names, both rendered in the JVM default locale. A system
        // locale of en_US gives "English" on both sides and selects EN; any other language uses
        // the default geo language.
        if (locale.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
            option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.EN);
        } else {
            option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        }
        //获取一次定位结果
        option.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(option);
    }

    //开始定位
    public void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();//启动定位
        }
    }
}

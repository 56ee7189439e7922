// Stand-in for the AMap location SDK (the real one is not used: it reaches AMap's servers): the request
// options.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum GeoLanguage {
        DEFAULT,
        ZH,
        EN
    }

    private GeoLanguage geoLanguage = GeoLanguage.DEFAULT;
    private boolean onceLocation;

    public AMapLocationClientOption setGeoLanguage(GeoLanguage geoLanguage) {
        this.geoLanguage = geoLanguage;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }
}

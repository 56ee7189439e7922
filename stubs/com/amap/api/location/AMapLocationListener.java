// Stand-in for the AMap location SDK (served as com.amap.api:location, but the real client reaches AMap's
// servers and checks the app's key there, which no setting can point at this machine): the result callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

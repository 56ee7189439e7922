// Stand-in for the AMap location SDK (the real one is not used: it reaches AMap's servers): a location
// result; here always the error ERROR_CODE_FAILURE_CONNECTION (4, the SDK's code for a failed request to its
// server), with an empty city and country.
package com.amap.api.location;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_CONNECTION = 4;

    private final int errorCode;
    private final String errorInfo;

    public AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String toStr() {
        return "errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}

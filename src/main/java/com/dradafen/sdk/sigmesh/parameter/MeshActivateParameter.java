/*
 * Collects mesh activation options in the inherited map through chained setters. Getters supply
 * defaults when a value is unset: one retry, a timeout of 60 * 1000 = 60000, and the cloud and
 * local-device flags off. getActivateCpsData returns null until setActivateFastBind stores the
 * byte data.
 */
package com.dradafen.sdk.sigmesh.parameter;

public class MeshActivateParameter extends BaseParameter {
    /**
     * The key string differs from the constant's name, but both the setter and the getter go
     * through the constant, so they always agree.
     */
    private static final String ACTIVATE_RETRY_MAX = "RETRY_MAX";
    private static final String ACTIVATE_TIMEOUT = "ACTIVATE_TIMEOUT";
    private static final String ACTIVATE_CPS_DATA = "ACTIVATE_CPS_DATA";
    private static final String ACTIVATE_CLOUD_ENABLE = "ACTIVATE_CLOUD_ENABLE";
    private static final String ACTIVATE_LOCAL_DEVICE_ENABLE = "ACTIVATE_LOCAL_DEVICE_ENABLE";

    public MeshActivateParameter setActivateRetryMax(int retryMax){
        set(ACTIVATE_RETRY_MAX, retryMax);
        return this;
    }

    public MeshActivateParameter setActivateTimeout(long timeout){
        set(ACTIVATE_TIMEOUT, timeout);
        return this;
    }

    /**
     * Stores the given array reference under the cps-data key, so later changes the caller makes
     * to that array are seen by getActivateCpsData.
     */
    public MeshActivateParameter setActivateFastBind(byte[] cpsData){
        set(ACTIVATE_CPS_DATA, cpsData);
        return this;
    }

    public MeshActivateParameter setActivateCloudEnable(boolean enable){
        set(ACTIVATE_CLOUD_ENABLE, enable);
        return this;
    }

    public MeshActivateParameter setActivateLocalDeviceEnable(boolean enable){
        set(ACTIVATE_LOCAL_DEVICE_ENABLE, enable);
        return this;
    }

    public int getActivateRetryMax(){
        return getInt(ACTIVATE_RETRY_MAX, 1);
    }

    public long getActivateTimeout(){
        return getLong(ACTIVATE_TIMEOUT, 60 * 1000);
    }

    public byte[] getActivateCpsData(){
        return getByteArray(ACTIVATE_CPS_DATA);
    }

    public boolean getActivateCloudEnable(){
        return getBool(ACTIVATE_CLOUD_ENABLE, false);
    }

    public boolean getActivateLocalDeviceEnable(){
        return getBool(ACTIVATE_LOCAL_DEVICE_ENABLE, false);
    }
}

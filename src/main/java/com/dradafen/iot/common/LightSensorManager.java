/*
 * Reports whether the surroundings are bright by listening to the device light sensor. getInstance
 * creates one shared instance, and its constructor runs init, which records whether a light sensor
 * exists. registerSensor attaches the single callback, onSensorChanged turns each reading into a
 * true or false value, and unRegisterSensor stops the updates and drops the callback.
 */
package com.dradafen.iot.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dradafen.iot.App;

import java.util.List;

/**
 * @description: 光线感应管理类
 */

public class LightSensorManager implements SensorEventListener {
    private static final String TAG = "LightSensorManager";

    private SensorManager mSensorManager;
    private List<Sensor> mList;
    /**
     * Set by init only when the full sensor list includes a light sensor. registerSensor also
     * requires it before it subscribes.
     */
    private boolean mIsContains = false;
    private Boolean isBright;
    /**
     * Threshold for the reading in event.values[0], which is in lux for a light sensor. The check
     * is strictly greater than, so a reading of 20 counts as dark and a reading of 21 counts as
     * bright.
     */
    private final Float criticalValue = 20F;
    private OnBrightListener onBrightListener;

    /**
     * Declared volatile so that double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile LightSensorManager instance = null;

    private LightSensorManager() {
        init();
    }

    public static LightSensorManager getInstance() {

        if (instance == null) {
            synchronized (LightSensorManager.class) {
                if (instance == null) {
                    instance = new LightSensorManager();
                }
            }

        }
        return instance;
    }

    public void init() {
        mSensorManager = (SensorManager) App.getApp().getSystemService(Context.SENSOR_SERVICE);
        mList = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : mList) {
            if (Sensor.TYPE_LIGHT == sensor.getType()) {
                mIsContains = true;
                break;
            }
        }
    }

    /**
     * Returns without subscribing, and without storing the listener, when there is no
     * SensorManager or no light sensor. A later call replaces the stored listener.
     */
    public void registerSensor(OnBrightListener onBrightListener) {
        if (mSensorManager == null) {
            return;
        }

        Sensor lightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor == null || !mIsContains) {
            return;
        }

        mSensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        this.onBrightListener = onBrightListener;
    }

    public void unRegisterSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            // Clearing the listener as well means that no late callback reaches a caller that has
            // already unregistered.
            onBrightListener = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            // For example, a reading of 35 gives true and a reading of 12 gives false. The
            // callback fires on every reading, even when the result has not changed.
            isBright = event.values[0] > criticalValue;
            if (onBrightListener != null) {
                onBrightListener.isBright(isBright);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnBrightListener {
        void isBright(boolean bLight);
    }

}

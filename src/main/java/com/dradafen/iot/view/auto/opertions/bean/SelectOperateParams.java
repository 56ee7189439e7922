package com.dradafen.iot.view.auto.opertions.bean;

import java.io.Serializable;

/**
 * What the action pickers are opened for: the row of the automation being edited and the device
 * (modelType 2) or group (modelType 1) it acts on. Passed through Intents, so Serializable.
 */
public class SelectOperateParams implements Serializable {

    private int devicePosition;
    private int modelId;
    private int modelType;

    public SelectOperateParams(int devicePosition, int modelId, int modelType) {
        this.devicePosition = devicePosition;
        this.modelId = modelId;
        this.modelType = modelType;
    }

    public int getDevicePosition() {
        return devicePosition;
    }

    public void setDevicePosition(int devicePosition) {
        this.devicePosition = devicePosition;
    }

    public int getModelId() {
        return modelId;
    }

    public int getModelType() {
        return modelType;
    }

    @Override
    public String toString() {
        return "SelectOperateParams{devicePosition=" + devicePosition + ", modelId=" + modelId + ", modelType=" + modelType + '}';
    }
}

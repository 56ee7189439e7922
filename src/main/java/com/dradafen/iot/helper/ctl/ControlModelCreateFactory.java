/*
 * Creates and caches control models, one per pair of model id and control type, under a string key
 * such as "5_2" for model 5 of type 2. A model is cached only when its initWithModelId returns
 * true, so a failed model is still returned but the next call builds it again. removeModel drops
 * the cache entry.
 */
package com.dradafen.iot.helper.ctl;

import com.lorretra.applib.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ControlModelCreateFactory {

	private static final String TAG = "ControlModelCreateFacto";
	public static final int CONTROL_TYPE_GROUP = 1;
	public static final int CONTROL_TYPE_DEVICE = 2;
	
	public static Map<String, IControlModel> sControlModelMap = new HashMap<>();


	/**
	 * A type other than CONTROL_TYPE_DEVICE or CONTROL_TYPE_GROUP that has no cached entry falls
	 * through both branches and returns null.
	 */
	public static IControlModel createControlModel(int modelId, int type) {
		IControlModel model = sControlModelMap.get(modelId + "_" + type);
		if (model == null) {
			if (type == CONTROL_TYPE_DEVICE) {
				LogUtil.d(TAG, "创建设备控制模型 createControlModel() called with: modelId = [" + modelId + "], type = [" + type + "]");
				DeviceControlModel deviceControlModel = new DeviceControlModel();
				boolean isSuccess = deviceControlModel.initWithModelId(modelId);
				if (isSuccess) {
					sControlModelMap.put(modelId + "_" + type, deviceControlModel);
				}
				return deviceControlModel;
			} else if (type == CONTROL_TYPE_GROUP) {
				LogUtil.d(TAG, "创建群组控制模型 createControlModel() called with: modelId = [" + modelId + "], type = [" + type + "]");
				GroupControlModel groupControlModel = new GroupControlModel();
				boolean isSuccess = groupControlModel.initWithModelId(modelId);
				if (isSuccess) {
					sControlModelMap.put(modelId + "_" + type, groupControlModel);
				}
				return groupControlModel;
			}
		}
		return model;
	}

	public static void removeModel(int modelId, int type) {
		sControlModelMap.remove(modelId+"_"+type);
	}
}

/*
 * Runs a list of bind tasks one at a time on its own background thread, binding one key of a
 * remote-control device to each target device in turn. startRelation stores the remote id, key and
 * list, resets the index and posts a message. The handler sends the bind for the task at the
 * current index, and that bind's result callback records success or failure, advances the index
 * and posts again. When the index reaches the list size, the callback receives the whole list with
 * each result filled in.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.iot.helper.ctl.DeviceControlModel;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

public class BleControlBindManager {
	private int bindId, bindKey, bindIndex;

	private List<BindTask> mTaskList;
	private ResultCallBack<List<BindTask>> mCallBack;
	private Handler mHandler;

	public BleControlBindManager() {
		HandlerThread handlerThread = new HandlerThread("BindTask");
		handlerThread.start();
		mHandler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only one bind is in flight at a time, because the next message is posted only
				// from next() after the previous bind reports back.
				if (mTaskList.size() > bindIndex) {
					BindTask bindTask = mTaskList.get(bindIndex);
					set8keyControlBind(bindTask.type, bindTask.did);
				} else if (mTaskList.size() == bindIndex) {
					mCallBack.onSuccess(mTaskList);
				}
			}
		};
	}

	/**
	 * @param bindId   遥控设备id
	 * @param bindKey  绑定的按键
	 * @param taskList 绑定列表
	 * @param callBack 全部任务执行完后的回调
	 */
	public void startRelation(int bindId, int bindKey, List<BindTask> taskList, ResultCallBack<List<BindTask>> callBack) {
		this.bindId = bindId;
		this.bindKey = bindKey;
		mTaskList = taskList;
		mCallBack = callBack;
		bindIndex = 0;
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * 中断绑定
	 */
	public void stopRelation() {
		// Dropping pending messages stops the chain. A bind already sent still calls next(), which
		// finds the cleared list and does nothing.
		mHandler.removeCallbacksAndMessages(null);
		mTaskList.clear();
	}

	public static final int RELATION_SUC = 1;
	public static final int RELATION_FAIL = 2;

	private void set8keyControlBind(int type, int did) {
		DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(bindId);
		// Only characters 6 through 11 of the remote's MAC string are sent, so a string shorter
		// than 12 characters throws here.
		String mac = deviceModel.getDeviceMac().substring(6, 12);
		DeviceControlModel controlModel = new DeviceControlModel();
		controlModel.initWithModelId(did);
		controlModel.set8keyControlBind(type, mac, bindKey, new ResultCallBack() {
			@Override
			public void onSuccess(Object object) {

				next(RELATION_SUC);
			}

			@Override
			public void onError(String errorCode, String error) {
				next(RELATION_FAIL);
			}
		});
	}

	private void next(int action) {
		if (mTaskList.size() > bindIndex) {
			BindTask relationTask = mTaskList.get(bindIndex);
			relationTask.result = action;
			// With 3 tasks the index goes 0, 1, 2, 3, and at 3 the handler calls onSuccess.
			bindIndex++;
			mHandler.sendEmptyMessage(0);
		}
	}

	public static class BindTask {
		int type;
		int did;
		/**
		 * Holds RELATION_SUC or RELATION_FAIL once this task's bind finishes, and stays 0 until
		 * then.
		 */
		int result;

		public BindTask(int position, int did) {
			this.type = position;
			this.did = did;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getDid() {
			return did;
		}

		public void setDid(int did) {
			this.did = did;
		}
	}
}

/*
 * Moves a mesh device under a gateway through a fixed chain of steps: the gateway registers it and
 * returns a new unicast address and key, the device is told over the mesh to take them, the
 * gateway is polled until it sees the device, and the server is told about the switch. Each step
 * advances the shared mStep counter by exactly one through onStep, so the callbacks run in order.
 * One 60-second timer both drives the polling and bounds the whole run. onSuc and onFail end a run
 * by resetting the step and cancelling the timer before telling the listener.
 */
package com.dradafen.smart.manager;

import android.os.CountDownTimer;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.OnSwitchListener;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.common.BitUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.JsonDataParse;
import com.dradafen.smart.manager.cmd.ParseManager;
import com.dradafen.smart.manager.device.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;
import com.dradafen.smart.plugin.SigMeshImpl;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class SwitchGatewayManager {
    private static final String TAG = "SwitchGatewayManager";
    /**
     * Task of the run in progress, replaced by each start call and read by the timer's tick
     * polling.
     */
    private SwitchTask curTask;
    private OnSwitchListener mOnSwitchListener;

    /**
     * Step codes are consecutive on purpose, because onStep only accepts a step that is one above
     * the current value.
     */
    public static final int STEP_NORMAL = 0;
    public static final int STEP_ADD_GATEWAY = 1;
    public static final int STEP_SWITCH_MESH = 2;
    public static final int STEP_QUERY_STATE = 3;
    public static final int STEP_ADD_SERVICE = 4;


    /**
     * Created fresh by start, so calls made before the first start find it null.
     */
    private AtomicInteger mStep;

    /**
     * volatile makes the instance built inside the synchronized block visible to threads that skip
     * the lock in getInstance.
     */
    private volatile static SwitchGatewayManager instance = null;

    private SwitchGatewayManager() {
    }

    public static SwitchGatewayManager getInstance() {
        if (instance == null) {
            synchronized (SwitchGatewayManager.class) {
                if (instance == null) {
                    instance = new SwitchGatewayManager();
                }
            }
        }
        return instance;
    }

    private CountDownTimer mCountDownTimer;

    /**
     * Sets the task, listener and step before contacting the gateway, so that callbacks from
     * addToGateway find the new state.
     */
    public void start(SwitchTask task, OnSwitchListener onSwitchListener) {
        curTask = task;
        mOnSwitchListener = onSwitchListener;
        mStep = new AtomicInteger(0);
        // Cancelling the previous timer stops an earlier run's ticks and its timeout from acting
        // on this run's state.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Ticks every 3 s for 60 s, about 20 ticks, but only the ticks that land in
        // STEP_QUERY_STATE poll the gateway.
        mCountDownTimer = new CountDownTimer(60_000, 3_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mStep.get() == STEP_QUERY_STATE) {
                    LogUtil.d(TAG, "onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");
                    queryState(curTask);
                }
            }

            @Override
            public void onFinish() {
                // Reaching the end of the timer means no onSuc or onFail cancelled it within 60 s.
                onFail(com.dradafen.sdk.common.Error.ERROR_102.getCodeStr(), "timer timeout");
            }
        };
        mCountDownTimer.start();

        addToGateway(task);
    }

    public void stop() {
        mStep.set(0);
        mCountDownTimer.cancel();
    }

    public void addToGateway(SwitchTask task) {
        onStep(STEP_ADD_GATEWAY);
        SendManager.getInstance().addGattDevInfo(task.getGatewayId(), task, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String content, int code) {
                // A code of -1 is treated as success. The body must carry a decimal unicastAddr,
                // or parseInt throws.
                if (code == -1) {
                    JSONObject body = JsonDataParse.parseBody(JsonDataParse.getObject(content));
                    String unicastAddr = JsonDataParse.parseString("unicastAddr", body);
                    String onlyKey = JsonDataParse.parseString("onlyKey", body);
                    task.setLocalId(Integer.parseInt(unicastAddr));
                    task.setOnlyKey(onlyKey);
                    switchDeviceMeshNet(task);
                } else {
                    onFail(String.valueOf(code), "toGateway sendBleInfo");
                }
            }
        });
    }

    public void switchDeviceMeshNet(SwitchTask task) {
        onStep(STEP_SWITCH_MESH);
        // A failed step transition has already run onFail and reset the step to STEP_NORMAL, so
        // the mesh command is not sent.
        if (mStep.get() != STEP_SWITCH_MESH) {
            return;
        }
        // new unicast address (big-endian) followed by the key bytes
        byte[] payload = new byte[10];
        payload[0] = (byte) ((task.getLocalId() >> 8) & 0xFF);
        payload[1] = (byte) (task.getLocalId() & 0xFF);
        byte[] bytes = BitUtil.hexToBytes(task.getOnlyKey());
        System.arraycopy(bytes, 0, payload, 2, bytes.length);
        // Sent to the device's old address, because it does not have its new one until it applies
        // this payload.
        MeshCommandParameter sigMeshRequest = new MeshCommandParameter()
                .setCommandAddress(task.getOldAddress())
                .setCommandOpcode(0x211F5)
                .setCommandResponseOpcode(0x211F7)
                .setCommandOpSubcode(0x43)
                .setCommandRepMax(1)
                .setCommandSpace(100L)
                .setCommandParams(payload);
        SYSdk.getSigMeshInstance().controlCommand(sigMeshRequest, new ResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                // This step only enables polling, and the next timer tick starts the queries.
                onStep(STEP_QUERY_STATE);
            }

            @Override
            public void onError(String code, String error) {
                onFail(code, "toDevice switchMesh");
            }
        });
    }

    public void queryState(SwitchTask task) {
        SendManager.getInstance().queryGattDev(task.getGatewayId(), task, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String content, int code) {
                // The step check drops replies that arrive after the run has moved on or ended.
                if (code == -1 && mStep.get() == STEP_QUERY_STATE) {
                    addService(task);
                }
            }
        });
    }

    public void addService(SwitchTask task) {
        onStep(STEP_ADD_SERVICE);
        HttpManagerSY.getInstance().switchGateway(task, new ResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                // Local cleanup failures are printed and ignored, so the server-side switch still
                // ends in onSuc.
                try {
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(task.getDid());
                    if (deviceModel != null) {
                        deviceModel.setMainDeviceId(task.getGatewayId());
                        deviceModel.setLocaDid(task.getLocalId());
                    }
                    // The old address is removed from the mesh and from heartbeat tracking,
                    // because the device now answers at its new address.
                    SigMeshImpl.getInstance().getMesh().removeDeviceByMeshAddress(task.getOldAddress());
                    SigMeshImpl.getInstance().getMeshHeartbeat().deleteMeshHeartbeat(task.getOldAddress());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                onSuc();
            }

            @Override
            public void onError(String code, String error) {
                onFail(code, "toService addService");
            }
        });
    }

    /**
     * Moves the counter from step-1 to step atomically. For example, at 1 a call with 2 succeeds,
     * but a call with 3 fails the run with ERROR_109.
     */
    public void onStep(int step) {
        LogUtil.d(TAG, "onStep() called with: step = [" + step + "]");
        if (!mStep.compareAndSet(step - 1, step)) {
            onFail(com.dradafen.sdk.common.Error.ERROR_109.getCodeStr(), "current step error");
        }
        // The listener is told about the step even when the transition failed.
        if (null != mOnSwitchListener) {
            mOnSwitchListener.onStep(step);
        }
    }

    public void onSuc() {
        LogUtil.d(TAG, "onSuccess() called with");
        // Resetting to STEP_NORMAL stops any later tick or late query reply from advancing the
        // run.
        mStep.set(STEP_NORMAL);
        mCountDownTimer.cancel();
        if (null != mOnSwitchListener) {
            mOnSwitchListener.onSuccess();
        }
    }

    /**
     * Every failure path, including the timer timeout and a bad step transition, ends here with
     * the step reset and the timer cancelled.
     */
    public void onFail(String code, String des) {
        LogUtil.d(TAG, "onFail() called with: resultCode = [" + code + "], source = [" + des + "]");
        mStep.set(STEP_NORMAL);
        mCountDownTimer.cancel();
        if (null != mOnSwitchListener) {
            // Only the code reaches the listener. The des text is only logged.
            mOnSwitchListener.onFail(code, null);
        }

    }

}

/*
 * Marks mesh devices offline when their heartbeats stop. Each setMeshHeartbeat call for an address
 * resets its miss count to 0 and schedules a timeout message on a background handler thread, with
 * the address itself as the message code. Each timeout that fires without a fresh heartbeat raises
 * the count: the first asks the device for its state, the second sets its publication, and the
 * third drops the address and dispatches a device-offline event. The first two only send when the
 * service action mode is 3. The handler and the synchronized methods lock the same object, so
 * count changes do not interleave.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.event.MeshEvent;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.PublishModel;
import com.telink.sig.mesh.model.SigMeshModel;
import com.telink.sig.mesh.model.message.config.PubSetMessage;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 心跳告警
 */
public class MeshHeartbeat {
    private static final String TAG = "MeshHeartbeat";

    /**
     * Delay between checks; with three checks a device is reported offline 48 s after its last
     * heartbeat (counts 1, 2 and 3 at 16 s, 32 s and 48 s).
     */
    private int heartTimeOut = 16 * 1000;
    /**
     * Publication period used by setPublication, 3 s shorter than heartTimeOut.
     */
    private int heartInterval = 13 * 1000;
    /**
     * timeout记录
     */
    private Map<Integer, Integer> timeoutMap = new HashMap<>();
    /**
     * 处理超时的handler
     */
    private Handler timeoutHandler;
    private Mesh mMesh;

    public MeshHeartbeat(Mesh mesh) {
        mMesh = mesh;
        HandlerThread timeoutThread = new HandlerThread("heartbeat timeout thread");
        timeoutThread.start();
        timeoutHandler = new Handler(timeoutThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    synchronized (MeshHeartbeat.this) {
                    // msg.what carries the mesh address, so removeMessages(address) cancels only
                    // that device's pending timeout.
                    int meshAddress = msg.what;
                    Integer timeoutCount = timeoutMap.get(meshAddress);
                    // No entry means the address was cleared or already reported offline, so the
                    // message is ignored.
                    if (timeoutCount != null) {
                        timeoutCount++;
                        TelinkLog.d(TAG + " timeoutHandler : meshAddress -- " + meshAddress + " timeoutCount -- " + timeoutCount);
                        if (timeoutCount == 1) {
                            if (MeshService.getInstance().getActionMode() == 3) {
                                MeshCommandManager.getInstance().getState(meshAddress);
                            }
                            timeoutMap.put(meshAddress, timeoutCount);
                            sendEmptyMessageDelayed(meshAddress, heartTimeOut);
                        } else if (timeoutCount == 2) {
                            if (MeshService.getInstance().getActionMode() == 3) {
                                setPublication(meshAddress);
                            }
                            timeoutMap.put(meshAddress, timeoutCount);
                            sendEmptyMessageDelayed(meshAddress, heartTimeOut);
                        } else if (timeoutCount >= 3) {
                            timeoutMap.remove(meshAddress);
                            // Drops any timeout still queued for the address, so the offline event
                            // is sent once per silence.
                            removeMessages(meshAddress);
                            // The device is looked up in the mesh set by the constructor or by the
                            // latest updateMesh call.
                            DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(meshAddress);
                            MeshManager.getInstance().dispatchEvent(new MeshEvent(MeshManager.getInstance(), "com.telink.sig.mesh.EVENT_TYPE_DEVICE_OFFLINE", deviceInfo));
                        }
                    }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public void updateMesh(Mesh mesh) {
        mMesh = mesh;
    }

    public synchronized void setMeshHeartbeat(int meshAddress) {
        TelinkLog.d( TAG + " setMeshHeartbeat" + " : meshAddress -- " + meshAddress);
        timeoutHandler.removeMessages(meshAddress);
        timeoutMap.put(meshAddress, 0);
        timeoutHandler.sendEmptyMessageDelayed(meshAddress, heartTimeOut);
    }

    public synchronized void deleteMeshHeartbeat(int meshAddress) {
        // Stops checks for the address but keeps its entry at 0; checks resume only when
        // setMeshHeartbeat schedules one again.
        timeoutHandler.removeMessages(meshAddress);
        timeoutMap.put(meshAddress, 0);
    }

    public void setPublication(int address) {
        int appKeyIndex = MeshService.getInstance().appKeyIndex;
        int modelId = SigMeshModel.SIG_MD_G_ONOFF_S.modelId;

        // Publishes the device's generic on/off server model to the all-nodes address 0xffff every
        // heartInterval ms.
        final PublishModel publishModel = new PublishModel(address, modelId, 0xffff, heartInterval);
        PubSetMessage pubSetMessage = PubSetMessage.createDefault(address, publishModel.address, appKeyIndex, publishModel.period, publishModel.modelId, true);
        // The result is only logged; a failed send is not retried here.
        boolean result = MeshService.getInstance().setPublication(address, pubSetMessage, null);
        TelinkLog.d(TAG + " setPublication" + " : adr -- " + address + " result -- " + result);
    }

    public synchronized void clearMeshHeartbeat() {
        timeoutMap.clear();
        // Passing null removes every pending timeout for all addresses.
        timeoutHandler.removeCallbacksAndMessages(null);
    }
}

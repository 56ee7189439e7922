/*
 * Works through a list of group subscription entries one at a time, asking the mesh service to
 * subscribe each device's generic on/off server element to a group address. A private handler
 * thread drives the sequence: TASK_START arms a timeout and sends the current entry. Confirmation
 * events, send failures and timeouts all feed updateDeviceResult, which records the outcome,
 * chooses between retrying and advancing, and schedules the next TASK_START. Once the index passes
 * the end of the list, pending messages are cleared and the listener gets the whole list with an
 * overall result on a new thread.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.sdk.common.Error;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.dradafen.smart.plugin.SigMeshImpl;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.NotificationEvent;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.SigMeshModel;

import java.util.List;

public class MeshSubscribe implements EventListener<String> {

    private static final String TAG = "MeshSubscribe";

    private Mesh mMesh;
    /**
     * One-based position of the entry in progress; getCurrentIndex converts it to a list index,
     * and a value above the list size means the run is finished.
     */
    private int subIndex;
    private List<GroupSubTask.GroupSub> subList;
    private GroupSubTask.OnGroupConfigListener onGroupConfigListener;

    /**
     * Set by startSubscribe and cleared after the final callback, so the listener is called at
     * most once per run.
     */
    private boolean isRun;

    public static final int TASK_START = 1;
    public static final int TASK_TIMEOUT = 2;

    public static final int GROUP_SUB_ADD = 0;
    public static final int GROUP_SUB_DEL = 1;

    private static final String TAG_CMD = "TAG_CMD";
    /**
     * Milliseconds an attempt waits for a confirmation before TASK_TIMEOUT records it as failed;
     * also the pause after a MESH_ERROR_7 send failure.
     */
    private static final long sendTimeout = 3 * 1000;
    /**
     * Milliseconds between a recorded result and the next send.
     */
    private static final long sendSpace = 500;
    private static final int retryMax = 2;

    public MeshSubscribe(Mesh mesh) {
        HandlerThread thread = new HandlerThread("heartbeat timeout thread");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == TASK_START) {
                    LogUtil.d(TAG, "updateDeviceResult() called with: TASK_START");
                    // The timeout is armed before sending so a lost confirmation still moves the
                    // sequence on.
                    handler.sendEmptyMessageDelayed(TASK_TIMEOUT, sendTimeout);
                    configNext();
                } else if (msg.what == TASK_TIMEOUT) {
                    LogUtil.d(TAG, "updateDeviceResult() called with: TASK_TIMEOUT");
                    // Recording the failure already queues a TASK_START; that start is dropped and
                    // the next send happens at once under a fresh timeout.
                    updateDeviceResult(false, Error.MESH_ERROR_16.getCode());
                    handler.removeMessages(TASK_START);
                    handler.sendEmptyMessageDelayed(TASK_TIMEOUT, sendTimeout);
                    configNext();
                }
            }
        };
        mMesh = mesh;
    }

    public void updateMesh(Mesh mesh) {
        mMesh = mesh;
    }

    public void startSubscribe(List<GroupSubTask.GroupSub> subList, GroupSubTask.OnGroupConfigListener onGroupConfigListener) {
        // An empty or null list completes as a success at once on the caller's thread, without
        // registering for events.
        if (subList == null || subList.size() == 0) {
            onGroupConfigListener.onConfig(subList, true);
            return;
        }
        subIndex = 1;
        this.onGroupConfigListener = onGroupConfigListener;
        this.subList = subList;

        registerConfigEvent();
        // Even with zero delay, the first send runs on the handler thread rather than the
        // caller's.
        handler.sendEmptyMessageDelayed(TASK_START, 0);

        isRun = true;
    }

    private void configNext() {
        if (subList != null && subList.size() >= subIndex) {
            GroupSubTask.GroupSub groupSub = subList.get(getCurrentIndex());
            int meshAdr = groupSub.meshAddress;
            DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(meshAdr);
            // Falls back to the mesh address when the device is unknown; -1 from getTargetEleAdr
            // means no matching element.
            int eleAdr = meshAdr;
            if (deviceInfo != null) {
                eleAdr = deviceInfo.getTargetEleAdr(SigMeshModel.SIG_MD_G_ONOFF_S.modelId);
            }
            // If an earlier entry for the same device already failed, retries are skipped and this
            // entry gets a single attempt.
            if ((checkFailTask(meshAdr))) {
                groupSub.retryCount = retryMax;
                LogUtil.d(TAG, "old fail task exist no try again");
            }
            if (eleAdr != -1) {
                boolean isSuc = MeshService.getInstance().setSubscription(groupSub.subType, meshAdr,
                        eleAdr, groupSub.groupAddress, SigMeshModel.SIG_MD_G_ONOFF_S.modelId, true, TAG_CMD);
                if (!isSuc) {
                    LogUtil.d(TAG, "group sub is fail count " + groupSub.retryCount);
                    // MESH_ERROR_7 makes updateDeviceResult wait sendTimeout instead of sendSpace
                    // before the next send.
                    updateDeviceResult(false, Error.MESH_ERROR_7.getCode());
                }
            } else {
                LogUtil.d(TAG, "eleAdr error");
                // Exhausted retries make the failure below advance to the next entry instead of
                // resending.
                groupSub.retryCount = retryMax;
                updateDeviceResult(false, Error.MESH_ERROR_1.getCode());
            }
        } else if (subList != null && subList.size() < subIndex) {
            // Clears the timeout and any queued start so nothing fires after completion.
            handler.removeCallbacksAndMessages(null);
            boolean isSuc = true;
            // The overall result is true only if every entry's last recorded result is a success.
            for (GroupSubTask.GroupSub groupSub : subList) {
                LogUtil.d(TAG, "GroupSub called with: address = " + groupSub.meshAddress +
                        " subResult = " + groupSub.subResult);
                if (!groupSub.subResult) {
                    isSuc = false;
                }
            }
            if (isRun) {
                LogUtil.d(TAG, "updateDeviceResult() called with: onConfig" + isSuc);
                boolean finalIsSuc = isSuc;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onGroupConfigListener.onConfig(subList, finalIsSuc);
                    }
                }).start();
            }
            isRun = false;
        }
    }

    private boolean checkFailTask(int meshAdr) {
        // Scans only the entries before the current one.
        for (int i = 0; i <= (getCurrentIndex() - 1); i++) {
            GroupSubTask.GroupSub oldSub = subList.get(i);
            if ((oldSub.meshAddress == meshAdr) && oldSub.subResult == false) {
                return true;
            }
        }
        return false;
    }

    private void registerConfigEvent() {
        SigMeshImpl.getInstance().addEventListener("com.telink.sig.mesh.EVENT_TYPE_SUB_OP_CONFIRM", this);
    }

    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_SUB_OP_CONFIRM")) {
            try {
                NotificationEvent notificationEvent = (NotificationEvent) event;
                // The first parameter is read as the status code; events with fewer than two
                // parameters are ignored, leaving the timeout to settle the entry.
                if (notificationEvent.getNotificationInfo().params.length > 1) {
                    int resultCode = notificationEvent.getNotificationInfo().params[0];
                    LogUtil.d(TAG, "updateDeviceResult() called with: EVENT_TYPE_SUB_OP_CONFIRM resultCode = " + resultCode);
                    updateDeviceResult(resultCode == Error.MESH_SUCCESS.getCode(), resultCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure reading the event, such as a different event class, is recorded as
                // MESH_ERROR_15.
                updateDeviceResult(false, Error.MESH_ERROR_15.getCode());
            }

        }
    }

    public void updateDeviceResult(boolean isSuc, int errorCode) {
        // Results that arrive after the list is finished fail this bound check and are ignored.
        if (subList != null && subList.size() >= subIndex) {
            GroupSubTask.GroupSub groupSub = subList.get(getCurrentIndex());
            LogUtil.d(TAG, "updateDeviceResult() called with: " +
                    "meshAdr = [" + groupSub.meshAddress + "] groupAdr = " +
                    groupSub.groupAddress + " isSuc = " + isSuc + " errorCode = " + errorCode);
            groupSub.subResult = isSuc;
            groupSub.errorCode = errorCode;
            // Failures retry the same entry until retryCount reaches retryMax, so each entry gets
            // at most three sends (one plus two retries). MESH_ERROR_5 is never retried. Every
            // result cancels the pending timeout; success or exhausted retries advance subIndex.
            if (!isSuc && groupSub.retryCount < retryMax && errorCode != Error.MESH_ERROR_5.getCode()) {
                // Example: an entry that keeps timing out goes from retryCount 0 to 1 to 2, resent
                // each time; the third failure finds retryCount equal to retryMax and subIndex
                // moves on.
                groupSub.retryCount++;
                handler.removeMessages(TASK_TIMEOUT);
            } else {
                subIndex++;
                handler.removeMessages(TASK_TIMEOUT);
            }
            if (errorCode == Error.MESH_ERROR_7.getCode()) {
                handler.removeMessages(TASK_TIMEOUT);
                handler.sendEmptyMessageDelayed(TASK_START, sendTimeout);
            } else {
                handler.sendEmptyMessageDelayed(TASK_START, sendSpace);
            }
        }
    }


    private int getCurrentIndex() {
        return subIndex - 1;
    }

    /**
     * Bound to the private HandlerThread's looper in the constructor; all starts and timeouts are
     * scheduled through it.
     */
    Handler handler;
}

/*
 * Runs group subscribe and unsubscribe requests on its own background thread and reports the
 * outcome once. After start(), onLooperPrepared walks the request list and finds mesh devices with
 * the same address. For each one it sends a blocking setSubscription for the on/off server model,
 * retrying failures and pausing 500 ms after every attempt. Results collect in meshResultMaps by
 * address and model id, are copied onto each GroupSub's subResult, and are combined into one
 * success flag that goes to the listener on this background thread.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.HandlerThread;
import android.util.Log;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.plugin.SigMeshImpl;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.SigMeshModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupSubTask extends HandlerThread {
    private static final String TAG = "GroupSubTask";
    List<GroupSub> subList;
    OnGroupConfigListener onGroupConfigListener;

    private final static String TAG_CMD = "TAG_CMD";
    public static final int TASK_TYPE_SUB = 0;
    public static final int TASK_TYPE_UNSUB = 1;
    /**
     * Maps address to (model id to result). Each attempt overwrites the previous result, so the
     * last attempt wins.
     */
    Map<Integer, Map<Integer, Boolean>> meshResultMaps = new HashMap<>();
    /**
     * Retry budget. subOnceDevice resets it to 2 for each model, so a model gets at most three
     * attempts.
     */
    int failRetry = 2;

    public GroupSubTask(List<GroupSub> subList, OnGroupConfigListener onGroupConfigListener) {
        super(TAG);
        this.subList = subList;
        this.onGroupConfigListener = onGroupConfigListener;
        meshResultMaps.clear();
    }

    public interface OnGroupConfigListener {
        public void onConfig(List<GroupSub> subList, boolean isSuccess);
    }

    /**
     * Runs once on this thread after start(), before its looper starts looping. All the sending
     * and the listener call happen here.
     */
    @Override
    protected void onLooperPrepared() {
        final SigMeshModel[] models = new SigMeshModel[]{SigMeshModel.SIG_MD_G_ONOFF_S};
        final Map<GroupSub, Map<Integer, Boolean>> subResultMaps = new HashMap<>();
        for (GroupSub sub : subList) {
            // Drops any result left for this address, so a request listed twice reflects only its
            // latest run.
            meshResultMaps.remove(sub.meshAddress);
            for (DeviceInfo deviceInfo : SigMeshImpl.getInstance().getMesh().devices) {
                Log.d(TAG, "DeviceInfo == " + deviceInfo.meshAddress);
                if (deviceInfo.meshAddress == sub.meshAddress) {
                    subOnceDevice(models, deviceInfo, sub.subType == TASK_TYPE_SUB, sub.groupAddress);
                }
            }
            // Stores null when no device in the mesh has this address.
            subResultMaps.put(sub, meshResultMaps.get(sub.meshAddress));
        }

        if (onGroupConfigListener != null) {
            int modelId = models[0].modelId;
            boolean isSuc = true;
            for (GroupSub sub : subList) {
                // A request whose address got no result map keeps its earlier subResult and does
                // not affect isSuc. An empty list reports true.
                if (sub != null && meshResultMaps !=null) {
                    Map<Integer, Boolean> map = subResultMaps.get(sub);
                    if (map !=null){
                        sub.subResult = map.get(modelId);
                        if (!sub.subResult) {
                            isSuc = false;
                        }
                    }
                }
            }
            onGroupConfigListener.onConfig(subList, isSuc);
        }
    }

    private void subOnceDevice(SigMeshModel[] models, DeviceInfo deviceInfo, boolean isSub, int groupAdr) {
        if (deviceInfo != null) {
            for (SigMeshModel model : models) {
                failRetry = 2;
                subOnceModel(deviceInfo, model, isSub, groupAdr);
            }
        }
    }

    private void subOnceModel(DeviceInfo deviceInfo, SigMeshModel model, boolean isSub, int groupAdr) {
        // -1 means the device has no element for this model; that is recorded as a failure without
        // sending anything.
        int eleAdr = deviceInfo.getTargetEleAdr(model.modelId);
        Log.d(TAG, "subOnceModel() called with: eleAdr = [" + eleAdr + "]");
        if (eleAdr != -1) {
            Log.d(TAG, "subOnceModel() called with: deviceInfo = [" + deviceInfo.meshAddress + "], groupAdr = [" + groupAdr + "], isSub = [" + isSub + "]");
            // The first argument is 0 to subscribe and 1 to unsubscribe. The returned boolean is
            // saved for every attempt.
            boolean isSuc = MeshService.getInstance().setSubscription(isSub ? 0 : 1, deviceInfo.meshAddress, eleAdr, groupAdr, model.modelId, true, TAG_CMD);
            saveResult(deviceInfo.meshAddress, model.modelId, isSuc);
            try {
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (!isSuc) {
                // Trace: failRetry is 2, so it retries and drops to 1, retries again and drops to
                // 0, then 0 > 0 is false and it stops. That makes three attempts and 1.5 s of
                // sleeping when all of them fail.
                if (failRetry-- > 0) {
                    subOnceModel(deviceInfo, model, isSub, groupAdr);
                }
            }
        } else {
            saveResult(deviceInfo.meshAddress, model.modelId, false);
        }
    }

    /**
     * Creates the inner map on the first result for an address; after that it overwrites the
     * model's entry.
     */
    private void saveResult(int meshAddress, int modelId, boolean result) {
        LogUtil.d(TAG, "saveResult() called with: meshAddress = [" + meshAddress + "], modelId = [" + modelId + "], result = [" + result + "]");
        if (meshResultMaps.containsKey(meshAddress)) {
            Map<Integer, Boolean> resultMap = meshResultMaps.get(meshAddress);
            resultMap.put(modelId, result);
        } else {
            Map<Integer, Boolean> resultMap = new HashMap<>();
            resultMap.put(modelId, result);
            meshResultMaps.put(meshAddress, resultMap);
        }
    }

    /**
     * A single request: the group address, the target meshAddress and subType. subResult is filled
     * in after the run.
     */
    public static class GroupSub {
        public int groupAddress;
        public int meshAddress;
        public int retryCount;
        public int subType;
        public boolean subResult;
        public int errorCode;

        public GroupSub(int groupAddress, int masterAddress, int subType) {
            this.groupAddress = groupAddress;
            this.meshAddress = masterAddress;
            this.subType = subType;
        }

        /**
         * Shortcut for a subscribe request, with groupAddress left at 0 and subResult preset to
         * true.
         */
        public GroupSub(int meshAddress) {
            this.meshAddress = meshAddress;
            subType = TASK_TYPE_SUB;
            subResult = true;
        }

        public GroupSub() {
        }
    }
}

/*
 * Sends a group-subscription command to each device in a list through MeshCommandManager and
 * records for each device whether it succeeded. The whole list is then passed to one listener.
 * Devices that succeed also get their subList in the Mesh model set to the addresses sent.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.model.DeviceInfo;

import java.util.List;

public class MeshGroupInit implements EventListener<String> {
    private static final String TAG = "MeshGroupInit";

    private int subIndex;
    private Mesh mMesh;
    private boolean isRun;
    private OnGroupInitListener mListener;

    private List<GroupInit> initList;

    public MeshGroupInit(Mesh mesh) {
        mMesh = mesh;
    }

    public void updateMesh(Mesh mesh) {
        mMesh = mesh;
    }

    public void startGroupInit(List<GroupInit> groupInitList, OnGroupInitListener listener) {
        // A null or empty list goes back to the listener at once; otherwise every command is
        // queued in one pass, and results arrive later through the callbacks.
        if (groupInitList == null || groupInitList.size() == 0) {
            listener.onResult(groupInitList);
            return;
        }

        subIndex = 1;
        mListener = listener;
        initList = groupInitList;
        isRun = true;

        for (int i = 0; i < groupInitList.size(); i++) {
            // The list index is captured so that each callback writes to its own entry.
            final int finalI = i;
            GroupInit groupInit = groupInitList.get(i);
            MeshCommandManager.getInstance().groupInit(groupInit.meshAddress, groupInit.groupAddressList, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    LogUtil.d(TAG, "groupInit() called with onSuccess");
                    updateResult(finalI, true);

                    // The device must already exist in mMesh for this address; the assignment
                    // shares the list object rather than copying it.
                    DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(groupInit.meshAddress);
                    deviceInfo.subList = groupInit.groupAddressList;
                }

                @Override
                public void onError(String error_code, String msg) {
                    LogUtil.d(TAG, "groupInit() called with onError : code = [" + error_code + "], error = [" + msg + "]");
                    updateResult(finalI, false);
                }
            });
        }
    }

    public void updateResult(int i, boolean result) {

        // The listener fires only when the entry at the last index reports, and entries whose
        // callbacks have not yet arrived still hold false. Indices beyond the list are ignored.
        if (i == (initList.size() - 1)) {
            initList.get(i).result = result;
            mListener.onResult(initList);
        } else if (i < initList.size()) {
            initList.get(i).result = result;
        }
    }

    @Override
    public void performed(Event<String> event) {

    }

    public interface OnGroupInitListener {
        void onResult(List<GroupInit> groupInitList);
    }

    /**
     * One device's request: its mesh address, the group addresses to add, and result, which stays
     * false until its callback reports success.
     */
    public static class GroupInit {
        public int meshAddress;
        public List<Integer> groupAddressList;
        public boolean result;

        public GroupInit(List<Integer> groupAddressList, int meshAddress) {
            this.groupAddressList = groupAddressList;
            this.meshAddress = meshAddress;
        }

        public GroupInit() {
        }
    }
}

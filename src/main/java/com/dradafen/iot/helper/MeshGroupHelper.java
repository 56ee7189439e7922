/*
 * Sends BLE mesh commands addressed to groups, as a lazily created singleton. Its on/off override
 * records the requested state under the same MMKV group key that GroupHelper.isOnOff reads, then
 * posts EventGroup(80002) so the UI refreshes. Custom scenes are unpacked into the base helper's
 * HSL scene call.
 */
package com.dradafen.iot.helper;

import android.os.Handler;
import android.os.Looper;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import org.greenrobot.eventbus.EventBus;

public class MeshGroupHelper extends BaseMeshHelper {

    private static final String TAG = "BleDeviceHelper";

    /**
     * In the custom app build both transition times are set to 5, the same values MeshDeviceHelper
     * uses.
     */
    public MeshGroupHelper() {
        if (AppHelper.isSYKJCustomApp()) {
            TRANS_TIME_CCT =5;
            TRANS_TIME_SCENE = 5;
        }
    }

    private static volatile MeshGroupHelper instance = null;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static MeshGroupHelper getInstance() {
        if (instance == null) {
            synchronized (MeshGroupHelper.class) {
                if (instance == null)
                    instance = new MeshGroupHelper();
            }
        }
        return instance;
    }

    @Override
    public void controlOnOff(int controlId, boolean onoff, ResultCallBack failed) {
        // The cache is written right after the command is handed to the base class and before the
        // callback reports a result, so the UI shows the requested state even if the command later
        // fails.
        super.controlOnOff(controlId, onoff, failed);
        MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(controlId), onoff);
        // 更新UI
        EventBus.getDefault().post(new EventGroup(80002).append(controlId));
    }

    @Override
    public int getCMDDest() {
        return 1;
    }

    /**
     * 群组自定义场景(设置群组状态)
     *
     * @param groupId
     * @param cs
     * @param failed
     */
    public void controlGroupSceneByCustomScene(int groupId, CustomScene cs, ResultCallBack failed) {
        // cs and its scene parameters must be non-null, and each field is passed through
        // unchanged.
        setGroupCustomSceneHsls(groupId, cs.getScene(), cs.getScene_parms().getLightness(),
                cs.getScene_parms().getSaturation(),
                cs.getScene_parms().getSpeed(), cs.getScene_parms().getHsls(), failed);
    }
}

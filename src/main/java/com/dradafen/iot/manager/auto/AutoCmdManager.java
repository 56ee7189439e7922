/*
 * Looks up a product's automation command models from its device manifest and offers lookups by
 * id, by position, as id lists and as display hints. getCmdList chooses the condition list or the
 * execute list by type, and every other lookup goes through it, so each call fetches the manifest
 * again and no list is cached. A single shared instance is reached through getInstance. The string
 * constants are operator and switch-value codes for other callers; this class does not read them.
 */
package com.dradafen.iot.manager.auto;

import android.text.TextUtils;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.util.ArrayList;
import java.util.List;

public class AutoCmdManager {

    public static final String EQUAL = "equal";
    public static final String GEQ = "geq";
    public static final String LEQ = "leq";
    public static final String GRT = "grt";
    public static final String LESS = "less";
    public static final String REDGE = "redge";
    public static final String FEDGE = "fedge";
    public static final String BEDGE = "bedge";

    public final static String OFF = "0"; // 0=>关
    public final static String ON = "1"; // 1=>开
    public final static String SWITCH = "2";//  2=>切换
    public final static String ON_ALL = "1111000011110000";
    public final static String OFF_ALL = "1111000000000000";

    public final static String VRV_ON_ALL = "0000000000000001";
    public final static String VRV_OFF_ALL = "0000000000000000";


    /**
     * Volatile so a thread passing the unlocked null check never sees a reference to a partly
     * built instance.
     */
    private volatile static AutoCmdManager sInstance = null;

    private AutoCmdManager() {
    }

    public static AutoCmdManager getInstance() {
        if (sInstance == null) {
            synchronized (AutoCmdManager.class) {
                // Checked again under the lock so two threads that both saw null do not each
                // create an instance.
                if (sInstance == null) {
                    sInstance = new AutoCmdManager();
                }
            }
        }
        return sInstance;
    }

    public List<CmdConditionModel> getConditionList(String pid) {
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(pid);
        if (deviceManifest == null) {
            // Returns an empty list, not null, when the pid has no manifest, so loops over the
            // result stay safe.
            return new ArrayList<>();
        }
        return deviceManifest.getCmdConditionModels();
    }

    public List<CmdExecuteModel> getExecuteList(String pid) {
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(pid);
        if (deviceManifest == null) {
            return new ArrayList<>();
        }
        return deviceManifest.getCmdExecuteModels();
    }

    public List<? extends BaseCmdModel> getCmdList(String pid, int type) {
        // Stays null for any type other than the condition or execute constant; callers below
        // check for that.
        List<? extends BaseCmdModel> list = null;
        if (type == Constant.CMD_TYPE_CONDITION) {
            list = getConditionList(pid);
        } else if (type == Constant.CMD_TYPE_EXECUTE) {
            list = getExecuteList(pid);
        }
        return list;
    }

    /**
     * Takes type before pid, the reverse of getCmdList; it returns an empty list for an unknown
     * type.
     */
    public List<String> getCmdIdList(int type, String pid) {
        List<String> strings = new ArrayList<>();
        List<? extends BaseCmdModel> list = getCmdList(pid, type);
        if (list != null) {
            for (BaseCmdModel model : list) {
                strings.add(model.getCmdId());
            }
        }
        return strings;
    }


    public BaseCmdModel getCmdMode(String pid, int type, String executeKey) {
        if (TextUtils.isEmpty(executeKey)) {
            return null;
        }
        List<? extends BaseCmdModel> list = getCmdList(pid, type);
        if (list != null) {
            for (BaseCmdModel model : list) {
                // Matches by substring, so the first listed model whose id occurs anywhere in the
                // key wins: with ids "1" then "12", key "12" returns the "1" model.
                if (executeKey.contains(model.getCmdId())) {
                    return model;
                }
            }
        }
        return null;
    }

    public BaseCmdModel getCmdModeForIndex(String pid, int type, int makeIndex) {
        List<? extends BaseCmdModel> list = getCmdList(pid, type);
        // An index at or past the end returns null; makeIndex must not be negative, since get
        // would then throw.
        if (list != null && list.size() > makeIndex) {
            return list.get(makeIndex);
        }
        return null;
    }

    public String getCmdIdForIndex(int type, String pid, int makeIndex) {
        BaseCmdModel mode = getCmdModeForIndex(pid, type, makeIndex);
        if (mode != null) {
            return mode.getCmdId();
        }
        // An empty string rather than null means no model at that index.
        return "";
    }

    public String getCmdString(String pid, int type, String executeKey) {
        BaseCmdModel mode = getCmdMode(pid, type, executeKey);
        if (mode != null) {
            // cmdHint is a string resource id resolved through the application context; without a
            // match, the "un set" resource text is returned.
            return App.getApp().getString(mode.cmdHint);
        }
        return App.getApp().getString(R.string.common_clock_page_un_set);
    }

    public BaseCmdModel getCmdModel(String productId, int conditionCmd, String devValue) {

        // Delegates with conditionCmd as the type, so devValue is matched by substring in the same
        // way as executeKey.
        return getCmdMode(productId, conditionCmd, devValue);
    }
}

/*
 * Base for manifests of one device type. It holds a BaseDeviceConfig, automation condition and
 * execute commands, recommended execute commands, scenes and their states, wisdom actions, timed
 * on/off actions and default status maps. The constructor runs the init hooks in a fixed order,
 * starting with the two abstract ones; subclasses fill the protected fields there. Callers then
 * read those fields through the getters, which return the field objects themselves rather than
 * copies.
 */
package com.dradafen.smart.manager.device.manifest;

import android.util.SparseArray;

import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备清单：一类设备的配置、资源、自动化条件与执行命令、场景和定时动作。
 * The constructor runs every init step once, so a manifest is ready as soon as it is created.
 */
public abstract class BaseDeviceManifest {

    /**
     * Field initializers run before the constructor body, so this config and the collections below
     * already exist when initDeviceRes and the other hooks use them.
     */
    protected BaseDeviceConfig deviceConfig = new BaseDeviceConfig();

    //自动化条件与执行命令
    protected List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
    protected List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();
    //推荐自动化的执行命令，按推荐类型
    protected Map<Integer, CmdExecuteModel> recommendCmdExecuteModels = new HashMap<>();

    //场景编号 -> 场景
    protected SparseArray<SceneBean> mSceneModelSparseArray = new SparseArray<>();
    //场景编号 -> 执行场景时的状态
    protected SparseArray<SceneState> mSceneStateSparseArray = new SparseArray<>();

    protected List<WisdomActionBean> mWisdomActionBeans = new ArrayList<>();

    //定时开/关动作
    protected List<BaseTimingActionBean> mOpenActions;
    /**
     * Both stay null unless an override of initDeviceOpenActions or initDeviceCloseActions assigns
     * them; the base hooks do nothing, so getOpenActions and getCloseActions may return null.
     */
    protected List<BaseTimingActionBean> mCloseActions;

    //默认状态
    protected Map<String, String> defaultStatusMap;
    /**
     * No hook in this class assigns either map, so they remain null unless initDefaultStatusMap is
     * overridden.
     */
    protected Map<String, String> defaultMeshStatusMap;

    /**
     * The hooks run inside this superclass constructor, before any subclass field initializer or
     * constructor body. A subclass field set in a hook can therefore be overwritten by that
     * field's own initializer, and the hooks cannot use the subclass's constructor arguments.
     */
    public BaseDeviceManifest() {
        initDeviceRes();
        initDeviceAuto();
        initDeviceRecommendCmdExecuteMap();
        initDeviceSceneBeanArray();
        initDeviceSceneStateMap();
        initWisdomActions();
        initDeviceOpenActions();
        initDeviceCloseActions();
        initDeviceTimingActions();
        initDefaultStatusMap();
    }

    public abstract void initDeviceRes();

    public abstract void initDeviceAuto();

    /**
     * The constructor does not call these two; whether their lists end up in cmdConditionModels or
     * cmdExecuteModels is up to the subclass.
     */
    public abstract List<CmdConditionModel> initDeviceCmdConditionList();

    public abstract List<CmdExecuteModel> initDeviceCmdExecuteList();

    public void initDeviceRecommendCmdExecuteMap() {
        // The base version leaves the map empty; overrides add commands keyed by recommendation
        // type.
        recommendCmdExecuteModels.clear();
    }

    public void initDeviceSceneBeanArray() {
    }

    public void initDeviceSceneStateMap() {
    }

    public void initWisdomActions() {
    }

    public void initDeviceOpenActions() {
    }

    public void initDeviceCloseActions() {
    }

    public void initDeviceTimingActions() {
    }

    public void initDefaultStatusMap() {
    }

    public void clearCacheStatus(int deviceId) {
    }

    public BaseDeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    public List<CmdConditionModel> getCmdConditionModels() {
        return cmdConditionModels;
    }

    public List<CmdExecuteModel> getCmdExecuteModels() {
        return cmdExecuteModels;
    }

    public Map<Integer, CmdExecuteModel> getRecommendCmdExecuteModels() {
        return recommendCmdExecuteModels;
    }

    public SparseArray<SceneBean> getSceneModelSparseArray() {
        return mSceneModelSparseArray;
    }

    /**
     * Returns mSceneStateSparseArray, the states keyed by scene number, not the SceneBean array.
     */
    public SparseArray<SceneState> getSceneDetailsMap() {
        return mSceneStateSparseArray;
    }

    public List<WisdomActionBean> getWisdomActionBeans() {
        return mWisdomActionBeans;
    }

    public List<BaseTimingActionBean> getOpenActions() {
        return mOpenActions;
    }

    public List<BaseTimingActionBean> getCloseActions() {
        return mCloseActions;
    }

    /**
     * Timing actions as {off, on} pairs, one per key; null here, so callers use the plain on/off
     * actions.
     */
    public List<BaseTimingActionBean[]> getTimingActions() {
        return null;
    }
}

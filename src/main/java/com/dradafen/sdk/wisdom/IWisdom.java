/*
 * Declares calls on wisdoms, each a WisdomModel identified by a long wid. They can be added,
 * listed by QueryWisdomParameter, switched, renamed, updated, deleted and executed. Further calls
 * handle wisdom timers by wtId and AutoMesh items. Two listener kinds report wisdom changes and
 * wisdom timer changes.
 */
package com.dradafen.sdk.wisdom;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.List;

public interface IWisdom {

    void addWisdom(WisdomModel wisdomModel, ResultCallBack<WisdomModel> callBack);

    /**
     * wid is a long here, while the timer methods take an int wId or wid.
     */
    void deleteWisdom(long wid, ResultCallBack callBack);

    void getWisdomList(QueryWisdomParameter queryWisdomParameter, ResultCallBack<List<WisdomModel>> callBack);

    void getAutoGroupDeviceList(long mGroupId, int pageNo, ResultCallBack<List<WisdomImplement>> callBack);

    void switchWisdom(long wid, boolean status, ResultCallBack callBack);

    void updateWisdom(WisdomModel wisdomModel, ResultCallBack callBack);

    void updateWisdomName(long wid, String wisdomName, ResultCallBack callBack);

    void updateWisdomSupportHomePage(long wid, String wisdomName, int isOnHome, ResultCallBack callBack);

    /**
     * Takes no callback, so this interface gives the caller no report of the outcome.
     */
    void executeWisdom(WisdomModel wisdomModel);

    void registerWisdomStatusListener(OnWisdomStatusListener listener);

    void unRegisterWisdomStatusListener(OnWisdomStatusListener listener);

    void getWisdomTimingList(int wId, ResultCallBack<List<WisdomTimeInfo>> callBack);

    /**
     * Answers with a String, while the update, delete and status timer calls answer with Boolean.
     */
    void addWisdomTiming(int wid, int repeat, String executeTime, ResultCallBack<String> callBack);

    void updateWisdomTiming(int wtId, int repeat, String executeTime, ResultCallBack<Boolean> callBack);

    void deleteWisdomTiming(int wtId, ResultCallBack<Boolean> callBack);

    void changeWisdomTimingStatus(int wtId, int status, ResultCallBack<Boolean> callBack);

    void addMeshWisdom(AutoMesh autoModel, ResultCallBack callBack);

    void getMeshWisdomList(int modelType, ResultCallBack<List<AutoMesh>> callBack);

    void registerWisdomTimingStatusListener(OnWisdomTimingStatusListener listener);

    void unRegisterWisdomTimingStatusListener(OnWisdomTimingStatusListener listener);
}

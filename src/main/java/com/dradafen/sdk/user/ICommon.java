/*
 * Declares account-level services: feedback, help questions, user messages, app version and
 * settings, brand and log lists, batch device firmware upgrade and edge switching. Most calls
 * return through ResultCallBack, while isBleOTARunning and isEdgeEnable answer directly. The OTA
 * calls work on lists of OTATask, whose did and moduleType are the pair that each
 * OnDeviceOTAListener callback reports.
 */
package com.dradafen.sdk.user;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.dradafen.smart.bean.result.LoggerResult;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.MessageResult;
import com.dradafen.smart.bean.result.QuestionInfo;
import com.dradafen.smart.bean.result.QuestionResult;
import com.dradafen.smart.bean.result.ThirdServiceResult;
import com.dradafen.smart.bean.result.UpdateInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ICommon {

    void addFeedback(FeedbackBean feedbackBean, ResultCallBack callback);

    void getFeedbackList(ResultCallBack<List<FeedbackInfo>> callback);

    /**
     * Takes an array of ids, so several feedback items can be marked read in one call.
     */
    void readFeedbackStatus(int[] ids, ResultCallBack callback);

    void solveFeedbackStatus(int feedbackId, int solveStatus, ResultCallBack callback);

    void getFeedbackDetails(int id, ResultCallBack<FeedbackInfo> callback);

    void getQuestionDetail(int id, ResultCallBack<QuestionInfo> callback);

    void getQuestionTopList(ResultCallBack<QuestionResult> callback);

    void getUserMessageList(ArrayList<Integer> messageTypes, int pageIndex, int pageSize, ResultCallBack<MessageResult> callback);

    void userBatchDeleteMessage(int deleteType, List<Long> msgIds, ResultCallBack<MessageResult> callback);

    void userSetIgnoreMessage(int status, ResultCallBack callback);

    void userGetMessageInfos(ResultCallBack<MessageInfoResult> callback);

    /**
     * getAppVersion and checkAppVersion both answer with AppVersionInfo; this one sends appId and
     * regionCode, while checkAppVersion sends a platformAppId and a version.
     */
    void getAppVersion(String appId, String regionCode, ResultCallBack<AppVersionInfo> callback);

    void getHelpList(ResultCallBack<ThirdServiceResult> callback);

    void getBrandList(String appId, ResultCallBack<BrandResult> callback);

    void getLoggerList(int pageNum, int pageSize, ResultCallBack<LoggerResult> callback);

    /**
     * setAppSetting sends String pairs and gets a String back; getAppSetting also answers with a
     * String, not a map.
     */
    void setAppSetting(Map<String, String> map, ResultCallBack<String> callback);

    void getAppSetting(ResultCallBack<String> callback);

    void checkAppVersion(String platformAppId, String version, ResultCallBack<AppVersionInfo> resultCallBack);

    void checkDeviceVersion(List<Integer> list, ResultCallBack<Map<String, List<UpdateInfoBean>>> callback);

    void startDeviceListOTA(List<OTATask> list, ResultCallBack<List<OTATask>> callback);

    void cancelDeviceListOTA(List<OTATask> list, ResultCallBack<List<OTATask>> callback);

    boolean isBleOTARunning();

    void registerDeviceListOTAListener(OnDeviceOTAListener listener);

    void unRegisterDeviceListOTAListener(OnDeviceOTAListener listener);

    void switchAppEdge(int edgeId, boolean enable, ResultCallBack resultCallBack);

    boolean isEdgeEnable();
}

/*
 * Wraps each device endpoint of CameraRetrofitService in a method with the same steps. It reads
 * the current access token from the SDK, builds the request through the shared
 * CameraRetrofitManager, enqueues it, and adapts the CameraRequestCallback result to the caller's
 * CameraResultCallBack. Setter-style methods report onSuccess(true) when the server code is "200".
 * Getter-style methods parse the data text, which arrives in the errorCode argument, into a bean
 * with Gson. Server codes and messages go to onError unchanged, and data text Gson rejects as
 * malformed is reported as 109.
 */
package com.videogo.http;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.videogo.http.bean.AlgorithmConfig;
import com.videogo.http.bean.CameraCommonStatus;
import com.videogo.http.bean.CameraDeviceInfo;
import com.videogo.http.bean.CameraDeviceStatus;
import com.videogo.openapi.EZOpenSDK;

import java.util.List;

import retrofit2.Call;

/**
 * 网络请求管理器
 */
public class CameraRequestManager {
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile CameraRequestManager instance = null;

    private CameraRequestManager() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check under the class
     * lock stops two racing threads from each constructing one.
     */
    public static CameraRequestManager getInstance() {
        if (instance == null) {
            synchronized (CameraRequestManager.class) {
                if (instance == null) {
                    instance = new CameraRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 镜像翻转
     *
     * @param deviceSerial
     * @param channelNo
     * @param resultCallBack
     */
    public void mirror(
            String deviceSerial,
            int channelNo,
            CameraResultCallBack<Boolean> resultCallBack) {
        // The token is read from the SDK at the moment of the call, so the SDK must already hold
        // an access token; command is always sent as 2, whatever the caller passes.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .mirror(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial,
                        channelNo,
                        2
                );
        // enqueue returns at once; the anonymous CameraRequestCallback receives the parsed server
        // result later and converts it for resultCallBack.
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                // A null throwable means the server code was "200"; any data in the response is
                // ignored and only true is reported.
                if (throwable == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    // errorCode here is the server's own code, or "100" for a network failure, or
                    // "109" for a response that could not be read, each with its message.
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 获取指示灯开关状态
     *
     * @param deviceSerial
     * @param resultCallBack
     */
    public void getLightSwitchStatus(
            String deviceSerial,
            CameraResultCallBack<CameraCommonStatus> resultCallBack) {
        // Only the token and deviceSerial are sent; unlike setLightSwitchStatus, no channel number
        // goes with this request.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .getLightSwitchStatus(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    try {
                        // On success errorCode holds the data field's JSON text, or the empty
                        // string when the response had no data field, and Gson maps that text onto
                        // CameraCommonStatus.
                        CameraCommonStatus cameraCommonStatus = new Gson().fromJson(errorCode, new TypeToken<CameraCommonStatus>() {
                        }.getType());
                        resultCallBack.onSuccess(cameraCommonStatus);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        resultCallBack.onError("109", "程序异常");
                    }
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 设置指示灯开关
     *
     * @param deviceSerial   设备序列号
     * @param enable         是否打开
     * @param resultCallBack
     */
    public void setLightSwitchStatus(
            String deviceSerial,
            boolean enable,
            int channelNo,
            CameraResultCallBack<Boolean> resultCallBack) {
        // enable is sent as the form value 1 for true and 0 for false; channelNo goes with it in
        // the same body.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .setLightSwitchStatus(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial,
                        enable ? 1 : 0,
                        channelNo
                );
        // A set request reports only true on success, so a caller that needs the new state must
        // read it back with getLightSwitchStatus.
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 获取视频算法列表
     *
     * @param deviceSerial
     * @param resultCallBack
     */
    public void getAlgorithmConfig(
            String deviceSerial,
            CameraResultCallBack<List<AlgorithmConfig>> resultCallBack) {
        // Request takes only the token and serial; the whole algorithm list comes back in one data
        // array.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .getAlgorithmConfig(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    try {
                        // The data text must be a JSON array; the TypeToken keeps the generic
                        // element type, so each entry becomes an AlgorithmConfig rather than a
                        // generic map.
                        List<AlgorithmConfig> algorithmConfigList = new Gson().fromJson(errorCode, new TypeToken<List<AlgorithmConfig>>() {
                        }.getType());
                        resultCallBack.onSuccess(algorithmConfigList);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // A data value that is not an array, such as a single object, fails here
                        // and is reported as 109 instead of a list.
                        resultCallBack.onError("109", "程序异常");
                    }
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 设置视频算法开关状态
     *
     * @param deviceSerial   设备序列号
     * @param resultCallBack
     */
    public void setAlgorithmConfig(
            String deviceSerial,
            int channelNo,
            int value,
            CameraResultCallBack<Boolean> resultCallBack) {
        // type is always 0, and channelNo and value are passed through unchanged; for example
        // setAlgorithmConfig(serial, 1, 1, cb) posts channelNo=1, type=0, value=1.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .setAlgorithmConfig(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial,
                        channelNo,
                        0,
                        value
                );
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 获取全天录像开关
     *
     * @param deviceSerial
     * @param resultCallBack
     */
    public void getFullDayRecordSwitchStatus(
            String deviceSerial,
            CameraResultCallBack<CameraCommonStatus> resultCallBack) {
        // Same request shape as the light-status getter: token and deviceSerial only.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .getFullDayRecordSwitchStatus(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    try {
                        // The data text is parsed into the same CameraCommonStatus bean that the
                        // light and mobile status getters use.
                        CameraCommonStatus cameraCommonStatus = new Gson().fromJson(errorCode, new TypeToken<CameraCommonStatus>() {
                        }.getType());
                        resultCallBack.onSuccess(cameraCommonStatus);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        resultCallBack.onError("109", "程序异常");
                    }
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 设置全天录像开关
     *
     * @param deviceSerial   设备序列号
     * @param enable         是否打开
     * @param resultCallBack
     */
    public void setFullDayRecodeSwitch(
            String deviceSerial,
            boolean enable,
            int channelNo,
            CameraResultCallBack resultCallBack) {
        // resultCallBack is a raw CameraResultCallBack here, so onSuccess(true) compiles without a
        // generic type check; the service method name seFullDayRecodeSwitch is used as declared.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .seFullDayRecodeSwitch(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial,
                        enable ? 1 : 0,
                        channelNo
                );
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 获取平衡光开关
     *
     * @param deviceSerial
     * @param resultCallBack
     */
    public void getMobileStatus(
            String deviceSerial,
            CameraResultCallBack<CameraCommonStatus> resultCallBack) {
        // The reply is read into CameraCommonStatus, the same bean the light and full-day record
        // getters use.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .getMobileStatus(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    try {
                        // If the response had no data field, errorCode is the empty string at this
                        // point rather than JSON text.
                        CameraCommonStatus cameraCommonStatus = new Gson().fromJson(errorCode, new TypeToken<CameraCommonStatus>() {
                        }.getType());
                        resultCallBack.onSuccess(cameraCommonStatus);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        resultCallBack.onError("109", "程序异常");
                    }
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 设置平衡光开关
     *
     * @param deviceSerial   设备序列号
     * @param enable         是否打开
     * @param resultCallBack
     */
    public void setMobileStatus(
            String deviceSerial,
            boolean enable,
            int channelNo,
            CameraResultCallBack<Boolean> resultCallBack) {
        // enable maps to 1 or 0 and channelNo is sent alongside it, matching the other
        // enable-style setters.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .setMobileStatus(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial,
                        enable ? 1 : 0,
                        channelNo
                );
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    // Success carries no state back; only true reaches the caller.
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 设置报警铃声
     *
     * @param deviceSerial   设备序列号
     * @param type           报警音
     * @param resultCallBack
     */
    public void setAlarmSound(
            String deviceSerial,
            int type,
            CameraResultCallBack<Boolean> resultCallBack) {
        // type is forwarded unchanged, with no range check before sending, and no channel number
        // is included.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .setAlarmSound(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial,
                        type
                );
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    // Any data the server returns for this request is dropped; only true is
                    // reported.
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 设置报警布防开关
     *
     * @param deviceSerial   设备序列号
     * @param isDefence      是否布防
     * @param resultCallBack
     */
    public void setDefence(String deviceSerial, int isDefence, CameraResultCallBack resultCallBack) {
        // isDefence is an int passed through as given, not converted from a boolean as the enable
        // setters do; resultCallBack is raw here too.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .setDefence(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial,
                        isDefence
                );
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 获取布防计划（通道，时段）
     *
     * @param deviceSerial
     * @param resultCallBack
     */
    @Deprecated
    public void getDefencePlan(String deviceSerial, int channelNo, CameraResultCallBack resultCallBack) {
        // The request sends channelNo as an int, while setDefencePlan sends it as a String.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .getDefencePlan(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial,
                        channelNo
                );
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    // Success reports only true; the plan held in the response's data field is not
                    // parsed or passed on.
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 设置布防计划（通道，时段）
     *
     * @param deviceSerial
     * @param channelNo
     * @param startTime
     * @param stopTime
     * @param period
     * @param enable
     */
    @Deprecated
    public void setDefencePlan(
            String deviceSerial,
            String channelNo,
            String startTime,
            String stopTime,
            String period,
            String enable,
            CameraResultCallBack resultCallBack) {
        // Every plan field is sent as the exact string the caller supplies, including channelNo
        // and enable, so the caller owns their formatting.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .setDefencePlan(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial,
                        channelNo,
                        startTime,
                        stopTime,
                        period,
                        enable
                );
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    // As with the other setters, a "200" code yields true and any returned data is
                    // ignored.
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 获取设备基本信息
     *
     * @param deviceSerial
     * @param resultCallBack
     */
    public void getDeviceInfo(String deviceSerial, CameraResultCallBack<CameraDeviceInfo> resultCallBack) {
        // Takes no channel number; the whole device record comes back in the data object.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .getDeviceInfo(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    try {
                        // The data object's text is mapped onto CameraDeviceInfo; a JSON syntax
                        // error becomes 109 rather than a null result.
                        CameraDeviceInfo cameraDeviceInfo = new Gson().fromJson(errorCode, new TypeToken<CameraDeviceInfo>() {
                        }.getType());
                        resultCallBack.onSuccess(cameraDeviceInfo);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        resultCallBack.onError("109", "程序异常");
                    }
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 获取设备状态及相关参数
     *
     * @param deviceSerial
     * @param resultCallBack
     */
    public void getDeviceStatusInfo(String deviceSerial, int channelNo, CameraResultCallBack<CameraDeviceStatus> resultCallBack) {
        // Unlike getDeviceInfo, this request also sends channelNo, so the status read is tied to
        // that channel.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .getDeviceStatusInfo(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial, channelNo);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    try {
                        // The data text is mapped onto CameraDeviceStatus in the same way the
                        // other getters map their beans.
                        CameraDeviceStatus cameraDeviceStatus = new Gson().fromJson(errorCode, new TypeToken<CameraDeviceStatus>() {
                        }.getType());
                        resultCallBack.onSuccess(cameraDeviceStatus);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        resultCallBack.onError("109", "程序异常");
                    }
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 删除设备
     *
     * @param deviceSerial
     * @param resultCallBack
     */
    public void deleteDevice(String deviceSerial, CameraResultCallBack<Boolean> resultCallBack) {
        // Only the token and serial are sent; success reports true with no further data.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .deleteDevice(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 关闭视频加密
     *
     * @param deviceSerial
     * @param validateCode
     * @param resultCallBack
     */
    public void encryptOff(String deviceSerial, String validateCode, CameraResultCallBack<Boolean> resultCallBack) {
        // validateCode is forwarded as given to the encryptOff endpoint; encryptOn takes no such
        // field.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .encryptOff(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial,
                        validateCode
                );
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }

    /**
     * 打开视频加密
     *
     * @param deviceSerial
     * @param resultCallBack
     */
    public void encryptOn(String deviceSerial, CameraResultCallBack<Boolean> resultCallBack) {
        // Sends only the token and serial; onError receives the server's code and message
        // unchanged on failure.
        Call<String> call = CameraRetrofitManager.getInstance()
                .getService()
                .encryptOn(
                        EZOpenSDK.getInstance().getEZAccessToken().getAccessToken(),
                        deviceSerial);
        call.enqueue(new CameraRequestCallback() {
            @Override
            public void callback(Throwable throwable, String errorCode, String errorMsg) {
                if (throwable == null) {
                    resultCallBack.onSuccess(true);
                } else {
                    resultCallBack.onError(
                            errorCode,
                            errorMsg
                    );
                }
            }
        });
    }
}

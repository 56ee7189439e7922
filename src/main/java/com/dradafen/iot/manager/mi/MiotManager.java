/*
 * Wraps the Xiaomi IoT SDK in one shared instance that signs a user in, caches their cloud devices
 * and keeps light state in step. initMiot is the entry point: it configures the SDK, then on a
 * worker thread registers models and types, opens the SDK and calls initUser. initUser restores
 * the account from the backend's third-party list and starts the chain requestDeviceList,
 * requestSepcDeviceList, getProperties, subscribe, where each step runs from the previous step's
 * success callback. The interactive sign-in runs auth, waitFutureResult and getToken, turning an
 * OAuth code into tokens that are saved as the SDK's People. Both device lists, the token data and
 * the unbind cursor are plain fields written from SDK and network callbacks.
 */
package com.dradafen.iot.manager.mi;

import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import com.mi.iot.common.abstractdevice.DeviceType;
import com.mi.iot.common.error.IotError;
import com.mi.iot.common.exception.IotException;
import com.mi.iot.common.handler.CommonHandler;
import com.mi.iot.common.handler.CompletedHandler;
import com.mi.iot.common.handler.PropertiesChangedListener;
import com.mi.iot.common.instance.Device;
import com.mi.iot.common.instance.Property;
import com.lanvirel.api.CompletionHandler;
import com.lanvirel.api.DeviceManager;
import com.lanvirel.api.bluetooth.BindStyle;
import com.lanvirel.api.bluetooth.BluetoothDeviceConfig;
import com.lanvirel.api.bluetooth.XmBluetoothManager;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.config.AppConfiguration;
import com.lanvirel.common.device.DiscoveryType;
import com.lanvirel.common.exception.MiotException;
import com.lanvirel.common.model.DeviceModel;
import com.lanvirel.common.people.People;
import com.dradafen.iot.BuildConfig;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.mi.Leishieps118light.Eps118Manifest;
import com.dradafen.iot.mi.Leishieps118light.Leishieps118LightDevice;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.GsonUtils;
import com.dradafen.smart.common.LogUtil;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class MiotManager {

    private static final String TAG = "MiotManager";
    /**
     * Intent actions the receiver registered in initMiot listens for; the matching extras are read
     * under the keys "command" and "message".
     */
    public static final String PUSH_COMMAND = "com.xiaomi.push.command";
    public static final String PUSH_MESSAGE = "com.xiaomi.push.message";

    /**
     * Devices from getRemoteAllDeviceList; this list is the source of names, addresses and
     * firmware versions copied onto mSpecDevices.
     */
    List<AbstractDevice> mDevices;
    /**
     * Devices from getDeviceListV2, enriched from mDevices. It stays null until the first
     * successful fetch, and getSpecDevices uses that null to trigger one.
     */
    List<com.mi.iot.common.abstractdevice.AbstractDevice> mSpecDevices;
    /**
     * Token response parsed in getToken; stays null until an interactive sign-in succeeds, so
     * getMiData can return null.
     */
    MiData mMiData;
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private static volatile MiotManager instance = null;
    private Map<String, AbstractDeviceManifest> modelMap = new HashMap<>();

    private MiotManager() {
    }


    /**
     * The first null check skips locking once the instance exists; the second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static MiotManager getInstance() {
        if (instance == null) {
            synchronized (MiotManager.class) {
                if (instance == null) {
                    instance = new MiotManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载XiaoMiDevice设备
     *
     * @param context
     */
    public void initMiot(Context context, List<DeviceModel> MiDevices, List<DeviceType> miTypes) {
        // The SDK is initialized and given the app id and key before anything else touches it; all
        // later calls go through the same SDK singleton.
        com.lanvirel.api.MiotManager.getInstance().initialize(context);
        com.lanvirel.api.MiotManager.getInstance().enableLog(true);
        AppConfiguration appConfig = new AppConfiguration();
        appConfig.setAppId(MiConfig.OAUTH_APP_ID);
        appConfig.setAppKey(MiConfig.OAUTH_APP_KEY);
        com.lanvirel.api.MiotManager.getInstance().setAppConfig(appConfig);
        // Registers a receiver for both push actions. The context it is registered on keeps it,
        // and this method never unregisters it, so each further call to initMiot adds another
        // receiver.
        IntentFilter extFilter = new IntentFilter();
        extFilter.addAction(PUSH_MESSAGE);
        extFilter.addAction(PUSH_COMMAND);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case PUSH_MESSAGE:
                        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("message");
                        LogUtil.d(TAG, "message: " + message.toString());
                        break;
                    case PUSH_COMMAND:
                        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra("command");
                        LogUtil.d(TAG, "command: " + command.toString());
                        switch (command.getCommand()) {
                            case "register":
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
        }, extFilter);

        // addModels, open and the remote calls in initUser run off the calling thread. Any
        // exception is only printed, so a failed open means no device lists are fetched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Models and device types are registered before open is called.
                    com.lanvirel.api.MiotManager.getInstance().addModels(MiDevices);
                    for (DeviceType miType : miTypes) {
                        com.lanvirel.api.MiotManager.getInstance().addDeviceType(miType);
                    }
                    com.lanvirel.api.MiotManager.getInstance().open();
                    initUser();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Closes the SDK opened in initMiot; the cached lists and saved People are left as they are.
     */
    public void closeMiot() {
        com.lanvirel.api.MiotManager.getInstance().close();
    }

    /**
     * Empties both device caches and deletes the saved People only when one exists. Any exception
     * is printed and the remaining steps are skipped.
     */
    public void clearMiotCache() {
        try {
            if (mDevices != null)
                mDevices.clear();
            if (mSpecDevices != null)
                mSpecDevices.clear();
            if (com.lanvirel.api.MiotManager.getPeopleManager().getPeople() != null)
                com.lanvirel.api.MiotManager.getPeopleManager().deletePeople();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the SDK sign-in from the backend account instead of an interactive login. An empty
     * list means no linked account, so the cache is cleared; otherwise the device chain starts.
     * onError does nothing, so on failure the previous state stays.
     */
    public void initUser() {
        SYSdk.getAuthDeviceInstance().getThirdPartyList(SYSdk.getCacheInstance().getUserId(), new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // The success payload is expected to be a JSON string with a "list" array. A
                    // missing key or a non-string payload throws and is caught below.
                    JSONArray array = new JSONObject((String) data).getJSONArray("list");
                    if (array.length() == 0) {
                        clearMiotCache();
                    } else {
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject object = array.getJSONObject(j);
                            // Only entries whose "board" is "xiaomi" are used; the other entries
                            // are skipped.
                            if (object.getString("board").equals("xiaomi")) {
                                JSONObject userInfo = object.getJSONObject("userInfo");
                                JSONObject attrs = userInfo.getJSONObject("attrs");
                                String access_token = userInfo.getString("access_token");
                                String mUserid = attrs.getString("mUserid");
                                // People are saved only when none exist or the saved access token
                                // differs, so a repeated call with the same token rewrites
                                // nothing. With several xiaomi entries, the last one whose token
                                // differs is the one saved.
                                if (com.lanvirel.api.MiotManager.getPeopleManager().getPeople() == null ||
                                        !com.lanvirel.api.MiotManager.getPeopleManager().getPeople().getAccessToken().equals(access_token)) {
                                    People people = new People(access_token, mUserid);
                                    people.setUserName(attrs.getString("mUserName"));
                                    people.setOauth(true);
                                    people.setRefreshToken(attrs.getString("refresh_token"));
                                    people.setMacKey(attrs.getString("mac_key"));
                                    people.setMacAlgorithm(attrs.getString("mac_algorithm"));
                                    people.setExpiresIn(attrs.getLong("expires_in"));
                                    com.lanvirel.api.MiotManager.getPeopleManager().savePeople(people);
                                }
                            }
                        }
                        // Runs once after the loop, even when no xiaomi entry was found, in which
                        // case the earlier saved People, if any, are used.
                        requestDeviceList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorCode, String description) {

            }
        });
    }

    /**
     * 小米授权，跳转到小米客户端
     *
     * @param mContext
     */
    public void auth(Activity mContext, ResultCallBack callBack) {
        // Scope ids passed to the authorize call; getToken sends the same three values as the
        // space-separated "scope" parameter.
        int[] scope = new int[]{1, 3, 6000};
        XiaomiOAuthFuture<XiaomiOAuthResults> future = new XiaomiOAuthorize()
                .setAppId(MiConfig.OAUTH_APP_ID)
                .setRedirectUrl(MiConfig.OAUTH_REDIRECT_URI)
                .setScope(scope)
                .setKeepCookies(false)
                .startGetOAuthCode(mContext);

        // startGetOAuthCode only returns a future; the result is awaited off the main thread in
        // waitFutureResult.
        waitFutureResult(future, callBack);
    }

    /**
     * Deletes the People without checking that any exist, then empties both caches. If
     * deletePeople throws, the lists are not cleared.
     */
    public void unBound() {
        try {
            com.lanvirel.api.MiotManager.getPeopleManager().deletePeople();
            if (mDevices != null)
                mDevices.clear();
            if (mSpecDevices != null)
                mSpecDevices.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Blocks on future.getResult() in doInBackground, then hands the code to getToken in
     * onPostExecute. AsyncTask runs onPostExecute after doInBackground has returned, so the field
     * e written there is visible here.
     */
    private <V> void waitFutureResult(final XiaomiOAuthFuture<V> future, ResultCallBack callBack) {
        new AsyncTask<Void, Void, V>() {
            // Holds whichever of the three caught exceptions occurred, so onPostExecute can tell a
            // failure from a null result.
            Exception e;

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected V doInBackground(Void... params) {
                V codeResults = null;
                try {
                    codeResults = future.getResult();
                } catch (IOException e) {
                    this.e = e;
                } catch (OperationCanceledException e) {
                    this.e = e;
                } catch (XMAuthericationException e) {
                    this.e = e;
                }
                return codeResults;
            }

            @Override
            protected void onPostExecute(V codeResults) {
                // A non-null result is cast to XiaomiOAuthResults, which holds because auth passes
                // a future of that type. On failure only a log line is written and callBack is not
                // called.
                if (codeResults != null) {
                    XiaomiOAuthResults codeResult = (XiaomiOAuthResults) codeResults;
                    getToken(codeResult.getCode(), callBack);
                } else {
                    if (e != null) {
                        e.printStackTrace();
                    } else {
                        LogUtil.e(TAG, "login failed");
                    }
                }
            }
        }.execute();
    }


    /**
     * Exchanges the authorization code for tokens through an asynchronous OkHttp call. On success
     * it stores mMiData, fetches the account profile, saves it as People, and only then reports
     * the token JSON to callBack. A network failure is only logged.
     */
    public void getToken(String code, final ResultCallBack callBack) {
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder builder = HttpUrl.parse(BuildConfig.XIAOMI_TOKEN_URL)
                .newBuilder();
        builder.addQueryParameter("client_id", "YOUR_OAUTH_CLIENT_ID");
        builder.addQueryParameter("code", code);
        builder.addQueryParameter("client_secret", MiConfig.OAUTH_APP_SECRET);
        builder.addQueryParameter("redirect_uri", MiConfig.OAUTH_REDIRECT_URI);
        builder.addQueryParameter("scope", "1 3 6000");
        builder.addQueryParameter("grant_type", "authorization_code");
        builder.addQueryParameter("_locale", "zh_CN");
        builder.addQueryParameter("response_type", "token");
        reqBuild.url(builder.build());
        final Request request = reqBuild.build();
        OkHttpClient okHttpClient = new OkHttpClient();
        final Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread rather than
        // the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String res = response.body().string();
                    LogUtil.d(TAG, "onResponse() called with: code = [" + response.code() + "]");
                    // The first 11 characters of the body are dropped before Gson parsing. A body
                    // shorter than that throws, and the exception is caught below.
                    final String json = res.substring(11);
                    mMiData = GsonUtils.getGson().fromJson(json, MiData.class);
                    // expires_in is turned into a string by concatenating it with "".
                    // callBack.onSuccess is reached only through this task's onSucceed, so if the
                    // profile fetch fails the caller is never told.
                    new XiaomiAccountGetPeopleInfoTask(
                            mMiData.getAccess_token(),
                            mMiData.getExpires_in() + "",
                            mMiData.getMac_key(),
                            mMiData.getMac_algorithm(),
                            new XiaomiAccountGetPeopleInfoTask.Handler() {
                                @Override
                                public void onSucceed(People people) {
                                    LogUtil.d(TAG, "XiaomiAccountGetPeopleInfoTask OK");
                                    try {
                                        com.lanvirel.api.MiotManager.getPeopleManager().savePeople(people);
                                    } catch (MiotException e) {
                                        e.printStackTrace();
                                    }
                                    // The caller gets the trimmed JSON string, the same text that
                                    // was parsed into mMiData. It is sent even if savePeople
                                    // threw.
                                    callBack.onSuccess(json);
                                }

                                @Override
                                public void onFailed() {
                                    LogUtil.d(TAG, "XiaomiAccountGetPeopleInfoTask Failed");
                                }
                            }

                    ).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public MiData getMiData() {
        return mMiData;
    }


    /**
     * Serializes mMiData with Gson and adds mUserid and mUserName from the SDK's current People.
     * Any exception, including a NullPointerException when getPeople() returns null, makes the
     * method return null.
     */
    public JSONObject getMiDataStr() {
        try {
            new GsonUtils();
            String s = GsonUtils.getGson().toJson(mMiData);
            JSONObject jsonObject = new JSONObject(s);
            jsonObject.put("mUserid", com.lanvirel.api.MiotManager.getPeople().getUserId());
            jsonObject.put("mUserName", com.lanvirel.api.MiotManager.getPeople().getUserName());
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the devices and copies onto each one the name, address and fw_version extra of the
     * mDevices entry whose device id equals its real id. It expects requestDeviceList to have set
     * mDevices first; with mDevices null nothing is merged and no event is posted.
     */
    public void requestSepcDeviceList() {
        try {
            com.lanvirel.api.MiotManager.getControllerManager().getDeviceListV2(new CommonHandler<List<com.mi.iot.common.abstractdevice.AbstractDevice>>() {
                @Override
                public void onSucceed(List<com.mi.iot.common.abstractdevice.AbstractDevice> abstractDevices) {
                    // The field holds the very list the handler passed in, so the clear() below
                    // empties that list too.
                    mSpecDevices = abstractDevices;
                    // With no devices from the other list nothing can be matched, so the result is
                    // discarded. Example: mDevices empty gives an empty mSpecDevices, the event is
                    // still posted, and getProperties is skipped because the size is 0.
                    if (mDevices == null || mDevices.size() == 0) {
                        if (mSpecDevices != null)
                            mSpecDevices.clear();
                    }
                    if (mSpecDevices != null && mDevices != null) {
                        for (com.mi.iot.common.abstractdevice.AbstractDevice miDevice : mSpecDevices) {
                            for (AbstractDevice device : mDevices) {
                                // A nested scan that compares every pair, so the cost is the
                                // product of the two list sizes. Real ids with no match keep the
                                // SDK's own values.
                                if (miDevice.getDevice().getRealID().equals(device.getDevice().getDeviceId())) {
                                    miDevice.getDevice().setName(device.getName());
                                    miDevice.getDevice().setParentDeviceId(device.getAddress());
                                    miDevice.getDevice().setDescription((String) device.getDevice().getExtra().get("fw_version"));
                                }
                            }
                        }
                        // Posted before the property read, so listeners first see devices whose
                        // status has not been refreshed yet.
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(70001).appendSourceFrom("#MiotManager.getDeviceListV2"));
                        LogUtil.d(TAG, "requestSepcDeviceList onSucceed() called with: abstractDevices = [" + abstractDevices + "]");
                        if (mSpecDevices.size() > 0)
                            getProperties();
                    }


                }

                @Override
                public void onFailed(IotError iotError) {
                    LogUtil.d(TAG, "requestSepcDeviceList onFailed() called with: iotError = [" + iotError + "]");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * First step of the device chain; on success it stores the list in mDevices and goes on to
     * requestSepcDeviceList. A failure is only logged and the caches are left unchanged.
     */
    public void requestDeviceList() {
        try {
            com.lanvirel.api.MiotManager.getDeviceManager().getRemoteAllDeviceList(new DeviceManager.DeviceHandler() {
                @Override
                public void onSucceed(List<AbstractDevice> list) {
                    LogUtil.d(TAG, "requestDeviceList onSucceed() called with: list = [" + list + "]");
                    mDevices = list;
                    requestSepcDeviceList();
                }

                @Override
                public void onFailed(int i, String s) {
                    LogUtil.d(TAG, "requestDeviceList onFailed() called with: i = [" + i + "], s = [" + s + "]");
                }
            });
        } catch (MiotException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts as both getter and trigger: while nothing is cached it starts a fetch and returns null.
     * Callers get the list on a later call, after the fetch has stored it.
     */
    public List<com.mi.iot.common.abstractdevice.AbstractDevice> getSpecDevices() {
        if (mSpecDevices == null) {
            requestSepcDeviceList();
            return null;
        } else {
            return mSpecDevices;
        }
    }

    /**
     * Removes the device from the local cache only; nothing is sent to the cloud. A
     * NullPointerException is thrown if no list has been fetched yet.
     */
    public void deleteSpecDevice(com.mi.iot.common.abstractdevice.AbstractDevice sepcDevice) {
        mSpecDevices.remove(sepcDevice);
    }

    /**
     * Linear search by real id, which is compared as text. Example: realId 42 matches only a
     * device whose getRealID() is "42". Returns null when nothing matches, and throws if
     * mSpecDevices is still null.
     */
    public com.mi.iot.common.abstractdevice.AbstractDevice getSpecDevice(int realId) {
        for (com.mi.iot.common.abstractdevice.AbstractDevice device : mSpecDevices) {
            if (device.getDevice().getRealID().equals("" + realId)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Scans only for MIOT_WIFI devices, and results go straight to the caller's handler. If
     * startScan throws, the exception is printed and the handler gets no callback from here.
     */
    public void scanDevice(DeviceManager.DeviceHandler deviceHandler) {
        try {
            List<DiscoveryType> discoveryTypes = new ArrayList<>();
            discoveryTypes.add(DiscoveryType.MIOT_WIFI);
            com.lanvirel.api.MiotManager.getDeviceManager().startScan(discoveryTypes, deviceHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopScan() {
        try {
            com.lanvirel.api.MiotManager.getDeviceManager().stopScan();
        } catch (MiotException e) {
            e.printStackTrace();
        }
    }

    /**
     * The ignored device model, product id and weak bind style are written into the shared
     * XmBluetoothManager config before each connect, so every bind through this method uses that
     * one fixed configuration.
     */
    public void bindDevice(AbstractDevice abstractDevice, CompletionHandler handler) {
        try {
            BluetoothDeviceConfig config = new BluetoothDeviceConfig();
            config.model = "leishi.light.eps118";
            config.productId = 4419;
            config.bindStyle = BindStyle.WEAK;
            XmBluetoothManager.getInstance().setDeviceConfig(config);
            LogUtil.d(TAG, "bindDevice() called with: getBssid = [" + abstractDevice.getDevice().getConnectionInfo().getBssid() + "], getSsid = [" + abstractDevice.getDevice().getConnectionInfo().getSsid() + "]");
            // connectToCloud reports to the caller's handler. A MiotException thrown before the
            // call is only printed, so the handler is never called in that case.
            com.lanvirel.api.MiotManager.getDeviceConnector().connectToCloud(abstractDevice, handler);
        } catch (MiotException e) {
            e.printStackTrace();
        }
    }

    private void connectDevice(AbstractDevice abstractDevice) {
    }

    /**
     * Reads property 1 of the light service from each Leishieps118LightDevice, in one batch call.
     * Other device types are skipped. Results are routed back by pid, so each pid has to identify
     * one device; once they are set the cards are redrawn (70001). Needs mSpecDevices to be non-null.
     */
    public void getProperties() {
        try {
            List<Property> properties = new ArrayList<>();
            // Keyed by pid so the batch reply, which is a flat list of properties, can be matched
            // back to the device each one came from.
            final Map<String, com.mi.iot.common.abstractdevice.AbstractDevice> deviceMap = new HashMap<>();
            for (com.mi.iot.common.abstractdevice.AbstractDevice sepcDevice : mSpecDevices) {
                Property property = null;
                if (sepcDevice instanceof Leishieps118LightDevice) {
                    property = ((Leishieps118LightDevice) sepcDevice).mLightService.getProperty(1);
                }
                if (property != null) {
                    properties.add(property);
                    // A later device with the same pid replaces the earlier one here, and then
                    // only the later device gets the status.
                    deviceMap.put(property.getPid(), sepcDevice);
                }
            }
            com.lanvirel.api.MiotManager.getControllerManager().getPropertiesV2(properties, new CommonHandler<List<Property>>() {
                @Override
                public void onSucceed(List<Property> list) {
                    for (Property p : list) {
                        // Properties in the reply that were not requested are ignored.
                        if (deviceMap.containsKey(p.getPid())) {
                            com.mi.iot.common.abstractdevice.AbstractDevice device = deviceMap.get(p.getPid());
                            if (device instanceof Leishieps118LightDevice) {
                                //开关
                                boolean isOn = (Boolean) (p.getValue());
                                ((Leishieps118LightDevice) device).mLightService.getDeviceState().setStatus(isOn ? 1 : 0);
                            }
                        }
                    }
                    // Posted after all statuses are written, then subscribe starts; subscribe also
                    // reads mSpecDevices, so it sees the same devices as this read.
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(70001).appendSourceFrom("#MiotManager.getProperties"));
                    //订阅
                    subscribe();
                }

                @Override
                public void onFailed(IotError iotError) {
                    Log.d(TAG, "onFailed() called with: iotError = [" + iotError + "]");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unbinds a single device in the cloud; the local caches are not updated here, and callers
     * remove the device with deleteSpecDevice or deleteSpecDeviceList.
     */
    public void unBindDevice(Device mDevice, CompletedHandler handler) {

        com.lanvirel.api.MiotManager.getControllerManager().unbind(mDevice, handler);
    }

    /**
     * Cursor and state for unBindDeviceList, shared between that method and mCompletedHandler.
     * Only one batch can run at a time; a second call overwrites them mid-run.
     */
    int unIndex;
    List<com.mi.iot.common.abstractdevice.AbstractDevice> unDevices;
    CompletedHandler unHandler;

    /**
     * Unbinds the devices one at a time: each completion in mCompletedHandler starts the next one,
     * so the calls never overlap. The list must not be empty, because get(0) would throw.
     */
    public void unBindDeviceList(List<com.mi.iot.common.abstractdevice.AbstractDevice> deviceList, CompletedHandler completedHandler) {
        unIndex = 0;
        unDevices = deviceList;
        unHandler = completedHandler;
        unBindDevice(deviceList.get(unIndex).getDevice(), mCompletedHandler);
    }

    /**
     * Single handler reused for every step of a batch, advancing unIndex on each callback. Example
     * with 3 devices: callbacks move the index to 1, 2 and 3, and at 3 the caller's handler is
     * called once.
     */
    CompletedHandler mCompletedHandler = new CompletedHandler() {
        @Override
        public void onSucceed() {
            unIndex++;
            if (unIndex < unDevices.size()) {
                unBindDevice(unDevices.get(unIndex).getDevice(), mCompletedHandler);
            } else {
                unHandler.onSucceed();

            }
        }

        @Override
        public void onFailed(IotError iotError) {
            unIndex++;
            if (unIndex < unDevices.size()) {
                unBindDevice(unDevices.get(unIndex).getDevice(), mCompletedHandler);
            } else {
                unHandler.onSucceed();

            }

        }
    };

    /**
     * Passes straight through to the SDK; the cached device name is not changed here, so the next
     * list fetch brings the new name in.
     */
    public void updateDeviceName(Device device, String name, CompletedHandler completedHandler) {
        com.lanvirel.api.MiotManager.getControllerManager().renameDevice(device, name, completedHandler);
    }

    /**
     * Collects the service properties of every Leishieps118LightDevice and subscribes to them in
     * one call. Changes are only logged in onChanged, so cached device state is not updated from
     * them. It reads mSpecDevices without a null check.
     */
    public void subscribe() {
        List<Property> properties = new ArrayList<>();
        for (com.mi.iot.common.abstractdevice.AbstractDevice device : mSpecDevices) {
            if (device instanceof Leishieps118LightDevice) {
                //情景模式
                properties.addAll(((Leishieps118LightDevice) device).mModesettingService.getProperties());
                //灯光
                properties.addAll(((Leishieps118LightDevice) device).mLightService.getProperties());
                //情景灯
                properties.addAll(((Leishieps118LightDevice) device).mModesettingService.getProperties());
            }
        }
        try {
            // Only IotException is caught, so a NullPointerException from the loop above reaches
            // the caller, which is the getProperties success callback.
            com.lanvirel.api.MiotManager.getControllerManager().subscribeV2(properties, new CommonHandler<List<Property>>() {
                @Override
                public void onSucceed(List<Property> list) {
                    Log.d(TAG, "onSucceed() called with: properties = [" + list + "]");
                }

                @Override
                public void onFailed(IotError iotError) {
                    Log.d(TAG, "onFailed() called with: iotError = [" + iotError + "]");
                }
            }, new PropertiesChangedListener() {
                @Override
                public void onChanged(List<Property> list) {
                    Log.d(TAG, "onChanged() called with: list = [" + list + "]");
                }
            });
        } catch (IotException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the manifest under its model key; a second put with the same model replaces the
     * first.
     */
    public void putBrandManifestAppBrand(String model, Eps118Manifest manifest) {
        modelMap.put(model, manifest);
    }

    /**
     * Returns null for any model that was never registered through putBrandManifestAppBrand.
     */
    public AbstractDeviceManifest getManifest(String model) {
        if (modelMap.containsKey(model)) {
            return modelMap.get(model);
        }
        return null;
    }

    /**
     * Removes every listed device from the local cache only, using the devices' equals; nothing is
     * unbound in the cloud.
     */
    public void deleteSpecDeviceList(List<com.mi.iot.common.abstractdevice.AbstractDevice> list) {
        mSpecDevices.removeAll(list);
    }

}

/*
 * Static entry point of the smart-home SDK: it starts the SDK core and hands out each feature
 * interface from its plugin. Plugin instances are fetched from PluginManager into static fields
 * when the class is first loaded. Each getter throws IllegalStateException when its plugin is null
 * instead of returning null. init must be called first with the Application: it prepares
 * PluginManager, applies the debug flag to Telink logging, then starts GoodTimeSmartSDK with
 * optional server and MQTT URLs. The other static methods keep process-wide settings (debug,
 * language, attribute bits, resource server) and switch the TCP and UDP managers.
 */
package com.dradafen.sdk;

import android.app.Application;

import com.dradafen.sdk.activate.ActivatorPlugin;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.sdk.activate.ap.ApActivatorPlugin;
import com.dradafen.sdk.activate.ap.IApActivator;
import com.dradafen.sdk.activate.ble.BleDeviceActivatorPlugin;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.sdk.activate.gate.ISigGatewayActivator;
import com.dradafen.sdk.activate.gate.SigGatewayActivatorPlugin;
import com.dradafen.sdk.cache.CachePlugin;
import com.dradafen.sdk.cache.ICache;
import com.dradafen.sdk.countdown.CountDownPlugin;
import com.dradafen.sdk.countdown.ICountDown;
import com.dradafen.sdk.device.AuthDevicePlugin;
import com.dradafen.sdk.device.DevicePlugin;
import com.dradafen.sdk.device.IAuthDevice;
import com.dradafen.sdk.device.IDevice;
import com.dradafen.sdk.device.IIRDevice;
import com.dradafen.sdk.device.IRDevicePlugin;
import com.dradafen.sdk.home.HomePlugin;
import com.dradafen.sdk.home.IHome;
import com.dradafen.sdk.home.group.GroupPlugin;
import com.dradafen.sdk.home.group.IGroup;
import com.dradafen.sdk.home.member.IMember;
import com.dradafen.sdk.home.member.MemberPlugin;
import com.dradafen.sdk.home.room.IRoom;
import com.dradafen.sdk.home.room.RoomPlugin;
import com.dradafen.sdk.resource.IResource;
import com.dradafen.sdk.resource.MsgLimitParameter;
import com.dradafen.sdk.resource.ResourcePlugin;
import com.dradafen.sdk.share.IShare;
import com.dradafen.sdk.share.SharePlugin;
import com.dradafen.sdk.sigmesh.ISigMesh;
import com.dradafen.sdk.sigmesh.SigMeshPlugin;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.sdk.timing.TimingGroupPlugin;
import com.dradafen.sdk.timing.TimingPlugin;
import com.dradafen.sdk.timing.TimingVirtualPlugin;
import com.dradafen.sdk.user.CommonPlugin;
import com.dradafen.sdk.user.ICommon;
import com.dradafen.sdk.user.IUser;
import com.dradafen.sdk.user.UserPlugin;
import com.dradafen.sdk.wisdom.IWisdom;
import com.dradafen.sdk.wisdom.WisdomPlugin;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.manager.MsgLimitManager;
import com.dradafen.smart.manager.home.socket.UDPManager;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import com.dradafen.smart.manager.tcp.TcpManager;
import com.dradafen.smart.plugin.PluginManager;
import com.telink.sig.mesh.util.TelinkLog;

/**
 * 智能sdk门户类
 */
public class SYSdk {
    /**
     * Reported as is by getInterfaceProtocol.
     */
    private static final String mInterfaceProtocol = "v1.3.1";
    private static final String mSdkVersion = "v1.2.26.3";
    /**
     * Mask for bit 0 of sdkAttribute; the default attribute equals this mask, so token-expiry
     * handling is on unless setSdkAttribute clears the bit.
     */
    private static final int SUPPORT_TOKEN_OVERDUE = 1;

    /**
     * Null means no separate resource server, in which case getResourceServer falls back to the
     * core SDK's server URL.
     */
    private static String mResourceServer = null;
    private static int sdkAttribute = SUPPORT_TOKEN_OVERDUE; //bit[0] -是否支持token过期处理，默认支持=1
    private static boolean DEBUG = true;
    /**
     * Returned unchanged by getLanguage; setLanguage stores any string without checks.
     */
    private static String LANGUAGE = "cn";

    /**
     * Resolved once when the class is loaded, not during init; if PluginManager yields null here,
     * the matching getter throws on every call for the rest of the process.
     */
    private static UserPlugin mUserPlugin = PluginManager.get(UserPlugin.class);
    private static HomePlugin mHomePlugin = PluginManager.get(HomePlugin.class);
    private static RoomPlugin mRoomPlugin = PluginManager.get(RoomPlugin.class);
    private static MemberPlugin mMemberPlugin = PluginManager.get(MemberPlugin.class);
    private static CommonPlugin mCommonPlugin = PluginManager.get(CommonPlugin.class);
    private static CachePlugin mCachePlugin = PluginManager.get(CachePlugin.class);
    private static ActivatorPlugin mActivatorPlugin = PluginManager.get(ActivatorPlugin.class);
    private static TimingPlugin mTimingPlugin = PluginManager.get(TimingPlugin.class);
    private static CountDownPlugin mTimerPlugin = PluginManager.get(CountDownPlugin.class);
    private static ResourcePlugin mResourcePlugin = PluginManager.get(ResourcePlugin.class);
    private static SharePlugin mSharePlugin = PluginManager.get(SharePlugin.class);
    private static DevicePlugin mDevicePlugin = PluginManager.get(DevicePlugin.class);
    private static WisdomPlugin mWisdomPlugin = PluginManager.get(WisdomPlugin.class);
    private static SigMeshPlugin mSigMeshPlugin = PluginManager.get(SigMeshPlugin.class);
    private static GroupPlugin mGroupPlugin = PluginManager.get(GroupPlugin.class);
    private static ApActivatorPlugin mApPlugin = PluginManager.get(ApActivatorPlugin.class);
    private static TimingGroupPlugin mTimingGroupPlugin = PluginManager.get(TimingGroupPlugin.class);
    private static SigGatewayActivatorPlugin mSigGatewayActivatorPlugin = PluginManager.get(SigGatewayActivatorPlugin.class);
    private static AuthDevicePlugin mIAuthDevice = PluginManager.get(AuthDevicePlugin.class);
    private static BleDeviceActivatorPlugin mBleDeviceActivatorPlugin = PluginManager.get(BleDeviceActivatorPlugin.class);
    private static IRDevicePlugin mIRDevicePlugin = PluginManager.get(IRDevicePlugin.class);
    private static TimingVirtualPlugin mTimingVirtualPlugin = PluginManager.get(TimingVirtualPlugin.class);


    public static void init(Application application) {
        // Passing null for both URLs leaves the choice of servers to GoodTimeSmartSDK, and debug
        // output is off.
        init(application, null, null, false);
    }

    public static void init(Application application, boolean debug) {
        DEBUG = debug;
        init(application, null, null, debug);
    }

    /**
     * PluginManager is initialised before anything else, then DEBUG is copied into
     * TelinkLog.ENABLE; later setDebug calls do not touch Telink logging, which keeps the value
     * set here.
     */
    public static void init(Application application, String serverUrl, String mqttServerUrl, boolean debug) {
        PluginManager.init(application);
        DEBUG = debug;
        TelinkLog.ENABLE = DEBUG;
        GoodTimeSmartSDK.getInstance().init(application, serverUrl, mqttServerUrl, debug);
    }

    /**
     * Delegates to the core SDK's clearAppData; the plugin fields and settings held in this class
     * stay as they are.
     */
    public static void onDestroy() {
        GoodTimeSmartSDK.getInstance().clearAppData();
    }

    /**
     * 获取用户接口
     *
     * @return IUser
     */
    public static IUser getUserInstance() {
        // Every getter below follows this pattern: a null plugin raises IllegalStateException with
        // a message naming that plugin, otherwise the call goes to the plugin's own accessor,
        // whose name varies (getUser, getPlugin, getDeviceActivator and so on).
        if (mUserPlugin == null) throw new IllegalStateException("用户插件未初始化");
        return mUserPlugin.getUser();
    }

    /**
     * 获取家庭接口
     *
     * @return IHome
     */
    public static IHome getHomeInstance() {
        if (mHomePlugin == null) throw new IllegalStateException("家庭插件未初始化");
        return mHomePlugin.getPlugin();
    }

    public static ICache getCacheInstance() {
        if (mCachePlugin == null) throw new IllegalStateException("缓存插件未初始化");
        return mCachePlugin.getPlugin();
    }

    /**
     * 获取设备接口
     *
     * @return IDevice
     */
    public static IDevice getDeviceInstance() {
        if (mDevicePlugin == null) throw new IllegalStateException("设备插件未初始化");
        return mDevicePlugin.getPlugin();
    }

    /**
     * 获取配网接口
     *
     * @return IDeviceActivator
     */
    public static IDeviceActivator getDeviceActivatorInstance() {
        if (mActivatorPlugin == null) throw new IllegalStateException("配网插件未初始化");
        return mActivatorPlugin.getDeviceActivator();
    }

    /**
     * 获取定时接口
     *
     * @return ITiming
     */
    public static ITiming getTimingManagerInstance() {
        // Three getters return ITiming, each backed by a different plugin: this one,
        // getTimingGroupInstance and getTimingVirtualPlugin; callers get the implementation of
        // whichever plugin they ask for.
        if (mTimingPlugin == null) throw new IllegalStateException("定时插件未初始化");
        return mTimingPlugin.getTimingManager();
    }

    /**
     * 获取资源接口
     *
     * @return IResource
     */
    public static IResource getResourceManager() {
        if (mResourcePlugin == null) throw new IllegalStateException("资源插件未初始化");
        return mResourcePlugin.getResource();
    }

    /**
     * 获取倒计时接口
     *
     * @return ICountDown
     */
    public static ICountDown getTimerManager() {
        if (mTimerPlugin == null) throw new IllegalStateException("倒计时插件未初始化");
        return mTimerPlugin.getTimerManager();
    }

    /**
     * 获取智能化接口
     *
     * @return IWisdom
     */
    public static IWisdom getWisdomInstance() {
        if (mWisdomPlugin == null) throw new IllegalStateException("智能插件未初始化");
        return mWisdomPlugin.getPlugin();
    }

    /**
     * 获取分享设备接口
     *
     * @return IShare
     */
    public static IShare getShareManager() {
        if (mSharePlugin == null) throw new IllegalStateException("分享插件未初始化");
        return mSharePlugin.getShareManager();
    }

    /**
     * 获取SigGateway接口
     */
    public static ISigGatewayActivator getSigGatewayInstance() {
        if (mSigGatewayActivatorPlugin == null) throw new IllegalStateException("sigGateway插件未初始化");
        return mSigGatewayActivatorPlugin.getDeviceActivator();

    }

    /**
     * 获取SigMesh接口
     */
    public static ISigMesh getSigMeshInstance() {
        if (mSigMeshPlugin == null) throw new IllegalStateException("SigMesh插件未初始化");
        return mSigMeshPlugin.getSigMesh();
    }

    public static IRoom getRoomInstance() {
        if (mRoomPlugin == null) throw new IllegalStateException("房间插件未初始化");
        return mRoomPlugin.getPlugin();
    }

    public static IMember getMemberInstance() {
        if (mMemberPlugin == null) throw new IllegalStateException("成员插件未初始化");
        return mMemberPlugin.getPlugin();

    }

    public static ICommon getCommonInstance() {
        if (mCommonPlugin == null) throw new IllegalStateException("常用插件未初始化");
        return mCommonPlugin.getPlugin();
    }

    public static IGroup getGroupInstance() {
        if (mGroupPlugin == null) throw new IllegalStateException("群组插件未初始化");
        return mGroupPlugin.getPlugin();
    }

    public static IApActivator getApActivatorInstance() {
        if (mApPlugin == null) throw new IllegalStateException("AP插件未初始化");
        return mApPlugin.getApActivator();
    }

    /**
     * Same ITiming type as getTimingManagerInstance, but served by TimingGroupPlugin.
     */
    public static ITiming getTimingGroupInstance() {
        if (mTimingGroupPlugin == null) throw new IllegalStateException("群组定时插件未初始化");
        return mTimingGroupPlugin.getTimingManager();
    }

    public static IAuthDevice getAuthDeviceInstance() {
        if (mIAuthDevice == null) throw new IllegalStateException("授权设备插件未初始化");
        return mIAuthDevice.getPlugin();
    }

    public static IBleDeviceActivator getBleDeviceInstance() {
        if (mBleDeviceActivatorPlugin == null) throw new IllegalStateException("蓝牙配网插件未初始化");
        return mBleDeviceActivatorPlugin.getDeviceActivator();
    }

    public static IIRDevice getIRDevicePlugin() {
        if (mIRDevicePlugin == null) throw new IllegalStateException("红外插件未初始化");
        return mIRDevicePlugin.getPlugin();
    }

    /**
     * Third source of ITiming, served by TimingVirtualPlugin.
     */
    public static ITiming getTimingVirtualPlugin() {
        if (mTimingVirtualPlugin == null) throw new IllegalStateException("虚拟设备定时插件未初始化");
        return mTimingVirtualPlugin.getTimingManager();
    }

    /**
     * 是否处于调试模式
     *
     * @return true 处于调试模式
     */
    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * 设置是否调试模式
     */
    public static void setDebug(boolean debug) {
        // The flag is updated before setLogEnable runs, so anything that method reads through
        // isDebug sees the new value; Telink logging is left unchanged.
        DEBUG = debug;
        RetrofitManager.getInstance().setLogEnable();
    }

    /**
     * 获取语言
     */
    public static String getLanguage() {
        return LANGUAGE;
    }

    /**
     * 设置语言(默认cn)
     */
    public static void setLanguage(String language) {
        LANGUAGE = language;
    }

    /**
     * 获取全局上下文
     */
    public static Application getApplication() {
        // Reads the core SDK's static application rather than anything held in this class.
        return GoodTimeSmartSDK.getApplication();
    }

    /**
     * 设置设备消息发送量
     */
    public static void setMsgLimit(MsgLimitParameter msgLimit) {
        // Passes the limits to MsgLimitManager's init on every call.
        MsgLimitManager.getInstance().init(msgLimit);
    }

    /**
     * 获取当前SDK接口协议版本号
     */
    public static String getInterfaceProtocol() {
        return mInterfaceProtocol;
    }

    /**
     * 获取属性
     *
     * @return sdk属性
     */
    public static int getSdkAttribute() {
        // Bit 0 is token-expiry support: for example, the default 1 has it on and 0 has it off.
        return sdkAttribute;
    }

    /**
     * bit[0] -是否支持token过期处理，默认支持=1
     */
    public static void setSdkAttribute(int sdkAttribute) {
        // Replaces the whole value, not just bit 0, so a caller that wants to keep other bits must
        // combine them into the argument.
        SYSdk.sdkAttribute = sdkAttribute;
    }

    /**
     * 获取资源服务器地址，未设置时使用服务器地址
     *
     * @return 资源服务器地址
     */
    public static String getResourceServer() {
        // Example: with no setResourceServer call this returns the core server URL; after
        // setResourceServer with a URL, that string is returned; setting null again restores the
        // fallback.
        if (mResourceServer == null) {
            return GoodTimeSmartSDK.getInstance().getServerUrl();
        }
        return mResourceServer;
    }

    /**
     * 设置资源服务器地址
     */
    public static void setResourceServer(String resourceServer) {
        mResourceServer = resourceServer;
    }

    public static void setTcpEnable(boolean enable) {
        // Disabling also closes every open TCP connection at once, while enabling only sets the
        // flag and opens nothing.
        TcpManager.getInstance().setEnable(enable);
        if (!enable)
            TcpManager.getInstance().closeTcpAll();
    }

    public static boolean tcpEnable() {
        return TcpManager.getInstance().isEnable();
    }

    public static void setUdpEnable(boolean enable) {
        // Unlike setTcpEnable, disabling UDP only clears the flag and closes nothing here.
        UDPManager.getInstance().setEnable(enable);
    }

    public static boolean udpEnable() {
        return UDPManager.getInstance().isEnable();
    }

}

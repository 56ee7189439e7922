/*
 * Receives device UDP datagrams and routes the parsed result to registered observers. On first
 * use, a single shared instance starts a UdpServer on its own thread, and that server calls
 * onReceive for every datagram. onReceive uses SYConfigDataParse to read the packet type,
 * direction, command and content. It keeps only device-to-app packets, turns the content into a
 * result object chosen by command, and hands it to each observer whose packet type and command
 * filters both match. Observers live in a static copy-on-write list, so any thread may add or
 * remove them. The enable flag is read by UdpClient.send.
 */
package com.dradafen.smart.manager.home.socket;

import com.espressif.iot.esptouch.util.ByteUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.SYConfigDataParse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述：接收设备发送过来的 udp 广播
 */

public class UDPManager implements UdpServer.OnUDPSocketReceiveListener {
    private static final String TAG = "UDPManager";
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile UDPManager instance;

    private Thread udpThread;
    private UdpServer udpServer;
    /**
     * Static, so registered observers survive destroy and are still notified by the next instance
     * getInstance creates.
     */
    private static List<UDPReceiverObserver> mObservers = new CopyOnWriteArrayList<>();
    public static boolean showLog = false;

    private boolean enable = true;

/*
        GET_INFO(1) 获取信息

        SET_PASSWORD = 2 设置配网密码

        SETROUTERINFO = 8 设置配网路由参数
*/

    private UDPManager() {

    }

    /**
     * The new manager runs init before it is assigned to instance, so no caller ever gets a
     * manager whose server thread has not started.
     */
    public static UDPManager getInstance() {
        if (instance == null) {
            synchronized (UDPManager.class) {
                if (instance == null) {
                    UDPManager manager = new UDPManager();
                    manager.init();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    private void init() {
        udpServer = new UdpServer(this);
        udpThread = new Thread(udpServer);
        udpThread.start();
    }

    /**
     * Drops the server reference, interrupts the receiver thread and clears the singleton, so the
     * next getInstance builds a new server and thread.
     */
    public void destroy() {
        if (udpServer != null) {
            udpServer = null;
        }
        if (udpThread != null) {
            udpThread.interrupt();
            udpThread = null;
        }
        instance = null;
    }

    public UdpServer getUdpServer() {
        return udpServer;
    }


    /**
     * A null observer is ignored, and so is one already present by equals, so the same observer is
     * never notified twice per packet.
     */
    public void addObserver(UDPReceiverObserver Observer) {
        if (null == Observer) return;
        if (!mObservers.contains(Observer)) {
            mObservers.add(Observer);
        }
    }

    public void removeObserver(UDPReceiverObserver Observer) {
        if (null == Observer) return;
        mObservers.remove(Observer);
    }


    @Override
    public void onReceive(byte[] data, String ip) {
        LogUtil.udpLog(TAG, "--------------------------收到UDP包,开始解析-----------------------------");
        Object result = null;
        int cmdType = 0;
        // The parser returns -1 when the bytes do not carry the expected packet signature.
        int udpType = SYConfigDataParse.parseDataGetType(data);
        if (udpType == -1) {//只返回 -1的。
            LogUtil.udpLog(TAG, "收到不合特征的广播包 ip=[" + ip + "]");
            return;
        }
        int direction = SYConfigDataParse.parseDataGetDirection(data);
        // 1048577 is 0x00100001, the device-to-app direction named in the log text below; requests
        // and echoes in the other direction are dropped here.
        if (direction != 1048577) { //前面判断方向 不是 设备发给App
            LogUtil.udpLog(TAG, "收到不是应答的广播包 ip=[" + ip + "]" + "direction=0x" + String.format("%08x", direction));
            return;
        }
        cmdType = SYConfigDataParse.parseDataGetCMDType(data);
        String content = SYConfigDataParse.parseDataGetContent(data);
        LogUtil.udpLog(TAG, "  onReceive() called with:  udpType(0x01广播 0x02单播) " +
                "cmdType(0x1001设备发现 0x1002notify  0x02设置密码 0x08设置路由信息)   " +
                "direction(0x00100001 设备发给APP) \n" +
                "udpType=[0x" + String.format("%02x", udpType)
                + "] cmdType=[0x" + String.format("%08x", cmdType)
                + "]  direction=[0x" + String.format("%08x", direction)
                + "]  content = [" + content + "]");
        // Discovery responses, notify packets and GET_INFO replies all carry device info, so they
        // share one parser that also records the sender IP.
        if (cmdType == UDPReceiverObserver.SYCONFIG_LAN_SSDP_RESP_CMD
                ||cmdType == UDPReceiverObserver.SYCONFIG_LAN_SSDP_NOTIFY_CMD
                ||cmdType ==UDPReceiverObserver.SYCONFIG_LAN_GET_INFO) { //局域网内发现设备。  (手机收到 fun:0x00100001)
            result = SYConfigDataParse.parseDeviceInfo(content ,ip);
        } else if (cmdType == UDPReceiverObserver.SYCONFIG_LAN_SET_PASSWORD) { //给设备设置密码的响应结果。
            result = SYConfigDataParse.parseSetPwdResult(content);
        } else if (cmdType == UDPReceiverObserver.SYCONFIG_LAN_SET_ROUTER_INFO) { //配网信息给设备的。
            result = SYConfigDataParse.parseSetRouterInfoResult(content);
        } else if (cmdType == 0x0B) { //0x0B 直接返回内容
               result = content;
        }else {
            LogUtil.udpLog(TAG, "收到IP=[" + ip + "] UDP包 udpType=[" + udpType + "]  cmdType=[0x" + String.format("%08x", cmdType) + "] " + "不符合的指令" +content);
            return;
        }
        // A null result means the parser rejected the content; no observer is told about failed
        // packets.
        if (result == null) {
            LogUtil.udpLog(TAG, "收到IP=[" + ip + "] UDP包 udpType=[" + udpType + "] cmdType=[0x" + String.format("%08x", cmdType) + "] " + "解析失败" + content);
            return;
        }

        //集合为 CopyOnWriteArrayList，遍历的是快照，可在其他线程增删观察者
        LogUtil.udpLog(TAG, "onReceive() called with: mObservers=" +
                mObservers.size());
        for (UDPReceiverObserver observer : mObservers) {
            LogUtil.udpLog(TAG, "onReceive() called with: udpType = [" + observer.filterUDPType() + "], cmdType = [0x" + ByteUtil.getListString(observer.filterCmdType()) + "]  observer=[" + observer.getName() + "] ");
            // Both filters must match: an observer with type 0x01 and commands [0x1001, 0x1002]
            // gets a broadcast discovery response, but not the same command sent as unicast type
            // 0x02. contains works on the boxed cmdType through Integer.equals.
            if (observer.filterUDPType() == udpType) {
                if (observer.filterCmdType().contains(cmdType)) {
                    observer.receiver(result, ip);
                    LogUtil.udpLog(TAG, "onReceive() called with: result = [" + result + "], ip = [" + ip + "] " +
                            "observer=[" + observer.getName() + "] ");
                }
            }
        }
        LogUtil.udpLog(TAG, "--------------------------收到UDP包,解析结束-----------------------------" + "\n");
    }

    /**
     * 泛型T 的解释。     泛型，即“参数化类型”。一提到参数，最熟悉的就是定义方法时有形参，然后调用此方法时传递实参。那么参数化类型怎么理解呢？顾名思义，就是将类型由原来的具体的类型参数化，
     * 类似于方法中的变量参数，此时类型也定义成参数形式（可以称之为类型形参），然后在使用/调用时传入具体的类型（类型实参）。 泛型的本质是为了参数化类型（在不创建新的类型的情况下，
     * 通过泛型指定的不同类型来控制形参具体限制的类型）。也就是说在泛型使用过程中，操作的数据类型被指定为一个参数，这种参数类型可以用在类、接口和方法的创建中，分别称为泛型类、泛型接口、泛型方法。
     * <p>
     * 一个被举例将经常引用的例子就是java 中的ArrayList类，ArrayList<E>就是一个泛型类。
     */

    public interface UDPReceiverObserver<T> {
        //收到UDP包要处理业务 通过此回调接口。
        //默认广播数据包
        public final static int  SYCONFIG_BROADCAST = 0x01;
        //默认单播数据包
        public final static int  SYCONFIG_UNICAST= 0x02;

        //设备发给App（设备响应报文）的 命令
        public final static int SYCONFIG_LAN_GET_INFO = 1;
        //设备发给App（设备响应报文）的 命令
        public final static int SYCONFIG_LAN_SET_PASSWORD = 2;
        //设备发给App（设备响应报文）的 命令
        public final static int SYCONFIG_LAN_SET_ROUTER_INFO = 8;
        //设备发给App（设备响应报文）的 命令
        public final static int SYCONFIG_LAN_SSDP_RESP_CMD = 0x1001;
        public final static int SYCONFIG_LAN_SSDP_NOTIFY_CMD = 0x1002;

        int filterUDPType();

        List<Integer> filterCmdType();

        void receiver(T data, String ip);

        String getName();
    }

    /**
     * Only UdpClient.send checks this flag; while it is false that method returns without sending.
     * Receiving and UdpServer.send are not affected.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}

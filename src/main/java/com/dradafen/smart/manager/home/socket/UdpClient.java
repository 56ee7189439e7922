/*
 * Wraps one DatagramSocket with broadcast enabled, bound to a given port or a system-chosen one.
 * send builds a packet and sends it unless UDPManager is disabled or the socket is closed. receive
 * blocks the calling thread in a loop, passing each datagram that is not from the local IP to the
 * listener. stopReceive ends that loop by clearing the flag and closing the socket, then calls the
 * listener's onEnd.
 */
package com.dradafen.smart.manager.home.socket;

import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述：UDP实现类
 */

public class UdpClient {
    protected final String TAG = getClass().getSimpleName();

    private DatagramSocket mClient;    //udp 客户端
    private DatagramPacket mSendPacket, mReceivePacket;

    /**
     * Datagrams longer than 1024 bytes are cut to fit, as DatagramSocket does with a short buffer.
     */
    private byte receiveData[] = new byte[BUFFER_LENGTH];
    private OnUDPSocketReceiveListener mUdpSocketReceiveListener;
    private AtomicBoolean isReceiveRunning;

    private static final int BUFFER_LENGTH = 1024;

    /**
     * A port of 0 lets the system pick a free port. If the socket cannot be created the error is
     * only logged, and mClient and isReceiveRunning are left null.
     */
    public UdpClient(int mPort) {

        try {
            if (mPort != 0)
                this.mClient = new DatagramSocket(mPort);
            else {
                this.mClient = new DatagramSocket();//随机生成一个UDP端口
            }
            this.mClient.setBroadcast(true);

            isReceiveRunning = new AtomicBoolean(false);

        } catch (SocketException e) {
            LogUtil.udpLog(TAG, "UdpClient create() error");
            e.printStackTrace();
        }

    }


    /**
     * Sends the first mSendContentLength bytes of mSendContent. Calling UDPManager.getInstance
     * here creates the manager, and starts its server thread, if that has not happened yet.
     */
    public void send(int sendPort, String mIp, byte[] mSendContent, int mSendContentLength) {

        try {
            InetAddress mAddress = InetAddress.getByName(mIp);
            mSendPacket = new DatagramPacket(mSendContent, mSendContentLength, mAddress, sendPort);
            if (!UDPManager.getInstance().isEnable()) {
                LogUtil.udpLog(TAG, "udp is disable");
                return;
            }
            if (!mClient.isClosed()) {
                mClient.send(mSendPacket);
                LogUtil.udpLog(TAG, "send() called with: port = [" + sendPort + "], ip = [" + mIp + "], length = [" + mSendContentLength + "]");
            }

        } catch (SocketException e) {
            e.printStackTrace();
            LogUtil.udpLog(TAG, "sendUdp() error");

        } catch (UnknownHostException e) {
            LogUtil.udpLog(TAG, "sendUdp() error");
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.udpLog(TAG, "sendUdp() error");
            e.printStackTrace();
        }
    }

    /**
     * Blocks until stopReceive is called, so it must run on a thread of its own; the listener is
     * called on that thread.
     */
    public void receive(OnUDPSocketReceiveListener listener) {

        mUdpSocketReceiveListener = listener;
        mReceivePacket = new DatagramPacket(receiveData, BUFFER_LENGTH);
        isReceiveRunning.set(true);
        while (isReceiveRunning.get()) {
            try {
                // receive shrinks the packet length to the last datagram's size; without this
                // reset, a 20-byte packet would cap every later packet at 20 bytes.
                mReceivePacket.setLength(BUFFER_LENGTH);
                mClient.receive(mReceivePacket);

                if (mReceivePacket != null && mReceivePacket.getAddress() != null && mReceivePacket.getLength() != 0) {
                    String localIp = WiFiUtil.getInstance(GoodTimeSmartSDK.getApplication()).getLocalIPAddress();
                    String revicerIP = mReceivePacket.getAddress().getHostAddress();

                    String mRes = new String(mReceivePacket.getData(), mReceivePacket.getOffset(), mReceivePacket.getLength());
                    // Packets from this device's own IP, such as its own broadcasts coming back,
                    // are not delivered.
                    if (mUdpSocketReceiveListener != null && !localIp.equals(revicerIP)) {
                        // data is the shared 1024-byte buffer itself, not a copy, and the next
                        // receive overwrites it; only result carries the real packet length.
                        mUdpSocketReceiveListener.onReceive(mReceivePacket.getData(), mRes, mReceivePacket.getAddress().getHostAddress());
                    }

                    if (mReceivePacket != null)
                        mReceivePacket.setLength(BUFFER_LENGTH);
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.udpLog(TAG, "receiveUdp() error");
            } catch (Exception e) {
                LogUtil.udpLog(TAG, "receiveUdp() error");
                e.printStackTrace();
            }
        }

    }

    /**
     * The flag is cleared before the socket is closed, so the exception that the close causes in
     * receive ends the loop instead of leading to another try.
     */
    public void stopReceive() {
        if (isReceiveRunning != null)
            isReceiveRunning.set(false);
        LogUtil.udpLog(TAG, "stopReceive() called");
        close();
        if (mUdpSocketReceiveListener != null) {
            mUdpSocketReceiveListener.onEnd();
            LogUtil.udpLog(TAG, "onEnd() mUdpSocketReceiveListener");
        }
    }

    public void close() {
        if (mClient != null) {
            if (!mClient.isClosed()) {
                mClient.close();
            }
            mClient.disconnect();
            LogUtil.udpLog(TAG, "close() called");
        }
    }


    public interface OnUDPSocketReceiveListener {
        void onReceive(byte[] data, String result, String ip);

        void onEnd();
    }


}

/*
 * Listens for UDP datagrams on port 13869 by default and passes each one to a listener. run binds
 * a socket with address reuse and broadcast enabled. If binding fails, it waits 4 seconds and
 * tries a random port. Once bound, receive blocks on that socket and hands the listener an exact
 * copy of each datagram's bytes plus the sender IP, skipping packets from the local IP. An I/O
 * error closes the socket and the outer loop binds again; close() clears both flags and closes the
 * socket, which ends both loops. send uses the same socket, so replies leave from the listening
 * port.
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
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述：UDP实现类
 */

public class UdpServer implements Runnable {
    protected final String TAG = getClass().getSimpleName();
    protected final int DEFAULT_PORT = 13869;
    private int listenPort;
    private DatagramSocket mSocket;
    private DatagramPacket mSendPacket, mReceivePacket;
    private byte receiveData[] = new byte[BUFFER_LENGTH];
    private OnUDPSocketReceiveListener mUdpSocketReceiveListener;

    private AtomicBoolean isReceiveRunning;
    private AtomicBoolean isConnecting;

    private static final int BUFFER_LENGTH = 1024;


    /**
     * Nothing is bound until run executes on a thread.
     */
    public UdpServer(int port, OnUDPSocketReceiveListener listener) {
        isReceiveRunning = new AtomicBoolean(false);
        isConnecting = new AtomicBoolean(false);
        this.listenPort = port;
        this.mUdpSocketReceiveListener = listener;
    }


    public UdpServer(OnUDPSocketReceiveListener listener) {
        isReceiveRunning = new AtomicBoolean(false);
        isConnecting = new AtomicBoolean(false);
        this.listenPort = DEFAULT_PORT;
        this.mUdpSocketReceiveListener = listener;
    }


    /**
     * Needs run to have bound mSocket first; before that, or after closeSocket, the packet is only
     * logged as not sent.
     */
    public void send(int port, String mIp, byte[] mSendContent, int mSendContentLength) {

        try {
            InetAddress mAddress = InetAddress.getByName(mIp);
            mSendPacket = new DatagramPacket(mSendContent, mSendContentLength, mAddress, port);
            if (mSocket != null && !mSocket.isClosed()) {
                mSocket.send(mSendPacket);
            } else {
                LogUtil.udpLog(TAG, "mSocket null");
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

    @Override
    public void run() {
        // With a port of 0 the server stops at once without creating a socket; the loop body
        // returns, so it acts as a single check.
        while (listenPort == 0) {
            LogUtil.udpLog(TAG, "创建广播播监听socket失败 port=[" + listenPort + "]");
            return;
        }
        isConnecting.set(true);
        while (isConnecting.get()) {
            try {
                mReceivePacket = new DatagramPacket(receiveData, receiveData.length);
                mSocket = new DatagramSocket(listenPort);
                mSocket.setReuseAddress(true);
                mSocket.setBroadcast(true);
                LogUtil.udpLog(TAG, "创建广播播监听socket成功 port=[" + listenPort + "]");
            } catch (SocketException e) {
                LogUtil.udpLog(TAG, "创建广播播监听socket失败 port=[" + listenPort + "]");
                // 端口被占用时换一个随机端口重试
                Random r = new Random();
                // nextInt(30000) gives 0 to 29999, so the retry port falls in 3000 to 32999.
                listenPort = r.nextInt(30000) + 3000;
                LogUtil.udpLog(TAG, "创建广播播监听socket失败 监听新的 port=[" + listenPort + "]");
                try {
                    // An interrupt during this wait is swallowed and the retry still goes ahead.
                    Thread.sleep(4 * 1000);
                } catch (InterruptedException interruptedException) {
                }
                continue;
            }
            isReceiveRunning.set(true);
            // receive returns only by throwing. On an I/O error the loop breaks, the socket is
            // closed, and the outer loop binds again unless close() has cleared isConnecting.
            while (isReceiveRunning.get()) {
                try {
                    receive();
                } catch (UnknownHostException e) {
                    break;
                } catch (IOException e) {
                    break;
                }
            }
            isReceiveRunning.set(false);
            closeSocket();
        }

    }

    /**
     * Loops while isReceiveRunning is set, blocking on each read; a closed or missing socket ends
     * it with a SocketException.
     */
    private void receive() throws IOException {
        mReceivePacket = new DatagramPacket(receiveData, BUFFER_LENGTH);
        while (isReceiveRunning.get()) {
            // Read into a local once, because close() on another thread can set mSocket to null
            // between the check and the blocking receive.
            DatagramSocket socket = mSocket;
            if (socket == null) {
                throw new SocketException("socket closed");
            }
            // Restores the full 1024-byte capacity that the previous receive shrank to that
            // datagram's size.
            mReceivePacket.setLength(BUFFER_LENGTH);
            socket.receive(mReceivePacket);
            if (mReceivePacket != null && mReceivePacket.getAddress() != null && mReceivePacket.getLength() != 0) {
                String localIp = WiFiUtil.getInstance(GoodTimeSmartSDK.getApplication()).getLocalIPAddress();
                String revicerIP = mReceivePacket.getAddress().getHostAddress();
                // Only the received datagram's bytes are passed, copied out of the shared buffer.
                if (mUdpSocketReceiveListener != null && !localIp.equals(revicerIP)) {
                    // For example, a 120-byte datagram gives the listener a new 120-byte array.
                    mUdpSocketReceiveListener.onReceive(Arrays.copyOfRange(mReceivePacket.getData(), mReceivePacket.getOffset(), mReceivePacket.getOffset() + mReceivePacket.getLength()), mReceivePacket.getAddress().getHostAddress());
                }

                if (mReceivePacket != null)
                    mReceivePacket.setLength(BUFFER_LENGTH);
            }
        }

    }

    public DatagramSocket getSocket() {
        return mSocket;
    }

    /**
     * The flags are cleared before the socket is closed, so when receive throws, both the inner
     * and outer loops in run exit instead of binding again.
     */
    public void close() {
        isConnecting.set(false);
        isReceiveRunning.set(false);
        closeSocket();
        LogUtil.udpLog(TAG, "close() called");
    }

    /**
     * Setting mSocket to null makes send report a missing socket and makes receive throw on its
     * next check.
     */
    private void closeSocket() {
        if (mSocket != null && mSocket.isConnected()) {
            mSocket.disconnect();
        }
        if (mSocket != null && !mSocket.isClosed()) {
            mSocket.close();
        }
        mSocket = null;
    }


    public interface OnUDPSocketReceiveListener {
        void onReceive(byte[] data, String ip);
    }


}

/*
 * Keeps one TCP connection to a device, on a thread of its own, since run blocks until the channel
 * closes. Data passes through an optional idle handler, UTF-8 string decoding and encoding, and
 * TCPHandler, which gets this client and hands the context back through active. mContext is shared
 * between Netty's thread and callers: null means no usable connection. closeSelf marks the client
 * closed and closes the channel, which releases run.
 */
package com.dradafen.smart.manager.tcp;

import com.dradafen.smart.common.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;

/**
 * Netty connection to one device. run() connects and blocks until the channel closes. Devices that
 * support heartbeats get one after 10 s without writing and are dropped after 30 s without data.
 */
public class TCPClient implements ITCPClient {
    private static final String TAG = "TCPClient";
    /**
     * In milliseconds, as CONNECT_TIMEOUT_MILLIS expects.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int WRITER_IDLE_SECONDS = 10;
    private static final int READER_IDLE_SECONDS = 30;

    private final String deviceIp;
    private final int port;
    private final int deviceId;
    private final boolean supportHeart;
    /**
     * Null until run starts, so a closeSelf before that only sets isClosed.
     */
    private EventLoopGroup mGroup;
    /**
     * Volatile because active sets it on Netty's event loop while send and isConnected read it
     * from other threads.
     */
    private volatile ChannelHandlerContext mContext;
    /**
     * Never reset, so once closed isNeedToConnect reports true for good.
     */
    private volatile boolean isClosed;

    public TCPClient(String deviceIp, int port, int deviceId, boolean supportHeart) {
        this.deviceIp = deviceIp;
        this.port = port;
        this.deviceId = deviceId;
        this.supportHeart = supportHeart;
    }

    @Override
    public void run() {
        // One thread is enough for a single channel; each run makes its own group and shuts it
        // down in finally.
        mGroup = new NioEventLoopGroup(1);
        try {
            Bootstrap bootstrap = new Bootstrap()
                    .group(mGroup)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            if (supportHeart) {
                                // Arguments are reader, writer and all-idle seconds, with 0
                                // turning the last off; the handler only raises idle events, and
                                // acting on them is left to TCPHandler.
                                ch.pipeline().addLast(new IdleStateHandler(READER_IDLE_SECONDS, WRITER_IDLE_SECONDS, 0, TimeUnit.SECONDS));
                            }
                            // No frame decoder precedes it, so each string is whatever one read
                            // delivered.
                            ch.pipeline().addLast(new StringDecoder(StandardCharsets.UTF_8));
                            ch.pipeline().addLast(new StringEncoder(StandardCharsets.UTF_8));
                            ch.pipeline().addLast(new TCPHandler(TCPClient.this));
                        }
                    });
            // A failed or timed-out connect throws here and is logged; otherwise the thread waits
            // on closeFuture until the channel ends.
            ChannelFuture future = bootstrap.connect(deviceIp, port).sync();
            future.channel().closeFuture().sync();
        } catch (Exception e) {
            LogUtil.tcpLog(TAG, "run() did=[" + deviceId + "] ip=[" + deviceIp + "] " + e);
        } finally {
            // Clearing the context makes isConnected false and send drop data once the connection
            // has ended or never opened.
            mContext = null;
            mGroup.shutdownGracefully();
        }
    }

    /**
     * Called by TCPHandler once the channel is open.
     */
    public void active(ChannelHandlerContext ctx) {
        mContext = ctx;
    }

    @Override
    public void send(String data) {
        // Read once so the null check and the write use the same context.
        ChannelHandlerContext ctx = mContext;
        if (ctx == null) {
            LogUtil.tcpLog(TAG, "send() not connected did=[" + deviceId + "]");
            return;
        }
        // The write is asynchronous and its failure is not reported to the caller.
        ctx.writeAndFlush(data);
    }

    @Override
    public boolean isConnected() {
        ChannelHandlerContext ctx = mContext;
        // The context can still be set for a moment after the channel has gone inactive.
        return ctx != null && ctx.channel().isActive();
    }

    @Override
    public boolean isNeedToConnect() {
        return isClosed || !isConnected();
    }

    @Override
    public String getDeviceIp() {
        return deviceIp;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public boolean isSupportHeart() {
        return supportHeart;
    }

    @Override
    public void closeSelf() {
        isClosed = true;
        ChannelHandlerContext ctx = mContext;
        if (ctx != null) {
            Channel channel = ctx.channel();
            // Closing the channel ends the closeFuture wait in run, which then clears mContext in
            // its finally.
            channel.close();
        }
        if (mGroup != null) {
            mGroup.shutdownGracefully();
        }
    }
}

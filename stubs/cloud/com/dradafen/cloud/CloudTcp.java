package com.dradafen.cloud;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

/**
 * Stand-in for the local TCP link of a Wi-Fi device (the app's TcpManager opens it to a device's LAN
 * address, port 5000; no device is here): a listener on 127.0.0.1:port that accepts a link and keeps
 * it open. The app writes its JSON messages one after another without a separator; each complete
 * message goes to the stand-in Wi-Fi devices (CloudMqtt's WifiDevices, by the header's destId),
 * whose answer ("heartbeat", "control", "get" ...) and state report go back on the same link, a
 * moment apart so that the app reads them one by one.
 */
class CloudTcp {

    final int port;
    private final WifiDevices devices;
    private final EventLoopGroup group = new NioEventLoopGroup(1);
    private final Channel server;

    CloudTcp(Cloud cloud, int port) throws Exception {
        this.port = port;
        this.devices = cloud.mqtt.devices;
        server = new ServerBootstrap()
                .group(group)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new StringDecoder(StandardCharsets.UTF_8));
                        ch.pipeline().addLast(new StringEncoder(StandardCharsets.UTF_8));
                        ch.pipeline().addLast(new Link());
                    }
                })
                .bind("127.0.0.1", port).sync().channel();
    }

    void stop() {
        server.close();
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
    }

    /** One link: gathers the text read into whole JSON messages and answers each. */
    private class Link extends ChannelInboundHandlerAdapter {

        private final StringBuilder text = new StringBuilder();

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            text.append((String) msg);
            String message;
            while ((message = next()) != null) {
                try {
                    long delay = 0;
                    for (WifiDevices.Out out : devices.answer(message)) {
                        final String answer = out.message;
                        ctx.executor().schedule(() -> ctx.writeAndFlush(answer), delay, TimeUnit.MILLISECONDS);
                        delay += 100;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /** Takes the first whole JSON object off the text read; null while it is incomplete. */
        private String next() {
            int start = text.indexOf("{");
            if (start < 0) {
                text.setLength(0);
                return null;
            }
            int depth = 0;
            boolean quoted = false;
            for (int i = start; i < text.length(); i++) {
                char c = text.charAt(i);
                if (quoted) {
                    if (c == '\\') i++;
                    else if (c == '"') quoted = false;
                } else if (c == '"') {
                    quoted = true;
                } else if (c == '{') {
                    depth++;
                } else if (c == '}' && --depth == 0) {
                    String message = text.substring(start, i + 1);
                    text.delete(0, i + 1);
                    return message;
                }
            }
            return null;
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }
}

package com.dradafen.cloud;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.PermitAllAuthorizatorPolicy;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

/**
 * Stand-in for the cloud's MQTT broker (the maker's server; none runs here): a real broker (Moquette)
 * on 127.0.0.1:port, in memory (no files, no telemetry). It lets in a client whose password is a
 * login token the store has signed in (the sign-in answer's mqttInfo: addr 127.0.0.1, port this
 * port, username the account, password the login token; MQTTManager sends them as they are). The
 * app publishes device commands to "d/{did}" (group commands to "g/{gid}"); the stand-in Wi-Fi
 * devices (WifiDevices) answer to the sender's topic ("u/{userId}") and report their state to
 * "s/deviceSer/{did}". A scene the app runs (its "event" to "w/{wid}") goes to WifiDevices.run,
 * whose devices report their new state there. When the app subscribes to "s/deviceSer/{did}" that
 * device reports it is online ("login") and its whole state. publish() lets other parts of the
 * stand-in send the app a message.
 */
class CloudMqtt {

    final int port;
    private final Server broker = new Server();
    final WifiDevices devices;

    CloudMqtt(Cloud cloud, int port) throws Exception {
        this.port = port;
        this.devices = new WifiDevices(cloud);
        final Store store = cloud.store;
        Properties config = new Properties();
        config.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        config.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(port));
        config.setProperty(IConfig.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        config.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        config.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        config.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "false");
        IAuthenticator tokens = new IAuthenticator() {
            @Override
            public boolean checkValid(String clientId, String username, byte[] password) {
                return password != null && store.userForToken(new String(password, StandardCharsets.UTF_8)) != null;
            }
        };
        broker.startServer(new MemoryConfig(config), Collections.singletonList(new Devices()), null, tokens,
                new PermitAllAuthorizatorPolicy());
    }

    /** Publishes a message from the cloud (QoS 1, not retained). */
    void publish(String topic, String message) {
        broker.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .retained(false)
                .payload(Unpooled.copiedBuffer(message.getBytes(StandardCharsets.UTF_8)))
                .build(), "cloud");
    }

    void stop() {
        broker.stopServer();
    }

    /** Hands the app's device commands to the devices and publishes what they send. */
    private class Devices extends AbstractInterceptHandler {

        @Override
        public String getID() {
            return "cloud-devices";
        }

        @Override
        public void onPublish(InterceptPublishMessage message) {
            try {
                String topic = message.getTopicName();
                if (topic.startsWith("d/") || topic.startsWith("g/")) {
                    String text = message.getPayload().toString(StandardCharsets.UTF_8);
                    for (WifiDevices.Out out : devices.answer(text)) {
                        publish(out.topic, out.message);
                    }
                } else if (topic.startsWith("w/")) {
                    devices.run(Long.parseLong(topic.substring(2)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                message.getPayload().release();
            }
        }

        @Override
        public void onSubscribe(InterceptSubscribeMessage message) {
            String topic = message.getTopicFilter();
            try {
                if (topic.startsWith(WifiDevices.DEVICE_TOPIC)) {
                    for (String report : devices.login(Integer.parseInt(topic.substring(WifiDevices.DEVICE_TOPIC.length())))) publish(topic, report);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            error.printStackTrace();
        }
    }
}

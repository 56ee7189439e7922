package com.dradafen.smart.manager.mqtt.callback;

/**
 * @ Description: APP状态回调
 */
public interface AppStateCallback {
    /**
     * app解锁亮屏、回到前台或网络恢复需要做的连接
     */
    void appStateOk();
}

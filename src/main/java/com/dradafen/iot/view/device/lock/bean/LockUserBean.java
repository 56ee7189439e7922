package com.dradafen.iot.view.device.lock.bean;

/**
 * A user of a door lock, a row of the lock's user list.
 */
public class LockUserBean {
}

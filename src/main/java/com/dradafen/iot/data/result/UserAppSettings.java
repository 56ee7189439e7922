package com.dradafen.iot.data.result;

/**
 * The user's app settings kept on the server and cached per user: touch sound and touch
 * vibration, each 1 for on and 0 for off.
 */
public class UserAppSettings {

    private int touchSound;
    private int touchVibration;

    public int getTouchSound() {
        return touchSound;
    }

    public void setTouchSound(int touchSound) {
        this.touchSound = touchSound;
    }

    public int getTouchVibration() {
        return touchVibration;
    }

    public void setTouchVibration(int touchVibration) {
        this.touchVibration = touchVibration;
    }
}

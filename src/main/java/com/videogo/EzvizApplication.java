/*
 * Keeps process-wide state for the camera app in statics: a lazily created singleton, the current
 * ICamera, and a shared list of device-info listeners. Listeners register through the instance,
 * and each notify method passes one event to every listener in registration order, while
 * getOpenSDK just returns EZOpenSDK's own instance.
 */
package com.videogo;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.ui.realplay.OnDeviceInfoChangeListener;

import java.util.ArrayList;
import java.util.List;

public class EzvizApplication {

    public static String AppKey = "YOUR_APP_KEY";
    /**
     * Null until setCamera is called; getCamera returns whatever was last set.
     */
    private static ICamera camera;
    public static EzvizApplication instance = null;

    /**
     * Static and shared by every caller; ArrayList.add does no duplicate check, so a listener
     * added twice is notified twice.
     */
    public static List<OnDeviceInfoChangeListener> onDeviceInfoChangeListeners = new ArrayList<OnDeviceInfoChangeListener>();

    private EzvizApplication() {

    }

    public static EzvizApplication getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance; the outer check skips locking once it exists.
            synchronized (EzvizApplication.class) {
                if (instance == null) {
                    instance = new EzvizApplication();

                }
            }
        }
        return instance;
    }

    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    public static ICamera getCamera() {
        return camera;
    }

    public static void setCamera(ICamera camera) {
        EzvizApplication.camera = camera;
    }

    public void addOnDeviceInfoChangeListener(OnDeviceInfoChangeListener onDeviceInfoChangeListener){
        try {
            EzvizApplication.onDeviceInfoChangeListeners.add(onDeviceInfoChangeListener);
        }catch (Exception er){
            er.printStackTrace();
        }
    }

    public void removeOnDeviceInfoChangeListener(OnDeviceInfoChangeListener onDeviceInfoChangeListener){
        try {
            // remove(Object) drops only the first equal entry, so a listener added twice needs two
            // removals.
            EzvizApplication.onDeviceInfoChangeListeners.remove(onDeviceInfoChangeListener);
        }catch (Exception er){
            er.printStackTrace();
        }
    }

    public void notifyDeviceNameChanged(int id){
        if(onDeviceInfoChangeListeners != null){
            // Size is re-read on each pass; an exception thrown by a listener is not caught, so
            // the remaining listeners are skipped.
            for (int i = 0; i < onDeviceInfoChangeListeners.size(); i++) {
                onDeviceInfoChangeListeners.get(i).onNameChanged(id);
            }
        }
    }
    public void notifyDeviceDeleted(int id){
        if(onDeviceInfoChangeListeners != null){
            for (int i = 0; i < onDeviceInfoChangeListeners.size(); i++) {
                onDeviceInfoChangeListeners.get(i).onDeviceDeleted(id);
            }
        }
    }
    public void notifyAuthChanged(boolean auth){
        if(onDeviceInfoChangeListeners != null){
            for (int i = 0; i < onDeviceInfoChangeListeners.size(); i++) {
                onDeviceInfoChangeListeners.get(i).onAuthChanged(auth);
            }
        }
    }
    public void notifyEncryptChanged(int id,boolean isEncrypt){
        if(onDeviceInfoChangeListeners != null){
            for (int i = 0; i < onDeviceInfoChangeListeners.size(); i++) {
                onDeviceInfoChangeListeners.get(i).onEncryptChanged(id,isEncrypt);
            }
        }
    }

}

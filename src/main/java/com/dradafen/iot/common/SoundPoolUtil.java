/*
 * Plays a short touch sound and vibrates according to the user's saved settings. The single
 * instance is built on the first getInstance call. That call preloads the action sound, gets the
 * vibrator and loads the settings cached for the current user id, falling back to sound on and
 * vibration off when none are cached. play then checks those settings on each call.
 * resetUserAppSettings changes both the in-memory copy and the cache, while setUserAppSettings
 * changes only memory.
 */
package com.dradafen.iot.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.result.UserAppSettings;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.sdk.SYSdk;

public class SoundPoolUtil {

    private static final long VIBRATE_DURATION = 200;

    private static SoundPoolUtil soundPoolUtil;
    private SoundPool soundPool;
    private Vibrator vibrator;
    private UserAppSettings userAppSettings;

    /**
     * Creates the instance only when it is null. Later calls ignore the context they pass.
     */
    public static SoundPoolUtil getInstance(Context context) {

        if (soundPoolUtil == null)
            soundPoolUtil = new SoundPoolUtil(context);

        return soundPoolUtil;
    }

    private SoundPoolUtil(Context context) {
        try {
            // From Lollipop onward the builder is used. Older versions use the legacy constructor
            // with up to 5 simultaneous streams on the system stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                soundPool = new SoundPool.Builder().build();
            } else {
                soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
            }
            // The sample id returned here is not kept, so callers of play must pass the id of this
            // loaded sample themselves.
            soundPool.load(context, R.raw.action, 1);

            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }

            userAppSettings = null;
            try {
                // The cache key is the simple class name joined to the user id, so each user has
                // separate settings. The same key is written in resetUserAppSettings.
                userAppSettings = CacheHelper.get(UserAppSettings.class.getSimpleName() + SYSdk.getCacheInstance().getUserId(), UserAppSettings.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //没有缓存时使用默认设置：开启声音，关闭振动
            if (userAppSettings == null) {
                userAppSettings = new UserAppSettings();
                userAppSettings.setTouchSound(1);
                userAppSettings.setTouchVibration(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void play(int number) {

        if (userAppSettings == null) {
            userAppSettings = new UserAppSettings();
            userAppSettings.setTouchSound(1);
            userAppSettings.setTouchVibration(0);
        }

        // The flags count as on only when they equal 1. Any other value turns that feedback off.
        if (userAppSettings.getTouchSound() == 1) {
            if (soundPool != null)
                soundPool.play(number, 0.5f, 0.5f, 0, 0, 1);
        }

        if (vibrator != null && userAppSettings.getTouchVibration() == 1) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Vibrates without checking the user's vibration setting.
     */
    public void vibrate() {
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Loads the resource again on every call and replaces the pool's single load listener. The
     * sound plays only once loading reports status 0, which means success.
     */
    public void playSound(int resId) {
        final int number = soundPool.load(App.getApp(), resId, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    soundPool.play(number, 0.5f, 0.5f, 0, 0, 1);
                }

            }
        });
    }

    /**
     * A null argument is ignored, so the current settings and the cache stay as they are.
     */
    public void resetUserAppSettings(UserAppSettings userAppSettings) {
        if (userAppSettings == null){
            return;
        }

        //置换缓存
        this.userAppSettings = userAppSettings;
        CacheHelper.put(UserAppSettings.class.getSimpleName() + SYSdk.getCacheInstance().getUserId(), userAppSettings);
    }

    public UserAppSettings getUserAppSettings() {
        return userAppSettings;
    }

    public void setUserAppSettings(UserAppSettings userAppSettings) {
        this.userAppSettings = userAppSettings;
    }

}

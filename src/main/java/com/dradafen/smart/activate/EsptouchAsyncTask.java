/*
 * Runs one ESP-TOUCH send of router SSID, BSSID and password on an AsyncTask background thread and
 * lets the caller stop it midway. doInBackground builds the EsptouchTask under mLock and
 * cancelEsptouch interrupts it under the same lock, so a cancel sees either no task yet or a fully
 * built one.
 */
package com.dradafen.smart.activate;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.dradafen.smart.GoodTimeSmartSDK;
import com.dradafen.smart.common.LogUtil;

/**
 * Task for accomplishing ESP-TOUCH in background<br></br>
 */
public class EsptouchAsyncTask extends AsyncTask<String, Void, Boolean> {
    private static final String TAG = "EsptouchAsyncTask";
    private final Object mLock = new Object();
    private IEsptouchTask mEsptouchTask;

    /**
     * Cancels the AsyncTask and interrupts the running send; if doInBackground has not created the
     * task yet, only the cancel takes effect.
     */
    public void cancelEsptouch() {
        cancel(true);
        synchronized (mLock) {
            if (null != mEsptouchTask) {
                mEsptouchTask.interrupt();
            }
        }
    }


    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Boolean doInBackground(String... params) {

        synchronized (mLock) {
            // params must hold four strings in this order: ssid, bssid, password and a numeric
            // string, which Integer.valueOf parses and throws on if it is not a number.
            String apSsid = params[0];
            String apBssid = params[1];
            String apPassword = params[2];
            String sendTime = params[3];
            // An empty or null BSSID is replaced by a fixed address so the task can still be
            // built.
            if (TextUtils.isEmpty(apBssid)) {
                LogUtil.e(TAG, "apBssid ==[" + apBssid + "] apBssid赋值为aa:bb:cc:dd:ee:ff");
                apBssid = "aa:bb:cc:dd:ee:ff";
            }
            mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, Integer.valueOf(sendTime), GoodTimeSmartSDK.getApplication());
            mEsptouchTask.setPackageBroadcast(false);
        }
        // Blocks outside the lock until the send finishes or is interrupted; its result is
        // discarded and true is always returned.
        mEsptouchTask.executeForResult();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {


    }
}

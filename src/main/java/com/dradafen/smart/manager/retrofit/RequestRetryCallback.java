/*
 * Retries a failed Retrofit call by re-enqueueing a clone of it on a Timer, using the same
 * callback instance, until the retry budget runs out. The final failure is then handed to
 * RequestCallback.
 */
package com.dradafen.smart.manager.retrofit;

import com.dradafen.smart.common.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/** 带重试机制的Call
 */

public abstract class RequestRetryCallback extends RequestCallback {

    /**
     * Decremented on each failure and shared across all retries of one request, so an instance
     * serves a single request.
     */
    int retryCount = 3;//retry count
    int retrySpace = 3000;//millisecond
    Timer mTimer;

    public RequestRetryCallback() {
        mTimer = new Timer();
    }

    public RequestRetryCallback(int count, int space) {
        retryCount = count;
        retrySpace = space;
        mTimer = new Timer();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Cancelling ends the timer thread, so the instance cannot schedule again. Reusing it
        // after a response would make Timer.schedule throw IllegalStateException.
        mTimer.cancel();
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(final Call<String> call, Throwable t) {
        LogUtil.d("RequestRetryCallback", "Request retry count" + retryCount);
        // Post-decrement: with the default of 3, failures one to three each reschedule and the
        // fourth goes to super. That gives up to four attempts, spaced retrySpace milliseconds
        // apart.
        if (retryCount-- > 0) {
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A Retrofit Call runs only once, so the clone is what is re-enqueued. Passing
                    // this keeps the shared retryCount.
                    call.clone().enqueue(RequestRetryCallback.this);
                }
            }, retrySpace);
        } else {
            // The timer is also cancelled once retries are used up. The failure then goes through
            // RequestCallback's probe.
            mTimer.cancel();
            super.onFailure(call, t);
        }
    }

}

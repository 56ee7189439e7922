/*
 * Waits up to 30 seconds for a learned infrared code while counting down on screen. A Handler on
 * the main looper carries the seconds left in each message's what field. Reaching zero ends with
 * failure, while an EventIR with what 80001 ends with success and returns the code type and string
 * as result extras. In every case onDestroy stops the countdown, and without success it sends
 * addIR with false for modelId.
 */
package com.dradafen.iot.view.device.ir.custom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventIR;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IRCustomHelpActivity extends BaseActionActivity {
    @BindView(R.id.tv_time)
    TextView tvTime;
    int time = 30;
    Handler mHandler;
    boolean isAddSuc;
    int modelId;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ir_custom_help);
        ButterKnife.bind(this);
        initBlackStatusBar();

        setTitleBar("添加按键");
    }

    @Override
    protected void initVariables() {
        registerEventBus();

        modelId = getStartType();

        mHandler = new Handler(getMainLooper()){  //倒计时
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what is compared before it is decremented: 30 shows 29 and requeues 29 a second
                // later, and so on down to 1, which shows 0 and queues 0; that 0 then fails, about
                // 30 seconds after the first tick.
                if(msg.what-- > 0){
                    tvTime.setText(String.format(Locale.ENGLISH,"剩余配对时间：%dS",msg.what ));
                    mHandler.sendEmptyMessageDelayed(msg.what, 1000);
                }else {
                    onResult(false, 0, null);
                }
            }
        };
        // A delay of 0 posts the first tick at once, with what equal to time.
        mHandler.sendEmptyMessageDelayed(time, 0);
    }

    @Override
    protected void initListener() {

    }
    private void onResult(boolean isAddSuc, int codeType, String codeString) {
        // Recorded so onDestroy knows whether to call addIR with false.
        this.isAddSuc = isAddSuc;
        if (isAddSuc) {
            ToastUtils.show("添加成功");
            Intent intent = new Intent();
            intent.putExtra("IRCodeType", codeType);
            intent.putExtra("IRCodeString", codeString);
            setResult(RESULT_OK, intent);
        } else {
            ToastUtils.show("添加失败");
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventIR eventIR) {
        if (eventIR.getWhat() == 80001) {
            onResult(true, eventIR.getCodeType(), eventIR.getCodeString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued ticks so the countdown stops along with the screen.
        mHandler.removeCallbacksAndMessages(null);

        if(!isAddSuc){
            // Sent only when no code arrived, on timeout or on leaving early; false is the
            // counterpart of the true call the custom screen makes before opening this one.
            DeviceHelper.getInstance().addIR(modelId, false, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                }
            });
        }
    }
}

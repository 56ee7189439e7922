/*
 * Shows a QR code for sharing the home whose id arrives in the intent. The SDK returns the QR
 * text, which is drawn as a square bitmap 190 dp wide. The base class switches the container
 * between loading, content and failure states. A timer fetches the code again every ten minutes
 * until the activity is destroyed. Event-bus messages about home changes close the screen when the
 * home has left the cache, and code 10006 reloads the QR code.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.utils.CodeUtils;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭分享二维码
 */
public class HomeQRCodeActivity extends BaseActionActivity {
    @BindView(R.id.item_qrcode)
    ImageView mItemQrcode;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    /**
     * Id of the home being shared. 0 means the intent carried none, and initVariables then closes
     * the screen.
     */
    private int hid;
    /**
     * Only used to check that the home exists in the SDK cache.
     */
    private HomeModel curHomeModel;
    private TimerTask timerTask;
    private Timer timer;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_qrcode);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0166));
        initBlackStatusBar();
        registerEventBus();
        // The timer is started here, before initVariables has read hid. Its first run is ten
        // minutes away, so hid is already set by then.
        startRefreshQRCodePeriod();
        // The loading state covers mRlContainer until getData reports success or failure.
        setLoadSir(mRlContainer);
        showLoading();
    }

    @Override
    protected void initVariables() {
        hid = getIntent().getIntExtra("homeId", 0);
        curHomeModel = SYSdk.getCacheInstance().getHomeForId(hid);
        // Either a missing id or a home that is not cached ends the screen before any request is
        // made.
        if (hid == 0 || curHomeModel == null) {
            finish();
            return;
        }
        getData();
    }

    @Override
    public void onRetryBtnClick() {
        super.onRetryBtnClick();
        showLoading();
        getData();
    }


    /**
     * With non-empty text, the QR bitmap is built and shown on the UI thread. Empty text shows the
     * content without setting a new image. An error switches to the failure view, where retry
     * calls this method again.
     */
    private void getData() {
        SYSdk.getHomeInstance().getHomeShareQRCode(hid, new ResultCallBack<String>() {
            @Override
            public void onSuccess(String qrCode) {
                if (!TextUtils.isEmpty(qrCode)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showContent();
                            // dp2px turns 190 dp into pixels for this screen's density, and that
                            // value is used as the bitmap size.
                            mItemQrcode.setImageBitmap(CodeUtils.createQRCode(qrCode, ScreenUtils.dp2px(HomeQRCodeActivity.this, 190)));
                        }
                    });

                } else {
                    showContent();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 每10分钟刷新一次二维码
     */
    private void startRefreshQRCodePeriod() {
        // Cancelling first means a second call replaces the running timer instead of adding
        // another one.
        cancelTimer();

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                getData();
            }
        };
        // 10 * 60 * 1000 = 600000 ms is used for both the delay and the period. The first refresh
        // comes ten minutes after start, and later ones every ten minutes after that.
        timer.schedule(timerTask, 10 * 60 * 1000, 10 * 60 * 1000);
    }

    /**
     * Nulls both fields after cancelling, so calling it again does nothing.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the periodic getData calls once the activity is gone.
        cancelTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsg) {
        switch (eventMsg.what) {
            case 10002:
            case 10006:
            case 22225:
            case 22226:
                // Every listed code checks the cache again, and the screen closes if the home is
                // no longer there.
                HomeModel homeModel = SYSdk.getCacheInstance().getHomeForId(hid);
                if (homeModel == null) {
                    finish();
                    return;
                }
                // Only 10006 reloads. initVariables reads hid again and calls getData.
                if (eventMsg.what == 10006) {
                    initVariables();
                    initListener();
                }
                break;
        }
    }
}

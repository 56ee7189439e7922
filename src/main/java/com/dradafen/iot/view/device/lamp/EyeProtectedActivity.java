/*
 * Shows a lamp's usage summary for one device. On setup it takes the device id from the start type
 * and asks the SDK for that device's switch data. It then fills four text views with the request
 * time, the total time, the use count and the average per use. Pull-to-refresh repeats the same
 * request, and both callbacks stop the refresh animation.
 */
package com.dradafen.iot.view.device.lamp;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.LampUseModel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description: 护眼
 */

public class EyeProtectedActivity extends BaseActionActivity implements OnRefreshListener {

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.tv_study_num)
    TextView mTvStudyNum;
    @BindView(R.id.tv_study_avarge)
    TextView mTvStudyAvarge;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Device id taken from getStartType() in initVariables; every stats request is made for this
     * id.
     */
    private int curDeviceId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lamp_protect_eye);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.study_lamp_setting_eye_product));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The id must be assigned before requestLampSwitchData runs, because the request is built
        // with it.
        curDeviceId = getStartType();
        initDeviceInfo();
        requestLampSwitchData();
    }

    private void initDeviceInfo() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDeviceInfo();
    }

    @Override
    protected void initListener() {
        // Each pull on the refresh layout reaches onRefresh, which reissues the stats request.
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    private void requestLampSwitchData() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        // The label is built before the request is sent, so it shows the clock time when the
        // request started (label text plus e.g. "14:05"), not when the reply arrives.
        final String timeString = getString(R.string.study_lamp_setting_end_time) + simpleDateFormat.format(new Date());
        SYSdk.getDeviceInstance().getDeviceSwitchData(curDeviceId, new ResultCallBack<LampUseModel>() {
            @Override
            public void onSuccess(LampUseModel useModel) {
                // The spinner stops even when the model is null; a null model leaves the views
                // showing their previous values.
                mRefreshLayout.finishRefresh();
                if (useModel != null) {
                    updateUI(useModel, timeString);
                }
            }

            @Override
            public void onError(String code, String description) {
                // On failure both the spinner and any progress dialog are closed, and the error
                // code and text are handed to AppHelper.
                dismissProgress();
                mRefreshLayout.finishRefresh();
                AppHelper.processNetworkError(code, description);
            }
        });
    }

    private void updateUI(LampUseModel useModel, String timeString) {
        if (useModel == null) {
            return;
        }
        mTvTime.setText(timeString);
        // Integer division by 60 truncates: a use time of 150 shows "2" followed by the minute
        // unit string.
        mTvTotalTime.setText(useModel.getUseTime() / 60 + getString(R.string.common_timer_page_minute));
        mTvStudyNum.setText(useModel.getUseNum() + getString(R.string.study_lamp_setting_times));
        // Average is time/60/count with integer division, e.g. 3600/60/4 gives 15; a count of zero
        // would divide by zero, so that case shows "0" instead.
        if (useModel.getUseNum() != 0) {
            mTvStudyAvarge.setText(useModel.getUseTime() / 60 / useModel.getUseNum() + getString(R.string.study_lamp_setting_minutes));
        } else {
            mTvStudyAvarge.setText("0" + getString(R.string.study_lamp_setting_minutes));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestLampSwitchData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

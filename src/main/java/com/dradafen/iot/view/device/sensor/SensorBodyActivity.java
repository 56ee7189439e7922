/*
 * Shows a sensor's name, online state and low-battery warning, a paged history of its status
 * records, and a banner for live sensor notifications. initVariables fills the header and sets up
 * the list and pull-to-refresh. It then requests the first page and shows any cached copy of the
 * records. getMessage pages through SYSdk records; pageNum, isSuccess and isCached decide which
 * page is asked for, whether a response replaces or extends the list, and whether it is cached.
 * onResume re-reads the notifyEnable property. EventBus delivers EventSensor events, and only
 * events for this device update the banner.
 */
package com.dradafen.iot.view.device.sensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.bean.SensorNotifyBean;
import com.dradafen.iot.event.EventSensor;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.message.StateInfoListAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.StatusInfo;
import com.dradafen.smart.manager.model.DeviceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 人体传感器
 */
public class SensorBodyActivity extends BaseControlActivity {

    @BindView(R.id.tb_title)
    TextView mTbTitle;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_notify)
    TextView mTvNotify;
    @BindView(R.id.iv_sensor)
    ImageView mIvSensor;
    @BindView(R.id.tv_low_power)
    TextView mTvLowPower;
    @BindView(R.id.ssi_notify)
    DeviceSettingItem ssiNotify;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRv;
    StateInfoListAdapter mMessageListAdapter;
    private View notDataView;

    public static final int PAGE_SIZE = 20;

    /**
     * 当前页数 历史消息
     */
    private int pageNum = 0;
    /**
     * Once true, later responses are no longer written to the cache, so only the first successful
     * response of this screen instance is stored.
     */
    private boolean isCached = false;
    /**
     * Until the first success, a response replaces the list, which may be showing cached records;
     * after that, only refreshes replace it and load-more responses append.
     */
    private boolean isSuccess = false;
    private String startDate;
    /**
     * Passed as the record type to getDeviceStatusRecord and never changed here, so every request
     * uses 0.
     */
    private int type = 0;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Formats only the time of day for the notification banner.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already false while the base class runs its
        // creation steps.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sensor_body);
        ButterKnife.bind(this);
        setTitleBar();
        // Needed for onEventMainThread to receive EventSensor events.
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        notifyDeviceInfo();
        notifyDeviceState();

        mMessageListAdapter = new StateInfoListAdapter(new ArrayList<>());
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        mRv.setAdapter(mMessageListAdapter);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more keeps the current pageNum, which the previous success already advanced.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getMessage(false);
        });
        // Refresh goes through getMessage(true), which resets pageNum to 0 before requesting.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getMessage(true);
        });
        LayoutInflater layoutInflater = getLayoutInflater();
        ViewGroup parent = (ViewGroup) mRv.getParent();
        // Inflated against the list's parent for layout params but not attached. It becomes the
        // adapter's empty view only after the first response, so "no data" never shows while
        // loading.
        notDataView = layoutInflater.inflate(R.layout.empty_message, parent, false);
        TextView empty = notDataView.findViewById(R.id.tv_empty);
        empty.setText(R.string.x0293);
        initControlDeviceIcon(mIvSensor, true);
        // The request is issued before the cache is read. A response arriving after the cached
        // list is shown replaces it through the isSuccess branch.
        getMessage(false);
        try {
            // The key combines a fixed prefix, modelId and the current language, so each device
            // and language has its own entry. Read failures are printed and leave the list empty.
            StatusInfo result = CacheHelper
                    .get("data_device_recode_7days" + modelId + LanguageUtils.getLanguage2(App.getApp()), StatusInfo.class);
            if (result != null) {
                mMessageListAdapter.setData(result.getDeviceStatusRecordList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the current home's admin sees the notification setting item.
        ssiNotify.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the label reflects changes made on other screens. A null
        // property map or a notifyEnable value of "0" shows closed, and any other value shows
        // open.
        Map<String, String> property = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()).getDeviceProperty();
        if (property == null || AppHelper.getModelPropertyValue(property, "notifyEnable").equals("0")) {
            ssiNotify.setItemContent(R.string.cmd_close);
        } else {
            ssiNotify.setItemContent(R.string.cmd_open);
        }
    }

    /**
     * Both paths call getDeviceStatusRecord with the current pageNum. Zeros are passed for both
     * long arguments, and the response decides whether more pages remain.
     */
    private void getMessage(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 0;
        }
        LogUtil.d(TAG, "getMessage() called deviceId=" + ((DeviceModel) mIControlModel.getControlModel()).getDeviceId() + " userid=" + ((DeviceModel) mIControlModel.getControlModel()).getUserId());
        // 查询历史记录
        SYSdk.getDeviceInstance().getDeviceStatusRecord(mIControlModel.getControlModelId(), pageNum, 0L, 0L, type, new ResultCallBack<StatusInfo>() {
            @Override
            public void onSuccess(StatusInfo result) {
                // The view fields become null once the bindings are cleared, so a response
                // arriving after that does nothing.
                if (refreshLayout == null) return;
                mMessageListAdapter.setEmptyView(notDataView);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // With a total of 3 pages, successive loads request pages 0, 1 and 2 and advance
                // pageNum to 3. The request made with pageNum 3 then marks no more data.
                if (result.getTotalPageNum() <= pageNum) {
                    refreshLayout.finishLoadMore(0, true, true);
                } else {
                    refreshLayout.finishLoadMore(0, true, false);
                    pageNum++;
                }
                // 如果是下拉刷新隐藏接收到最新信息
                if (isRefresh) mTvNotify.setVisibility(View.GONE);

                // The first success always replaces the list, so the cached records shown at start
                // are not kept alongside fresh ones.
                if (!isSuccess) {
                    isSuccess = true;
                    mMessageListAdapter.setData(result.getDeviceStatusRecordList());
                } else if (isRefresh) {
                    mMessageListAdapter.setData(result.getDeviceStatusRecordList());
                } else {
                    mMessageListAdapter.appendData(result.getDeviceStatusRecordList());
                }
                // The first call after creation is getMessage(false) with pageNum 0, so the first
                // cached response is normally page 0.
                if (!isCached) {
                    CacheHelper.put("data_device_recode_7days" + modelId + LanguageUtils.getLanguage2(App.getApp()), result);
                    isCached = true;
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The error is reported before the null check, so it is shown even if the views
                // are already cleared.
                AppHelper.processNetworkError(errorCode, errorMsg);
                if (refreshLayout == null) return;
                refreshLayout.finishRefresh();
                // Ends the load-more as failed without marking no more data, so the user can
                // retry.
                refreshLayout.finishLoadMore(false);
            }
        });
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void notifyDeviceState() {
        // Processes the latest state before it is read below.
        mIControlModel.processDeviceStateInform();
        try {
            // 低电量显示
            boolean isLowPower = mIControlModel.getCurrentDeviceState().getLowbattery() == 1;
            // Posts the visibility change to the UI thread, whichever thread calls this.
            // Exceptions, such as a missing state, are printed and leave the indicator as it was.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvLowPower.setVisibility(isLowPower ? View.VISIBLE : View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void notifyDeviceInfo() {
        // Name and online text update only when a control model is present; otherwise the previous
        // text stays.
        if (mIControlModel.getControlModel() != null) {
            mTbTitle.setText(mIControlModel.getName());
            mTvState.setText(AppHelper.isDeviceOnLine((DeviceModel) mIControlModel.getControlModel()) ? App.getApp().getString(R.string.device_power_online) : App.getApp().getString(R.string.device_power_offline));
        }
    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @OnClick(R.id.ssi_history)
    public void onViewClicked2() {
        startActivity(SensorRecordActivity.class, modelId);
    }

    @OnClick({R.id.tb_setting, R.id.ssi_notify})
    public void onViewClicked(View view) {
        // Taps on the same view within 300 ms are dropped.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.ssi_notify:
                startActivity(SensorNotifyActivity.class, mIControlModel.getControlModelId());
                break;
            case R.id.tb_setting:
                startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                break;
        }
    }

    /**
     * Delivered on the main thread and only while registered by registerEventBus in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSensor event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
        SensorNotifyBean bean = (SensorNotifyBean) event.getObject();
        // Events for any other device id are ignored, so one screen never shows another device's
        // message.
        if (bean.getDeviceId() != modelId) return;
        //显示通知
        String msg = getString(R.string.x0299) + bean.getMsgContent() + "    " + simpleDateFormat.format(new Date(bean.getCreateTime()));
        mTvNotify.setText(msg);
        mTvNotify.setVisibility(View.VISIBLE);
    }

}

/*
 * Shows and edits a device's timezone and daylight-saving rule, then sends it back through the
 * SDK. Setup builds two fixed three-row lists, one for week mode and one for date mode, and then
 * fetches a DayLight from the device asynchronously; when the fetch succeeds, updateViews copies
 * it into the widgets. Row taps open pickers that write plain strings into the row beans. The save
 * button checks those strings, copies them into the shared mDayLight and calls setDaylight. A
 * chosen timezone arrives as an EventBus event posted after TimezoneSelectedActivity is opened.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.NumberPickerUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertDateTimePickDialog;
import com.dradafen.iot.ui.dialog.AlertDateWeekPickDialog;
import com.dradafen.iot.ui.dialog.AlertOffsetPickDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.DateTime;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.model.DeviceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimezoneSettingActivity extends BaseActionActivity {
    @BindView(R.id.ds_timezone)
    SettingItem mDsTimezone;
    @BindView(R.id.ds_dst)
    DeviceSettingItem mDsDst;
    @BindView(R.id.tv_date_method)
    TextView mTvDateMethod;
    @BindView(R.id.tv_date_week)
    TextView mTvDateWeek;
    @BindView(R.id.ll_dst)
    LinearLayout mLlDst;
    @BindView(R.id.rv_week)
    RecyclerView mRvWeek;
    @BindView(R.id.rv_date)
    RecyclerView mRvDate;
    @BindView(R.id.tv_device_time)
    TextView mTvDeviceTime;
    /**
     * Read once from getStartType(); used for the cache lookup and for both SDK calls, get and
     * set.
     */
    int curDeviceId;
    DateTimeAdapter mDateTimeAdapterWeek;
    DateTimeAdapter mDateTimeAdapterDate;
    /**
     * Each list always holds three rows in the order start, end, offset, built by initData; the
     * click switch and the save checks rely on these fixed indices.
     */
    List<DateTimeBean> mWeekBeans = new ArrayList<>();
    List<DateTimeBean> mDateBeans = new ArrayList<>();
    private DeviceModel mDeviceModel;
    /**
     * Starts as an empty DayLight so the toggle and mode buttons work before the fetch returns. A
     * successful fetch replaces the whole object, and every save sends this instance.
     */
    private DayLight mDayLight = new DayLight();
    /**
     * One listener shared by both adapters; because both lists use the same row order, the
     * position alone says which row was tapped.
     */
    BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Non-admins still see the rows, but tapping them opens nothing.
            if (!AppHelper.isCurrentHomeAdmin())
                return;
            DateTimeBean bean = (DateTimeBean) adapter.getItem(position);
            if (bean == null)
                return;
            switch (position) {
                case 0:
                    // The bean's getMode picks the picker: 0 opens the weekday picker and any
                    // other value opens the date-time picker. initData builds week rows with last
                    // argument 0 and date rows with 1.
                    if (bean.getMode() == 0) {
                        showWeekDialog(R.string.time_zone_start_date, bean);
                    } else {
                        showTimePickDialog(R.string.time_zone_start_date, bean);
                    }

                    break;
                case 1:
                    if (bean.getMode() == 0) {
                        showWeekDialog(R.string.time_zone_end_date, bean);
                    } else {
                        showTimePickDialog(R.string.time_zone_end_date, bean);
                    }

                    break;
                case 2:// 偏移
                    showOffsetDialog(bean);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the bound views exist; registering
        // for events lets the timezone selection reach onEventMainThread.
        setContentView(R.layout.activity_device_setting_timezone);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        // An empty hint makes save refuse with the timezone-not-set toast, so saving stays blocked
        // until a fetch or a selection fills it.
        mDsTimezone.setItemHint("");
        // Placeholder with an empty time until updateDeviceTimeText has a device clock to show.
        mTvDeviceTime.setText(AppHelper.format(
                Locale.ENGLISH, App.getApp().getString(R.string.timezone_device_time), ""));
        mDsDst.setToggleIcon(false);

        // Passing false skips the same-mode shortcut, so the week-mode selection and visibility
        // are applied even though mDayLight may already be in mode 0; it also writes mode 0 into
        // mDayLight.
        toggleIcon(0,false);

        // Must run before the adapters are built, because the adapters are constructed over these
        // lists.
        initData();
        mDateTimeAdapterWeek = new DateTimeAdapter(R.layout.item_datetime, mWeekBeans, AppHelper.isCurrentHomeAdmin());
        mDateTimeAdapterDate = new DateTimeAdapter(R.layout.item_datetime, mDateBeans, AppHelper.isCurrentHomeAdmin());
        mRvWeek.setLayoutManager(new CustomLinearLayoutManager(this));
        mRvWeek.setAdapter(mDateTimeAdapterWeek);
        mRvDate.setLayoutManager(new CustomLinearLayoutManager(this));
        mRvDate.setAdapter(mDateTimeAdapterDate);
        // Asynchronous: the views below are set up now and only get device values later, when
        // updateViews runs.
        getDatLightFromDevice();
        if (AppHelper.isCurrentHomeAdmin()) {
            setTitleAndMenu(getString(R.string.device_setting_time_zone), getString(R.string.common_btn_save));
        } else {
            mDsTimezone.setItemNextGone(false);
            mDsTimezone.setItemHintMargin(17);
            setTitleBar(getString(R.string.device_setting_time_zone));
            mDsDst.setToggleIconGone();
            mTvDateMethod.setBackgroundResource(R.drawable.select_timezone_bg_left_disable);
            mTvDateWeek.setBackgroundResource(R.drawable.select_timezone_bg_right_disable);
        }

    }

    /**
     * All rows start with empty content. Empty content makes the pickers fall back to a default
     * seed and makes save reject the mode with the select-time toast.
     */
    private void initData() {
        //week
        DateTimeBean bean0 = new DateTimeBean(getString(R.string.time_zone_start_date),"",0,0);
        DateTimeBean bean1 =  new DateTimeBean(getString(R.string.time_zone_end_date),"",1,0);
        DateTimeBean bean2 =  new DateTimeBean(getString(R.string.time_zone_offset),"",2,0);
        mWeekBeans.add(bean0);
        mWeekBeans.add(bean1);
        mWeekBeans.add(bean2);

        //date
        DateTimeBean beanStart =   new DateTimeBean(getString(R.string.time_zone_start_date),"",0,1);
        DateTimeBean beanEnd =   new DateTimeBean(getString(R.string.time_zone_end_date),"",1,1);
        DateTimeBean beanOffSet =   new DateTimeBean(getString(R.string.time_zone_offset),"",2,1);
        mDateBeans.add(beanStart);
        mDateBeans.add(beanEnd);
        mDateBeans.add(beanOffSet);

    }

    @Override
    protected void initListener() {
        // The toggle only flips mDayLight's enable flag between 0 and 1 and shows or hides the
        // rule section; nothing reaches the device until save.
        mDsDst.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.isCurrentHomeAdmin())
                    return;
                mDayLight.setEnable(mDayLight.getEnableBoolean() ? 0 : 1);
                mLlDst.setVisibility(mDayLight.getEnableBoolean() ? View.VISIBLE : View.GONE);
                mDsDst.setToggleIcon(mDayLight.getEnableBoolean());
            }
        });
        // Uses the adapters created in initVariables, so they must already exist when this runs.
        mDateTimeAdapterWeek.setOnItemClickListener(mOnItemClickListener);
        mDateTimeAdapterDate.setOnItemClickListener(mOnItemClickListener);
    }


    /**
     * Pushes mDayLight into every widget after a fetch or an auth change. Everything is inside one
     * try, so an exception partway through leaves the remaining views unchanged.
     */
    private void updateViews() {
        try {
            if (AppHelper.isCurrentHomeAdmin()) {
                // Admins see the toggle itself, and the mode labels take their color from a
                // selected-state color list.
                mDsDst.setToggleIcon(mDayLight.getEnable() == 1);
                mDsDst.setItemContent("");
                mTvDateMethod.setTextColor(createColorStateList(getResources().getColor(R.color.white),
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.text_select)));
                mTvDateWeek.setTextColor(createColorStateList(getResources().getColor(R.color.white),
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.text_select)));
            } else {
                // Non-admins get an open/closed text instead of the toggle; the active mode label
                // is white and the other is gray.
                mDsDst.setItemContent(mDayLight.getEnable() == 1 ?
                        getString(R.string.cmd_open) : getString(R.string.cmd_close));
                mDsDst.setToggleIconGone();
                mTvDateMethod.setTextColor(mDayLight.getMode() == 1? Color.WHITE:0xFF999999);
                mTvDateWeek.setTextColor(mDayLight.getMode() == 0? Color.WHITE:0xFF999999);
            }

            mLlDst.setVisibility(mDayLight.getEnable() == 1 ? View.VISIBLE : View.GONE);
            mRvWeek.setVisibility(mDayLight.getMode() == 0 ? View.VISIBLE : View.GONE);
            mRvDate.setVisibility(mDayLight.getMode() == 1 ? View.VISIBLE : View.GONE);
            // false again, so the selected state is re-applied for the fetched mode even when it
            // matches the current one.
            toggleIcon(mDayLight.getMode(), false);
            mDsTimezone.setItemHint(getTimezoneGMTString(mDayLight));

            updateDeviceTimeText();

            // Only the list for the current mode is filled. For example, a fetched mode 1 leaves
            // the week rows as they were, usually empty.
            if(mDayLight.getMode() == 0) {
                mWeekBeans.get(0).setContent(mDayLight.getStartDialogWeekString());
                mWeekBeans.get(1).setContent(mDayLight.getEndDialogWeekString());
                // The offset is shown as plain minutes text; save later turns it back into a
                // number with Integer.parseInt.
                mWeekBeans.get(2).setContent(mDayLight.getOffsetTime() + "");
            } else {
                mDateBeans.get(0).setContent(mDayLight.getStartDialogDateString());
                mDateBeans.get(1).setContent(mDayLight.getEndDialogDateString());
                mDateBeans.get(2).setContent(mDayLight.getOffsetTime() + "");
            }
            mDateTimeAdapterWeek.notifyDataSetChanged();
            mDateTimeAdapterDate.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reparses the device clock from the English long form (weekday, month, day, time, year) into
     * yyyy/MM/dd HH:mm:ss. If parsing fails, the trimmed raw string is shown instead.
     */
    private void updateDeviceTimeText() {
        String dataFromat = "EEEE MMM dd HH:mm:ss yyyy";
        String deviceTime = mDayLight.getRtcDevice().trim();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dataFromat, Locale.ENGLISH);
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
        try {
            Date date = simpleDateFormat.parse(deviceTime);
            String formatDateString = displayDateFormat.format(date);
            mTvDeviceTime.setText(AppHelper.format(
                    Locale.ENGLISH,App.getApp().getString(R.string.timezone_device_time), formatDateString));
        } catch (ParseException e) {
            e.printStackTrace();
            mTvDeviceTime.setText(AppHelper.format(
                    Locale.ENGLISH, App.getApp().getString(R.string.timezone_device_time),deviceTime));

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Updates both the visible hint and mDayLight, so the next save carries the new zone. The
        // event object is cast to TimeZoneBean.
        if (event.what == 22028) {//时区选中事件
            TimeZoneBean bean = (TimeZoneBean) event.object;
            mDsTimezone.setItemHint(bean.getGMTTimeZone());
            mDayLight.setTimezoneByGMTString(bean.getGMTTimeZone());
        }
    }

    @OnClick({R.id.ds_timezone, R.id.tv_date_method, R.id.tv_date_week, R.id.ds_dst})
    public void onViewClicked(View view) {
        // Members return before any action. The dst id in the annotation reaches the default case;
        // the toggle itself is handled by the listener in initListener.
        if (AppHelper.isCurrentHomeMember())
            return;

        switch (view.getId()) {
            case R.id.ds_timezone:
                // Nothing is returned here; the chosen zone comes back through onEventMainThread.
                startActivity(TimezoneSelectedActivity.class);
                break;
            case R.id.tv_date_method:
                // The method label selects date mode 1 and the week label selects mode 0;
                // judgeSame true ignores a tap on the mode already active.
                toggleIcon(1, true);
                break;
            case R.id.tv_date_week:
                toggleIcon(0, true);
                break;
            default:
                break;
        }
    }

    // mode 0: by week, mode 1: by date
    private void toggleIcon(int mode, boolean judgeSame) {
        // Writes the mode into mDayLight, so switching tabs also changes which rule list save
        // validates and sends.
        if(judgeSame && mDayLight.getMode() == mode)
            return;
        mDayLight.setMode(mode);
        mTvDateMethod.setSelected(mDayLight.getMode() == 1);
        mTvDateWeek.setSelected(mDayLight.getMode() == 0);
        mRvWeek.setVisibility(mDayLight.getMode()==0 ? View.VISIBLE:View.GONE);
        mRvDate.setVisibility( mDayLight.getMode()==1 ? View.VISIBLE:View.GONE );

    }

    /**
     * Seeds the picker with the row's current minutes, or 60 when the row is empty. The picked
     * value is stored as text in the same bean, and both adapters are refreshed because the bean
     * may belong to either list.
     */
    private void showOffsetDialog(final DateTimeBean dateTimeBean){
        try {

            String target;
            if(TextUtils.isEmpty(dateTimeBean.getContent())){
                target = "60";
            } else {
                target = ""+dateTimeBean.getContent();
            }

            // The choices come from NumberPickerUtils.getStringStepTen(12); the minute label is
            // the unit shown beside them.
            AlertOffsetPickDialog dialog = new AlertOffsetPickDialog(this,  NumberPickerUtils.getStringStepTen(12),target,
                    getString(R.string.time_zone_offset), getString(R.string.fan_setting_page_minute),
                    new AlertOffsetPickDialog.NumDialogListener() {
                        @Override
                        public void getNum(String num) {
                            LogUtil.d(TAG, "getNum() called with: num = [" + num + "]");
                            dateTimeBean.setContent(num);
                            mDateTimeAdapterDate.notifyDataSetChanged();
                            mDateTimeAdapterWeek.notifyDataSetChanged();
                        }
                    }
            );
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Save order: device online, timezone chosen, then, only when DST is enabled, the three rows
     * of the current mode are checked and copied into mDayLight. With DST off, mDayLight is sent
     * with whatever dates it already holds.
     */
    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        try {
            if (!AppHelper.isDeviceOnLine(mDeviceModel)) {
                ToastUtils.show(R.string.device_page_offline);
                return;
            }
            // Refuses both the unset label and an empty hint; the empty case is what initVariables
            // leaves until data arrives.
            if (mDsTimezone.getItemHint().equalsIgnoreCase(getString(R.string.common_clock_page_un_set)) ||
                    TextUtils.isEmpty(mDsTimezone.getItemHint())) {
                ToastUtils.show(R.string.time_zone_not_set_msg);
                return;
            }

            if (mDayLight.getEnable() == 1) {
                if(mDayLight.getMode() == 0){//week method
                    if(TextUtils.isEmpty(mWeekBeans.get(0).getContent())
                            || TextUtils.isEmpty(mWeekBeans.get(1).getContent())
                            || TextUtils.isEmpty(mWeekBeans.get(2).getContent()) ) {
                        ToastUtils.show(R.string.bel_wireless_select_time);
                        return;
                    } else {
                        String start = mWeekBeans.get(0).getContent();
                        String end = mWeekBeans.get(1).getContent();
                        // Ordering uses String.compareTo on the display strings, so it follows
                        // their characters, not a parsed time. Identical start and end give 0 and
                        // are rejected.
                        if( start.compareTo(end) >=0  ){// start not before end
                            ToastUtils.show(R.string.time_zone_start_late_than_end);
                            return;
                        }
                        // getDateTimeByWeek converts the stored display string back into the
                        // model's date type.
                        mDayLight.setStartDate(mWeekBeans.get(0).getDateTimeByWeek());
                        mDayLight.setEndDate(mWeekBeans.get(1).getDateTimeByWeek());
                        // A non-numeric offset throws NumberFormatException here; the outer catch
                        // only prints it, so nothing is sent.
                        mDayLight.setOffsetTime(Integer.parseInt(mWeekBeans.get(2).getContent()));
                        Log.d(TAG, "onViewClicked()  MODE_WEEK_METHOD called start=[" + start + "] end=[" + end + "] mDayLight=" + mDayLight);
                    }
                } else {// date method
                    if(TextUtils.isEmpty(mDateBeans.get(0).getContent())
                            || TextUtils.isEmpty(mDateBeans.get(1).getContent())
                            || TextUtils.isEmpty(mDateBeans.get(2).getContent()) ) {
                        ToastUtils.show(R.string.bel_wireless_select_time);
                        return;
                    } else {
                        String start = mDateBeans.get(0).getContent();
                        String end = mDateBeans.get(1).getContent();
                        if( start.compareTo(end) >=0  ){// start not before end
                            ToastUtils.show(R.string.time_zone_start_late_than_end);
                            return;
                        }

                        // Date mode uses getDateTimeByDate instead, since its rows hold strings
                        // from the date-time picker.
                        mDayLight.setStartDate(mDateBeans.get(0).getDateTimeByDate());
                        mDayLight.setEndDate(mDateBeans.get(1).getDateTimeByDate());
                        mDayLight.setOffsetTime(Integer.parseInt(mDateBeans.get(2).getContent()));
                        Log.d(TAG, "onViewClicked() called start=[" + start + "] end=[" + end + "] mDayLight=" + mDayLight);

                    }
                }
            }
            // Both callbacks dismiss this progress before touching the UI.
            showProgress(R.string.global_tip_saving);
            SYSdk.getDeviceInstance().setDaylight(curDeviceId, mDayLight, new ResultCallBack<DayLight>() {

                @Override
                public void onSuccess(DayLight dayLight) {
                    dismissProgress();
                    // Only the device clock is copied from the reply; the rest of mDayLight stays
                    // as the user set it. View updates go through runOnUiThread.
                    mDayLight.setRtcDevice(dayLight.getRtcDevice());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateDeviceTimeText();
                            ToastUtils.show(R.string.device_page_set_daylight_success);
                        }
                    });
                }

                @Override
                public void onError(String s, String s1) {
                    dismissProgress();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(R.string.device_page_set_daylight_failure);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Seeds the date-time picker with the row's text, or DayLight's default date string when the
     * row is empty. The picked string is stored as is.
     */
    private void showTimePickDialog(int textId, final DateTimeBean dateTimeBean){
        final String jsonString;
        if(TextUtils.isEmpty(dateTimeBean.getContent())){
            jsonString = DayLight.getDefaultDialogDateString();
        } else {
            jsonString = dateTimeBean.getContent();
        }
        try {
            AlertDateTimePickDialog dialog = new AlertDateTimePickDialog(this, jsonString,
                    getString(textId),
                    new AlertDateTimePickDialog.DateTimeDialogListener() {
                        @Override
                        public void getDatetime(String datetime) {
                            Log.d(TAG, "getDatetime() called with: datetime = [" + datetime + "]");
                            dateTimeBean.setContent(datetime);

                            mDateTimeAdapterDate.notifyDataSetChanged();
                            mDateTimeAdapterWeek.notifyDataSetChanged();
                        }
                    }
            );
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The week picker returns four ints, which are wrapped in a DateTime and stored as its dialog
     * week string; data must have at least four entries or the indexing throws.
     */
    private void showWeekDialog(int textId, final DateTimeBean dateTimeBean){
        final String jsonString;
        if(TextUtils.isEmpty(dateTimeBean.getContent())){
            jsonString = DayLight.getDefaultDialogWeekString();
        } else {
            jsonString = dateTimeBean.getContent();
        }
        try {
            AlertDateWeekPickDialog dialog = new AlertDateWeekPickDialog(this,jsonString,
                    getString(textId),
                    new AlertDateWeekPickDialog.DateTimeDialogListener() {
                        @Override
                        public void getDatetime(String datetime, int[] data) {
                            Log.d(TAG, "getDatetime() called with: datetime = [" + datetime + "], data = [" + Arrays.toString(data) + "]");
                            // The stored text is rebuilt from the four picked ints through
                            // getDialogWeekString, not taken from the dialog's own string.
                            DateTime dateTime = new DateTime(data[0], data[1], data[2],data[3]);
                            Log.d(TAG, "getDatetime() called with: getDialogWeekString=" + dateTime.getDialogWeekString()+ "]");
                            dateTimeBean.setContent(dateTime.getDialogWeekString());
                            mDateTimeAdapterDate.notifyDataSetChanged();
                            mDateTimeAdapterWeek.notifyDataSetChanged();

                        }
                    }
            );
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null success result keeps the current mDayLight and the placeholders. On error, the
     * device-time line shows the failure text.
     */
    private void getDatLightFromDevice() {
        showProgress(R.string.global_tip_get_data_ing);
        SYSdk.getDeviceInstance().getDaylight(curDeviceId, new ResultCallBack<DayLight>() {
            @Override
            public void onSuccess(DayLight daylight) {
                dismissProgress();
                if (daylight != null) {
                    // Replacing the reference drops any local toggles made before the reply
                    // arrived.
                    mDayLight = daylight;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateViews();
                        }
                    });
                }
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                ToastUtils.show(App.getApp().getString(R.string.device_page_get_daylight_failure));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mTvDeviceTime.setText(AppHelper.format(Locale.ENGLISH,
                                    App.getApp().getString(R.string.timezone_device_time),
                                    App.getApp().getString(R.string.device_page_get_daylight_failure)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Truncates the absolute offset to whole minutes, then splits it into hours and minutes. For
     * example, 5.5 gives 330 minutes, so 05 and 30, giving GMT+05:30; -3.75 gives 225, so
     * GMT-03:45; 0 gives GMT+00:00.
     */
    public String getTimezoneGMTString(DayLight dayLight) {
        float timezone = dayLight.getTimezone();
        int totalMin = (int)(Math.abs(timezone)*60.0F);
        int hour = totalMin/60;
        int min = totalMin%60;
        StringBuilder builder = new StringBuilder();
        builder.append(timezone < 0f ? "GMT-":"GMT+");
        builder.append(AppHelper.format(Locale.ENGLISH, "%02d",hour)).append(":")
                .append(AppHelper.format(Locale.ENGLISH,"%02d",min));
        return builder.toString();
    }


    @Override
    public void onAuthChanged(boolean isAdmin) {
        super.onAuthChanged(isAdmin);
        // Rebinds both recycler views with fresh layout managers so every row is redrawn with the
        // new editable flag.
        mDateTimeAdapterWeek.setEditable(AppHelper.isCurrentHomeAdmin());
        mDateTimeAdapterDate.setEditable(AppHelper.isCurrentHomeAdmin());
        mRvWeek.setLayoutManager(new CustomLinearLayoutManager(this));
        mRvWeek.setAdapter(mDateTimeAdapterWeek);
        mRvDate.setLayoutManager(new CustomLinearLayoutManager(this));
        mRvDate.setAdapter(mDateTimeAdapterDate);

        // Admins get the save menu back plus the enabled backgrounds; others lose the menu, the
        // chevron and the toggle. updateViews then reapplies state-dependent colors and content.
        if (AppHelper.isCurrentHomeAdmin()) {
            setTitleAndMenu(getString(R.string.device_setting_time_zone), getString(R.string.common_btn_save));
            mDsTimezone.setItemNextGone(true);
            mTvDateMethod.setBackgroundResource(R.drawable.select_timezone_bg_left);
            mTvDateWeek.setBackgroundResource(R.drawable.select_timezone_bg_right);
        } else {
            setTitleBar(getString(R.string.device_setting_time_zone));
            setRightMenuGone();
            mDsTimezone.setItemNextGone(false);
            mDsTimezone.setItemHintMargin(17);
            mDsDst.setToggleIconGone();
            mTvDateMethod.setBackgroundResource(R.drawable.select_timezone_bg_left_disable);
            mTvDateWeek.setBackgroundResource(R.drawable.select_timezone_bg_right_disable);
        }
        updateViews();
    }
}

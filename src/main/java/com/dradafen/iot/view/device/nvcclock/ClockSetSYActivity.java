/*
 * Builds or edits a timed action (a clock) for one device or one group, then sends it to the SDK
 * timing service. The clock is made of a start time, a repeat-day mask and one or more checked
 * switch actions. initVariables chooses the timing service and product id from CONTROL_TYPE, then
 * calls initClockData. That call must come first because it fills mActionBeans, itemList and
 * curRepeatType, which the action grid, time row and repeat grid read. The repeat mask lives in
 * curRepeatType, and the week grid, the hint text and repeat events all rewrite it. On save,
 * onViewClicked validates the input, may pack per-switch actions into one onoff_multi string, and
 * calls add or update depending on whether an existing clock was passed in.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertBottomListTimingDialog;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.dialog.RepeatDialog;
import com.dradafen.iot.view.adpter.ItemNoSelectAdapter;
import com.dradafen.iot.view.adpter.SYTimingActionAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeWeekAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockSetSYActivity extends BaseControlActivity {
  private static final String TAG = "ClockSetSYActivity";

  @BindView(R.id.rv_setting)
  RecyclerView rvSetting;
  @BindView(R.id.tv_action)
  TextView    mTvAction;
  @BindView(R.id.rv_action)
  RecyclerView mRvAction;
  @BindView(R.id.rv_repeat)
  RecyclerView mRvRepeat;
  @BindView(R.id.item_repeat)
  RelativeLayout mItemRepeat;
  @BindView(R.id.item_repeat_content)
  TextView       mItemRepeatContent;

  private List<ItemBean> itemList = new ArrayList<>();
  private List<ItemBean> mActionBeans = new ArrayList<>();

  private int       curType       = 2;//default
  private int       curRepeatType;
  private String    curTimeStart;
  private String    mPid;
  private int       curDtid;
  private int       curModelId;                   //控制设备 ID
  private ITiming   mITiming;
  private Handler   mHandler;
  /**
   * Set only when the intent carries a clock to edit; chooses updateTiming over addTiming and the
   * edit title.
   */
  private boolean   isUpdate;
  /**
   * Bit array of curRepeatType; getItemList reads it to mark which week entries start checked.
   */
  private byte[]    checkList;
  /**
   * True when the manifest offers no timing actions and the default on/off actions are used; picks
   * the label and the empty-selection prompt.
   */
  private boolean   isOnoff    = false;

  private ItemNoSelectAdapter itemAdapter;
  EffectTimeWeekAdapter       mEffectTimeWeekAdapter;
  private BaseDeviceManifest  baseDeviceManifest;
  private SYTimingActionAdapter mSYTimingActionAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate, so the value is already in place during that call.
    isNeedToRefreshCountDown = false;
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_time_set_sy);
    ButterKnife.bind(this);
    initBlackStatusBar();
    registerEventBus();
  }

  @Override
  protected void initVariables() {
    mHandler = new Handler();
    // The id of the device or group being scheduled; it is passed to every SDK timing call.
    curModelId = getStartType();
    curType = getIntent().getIntExtra("CONTROL_TYPE", 2); // 1 group 2 device
    if (curType == 2) {
      mITiming = SYSdk.getTimingManagerInstance();
      // The device must already be in the SDK cache; its product id picks the manifest that
      // supplies the timing actions.
      DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curModelId);
      mPid = deviceModel.getProductId();
    } else {
      mITiming = SYSdk.getTimingGroupInstance();
      GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(curModelId);
      mPid = groupModel.getGroupPid();
    }
    baseDeviceManifest = AppHelper.getDeviceManifest(mPid);

    // Order matters: initActionRecycleView sizes its grid from the mActionBeans filled here,
    // initTimeSelectView shows itemList, and initRepeatRecycleView turns curRepeatType into
    // checkList.
    initClockData();
    initActionRecycleView();
    initTimeSelectView();
    initRepeatRecycleView();
    updateRepeatUI();

    if (isUpdate) {
      setTitleAndMenu(getString(R.string.common_clock_page_title_edit), getString(R.string.common_btn_save));
    } else {
      setTitleAndMenu(getString(R.string.common_clock_page_title_add), getString(R.string.common_btn_save));
    }
  }



  private void initRepeatRecycleView() {
    // Only the low 8 bits of the mask survive the byte cast.
    checkList = BitUtil.getBitArray((byte) curRepeatType);
    mEffectTimeWeekAdapter = new EffectTimeWeekAdapter(getItemList(StringManager.getInstance().getWeekStrings()));
    mRvRepeat.setLayoutManager(new GridLayoutManager(this, 4));
    mRvRepeat.setAdapter(mEffectTimeWeekAdapter);
  }

  /**
   * Maps checkList onto the week labels. Index 1 marks weeks[0], then indexes from the end down to
   * 2 map to weeks[1], weeks[2] and onward; index 0 is never read. With an 8-entry array: i=7
   * gives weeks[1], i=6 gives weeks[2], and i=2 gives weeks[6].
   */
  private List<ItemBean> getItemList(String[] weeks) {
    List<ItemBean> list = new ArrayList<>();
    boolean isCheck;
    //第1位永远是一次性的，特殊处理
    if (checkList[1] == 1) {
      isCheck = true;
    } else {
      isCheck = false;
    }
    list.add(new ItemBean(weeks[0], isCheck));
    for (int i = checkList.length - 1; i > 1; i--) {
      isCheck = checkList[i] == 1;
      list.add(new ItemBean(weeks[checkList.length - i], isCheck));
    }
    return list;
  }


  private void initTimeSelectView() {
    itemAdapter = new ItemNoSelectAdapter(itemList);
    rvSetting.setAdapter(itemAdapter);
    rvSetting.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
  }

  private void initActionRecycleView() {
    // The span count depends on mActionBeans, so the actions must be loaded before this runs.
    mRvAction.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
    // The adapter works on the shared mActionBeans list; checked state is kept on the
    // BaseTimingActionBean objects inside each item's model.
    mSYTimingActionAdapter = new SYTimingActionAdapter(mHandler, mActionBeans);
    mRvAction.setAdapter(mSYTimingActionAdapter);
    mSYTimingActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ItemBean          itemBean = (ItemBean) adapter.getItem(position);
        BaseTimingActionBean[] data    = (BaseTimingActionBean[]) itemBean.model;
        // A one-element action array acts as a single choice: other checks are cleared through the
        // adapter and this action is checked.
        if (data.length == 1) {
          mSYTimingActionAdapter.clearAllCheckedItems();
          data[0].setChecked(true);
          adapter.notifyDataSetChanged();
        } else {
          // For a multi-action item the dialog returns a type: "1" checks data[1], "0" checks
          // data[0], and anything else unchecks both. Only this item's first two actions change;
          // other items keep their checks.
          AlertBottomListTimingDialog alertBottomListTimingDialog = new AlertBottomListTimingDialog(ClockSetSYActivity.this, new AlertBottomListTimingDialog.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomListTimingDialog listDialog, int position, String type) {
              if ("1".equals(type)){ //开
                data[0].setChecked(false);
                data[1].setChecked(true);
              }else if ("0".equals(type)){ //关
                data[0].setChecked(true);
                data[1].setChecked(false);
              }else { //反
                data[0].setChecked(false);
                data[1].setChecked(false);
              }
              adapter.notifyDataSetChanged();
            }
          });
          alertBottomListTimingDialog.show();
        }
      }
    });
  }

  /**
   * Four actions give a 2x2 grid; three, or five and more, give three columns; zero to two give
   * two columns.
   */
  private int getSpanCount() {
    if (mActionBeans.size() == 4) {
      return 2;
    }
    return mActionBeans.size() >= 3 ? 3 : 2;
  }


  /**
   * Loads the action list from the manifest, or the default actions if the manifest has none. It
   * then restores checks, repeat mask, time and dtid from a clock passed for editing. Without such
   * a clock it starts a one-time clock at the current time. It always ends by adding the single
   * time row.
   */
  private void initClockData() {
    TimingBean clockModel = (TimingBean) getIntent().getSerializableExtra("data_clock_update");
    curTimeStart = getString(R.string.common_clock_page_un_set); //init time text ui

    List<BaseTimingActionBean[]> baseTimingActionBeans = baseDeviceManifest.getTimingActions();
    if (baseTimingActionBeans == null || baseTimingActionBeans.isEmpty()) {
      baseTimingActionBeans = AppHelper.getDefaultTimingActions();
      isOnoff = true;
      mTvAction.setText(R.string.timing_select_onoff);
    }else {
      isOnoff = false;
      mTvAction.setText(R.string.timing_select_key);
    }
    for (int i = 0; i < baseTimingActionBeans.size(); i++) {
      ItemBean itemBean = new ItemBean();
      BaseTimingActionBean[] data = baseTimingActionBeans.get(i);
      // The item holds the same array object as the list entry, so checks made through
      // baseTimingActionBeans later also show in the grid.
      itemBean.model = data;
      mActionBeans.add(itemBean);
    }

    if (clockModel != null) {
      isUpdate = true;
      curRepeatType = clockModel.getRepeatType();
      if (clockModel.getTimeStart() != null && !clockModel.getTimeStart().isEmpty()) {
        curTimeStart = clockModel.getTimeStart();
      }
      curDtid = clockModel.getDtId();
      LogUtil.i(TAG, "StartTarget =" + clockModel.getStartTarget());

      // Only one branch runs, tried in order: onoff, onoff_all, onoff_multi, then a generic
      // key/value match.
      Map<String, String> map = clockModel.getStartTargetMap();
      LogUtil.i(TAG, "StartTarget =" + map.get("onoff"));
      if (!map.isEmpty()) {
           //指令数据 onoff
        if (map.containsKey("onoff")) {
          String value = map.get("onoff");
          // "1" selects the item at index 0 and "0" the item at index 1, and the first action of
          // that item is checked. For example, onoff="0" checks mActionBeans[1]'s first action.
          // This relies on the on item at index 0 and the off item at index 1.
          if(value != null && !TextUtils.isEmpty(value) && ("1".equals(value.trim()) || "0".equals(value.trim()))){
            boolean onoff = "1".equals(value.trim());
            BaseTimingActionBean[] data = (BaseTimingActionBean[]) mActionBeans.get(onoff ? 0 : 1).model;
            data[0].setChecked(true);
          }else {
            LogUtil.e(TAG, "-------initClockData-------map.get(ONOFF) onoff指令数据，存在问题-----------value=" + value);
          }

          //指令数据 onoff_all
        }else if(map.containsKey("onoff_all")) {
          String value = map.get("onoff_all");
          // Checks every action whose command value equals the stored value, whatever its command
          // name.
          for (ItemBean itemBean : mActionBeans) {
            BaseTimingActionBean[] data = (BaseTimingActionBean[]) itemBean.model;
            for (int i = 0; i < data.length; i++) {
              if (data[i].getActionCmdValue().equals(value)) {
                data[i].setChecked(true);
              }
            }
          }

          //指令数据 onoff_multi
        }else if(map.containsKey("onoff_multi")) {

          try {
            // 16 chars: chars 0-3 flag the selected switches 1-4, chars 8-11 hold their values
            Map<String, String> mapNew = new HashMap<>();
            String valueStr = map.get("onoff_multi");
            // A value of another length is ignored and nothing is checked. Example:
            // "1010000010000000" gives onoff1="1" (from char 8) and onoff3="0" (from char 10).
            if(valueStr != null && valueStr.length() == 16){
              char[] values = valueStr.toCharArray();
              if(values[0] == '1') mapNew.put("onoff1", String.valueOf(values[8])); // 注意:valueOf ！= ParseInt
              if(values[1] == '1') mapNew.put("onoff2", String.valueOf(values[9]));
              if(values[2] == '1') mapNew.put("onoff3", String.valueOf(values[10]));
              if(values[3] == '1') mapNew.put("onoff4", String.valueOf(values[11]));
              for (Map.Entry<String, String> item : mapNew.entrySet()) {
                String key = item.getKey();
                String value = item.getValue();
                // Walks baseTimingActionBeans instead of mActionBeans; both reach the same arrays,
                // so the grid reflects these checks.
                for (BaseTimingActionBean[] data : baseTimingActionBeans) {
                  for (int i = 0; i < data.length; i++) {
                    if ( data[i].getActionCmd().equals(key) && data[i].getActionCmdValue().equals(value)) {
                      data[i].setChecked(true);
                    }
                  }
                }
              }
            }
          }catch (Exception e){
            e.printStackTrace();
          }

          //其他(非onoff指令数据)
        } else {
          // Each stored pair checks every action whose command and value both match it.
          for (Map.Entry<String, String> item : map.entrySet()) {
            String key = item.getKey();
            String value = item.getValue();
            for (ItemBean itemBean : mActionBeans) {
              BaseTimingActionBean[] data = (BaseTimingActionBean[]) itemBean.model;
              for (int i = 0; i < data.length; i++) {
                if ( data[i].getActionCmd().equals(key) && data[i].getActionCmdValue().equals(value)) {
                  data[i].setChecked(true);
                }
              }
            }
          }
        }
      }
    } else {
      // A new clock starts as a one-time clock at the current hour and minute.
      curRepeatType = RepeatDialog.REPEAT_ONCE;
      int[] timeStart = TimeUtil.getNowHMtoInt();
      curTimeStart = TimeUtil.zero(timeStart[0]) + ":" + TimeUtil.zero(timeStart[1]);
    }
    // The only row in the time list; onViewClicked reads its hint back through getItemHint(0).
    itemList.add(new ItemBean(getString(R.string.common_clock_page_time), curTimeStart));
  }

  private void updateRepeatUI() {
    String hint = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
    mItemRepeatContent.setText(hint);
  }

  @Override
  protected void initListener() {
    //Time&Type
    itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == 0) {
          timeStartClick();
        }
      }
    });

    // Toggling a day recomputes curRepeatType from all checked grid items. checkList is not
    // updated here and is rebuilt only by refreshTimingRepeat.
    mEffectTimeWeekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ItemBean itemBean = (ItemBean) adapter.getData().get(position);
        itemBean.itemCheck = !itemBean.itemCheck;
        mEffectTimeWeekAdapter.notifyDataSetChanged();
        curRepeatType = mEffectTimeWeekAdapter.getCheckDataNew();
        updateRepeatUI();
      }
    });
  }


  /**
   * Saves the clock after a chain of early exits: a fast double tap, no network, no time set, or
   * no action checked. Each exit leaves the screen open.
   */
  @OnClick(R.id.tb_menu)
  public void onViewClicked() {
    //for efficiency filter
    if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) {
      return;
    }
    if (!checkNetConnect(this)) {
      return;
    }
    List<BaseTimingActionBean> selectedBeans = new ArrayList<>();
    LogUtil.i(TAG, selectedBeans);
    String  start        = itemAdapter.getItemHint(0);
    // A new clock always has a time, so this check can only fail when an edited clock carried an
    // empty start time.
    boolean isSetStart   = !start.equals(getString(R.string.common_clock_page_un_set));
    if (!isSetStart) {
      ToastUtils.show(R.string.global_tip_set_no_time);
      return;
    }
    String name = mSYTimingActionAdapter.getCheckedActionNames();
    LinkedHashMap<String,String> actions = mSYTimingActionAdapter.getCheckedActionMaps();
    if (actions.isEmpty()) {
      ToastUtils.show(isOnoff ? R.string.timing_select_onoff_tip : R.string.timing_select_key_tip);
      return;
    } else {
      //操作设备为多路开关，并且map size == 设备的路数
      if (baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum() > 1 && actions.size() == baseDeviceManifest.getDeviceConfig().getDeviceSwitchNum()){
        String result;
        byte[] results = new byte[16];
        String[] keys   = {"onoff1","onoff2","onoff3","onoff4"};
        for (int i = 0; i < keys.length; i++) {
          result = getValueOfKey(keys[i], actions);
          // getValueOfKey returns "-1" for a switch with no action, so that switch's flag and
          // value digits stay 0.
          if (!"-1".equalsIgnoreCase(result)) {
            results[i] = 1;
            results[i + 8] = (byte) Integer.parseInt(result);
          }
        }
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < results.length; i++) {
          value.append(results[i]);
        }
        // Clearing first means only onoff_multi is sent, not the separate per-switch keys.
        actions.clear();
        actions.put("onoff_multi", value.toString());
      }
    }

    // One-time clocks get a full date here; repeating clocks send only hour and minute.
    String startTime = getTimesIntString(start, curRepeatType);
    if (isUpdate) {
      showProgress(R.string.clock_page_update_timing_tip);
      // The repeat mask is sent as its bit string without the first character.
      mITiming.updateTiming(curModelId, curDtid, name, BitUtil.bitToString((byte) curRepeatType).substring(1), startTime, actions, new ResultCallBack() {
        @Override
        public void onSuccess(Object object) {
          dismissProgress();
          finish();
          EventBus.getDefault().post(new EventTiming(1));
        }

        @Override
        public void onError(String code, String error) {
          dismissProgress();
          // On error the progress is dismissed and the screen stays open, so the user can save
          // again.
          AppHelper.processNetworkError(code,error);
        }
      });

    } else {
      showProgress(R.string.clock_page_add_timing_tip);
      mITiming.addTiming(curModelId, name, BitUtil.bitToString((byte) curRepeatType).substring(1), startTime, actions, new ResultCallBack() {
        @Override
        public void onSuccess(Object object) {
          dismissProgress();
          EventBus.getDefault().post(new EventTiming(1));
          finish();
        }

        @Override
        public void onError(String code, String error) {
          dismissProgress();
          AppHelper.processNetworkError(code,error);
        }
      });
    }
  }

  /**
   * Looks up a key case-insensitively. Returns "-1" when the key is null or absent, and returns
   * the first match found in the map's insertion order.
   */
  private String getValueOfKey(String key, LinkedHashMap<String, String> actions) {
    if (key == null){
      return "-1";
    }
    for (Map.Entry<String, String> entry : actions.entrySet()) {
      if (key.equalsIgnoreCase(entry.getKey())){
        return entry.getValue();
      }
    }
    return "-1";
  }


  //refresh clock repeat
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventTiming event) {
    // An event with what 10 carries a new repeat mask as an Integer; a wrong or null payload
    // throws inside the try and is only logged.
    if (event.getWhat() == 10) {
      try {
        refreshTimingRepeat((Integer) event.getObject());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /*
   * -----------------------------------------------------------------------------------------------
   * Interface
   * -----------------------------------------------------------------------------------------------
   */

  @Override
  protected void notifyDeviceState() {
  }

  @Override
  protected void notifyDeviceInfo() {
  }

  @Override
  protected void notifyDeviceOnline() {
  }

  @Override
  protected void notifyDeviceOffline() {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @Override
  public void onEventMainThread(EventMsgObject event) {
    LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
    if (event == null) {
      return;
    }
    // Code 10006 closes the screen when the scheduled device or group is no longer in the SDK
    // cache; curType decides which cache lookup applies.
    switch (event.what) {
      case 10006:
        if (curType == 2 && SYSdk.getCacheInstance().getDeviceForId(curModelId) == null) {
          ToastUtils.show(R.string.global_tip_device_not_exist);
          finish();
        }
        if (curType == 1 && SYSdk.getCacheInstance().getGroupForId(curModelId) == null) {
          ToastUtils.show(R.string.global_tip_group_not_exist);
          finish();
        }
        break;
    }
  }

  /**
   * Replaces the mask, hint and checkList, then refills the week adapter's own data list in place,
   * so the adapter keeps the same list object.
   */
  private void refreshTimingRepeat(int value) {
    curRepeatType = value;
    String hint = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
    mItemRepeatContent.setText(hint);
    checkList = BitUtil.getBitArray((byte) curRepeatType);
    mEffectTimeWeekAdapter.getData().clear();
    mEffectTimeWeekAdapter.getData().addAll(getItemList(StringManager.getInstance().getWeekStrings()));
    mEffectTimeWeekAdapter.notifyDataSetChanged();
  }


  /*
   * -----------------------------------------------------------------------------------------------
   * Time Method
   * -----------------------------------------------------------------------------------------------
   */


  /**
   * Time Start click
   */
  public void timeStartClick() {
    // The picker opens at the current time, or at the row's time once one is set.
    int[]  timeStart = TimeUtil.getNowHMtoInt();
    String start     = itemAdapter.getItemHint(0);
    if (!start.equals(getString(R.string.common_clock_page_un_set))) {
      timeStart = TimeUtil.getTimeInts(start);
    }
    new AlertTimePickDialog(mContext, timeStart, getString(R.string.common_timer_page_custom_time), new AlertTimePickDialog.TimeDialogListener() {
      @Override
      public void getTime(String hour, String minute) {
        String time = hour + ":" + minute;
        // The picked time is stored only as the row hint; saving reads it back from there.
        itemAdapter.setItemHint(0, time);
      }
    }).show();
  }

  /**
   * Repeat click
   */
  public void timeRepeatClick() {
    Intent intent = new Intent(this, RepeatSelectActivity.class);
    // Passes the current mask under the "repeat" extra.
    intent.putExtra("repeat", curRepeatType);
    startActivity(intent);
  }

  /**
   * Get the start time string; a one-time clock also carries the date
   * (the next day if the time has already passed today).
   *
   * @param time       start time as "HH:mm"
   * @param repeatType clock repeat type
   * @return the formatted time string, or null if no time is set
   */
  private String getTimesIntString(String time, int repeatType) {
    try {
      if (time != null && !time.equals(getString(R.string.common_clock_page_un_set))) {
        String[] strs   = time.split(":");
        int[]    times;
        if (repeatType == RepeatDialog.REPEAT_ONCE) {
          Calendar calendar = Calendar.getInstance();
          if (TimeUtil.isTimeLess(time)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
          }
          // Calendar.MONTH is zero-based, hence the +1; the day has already moved forward if the
          // time is earlier than now.
          times = new int[]{calendar.get(Calendar.YEAR)
              , calendar.get(Calendar.MONTH) + 1
              , calendar.get(Calendar.DAY_OF_MONTH)
              , Integer.parseInt(strs[0])
              , Integer.parseInt(strs[1])};
        } else {
          times = new int[]{Integer.parseInt(strs[0]), Integer.parseInt(strs[1])};
        }
        return TimeUtil.getTimeStrings(times);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public void onAuthChanged(boolean isAuthorize) {
    super.onAuthChanged(isAuthorize);
    // Losing authorization closes the screen, so no timing request is sent without it.
    if (!isAuthorize) {
      finish();
    }
  }
}

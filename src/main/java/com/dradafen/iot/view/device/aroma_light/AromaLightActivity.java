/*
 * Shows and controls an aroma light: its power, fan (status1), mode, gear and water-shortage
 * warning. Device state reports update the fields in notifyDeviceState, and initView then redraws
 * the open or closed layout on the UI thread. Clicks send commands through DeviceHelper. Power,
 * fan and mode wait for the next state report before the screen changes, while a gear click is
 * shown at once. Gear, mode and fan state are saved per device id in onPause and restored in
 * initVariables, and gearFilter lets notifyDeviceState skip gear reports that it flags.
 */
package com.dradafen.iot.view.device.aroma_light;

import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.AromaLight;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.ui.dialog.AromaModeListDialog;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class AromaLightActivity extends BaseDevice2Activity {

  @BindView(R.id.tb_title)
  TextView tbTitle;
  @BindView(R.id.ll_bg)
  RelativeLayout llBg;
  @BindView(R.id.iv_wuhua_onoff)
  ImageView mIvWuhuaOnoff;
  @BindView(R.id.iv_mode)
  ImageView mIvMode;
  @BindView(R.id.tv_warn)
  TextView mTvWarn;
  @BindView(R.id.imp_timer)
  ImpItem impTimer;
  @BindView(R.id.imp_mode)
  ImpItem impMode;
  @BindView(R.id.imp_light)
  ImpItem mImpLight;
  @BindView(R.id.tv_gear_1)
  TextView mTvGear1;
  @BindView(R.id.tv_gear_2)
  TextView mTvGear2;
  @BindView(R.id.tv_gear_3)
  TextView mTvGear3;
  @BindView(R.id.iv_light)
  ImageView mIvLight;
  @BindView(R.id.imp_onoff)
  ImpItem impOnoff;
  /**
   * isOpen is the main power, isFanOpen comes from status1, and leakWater comes from the
   * lack_water flag. Each is set from 1 meaning true.
   */
  private boolean isOpen = false, isFanOpen = false, leakWater;
  private int curMode = 0;
  private int curGear = 0;

  /**
   * Mode icons are indexed by mode minus one, so modes 1 to 4 map to entries 0 to 3.
   */
  private int[] resChecks = {R.mipmap.icon_mod_1, R.mipmap.icon_mod_2, R.mipmap.icon_mod_3, R.mipmap.icon_mod_4};
  FilterDataQueue gearFilter = new FilterDataQueue();


  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_aromalight);
    ButterKnife.bind(this);
    setTitleBar();
    // Built after ButterKnife.bind because the gear fields are null before it. The order makes
    // gear n sit at index n - 1.
    tvGears = new TextView[]{mTvGear1, mTvGear2, mTvGear3};
  }


  @Override
  protected void initVariables() {
    // Restores only when the gear key exists. onPause writes the gear, mode and fanOpen keys
    // together, so the other two are read under the same check. This runs before
    // super.initVariables.
    if (SPUtil.contains(mContext, "gear" + curDeviceId)) {
      curGear = (int) SPUtil.get(mContext, "gear" + curDeviceId, curGear);
      curMode = (int) SPUtil.get(mContext, "mode" + curDeviceId, curMode);
      isFanOpen = (boolean) SPUtil.get(mContext, "fanOpen" + curDeviceId, isFanOpen);
    }
    super.initVariables();
    LogUtil.i(TAG, "-----------------initVariables curGear=[" + curGear + "]  curMode=[" + curMode + "]  isFanOpen=[" + isFanOpen + "]-----------------");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Redraws from the cached fields when the screen returns, before any new report arrives.
    initView();
  }

  @Override
  protected void initListener() {
    impTimer.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // A long press opens the TimerActivity list, while a plain click on the same item opens
        // ClockActivity.
        startActivity(TimerActivity.class, curDeviceId);
        return true;
      }
    });
  }

  @Override
  protected void notifyDeviceState() {
    if (curDevice != null) {
      AromaLight aromaLight = (AromaLight) BaseDeviceState.getDeviceState(curDevice);
      if (aromaLight != null) {
        isOpen = aromaLight.getStatus() == 1;
        isFanOpen = aromaLight.getStatus1() == 1;

        curMode = aromaLight.getMode();
        leakWater = aromaLight.getLack_water() == 1;
        // A gear value that gearFilter flags is dropped and curGear keeps the user's latest
        // choice. Power, fan, mode and water fields are still taken from the report.
        if (gearFilter.isInvalidData(aromaLight.getGear())) {
          LogUtil.d(TAG, "----------放弃本次更新-----------");
        } else {
          curGear = aromaLight.getGear();
        }
      }
    }
    // Redraws even when curDevice or its state is null, using whatever the fields already hold.
    initView();
  }

  @Override
  protected void notifyDeviceInfo() {
    if (curDevice != null) {
      isOpen = DeviceHelper.isOnOff(curDevice);
      tbTitle.setText(curDevice.getDeviceName());
    }
  }

  @Override
  protected void notifyDeviceOnline() {
    // Coming online re-enables controls only when the power is on. The gear buttons also require
    // the fan to be on.
    if (isOpen) {
      impMode.setEnabled(true);
      mImpLight.setEnabled(true);
      mIvWuhuaOnoff.setEnabled(true);
      setGearEnable(isFanOpen);
    }
  }

  @Override
  protected void notifyDeviceOffline() {
    closeView();
  }

  @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_mode, R.id.imp_timer, R.id.imp_light, R.id.tv_gear_1,
      R.id.tv_gear_2, R.id.tv_gear_3, R.id.iv_wuhua_onoff
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tb_setting:
        startActivity(SettingActivity.class, curDeviceId);
        break;
      case R.id.imp_onoff:
        // Sends the inverse of the last reported power. isOpen is not changed here, so the screen
        // flips only when the device reports back.
        boolean isOnoff = !isOpen;
        DeviceHelper.getInstance().controlOnoff(curDeviceId, isOnoff);
        break;
      case R.id.imp_timer:
        startActivity(ClockActivity.class, curDeviceId);
        break;
      case R.id.imp_mode:
        // The dialog takes a zero-based index. Mode 3 preselects item 2, and picking position 0
        // sends mode 1.
        menuListDialog = new AromaModeListDialog(mContext, curMode - 1, new AromaModeListDialog.ListDialogListener() {
          @Override
          public void onItemClick(AromaModeListDialog listDialog, int position, String str) {
            curMode = position + 1;

            DeviceHelper.getInstance().controlMode(curDeviceId, curMode);
            listDialog.dismiss();
          }
        });
        menuListDialog.show();
        // Clearing the reference on cancel stops initView from refreshing a dialog that is gone.
        menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            menuListDialog = null;
          }
        });
        break;
      case R.id.imp_light:
        startActivity(AromaLightColorActivity.class, curDeviceId);
        break;
      case R.id.tv_gear_1:
        onGearBtnClicked(1);
        break;
      case R.id.tv_gear_2:
        onGearBtnClicked(2);
        break;
      case R.id.tv_gear_3:
        onGearBtnClicked(3);
        break;
      case R.id.iv_wuhua_onoff:
        controlFanOnOff();
        break;
    }
  }

  private void initView() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        LogUtil.d(TAG, "initView runOnUiThread run() called");
        // The open layout needs both power on and the device online. Anything else draws the
        // closed layout.
        if (isOpen && AppHelper.isDeviceOnLine(curDevice)) {
          openView();
        } else {
          closeView();
        }

        // Keeps an open mode dialog's highlight in step with a mode change that came from the
        // device. Failures are only printed, so a redraw never crashes on the dialog.
        try {
          if (menuListDialog != null && menuListDialog.isShowing()) {
            menuListDialog.refreshSelectItem(curMode - 1);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }


  /**
   * Shared by both layouts. It clears the gear highlight, shows the warning when water is short,
   * and sets the fan and mist icons from isFanOpen.
   */
  private void commonView() {
    resetGearUnselect();
    mTvWarn.setVisibility(leakWater ? View.VISIBLE : View.GONE);
    mIvWuhuaOnoff.setImageResource(isFanOpen ? R.mipmap.ic_open : R.mipmap.ic_close);
    mIvLight.setImageResource(isFanOpen ? R.mipmap.icon_xiangxun : R.mipmap.icon_xiangxun_off);


  }

  private void openView() {
    commonView();
    llBg.setBackgroundResource(R.mipmap.bg_aroma_light_open);
    impMode.setEnabled(true);
    impOnoff.setEnabled(true);
    mIvMode.setVisibility(View.VISIBLE);
    // Only modes 1 to 4 have an icon, so 0 or any other value clears the image. Removing the color
    // filter undoes the gray that closeView applies.
    if (curMode > 0 && curMode < 5) {
      mIvMode.setImageDrawable(getResources().getDrawable(resChecks[curMode - 1]));
      mIvMode.setColorFilter(null);
    } else {
      mIvMode.setImageDrawable(null);
    }
    // Gears stay disabled while the fan is off, even with the power on.
    setGearEnable(isFanOpen);
    impOnoff.setSelect(true);
    impMode.setSelect(true);
    impTimer.setSelect(true);
    mImpLight.setSelect(true);
    setGearView();
  }

  private void setGearView() {
    resetGearUnselect();
    // Gear 1 to 3 selects tvGears[0] to [2]. Gear 0 or an out-of-range value leaves none selected.
    if (curGear > 0 && curGear < 4) {
      tvGears[curGear - 1].setSelected(true);
    }
  }

  private void closeView() {
    commonView();
    // When offline, the fan and mist icons are forced off whatever isFanOpen holds from cache.
    if (!AppHelper.isDeviceOnLine(curDevice)) {
      mIvWuhuaOnoff.setImageResource(R.mipmap.ic_close);
      mIvLight.setImageResource(R.mipmap.icon_xiangxun_off);
    }
    llBg.setBackgroundResource(R.mipmap.bg_aroma_light_close);
    // The light item stays usable whenever the device is online, even with the power off, because
    // it opens the color page.
    mImpLight.setEnabled(AppHelper.isDeviceOnLine(curDevice));
    impMode.setEnabled(false);
    if (curMode > 0 && curMode < 5) {
      mIvMode.setImageDrawable(getResources().getDrawable(resChecks[curMode - 1]));
      // Zero saturation turns the mode icon gray to mark it inactive while keeping which mode is
      // set visible.
      ColorMatrix cm = new ColorMatrix();
      cm.setSaturation(0);
      ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
      mIvMode.setColorFilter(grayColorFilter);
    } else {
      mIvMode.setImageDrawable(null);
    }
    // Gears are always disabled in the closed layout, but setGearView below still highlights the
    // last gear.
    setGearEnable(false);
    impOnoff.setSelect(false);
    impMode.setSelect(false);
    impTimer.setSelect(false);
    mImpLight.setSelect(false);
    setGearView();
  }


  private AromaModeListDialog menuListDialog;

  TextView[] tvGears;

  @Override
  protected void onPause() {
    super.onPause();
    // Keys carry the device id, so each device keeps its own cached gear, mode and fan state for
    // initVariables.
    SPUtil.put(mContext, "gear" + curDeviceId, curGear);
    SPUtil.put(mContext, "mode" + curDeviceId, curMode);
    SPUtil.put(mContext, "fanOpen" + curDeviceId, isFanOpen);
  }

  /**
   * Updates curGear and the highlight at once, and registers the value with gearFilter before
   * sending. That is the same filter notifyDeviceState checks for incoming gears.
   */
  public void onGearBtnClicked(int index) {
    curGear = index;
    gearFilter.addQueue(curGear);
    DeviceHelper.getInstance().control(curDeviceId, "set_gear", curGear);
    setGearView();
  }

  /**
   * The fan uses controlOnoff1, matching status1 read in notifyDeviceState. isFanOpen changes only
   * when the device reports back.
   */
  private void controlFanOnOff() {
    boolean onOff = !isFanOpen;
    DeviceHelper.getInstance().controlOnoff1(curDeviceId, onOff);
  }

  private void resetGearUnselect() {
    for (int i = 0; i < tvGears.length; i++) {
      tvGears[i].setSelected(false);
    }
  }

  /**
   * Also swaps the background drawable, because the disabled state has its own look.
   */
  private void setGearEnable(boolean enable) {
    for (int i = 0; i < tvGears.length; i++) {
      tvGears[i].setEnabled(enable);
      tvGears[i].setBackgroundResource(enable ? R.drawable.select_gear_bg : R.drawable.select_gear_disable_bg);

    }
  }
}

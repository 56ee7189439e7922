/*
 * Lets the user turn the aroma light's lamp (status2) on or off, pick one of six preset colors,
 * and set its saturation. The current color is held as the srgbrgb string. initView decodes it
 * through AromaLight into selectColorIndex and saturation, then draws the open or closed layout.
 * Color and saturation commands return the string they sent, which becomes srgbrgb and is added to
 * mFilterDataQueue so setCurrentStateParams can skip reports the filter flags. srgbrgb and mode
 * are cached per device id in onPause and restored in initVariables, which also asks for fresh
 * status.
 */
package com.dradafen.iot.view.device.aroma_light;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.AromaLight;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDeviceActivity;

/**
 * 香薰灯颜色选择页面
 */

public class AromaLightColorActivity extends BaseDeviceActivity {
  @BindView(R.id.iv_light_onoff)
  ImageView mIvLightOnoff;
  @BindView(R.id.btn_color_1)
  Button mBtnColor1;
  @BindView(R.id.btn_color_2)
  Button mBtnColor2;
  @BindView(R.id.btn_color_3)
  Button mBtnColor3;
  @BindView(R.id.btn_color_4)
  Button mBtnColor4;
  @BindView(R.id.btn_color_5)
  Button mBtnColor5;
  @BindView(R.id.btn_color_6)
  Button mBtnColor6;
  @BindView(R.id.sb_color_disable)
  SeekBar mSbColorDisable;
  @BindView(R.id.sb_color)
  SeekBar mSbColor;
  @BindView(R.id.tb_setting)
  ImageView mTbSetting;
  @BindView(R.id.tb_title)
  TextView tbTitle;
  @BindView(R.id.tv_closed)
  TextView mTvClosed;
  @BindView(R.id.tv_color_name)
  TextView mTvColorName;
  @BindView(R.id.tv_s)
  TextView mTvS;
  @BindView(R.id.ll_bg)
  RelativeLayout llBg;
  private long lastControlTime = 0;

  boolean isLightOpen = false;

  /**
   * Encodes both the color and the saturation. It is empty until a cached value or a state report
   * fills it, and initView decodes it on each redraw.
   */
  private String srgbrgb = "";
  private int saturation;
  private int selectColorIndex = 0;
  private int curMode = 0;


  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_aroma_light_color);
    ButterKnife.bind(this);

    setTitleBar(getString(R.string.device_aroma_lamp_light_change));
    mTbSetting.setVisibility(View.GONE);
    mButtons = new Button[]{mBtnColor1, mBtnColor2, mBtnColor3, mBtnColor4, mBtnColor5, mBtnColor6};
  }


  @Override
  protected void initVariables() {
    // Uses the cached string when one was saved, otherwise reads the live device state. Either way
    // it then loads the lamp status and requests a new status report.
    if (SPUtil.contains(mContext, "srgbrgb" + curDeviceId)) {
      srgbrgb = (String) SPUtil.get(mContext, "srgbrgb" + curDeviceId, srgbrgb);
      curMode = (int) SPUtil.get(mContext, "mode" + curDeviceId, curMode);
    } else {
      setCurrentStateParams();
    }
    notifyDeviceInfo();
    getDeviceStatus();
  }

  @Override
  protected void onResume() {
    super.onResume();
    initView();
  }

  private void getDeviceStatus() {
    DeviceHelper.getDeviceStatus(curDeviceId);
  }

  @Override
  protected void initListener() {
    mSbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Sends only when the drag ends, not on each step, using the current color. The returned
        // string replaces srgbrgb and joins the filter, but the screen is not redrawn here.
        mFilterDataQueue.addQueue(srgbrgb = DeviceHelper.getInstance().setAromaLightSaturation(curDeviceId, progress, AromaLight.DEFAULT_COLORS[selectColorIndex]));

      }
    });
  }

  @Override
  protected void notifyDeviceState() {
    setCurrentStateParams();
    initView();
  }

  private void setCurrentStateParams() {
    if (curDevice != null) {
      AromaLight aromaLight = (AromaLight) BaseDeviceState.getDeviceState(curDevice);
      if (aromaLight != null) {
        isLightOpen = aromaLight.getStatus2() == 1;
        curMode = aromaLight.getMode();
        LogUtil.i(TAG, "notifyDeviceState aromaLight.getSrgbrgb()=[" + aromaLight.getSrgbrgb() + "]");
        // A flagged color string is skipped so a report does not undo the user's latest choice.
        // Lamp status and mode are still taken.
        if (mFilterDataQueue.isInvalidData(aromaLight.getSrgbrgb())) {
          LogUtil.d(TAG, "----------放弃本次更新-----------");
        } else {
          srgbrgb = aromaLight.getSrgbrgb();
        }

      }
    }
  }


  @Override
  protected void notifyDeviceInfo() {
    if (curDevice != null) {
      AromaLight aromaLight = (AromaLight) BaseDeviceState.getDeviceState(curDevice);
      if (aromaLight != null) {
        // Only the lamp status is read here. Color and mode come from setCurrentStateParams.
        isLightOpen = aromaLight.getStatus2() == 1;
      }
    }
  }

  @Override
  protected void notifyDeviceOnline() {
    //灯开,才开启控制
    if (isLightOpen) {
      mIvLightOnoff.setEnabled(true);
      mSbColor.setEnabled(true);
      setBtnsEnable(true);
    }
  }

  @Override
  protected void notifyDeviceOffline() {
    closeView();
  }

  private Button[] mButtons;

  private void initView() {
    LogUtil.i(TAG, "initView srgbrgb=[" + srgbrgb + "]");
    // Decoding runs on the calling thread before the redraw is posted. selectColorIndex must come
    // back in 0 to 5 to index mButtons and the color tables.
    selectColorIndex = AromaLight.getIndexOfTheSelectedColor(srgbrgb);
    saturation = AromaLight.getSaturationTheSelectedColor(srgbrgb);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isLightOpen) {
          openView();
        } else {
          closeView();
        }
      }
    });
  }

  private void initColorAndSaturationSeekbar() {
    resetBtnBackgroundUnselected();
    // Picking a color sets its button, both seek bars, and the name and percentage text in that
    // color.
    mButtons[selectColorIndex].setSelected(true);
    mSbColor.setProgress(saturation);
    mSbColorDisable.setProgress(saturation);
    mTvS.setText(saturation + "%");
    mTvColorName.setText(AromaLight.DEFAULT_COLORS_NAME[selectColorIndex]);
    mTvS.setTextColor(AromaLight.UI_COLORS[selectColorIndex]);
    mTvColorName.setTextColor(AromaLight.UI_COLORS[selectColorIndex]);
  }

  private void openView() {
    initColorAndSaturationSeekbar();
    llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
    mSbColor.setEnabled(true);
    mTvClosed.setVisibility(View.GONE);
    mTvColorName.setVisibility(View.VISIBLE);
    mTvS.setVisibility(View.VISIBLE);
    mSbColor.setVisibility(View.VISIBLE);
    mSbColorDisable.setVisibility(View.GONE);
    mIvLightOnoff.setImageResource(R.mipmap.ic_open);
    setBtnsEnable(true);
    // Mode 1 overrides the decoded color: it shows color index 1 with a fixed "90%" text. Modes 2
    // and 4 clear the selection and text. The seek bar still keeps the decoded saturation.
    if (curMode == 1) {
      resetBtnBackgroundUnselected();
      mButtons[1].setSelected(true);
      mTvS.setText("90%");
      mTvColorName.setText(AromaLight.DEFAULT_COLORS_NAME[1]);
      mTvS.setTextColor(AromaLight.UI_COLORS[1]);
      mTvColorName.setTextColor(AromaLight.UI_COLORS[1]);
    } else if (curMode == 2 || curMode == 4) {

      resetBtnBackgroundUnselected();
      mTvS.setText("");
      mTvColorName.setText("");
    }
  }

  private void closeView() {
    // Filled in even when closed so the disabled bar shows the last saturation. The button
    // highlight is then cleared.
    initColorAndSaturationSeekbar();
    llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
    mSbColor.setEnabled(false);
    mTvClosed.setVisibility(View.VISIBLE);
    mTvColorName.setVisibility(View.INVISIBLE);
    mTvS.setVisibility(View.INVISIBLE);
    mSbColor.setVisibility(View.GONE);
    mSbColorDisable.setVisibility(View.VISIBLE);
    mSbColorDisable.setEnabled(false);
    mIvLightOnoff.setSelected(false);
    mIvLightOnoff.setImageResource(R.mipmap.ic_close);
    resetBtnBackgroundUnselected();

    setBtnsEnable(false);
  }


  @OnClick({R.id.tb_setting, R.id.iv_light_onoff, R.id.btn_color_1, R.id.btn_color_2, R.id.btn_color_3, R.id.btn_color_4, R.id.btn_color_5, R.id.btn_color_6})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_light_onoff:
        controlLightOnOff();
        break;
      case R.id.btn_color_1:
        onColorBtnClicked(0);
        break;
      case R.id.btn_color_2:
        onColorBtnClicked(1);
        break;
      case R.id.btn_color_3:
        onColorBtnClicked(2);
        break;
      case R.id.btn_color_4:
        onColorBtnClicked(3);
        break;
      case R.id.btn_color_5:
        onColorBtnClicked(4);
        break;
      case R.id.btn_color_6:
        onColorBtnClicked(5);
        break;
    }
  }


  FilterDataQueue mFilterDataQueue = new FilterDataQueue();

  private void controlLightOnOff() {
    // Toggles through controlOnoff2, matching status2. isLightOpen changes only when the device
    // reports back.
    boolean onoff = !isLightOpen;
    DeviceHelper.getInstance().controlOnoff2(curDeviceId, onoff);
  }

  public void onColorBtnClicked(int index) {
    selectColorIndex = index;
    // A new color always starts at 100 percent saturation and is drawn before the command is sent.
    saturation = 100;
    initColorAndSaturationSeekbar();
    mFilterDataQueue.addQueue(srgbrgb = DeviceHelper.getInstance().setAromaLightColor(curDeviceId, AromaLight.DEFAULT_COLORS[index]));

  }

  private void resetBtnBackgroundUnselected() {
    for (int i = 0; i < mButtons.length; i++) {
      mButtons[i].setSelected(false);
    }
  }

  private void setBtnsEnable(boolean enable) {
    for (int i = 0; i < mButtons.length; i++) {
      mButtons[i].setEnabled(enable);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Read back in initVariables, so reopening the page shows this color and mode before a new
    // report arrives.
    SPUtil.put(mContext, "srgbrgb" + curDeviceId, srgbrgb);
    SPUtil.put(mContext, "mode" + curDeviceId, curMode);
  }
}

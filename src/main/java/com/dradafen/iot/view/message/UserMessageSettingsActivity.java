/*
 * Shows whether the user ignores messages as a switch icon and lets a tap flip that setting on the
 * server. The first value comes from getStartType() and is replaced by the server's value once
 * AppHelper.getUserMessage answers. The value changes only after a successful userSetIgnoreMessage
 * call.
 */
package com.dradafen.iot.view.message;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageInfoResult;

public class UserMessageSettingsActivity extends BaseAddDeviceActivity {

  @BindView(R.id.item_icon)
  ImageView mItemIcon;
  /**
   * 1 shows the open icon; any other value shows the closed icon.
   */
  int messageIgnoreStatus;

  @Override
  protected void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_user_message_settings);
    ButterKnife.bind(this);
    setTitleBar(getString(R.string.comm_setting_page_msg_setting));
    initBlackStatusBar();
  }

  @Override
  protected void initVariables() {
    messageIgnoreStatus = getStartType();
    mItemIcon.setImageResource((messageIgnoreStatus == 1) ? R.mipmap.ic_open : R.mipmap.ic_close);
    // The start value is drawn first, so the switch shows a state before the server replies.
    userGetMessageInfos();
  }

  @Override
  protected void initListener() {

  }

  private void userGetMessageInfos() {
    AppHelper.getUserMessage(new ResultCallBack<MessageInfoResult>() {
      @Override
      public void onSuccess(MessageInfoResult data) {
        messageIgnoreStatus = data.getMessageIgnoreStatus();
        mItemIcon.setImageResource((messageIgnoreStatus == 1) ? R.mipmap.ic_open : R.mipmap.ic_close);
      }

      @Override
      public void onError(String code, String error) {
        AppHelper.processNetworkError(code, error);
      }
    });
  }


  @OnClick(R.id.item_icon)
  public void onViewClicked() {
    showProgress(R.string.global_tip_modify_ing);
    // 1 becomes 0 and any other value becomes 1.
    int status = (messageIgnoreStatus == 1) ? 0 : 1;
    SYSdk.getCommonInstance().userSetIgnoreMessage(status, new ResultCallBack() {
      @Override
      public void onSuccess(Object data) {
        dismissProgress();
        // The field and icon change only on success, so after an error the icon still shows the
        // last confirmed value.
        messageIgnoreStatus = status;
        mItemIcon.setImageResource((messageIgnoreStatus == 1) ? R.mipmap.ic_open : R.mipmap.ic_close);
      }

      @Override
      public void onError(String code, String error) {
        dismissProgress();
        AppHelper.processNetworkError(code, error);
      }
    });
  }

}

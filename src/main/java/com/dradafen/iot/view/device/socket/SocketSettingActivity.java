/*
 * Lets the user rename a socket device, pick its icon, see its version, save the changes, or
 * delete the device. initVariables loads the cached DeviceModel for the id from getStartType and
 * turns its icon name into iconIndex, a position used in both icon arrays. iconIndex can be
 * changed by the icon picker's result, and the name can be changed in a dialog; the save menu
 * sends both through updateDeviceInfo. Delete takes two steps: the confirm dialog posts event
 * 20004, onEventBackThread turns it into a deleteDevice call, and on success showSuccessView moves
 * to the UI thread, posts follow-up events and returns to MainActivity.
 */
package com.dradafen.iot.view.device.socket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocketSettingActivity extends BaseActionActivity {
    @BindView(R.id.cb_update)
    CheckBox cbUpdate;
    @BindView(R.id.ssi_update_icon)
    DeviceSettingItem ssiUpdateIcon;
    @BindView(R.id.ssi_update_name)
    DeviceSettingItem ssiUpdateName;
    @BindView(R.id.ssi_update_device)
    DeviceSettingItem ssiUpdateDevice;

    /**
     * Device id from getStartType. It is the key for the cache lookup, the save and delete calls,
     * and the events posted after them.
     */
    private int curDeviceId;

    private String deviceName;
    /**
     * Read in step with deviceIconRes: the same iconIndex picks the drawable shown here and the
     * icon name that gets saved.
     */
    private String[] deviceIconStrings;
    private int[] deviceIconRes;
    private int iconIndex;
    @BindView(R.id.tb_title)
    TextView tbTitle;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket_setting);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.common_title_setting),getString(R.string.common_btn_save));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Registration has to happen here, or the 20004 event posted by the delete dialog would
        // never reach onEventBackThread.
        registerEventBus();
        curDeviceId = getStartType();
        deviceIconRes = IconManager.socket_icons;
        deviceIconStrings = StringManager.getInstance().getSocketIconStrings();
        // Reads from the SDK's cache, not the network, so the page fills with whatever the cache
        // holds for this id.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        deviceName = AppHelper.getDeviceName(deviceModel);
        ssiUpdateName.setItemContent(deviceName);
        ssiUpdateDevice.setItemContent(deviceModel.getDeviceVersion());
        String deviceIcon = deviceModel.getDeviceIcon();
        // getStringIndex gives -1 when deviceIcon is not in deviceIconStrings. With five icons,
        // the next line turns that into index 4.
        iconIndex = StringManager.getInstance().getStringIndex(deviceIconStrings, deviceIcon);
        // unknown icon falls back to the last one
        iconIndex=iconIndex==-1?deviceIconRes.length-1:iconIndex;
        ssiUpdateIcon.setItemIcon(deviceIconRes[iconIndex]);
    }

    @Override
    protected void initListener() {
        // long press on the title shows the device id
        tbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The int becomes text through string concatenation. Returning true marks the long
                // press as handled.
                tbTitle.setText(""+curDeviceId);
                return true;
            }
        });
    }

    @OnClick({R.id.ssi_update_icon, R.id.ssi_update_name, R.id.ssi_update_device, R.id.tv_device_delete,R.id.tb_menu})
    public void onViewClicked(View view) {
        // Repeated taps on the same view within ButtonFastUtil's window are dropped, so one tap
        // cannot save or delete twice.
        if (ButtonFastUtil.isFastDoubleClick(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.tb_menu:
                showProgress(R.string.global_tip_saving);
                // This local hides the field of the same name. What gets saved is the item's
                // current text, including an unsaved edit from the name dialog.
                String deviceName = ssiUpdateName.getContent();
                final String deviceIcon = deviceIconStrings[iconIndex];

                SYSdk.getDeviceInstance().updateDeviceInfo(curDeviceId, deviceName, deviceIcon,new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissProgress();
                        // Order on success: stop the progress indicator, post event 22004 with the
                        // device id, show a toast, close the page. On error the page stays open so
                        // the user can retry.
                        postEvent(EventMsgObjFactory.createEventMsgObj(22004).append(curDeviceId));
                        ToastUtils.show(R.string.global_tip_save_success);
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, errorMsg);
                    }
                });
                break;
            case R.id.tv_device_delete:
                AlertMsgDialog alertMsgDialog = new AlertMsgDialog(mContext, getString(R.string.common_setting_page_delete_dialog_msg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(R.string.global_tip_delete_ing);
                        // The delete is not called here. Event 20004 sends it to
                        // onEventBackThread, and the progress indicator stays until that callback
                        // finishes.
                        postEvent(EventMsgObjFactory.createEventMsgObj(20004));
                    }
                });
                alertMsgDialog.show();
                break;
            case R.id.ssi_update_icon:
                Intent iconIntent = new Intent(mContext, SocketIconActivity.class);
                // Sends the current index as "intentCode". The chosen icon comes back through
                // onActivityResult.
                iconIntent.putExtra("intentCode", iconIndex);
                startActivityForResult(iconIntent, 10000);
                break;
            case R.id.ssi_update_name:
                // The dialog opens with the name loaded in initVariables, not with an edit made
                // earlier on this page.
                AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, this.deviceName, new AlertEditDialog.onEditListener() {
                    @Override
                    public void onText(String text) {
                        // Only the displayed item changes. Nothing is saved until the save menu is
                        // tapped.
                        ssiUpdateName.setItemContent(text);
                    }
                });
                EditText editText = new EditText(mContext);
                alertEditDialog.setView(editText);
                alertEditDialog.show();
                break;
        }
    }

    /**
     * EventBus BACKGROUND mode runs this off the main thread. Only what value 20004 is handled.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject event) {
        if (event.what == 20004) {
            SYSdk.getDeviceInstance().deleteDevice(curDeviceId, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    dismissProgress();
                    // The SDK callback's thread is not known here, so showSuccessView does its
                    // view and navigation work inside runOnUiThread.
                    showSuccessView();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    dismissProgress();
                    AppHelper.processNetworkError(errorCode, errorMsg);
                }
            });
        }
    }

    private void showSuccessView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posts event 22221 with the deleted id and then event 10000, shows a toast, opens
                // MainActivity and closes this page.
                postEvent(EventMsgObjFactory.createEventMsgObj(22221).append(curDeviceId));
                postEvent(EventMsgObjFactory.createEventMsgObj(10000));
                ToastUtils.show(R.string.global_tip_delete_success);
                startActivity(MainActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the old icon and iconIndex as they were.
        if (resultCode == RESULT_OK) {
            // If the extra is missing, the last icon is used, the same fallback as for an unknown
            // icon name.
            iconIndex = data.getIntExtra("data_socket_icon_index", deviceIconRes.length-1);
            ssiUpdateIcon.setItemIcon(deviceIconRes[iconIndex]);
        }
    }
}

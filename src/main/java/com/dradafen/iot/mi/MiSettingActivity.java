/*
 * Settings screen for one Mi device, chosen by the id received as start type. initVariables
 * resolves the device through MiotManager and closes the screen if none is found. It then shows
 * the device's name, parent device id and description, and hides deletion for home members.
 * Renaming opens an edit dialog and validates the text; the local name and row change, and an
 * event carrying the device's real ID is posted, only after the rename call succeeds. Deleting
 * unbinds the device, then removes it from MiotManager, posts an event and returns to
 * MainActivity.
 */
package com.dradafen.iot.mi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mi.iot.common.abstractdevice.AbstractDevice;
import com.mi.iot.common.error.IotError;
import com.mi.iot.common.handler.CompletedHandler;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.mi.MiotManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.EventBus;

public class MiSettingActivity extends BaseActionActivity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_left_menu)
    TextView tbLeftMenu;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tb_share)
    ImageView tbShare;
    @BindView(R.id.ssi_update_name)
    DeviceSettingItem ssiUpdateName;
    @BindView(R.id.ssi_mac)
    DeviceSettingItem ssiMac;
    @BindView(R.id.ssi_update_device)
    DeviceSettingItem ssiUpdateDevice;
    @BindView(R.id.tv_device_delete)
    Button tvDeviceDelete;

    /**
     * Device id from getStartType, used as the key to look up the device in MiotManager.
     */
    private int curDeviceId;
    private String deviceName;

    /**
     * Resolved device; rename, the displayed details and deletion all read it.
     */
    private AbstractDevice mAbstractDevice;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mi_device_setting);
        // Binding must come after setContentView so the annotated views exist in the layout.
        ButterKnife.bind(this);

        setTitleBar(getString(R.string.common_title_setting));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        curDeviceId = getStartType();
        mAbstractDevice = MiotManager.getInstance().getSpecDevice(curDeviceId);

        // Without a device nothing can be shown, so the screen closes. The early return skips the
        // setup below, which dereferences the device.
        if(mAbstractDevice == null){
            finish();
            return;
        }

        // Home members get no delete button.
        if(AppHelper.isCurrentHomeMember()){
            ssiUpdateName.setItemNextGone(false);
            tvDeviceDelete.setVisibility(View.GONE);
        }

        ssiUpdateName.setItemContent(mAbstractDevice.getName());
        // A shared device, or any device for a home member, cannot be renamed: its arrow is hidden and the item is disabled.
        ssiUpdateName.setItemNextGone(!mAbstractDevice.getDevice().isShared() && !AppHelper.isCurrentHomeMember());
        ssiUpdateName.setEnabled(!mAbstractDevice.getDevice().isShared() && !AppHelper.isCurrentHomeMember());

        // The row bound as ssiMac shows the device's parent device id.
        ssiMac.setItemContent(mAbstractDevice.getDevice().getParentDeviceId());

        ssiUpdateDevice.setItemContent(mAbstractDevice.getDevice().getDescription());
        ssiUpdateDevice.setItemNextGone(false);
    }

    @Override
    protected void initListener() {
        // Only the name row is wired here; the delete button reaches onClick through its @OnClick
        // binding.
        ssiUpdateName.setOnClickListener(v -> doUpdateName());
    }

    private void doUpdateName() {
        try {
            if(mAbstractDevice == null){
                return;
            }
            // The dialog opens prefilled with the name currently shown in the row.
            final AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, ssiUpdateName.getContent());
            alertEditDialog.setClickOkCancel(false);
            alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
                @Override
                public void onText(String text) {
                    // Rejects null, empty and whitespace-only names, such as three spaces, with a
                    // hint and leaves the dialog open.
                    if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                        ToastUtils.show(R.string.global_enter_name_tip);
                    } else {
                        // Length is checked by CheckPhoneUtil in mode "LS". An over-long name also
                        // leaves the dialog open, because of the return before dismiss.
                        if(CheckPhoneUtil.checkIfExceedMaxLength(text,"LS")){
                            ToastUtils.show(R.string.global_exceed_max_len_tips);
                            return;
                        }
                        // The dialog closes only once the text has passed both checks.
                        alertEditDialog.dismiss();
                        showProgress(R.string.global_tip_modify_ing);
                        MiotManager.getInstance().updateDeviceName(mAbstractDevice.getDevice(), text, new CompletedHandler() {
                            @Override
                            public void onSucceed() {
                                dismissProgress();
                                // The name and row change only after the server confirms, so a
                                // failed rename leaves the old name in place.
                                mAbstractDevice.getDevice().setName(text);
                                ssiUpdateName.setItemContent(text);
                                // Posts event code 70000 with the device's real ID and a source
                                // tag.
                                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(70000)
                                        .append(mAbstractDevice.getDevice().getRealID()).appendSourceFrom("#StateHelper.onMeshInform"));
                            }

                            @Override
                            public void onFailed(IotError error) {
                                dismissProgress();
                                ToastUtils.show(R.string.x0034);
                            }
                        });
                    }
                }
            });
            alertEditDialog.setView(new EditText(mContext));
            alertEditDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_device_delete)
    public void onClick() {
        showProgress(R.string.global_tip_delete_ing);
        // The device is unbound first, and its local entry is removed only after that succeeds. On
        // failure it stays listed and a toast is shown.
        MiotManager.getInstance().unBindDevice(mAbstractDevice.getDevice(), new CompletedHandler() {
            @Override
            public void onSucceed() {
                MiotManager.getInstance().deleteSpecDevice(mAbstractDevice);
                postEvent(EventMsgObjFactory.createEventMsgObj(22221));
                dismissProgress();
                //回到首页
                startActivity(MainActivity.class);
            }
            @Override
            public void onFailed(IotError iotError) {
                dismissProgress();
                ToastUtils.show(R.string.x0034);
            }
        });
    }
}

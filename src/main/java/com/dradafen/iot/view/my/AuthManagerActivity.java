/*
 * Manages the binding of the user's account to the MiotManager service. The row shows the current
 * binding state; a tap either starts binding or offers an unbind action. Binding has two steps:
 * the app-side MiotManager.auth, then SYSdk.thirdPartyBind with the union id, board and current
 * user id. Success refreshes the row and requests the device list, while failure clears the cached
 * data. Unbinding asks for confirmation, calls thirdPartyUnBind, and on success clears the local
 * binding, refreshes the row and posts event 70001.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvirel.api.MiotManager;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.manager.mi.MiConfig;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AuthManagerActivity extends BaseActionActivity {


    @BindView(R.id.si_auth_mi)
    DeviceSettingItem siAuthMi;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auth_manager);
        ButterKnife.bind(this);
        // Registers this page with the EventBus after the views are bound.
        registerEventBus();

        setTitleBar(getString(R.string.x0661));
        setRightMenuGone();
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {

        // The row reflects the binding state at page start; bindMi and the unbind path call
        // initMiAuthUI again after they succeed.
        initMiAuthUI();
    }

    @Override
    protected void initListener() {
    }

    @OnClick(R.id.si_auth_mi)
    public void onClick() {
        // Binding state is read from the imported MiotManager's people object, where null means
        // unbound.
        if (MiotManager.getPeopleManager().getPeople() == null) {
            // 未绑定
            bindMi();
        } else {
            showDialog();
        }


    }
    /**
     * When a person object exists, shows the bound hint and that person's user name; otherwise
     * shows the unbound hint and the prompt text.
     */
    final void initMiAuthUI(){
        if (MiotManager.getPeople() != null) {
            siAuthMi.setItemHint(getString(R.string.x0664));
            siAuthMi.setItemContent(MiotManager.getPeople().getUserName());
        } else {
            siAuthMi.setItemHint(getString(R.string.x0663));
            siAuthMi.setItemContent(R.string.x0665);
        }
    }

    /**
     * The action list holds item1 at position 0. Position 0 asks for confirmation and then
     * unbinds, and position 1 runs bindMi.
     */
    private void showDialog() {
        List<ActionItem> items = new ArrayList<>();
        ActionItem item1 = new ActionItem(R.string.x0618);
        ActionItem item2 = new ActionItem(R.string.x0670);
        items.add(item1);
        AlertBottomCommonDialog dialog = new AlertBottomCommonDialog(this, items, (listDialog, position, actionItem) -> {
            if (position == 0) {
                AlertMsgCenterDialog centerDialog = new AlertMsgCenterDialog(mContext, getString(R.string.x0667), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(R.string.global_tip_modify_ing);
                        UserModel curUser = SYSdk.getCacheInstance().getUser();
                        // The current user's id is sent as a decimal string together with
                        // MiConfig.board.
                        SYSdk.getAuthDeviceInstance().thirdPartyUnBind(MiConfig.board, curUser.getUserId() + "",
                                new ResultCallBack() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        // The local unbind happens only after the server confirms,
                                        // so a failed request leaves both the local binding and
                                        // the row unchanged.
                                        com.dradafen.iot.manager.mi.MiotManager.getInstance().unBound();
                                        initMiAuthUI();
                                        dismissProgress();
                                        ToastUtils.show(R.string.x0669);
                                        // Posts event 70001 with a source tag so other EventBus
                                        // subscribers can react to the unbind.
                                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(70001).appendSourceFrom(
                                                "#MiotManager.getDeviceListV2"));

                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        dismissProgress();
                                        showFailure(errorCode, errorMsg);
                                    }
                                });
                    }
                });
                centerDialog.show();

            } else if (position == 1){

                bindMi();
            }
        });
        dialog.show();
    }

    /**
     * The progress indicator appears only after the app-side auth succeeds. The auth error path
     * still calls dismissProgress before showing the failure.
     */
    private void bindMi(){
        com.dradafen.iot.manager.mi.MiotManager.getInstance().auth(this, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                showProgress(R.string.global_tip_modify_ing);
                UserModel curUser = SYSdk.getCacheInstance().getUser();
                // The server bind uses the union id and the serialized data read from the app-side
                // MiotManager right after auth succeeds.
                SYSdk.getAuthDeviceInstance().thirdPartyBind(com.dradafen.iot.manager.mi.MiotManager.getInstance().getMiData().getUnion_id(), MiConfig.board, curUser.getUserId() + "",
                        com.dradafen.iot.manager.mi.MiotManager.getInstance().getMiDataStr(), new ResultCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                initMiAuthUI();
                                dismissProgress();
                                ToastUtils.show(R.string.x0668);
                                com.dradafen.iot.manager.mi.MiotManager.getInstance().requestDeviceList();
                            }

                            @Override
                            public void onError(String errorCode, String error) {
                                // 绑定失败，清除缓存数据
                                com.dradafen.iot.manager.mi.MiotManager.getInstance().clearMiotCache();
                                dismissProgress();
                                // Error code "10110" gets its own toast; every other code goes to
                                // showFailure.
                                if (errorCode.equals("10110") ){
                                    ToastUtils.show(R.string.x0666);
                                } else {
                                    showFailure(errorCode, error);
                                }

                            }
                        });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissProgress();
                showFailure(errorCode, errorMsg);
            }
        });
    }
}

/*
 * Shows which panel key is assigned to the light-plus and light-minus actions, and opens
 * PanelLightSettingsActivity to change either one. Each device state report refreshes plusIndex
 * and minusIndex from the control model and shows them as one of eight key names, or as the unset
 * text when an index lies outside 0 to 7. Clicks from members are refused with a toast; other
 * users open the settings screen with the chosen type and both current indices.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;

public class PanelLightSelectActivity extends BaseControlActivity {

    @BindView(R.id.ssi_plus)
    DeviceSettingItem mSsiPlus;
    @BindView(R.id.ssi_minus)
    DeviceSettingItem mSsiMinus;

    /**
     * Eight display names in index order, with the switch keys at 0 to 3 and the scene keys at 4
     * to 7; updateViews indexes into it directly.
     */
    private String[] keyNames;

    /**
     * 255 lies outside 0 to 7, so until a state report arrives both indices show as unset, and 255
     * is what a settings screen opened before then receives.
     */
    private int plusIndex = 255;
    private int minusIndex = 255;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_panel_light_select);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x_panel_light_setting));
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
        keyNames = new String[]{
                getString(R.string.x_cmd_switch_key1),
                getString(R.string.x_cmd_switch_key2),
                getString(R.string.x_cmd_switch_key3),
                getString(R.string.x_cmd_switch_key4),
                getString(R.string.x_scene_key1),
                getString(R.string.x_scene_key2),
                getString(R.string.x_scene_key3),
                getString(R.string.x_scene_key4),
        };
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void notifyDeviceState() {
        mIControlModel.processDeviceStateInform();
        updateViews();
    }

    private void updateViews() {
        String defalutString = getString(R.string.common_clock_page_un_set);
        plusIndex = mIControlModel.getCurrentDeviceState().getPlus_index();
        minusIndex = mIControlModel.getCurrentDeviceState().getMinus_index();

        // The range check guards the array access. For example, plusIndex 5 shows the second scene
        // key name, while 255 or -1 shows the unset text.
        if (plusIndex >= 0 && plusIndex <= 7) {
            mSsiPlus.setItemContent(keyNames[plusIndex]);
        } else {
            mSsiPlus.setItemContent(defalutString);
        }
        if (minusIndex >= 0 && minusIndex <= 7) {
            mSsiMinus.setItemContent(keyNames[minusIndex]);
        } else {
            mSsiMinus.setItemContent(defalutString);
        }
        // The admin flag is passed straight to setItemNextGone on both items, as
        // updateAuthRelationViews also does.
        mSsiPlus.setItemNextGone(AppHelper.isCurrentHomeAdmin());
        mSsiMinus.setItemNextGone(AppHelper.isCurrentHomeAdmin());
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


    @OnClick({R.id.ssi_plus, R.id.ssi_minus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_plus:
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                // Type 0 means plus and 1 means minus; the same number picks the title and is
                // forwarded as the type extra.
                startSettingActivity(0);
                break;
            case R.id.ssi_minus:
                if (AppHelper.isCurrentHomeMember()) {
                    ToastUtils.show(R.string.global_tip_no_auth);
                    return;
                }
                startSettingActivity(1);
                break;
        }


    }

    /**
     * Builds the settings intent: the control model id as intentCode, control type 2, a title
     * matching the type, the type itself, and both current indices, so the next screen receives
     * the whole current assignment.
     */
    private void startSettingActivity(int type) {
        Intent intent = new Intent(mContext, PanelLightSettingsActivity.class);
        intent.putExtra("intentCode", mIControlModel.getControlModelId());
        intent.putExtra("CONTROL_TYPE", 2);
        intent.putExtra("title",
                        type == 0 ? getString(R.string.x_panel_settings_light_plus)
                                : getString(R.string.x_panel_settings_light_minus));
        intent.putExtra("type", type);
        intent.putExtra("plusIndex", plusIndex);
        intent.putExtra("minusIndex", minusIndex);
        startActivity(intent);
    }

    @Override
    public void updateAuthRelationViews(boolean isAdmin) {
        super.updateAuthRelationViews(isAdmin);
        mSsiPlus.setItemNextGone(isAdmin);
        mSsiMinus.setItemNextGone(isAdmin);
    }
}

/*
 * Offers three ways to start a new automation's first condition. The manual choice records a click
 * condition in AutoManager, opens the editor and closes at once. The time and device choices open
 * their pickers with destination 0 and leave this screen open until an event (22233, 22236 or
 * 22237) says a condition was stored. The screen also closes when admin rights are lost.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The first condition of a new automation (AutoManager's data is cleared by the caller): run by
 * hand (the "click" condition, straight to the editor), at a time, or on a device's state.
 */
public class ConditionSelectedActivity extends BaseActionActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_condition_selected);
        findViewById(R.id.cl_manual).setOnClickListener(this::onViewClicked);
        findViewById(R.id.cl_timing).setOnClickListener(this::onViewClicked);
        findViewById(R.id.cl_device).setOnClickListener(this::onViewClicked);
        setTitleBar(getString(R.string.add_scene_page_title));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initListener() {

    }

    public void onViewClicked(View view) {
        // A tap that isFastDoubleClick flags for this view id is dropped, so one quick double tap
        // cannot open two screens.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_manual:
                // Stores the click condition before the editor starts, so the editor finds it
                // already in AutoManager.
                AutoManager.getInstance().putConditionClick();
                startActivity(NewAutoEditActivity.class);
                finish();
                break;
            case R.id.cl_timing:
                Intent timing = new Intent(mContext, ConditionTimingActivity.class);
                timing.putExtra("data_condition_dest", 0);
                // This screen stays open behind the picker; the event handler below closes it.
                startActivity(timing);
                break;
            case R.id.cl_device:
                Intent device = new Intent(mContext, ConditionActivity.class);
                // No data_constraint_type is passed, so ConditionActivity falls back to 0.
                device.putExtra("data_condition_dest", 0);
                startActivity(device);
                break;
        }
    }

    /**
     * 22233 (a device condition was chosen), 22236 and 22237 (a time was saved) end the choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event == null) return;
        if (event.what == 22233 || event.what == 22236 || event.what == 22237) {
            finish();
        }
    }

    @Override
    public void onAuthChanged(boolean isAdmin) {
        if (!isAdmin) {
            finish();
        }
    }
}

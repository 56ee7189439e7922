package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One more condition for the automation being edited: a time or a device's state. "data_condition_dest"
 * and "data_constraint_type" (1 all conditions, 2 any condition) go on to the screen picked; once a
 * condition is stored the screen closes with RESULT_OK, so the editor reloads its list.
 */
public class ConditionAutoTypeSelectedActivity extends BaseActionActivity {
    private int dest;
    private int constraintType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_condition_auto_type_selected);
        findViewById(R.id.cl_timing).setOnClickListener(this::onViewClicked);
        findViewById(R.id.cl_device).setOnClickListener(this::onViewClicked);
        setTitleBar(getString(R.string.add_scene_page_title));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        dest = intent.getIntExtra("data_condition_dest", 0);
        constraintType = intent.getIntExtra("data_constraint_type", 0);
        LogUtil.d(TAG, "initVariables() called dest=" + dest + " constraintType=" + constraintType);
    }

    @Override
    protected void initListener() {

    }

    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        Intent intent = new Intent(mContext, view.getId() == R.id.cl_timing ? ConditionTimingActivity.class : ConditionActivity.class);
        intent.putExtra("data_condition_dest", dest);
        intent.putExtra("data_constraint_type", constraintType);
        startActivity(intent);
    }

    /**
     * 22233 (a device condition was chosen), 22236 and 22237 (a time was saved) end the choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event == null) return;
        if (event.what == 22233 || event.what == 22236 || event.what == 22237) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onAuthChanged(boolean isAdmin) {
        if (!isAdmin) {
            finish();
        }
    }

    @Override
    public void onWisdomDelete(int wisdomId) {
        finish();
    }
}

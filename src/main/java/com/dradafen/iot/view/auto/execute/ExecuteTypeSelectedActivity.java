/*
 * Lets the user choose between a device action and a scene action for an automation, forwarding
 * the caller's dest and scene id to the chosen screen. The device branch opens ExecuteActivity
 * with dest under "data_execute_dest". The scene branch opens ExecuteSceneBindActivity with the
 * same value under "data_condition_dest", and both pass the scene id as "data_wisdom_id". The
 * activity registers itself with the event bus when its view is built.
 */
package com.dradafen.iot.view.auto.execute;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe：执行类型选择
 */
public class ExecuteTypeSelectedActivity extends BaseActionActivity {

    /**
     * Read from "data_condition_dest", default 0, and only passed on.
     */
    private int dest;
    /**
     * Id of the scene being edited, default 0. ExecuteSceneBindActivity uses it to leave that
     * scene out of its list.
     */
    private long curWid;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_execute_type_select);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.add_scene_page_add_action));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        dest = intent.getIntExtra("data_condition_dest", 0);
        curWid = intent.getLongExtra("data_wisdom_id", 0);

        LogUtil.d(TAG, "initVariables() called curWid=" + curWid);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event == null) return;
        int what = event.what;

    }

    @Override
    protected void initListener() {

    }

    /**
     * Both targets are started on top of this screen, which stays open beneath them.
     */
    @OnClick({R.id.cl_device, R.id.cl_wisdom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_device:
                Intent intent = new Intent(mContext, ExecuteActivity.class);
                intent.putExtra("data_execute_dest", dest);
                intent.putExtra("data_wisdom_id", curWid);
                startActivity(intent);
                break;
            case R.id.cl_wisdom:
                Intent sceneIntent = new Intent(mContext, ExecuteSceneBindActivity.class);
                sceneIntent.putExtra("data_condition_dest", dest);
                sceneIntent.putExtra("data_wisdom_id", curWid);
                startActivity(sceneIntent);
                break;
        }
    }


    /**
     * Losing admin rights closes the screen.
     */
    @Override
    public void onAuthChanged(boolean isAdmin) {
        if (!isAdmin) {
            finish();
        }
    }

    /**
     * Any scene deletion closes the screen, whatever its id.
     */
    @Override
    public void onWisdomDelete(int wisdomId) {
        finish();
    }
}

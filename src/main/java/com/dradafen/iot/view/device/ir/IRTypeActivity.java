/*
 * Lets the user pick the kind of remote to add. initVariables reads modelId from the launch value,
 * and each of four type rows opens the next screen with a fixed number and that modelId. The air
 * conditioner, TV and set-top rows go to IRBrandActivity with 1, 2 and 3. The custom row opens
 * IRCustomActivity with 1.
 */
package com.dradafen.iot.view.device.ir;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DisplayTypeItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.ir.custom.IRCustomActivity;

public class IRTypeActivity extends BaseActionActivity {
    @BindView(R.id.tb_title)   TextView mTbTitle;
    @BindView(R.id.tb_menu)   TextView  mTbMenu;
    @BindView(R.id.dti_tv)  DisplayTypeItem mItemTv;
    @BindView(R.id.dti_dvb)   DisplayTypeItem mItemDvb;
    @BindView(R.id.dti_diy)   DisplayTypeItem mItemDiy;
    @BindView(R.id.dti_air_conditioner)   DisplayTypeItem mItemAlrConditioner;

    int modelId;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ir_type);
        ButterKnife.bind(this);
        // The title reads "choose type".
        setTitleBar("选择类型");
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // IRControlActivity starts this screen with its control model id, which arrives here as
        // the start type.
        modelId = getStartType();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.dti_tv, R.id.dti_diy, R.id.dti_dvb, R.id.dti_air_conditioner})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dti_air_conditioner:
                startActivity(IRBrandActivity.class,1,modelId);
                break;
            case R.id.dti_diy:
                // Passes 1 and no virtual id, unlike IRControlActivity's item click, which opens
                // the same screen with 0 and an existing device's virtual id.
                startActivity(IRCustomActivity.class, 1,modelId);

                break;
            case R.id.dti_dvb:
                startActivity(IRBrandActivity.class,3,modelId);
                break;
            case R.id.dti_tv:
                startActivity(IRBrandActivity.class,2,modelId);
                break;
        }
    }
}

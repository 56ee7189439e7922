/*
 * Base for scene-operation pickers. Before the base creation steps run, it reads the selected
 * combined command, the operate params and the action description from the launching intent. It
 * then builds a control model from the params' model id and type. When that model exists, it
 * prepares an empty result whose trigger list subclasses fill. The activity closes itself when the
 * model is missing, when admin rights are lost, or when onWisdomDelete fires.
 */
package com.dradafen.iot.view.auto.opertions;

import android.os.Bundle;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.view.auto.opertions.bean.SelectOperateParams;
import com.dradafen.iot.view.auto.opertions.bean.SelectResultBean;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOperationSelectActivity extends BaseActionActivity {

    /**
     * Intent extra keys. BrightnessSelectActivity puts SELECT_OPERATE_PARAMS and SELECT_RESULT
     * into the intent it returns.
     */
    public static final String SELECT_OPERATE_PARAMS = "SelectOperateParams";
    public static final String WISDOM_ACTION = "WisdomAction";
    public static final String SELECT_RESULT = "SelectResult";

    protected IControlModel mIControlModel;
    protected WisdomActionBean mWisdomActionBean;
    protected SelectResultBean selectResultBean;
    protected SelectOperateParams selectOperateParams;
    /**
     * Read from the "selectedCombineCmd" extra, so it is null when the launching intent did not
     * carry one.
     */
    protected CmdExecuteModel selectedCombineCmd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // init runs before super.onCreate, so the intent fields and the control model are already
        // set when the base class's creation steps run.
        init();
        super.onCreate(savedInstanceState);
    }

    private void init() {
        selectedCombineCmd = (CmdExecuteModel) getIntent().getSerializableExtra("selectedCombineCmd");
        selectOperateParams = (SelectOperateParams) getIntent().getSerializableExtra(SELECT_OPERATE_PARAMS);
        mWisdomActionBean = (WisdomActionBean) getIntent().getSerializableExtra(WISDOM_ACTION);
        // The SelectOperateParams extra is required here, because its model id and type are read
        // without a null check.
        mIControlModel = ControlModelCreateFactory.createControlModel(selectOperateParams.getModelId(), selectOperateParams.getModelType());
        // When the model is missing this shows a toast and closes the activity;
        // selectResultBean stays null.
        if (mIControlModel == null || !mIControlModel.isModelExist()) {
            ToastUtils.show(R.string.scene_device_or_group_not_exist);
            finish();
            return;
        }
        // Subclasses append their triggers to this list, so it must exist before any save handler
        // runs.
        selectResultBean = new SelectResultBean();
        List<WisdomTriggerBean> wisdomTriggers = new ArrayList<>();
        selectResultBean.setWisdomTriggers(wisdomTriggers);
    }

    @Override
    public void onAuthChanged(boolean admin) {
        // Losing admin rights closes the picker without setting a result.
        if (!admin) {
            finish();
        }
    }

    @Override
    public void onWisdomDelete(int wisdomId) {
        // Any deletion closes the picker, whatever wisdomId is.
        finish();
    }
}

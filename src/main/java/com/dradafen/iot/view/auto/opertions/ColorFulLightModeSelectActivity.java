/*
 * Lists the single-colour modes declared in the device manifest for the current device pid so one
 * can be chosen as an automation operation. The rows are built once when the adapter is created,
 * with no network request. Tapping a row sends that mode to the device and opens a dialog for hue,
 * saturation, brightness and speed. Confirming appends the matching triggers to selectResultBean
 * and returns it with RESULT_OK; cancelling only clears the selection.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.ui.dialog.ColorfulLightSingeModeParamsDialog;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class ColorFulLightModeSelectActivity extends BaseOperationSelectActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    private ModeSelectAdapter modeSelectAdapter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.cmd_mode));
    }

    @Override
    protected void initVariables() {
        // The row list is computed here, so initView must already have bound mRv.
        modeSelectAdapter = new ModeSelectAdapter(getItemBean(), R.layout.item_operation_mode);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);
    }

    private List<ItemBean> getItemBean() {
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(mIControlModel.getPid());
        // With no manifest for this pid, or a manifest without scenes, an empty list is returned
        // and the screen shows no rows.
        if(manifest == null || manifest.getSceneModelSparseArray().size() == 0){
            return new ArrayList<>();
        }
        SparseArray<SceneBean> sparseArray = manifest.getSceneModelSparseArray();
        List<ItemBean> itemBeans = new ArrayList<>();
        // SparseArray keeps its keys sorted, so rows appear in ascending key order; model holds
        // the SceneBean that the click listener casts back.
        for (int i = 0; i < sparseArray.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = sparseArray.valueAt(i).getName();
            itemBean.model = sparseArray.valueAt(i);
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }

    @Override
    protected void initListener() {
        modeSelectAdapter.setOnItemClickListener((adapter, view, position) -> {

            for (int i = 0; i < adapter.getData().size(); i++) {
                ItemBean temp = (ItemBean) adapter.getData().get(i);
                temp.itemCheck = false;
            }
            ItemBean itemBean = (ItemBean) adapter.getItem(position);

            itemBean.itemCheck = true;
            modeSelectAdapter.notifyDataSetChanged();

            // The scene's value is the device's single-mode number; it drives the preview, the
            // dialog and the set_single_mode trigger.
            int singleMode = ((SceneBean) itemBean.model).getValue();
            // The mode is previewed on the device at once with an empty parameter map; the result
            // goes to an EmptyResultCallback.
            mIControlModel.controlSingleMode(singleMode, new LinkedHashMap<>(), new EmptyResultCallback());
            ColorfulLightSingeModeParamsDialog dialog = new ColorfulLightSingeModeParamsDialog(this, singleMode, (listDialog, params) -> {
                // A null params value means the dialog closed without a choice, so all checks are
                // cleared and nothing is returned.
                if (params == null) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        ItemBean temp = (ItemBean) adapter.getData().get(i);
                        temp.itemCheck = false;
                    }
                    modeSelectAdapter.notifyDataSetChanged();
                } else {
                    // Order of appended triggers: mode type 1, the chosen mode number, then hue,
                    // saturation and brightness, each formatted with %.2f under Locale.ENGLISH
                    // (0.5 becomes 0.50), and finally speed as a plain number.
                    WisdomTriggerBean wisdomTrigger = new WisdomTriggerBean("set_mode", String.valueOf(1));//1单色模式
                    selectResultBean.getWisdomTriggers().add(wisdomTrigger);
                    WisdomTriggerBean wisdomTrigger1 = new WisdomTriggerBean("set_single_mode", String.valueOf(singleMode));
                    selectResultBean.getWisdomTriggers().add(wisdomTrigger1);
                    WisdomTriggerBean wisdomTrigger2 = new WisdomTriggerBean(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.format(Locale.ENGLISH,"%.2f", params.getHue()));
                    selectResultBean.getWisdomTriggers().add(wisdomTrigger2);
                    WisdomTriggerBean wisdomTrigger3 = new WisdomTriggerBean(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.format(Locale.ENGLISH,"%.2f", params.getSat()));
                    selectResultBean.getWisdomTriggers().add(wisdomTrigger3);
                    WisdomTriggerBean wisdomTrigger4 = new WisdomTriggerBean(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.format(Locale.ENGLISH,"%.2f", params.getLightness()));
                    selectResultBean.getWisdomTriggers().add(wisdomTrigger4);
                    WisdomTriggerBean wisdomTrigger5 = new WisdomTriggerBean("set_s_mode_speed", String.valueOf(params.getSpeed()));
                    selectResultBean.getWisdomTriggers().add(wisdomTrigger5);
                    // Both the incoming operation params and the filled result bean go back to the
                    // caller under fixed extra keys.
                    Intent intent = new Intent();
                    intent.putExtra("SelectOperateParams", selectOperateParams);
                    intent.putExtra("SelectResult", selectResultBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            dialog.setIControlModel(mIControlModel);
            dialog.show();
            // Called after show, with 0 as the default status.
            dialog.initDefaultStatus(0);
        });

    }


}

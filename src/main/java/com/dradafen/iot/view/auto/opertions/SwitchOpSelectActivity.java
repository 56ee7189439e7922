/*
 * Lists a device's wisdom actions and lets the user give each a command value through a bottom
 * list dialog; several rows can end up checked. For an 8-key wall panel, the first four actions
 * appear only when the current device state marks that key with type 0. The menu click turns the
 * checked rows into per-key triggers, then packs onoff1 to onoff4 into one onoff_multi trigger
 * that replaces selectResultBean's trigger list before returning with RESULT_OK.
 */
package com.dradafen.iot.view.auto.opertions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.ui.dialog.AlertBottomListDialog2;
import com.dradafen.iot.view.auto.opertions.adapter.SwitchOpSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class SwitchOpSelectActivity extends BaseOperationSelectActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    private SwitchOpSelectAdapter mOperateTypeSelectAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType()), getString(R.string.common_btn_save));


    }

    @Override
    protected void initVariables() {
        mOperateTypeSelectAdapter = new SwitchOpSelectAdapter(getItemBean());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mOperateTypeSelectAdapter);

    }

    /**
     * Returns an empty list when the manifest has no wisdom actions, so the screen then shows no
     * rows.
     */
    private List<ItemBean> getItemBean() {

        BaseDeviceManifest baseDeviceManifest = mIControlModel.getDeviceManifest();
        List<WisdomActionBean> wisdomActionBeans = baseDeviceManifest.getWisdomActionBeans();

        if (wisdomActionBeans != null && wisdomActionBeans.size() != 0) {

            List<ItemBean> itemBeans = new ArrayList<>();
            ItemBean itemBean;
            WisdomActionBean wisdomActionBean;
            int keyType = 0;
            // The key-type byte is read only for 8-key wall panels; for any other manifest it
            // stays 0 and is never consulted.
            if (baseDeviceManifest instanceof WallPanel8KeyManifest) {
                keyType = mIControlModel.getCurrentDeviceState().getType();
            }
            for (int i = 0; i < wisdomActionBeans.size(); i++) {
                wisdomActionBean = wisdomActionBeans.get(i);
                itemBean = new ItemBean(wisdomActionBean.getName());
                itemBean.className = wisdomActionBean.getClassName();
                itemBean.model = wisdomActionBean;

                if (baseDeviceManifest instanceof WallPanel8KeyManifest) {
                    // Indices 0 to 3 are filtered by getKeyTypeByIndex on the key-type byte; every
                    // later action is always listed.
                    if (i <= 3) {
                        if (DeviceState.getKeyTypeByIndex((byte) keyType, i) == 0) {
                            itemBeans.add(itemBean);
                        }
                    } else {
                        itemBeans.add(itemBean);
                    }
                } else {
                    itemBeans.add(itemBean);
                }
            }
            return itemBeans;
        }


        return new ArrayList<>();
    }

    @Override
    protected void initListener() {
        mOperateTypeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog variant depends on whether the controlled model is a device (11) or
                // not (13).
                int dialogType = mIControlModel.isDevice() ? 11 : 13;
                AlertBottomListDialog2.ListDialogListener listener = (listDialog, listPosition, baseCmdModel) -> {
                    String cmdHint = getString(baseCmdModel.cmdHint);
                    String value = baseCmdModel.getCmdValue();

                    // The row is looked up when the dialog reports a choice. The null check covers
                    // a position the adapter no longer holds.
                    ItemBean itemBean = mOperateTypeSelectAdapter.getItem(position);
                    if (itemBean != null) {
                        itemBean.itemHint = cmdHint;
                        itemBean.cmdValue = value;
                        // Checking here, instead of unchecking the others, is what allows several
                        // keys to be selected at once.
                        itemBean.itemCheck = true;
                        mOperateTypeSelectAdapter.notifyDataSetChanged();
                    }
                };
                new AlertBottomListDialog2(SwitchOpSelectActivity.this, "", "", dialogType, listener).show();
            }
        });
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {

        List<ItemBean> itemBeans = mOperateTypeSelectAdapter.getData();
        List<ItemBean> itemBeansSelected = new ArrayList<>();

        for (int i = 0; i < itemBeans.size(); i++) {
            if (itemBeans.get(i).itemCheck) {
                itemBeansSelected.add(itemBeans.get(i));
            }
        }

        if (itemBeansSelected.isEmpty()) {
            ToastUtils.show(R.string.timing_select_key_tip);
            return;
        }

        List<WisdomTriggerBean> wisdomTriggerBeans = new ArrayList<>();
        WisdomTriggerBean wisdomTrigger;
        String keyName;
        for (int i = 0; i < itemBeansSelected.size(); i++) {
            //只取第一个触发键
            keyName = ((WisdomActionBean) itemBeansSelected.get(i).model).getTriggerKeys().get(0);
            wisdomTrigger = new WisdomTriggerBean(keyName, itemBeansSelected.get(i).cmdValue);
            wisdomTriggerBeans.add(wisdomTrigger);
        }


        // Layout: bytes 0 to 3 flag whether onoff1 to onoff4 were chosen, bytes 8 to 11 hold their
        // values, and all other bytes stay 0. Chosen keys other than these four are not carried
        // into the result.
        byte[] results = new byte[16];
        String[] keyNames = {"onoff1", "onoff2", "onoff3", "onoff4"};
        String result;
        for (int i = 0; i < keyNames.length; i++) {
            result = getValueOfTriggerKey(keyNames[i], wisdomTriggerBeans);
            if (!"-1".equalsIgnoreCase(result)) {
                results[i] = 1;//代表有该路
                // The value is parsed as a decimal integer and narrowed to a byte; parseInt throws
                // on non-numeric text.
                results[i + 8] = (byte) Integer.parseInt(result);
            }
        }

        StringBuilder value = new StringBuilder();
        for (int i = 0; i < results.length; i++) {
            // Each byte is appended as decimal text with no separator. For example, onoff1 = 1 and
            // onoff3 = 0 give "1010000010000000"; a value with two digits or a minus sign makes
            // the string longer than 16 characters.
            value.append(results[i]);
        }
        wisdomTriggerBeans.clear();
        wisdomTrigger = new WisdomTriggerBean("onoff_multi", value.toString());
        wisdomTriggerBeans.add(wisdomTrigger);


        // setWisdomTriggers replaces the result's trigger list, whereas the other selection
        // screens append to it.
        selectResultBean.setWisdomTriggers(wisdomTriggerBeans);

        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * 判断该wisdomActionBeans 里面的所有value是否相等
     */
    private boolean isSameActionValue(List<WisdomTriggerBean> wisdomTriggerBeans) {

        List<String> values = new ArrayList<>();

        for (int i = 0; i < wisdomTriggerBeans.size(); i++) {
            values.add(wisdomTriggerBeans.get(i).getValue());
        }

        // The TreeSet drops duplicate values, so a size of 0 or 1 means every value matched, and
        // an empty list also returns true.
        TreeSet set = new TreeSet(values);

        if (set.size() <= 1) {
            return true;
        } else {
            return false;
        }


    }

    /**
     * Matches names case-insensitively and returns the first match, or the sentinel "-1" when no
     * trigger has that name.
     */
    private String getValueOfTriggerKey(String keyName, List<WisdomTriggerBean> wisdomTriggerBeans) {

        for (int i = 0; i < wisdomTriggerBeans.size(); i++) {
            if (keyName.equalsIgnoreCase(wisdomTriggerBeans.get(i).name)) {
                return wisdomTriggerBeans.get(i).getValue();
            }
        }

        return "-1";
    }
}

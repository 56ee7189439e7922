/*
 * Lets a user pick a device action for an automation. The list comes from the device manifest's
 * action beans, and each picked action returns to the caller as a SelectResultBean of name/value
 * triggers. Items that carry a class name open that sub-page, and its result is passed straight
 * back. Items without one are handled here with dialogs, for thermostats, colour light strips,
 * desk lamps, and two light types with a secondary light or fan. For thermostats and those two
 * light types, results are held in selectResultBeanCurrentPage, selectedCombineCmd,
 * mWisdomTriggers and the adapter items until the save menu packs them into one result and
 * finishes.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.NumberPickerUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.home_devices.ThermostatManifest;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifest;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifestV2;
import com.dradafen.iot.manifest.light.ldws.LDWSDeskLampManifest;
import com.dradafen.iot.manifest.light.nvc.NVCEuropeLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCFanLightManifest;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.dialog.AlertBottomListDialog2;
import com.dradafen.iot.ui.dialog.AlertSingleItemPickDialog;
import com.dradafen.iot.view.auto.opertions.adapter.OperateTypeSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.SelectResultBean;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.iot.view.device.show.dialog.AlertDelayDialog;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OperateTypeSelectActivity extends BaseOperationSelectActivity {
    //组合选择，结合已选的副灯开关指令
    public static final int REQUEST_CODE_REQUIRE_COMBINE = 10002;
    /**
     * Intent extra key that carries selectedCombineCmd to sub-pages, so they can see the auxiliary
     * light command already picked on this page.
     */
    public static final String SELECTED_COMBINE_CMD = "selectedCombineCmd";
    //可多次选择，结果累加到条件列表
    public static final int REQUEST_CODE_REQUIRE_MULTI = 10003;
    //正常流程
    public static final int REQUEST_CODE_NORMAL = 10001;

    @BindView(R.id.rv)
    RecyclerView mRv;
    private OperateTypeSelectAdapter mOperateTypeSelectAdapter;

    /**
     * Last result returned by a combine or multi sub-page; it stays null until one returns, and
     * the save step for the Europe light reads null as "only the auxiliary light was chosen".
     */
    protected SelectResultBean selectResultBeanCurrentPage;

    /**
     * Fan-light triggers built up across dialogs and sub-pages; callers remove any earlier entry
     * of the same name before adding, so each name appears at most once.
     */
    protected List<WisdomTriggerBean> mWisdomTriggers = new ArrayList<>();
    /**
     * Auxiliary light on/off command ("onoff2") picked in the list dialog; it is sent to
     * main-light sub-pages and merged into the saved value.
     */
    private CmdExecuteModel selectedCombineCmd;

    @BindView(R.id.tb_menu)
    TextView mTbMenu;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        // Only these three device types get a save menu, because only they keep their choices on
        // this page and return them when the menu is clicked; the others return as soon as an
        // action is picked.
        if (!(mIControlModel.getDeviceManifest() instanceof NVCEuropeLightManifest
                || mIControlModel.getDeviceManifest() instanceof ThermostatManifest
                || mIControlModel.getDeviceManifest() instanceof NVCFanLightManifest)) {
            setTitleBar(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType()));
        } else {
            setTitleAndMenu(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType()), getString(R.string.common_btn_save));
        }
    }

    @Override
    protected void initVariables() {
        // The adapter is built from getItemBean, so the item order matches the manifest's action
        // order, and the position-based handling below relies on that order.
        mOperateTypeSelectAdapter = new OperateTypeSelectAdapter(getItemBean());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mOperateTypeSelectAdapter);
    }


    /**
     * Builds one list item per manifest action, with the action bean kept as the item's model and
     * its class name as the item's target page. Returns an empty list when the manifest has no
     * actions, and then skips the per-device tweaks.
     */
    private List<ItemBean> getItemBean() {
        BaseDeviceManifest baseDeviceManifest = mIControlModel.getDeviceManifest();
        List<WisdomActionBean> wisdomActionBeans = baseDeviceManifest.getWisdomActionBeans();
        if (wisdomActionBeans == null || wisdomActionBeans.size() == 0) {
            return new ArrayList<>();
        }

        List<ItemBean> itemBeans = new ArrayList<>();
        for (WisdomActionBean wisdomActionBean : wisdomActionBeans) {
            ItemBean itemBean = new ItemBean(wisdomActionBean.getName());
            itemBean.className = wisdomActionBean.getClassName();
            itemBean.model = wisdomActionBean;
            itemBeans.add(itemBean);
        }

        //风扇灯、欧式灯 自定义
        if (mIControlModel != null
                && (mIControlModel.getDeviceManifest() instanceof NVCEuropeLightManifest
                || mIControlModel.getDeviceManifest() instanceof NVCFanLightManifest)
                && itemBeans.size() == 2) {
            itemBeans.get(0).itemContentVisible = true;
            itemBeans.get(1).itemContentVisible = true;
        } else if (mIControlModel != null
                && mIControlModel.getDeviceManifest() instanceof ThermostatManifest && itemBeans.size() == 4) {
            itemBeans.get(0).itemContentVisible = true;
            itemBeans.get(0).itemHint = getString(R.string.x0340);
            // Thermostat defaults are the first option of mode and of speed ("1", matching the
            // 1-based values set in selectThermostatParams) and 26 degrees. The lock item gets no
            // cmdValue, so the save step can treat the lock as unset until one is picked.
            itemBeans.get(0).cmdValue = "1";
            itemBeans.get(1).itemContentVisible = true;
            itemBeans.get(1).itemHint = getString(R.string.x0333);
            itemBeans.get(1).cmdValue = "1";
            itemBeans.get(2).itemContentVisible = true;
            itemBeans.get(2).itemHint = "26.0℃";
            itemBeans.get(2).cmdValue = "26";
            itemBeans.get(3).itemContentVisible = true;
            itemBeans.get(3).itemHint = getString(R.string.common_clock_page_un_set);
        } else if (mIControlModel != null
                && (mIControlModel.getDeviceManifest() instanceof ColorfulLightStripManifest
                || mIControlModel.getDeviceManifest() instanceof ColorfulLightStripManifestV2)
                && !mIControlModel.isDevice()) {
            //彩光灯带不是单个设备时，移除第三项
            itemBeans.remove(2);
        }

        return itemBeans;
    }

    @Override
    protected void initListener() {
        mOperateTypeSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            ItemBean itemBean = (ItemBean) adapter.getItem(position);
            // A null class name means the item has no sub-page and is handled by the
            // device-specific code that follows.
            if (itemBean.className == null) {
                //温控器业务逻辑
                if (mIControlModel != null && mIControlModel.getDeviceManifest() instanceof ThermostatManifest) {
                    selectThermostatParams(itemBean, position);

                    return;
                }
                //彩光灯带 3号模式
                else if (mIControlModel != null && mIControlModel.getDeviceManifest() instanceof ColorfulLightStripManifest) {
                    selectColorLightMode3();
                    return;
                }

                // The Europe light and LDWS branches do not return. Control falls through to
                // Class.forName with a null name, which throws; the catch leaves clazz null, so
                // the method returns without starting anything.
                if (mIControlModel != null && mIControlModel.getDeviceManifest() instanceof NVCEuropeLightManifest) {
                    if (position == 0) {
                        selectNVCEuropeLightMainLight(itemBean);

                    } else if (position == 1) {
                        selectNVCEuropeLightAuxLight(position);
                    }
                }

                if (mIControlModel != null && mIControlModel.getDeviceManifest() instanceof NVCFanLightManifest) {
                    if (position == 0) {
                        selectNVCFanGear(position);
                        return;
                    } else if (position == 1) {
                        selectNVCFanLightMainLight(itemBean);
                    }
                }


                if (mIControlModel != null && mIControlModel.getDeviceManifest() instanceof LDWSDeskLampManifest) {
                    Intent intent = new Intent();
                    intent.putExtra("SelectOperateParams", selectOperateParams);
                    SelectResultBean resultBean = new SelectResultBean();
                    List<WisdomTriggerBean> wisdomTriggers = new ArrayList<>();
                    resultBean.setWisdomTriggers(wisdomTriggers);
                    // The desk lamp result is a single fixed trigger, onoff3 = "1", returned
                    // without opening any sub-page.
                    WisdomTriggerBean wisdomTrigger1 = new WisdomTriggerBean("onoff3", "1");
                    resultBean.getWisdomTriggers().add(wisdomTrigger1);
                    intent.putExtra("SelectResult", resultBean);
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }


            Class clazz = null;
            try {
                // The target page is found by reflection from the class name in the manifest. If
                // the class cannot be loaded, the stack trace is printed and the tap does nothing.
                clazz = Class.forName(itemBean.className);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (clazz == null) {
                return;
            }

            Intent intent = new Intent(this, clazz);
            intent.putExtra("SelectOperateParams", selectOperateParams);
            intent.putExtra("WisdomAction", (Serializable) itemBean.model);
            // selectedCombineCmd may still be null here; it is attached either way.
            intent.putExtra(SELECTED_COMBINE_CMD, selectedCombineCmd);
            startActivityForResult(intent, REQUEST_CODE_NORMAL);
        });
    }

    /**
     * Opens the brightness/colour-temperature page for the fan light's main light with trigger key
     * set_lightness_temp; the result lands in the MULTI branch of onActivityResult.
     */
    private void selectNVCFanLight() {
        Intent intent = new Intent(this, BrightnessSelectActivity.class);
        mWisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
        List<String> keys = new ArrayList<>();
        keys.add("set_lightness_temp");
        mWisdomActionBean.setTriggerKeys(keys);
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("WisdomAction", mWisdomActionBean);
        intent.putExtra(SELECTED_COMBINE_CMD, selectedCombineCmd);
        startActivityForResult(intent, REQUEST_CODE_REQUIRE_MULTI);
    }

    /**
     * The position is ignored; the gear dialog always updates item 0.
     */
    private void selectNVCFanGear(int position) {
        showGearDialog();
    }

    /**
     * 选择温控器参数
     */
    private void selectThermostatParams(ItemBean itemBean, int pos) {
        if (pos == 2) {
            new AlertSingleItemPickDialog(this, itemBean.cmdValue,
                    NumberPickerUtils.getStringNegativeNumber(5, 35), getString(R.string.x0094), "℃",
                    new AlertSingleItemPickDialog.SingleItemDialogListener() {
                        @Override
                        public void onValueSelected(String rightValue) {
                            // The picked string is parsed as a double for display only, so "26" is
                            // shown as "26.0℃", matching the default hint. cmdValue keeps the raw
                            // string, which the save step parses with Integer.parseInt.
                            itemBean.itemHint = Double.parseDouble(rightValue) + "℃";
                            itemBean.cmdValue = rightValue;

                            mOperateTypeSelectAdapter.notifyDataSetChanged();
                        }
                    }).show();

            return;
        }
        List<ActionItem> actionItems = new ArrayList<>();
        switch (pos) {
            case 0:
                actionItems.add(new ActionItem(R.string.x0340));
                actionItems.add(new ActionItem(R.string.x0341));
                actionItems.add(new ActionItem(R.string.x0342));

                break;
            case 1:
                actionItems.add(new ActionItem(R.string.x0333));
                actionItems.add(new ActionItem(R.string.x0334));
                actionItems.add(new ActionItem(R.string.x0335));
                actionItems.add(new ActionItem(R.string.x0336));
                break;
            case 3:
                actionItems.add(new ActionItem(R.string.auto_recommend_page_open));
                actionItems.add(new ActionItem(R.string.cmd_close));

                break;
        }

        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (listDialog, position1, actionItem) -> {
            itemBean.itemHint = actionItem.getActionName();

            // The lock maps its first option ("open") to 1 and its second to 0. Mode and speed use
            // 1-based option numbers; for example, the third mode option stores "3". The save step
            // encodes these values as bits.
            if (pos == 3) {
                itemBean.cmdValue = String.valueOf(position1 == 0 ? 1 : 0);
            } else {
                itemBean.cmdValue = String.valueOf(position1 + 1);

            }

            mOperateTypeSelectAdapter.notifyDataSetChanged();
        });
        commonDialog.show();

    }


    /**
     * 彩光灯带 3号模式
     */
    private void selectColorLightMode3() {
        // Appends to the inherited selectResultBean and returns at once, so mode 3 is chosen with
        // no further input. Only the first strip manifest type reaches here; the V2 type falls
        // through to the reflective lookup.
        WisdomTriggerBean wisdomTrigger1 = new WisdomTriggerBean("set_mode", String.valueOf(3));
        selectResultBean.getWisdomTriggers().add(wisdomTrigger1);
        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void selectNVCEuropeLightAuxLight(final int position) {
        // When a command is picked, the item at the tapped position shows its hint, and its value
        // is kept both on the item and as selectedCombineCmd. The save step and the main-light
        // sub-pages then pick it up from selectedCombineCmd.
        new AlertBottomListDialog2(this, "", "", 12, (listDialog, position1, baseCmdModel) -> {
            String cmdHint = getString(baseCmdModel.cmdHint);

            String cmdValue = baseCmdModel.getCmdValue();
            ItemBean itemBean1 = mOperateTypeSelectAdapter.getItem(position);
            if (itemBean1 != null) {
                itemBean1.itemHint = cmdHint;
                itemBean1.cmdName = "onoff2";
                itemBean1.cmdValue = cmdValue;
                mOperateTypeSelectAdapter.notifyDataSetChanged();

                selectedCombineCmd = new CmdExecuteModel(0, "onoff2", cmdValue);
            }
        }).show();
    }


    /**
     * Offers colour temperature or scene for the fan light's main light. Both open a sub-page
     * under REQUEST_CODE_REQUIRE_MULTI with key set_lightness_temp or set_scene, and the result
     * replaces any earlier main-light trigger in mWisdomTriggers.
     */
    private void selectNVCFanLightMainLight(ItemBean item) {
        List<ActionItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(R.string.scene_more_op_temp));
        actionItems.add(new ActionItem(R.string.scene_more_op_scene));

        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (listDialog, position1, actionItem) -> {
            if (position1 == 0) {
                Intent intent = new Intent(this, BrightnessSelectActivity.class);
                mWisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
                List<String> keys = new ArrayList<>();
                keys.add("set_lightness_temp");
                mWisdomActionBean.setTriggerKeys(keys);
                intent.putExtra("SelectOperateParams", selectOperateParams);
                intent.putExtra("WisdomAction", mWisdomActionBean);
                startActivityForResult(intent, REQUEST_CODE_REQUIRE_MULTI);
            } else {
                Intent intent = new Intent(this, ModeSelectActivity.class);
                mWisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
                List<String> keys = new ArrayList<>();
                keys.add("set_scene");
                mWisdomActionBean.setTriggerKeys(keys);
                intent.putExtra("SelectOperateParams", selectOperateParams);
                intent.putExtra("WisdomAction", mWisdomActionBean);
                startActivityForResult(intent, REQUEST_CODE_REQUIRE_MULTI);
            }
        });

        commonDialog.show();

    }

    /**
     * Like the fan-light version, but it uses the auxiliary keys set_aux_lum_cct and
     * set_aux_scene, passes selectedCombineCmd along, and uses REQUEST_CODE_REQUIRE_COMBINE. The
     * result is kept whole in selectResultBeanCurrentPage and merged with the auxiliary light
     * value only when the page is saved.
     */
    private void selectNVCEuropeLightMainLight(ItemBean item) {
        List<ActionItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(R.string.scene_more_op_temp));
        actionItems.add(new ActionItem(R.string.scene_more_op_scene));

        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (listDialog, position1, actionItem) -> {
            if (position1 == 0) {
                Intent intent = new Intent(this, BrightnessSelectActivity.class);
                mWisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());
                List<String> keys = new ArrayList<>();
                keys.add("set_aux_lum_cct");
                mWisdomActionBean.setTriggerKeys(keys);
                intent.putExtra("SelectOperateParams", selectOperateParams);
                intent.putExtra("WisdomAction", mWisdomActionBean);
                intent.putExtra(SELECTED_COMBINE_CMD, selectedCombineCmd);
                startActivityForResult(intent, REQUEST_CODE_REQUIRE_COMBINE);
            } else {
                Intent intent = new Intent(this, ModeSelectActivity.class);
                mWisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
                List<String> keys = new ArrayList<>();
                keys.add("set_aux_scene");
                mWisdomActionBean.setTriggerKeys(keys);
                intent.putExtra("SelectOperateParams", selectOperateParams);
                intent.putExtra("WisdomAction", mWisdomActionBean);
                intent.putExtra(SELECTED_COMBINE_CMD, selectedCombineCmd);
                startActivityForResult(intent, REQUEST_CODE_REQUIRE_COMBINE);
            }
        });

        commonDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sub-page changes nothing on this page.
        if (RESULT_OK != resultCode) {
            return;
        }

        // A missing extra, an empty trigger list or a non-numeric value throws inside this block;
        // the catch prints the trace and leaves the page unchanged.
        try {
            if (requestCode == REQUEST_CODE_NORMAL) {
                // For plain sub-pages this page only relays their result unchanged to its own
                // caller.
                setResult(RESULT_OK, data);
                finish();
            } else if (requestCode == REQUEST_CODE_REQUIRE_COMBINE) {
                //获取选择的结果
                selectResultBeanCurrentPage = (SelectResultBean) data.getSerializableExtra("SelectResult");

                if ("set_aux_lum_cct".equalsIgnoreCase(selectResultBeanCurrentPage.getWisdomTriggers().get(0).getName())) {
                    String value = selectResultBeanCurrentPage.getWisdomTriggers().get(0).getValue();

                    int auxLumCCT = Integer.parseInt(value);

                    // The packed value holds the raw colour temperature in the low 16 bits and the
                    // brightness percentage in bits 16–23.
                    int tempInt = auxLumCCT & 0xffff;
                    int lum = (auxLumCCT >> 16) & 0xff;
                    int i = auxLumCCT >> 24;

                    // The raw temperature is scaled by the colour-temperature level, and 0.05 is
                    // added before truncating to whole hundreds of kelvin above 2700. A raw value
                    // of 800 gives 2700K; with a level of 20, a raw value of 20000 gives
                    // (19200*20/19200 + 0.05) = 20.05, truncated to 20, which is 4700K.
                    int tempK = (int) (((tempInt - 800) * AppHelper.getCWLightTempLevel() * 1.0 / 19200.0 + 0.05)) * 100 + 2700;
                    ItemBean itemBean = mOperateTypeSelectAdapter.getData().get(0);
                    itemBean.itemHint = getString(R.string.scene_more_op_temp) + tempK + "K \n" + getString(R.string.device_property_bright) + lum + "%";
                    mOperateTypeSelectAdapter.notifyDataSetChanged();
                } else {

                    // Any trigger other than set_aux_lum_cct is read as a scene, whose number sits
                    // in the low 8 bits.
                    String value = selectResultBeanCurrentPage.getWisdomTriggers().get(0).getValue();

                    int auxScene = Integer.parseInt(value);

                    int scene = auxScene & 0xff;
                    int i = auxScene >> 8;


                    BaseDeviceManifest baseDeviceManifest = mIControlModel.getDeviceManifest();
                    // With no manifest there is no scene table, so the hint is left as it was.
                    if (baseDeviceManifest == null) {
                        return;
                    }
                    SparseArray<SceneBean> sparseArray = baseDeviceManifest.getSceneModelSparseArray();


                    LogUtil.d(TAG, "convert() called with:auxScene  scene = [" + scene + "]");
                    ItemBean itemBean = mOperateTypeSelectAdapter.getData().get(0);

                    // Item 0 is the Europe light's main-light entry, so both combine outcomes are
                    // shown there.
                    itemBean.itemHint = AutoManager.getInstance().getSceneName(sparseArray, scene);
                    mOperateTypeSelectAdapter.notifyDataSetChanged();
                }

            } else if (requestCode == REQUEST_CODE_REQUIRE_MULTI) {
                selectResultBeanCurrentPage = (SelectResultBean) data.getSerializableExtra("SelectResult");
                WisdomTriggerBean wisdomTrigger = selectResultBeanCurrentPage.getWisdomTriggers().get(0);

                if (wisdomTrigger.getName().equals("set_scene")) {
                    String value = selectResultBeanCurrentPage.getWisdomTriggers().get(0).getValue();
                    int scene = Integer.parseInt(value);
                    BaseDeviceManifest baseDeviceManifest = mIControlModel.getDeviceManifest();
                    if (baseDeviceManifest == null) {
                        return;
                    }
                    SparseArray<SceneBean> sparseArray = baseDeviceManifest.getSceneModelSparseArray();

                    LogUtil.d(TAG, "convert() called with:auxScene  scene = [" + scene + "]");
                    ItemBean itemBean = mOperateTypeSelectAdapter.getData().get(1);

                    itemBean.itemHint = AutoManager.getInstance().getSceneName(sparseArray, scene);
                } else {
                    // Unlike the combine branch, brightness is taken as everything above bit 16
                    // with no 8-bit mask; the temperature uses the same kelvin formula.
                    int lightTempInt = Integer.parseInt(wisdomTrigger.getValue());
                    int temp = lightTempInt & 0xffff;
                    int tempK = (int) (((temp - 800) * AppHelper.getCWLightTempLevel() * 1.0 / 19200.0 + 0.05)) * 100 + 2700;
                    int light = lightTempInt >> 16;
                    // Item 1 is the fan light's main-light entry, because item 0 is the fan gear.
                    ItemBean itemBean = mOperateTypeSelectAdapter.getData().get(1);
                    itemBean.itemHint = getString(R.string.device_property_cw) + tempK + "K \n" + getString(R.string.device_property_bright) + light + "%";
                }
                // Scene and colour temperature replace each other, so at most one main-light
                // trigger is kept alongside the fan trigger.
                removeTriggerBefore("set_scene");
                removeTriggerBefore("set_lightness_temp");
                mWisdomTriggers.add(wisdomTrigger);
                mOperateTypeSelectAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Builds the final result for the three device types that have a save menu; any other type
     * returns an empty trigger list.
     */
    @OnClick(R.id.tv_menu)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        SelectResultBean resultBean = new SelectResultBean();
        List<WisdomTriggerBean> wisdomTriggers = new ArrayList<>();
        resultBean.setWisdomTriggers(wisdomTriggers);

        if (mIControlModel != null && mIControlModel.getDeviceManifest() instanceof ThermostatManifest) {
            // All three values must parse as integers; a non-numeric value throws here, and
            // nothing catches it.
            int mode = Integer.parseInt(mOperateTypeSelectAdapter.getItem(0).cmdValue);
            int speed = Integer.parseInt(mOperateTypeSelectAdapter.getItem(1).cmdValue);
            int temp = Integer.parseInt(mOperateTypeSelectAdapter.getItem(2).cmdValue);
            int lock = -1;

            // An empty lock value leaves lock at -1, which means the lock bits are not sent.
            if (!TextUtils.isEmpty(mOperateTypeSelectAdapter.getItem(3).cmdValue)) {
                lock = Integer.parseInt(mOperateTypeSelectAdapter.getItem(3).cmdValue);
            }
            // 按位组装多功能指令：低16位为各标志位，高位为温度
            byte[] multi = new byte[16];
            // Each array slot holds one bit, and slot i ends up as bit i of the value. Bits 12,
            // 14, 15 and 0 are always set, bit 13 says whether a lock value follows in bit 1, bits
            // 2–4 hold the mode and bits 5–7 the speed.
            multi[12] = 1;

            if (lock != -1) {
                multi[13] = 1;
                multi[1] = (byte) lock;
            } else {
                multi[13] = 0;
            }
            multi[14] = 1;
            multi[15] = 1;

            multi[0] = 1;

            multi[2] = BitUtil.getBit(mode, 0);
            multi[3] = BitUtil.getBit(mode, 1);
            multi[4] = BitUtil.getBit(mode, 2);

            multi[5] = BitUtil.getBit(speed, 0);
            multi[6] = BitUtil.getBit(speed, 1);
            multi[7] = BitUtil.getBit(speed, 2);

            StringBuilder stringBuilder = new StringBuilder();
            // The string is built from slot 15 down to slot 0, so parsing it in base 2 puts slot i
            // at bit i.
            for (int i = multi.length - 1; i >= 0; i--) {
                stringBuilder.append(multi[i]);
            }
            int value = Integer.parseInt(stringBuilder.toString(), 2);

            // Example: mode 1, speed 1, no lock and 26 degrees give bits 0, 2, 5, 12, 14 and 15,
            // which is 53285. Adding 26<<16 = 1703936 gives 1757221.
            String cmdMulti = String.valueOf(0 | (temp << 16) | value);
            WisdomTriggerBean wisdomTrigger1 = new WisdomTriggerBean("set_cmd_mult", String.valueOf(cmdMulti));
            resultBean.getWisdomTriggers().add(wisdomTrigger1);
        } else if (mIControlModel != null && mIControlModel.getDeviceManifest() instanceof NVCEuropeLightManifest) {
            // With no main-light page result, the auxiliary on/off command is required on its own.
            // If it is missing too, a toast is shown and the page stays open without setting a
            // result.
            if (selectResultBeanCurrentPage == null) {
                if (selectedCombineCmd == null) {
                    ToastUtils.show(R.string.scene_add_auto_no_implement);
                    return;
                }
                WisdomTriggerBean wisdomTrigger1 = new WisdomTriggerBean("onoff2", String.valueOf(selectedCombineCmd.getCmdValue()));
                resultBean.getWisdomTriggers().add(wisdomTrigger1);

            } else {
                String cmd = selectResultBeanCurrentPage.getWisdomTriggers().get(0).getName();
                String value = selectResultBeanCurrentPage.getWisdomTriggers().get(0).getValue();
                int auxParams = Integer.parseInt(value);
                int auxValueResult;
                if (selectedCombineCmd != null) {
                    int aux = Integer.parseInt(selectedCombineCmd.getCmdValue());
                    // The auxiliary value goes above the main-light fields. For a scene it sits at
                    // bits 8 and up (aux 1, scene 5 gives 261); for colour temperature it sits at
                    // bits 24 and up, above the brightness and temperature.
                    if ("set_aux_scene".equalsIgnoreCase(cmd)) {
                        int scene = auxParams & 0xff;
                        auxValueResult = aux << 8 | scene;
                    } else {
                        int temp = auxParams & 0xffff;
                        int light = (auxParams >> 16) & 0xff;

                        auxValueResult = aux << 24 | light << 16 | temp;
                    }
                } else {
                    // With no auxiliary command chosen, the auxiliary bits are filled with 0xff.
                    // Because 0xff000000 sets the sign bit, the colour-temperature form is
                    // negative; for example, brightness 50 and temperature 4000 give -13496416.
                    if ("set_aux_scene".equalsIgnoreCase(cmd)) {
                        int scene = auxParams & 0xff;
                        int aux = 0xff00;

                        auxValueResult = aux | scene;
                    } else {
                        int temp = auxParams & 0xffff;
                        int light = (auxParams >> 16) & 0xff;
                        int aux = 0xff000000;

                        auxValueResult = aux | light << 16 | temp;
                    }
                }
                WisdomTriggerBean wisdomTrigger1 = new WisdomTriggerBean(cmd, String.valueOf(auxValueResult));
                resultBean.getWisdomTriggers().add(wisdomTrigger1);
            }
        }
        //暂时没有组合模式
        else if (mIControlModel != null && mIControlModel.getDeviceManifest() instanceof NVCFanLightManifest) {
            // The fan light returns the list built up by the gear dialog and the MULTI results
            // directly, so each trigger name appears at most once.
            resultBean.setWisdomTriggers(mWisdomTriggers);
        }

        intent.putExtra("SelectResult", resultBean);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 风扇灯 风速档位选择
     */
    private void showGearDialog() {

        try {
            // The initial selection is the first gear, built the same way as the gear labels from
            // getGearStrings so that it matches one of them.
            String target = "1" + getString(R.string.blank_space) + getString(R.string.common_text_gear);

            new AlertDelayDialog(this, getGearStrings(), target, getString(R.string.x0443), "", (num, index) -> {
                ItemBean itemBean = mOperateTypeSelectAdapter.getData().get(0);
                // Index 0 is "off" and sends onoff2 = 0; index n sends set_speed = n, so picking
                // the third gear gives set_speed "3". Both paths first remove any earlier onoff2
                // and set_speed, so that only one fan command remains.
                if (index == 0) {
                    itemBean.itemHint = getString(R.string.cmd_close);
                    mOperateTypeSelectAdapter.notifyDataSetChanged();
                    removeTriggerBefore("onoff2");
                    removeTriggerBefore("set_speed");
                    mWisdomTriggers.add(new WisdomTriggerBean("onoff2", "0"));
                } else {
                    itemBean.itemHint = num;
                    mOperateTypeSelectAdapter.notifyDataSetChanged();
                    removeTriggerBefore("onoff2");
                    removeTriggerBefore("set_speed");
                    mWisdomTriggers.add(new WisdomTriggerBean("set_speed", String.valueOf(index)));
                }
                LogUtil.d(TAG, "getNum() called with: num = [" + num + "], index = [" + index + "]");
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除之前已添加的同名触发条件
     *
     * @param wOnoff2 触发条件名称
     */
    private void removeTriggerBefore(String wOnoff2) {
        // The scan keeps the last matching index and removes only that entry, which is enough
        // while callers keep each name unique. Entries need non-null names, because equals is
        // called on them.
        int idx = -1;
        for (int i = 0; i < mWisdomTriggers.size(); i++) {
            if (mWisdomTriggers.get(i).getName().equals(wOnoff2)) {
                idx = i;
            }
        }

        if (idx != -1) {
            mWisdomTriggers.remove(idx);
        }

    }


    /**
     * Returns seven labels: index 0 is "off" and indexes 1–6 are gears 1–6, so a picked index is
     * the gear number.
     */
    public String[] getGearStrings() {
        String[] strings = new String[7];
        strings[0] = getString(R.string.cmd_close);
        for (int i = 0; i < 6; i++) {
            strings[i + 1] = (i + 1) + getString((R.string.blank_space)) + getString(R.string.common_text_gear);
        }

        return strings;
    }
}

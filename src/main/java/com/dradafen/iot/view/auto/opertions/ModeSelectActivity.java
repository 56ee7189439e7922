/*
 * Lets the user pick one mode for an automation action and hands it back to the calling screen as
 * a trigger. initVariables first shows the device manifest's preset scenes built by getItemBean.
 * For a group of type 3 it also fetches the group's shows and mix shows asynchronously, then swaps
 * in totalBeans, built by initShowModeList as scenes, then shows, then mix shows. A row click
 * leaves exactly one row checked. The toolbar menu click turns that row into a WisdomTriggerBean
 * whose key depends on the action's trigger keys, appends it to selectResultBean and finishes with
 * RESULT_OK.
 */
package com.dradafen.iot.view.auto.opertions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.ShowMenuAdapter;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.iot.view.device.show.ShowHelper;
import com.dradafen.iot.view.device.show.bean.MixShowBean;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

public class ModeSelectActivity extends BaseOperationSelectActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    private ModeSelectAdapter modeSelectAdapter;
    /**
     * Filled only by initShowModeList, which clears it first, so a repeated callback rebuilds the
     * list rather than appending to it.
     */
    private List<ItemBean> totalBeans = new ArrayList<>();//控制总数据源，包含设备的场景、群组的show、群组的混合模式

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up mRv in the
        // content view.
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.cmd_mode), getString(R.string.common_btn_save));


    }

    @Override
    protected void initVariables() {
        // The adapter starts with the preset scenes only, so devices and non-type-3 groups never
        // show any show rows.
        modeSelectAdapter = new ModeSelectAdapter(getItemBean(), R.layout.item_operation_mode);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);

        if (!mIControlModel.isDevice()) {
            //如果是群组的话，特殊处理
            GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(mIControlModel.getControlModelId());
            // Only groups of type 3 get the extra fetch; any other group, or an id missing from
            // the cache, keeps the scene-only list.
            if (groupModel != null && groupModel.getGroupType() == 3) {
                ShowHelper.getGroupMixAndShowWithCache(mIControlModel.getControlModelId(), new ResultCallBack<GroupMixAndShow>() {
                    @Override
                    public void onSuccess(GroupMixAndShow mixAndShow) {
                        // Must be stored before initShowModeList runs, because that method reads
                        // groupMixAndShow to build the show and mix-show rows.
                        groupMixAndShow = mixAndShow;
                        //获取 show模式 list
                        initShowModeList();
                        // setNewData hands the adapter the totalBeans list itself, so checks made
                        // by the click listener land on totalBeans' items.
                        modeSelectAdapter.setNewData(totalBeans);
                        LogUtil.d(TAG, "onSuccess() called with: mixAndShow = [" + mixAndShow + "]");
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // On failure the adapter keeps the scene list from getItemBean, so the
                        // screen stays usable without shows.
                        AppHelper.processNetworkError(errorCode, errorMsg);
                    }
                });
            }
        }
    }

    /**
     * Null until the fetch in initVariables succeeds; read only by initShowModeList.
     */
    private GroupMixAndShow groupMixAndShow;


    private void initShowModeList() {

        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(mIControlModel.getPid());
        // Shows and mix shows are added only when the manifest has at least one scene; otherwise
        // the else branch leaves totalBeans empty, and the adapter ends up empty as well.
        if (baseDeviceManifest != null && baseDeviceManifest.getSceneModelSparseArray().size() != 0) {
            totalBeans.clear();

            //先放入设备预设的场景，然后再放入show模式等
            SparseArray<SceneBean> sparseArray = baseDeviceManifest.getSceneModelSparseArray();
            for (int i = 0; i < sparseArray.size(); i++) {

                ItemBean itemBean = new ItemBean();
                itemBean.itemTitle = sparseArray.valueAt(i).getName();
                itemBean.model = sparseArray.valueAt(i);
                itemBean.itemType = ShowMenuAdapter.TYPE_NORMAL;
                totalBeans.add(itemBean);
            }

            //灯带且不支持模式编辑时，去掉最后一个模式
            if (mIControlModel.isLightStrip() && !mIControlModel.isModelEditEnable()) {
                // Safe from an empty list because the guard above requires at least one scene; for
                // example, 5 manifest scenes become 4 rows.
                totalBeans.remove(totalBeans.size() - 1);
            }

            //然后放入show模式
            List<ItemBean> defaultShows = ShowBean.getShows(groupMixAndShow, false);
            for (ItemBean itemBean : defaultShows) {
                // The item type decides the branch taken in onViewClicked: TYPE_SHOW rows become
                // set_show triggers built from the show id.
                itemBean.itemType = ShowMenuAdapter.TYPE_SHOW;
                totalBeans.add(itemBean);
            }

            //然后放入混合模式show
            List<ItemBean> defaultMixShows = MixShowBean.MixShows(groupMixAndShow, false);
            for (ItemBean itemBean : defaultMixShows) {
                itemBean.itemType = ShowMenuAdapter.TYPE_MIX_SHOW;
                totalBeans.add(itemBean);
            }


        } else {
            totalBeans.clear();
        }

    }


    /**
     * Builds the same scene rows as the first half of initShowModeList, but into a new list. It
     * returns an empty list when the manifest is missing or has no scenes.
     */
    private List<ItemBean> getItemBean() {

        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(mIControlModel.getPid());
        if (baseDeviceManifest != null && baseDeviceManifest.getSceneModelSparseArray().size() != 0) {

            SparseArray<SceneBean> sparseArray = baseDeviceManifest.getSceneModelSparseArray();
            List<ItemBean> itemBeans = new ArrayList<>();
            for (int i = 0; i < sparseArray.size(); i++) {
                ItemBean itemBean = new ItemBean();
                itemBean.itemTitle = sparseArray.valueAt(i).getName();
                itemBean.model = sparseArray.valueAt(i);
                itemBean.itemType = ShowMenuAdapter.TYPE_NORMAL;
                itemBeans.add(itemBean);
            }

            //灯带且不支持模式编辑时，去掉最后一个模式
            if (mIControlModel.isLightStrip() && !mIControlModel.isModelEditEnable()) {
                itemBeans.remove(itemBeans.size() - 1);
            }
            return itemBeans;

        } else {
            return new ArrayList<>();
        }
    }

    @Override
    protected void initListener() {
        modeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unchecks every row before checking the clicked one, so at most one row is
                // selected. notifyDataSetChanged then redraws every row's check state.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((ItemBean) adapter.getData().get(i)).itemCheck = false;
                }

                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                itemBean.itemCheck = true;
                modeSelectAdapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        ItemBean itemBean = null;
        // The first checked row is taken; the item click listener keeps at most one row checked.
        for (int i = 0; i < modeSelectAdapter.getData().size(); i++) {
            ItemBean temp = modeSelectAdapter.getData().get(i);
            if (temp.itemCheck) {
                itemBean = temp;
                break;
            }
        }

        // Nothing is checked, so the user gets a hint and the screen stays open with no result
        // set.
        if (itemBean == null) {
            ToastUtils.show(R.string.wisdom_select_mode);
            return;
        }

        String modeValue;
        WisdomTriggerBean wisdomTrigger;
        int mode;
        // The action's trigger keys choose the encoding. Only under set_scene can a show or
        // mix-show row be turned into a trigger; the other two branches read the row's model as a
        // SceneBean.
        if (mWisdomActionBean.getTriggerKeys().contains("set_scene")) {

            if (itemBean.itemType == ShowMenuAdapter.TYPE_NORMAL) {
                mode = ((SceneBean) itemBean.model).getValue();
                modeValue = String.valueOf(mode);
                wisdomTrigger = new WisdomTriggerBean("set_scene", modeValue);
                // Triggers are appended to selectResultBean's existing list rather than replacing
                // it.
                selectResultBean.getWisdomTriggers().add(wisdomTrigger);
            } else if (itemBean.itemType == ShowMenuAdapter.TYPE_SHOW) {
                //单show
                modeValue = String.valueOf(ShowBean.getShowControlValue(((ShowBean) itemBean.model).getShowId(), 0, 0, 0));
                // A single show is encoded through getShowControlValue with its show id and the
                // remaining three arguments set to 0.
                wisdomTrigger = new WisdomTriggerBean("set_show", modeValue);
                selectResultBean.getWisdomTriggers().add(wisdomTrigger);
            } else if (itemBean.itemType == ShowMenuAdapter.TYPE_MIX_SHOW) {
                //混合show  带执行时间和循环次数
                int interval = ((MixShowBean) itemBean.model).getConsumeTime();
                LogUtil.d(TAG, "当前混合模式执行时间为" + interval + "秒");
                MixShowBean mixShowBean = ((MixShowBean) itemBean.model);
                // A mix show passes 1, its consume time as the interval, and its cycle count to
                // getShowControlValue, unlike the zeros used for a single show.
                modeValue = String.valueOf(ShowBean.getShowControlValue(((MixShowBean) itemBean.model).getMixShowId(), 1, interval, mixShowBean.getCycles()));
                wisdomTrigger = new WisdomTriggerBean("set_show", modeValue);
                selectResultBean.getWisdomTriggers().add(wisdomTrigger);
            }
        } else if (mWisdomActionBean.getTriggerKeys().contains("set_aux_scene")) {

            mode = ((SceneBean) itemBean.model).getValue();

            //如果有组合指令，那么获取它的值，左移8位，再加上mode
            int combineValue = 0xff;
            if (null != selectedCombineCmd) {
                // Integer.parseInt throws NumberFormatException if the execute value is not a
                // decimal integer.
                combineValue = Integer.parseInt(selectedCombineCmd.getExecuteValue());
            }

            // The shift binds tighter than the OR, so this is (combineValue << 8) | mode. For
            // example, with no combine command and mode 3 the result is (255 << 8) | 3 = 65283;
            // with execute value "2" it is 512 | 3 = 515.
            mode = combineValue << 8 | mode;

            modeValue = String.valueOf(mode);
            wisdomTrigger = new WisdomTriggerBean("set_aux_scene", modeValue);
            selectResultBean.getWisdomTriggers().add(wisdomTrigger);

        } else {
            // Any other action sends the scene's value under set_mode.
            mode = ((SceneBean) itemBean.model).getValue();
            modeValue = String.valueOf(mode);
            wisdomTrigger = new WisdomTriggerBean("set_mode", modeValue);
            selectResultBean.getWisdomTriggers().add(wisdomTrigger);
        }
        Intent intent = new Intent();
        // The caller reads the result back under the extras "SelectOperateParams" and
        // "SelectResult".
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }
}

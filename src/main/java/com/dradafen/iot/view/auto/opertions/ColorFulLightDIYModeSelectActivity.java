/*
 * Builds a pick list of the lighting device's custom (DIY) and mixed custom modes, fetched from
 * the device, for use as an automation operation. initVariables must run after initView, because
 * it uses the RecyclerView bound there. It starts the fetch, whose callback rebuilds the shared
 * totalBeans list on the UI thread. Tapping a row sends that mode to the device at once and opens
 * a parameters dialog. Confirming the dialog appends the mode, brightness and speed triggers to
 * selectResultBean and returns it with RESULT_OK; cancelling only clears the selection.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.ui.dialog.ColorfulLightDIYModeParamsDialog;
import com.dradafen.iot.view.adpter.ShowMenuAdapter;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ColorFulLightDIYModeSelectActivity extends BaseOperationSelectActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    private ModeSelectAdapter modeSelectAdapter;
    List<DIYSceneBean> mDIYScenes = new ArrayList<>();
    List<MixDIYBean> mMixDIYScenes = new ArrayList<>();
    /**
     * Rows shown by the adapter; the same list instance is handed to the adapter and later cleared
     * and refilled by initShowModeList.
     */
    private List<ItemBean> totalBeans = new ArrayList<>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.x0587));
    }

    @Override
    protected void initVariables() {
        // The adapter starts on the still-empty totalBeans, so the list shows nothing until the
        // device answers.
        modeSelectAdapter = new ModeSelectAdapter(totalBeans, R.layout.item_operation_mode);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);

        // Called last so the adapter already exists when the asynchronous result arrives and calls
        // setNewData.
        getDIYModeList();

    }

    private void getDIYModeList() {
        // With the device offline only a toast is shown and no request is made, so the list stays
        // empty and there is nothing to tap.
        if (!mIControlModel.isOnline()) {
            ToastUtils.show(R.string.device_off_line_hint);
            return;
        }
        //获取自定义模式列表
        mIControlModel.getDIYScene(0, 0, new ResultCallBack<DIYBean>() {
            @Override
            public void onSuccess(DIYBean diyBean) {
                // The result may arrive off the main thread, so the list rebuild and the adapter
                // update are posted to the UI thread. A null bean leaves the current rows
                // unchanged.
                ColorFulLightDIYModeSelectActivity.this.runOnUiThread(() -> {
                    if (diyBean != null) {
                        mDIYScenes = diyBean.getList();
                        mMixDIYScenes = diyBean.getMixDIYList();

                        initShowModeList();
                        modeSelectAdapter.setNewData(totalBeans);
                    }
                    });
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });
    }


    private void initShowModeList() {
        // Cleared first so a repeated fetch replaces the rows instead of appending duplicates;
        // plain DIY scenes come first, then mixed ones.
        totalBeans.clear();

        for (int i = 0; i < mDIYScenes.size(); ++i) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemIcon = mDIYScenes.get(i).getIconDrawable();
            itemBean.itemIconCheck = mDIYScenes.get(i).getIconDrawable();
            // The title text depends on the device's control type, not on a fixed name.
            itemBean.itemTitle = mDIYScenes.get(i).getStringByType(mIControlModel.getControlType());
            itemBean.id = mDIYScenes.get(i).getMode();
            // itemType records which kind of bean model holds; the click listener relies on it to
            // pick the cast and the trigger key.
            itemBean.itemType = ShowMenuAdapter.TYPE_SHOW;
            itemBean.model = mDIYScenes.get(i);
            totalBeans.add(itemBean);
        }

        for (int i = 0; i < mMixDIYScenes.size(); ++i) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemIcon = mMixDIYScenes.get(i).getModeParms().getIconDrawable();
            itemBean.itemIconCheck = mMixDIYScenes.get(i).getModeParms().getIconDrawable();
            // Mixed scenes take their icon and name from their mode parameters rather than from
            // the bean itself.
            itemBean.itemTitle = mMixDIYScenes.get(i).getModeParms().getName();
            itemBean.id = mMixDIYScenes.get(i).getMode();
            itemBean.itemType = ShowMenuAdapter.TYPE_MIX_SHOW;
            itemBean.model = mMixDIYScenes.get(i);
            totalBeans.add(itemBean);
        }

    }

    @Override
    protected void initListener() {
        // Single selection: every row is unchecked before the tapped one is checked, then the
        // whole list is redrawn.
        modeSelectAdapter.setOnItemClickListener((adapter, view, position) -> {

            for (int i = 0; i < adapter.getData().size(); i++) {
                ItemBean temp = (ItemBean) adapter.getData().get(i);
                temp.itemCheck = false;
            }
            ItemBean itemBean = (ItemBean) adapter.getItem(position);
            itemBean.itemCheck = true;
            modeSelectAdapter.notifyDataSetChanged();
            Object mModeBean = null;
            if(itemBean.itemType == ShowMenuAdapter.TYPE_SHOW){
                mModeBean = itemBean.model;
                // Tapping previews the mode on the device straight away, before anything is
                // confirmed; the control result goes to an EmptyResultCallback.
                mIControlModel.controlDiyMode((DIYSceneBean) mModeBean,new EmptyResultCallback(),false);
            }else {
                mModeBean = itemBean.model;
               mIControlModel.controlMixDiyMode((MixDIYBean) mModeBean,new EmptyResultCallback());
            }
            ColorfulLightDIYModeParamsDialog dialog = new ColorfulLightDIYModeParamsDialog(this, mModeBean, (listDialog, params) -> {
                // A null params value means the dialog closed without a choice, so all checks are
                // cleared and the activity stays open.
                if (params == null) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        ItemBean temp = (ItemBean) adapter.getData().get(i);
                        temp.itemCheck = false;
                    }
                    modeSelectAdapter.notifyDataSetChanged();
                } else {
                    // Triggers are appended in a fixed order to the existing list: the mode type,
                    // then the chosen mode number under set_d_mode for plain DIY or set_mdiy_mode
                    // for mixed, then brightness and speed.
                    WisdomTriggerBean wisdomTrigger = new WisdomTriggerBean("set_mode", String.valueOf(4));//4自定义模式
                    selectResultBean.getWisdomTriggers().add(wisdomTrigger);
                    if(itemBean.itemType == ShowMenuAdapter.TYPE_SHOW){
                        DIYSceneBean diySceneBean = (DIYSceneBean)itemBean.model;
                        WisdomTriggerBean wisdomTrigger1 = new WisdomTriggerBean("set_d_mode", String.valueOf(diySceneBean.getMode()));
                        selectResultBean.getWisdomTriggers().add(wisdomTrigger1);
                    }else {
                        MixDIYBean mixDIYBean = (MixDIYBean)itemBean.model;
                        WisdomTriggerBean wisdomTrigger1 = new WisdomTriggerBean("set_mdiy_mode", String.valueOf(mixDIYBean.getMode()));
                        selectResultBean.getWisdomTriggers().add(wisdomTrigger1);
                    }

                    // Brightness is formatted with the %.2f pattern under Locale.ENGLISH, giving
                    // two decimals with a dot separator, for example 0.756 becomes 0.76 whatever
                    // the phone's locale.
                    WisdomTriggerBean wisdomTrigger4 = new WisdomTriggerBean("set_d_mode_bri", AppHelper.format(Locale.ENGLISH,"%.2f", params.getLightness()));
                    selectResultBean.getWisdomTriggers().add(wisdomTrigger4);
                    WisdomTriggerBean wisdomTrigger5 = new WisdomTriggerBean("set_d_mode_speed", String.valueOf(params.getSpeed()));
                    selectResultBean.getWisdomTriggers().add(wisdomTrigger5);
                    // The caller receives both the operation params it passed in and the filled
                    // result bean under fixed extra keys.
                    Intent intent = new Intent();
                    intent.putExtra("SelectOperateParams", selectOperateParams);
                    intent.putExtra("SelectResult", selectResultBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // The dialog gets the same control model used for the preview; it is shown before
            // initDefaultStatus is called with 0.
            dialog.setIControlModel(mIControlModel);
            dialog.show();
            dialog.initDefaultStatus(0);
        });

    }


}

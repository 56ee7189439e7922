/*
 * Lets the user pick one or more VRV AC items of a control model as the targets of an automation
 * action, then moves on to VrvAcActionActivity. The list is drawn first from a cached
 * VrvAcAttrBean, then refreshed from the SDK and cached again. The checked item ids are OR-ed into
 * one long mask, which is passed on as "idUnion". A RESULT_OK from the next screen is passed back
 * to this screen's caller, and this screen then closes.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.view.adpter.VRVACSelectAdapter;
import com.dradafen.iot.view.device.vrv.VRVHelper;
import com.dradafen.iot.view.device.vrv.VrvAcAttrBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VRVOpSelectActivity extends BaseOperationSelectActivity {

    @BindView(R.id.tb_title)
    TextView mTbTitle;
    @BindView(R.id.select_all_top)
    TextView mSelectAllTop;
    @BindView(R.id.rv_device)
    RecyclerView mRvDevice;
    VRVACSelectAdapter mAdapter;

    /**
     * Starts empty so that updateRecycleView can run before any cached or fetched data exists; it
     * is later replaced whole by a cached or fetched bean.
     */
    VrvAcAttrBean vrvAcAttrBean = new VrvAcAttrBean();
    /**
     * Backing list for mAdapter; updateRecycleView swaps in a new list from VRVHelper instead of
     * filling this one.
     */
    List<ItemBean> mBeanList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auto_vrv_select_ac);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType()),
                getString(R.string.next_button_txt));
    }

    @Override
    protected void initVariables() {
        mAdapter = new VRVACSelectAdapter(mBeanList);
        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        mRvDevice.setAdapter(mAdapter);
        // The cache key is the class simple name plus the control model id, the same key getData
        // writes, so each control model keeps its own last list; convertMapToList must run before
        // getAcListConverted is read.
        VrvAcAttrBean vrvAcAttrBeanTemp =  CacheHelper.get(VrvAcAttrBean.class.getSimpleName() + mIControlModel.getControlModelId(),
                 VrvAcAttrBean.class);
        if (vrvAcAttrBeanTemp != null){
            vrvAcAttrBean = vrvAcAttrBeanTemp;
            vrvAcAttrBean.convertMapToList();
        }
        // Shows the cached list, or the empty state, at once; getData then refreshes it from the
        // SDK.
        updateRecycleView(vrvAcAttrBean);
        getData();
    }

    private void updateRecycleView(VrvAcAttrBean vrvAcAttrBean) {
        // A null or empty converted list shows the empty state and leaves the adapter's previous
        // data as it was.
        if (vrvAcAttrBean.getAcListConverted() == null || vrvAcAttrBean.getAcListConverted().isEmpty()) {
            showEmpty();
            return;
        }
        showContent();
        mBeanList = VRVHelper.initBeanList(mIControlModel, vrvAcAttrBean);
        mAdapter.setNewData(mBeanList);
    }

    /**
     * On success, a reply that parses replaces the current bean and is cached; a reply that does
     * not parse keeps the previous bean. Either way the list is redrawn through runOnUiThread, so
     * the adapter is only changed on the main thread.
     */
    protected void getData() {
        SYSdk.getDeviceInstance().getVrvAcInfoList(mIControlModel.getControlModelId(), String.valueOf(0), new ResultCallBack<String>() {
            @Override
            public void onSuccess(String result) {

                VrvAcAttrBean vrvAcAttrBeanResult = GsonUtils.deSerializeModel(VrvAcAttrBean.class, result);
                if (vrvAcAttrBeanResult != null) {
                    vrvAcAttrBean = vrvAcAttrBeanResult;
                    vrvAcAttrBean.convertMapToList();
                    CacheHelper.put(VrvAcAttrBean.class.getSimpleName() + mIControlModel.getControlModelId(),vrvAcAttrBeanResult);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateRecycleView(vrvAcAttrBean);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

        });
    }


    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = mAdapter.getItem(position);
                // A position with no item is ignored.
                if (itemBean == null) {
                    return;
                }
                // Toggles the check in place, then refreshes only this row and the select-all
                // header.
                itemBean.itemCheck = !itemBean.itemCheck;

                updateSelectedAllDeviceText();
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {

        // With nothing checked, the user gets a toast and stays on this screen.
        if (mAdapter.getCheckSize() == 0) {
            ToastUtils.show(R.string.device_countdown_select_device);
        } else {

            Intent intent = new Intent(this, VrvAcActionActivity.class);
            mWisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp),
                    BrightnessSelectActivity.class.getName());
            Long[] idsArray = mAdapter.getCheckIds();

            intent.putExtra("SelectOperateParams", selectOperateParams);
            intent.putExtra("WisdomAction", mWisdomActionBean);
            // The checked ids become one bit mask, and VrvAcActionActivity ORs each control value
            // into it.
            long idsLong = convertIdsToIdsString(idsArray);
            intent.putExtra("idUnion", idsLong);
            // temper_r carries the packed temperature range, which VrvAcActionActivity splits into
            // max and min.
            intent.putExtra("temper_r", vrvAcAttrBean.getAcAttribute().getTemper_r());


            LogUtil.d(TAG, "onViewClicked() called idUnion=" + String.format(Locale.ENGLISH,"%016x",idsLong));
            // Request code 10001 is matched in onActivityResult.
            startActivityForResult(intent, 10001);
        }
    }


    /**
     * Reads each id's decimal text as a hexadecimal number and ORs the results, so ids 1 and 20
     * give 0x1 | 0x20 = 0x21. An empty array gives 0, but onViewClicked only calls this when at
     * least one item is checked.
     */
    private long convertIdsToIdsString(Long[] idsArray) {
        long idLong = 0x0L;
        for (int i = 0; i < idsArray.length; i++) {
            long tempLong = Long.parseLong(String.valueOf(idsArray[i]),16);
            idLong |= tempLong;
        }
        return idLong;
    }


    @OnClick(R.id.select_all_top)
    public void onClick() {
        // Selects all unless everything is already checked, in which case it clears all; when no
        // item changed, a toast is shown and the header is not redrawn.
        boolean isSelect = !mAdapter.isAllChecked();
        int changedCounts = mAdapter.checkAll(isSelect);
        if (changedCounts == 0) {
            ToastUtils.show(R.string.group_no_device_to_select);
            return;
        }
        updateSelectedAllDeviceText();
    }

    private void updateSelectedAllDeviceText() {
        int tempSize = mAdapter.getCheckSize();
        // The label and the right-side icon both follow isAllChecked; setBounds is needed because
        // setCompoundDrawables expects drawables whose bounds are already set.
        mSelectAllTop.setText(mAdapter.isAllChecked() ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        Drawable drawable = getResources().getDrawable(mAdapter.isAllChecked() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSelectAllTop.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for the request made in onViewClicked is passed on, and the caller gets
        // the same Intent that VrvAcActionActivity built.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

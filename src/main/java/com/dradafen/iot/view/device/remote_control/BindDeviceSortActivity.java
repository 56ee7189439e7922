/*
 * Lets the user reorder the items of a BLE remote binding and save the new order. The binding bean
 * arrives as an intent extra, and its items fill a list whose rows can be dragged to new
 * positions. Tapping the save menu checks the network, then sends the reordered ids through the
 * control model. If the device is not awake or not online, a wake-up dialog is shown first and the
 * ids are sent from that dialog. On success the bean takes the new order, an event is posted with
 * it and the screen closes.
 */
package com.dradafen.iot.view.device.remote_control;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.BleRemoteBindBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventBleRemoteControlBind;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.ui.dialog.AlertMsgActiveDialog;
import com.dradafen.iot.ui.recycleview.ItemTouchHelperCallbackImpl;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.adapter.ShowSortAdapter;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BindDeviceSortActivity extends BaseActionActivity {


    @BindView(R.id.select_all_top)
    TextView mSelectAllTop;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    ItemTouchHelper itemTouchHelper;
    public IControlModel mIControlModel;
    List<ItemBean> beanList;
    ShowSortAdapter mAdapter;
    BleRemoteBindBean bindBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the control model from the start type and the CONTROL_TYPE extra. If the extra is
        // absent, the type defaults to 2.
        mIControlModel = ControlModelCreateFactory.createControlModel(getStartType(), getIntent().getIntExtra("CONTROL_TYPE", 2));
        super.onCreate(savedInstanceState);
        setTitleAndMenu(getString(R.string.main_page_sort),getString(R.string.common_btn_save));
        changeStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_select);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        bindBean = (BleRemoteBindBean) getIntent().getSerializableExtra("BleRemoteBindBean");
        // If the intent carries no bean, the method returns here, so no adapter or drag helper is
        // attached.
        if (bindBean==null){
            return;
        }
        beanList = bindBean.getBeanList();
        mAdapter = new ShowSortAdapter(beanList);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The touch helper drives dragging through a callback that wraps the adapter. The same
        // helper is also given to the adapter so that its rows can start a drag.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallbackImpl(mAdapter));
        itemTouchHelper.attachToRecyclerView(mRv);
        mAdapter.setItemTouchHelper(itemTouchHelper);
        mRv.setAdapter(mAdapter);
        ((SimpleItemAnimator)mRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // This layout is shared with a selection screen. Here the select-all header is hidden
        // because this screen only sorts.
        mRlTop.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tb_menu})
    public void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.tb_menu:
                save();
                break;
        }

    }

    private void save() {
        // Without a network connection, the user sees a toast and nothing is sent.
        if (!NetStatusUtil.isConnected(App.getApp())) {
            ToastUtils.show(R.string.global_tip_network_error);
            return;
        }
        // The ids are read in their current order and captured as final, so the dialog callback
        // sends exactly the order that was shown when save was pressed.
        final int[] ids = mAdapter.getItemIds2();
        // The ids are sent directly only when the device's wake-up state is nonzero and the model
        // reports it online. Otherwise the dialog is shown, and its click sends them.
        if (this.mIControlModel.getCurrentDeviceState().getWakeUp()!=0&&mIControlModel.isOnline()){
            sortItems(ids);
        }else {
            AlertMsgActiveDialog alertMsgActiveDialog = new AlertMsgActiveDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortItems(ids);
                }
            });
            alertMsgActiveDialog.show();
        }
    }

    private void sortItems( int[] ids) {
        // If there is no bean, nothing is sent and no progress indicator appears.
        if (bindBean!=null){
            showProgress(R.string.global_tip_submit_ing);
            mIControlModel.setBleRemoteControl(bindBean.getBindModelType(),ids, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    dismissProgress();
                    ToastUtils.show(R.string.common_0001);
                    // The bean takes the new id order before the event is posted, so receivers of
                    // event code 10 see the saved order.
                    bindBean.setRest(ids);
                    EventBus.getDefault().post(new EventBleRemoteControlBind(10).append(bindBean));
                    finish();
                }

                @Override
                public void onError(String code, String msg) {
                    dismissProgress();
                    AppHelper.processNetworkError(code,msg);
                }
            });
        }
    }
}

/*
 * Lists devices, given by id, for multiple selection and passes the checked ids to a
 * ListDialogListener when the delete item is tapped. The constructor looks up each id in the SDK
 * device cache and copies its fields into an unchecked SelectData row for a SelectDeviceAdapter.
 * init then wires the list and the select-all, delete and cancel items, and redraws the title
 * count after every change to the selection.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.settings.selectDevice.SelectData;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDeviceAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class AlertSelectDeleteDeviceDialog extends BaseDialog {
    protected SelectDeviceAdapter mAdapter;
    protected ListDialogListener listDialogListener;
    protected Context mContext;

    /**
     * Rows follow the order of alertItems. Each id must be in the SYSdk cache, because the
     * returned model is read with no null check.
     */
    public AlertSelectDeleteDeviceDialog(Context context, List<Integer> alertItems,
                                         ListDialogListener listDialogListener) {
        super(context);
        this.listDialogListener = listDialogListener;
        mContext = context;

        List<SelectData> selectList = new ArrayList<>();
        for (Integer did : alertItems) {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
            SelectData selectData = new SelectData(deviceModel.getDeviceId(), 2);
            selectData.setPid(deviceModel.getProductId());
            selectData.setRid(deviceModel.getRoomId());
            selectData.setOffline(!AppHelper.isDeviceOnLine(deviceModel));
            selectData.setRoomName(AppHelper.getRoomName(deviceModel.getRoomId()));
            selectData.setDeviceName(deviceModel.getDeviceName());
            selectData.setCreateTime(deviceModel.getCreateTime());
            selectData.setSortNum(deviceModel.getSortNum());
            selectData.setCheck(false);
            selectList.add(selectData);
        }
        mAdapter = new SelectDeviceAdapter(selectList);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-applies the immersive full-screen flags every time the dialog starts, so the
        // navigation bar and status bar stay hidden behind this dialog's window.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION// 隐藏虚拟导航栏
                | View.SYSTEM_UI_FLAG_FULLSCREEN// 隐藏通知栏
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_alert_select);
        RecyclerView view = findViewById(R.id.rv_device);
        view.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        view.setAdapter(mAdapter);
        ((TextView) findViewById(R.id.tv_title)).setText(String.format
                (mContext.getString(R.string.x0163), (mAdapter.getCheckSize())));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.checkDevice(position);
                ((TextView) findViewById(R.id.tv_title)).setText(String.format
                        (mContext.getString(R.string.x0163), (mAdapter.getCheckSize())));
            }
        });

        findViewById(R.id.item_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a toggle: if the adapter reports that every row is checked, all rows
                // are cleared; otherwise all rows are checked.
                mAdapter.setCheckAll(!mAdapter.isCheckAll());
                ((TextView) findViewById(R.id.tv_title)).setText(String.format
                        (mContext.getString(R.string.x0163), (mAdapter.getCheckSize())));

            }
        });

        findViewById(R.id.item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> list = mAdapter.getCheckDidList();
                // An empty selection does nothing. The dialog does not dismiss itself here; the
                // listener receives the dialog so it can close it.
                if (list.size() == 0) return;
                listDialogListener.onItemClick(AlertSelectDeleteDeviceDialog.this, list);
            }
        });

        findViewById(R.id.item_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public interface ListDialogListener {
        void onItemClick(AlertSelectDeleteDeviceDialog dialog, List<Integer> didList);
    }
}

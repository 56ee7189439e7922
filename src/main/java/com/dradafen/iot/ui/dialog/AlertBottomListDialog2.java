/*
 * Shows a bottom sheet list of BaseCmdModel commands built by AlertCmdAdapter2 and reports the
 * tapped model and its position. One constructor builds the adapter from title, cmdSpecial and
 * type. The other passes a pid and a modelId instead. The model id lives only in the adapter, and
 * getModelId and setModelId simply forward to it. onCreate wires the list and clicks: a tap
 * records the position, notifies the listener and dismisses, while cancel only dismisses.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.view.adpter.AlertCmdAdapter2;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;

public class AlertBottomListDialog2 extends BaseDialog {
    protected ListDialogListener listDialogListener;
    protected Context mContext;
    protected AlertCmdAdapter2 cmdAdapter;

    public AlertBottomListDialog2(Context mContext, String title, String cmdSpecial, int type, ListDialogListener listDialogListener) {
        super(mContext);
        this.listDialogListener = listDialogListener;
        this.mContext = mContext;
        // This form builds the adapter without a model id; getModelId then returns whatever the
        // adapter holds by default.
        cmdAdapter = new AlertCmdAdapter2(title, cmdSpecial, type);
    }

    public AlertBottomListDialog2(Context mContext, String title, String pid, int type, int modelId, ListDialogListener listDialogListener) {
        super(mContext);
        this.listDialogListener = listDialogListener;
        this.mContext = mContext;
        // This form gives the adapter a pid and a modelId, so the listed commands can depend on
        // both.
        cmdAdapter = new AlertCmdAdapter2(title, pid, type, modelId);
    }

    /**
     * The value is read from the adapter, so it reflects any earlier setModelId call.
     */
    public int getModelId() {
        return cmdAdapter.getModelId();
    }

    /**
     * The value is stored only in the adapter; the dialog keeps no copy, and it can be changed
     * before or after the dialog is shown.
     */
    public void setModelId(int modelId) {
        cmdAdapter.setModelId(modelId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.alert_dialog_bottom_list);
        /*选项列表*/
        RecyclerView alertList = (RecyclerView) findViewById(R.id.alert_list);
        alertList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        alertList.setAdapter(cmdAdapter);
        cmdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored in the adapter before the listener sees the selected
                // model.
                cmdAdapter.setClickPosition(position);
                if (listDialogListener != null) {
                    // The item is the adapter's BaseCmdModel at that position; a null listener
                    // means the tap only closes the dialog.
                    listDialogListener.onItemClick(AlertBottomListDialog2.this, position, cmdAdapter.getItem(position));
                }
                dismiss();
            }
        });

        /*取消选择*/
        findViewById(R.id.item_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public interface ListDialogListener {
        /**
         * cmdStrings holds a BaseCmdModel here, not a string.
         */
        void onItemClick(AlertBottomListDialog2 dialog, int posion, BaseCmdModel cmdStrings);
    }

}

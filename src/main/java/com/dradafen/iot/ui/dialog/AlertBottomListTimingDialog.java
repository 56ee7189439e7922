/*
 * Shows a bottom sheet list of timing commands from AlertTimingCmdAdapter and returns the tapped
 * item's command value as a string. The adapter needs no arguments and is built in the
 * constructor. onCreate inflates the shared list layout, attaches the adapter and wires the
 * clicks. An item tap calls the listener if present, then dismisses; cancel only dismisses.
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
import com.dradafen.iot.view.adpter.AlertTimingCmdAdapter;

public class AlertBottomListTimingDialog extends BaseDialog {
    protected ListDialogListener listDialogListener;
    protected Context mContext;
    protected AlertTimingCmdAdapter  cmdAdapter;

    public AlertBottomListTimingDialog(Context mContext, ListDialogListener listDialogListener) {
        super(mContext);
        this.listDialogListener = listDialogListener;
        this.mContext = mContext;
        // Everything shown comes from the adapter itself; the caller supplies no items.
        cmdAdapter = new AlertTimingCmdAdapter();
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
                // A missing listener means a tap only closes the dialog.
                if (listDialogListener != null) {
                    // Only getActionCmdValue of the tapped item is passed on, not the item itself,
                    // so the listener sees no other fields.
                    listDialogListener.onItemClick(AlertBottomListTimingDialog.this,position, cmdAdapter.getItem(position).getActionCmdValue());
                }
                // Dismissal follows every item tap, after the callback.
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




    public interface ListDialogListener{
        void onItemClick(AlertBottomListTimingDialog dialog,int posion, String cmdStrings);
    }

}

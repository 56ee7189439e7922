/*
 * Shows a bottom sheet list of command strings built by AlertCmdAdapter from a title, a cmdSpecial
 * string and a type code. The tapped position and its string go to the listener. The constructor
 * builds the adapter, and onCreate inflates the shared list layout and wires the item and cancel
 * clicks. An item tap records the position in the adapter, notifies the listener if present and
 * dismisses; cancel only dismisses.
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
import com.dradafen.iot.view.adpter.AlertCmdAdapter;

public class AlertBottomListDialog extends BaseDialog {
    protected ListDialogListener listDialogListener;
    protected Context mContext;
    protected AlertCmdAdapter cmdAdapter;

    public AlertBottomListDialog(Context mContext, String title,String cmdSpecial, int type, ListDialogListener listDialogListener) {
        super(mContext);
        this.listDialogListener = listDialogListener;
        this.mContext = mContext;
        // All list content comes from the adapter's own handling of these three arguments; the
        // dialog adds no items itself.
        cmdAdapter = new AlertCmdAdapter(title, cmdSpecial, type);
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
                // The adapter's click position is set before the callback, so the adapter state
                // already reflects the tap when the listener runs.
                cmdAdapter.setClickPosition(position);
                // With no listener, a tap still records the position and closes the dialog.
                if (listDialogListener != null){
                    listDialogListener.onItemClick(AlertBottomListDialog.this,position, cmdAdapter.getItem(position));
                }
                // Every item tap ends in dismissal, after the callback.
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
        /**
         * cmdStrings is the adapter item at posion, a String taken from the adapter.
         */
        void onItemClick(AlertBottomListDialog dialog,int posion, String cmdStrings);
    }

}

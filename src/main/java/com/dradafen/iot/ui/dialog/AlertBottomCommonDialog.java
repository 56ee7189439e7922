/*
 * Shows a bottom sheet list of ActionItem entries and reports the tapped entry and its position to
 * a caller-supplied listener. The adapter is built in the constructor, and the views and click
 * handlers are set up in onCreate. An item tap calls the listener if one exists, then dismisses;
 * the cancel row only dismisses. Unlike the action dialog, no click position is stored in the
 * adapter.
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
import com.dradafen.iot.view.adpter.AlertBottomCommonAdapter;

import java.util.List;

public class AlertBottomCommonDialog extends BaseDialog {
    protected ListDialogListener listDialogListener;
    protected Context mContext;
    protected AlertBottomCommonAdapter cmdAdapter;

    public AlertBottomCommonDialog(Context context, List<ActionItem> models, ListDialogListener listDialogListener) {
        super(context);
        this.listDialogListener = listDialogListener;
        this.mContext = context;
        // The adapter exists from construction, and init attaches it once the content view has
        // been inflated.
        cmdAdapter = new AlertBottomCommonAdapter(models);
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
                // The listener is optional; with none, a tap only closes the dialog.
                if (listDialogListener != null){
                    // Both the position and the item are passed, so callers can match the choice
                    // back to their own list by index.
                    listDialogListener.onItemClick(AlertBottomCommonDialog.this,position, cmdAdapter.getItem(position));
                }
                // The dialog closes after every item tap, after the callback has returned.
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

    /**
     * The position is the adapter index, which matches the index in the models list passed to the
     * constructor.
     */
    public interface ListDialogListener{
        void onItemClick(AlertBottomCommonDialog dialog,int posion, ActionItem actionItem );
    }

}

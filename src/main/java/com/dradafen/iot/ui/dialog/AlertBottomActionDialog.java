/*
 * Shows a bottom sheet list of AlertActionAdapter items and hands the tapped item to a listener
 * supplied by the caller. The constructor only builds the adapter from the given models. The
 * layout, the list and the click handlers are wired in onCreate, so the views exist only once the
 * dialog is first shown. Tapping an item marks its position in the adapter, calls the listener if
 * there is one, then dismisses; the cancel row only dismisses.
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
import com.dradafen.iot.view.adpter.AlertActionAdapter;

import java.util.List;

public class AlertBottomActionDialog extends BaseDialog {
    protected ListDialogListener listDialogListener;
    protected Context mContext;
    protected AlertActionAdapter cmdAdapter;

    public AlertBottomActionDialog(Context context, List<AlertActionAdapter.AlertItem> models, ListDialogListener listDialogListener) {
        super(context);
        this.listDialogListener = listDialogListener;
        this.mContext = context;
        // The adapter is built before any view exists, so it is ready when init attaches it to the
        // RecyclerView in onCreate.
        cmdAdapter = new AlertActionAdapter(models);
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
        // A vertical, non-reversed layout stacks the options top to bottom in the order of the
        // models list.
        alertList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        alertList.setAdapter(cmdAdapter);
        cmdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's click position is updated before the listener runs, so any state
                // it derives from that position is already current inside the callback.
                cmdAdapter.setClickPosition(position);
                // A null listener is allowed; a tap then only closes the dialog.
                if (listDialogListener != null){
                    listDialogListener.onItemClick(AlertBottomActionDialog.this, cmdAdapter.getItem(position));
                }
                // Dismissal follows the callback whether or not a listener exists, so every item
                // tap closes the dialog.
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
     * The callback gets the dialog and the tapped item itself, not its position.
     */
    public interface ListDialogListener{
        void onItemClick(AlertBottomActionDialog dialog, AlertActionAdapter.AlertItem Model);
    }

}

/*
 * Shows lamp modes in a three-column grid and reports taps without closing. The adapter receives
 * target when the dialog is created. Each tap moves the adapter's highlight to the tapped position
 * and passes that position to the listener. refreshSelectItem lets the caller move the highlight
 * from outside.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.view.adpter.SwanLampModeAdapter;

public class SwanLampModeListDialog extends BaseDialog {
    protected Context mContext;

    protected int target;
    protected SwanLampModeAdapter itemAdapter;

    protected ListDialogListener listDialogListener;


    public SwanLampModeListDialog(Context context, int target, ListDialogListener listDialogListener) {
        super(context);
        this.listDialogListener = listDialogListener;
        this.mContext = context;
        this.target = target;
    }

    /**
     * Leaves context, target and listener unset, so target stays 0 and taps reach no listener.
     */
    public SwanLampModeListDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Does nothing until onCreate has built the adapter, so calls made before the dialog is shown
     * are dropped.
     */
    public void refreshSelectItem(int position){
        if(itemAdapter != null){
            itemAdapter.setClickPosition(position);
        }
    }

    private void init() {
        setContentView(R.layout.dialog_swan_mode);
        RecyclerView alert_list = (RecyclerView) findViewById(R.id.alert_list);

        // target is read only here, so changing it after onCreate has no effect on the adapter.
        itemAdapter = new SwanLampModeAdapter(target);
        alert_list.setLayoutManager(new GridLayoutManager(mContext,3));
        alert_list.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemAdapter.setClickPosition(position);
                if (listDialogListener != null) {
                    // The string argument is always null here, and the dialog stays open.
                    listDialogListener.onItemClick(SwanLampModeListDialog.this,position,null);
                }
            }
        });

        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    public interface ListDialogListener {
        void onItemClick(SwanLampModeListDialog dialog, int position, String string);
    }
}

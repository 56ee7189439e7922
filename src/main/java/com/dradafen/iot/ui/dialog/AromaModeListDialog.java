/*
 * Shows a dialog with a four-column grid of aroma modes and reports each tapped cell to a listener
 * supplied by the caller. The three-argument constructor stores the context, the target value and
 * the listener. onCreate then builds the layout, creates the adapter from the target and wires up
 * the click handler, so the adapter exists only after the dialog has been created.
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
import com.dradafen.iot.view.adpter.AromaModeAdapter;

public class AromaModeListDialog extends BaseDialog {

    protected ListDialogListener listDialogListener;
    protected Context mContext;
    protected AromaModeAdapter itemAdapter;
    /**
     * Passed unchanged to the AromaModeAdapter constructor in init.
     */
    protected int target;

    public interface ListDialogListener {
        void onItemClick(AromaModeListDialog modeListDialog, int postiion, String modelName);
    }

    public AromaModeListDialog(Context context) {
        super(context);
    }

    public AromaModeListDialog(Context context, int target, ListDialogListener listDialogListener) {
        super(context);
        this.listDialogListener = listDialogListener;
        this.mContext = context;
        this.target = target;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Does nothing until onCreate has run, because itemAdapter is still null before then.
     */
    public void refreshSelectItem(int postition) {
        if (itemAdapter != null)
            itemAdapter.setClickPosition(postition);
    }

    private void init() {
        setContentView(R.layout.dialog_list);
        RecyclerView rv = (RecyclerView) findViewById(R.id.alert_list);
        itemAdapter = new AromaModeAdapter(target);
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's selection moves before the listener runs, so a listener that reads
                // the adapter already sees the new position. The model name argument is always
                // null from this path.
                itemAdapter.setClickPosition(position);
                if (listDialogListener != null) {
                    listDialogListener.onItemClick(AromaModeListDialog.this, position, null);
                }
            }
        });

        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }
}

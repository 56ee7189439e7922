/*
 * Lists rooms in a vertical RecyclerView inside a dialog and closes on the first tap. The
 * constructor keeps the list and the listener, and only onCreate uses them, where it builds an
 * ItemAdapter over the list. A tap passes the row's position to the listener and then cancels the
 * dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.adpter.ItemAdapter;

import java.util.List;

/**
 * The rooms to move the checked devices to; a tap reports the room's position in the list and
 * closes the dialog.
 */
public class MoveDeviceDialog extends BaseDialog {
    private final Context mContext;
    private final List<ItemBean> rooms;
    private final DialogListener mDialogListener;

    public MoveDeviceDialog(Context context, List<ItemBean> rooms, DialogListener dialogListener) {
        super(context);
        this.mContext = context;
        this.rooms = rooms;
        this.mDialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        RecyclerView recyclerView = findViewById(R.id.alert_list);
        // Passes the rooms list and the second argument to the adapter unchanged; the position
        // reported below is the adapter's row position.
        ItemAdapter itemAdapter = new ItemAdapter(rooms, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mDialogListener != null) {
                mDialogListener.onItemClick(position);
            }
            // Cancels even without a listener, so a tap always closes the dialog.
            cancel();
        });
    }

    public interface DialogListener {
        void onItemClick(int position);
    }
}

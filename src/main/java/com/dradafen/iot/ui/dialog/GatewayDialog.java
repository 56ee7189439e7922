/*
 * Presents an array of strings as a vertical list in a dialog and, on confirmation, hands the
 * adapter's checked position to a listener. Each string becomes an ItemBean that starts unchecked,
 * and the adapter tracks which row is checked. The cancel button only dismisses. The OK button
 * reports the checked position first and then dismisses, so both buttons close the dialog. The
 * title always comes from a fixed string resource rather than from the caller.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.adpter.GatewayAdapter;

import java.util.ArrayList;
import java.util.List;

public class GatewayDialog extends BaseDialog {

    private Context mContext;
    private GatewayAdapter itemAdapter;
    private GatewayDialog.ListDialogListener listDialogListener;
    private String[] strings;

    public GatewayDialog(Context context, String[] strings, GatewayDialog.ListDialogListener listDialogListener) {
        super(context);
        this.listDialogListener = listDialogListener;
        this.mContext = context;
        this.strings = strings;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        init();
    }


    private void init() {
        //设置Contentview
        setContentView(R.layout.dialog_day_div);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.alert_list);
        //适配器

        itemAdapter = new GatewayAdapter(getItemList(strings));
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(itemAdapter);
        ((TextView)findViewById(R.id.alert_title)).setText(R.string.dialog_gateway_msg);
        findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, OK behaves like cancel and only
                // dismisses.
                if (listDialogListener!=null) {
                    // Whatever getCheckPostion returns is forwarded unchanged, before dismiss
                    // runs.
                    listDialogListener.onItemCheck(itemAdapter.getCheckPostion());
                }
                dismiss();
            }
        });

    }

    /**
     * Builds one unchecked ItemBean per string in array order, so list positions match array
     * indices. For example, strings {"A","B"} gives rows 0 and 1. An empty array yields an empty
     * list.
     */
    private List<ItemBean> getItemList(String[] strings) {
        List<ItemBean> beans =new ArrayList<>();
        for (int i = 0; i< strings.length; i++){
            ItemBean itemBean = new ItemBean(strings[i],false);
            beans.add(itemBean);
        }
        return beans;
    }


    public interface ListDialogListener {
        void onItemCheck(int checkPositon);
    }
}

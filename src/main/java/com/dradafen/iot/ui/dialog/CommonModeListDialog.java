/*
 * Shows a list of ModeBean entries as a four-column grid in a dialog and reports taps to a
 * listener. The constructor only stores the context, the target value, the list and the listener.
 * The adapter and views are built in onCreate, so refreshSelectItem has an effect only once the
 * dialog has been created. A tap first moves the adapter's click position and then calls the
 * listener with the dialog, the tapped position and a null content string.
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
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.view.adpter.CommonModeAdapter;

import java.util.List;

public class CommonModeListDialog extends BaseDialog {

    protected Context mContext;
    protected CommonModeAdapter itemAdapter;
    protected CommonModeListDialog.ListDialogListener listDialogListener;
    protected int target;
    private List<ModeBean> mModeBeans;


    public CommonModeListDialog(Context context, int target, List<ModeBean> modeBeanList, CommonModeListDialog.ListDialogListener listDialogListener) {
        super(context);
        this.listDialogListener = listDialogListener;
        this.mContext = context;
        this.target = target;
        this.mModeBeans = modeBeanList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    /**
     * Lets the caller move the highlighted position from outside the dialog. Before onCreate the
     * adapter is still null, so the call does nothing.
     */
    public void refreshSelectItem(int selectItem){
        if (itemAdapter != null){
            itemAdapter.setClickPosition(selectItem);
        }
    }
    private void init() {
        //设置Contentview
        setContentView(R.layout.dialog_swan_mode);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.alert_list);
        //适配器
        itemAdapter = new CommonModeAdapter(target,mModeBeans);
        //设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemAdapter.setClickPosition(position);
                // The listener always gets null for content, unlike ListDialog and
                // IconSelectDialog, so callers must map the position back to their own ModeBean
                // list.
                if (listDialogListener !=null)listDialogListener.onItemClick(CommonModeListDialog.this,position, null);
            }
        });

        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }


    public interface ListDialogListener {
        void onItemClick(CommonModeListDialog dialog, int position, String content);
    }
}

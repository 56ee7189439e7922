/*
 * Shows a list of strings as a single-column list and passes each tap to a listener, together with
 * the tapped string. The strings are wrapped in ItemBeans only for the adapter. The original list
 * is kept so the listener can receive list.get(position). No selection state is set here, and the
 * dialog stays open after a tap. Closing it is left to the listener, through the dialog reference
 * it is given.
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
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.adpter.IconSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class IconSelectDialog extends BaseDialog {

    protected Context mContext;
    protected IconSelectAdapter itemAdapter;
    protected List<String> list;
    protected ListDialogListener listDialogListener;
    protected int position;

    public IconSelectDialog(Context context, List<String> list,IconSelectDialog.ListDialogListener listDialogListener) {
        super(context);
        this.listDialogListener = listDialogListener;
        this.mContext = context;
        this.list = list;
    }
    /**
     * Leaves list and listener unset. Because onCreate builds the adapter from list, this instance
     * needs list assigned before it is shown.
     */
    public IconSelectDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }



    private void init() {
        //设置Contentview
        setContentView(R.layout.dialog_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.alert_list);
        //适配器
        itemAdapter = new IconSelectAdapter(getItemBeans());
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter positions index the same list the beans were built from, so position 2
                // yields the third string.
                if (listDialogListener !=null)listDialogListener.onItemClick(IconSelectDialog.this,position,list.get(position));
            }
        });
    }

    private List<ItemBean> getItemBeans() {
        List<ItemBean> beans =new ArrayList<>();
        for (String content: list){
            ItemBean itemBean = new ItemBean(content);
            beans.add(itemBean);
        }
        return beans;
    }


    public interface ListDialogListener {
        void onItemClick(IconSelectDialog dialog, int position, String content);
    }
}

/*
 * Shows a list of strings in a dialog with one row pre-selected from a target string, and reports
 * each tap with its position and string. The constructor resolves target to a position. init
 * passes that position to the adapter after attaching it. Each tap moves the adapter's selection
 * before calling the listener, and the dialog stays open afterwards.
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
import com.dradafen.iot.view.adpter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends BaseDialog {

    protected Context mContext;
    protected ItemAdapter itemAdapter;
    protected List<String> list;
    protected ListDialogListener listDialogListener;
    protected int position;

    public ListDialog(Context context,String target, List<String> list,ListDialogListener listDialogListener) {
        super(context);
        this.listDialogListener = listDialogListener;
        this.mContext = context;
        this.list = list;
        // Picks the first index whose string equals target. With no match, position keeps its
        // default of 0, so the first row is selected. For example, with list {"Off","On","On"} and
        // target "On", position is 1.
        for (int i = 0; i<list.size(); i++){
            String s = list.get(i);
            if (target.equals(s)){
                position = i;
                break;
            }
        }
        // This check runs after the search, so the unset string always wins with -1, a position no
        // row has, even when the list itself contains that string.
        if (target.equals(mContext.getString(R.string.common_clock_page_un_set))){
            position =-1;
        }
    }
    public ListDialog(Context context) {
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
        itemAdapter = new ItemAdapter(getItemBeans(),1);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(itemAdapter);
        // The selection is set after setAdapter, so the position stored by the constructor is
        // applied once the adapter exists.
        itemAdapter.setClickPosition(position);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemAdapter.setClickPosition(position);
                if (listDialogListener !=null)listDialogListener.onItemClick(ListDialog.this,position,list.get(position));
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
        void onItemClick(ListDialog dialog,int position,String content);
    }
}

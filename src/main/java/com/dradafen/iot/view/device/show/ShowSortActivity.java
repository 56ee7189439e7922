/*
 * Shows the group's already chosen shows in the order passed in and lets the user reorder them,
 * returning the new id order. initVariables reads the ids from the intent, looks each one up in
 * ShowHelper's map to build the rows, and attaches an ItemTouchHelper to the list. save reads the
 * order back from the adapter. The screen reuses the selection layout with its top bar hidden.
 */
package com.dradafen.iot.view.device.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.recycleview.ItemTouchHelperCallbackImpl;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.adapter.ShowSortAdapter;
import com.dradafen.iot.view.device.show.bean.ShowBean;

import java.util.ArrayList;
import java.util.List;

public class ShowSortActivity extends BaseActionActivity {
    @BindView(R.id.select_all_top)
    TextView mSelectAllTop;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;

    List<ItemBean> beanList;

    ShowSortAdapter mAdapter;
    ItemTouchHelper itemTouchHelper;
    int gid;
    /**
     * Ids in the order received; rows are built in this order.
     */
    List<Integer> selectIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getShowTipDialogTypes().add(1);
        super.onCreate(savedInstanceState);
        setTitleAndMenu(getString(R.string.main_page_sort), getString(R.string.common_btn_save));
        changeStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_select);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        gid = getIntent().getIntExtra("gid", 0);
        int[] selects = getIntent().getIntArrayExtra("selectedShowIds");
        selectIds = new ArrayList<>();
        // A missing extra leaves the list empty.
        if(selects!=null){
            for (int i=0;i<selects.length;i++){
                selectIds.add(selects[i]);
            }
        }
        beanList = getBeanList();
        mAdapter = new ShowSortAdapter(beanList);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The same ItemTouchHelper is attached to the RecyclerView and also passed to the adapter.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallbackImpl(mAdapter));
        itemTouchHelper.attachToRecyclerView(mRv);
        mAdapter.setItemTouchHelper(itemTouchHelper);
        mRv.setAdapter(mAdapter);
        ((SimpleItemAnimator)mRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The shared layout's select-all bar has no use on this screen, so it is hidden.
        mRlTop.setVisibility(View.GONE);
    }


    private List<ItemBean> getBeanList() {
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i=0;i<selectIds.size();i++){
            // An id not in the map, or a group not yet loaded, gives a blank ShowBean, so the row
            // still appears with that bean's default fields.
            ShowBean showBean = ShowHelper.getShowItemById(gid,selectIds.get(i));
            ItemBean itemBean = new ItemBean();
            itemBean.model = showBean;
            itemBean.id = showBean.getShowId();
            itemBean.itemTitle = showBean.getName();
            itemBean.itemIcon = showBean.getShowIcon();
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.tb_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                save();
                break;
        }
    }

    /**
     * 保存所有排序
     */
    private void save() {
        // The order comes from the adapter as currently arranged, not from selectIds.
        int[] ids = mAdapter.getItemIds();
        // The result reuses the launching intent and overwrites its selectedShowIds extra with the
        // new order.
        Intent intent = getIntent();
        intent.putExtra("selectedShowIds",ids);
        setResult(RESULT_OK,intent);
        finish();
    }
}

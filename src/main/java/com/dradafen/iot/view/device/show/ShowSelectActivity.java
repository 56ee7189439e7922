/*
 * Lets the user tick shows of one group from the list ShowHelper holds, and returns the ticked ids
 * to the caller. The group id and the already chosen ids come in through the intent. Rows are
 * built from ShowHelper.getShowItems, all unticked, so that data must be loaded first. Row taps
 * and the select-all toggle keep isAllCheck and the toggle's label in step through
 * updateSelectedAllDeviceText. The save menu returns the ticked ids under the same
 * "selectedShowIds" key.
 */
package com.dradafen.iot.view.device.show;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.adapter.ShowSelectAdapter;
import com.dradafen.iot.view.device.show.bean.ShowBean;

import java.util.ArrayList;
import java.util.List;

public class ShowSelectActivity extends BaseActionActivity {

    @BindView(R.id.select_all_top)
    TextView mSelectAllTop;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Tells whether every row is ticked; it is recomputed from the adapter after each change.
     */
    private boolean isAllCheck = false;
    ShowSelectAdapter mAdapter;
    /**
     * Row count fixed when the list is built, used to decide whether all rows are ticked.
     */
    private int selectableAllDeviceNum;
    List<ItemBean> beanList;
    int gid;

    /**
     * Ids the caller has already chosen; only their count is used, to cap the total in save.
     */
    int [] alreadySelectedIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getShowTipDialogTypes().add(1);
        super.onCreate(savedInstanceState);
        setTitleAndMenu(getString(R.string.x0390), getString(R.string.common_btn_save));
        changeStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.activity_show_select);
        ButterKnife.bind(this);

    }

    @Override
    protected void initVariables() {
        gid = getIntent().getIntExtra("gid", 0);
        alreadySelectedIds = getIntent().getIntArrayExtra("selectedShowIds");
        beanList = getBeanList();
        selectableAllDeviceNum = beanList.size();
        mAdapter = new ShowSelectAdapter(beanList);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);

        // Sets the toggle's text and icon for the starting state, where nothing is ticked.
        updateSelectedAllDeviceText();

    }

    private List<ItemBean> getBeanList() {
        List<ShowBean> beans = ShowHelper.getShowItems(gid);
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i=0;i<beans.size();i++){
            ItemBean itemBean = new ItemBean();
            itemBean.model = beans.get(i);
            itemBean.id = beans.get(i).getShowId();
            itemBean.itemTitle = beans.get(i).getName();
            itemBean.itemIcon = beans.get(i).getShowIcon() ;
            // Every row starts unticked, even ids that were passed in alreadySelectedIds.
            itemBean.itemCheck = false;
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = mAdapter.getData().get(position);
                // Flips only this row, then works out the select-all state again before redrawing
                // the row.
                itemBean.itemCheck = !itemBean.itemCheck;
                updateSelectedAllDeviceText();
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    @OnClick({R.id.tb_menu, R.id.select_all_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                save();
                break;
            case R.id.select_all_top:
                // Asks the adapter to apply the opposite of the current state. isAllCheck changes
                // only when checkAll reports a non-zero count, so an empty list shows a toast and
                // leaves the toggle as it was.
                boolean check = !isAllCheck;
                int num = mAdapter.checkAll(check);
                if (num == 0) {
                    ToastUtils.show(R.string.group_no_device_to_select);
                } else {
                    isAllCheck = check;
                    updateSelectedAllDeviceText();
                }
                break;
        }
    }

    private void save() {
        int size = mAdapter.getCheckSize();
        // Nothing ticked, so show a toast and stay on the screen.
        if(size==0){
            ToastUtils.show(R.string.timing_select_mode);
            return;
        }
       // 已选数量与新选数量之和不能超过25个
       if(alreadySelectedIds.length+size>25){
           // Example: 20 already chosen plus 6 ticked is 26, which is over 25, so the toast shows
           // and nothing is returned; 20 plus 5 passes.
           ToastUtils.show(R.string.x0142);
           return;
       }
        // Only the newly ticked ids are returned, under the key the caller used to send the
        // earlier ids.
        int []ids = mAdapter.getCheckedIds();
        // Reuses the launching intent, so its other extras such as gid go back with the result.
        Intent intent = getIntent();
        intent.putExtra("selectedShowIds",ids);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void updateSelectedAllDeviceText() {
        int size = mAdapter.getCheckSize();
        // True only when every row is ticked and there is at least one row; for example 3 of 3
        // gives true, and 0 of 0 gives false, so the label stays on select all.
        isAllCheck = size == selectableAllDeviceNum && size != 0;
        mSelectAllTop.setText(isAllCheck ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        Drawable drawable = getResources().getDrawable(isAllCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        // Bounds must be set because setCompoundDrawables draws nothing for a drawable without
        // bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSelectAllTop.setCompoundDrawables(null, null, drawable, null);
    }
}

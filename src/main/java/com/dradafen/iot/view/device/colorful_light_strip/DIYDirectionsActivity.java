/*
 * Shows one row per entry of the int array passed in the directions extra. Tapping a row opens a
 * two-option bottom dialog that sets that entry to 1 or 2. Pressing save returns the edited array
 * under the same extra with RESULT_OK. The array is both the list source and the result, so each
 * choice is written straight back at the row's index.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.view.auto.opertions.adapter.SwitchOpSelectAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置diy的灯带方向
 */
public class DIYDirectionsActivity extends BaseActionActivity
{

    @BindView(R.id.rv)
    RecyclerView mRv;

    private SwitchOpSelectAdapter mOperateTypeSelectAdapter;
    /**
     * Array received from the caller; it is edited in place and returned with its length
     * unchanged.
     */
    private int[] directions;

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.x0564), getString(R.string.common_btn_save));

    }

    @Override
    protected void initVariables()
    {
        // Uses mRv, so initView must already have bound it before this runs.
        directions = getIntent().getIntArrayExtra("directions");
        // A missing or empty array only shows a toast; the screen stays open with an empty list.
        if (null == directions || directions.length == 0)
        {
            ToastUtils.show("参数有误");
        }
        // initListener uses this adapter, so it must be created before initListener runs.
        mOperateTypeSelectAdapter = new SwitchOpSelectAdapter(getItemBean());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mOperateTypeSelectAdapter);
    }

    private List<ItemBean> getItemBean()
    {
        List<ItemBean> itemBeans = new ArrayList<>();

        // Returns an empty list for a null or empty array, so the adapter is always given a list.
        if (null != directions && directions.length != 0)
        {
            for (int i = 0; i < directions.length; i++)
            {
                ItemBean itemBean = new ItemBean();
                // Titles are the x0606 string plus a 1-based index. The hint is x0396 for value 1
                // and x0397 for any other value. For example, {1, 2} yields rows suffixed 1 and 2
                // with hints x0396 then x0397.
                itemBean.itemTitle = getString(R.string.x0606) + (i + 1);
                itemBean.itemHint = getString(directions[i] == 1 ? R.string.x0396 : R.string.x0397);
                itemBean.id = directions[i];
                itemBeans.add(itemBean);
            }
        }
        return itemBeans;
    }

    @Override
    protected void initListener()
    {
        mOperateTypeSelectAdapter
                .setOnItemClickListener((adapter, view, position)
                        ->
                {
                    // The tapped item is captured so the dialog callback can update its hint and
                    // id after the user picks an option.
                    ItemBean itemBean = (ItemBean) adapter.getItem(position);

                    List<ActionItem> actionItems = new ArrayList<>();
                    ActionItem actionItem1 = new ActionItem(R.string.x0396);
                    ActionItem actionItem2 = new ActionItem(R.string.x0397);

                    actionItems.add(actionItem1);
                    actionItems.add(actionItem2);

                    AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (listDialog, p, actionItem) ->
                    {
                        // Dialog position 0 maps to 1 and position 1 to 2, which matches the order
                        // in which the two ActionItems were added.
                        int value = p == 0 ? 1 : 2;

                        itemBean.itemHint = getString(value == 1 ? R.string.x0396 : R.string.x0397);
                        itemBean.id = value;

                        // The whole list is refreshed after the item is changed so its new hint
                        // shows.
                        mOperateTypeSelectAdapter.notifyDataSetChanged();

                        // position matches the array index because getItemBean adds one item per
                        // entry, in order.
                        directions[position] = value;
                    });

                    commonDialog.show();
                });
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked()
    {
        Intent intent = new Intent();
        intent.putExtra("directions", directions);
        // -1 is Activity.RESULT_OK; the array goes back under the same directions key it arrived
        // with.
        setResult(-1, intent);
        finish();
    }

}

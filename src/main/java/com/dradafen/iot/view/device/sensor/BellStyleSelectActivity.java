/*
 * Lets the user pick one of six bell styles, plays each style's sound as it is tapped, and returns
 * the chosen index to the caller. initView sets the layout and a title with a save menu.
 * initVariables builds the list, with the item matching the inherited selectOperateParams already
 * checked. initListener keeps exactly one item checked and previews its sound. Saving writes the
 * checked index back into selectOperateParams and finishes with RESULT_OK.
 */
package com.dradafen.iot.view.device.sensor;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.App;
import com.dradafen.iot.AppMessageHelper;
import com.dradafen.iot.R;
import com.dradafen.iot.common.SoundPoolUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.auto.opertions.BaseOperationSelectActivity;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;

import java.util.ArrayList;
import java.util.List;

public class BellStyleSelectActivity extends BaseOperationSelectActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;

    List<DIYSceneBean> mDIYScenes = new ArrayList<>();
    List<MixDIYBean> mMixDIYScenes = new ArrayList<>();
    private List<ItemBean> totalBeans = new ArrayList<>();
    /**
     * Created in initVariables and dereferenced by initListener and onClick, so those rely on
     * initVariables having run first.
     */
    private ModeSelectAdapter modeSelectAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.x0630), getString(R.string.common_btn_save));
    }

    @Override
    protected void initVariables() {

        modeSelectAdapter = new ModeSelectAdapter(getItemBean(), R.layout.item_operation_mode);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);
    }

    /**
     * Builds one ItemBean per title, in display order. model is 1-based while itemCheck compares
     * the 0-based loop index. A stored device position of 2 checks the third item, whose model is
     * 3. A position outside 0..5 leaves every item unchecked.
     */
    private List<ItemBean> getItemBean() {
        String[] sparseArray = {getString(R.string.x0632), getString(R.string.x0633), getString(R.string.x0634), getString(R.string.x0636), getString(R.string.x0637), getString(R.string.x0638)};
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < sparseArray.length; i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = sparseArray[i];
            itemBean.model = i + 1;
            itemBean.itemCheck = selectOperateParams.getDevicePosition() == i;
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }

    @Override
    protected void initListener() {
        // Clears every item before checking the tapped one, so at most one item is checked after
        // any tap.
        modeSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                ((ItemBean) adapter.getData().get(i)).itemCheck = false;
            }
            ((ItemBean) adapter.getItem(position)).itemCheck = true;
            modeSelectAdapter.notifyDataSetChanged();
            // The tapped list position indexes AppMessageHelper.bellStyles directly, so that
            // array's order pairs with the six titles built in getItemBean.
            SoundPoolUtil.getInstance(App.getApp()).playSound(AppMessageHelper.bellStyles[position]);
        });
    }

    @OnClick(R.id.tv_menu)
    public void onClick() {
        // When getSelect returns -1, save does nothing and the screen stays open.
        if (modeSelectAdapter.getSelect() == -1) return;
        // Stores the 0-based list index, which getItemBean compares against the next time this
        // screen opens.
        selectOperateParams.setDevicePosition(modeSelectAdapter.getSelect());
        Intent intent = new Intent();
        // The caller reads the updated parameters back under this exact key.
        intent.putExtra("SelectOperateParams", selectOperateParams);
        setResult(RESULT_OK, intent);
        finish();
    }
}

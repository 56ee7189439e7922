/*
 * Offers two fixed music modes, with titles from string resources, as an automation operation. The
 * rows are built once when the adapter is created. A tap records the choice as triggers in
 * selectResultBean and returns at once with RESULT_OK, with no device preview and no parameters
 * dialog.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;

import java.util.ArrayList;
import java.util.List;

public class ColorFulLightMusicModeSelectActivity extends BaseOperationSelectActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    private ModeSelectAdapter modeSelectAdapter;
    List<DIYSceneBean> mDIYScenes = new ArrayList<>();
    List<MixDIYBean> mMixDIYScenes = new ArrayList<>();
    private List<ItemBean> totalBeans = new ArrayList<>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.colorful_light_strip_0018));
    }

    @Override
    protected void initVariables() {
        modeSelectAdapter = new ModeSelectAdapter(getItemBean(), R.layout.item_operation_mode);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);

    }


    private List<ItemBean> getItemBean() {
        // Only two options exist; their order decides the mode number each row carries.
        String[] sparseArray = new String[]{getString(R.string.x0596), getString(R.string.x0597)};
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < sparseArray.length; i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = sparseArray[i];
            // model holds position plus one, so the first row stores 1 and the second 2, matching
            // the device's numbering that starts at 1.
            itemBean.model = i +1;
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }

    @Override
    protected void initListener() {
        modeSelectAdapter.setOnItemClickListener((adapter, view, position) -> {

            for (int i = 0; i < adapter.getData().size(); i++) {
                ItemBean temp = (ItemBean) adapter.getData().get(i);
                temp.itemCheck = false;
            }
            ItemBean itemBean = (ItemBean) adapter.getItem(position);
            itemBean.itemCheck = true;
            modeSelectAdapter.notifyDataSetChanged();

            // Two triggers are appended: mode type 3 and the row's stored number, so tapping the
            // second row adds set_music_mode with the value 2.
            WisdomTriggerBean wisdomTrigger = new WisdomTriggerBean("set_mode", String.valueOf(3));//3音乐模式
            selectResultBean.getWisdomTriggers().add(wisdomTrigger);
            WisdomTriggerBean wisdomTrigger1 = new WisdomTriggerBean("set_music_mode", String.valueOf(itemBean.model));//native音乐模式从1开始
            selectResultBean.getWisdomTriggers().add(wisdomTrigger1);
            // The result is sent back and the activity closes on the first tap; there is no
            // confirm step.
            Intent intent = new Intent();
            intent.putExtra("SelectOperateParams", selectOperateParams);
            intent.putExtra("SelectResult", selectResultBean);
            setResult(RESULT_OK, intent);
            finish();
        });
    }


}

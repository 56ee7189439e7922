/*
 * Shows a two-column grid of images for choosing the icon of the shared wisdom bean, and saves the
 * choice back through AutoManager. initVariables reads the intent extras, loads the shared bean or
 * creates and saves a default one, and builds the list from the suggestion set or the plain set
 * according to the bean's top type, passing the current icon index along. It relies on mRv, which
 * initView binds. A tap marks the item, stores its 1-based position as the icon, returns RESULT_OK
 * with the incoming intent and closes the screen.
 */
package com.dradafen.iot.view.auto.timing;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.SpacesItemDecoration2;
import com.dradafen.iot.helper.SafeUtils;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.adpter.CustomGridLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.ImageBean;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.ArrayList;
import java.util.List;

public class WisdomImageActivity extends BaseActionActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;

    private WisdomImageAdapter mAdapter;
    private List<ImageBean> curCardList = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private SpacesItemDecoration2 itemDecoration;
    WisdomModel.WisdomBean wisdomBean;
    private int recommendType;
    private int wisdomTopType;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wisdom_wall_pager);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0257));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // Both extras fall back to 0 when absent, so only an explicit wisdomTopType of 1 attaches
        // the recommend type to a new bean.
        recommendType = getIntent().getIntExtra("recommendType", 0);
        wisdomTopType = getIntent().getIntExtra("wisdomTopType", 0);

        wisdomBean = AutoManager.getInstance().getWisdomBean();
        // With no shared bean yet, a default with icon "1" is created and saved at once, so a bean
        // is stored before any pick is made.
        if(wisdomBean == null){
            wisdomBean = new WisdomModel.WisdomBean();
            wisdomBean.setWisdomIcon("1");
            if(wisdomTopType == 1){
                wisdomBean.setWisdomSuggestType(recommendType);
            }
            AutoManager.getInstance().saveWisdomBean(wisdomBean);
        }

        int index = SafeUtils.parseInt(wisdomBean.getWisdomIcon());
        // The list is chosen from the bean's own top type, not from the wisdomTopType extra, and
        // the current icon index goes to the list builder.
        if(wisdomBean.getWisdomTopType() == 1){
            curCardList = ImageBean.getSuggestWisdomEditPicBeans(recommendType, index);
        }else{
            curCardList = ImageBean.getWisdomPicBeans(index);
        }

        layoutManager = new CustomGridLayoutManager(mContext, 2);
        itemDecoration = new SpacesItemDecoration2(2, 20, false);
        mAdapter = new WisdomImageAdapter(curCardList);
        mAdapter.setHasStableIds(true);
        mAdapter.openLoadAnimation();
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(itemDecoration);
        mRv.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setChecked(position);
            // icon ids are 1-based
            wisdomBean.setWisdomIcon(String.valueOf(position + 1));
            AutoManager.getInstance().saveWisdomBean(wisdomBean);
            setResult(RESULT_OK, getIntent());
            finish();
        });
    }


}

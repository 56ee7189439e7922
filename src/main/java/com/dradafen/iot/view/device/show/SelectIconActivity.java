/*
 * Shows a four-column grid of icons and returns the chosen one to the caller. The "type" extra
 * picks the icon set, the starting selection comes from getStartType(), taps move the selection,
 * and the save menu button sends back the result as a 1-based "index" and closes.
 */
package com.dradafen.iot.view.device.show;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.adapter.ShowIconAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectIconActivity extends BaseActionActivity {

    @BindView(R.id.rv_icon)
    RecyclerView rvIcon;

    int curSelect;

    ShowIconAdapter iconAdapter;

    int[] iconRes;
    int type;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket_icon);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.x0378), getString(R.string.common_btn_save));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The start type is 1-based and the adapter is 0-based, so a start type of 3 highlights
        // position 2.
        curSelect = getStartType() - 1;
        type = getIntent().getIntExtra("type", 0);
        // Only 0 selects show_icons; any other value, including other numbers, selects diy_icons.
        if (type == 0) {
            iconRes = IconManager.show_icons;
        } else {
            iconRes = IconManager.diy_icons;
        }
        iconAdapter = new ShowIconAdapter(getItemBeans(), curSelect);
        rvIcon.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvIcon.setAdapter(iconAdapter);
        ((SimpleItemAnimator) rvIcon.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Builds one item per resource id in array order, so grid position i shows iconRes[i].
     */
    private List<ItemBean> getItemBeans() {
        List<ItemBean> itemList = new ArrayList<>();
        for (int i = 0; i < iconRes.length; i++) {
            itemList.add(new ItemBean(iconRes[i]));
        }
        return itemList;
    }

    @Override
    protected void initListener() {
        iconAdapter.setOnItemClickListener((adapter, view, position) -> {
            iconAdapter.setClickPosition(position);
        });
    }

    @OnClick({R.id.iv_menu})
    public void onViewClicked() {
        Intent intent = new Intent();
        // Converts back to 1-based, so the third icon (position 2) returns index 3.
        intent.putExtra("index", iconAdapter.getClickPosition() + 1);
        setResult(RESULT_OK, intent);
        finish();
    }
}

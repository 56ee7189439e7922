/*
 * Lets the user pick a socket icon from a three-column grid and returns the chosen position to the
 * caller. initVariables pairs each icon resource with the hint at the same index into ItemBeans,
 * builds the adapter with the starting selection, and sets up the grid. initListener then attaches
 * the click handler that reports the choice; it needs iconAdapter, which initVariables creates.
 */
package com.dradafen.iot.view.device.socket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.SpacesItemDecoration;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.view.adpter.IconAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

public class SocketIconActivity extends BaseActionActivity {

    @BindView(R.id.rv_icon)
    RecyclerView rvIcon;
    IconAdapter iconAdapter;
    int[] iconRes;
    String[] iconHints;
    int curSelect;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket_icon);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.socket_icon_page_title));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        iconHints = StringManager.getInstance().getSocketIconHints();
        iconRes = IconManager.socket_icons;
        // The starting selection comes from getStartType and is handed to the adapter to mark the
        // current icon.
        curSelect = getStartType();
        iconAdapter = new IconAdapter(getItemBeans(), curSelect);
        rvIcon.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvIcon.addItemDecoration(new SpacesItemDecoration(3, 5, false));
        // After the adapter is set, the change animation is turned off so that updating an item's
        // selection does not flash. The cast relies on the list's animator being a
        // SimpleItemAnimator.
        rvIcon.setAdapter(iconAdapter);
        ((SimpleItemAnimator) rvIcon.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    private List<ItemBean> getItemBeans() {
        List<ItemBean> itemList = new ArrayList<>();
        // The hint array must be at least as long as the icon array, or this loop throws.
        for (int i = 0; i < iconRes.length; i++) {

            ItemBean itemBean = new ItemBean(iconRes[i], iconHints[i]);
            itemList.add(itemBean);
        }
        return itemList;
    }

    @Override
    protected void initListener() {
        iconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped cell, then returns its index under data_socket_icon_index with
                // RESULT_OK and closes the screen.
                iconAdapter.setClickPosition(position);
                Intent intent = new Intent();
                intent.putExtra("data_socket_icon_index", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}

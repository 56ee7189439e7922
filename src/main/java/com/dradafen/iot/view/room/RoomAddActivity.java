/*
 * Shows a four-column grid of room icon choices, pairing each entry of IconManager.room_add_icons
 * with the same-index string from StringManager's room add strings. Tapping a choice saves its
 * index to shared preferences and opens RoomEditActivity with intentCode 3 and the home id, then
 * closes this screen. initVariables needs rvIcon bound in initView, and initListener needs the
 * adapter made in initVariables, so the three must run in that order.
 */
package com.dradafen.iot.view.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.view.adpter.RoomAddAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomAddActivity extends BaseActionActivity {

    @BindView(R.id.rv_room)
    RecyclerView rvIcon;
    RoomAddAdapter roomAddAdapter;
    private int homeId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_add);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.room_add_page_title));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // Without a "homeId" extra, the current home id from the SDK cache is used.
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        List<ItemBean> beanList = new ArrayList<>();
        // The loop runs to the icon array's length, so the string array needs at least that many
        // entries or indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < IconManager.room_add_icons.length; i++) {
            int icon = IconManager.room_add_icons[i];
            String name = StringManager.getInstance().getRoomAddStrings()[i];
            ItemBean itemBean = new ItemBean(icon, name);
            beanList.add(itemBean);
        }

        roomAddAdapter = new RoomAddAdapter(beanList);
        rvIcon.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvIcon.addItemDecoration(new LinearItemDecoration(0, 0, 24, 24));
        rvIcon.setAdapter(roomAddAdapter);
    }

    @Override
    protected void initListener() {
        roomAddAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int i = position;
                // The last entry is stored as index -1
                if (i == roomAddAdapter.getData().size() - 1) {
                    i = -1;
                }
                // With eight items, tapping position 7 saves -1 and position 3 saves 3; the index
                // goes to the editor through this preference key, not as an intent extra.
                SPUtil.put(mContext, "data_room_edit_icon_index", i);
                Intent intent = new Intent(RoomAddActivity.this, RoomEditActivity.class);
                intent.putExtra("intentCode", 3);
                intent.putExtra("homeId", homeId);
                startActivity(intent);
                // Finishing here removes the picker, so going back from the editor skips past it.
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        int what = event.what;
    }
}

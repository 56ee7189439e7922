/*
 * Shows a four-column grid of room icons and lets the user pick one. The grid starts with the
 * index stored under "data_room_edit_icon_index" checked. A tap writes the tapped position back
 * under that same key and closes the page, so whoever opened it reads the choice from preferences,
 * not from a result. The room being edited comes in as the "intentCode" extra. It is reported by
 * getModelId, and the page closes when a rooms-deleted event lists it.
 */
package com.dradafen.iot.view.room;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.event.EventDataDeleted;
import com.dradafen.iot.view.adpter.RoomIconAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间图标选择页
 */
public class RoomIconActivity extends BaseActionActivity {


    /**
     * Holds the icon grid, bound from rv_icon by ButterKnife.bind in initView.
     */
    @BindView(R.id.rv_icon)
    RecyclerView rvIcon;
    RoomIconAdapter roomIconAdapter;
    /**
     * Room id from the "intentCode" extra, or -1 when absent.
     */
    int editRoomId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_icon);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.room_icon_page_title));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The value 10 is added before super.onCreate runs, so the list already holds it during
        // the base class's onCreate; it matches getModelType.
        getShowTipDialogTypes().add(10);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Stays -1 when nothing has been stored yet; the adapter takes this index as the checked
        // cell.
        int iconIndex= (int) SPUtil.get(App.getApp(),"data_room_edit_icon_index", -1);
        editRoomId=getIntent().getIntExtra("intentCode", -1);
        roomIconAdapter=new RoomIconAdapter(iconIndex);
        rvIcon.setLayoutManager(new GridLayoutManager(mContext,4));
        rvIcon.addItemDecoration(new LinearItemDecoration(0,0,24,24));
        rvIcon.setAdapter(roomIconAdapter);
        roomIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                roomIconAdapter.setCheckPosition(position);
                // The grid position is what gets stored, so it only means something against the
                // adapter's own icon order.
                SPUtil.put(mContext,"data_room_edit_icon_index",position);
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDataDeleted dataEvent) {
        switch (dataEvent.getWhat()) {
            case EventDataDeleted.ROOMS_DELETED:
                // The cast is unchecked; contains autoboxes editRoomId and compares by equals, so
                // a -1 id matches only if -1 is in the list.
                List<Integer> homeIds = (List<Integer>) dataEvent.getObject();
                if (homeIds.contains(editRoomId)) {
                    finish();
                }
                break;
        }
    }

    @Override
    public int getModelId() {
        return editRoomId;
    }

    @Override
    public int getModelType() {
        return 10;
    }
}

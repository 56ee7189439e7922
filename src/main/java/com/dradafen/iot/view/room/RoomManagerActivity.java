/*
 * Lists the rooms of one home from the SDK cache and lets the user open, delete, batch-delete and
 * reorder them. The adapter state sets the mode. In state 0 a tap opens the room editor. In state
 * 1 (selection, entered by long press) taps toggle checks and the bottom menu shows. In state 2
 * (sort) rows drag and the title menu saves the order. Every list load goes through getItemBeans
 * and then sortList. After a server change the page posts event codes, and onEventMainThread
 * reloads from cache on those codes when in state 0. Home members get no add menu and no
 * long-press actions.
 */
package com.dradafen.iot.view.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.recycleview.OnRecyclerItemClickListener;
import com.dradafen.iot.ui.recycleview.RecyItemTouchHelperCallback;
import com.dradafen.iot.view.adpter.RoomManagerAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomManagerActivity extends BaseActionActivity {

    private boolean isAllCheck = false;
    HomeModel homeModel ;
    RecyItemTouchHelperCallback itemTouchHelperCallback;

    RoomManagerAdapter mAdapter;
    @BindView(R.id.tb_back)
    ImageView mTbBack;
    @BindView(R.id.tb_left_menu)
    TextView mTbLeftMenu;

    @BindView(R.id.tb_menu)
    TextView mTbMenu;

    @BindView(R.id.item_select_all)
    TextView mItemSelectAll;
    @BindView(R.id.rv_room)
    RecyclerView rvRoom;
    /**
     * Taken from the "homeId" extra, falling back to the cache's current home id.
     */
    private int homeId;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_manager);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    @BindView(R.id.tv_my_room)
    TextView mTvMyRoom;
    @BindView(R.id.ll_bottom_menu)
    View mLlBottomMenu;

        @Override
        protected void initVariables() {
            registerEventBus();
            homeId=getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
            homeModel=SYSdk.getCacheInstance().getHomeForId(homeId);
            // With no cached home the page closes before any adapter is built.
            if (homeModel==null){
                LogUtil.e(TAG, "initVariables homeModel==null");
                finish();
                return;
            }
            LogUtil.d(TAG, "initVariables() called homeId="+homeId);
            // The true flag and layout are passed straight to the adapter; the list is the cached
            // rooms sorted by sort number.
            mAdapter=new RoomManagerAdapter(homeId,R.layout.item_room_manager,true,sortList(getItemBeans()));
            rvRoom.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
            rvRoom.setAdapter(mAdapter);
            mRlEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            mTvMyRoom.setVisibility(mAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);

            // Members get a plain title with the menu hidden; other users get the add menu.
            if (homeModel.isMember()){
                setTitleBar(getString(R.string.room_manager_page_title));
                mTbMenu.setVisibility(View.GONE);
            }else {
                setTitleAndMenu(getString(R.string.room_manager_page_title),getString(R.string.home_manage_add));
            }
        }

    /**
     * Builds one row per cached room with icon, display name and id. The hint is a count followed
     * by a blank and the device word, where the count is devices plus groups in that room. For
     * example, 3 devices and 2 groups give "5" plus the word chosen for 5. The default room gets
     * itemType 0 and is never added to the returned list. Every other room gets itemType 1 and its
     * sort number.
     */
    private List<ItemBean> getItemBeans() {
        List<ItemBean> beanList=new ArrayList<>();
        List<ItemBean> beanNotNormals=new ArrayList<>();
        List<RoomModel> models = SYSdk.getCacheInstance().getRoomList(homeId);
        for (RoomModel roomModel : models) {
            ItemBean itemBean=new ItemBean(IconManager.getRoomIcon(roomModel.getRoomIcon()),AppHelper.getRoomName(roomModel.getRoomId()));
            itemBean.id=roomModel.getRoomId();
            int size = SYSdk.getCacheInstance().getDeviceList(homeId, itemBean.id).size() + getGroupInRoomSize(roomModel.getRoomId());
            // When isSYKJCustomApp is false, an empty default room is skipped before its hint is
            // even built.
            if (!AppHelper.isSYKJCustomApp()){
                if (itemBean.id==SYSdk.getCacheInstance().getDefaultRoomId(homeId)&&size==0){
                    continue;
                }
            }
            itemBean.itemHint=size + getString(R.string.blank_space) + AppHelper.getDeviceTranslate(size);
            if (itemBean.id==SYSdk.getCacheInstance().getDefaultRoomId(homeId)){
                itemBean.itemType=0;
            }else {
                itemBean.itemType=1;
                itemBean.setSortNum(roomModel.getSortNum());
                beanNotNormals.add(itemBean);
            }
        }
        // Only the non-default rooms are copied out.
        beanList.addAll(beanNotNormals);
        return beanList;
    }

    /**
     * Counts groups whose room id equals rid across the cache's whole group list; this list is not
     * filtered by home.
     */
    private int getGroupInRoomSize(int rid) {
            int size=0;
            for (GroupModel groupModel : SYSdk.getCacheInstance().getGroupList()) {
                if (groupModel.getRoomId()==rid){
                    size++;
                }
            }
        return size;
    }

    /**
     * These codes include the ones this page posts after a delete or sort, so the list reloads
     * itself. In selection or sort mode the event is ignored, so checks or an unsaved drag order
     * are not replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what){
            case 10002:
            case 10006:
            case 22003:
            case 22225:
            case 22226:
                if(mAdapter.getState()!=0){
                    return;
                }
                // initTitlebar resets the state to 0 and reloads the list, then this block loads
                // and sorts it again.
                initTitlebar();
                List<ItemBean> list = getItemBeans();
                mAdapter.setNewData(sortList(list));
                // sortList sorts in place and returns the same list, so list and the adapter data
                // are one object here.
                mRlEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                mTvMyRoom.setVisibility(mAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
                mAdapter.setState(0);
                break;
        }
    }


    /**
     * Sorts in place, ascending by sort number; Collections.sort is stable, so equal numbers keep
     * their order. For example, sort numbers 3, 1, 2 become 1, 2, 3.
     */
    private List<ItemBean> sortList(List<ItemBean> list) {
        Collections.sort(list, new Comparator<ItemBean>() {
            @Override
            public int compare(ItemBean o1, ItemBean o2) {
                if (o1.getSortNum() > o2.getSortNum()) {
                    return 1;
                }else if(o1.getSortNum() == o2.getSortNum()){
                    return 0;
                }else {
                    return -1;
                }
            }
        });
        LogUtil.i(TAG,"sortList:" + list.toString());
        return list;
    }

   /**
    * Rereads the home from cache each time, so a role change shows up. The menu is made visible
    * again for non-members because selection mode hides it.
    */
   private  void initTitlebar(){
        resetAsNormalState();
            HomeModel homeModel=SYSdk.getCacheInstance().getHomeForId(homeId);
            if (homeModel.isMember()){
                setTitleBar(getString(R.string.room_manager_page_title));
                mTbMenu.setVisibility(View.GONE);
            }else {
                setTitleAndMenu(getString(R.string.room_manager_page_title),getString(R.string.home_manage_add));
                mTbMenu.setVisibility(View.VISIBLE);
            }
    }
    @Override
    protected void initListener() {
        itemTouchHelperCallback=new RecyItemTouchHelperCallback(mAdapter,false,false);
        itemTouchHelperCallback.setOnDragFinishListener(new RecyItemTouchHelperCallback.OnDragFinishListener() {
            @Override
            public void onDragFinish() {
                // A full refresh after a drag, so every bound row reflects the reordered data.
                mAdapter.notifyDataSetChanged();
            }
        });
        final ItemTouchHelper itemTouchHelper= new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(rvRoom);
        rvRoom.addOnItemTouchListener(new OnRecyclerItemClickListener(rvRoom) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                if (mAdapter.getState() == 0) {
                    editItem(position);
                } else if (mAdapter.getState() == 1) {
                    ItemBean itemBean=mAdapter.getData().get(position);
                    // itemType 0 rows cannot be checked.
                    if (itemBean.itemType==0)return;
                    // The returned flag tells whether every row is now checked; it picks the
                    // select-all label.
                    boolean allSelected = mAdapter.checkPositon(position);
                    if (allSelected) {
                        mItemSelectAll.setText(R.string.main_page_unselect_all);
                    } else {
                        mItemSelectAll.setText(R.string.main_page_select_all);
                    }
                    updateSelectDeviceNum();
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder viewHolder) {
                LogUtil.d(TAG, "onLongClick() called with: mAdapter.getState() "+" = [" + mAdapter.getState() + "]");
                // Members cannot enter selection or drag.
                if (homeModel.isMember())return;
                // The first long press in state 0 enters selection mode. In state 1 it does
                // nothing. In state 2 it starts dragging the pressed row.
                if (mAdapter.getState() == 0) {
                    mLlBottomMenu.setVisibility(View.VISIBLE);
                    mAdapter.setState(1);
                    setRightMenuGone();
                    updateSelectDeviceNum();
                }else {
                    if (mAdapter.getState() == 1)return;
                    itemTouchHelper.startDrag(viewHolder);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                if (view.getId() == R.id.btn_delete) {
                    int roomId=mAdapter.getData().get(position).id;
                    int normalId=SYSdk.getCacheInstance().getDefaultRoomId(homeId);

                    // The default room is never deleted; its id comes from the cache, not from the
                    // row type.
                    if (roomId==normalId){
                        return;
                    }

                    deleteRoom(view, roomId, position, normalId);
                } else if (view.getId() == R.id.item_view) {
                    editItem(position);
                }else if (view.getId() == R.id.item_sort) {
                    // move the item to the top of the list
                    for (int i = position; i >0; i--) {
                        // Swapping down to index 0 keeps the others' order: A,B,C,D with position
                        // 3 gives D,A,B,C.
                        Collections.swap(mAdapter.getData(), i, i-1);
                    }
                    mAdapter.notifyItemMoved(position, 0);
                    // Runs after notifyItemMoved, so every row rebinds to its new position as
                    // well.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on the row body asks for confirmation before deleting. true is
                // returned in every case, so the long press is always consumed.
                if (view.getId()==R.id.item_view){
                    int roomId=mAdapter.getData().get(position).id;
                    int normalId=SYSdk.getCacheInstance().getDefaultRoomId(homeId);

                    if (roomId==normalId){
                        return true;
                    }
                    new AlertMsgDialog(mContext, getString(R.string.room_manager_page_delete_tip), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteRoom(view, roomId, position,normalId);
                        }
                    }).show();
                }
                return true;
            }
        });
    }

    /**
     * The edit type is 2 for the default room and 1 otherwise. The room id travels through the
     * "data_room_edit_id" preference, not the intent.
     */
    private void editItem(int position) {
        int normalId=SYSdk.getCacheInstance().getDefaultRoomId(homeId);
        int editType;
        if (normalId==mAdapter.getData().get(position).id){
            editType= 2;
        }else {
            editType= 1;
        }
        SPUtil.put(mContext,"data_room_edit_id",mAdapter.getData().get(position).id);
        Intent intent=new Intent(RoomManagerActivity.this,RoomEditActivity.class);
        intent.putExtra("intentCode", editType);
        intent.putExtra("homeId",homeId);
        startActivity(intent);
    }

    /**
     * Deletes one room on the server. On success it closes the swipe menu if the clicked view sits
     * directly in one, then removes the row at the position captured when it was clicked. It also
     * updates the empty views and posts refresh events. On failure only the progress is dismissed
     * and the error is passed on.
     */
    private void deleteRoom(View view, int roomId, int position, int normalId) {
        showProgress(getString(R.string.global_tip_delete_ing));
        LogUtil.i(TAG, "homeModel.getHomeId():" + homeModel.getHomeId() + "roomId:" + roomId);
        SYSdk.getRoomInstance(). deleteRoom(homeModel.getHomeId(), roomId, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                ToastUtils.show(getString(R.string.global_tip_delete_success));
                LogUtil.d(TAG," view ="+String.valueOf(view));
                if (view.getParent() instanceof SwipeMenuLayout){
                    ((SwipeMenuLayout) view.getParent()).quickClose();
                }
                mAdapter.remove(position);
                mRlEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                mTvMyRoom.setVisibility(mAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);

                // The codes posted here differ by app type, and all of them are in
                // onEventMainThread's list. Code 20000 is posted in both cases, tagged with a
                // source string.
                if (AppHelper.isSYKJCustomApp()){
                    postEvent(EventMsgObjFactory.createEventMsgObj(22225));
                }else {
                    postEvent(EventMsgObjFactory.createEventMsgObj(10002));
                    postEvent(EventMsgObjFactory.createEventMsgObj(22003));
                }
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST AlertMsgDialog#addDeviceToRoom"));
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code,error);
            }
        });
    }

    @OnClick({R.id.tb_menu})
    public void onViewClicked() {
        // Fast repeat taps are dropped. In selection mode the menu does nothing; in sort mode it
        // saves the order; otherwise it opens the add-room page.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu  ))return;
        if (mAdapter.getState()==1)return;
        if (mAdapter.getState()==2){
            sortItems();
            return;
        }
        Intent intent=new Intent(RoomManagerActivity.this,RoomAddActivity.class);
        intent.putExtra("homeId",homeId);
        startActivity(intent);
    }

    /**
     * Sends room id to 1-based position, plus a fixed "0" to 0 entry. For example, rooms 7 and 4
     * give {"0":0,"7":1,"4":2}. On success the page leaves sort mode and reloads. On error it only
     * shows a toast and stays in sort mode.
     */
    private void sortItems() {
        Map<String ,Integer> map=new HashMap<>();
        map.put("0",0);
        for (int i=0;i<mAdapter.getData().size();i++){
            map.put(String.valueOf(mAdapter.getData().get(i).id), i+1);
        }
        int homeId = this.homeId;
        SYSdk.getRoomInstance().updateRoomSort(homeId, map, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (AppHelper.isSYKJCustomApp()){
                    postEvent(EventMsgObjFactory.createEventMsgObj(22226));
                }else {
                    postEvent(EventMsgObjFactory.createEventMsgObj(10002));
                }
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom"));
                // Resets to state 0 only after the events are posted, then initTitlebar reloads
                // the list from cache.
                mAdapter.setState(0);
                mLlBottomMenu.setVisibility(View.GONE);
                itemTouchHelperCallback.setCanDrag(false);
                initTitlebar();
            }

            @Override
            public void onError(String code, String error) {
                ToastUtils.show(error);
            }
        });
    }

    @OnClick({R.id.item_cancel, R.id.item_sort, R.id.item_delete, R.id.item_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Leaves selection mode: drag off, state 0, bottom menu hidden. The title is reset
            // here without the member check.
            case R.id.item_cancel:
                itemTouchHelperCallback.setCanDrag(false);
                setTitleAndMenu(getString(R.string.room_manager_page_title),getString(R.string.home_manage_add));
                mLlBottomMenu.setVisibility(View.GONE);
                mTvMyRoom.setText(getString(R.string.x0650));
                mAdapter.setState(0);
                break;
            case R.id.item_sort:
                // Enters sort mode: drag on, state 2, and the title menu reads save. The back
                // arrow is swapped for a left cancel button that calls resetAsNormalState, which
                // drops any unsaved order.
                itemTouchHelperCallback.setCanDrag(true);
                setTitleAndMenu(getString(R.string.main_page_sort),getString(R.string.common_btn_save));
                mAdapter.setState(2);
                mLlBottomMenu.setVisibility(View.GONE);
                mTbLeftMenu.setText(R.string.common_btn_cancel);
                mTbLeftMenu.setVisibility(View.VISIBLE);
                mTbBack.setVisibility(View.GONE);
                mTvMyRoom.setText(getString(R.string.x0650));
                mTbLeftMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetAsNormalState();
                    }
                });
                break;
            case R.id.item_delete:
                // Delete and select-all do nothing in sort mode.
                if (mAdapter.getState()==2)return;
                int[] selected = mAdapter.getSelectIds();
                // With nothing checked, a hint is shown instead of the confirm dialog.
                if (selected.length==0){
                    ToastUtils.show(R.string.room_manager_hint1);
                    return;
                }
                new AlertMsgCenterDialog(mContext, getString(R.string.room_manager_page_batch_delete_tip), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        batchDeleteRoom();
                    }
                }).show();
                break;
            case R.id.item_select_all:
                if (mAdapter.getState()==2)return;
                // Select-all only works in selection mode.
                if (mAdapter.getState()==0)return;
                boolean allSelected = mAdapter.selectAll();
                if (allSelected) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                }else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
                updateSelectDeviceNum();
                break;
            default:
                break;
        }
    }

    private void updateSelectDeviceNum() {
        // The checked count is formatted into the x0163 string, which replaces the page title
        // while selecting.
        String suffix=String.format(getString(R.string.x0163),mAdapter.getCheckSize());
        setTitleBar(suffix);
    }

    /**
     * Returns to normal mode and reloads the cached list, dropping any drag order not yet saved.
     * It always shows the add menu; initTitlebar applies the member check after it.
     */
    private  void resetAsNormalState(){
        mTbLeftMenu.setVisibility(View.GONE);
        mTbBack.setVisibility(View.VISIBLE);
        mTbBack.setImageResource(R.mipmap.ic_back_black);
        mAdapter.setState(0);
        setTitleAndMenu(getString(R.string.room_manager_page_title),getString(R.string.home_manage_add));
        mTvMyRoom.setText(getString(R.string.x0650));
        List<ItemBean> list = getItemBeans();
        mAdapter.setNewData(sortList(list));
    }

    /**
     * Deletes every checked room in one call. On success it posts code 22226 for both app types,
     * plus 20000. It then returns to state 0, and initTitlebar reloads the list.
     */
    private void batchDeleteRoom() {
        int[] selected = mAdapter.getSelectIds();
        showProgress(R.string.global_tip_delete_ing);
        SYSdk.getRoomInstance().deleteRoomList(homeId, selected, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                postEvent(EventMsgObjFactory.createEventMsgObj(22226));
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom"));
                mAdapter.setState(0);
                mLlBottomMenu.setVisibility(View.GONE);
                itemTouchHelperCallback.setCanDrag(false);
                initTitlebar();
            }

            @Override
            public void onError(String code, String error) {
                // On failure the page stays in selection mode with the checks kept.
                dismissProgress();
                AppHelper.processNetworkError(code,error);
            }
        });
    }
}

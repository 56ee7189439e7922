/*
 * Shows one room's name, icon and the devices and device groups that can be placed in it, and
 * saves those choices. The mode comes from getStartType(): 3 adds a room, 1 edits an existing room
 * and 2 shows the default room read-only. initVariables reads the home, rooms, devices and groups
 * from the SDK cache and builds one ItemBean row per device or group through initRoomData. It then
 * snapshots the starting name, icon and checked rows, so later edits can be compared against them.
 * The icon picker and this screen exchange the chosen icon index through the SPUtil key
 * "data_room_edit_icon_index". Saving sends the checked rows with the name and icon through
 * setRoomDevices, and the isCommiting and isEdited flags stop a cache-refresh event from
 * rebuilding the list over pending changes.
 */
package com.dradafen.iot.view.room;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventDataDeleted;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.adpter.RoomEditAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomEditActivity extends BaseActionActivity {

    @BindView(R.id.ssi_name)
    DeviceSettingItem ssiName;
    @BindView(R.id.ssi_icon)
    DeviceSettingItem ssiIcon;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.select_all_top)
    TextView mSelectAllTop;

    RoomEditAdapter mAdapter;

    /**
     * Index into the parallel arrays IconManager.room_icons, getRoomAddStrings() and
     * getRoomIconStrings(); -1 means no listed icon, which is saved as "ic_defaultroom".
     */
    int curIconIndex = -1;
    int roomNormalId;                  //默认房间 id
    int editRoomId;                    //编辑房间 id
    /**
     * 3 = add room, 1 = edit room, 2 = default room (read-only), as branched on in initVariables
     * and onViewClicked.
     */
    int roomEditType;
    int homeId;
    HomeModel homeModel;
    /**
     * Values captured at the end of initVariables; the name, icon and save callbacks compare
     * against them to decide whether to highlight the save button or skip saving.
     */
    String PreRoomName, PreRoomIcon;
    /**
     * Checked-row count at load time; onItemClick highlights the save button only while the
     * current count differs from it.
     */
    int checkSize;
    List<String> preChecklist;
    List<ItemBean> beanList = new ArrayList<>();

    /**
     * Passed as the type to addDeviceToRoom, which posts event 22224 for ROOM_ACTION_ADD and 22226
     * for ROOM_ACTION_UPDATE.
     */
    int ROOM_ACTION_ADD = 0;
    int ROOM_ACTION_UPDATE = 1;
    /**
     * True while a save request is in flight and cleared in both result callbacks; while it is
     * set, event 10006 does not reload the screen.
     */
    private AtomicBoolean isCommiting = new AtomicBoolean(false);
    /**
     * Set once the user toggles a row or accepts a new name; nothing in this class clears it, so
     * after any such edit event 10006 no longer reloads the list.
     */
    private AtomicBoolean isEdited = new AtomicBoolean(false);
    /**
     * Counts every device and group that initRoomData visits, including rows skipped for members;
     * updateSelectedAllDeviceText compares the checked count to it.
     */
    private int selectableAllDeviceNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds type 10, the same value getModelType() returns; it is added before super.onCreate
        // runs.
        getShowTipDialogTypes().add(10);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getModelId() {
        // Stays 0 unless edit mode (type 1) loads a room id in initVariables.
        return editRoomId;
    }

    @Override
    public int getModelType() {
        return 10;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_edit);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();

    }

    @Override
    protected void initVariables() {
        // Both resets are needed because event 10006 calls initVariables again; without them the
        // rows would be appended a second time and the selectable count doubled.
        beanList.clear();
        selectableAllDeviceNum = 0;
        roomEditType = getStartType();
        // Falls back to the cached current home when the starter passes no "homeId".
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        roomNormalId = SYSdk.getCacheInstance().getDefaultRoomId(homeId);
        LogUtil.i(TAG, "roomNormalId:" + roomNormalId + "roomEditType:" + roomEditType);
        homeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        // With no home in the cache the screen closes and returns before any view or adapter is
        // set up.
        if (homeModel == null) {
            LogUtil.e(TAG, "initVariables homeModel==null");
            finish();
            return;
        }
        initTitle();
        String roomName = "";
        int roomIcon = 0;

        if(roomEditType == 3) {
            tbMenu.setText(R.string.common_btn_save);
            // Stored index defaults to 0. For example, index 2 takes its name from
            // getRoomAddStrings()[2] and its icon from room_icons[2].
            curIconIndex = (int) SPUtil.get(App.getApp(), "data_room_edit_icon_index", 0);
            if (curIconIndex != -1) {
                roomName = StringManager.getInstance().getRoomAddStrings()[curIconIndex];
                roomIcon = IconManager.room_icons[curIconIndex];
            } else {
                //默认初始图标和房间名称
                roomName = getString(R.string.room_manager_name_24);
                roomIcon =  R.mipmap.ic_room;
            }
            // Add mode lists only the default room's devices; because roomId equals roomNormalId,
            // initRoomData leaves every row unchecked.
            initRoomData(roomNormalId, true, true);

        } else if(roomEditType == 1) {
            boolean editEnable;
            tbMenu.setTextColor(AppHelper.isNvcApp() ? getResources().getColor(R.color.text_hint) : getResources().getColor(R.color.text_select));
            // Members get a read-only page: both setting items are disabled, their arrows are
            // hidden and the save menu is gone.
            if (homeModel.isMember()) {
                editEnable = false;
                ssiIcon.setEnabled(false);
                ssiName.setEnabled(false);
                ssiName.setItemNextGone(false);
                ssiIcon.setItemNextGone(false);
                ssiIcon.setItemIconRightMargin(17);
                tbMenu.setVisibility(View.GONE);
            } else {
                editEnable = true;
                ssiIcon.setEnabled(true);
                ssiName.setEnabled(true);
                ssiName.setItemNextGone(true);
                ssiIcon.setItemNextGone(true);
                tbMenu.setVisibility(View.VISIBLE);
                ssiIcon.setItemIconRightMargin(36);
                tbMenu.setText(R.string.common_btn_save);
            }
            // The room to edit is handed over through SPUtil rather than the intent.
            editRoomId = (int) SPUtil.get(App.getApp(), "data_room_edit_id", 0);
            RoomModel roomModel = SYSdk.getCacheInstance().getRoomForId(editRoomId);
            if (roomModel != null) {
                roomName = AppHelper.getRoomName(roomModel.getRoomId());
                roomIcon = IconManager.getRoomIcon(roomModel.getRoomIcon());
                curIconIndex = IconManager.getRoomIconIndex(roomModel.getRoomIcon());
            }

            // The room's own devices are added first as checked rows, then the default room's as
            // unchecked rows; each call sorts the whole beanList, so the second call merges both
            // sets by createTime.
            initRoomData(editRoomId, editEnable, true);
            initRoomData(roomNormalId, editEnable, true);
        }else if(roomEditType == 2){
            //默认房间
            ssiIcon.setEnabled(false);
            ssiName.setEnabled(false);
            // The default room only shows its devices: rows are disabled and marked not visible,
            // and no save path exists for type 2.
            RoomModel roomModel = SYSdk.getCacheInstance().getRoomForId(roomNormalId);
            if (roomModel != null) {
                roomName = AppHelper.getRoomName(roomModel.getRoomId());
                roomIcon = IconManager.getRoomIcon(roomModel.getRoomIcon());
            }
            initRoomData(roomNormalId, false, false);

            ssiName.setItemNextGone(false);
            ssiIcon.setItemNextGone(false);
            ssiIcon.setItemIconRightMargin(17);
        }
        ssiName.setItemContent(roomName);
        ssiIcon.setItemIcon(roomIcon);

        // 设备列表
        mAdapter = new RoomEditAdapter(beanList);
        rvDevice.setAdapter(mAdapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        // 默认房间显示设备数量
        if (roomEditType == 2) tvHint.setText(AppHelper.format(Locale.ENGLISH, getString(R.string.default_room_device_num), beanList.size()));
        else {
            // 提示框显示 本房问添加设备的 数量
            if (AppHelper.isCurrentHomeMember()) {
                // Members see only the count, for example "3", a blank space and the translated
                // noun for 3; admins get the select prefix in front.
                String selectdHint = mAdapter.getCheckSize() + getString(R.string.blank_space) + AppHelper.getDeviceTranslate(mAdapter.getCheckSize());
                tvHint.setText(selectdHint);
            } else {
                String selectdHint = getString(R.string.room_edit_page_select_prefix) + getString(R.string.blank_space) + mAdapter.getCheckSize() + getString(R.string.blank_space) + AppHelper.getDeviceTranslate(mAdapter.getCheckSize());
                tvHint.setText(selectdHint);
            }
        }
        PreRoomName = ssiName.getContent();
        // Derived exactly as the save path derives roomIcon, so an untouched icon compares equal
        // on save.
        PreRoomIcon = curIconIndex == -1 ? "ic_defaultroom" : StringManager.getInstance().getRoomIconStrings()[curIconIndex];
        // Snapshot taken after the adapter is built, so it reflects the checked state that
        // initRoomData set.
        checkSize = mAdapter.getCheckSize();
        preChecklist = mAdapter.getCheckListDevName();
        updateSelectedAllDeviceText(); // 更新全选按钮
        updateSelectDeviceNum();       // 更新选中设备数文案
        // 如果是成员角色，隐藏全选按钮
        // membership
        if (AppHelper.isCurrentHomeMember()) {
            mSelectAllTop.setVisibility(View.GONE);
        }
    }

    private void initTitle() {
        if (roomEditType == 3) setTitleBar(getString(R.string.room_add_page_title)); //添加房间
        else {
            if (homeModel.isMember()) setTitleBar(getString(R.string.room_add_page_room_details)); // 房间详情
            else setTitleBar(getString(R.string.room_add_page_edit_room)); //编辑房间
        }
    }

    /**
     * Adds a row for each cached device in the room and for each cached group whose room id
     * matches, then sorts beanList. A room missing from the cache adds nothing. A row starts
     * checked only when roomId is not the default room, so "checked" means "belongs to the room
     * being edited". Every row's hint shows the default room's name. Members get disabled rows,
     * and for them unchecked rows are dropped after being counted.
     */
    private void initRoomData(int roomId, boolean isEditEnable, boolean isVisiable) {
        RoomModel roomModel = SYSdk.getCacheInstance().getRoomForId(roomId);
        if (roomModel != null) {
            List<DeviceModel> deviceList = SYSdk.getCacheInstance().getDeviceList(homeId, roomId);
            for (DeviceModel deviceModel : deviceList) {
                // Incremented before the member filter below, so for members the count can exceed
                // the rows shown.
                selectableAllDeviceNum++;
                ItemBean itemBean = new ItemBean();
                itemBean.id = deviceModel.getDeviceId();
                // 成员不能编辑
                // membership
                if (AppHelper.isCurrentHomeMember()) itemBean.itemEnable = false;
                else itemBean.itemEnable = isEditEnable;
                itemBean.itemIcon = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);
                itemBean.itemTitle = AppHelper.getDeviceName(deviceModel);
                itemBean.itemHint = "[ " + AppHelper.getRoomName(roomNormalId) + " ]";
                itemBean.itemCheck = (roomId != roomNormalId);
                itemBean.itemVisible = isVisiable;
                itemBean.itemType = 2;
                itemBean.createTime = deviceModel.getCreateTime();
                // 如果是成员角色，只显示 本房间的设备
                // membership
                if (AppHelper.isCurrentHomeMember() && !itemBean.itemCheck) continue;
                beanList.add(itemBean);

            }

            //设备组
            List<GroupModel> groupList = SYSdk.getCacheInstance().getGroupList();
            for (GroupModel groupModel : groupList) {
                if (groupModel.getRoomId() == roomId) {
                    selectableAllDeviceNum++;
                    ItemBean itemBean = new ItemBean();
                    itemBean.id = groupModel.getGroupId();
                    itemBean.itemIcon = IconManager.getDeviceIcon(groupModel.getGroupPid(), 1);
                    itemBean.itemTitle = groupModel.getGroupName();
                    itemBean.itemType = 1;
                    // membership
                    if (AppHelper.isCurrentHomeMember()) itemBean.itemEnable = false;
                    else itemBean.itemEnable = isEditEnable;

                    itemBean.itemHint = "[ " + AppHelper.getRoomName(roomNormalId) + " ]";
                    itemBean.itemCheck =  (roomId != roomNormalId);
                    itemBean.itemVisible = isVisiable;
                    itemBean.createTime = groupModel.getCreateTime();
                    // 如果是成员角色，只显示 本房间的设备
                    // membership
                    if (AppHelper.isCurrentHomeMember() && !itemBean.itemCheck) continue;
                    beanList.add(itemBean);
                }
            }

            // Sorts the shared beanList, not just the rows added by this call.
            sortItem(beanList);
        }
    }

    /**
     * Sorts ascending by createTime using explicit comparisons; Collections.sort is stable, so
     * rows with equal times keep the order they were added in.
     */
    public void sortItem(List<ItemBean> beans) {
        Collections.sort(beans, new Comparator<ItemBean>() {
            @Override
            public int compare(ItemBean o1, ItemBean o2) {
                if (o1.createTime > o2.createTime) return 1;
                else if (o1.createTime < o2.createTime) return -1;
                else return 0;
            }
        });

    }

    @Override
    protected void initListener() {
        // Must run after initVariables, because it binds to the adapter that initVariables
        // creates; event 10006 calls both again for the same reason.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 如果是成员角色，禁用点击
                // membership
                if (AppHelper.isCurrentHomeMember()) return;
                // Rows in default-room mode cannot be toggled.
                if (roomEditType != 2) {
                    ItemBean itemBean = mAdapter.getData().get(position);
                    LogUtil.d(TAG, "onItemClick() called with: itemBean = [" + itemBean + "]");
                    // Disabled rows ignore taps and leave isEdited unset.
                    if (!itemBean.itemEnable) return;
                    isEdited.set(true);
                    itemBean.itemCheck = !itemBean.itemCheck;
                    updateSelectDeviceNum();
                    updateSelectedAllDeviceText();
                    mAdapter.notifyItemChanged(position);
                    // The comparison is by count only: checking one row and unchecking another
                    // keeps the count equal, so the highlight is not applied.
                    if(checkSize != mAdapter.getCheckSize()){
                        tbMenu.setTextColor(getResources().getColor(R.color.text_select));
                    }
                }
            }
        });
    }

    /**
     * Same text rule as the hint built in initVariables, refreshed after every toggle or
     * select-all.
     */
    private void updateSelectDeviceNum() {
        // 显示 选中设备的文案
        if (AppHelper.isCurrentHomeMember()) {
            String selectdHint = mAdapter.getCheckSize() + getString(R.string.blank_space) + AppHelper.getDeviceTranslate(mAdapter.getCheckSize());
            tvHint.setText(selectdHint);
        } else {
            String selectdHint = getString(R.string.room_edit_page_select_prefix) + getString(R.string.blank_space) + mAdapter.getCheckSize() + getString(R.string.blank_space) + AppHelper.getDeviceTranslate(mAdapter.getCheckSize());
            tvHint.setText(selectdHint);
        }
    }

    private boolean isAllCheck = false;

    /**
     * isAllCheck becomes true only when every selectable row is checked and at least one is. With
     * 4 selectable rows and 4 checked, the label switches to "unselect all" and the selected icon;
     * 0 of 0 still reads "select all".
     */
    private void updateSelectedAllDeviceText() {
        int checkSize = mAdapter.getCheckSize();
        isAllCheck = checkSize == selectableAllDeviceNum && checkSize != 0;
        mSelectAllTop.setText(isAllCheck ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        //获取要修改图标的icon
        Drawable top = getResources().getDrawable(isAllCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        //对图标左上右下的位置进行设置
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        //将icon加载在相应的控件上面
        mSelectAllTop.setCompoundDrawables(null, null, top, null);
    }

    @OnClick({R.id.select_all_top, R.id.tb_menu, R.id.ssi_name, R.id.ssi_icon})
    public void onViewClicked(View view) {
        // Repeated taps on the same view within the fast-click window are dropped.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            // 全选或者全部取消按钮
            case R.id.select_all_top:
                boolean _isAllCheck = !isAllCheck;
                // checkAll returns the resulting checked count; zero means no row could be
                // selected, so the toast shows and the flag and texts stay as they were.
                int currentCheckedSize = mAdapter.checkAll(_isAllCheck);
                if (currentCheckedSize == 0) {
                    ToastUtils.show(R.string.group_no_device_to_select);
                    return;
                }
                isAllCheck = _isAllCheck;
                updateSelectedAllDeviceText();
                updateSelectDeviceNum();

                break;
            case R.id.tb_menu:
                // 保存房间名称、图标及设备
                String roomName = ssiName.getContent();
                // Blank input is already rejected by the name dialog, so this catches an empty
                // starting name.
                if (roomName.isEmpty()) {       // 名称不能空
                    ToastUtils.show(getString(R.string.room_edit_page_input_room_name));
                    return;
                }
                //区分room的icon
                String roomIcon = "";
                // Same derivation as PreRoomIcon, keeping the two comparable.
                if (curIconIndex == -1) {
                    roomIcon = "ic_defaultroom";
                } else {
                    roomIcon = StringManager.getInstance().getRoomIconStrings()[curIconIndex];
                }

                //room新增
                if (roomEditType == 3) {
                    showProgress(getString(R.string.global_tip_saving));
                    isCommiting.set(true);
                    // A new room is sent with room id 0 alongside the checked rows, name and icon.
                    SYSdk.getRoomInstance().setRoomDevices(mAdapter.getRoomData(0, roomName, roomIcon), new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            if (AppHelper.isSYKJCustomApp()) {
                                postEvent(EventMsgObjFactory.createEventMsgObj(22224));
                            }
                            // Event 20000 asks for the home list to be reloaded, so other screens
                            // pick up the change.
                            postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom"));
                            ToastUtils.show(getString(R.string.global_tip_save_success));
                            RoomEditActivity.this.finish();
                            isCommiting.set(false);
                        }

                        @Override
                        public void onError(String errorCode, String error) {
                            dismissProgress();
                            AppHelper.processNetworkError(errorCode, error);
                            isCommiting.set(false);
                        }
                    });

                } else if (roomEditType == 1) {
                    // Nvc 应用下，名称、图标和设备都没有改变时不保存
                    if (AppHelper.isNvcApp()){
                        // In the Nvc app, nothing is sent when name, icon and checked count all
                        // match the snapshot and the checked device names match preChecklist; the
                        // cheap count test runs before the list comparison.
                        if (PreRoomIcon.equals(roomIcon) && PreRoomName.equals(roomName)
                                && mAdapter.getCheckSize() == checkSize){
                            List<String> curChecklist = mAdapter.getCheckListDevName();
                            if(mAdapter.isEqualList(preChecklist, curChecklist)){
                                return;
                            }
                        }
                    }
                    tbMenu.setTextColor(getResources().getColor(R.color.text_select));
                    showProgress(getString(R.string.global_tip_saving));
                    isCommiting.set(true);
                    SYSdk.getRoomInstance().setRoomDevices(mAdapter.getRoomData(editRoomId, roomName, roomIcon), new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            if (AppHelper.isSYKJCustomApp()) {
                                postEvent(EventMsgObjFactory.createEventMsgObj(22226));
                            }
                            postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom"));
                            ToastUtils.show(getString(R.string.global_tip_save_success));
                            RoomEditActivity.this.finish();
                            isCommiting.set(false);
                        }

                        @Override
                        public void onError(String errorCode, String error) {
                            dismissProgress();
                            AppHelper.processNetworkError(errorCode, error);
                            isCommiting.set(false);
                        }
                    });
                }
                break;
            case R.id.ssi_name:
                final AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, ssiName.getContent());
                alertEditDialog.setClickOkCancel(false);
                // Rejected input keeps the dialog open, because dismiss is only reached after the
                // empty, blank and max-length checks pass.
                alertEditDialog.setEditListener(inputStr -> {
                    if (TextUtils.isEmpty(inputStr) || TextUtils.isEmpty(inputStr.trim())) {
                        ToastUtils.show(R.string.global_enter_name_tip);
                        return;
                    }
                    if (CheckPhoneUtil.checkIfExceedMaxLength(inputStr, "LS")) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips); return;
                    }

                    alertEditDialog.dismiss();
                    ssiName.setItemContent(inputStr);
                    isEdited.set(true);
                    // Highlights save only when the accepted name differs from the original.
                    if(!PreRoomName.equals(inputStr)){
                        tbMenu.setTextColor(getResources().getColor(R.color.text_select));
                    }
                });
                alertEditDialog.setView(new EditText(mContext));
                alertEditDialog.show();

                break;
            case R.id.ssi_icon:
                // Stores the current index so the picker can start from it; onActivityResult reads
                // the chosen index back from the same key.
                SPUtil.put(mContext, "data_room_edit_icon_index", curIconIndex);
                Intent intent = new Intent(mContext, RoomIconActivity.class);
                intent.putExtra("intentCode", editRoomId);
                startActivityForResult(intent, 10000);
                break;
        }
    }

    /**
     * Splits rows into a map keyed by room id: checked rows go under rid, unchecked but enabled
     * rows under the default room, and unchecked disabled rows are left out. An empty group is not
     * added. For example, rid 7 and default room 1 with A checked, B unchecked and enabled, and C
     * unchecked and disabled gives {7:[A], 1:[B]}.
     */
    private Map<Integer, List<Integer>> getRoomDeviceMap(int rid) {
        List<Integer> addList = new ArrayList<>();
        List<Integer> normalList = new ArrayList<>();

        for (ItemBean itemBean : mAdapter.getData()) {
            if (itemBean.itemCheck) addList.add(itemBean.id);
            else if (itemBean.itemEnable) normalList.add(itemBean.id);
        }

        Map<Integer, List<Integer>> map = new HashMap<>();
        if (addList.size() > 0) map.put(rid,addList);
        if (normalList.size() > 0) map.put(roomNormalId,normalList);

        return map;
    }

    /**
     * Sends the room-to-devices map for this home; on success it posts the matching room event
     * plus the home-list refresh, then closes the screen. On failure it clears the commit flag so
     * a retry and event reloads are possible again.
     */
    private void addDeviceToRoom(Map<Integer, List<Integer>> roomDeviceMap, int type) {
        SYSdk.getRoomInstance().updateRoomDevice(homeId, roomDeviceMap, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
                if (AppHelper.isSYKJCustomApp()) {
                    if (type == ROOM_ACTION_ADD) {
                        postEvent(EventMsgObjFactory.createEventMsgObj(22224));
                    }else if (type == ROOM_ACTION_UPDATE) {
                        postEvent(EventMsgObjFactory.createEventMsgObj(22226));
                    }
                }
                //发送刷新首页的操作
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom"));
                ToastUtils.show(getString(R.string.global_tip_save_success));
                RoomEditActivity.this.finish();
                isCommiting.set(false);
            }

            @Override
            public void onError(String errorCode, String error) {
                isCommiting.set(false);
                dismissProgress();
                AppHelper.processNetworkError(errorCode, error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            // Reads with default -1, so a missing value leaves the current icon unchanged.
            int index = (int) SPUtil.get(App.getApp(), "data_room_edit_icon_index", -1);
            if (index != -1) {
                curIconIndex = index;
                ssiIcon.setItemIcon(IconManager.room_icons[index]);
                String RoomIconName = "";
                if (curIconIndex == -1) {
                    RoomIconName = "ic_defaultroom";
                } else {
                    RoomIconName = StringManager.getInstance().getRoomIconStrings()[curIconIndex];
                }
                // Highlights save only when the picked icon name differs from the one loaded at
                // start.
                if(!PreRoomIcon.equals(RoomIconName)){
                    tbMenu.setTextColor(getResources().getColor(R.color.text_select));
                }

            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msgObject) {
        // Event 10006 rebuilds the page from the cache only when the edited room still exists, no
        // save is in flight, the user has made no edits and the screen is not finishing; any of
        // these conditions leaves the screen as it is.
        switch (msgObject.what) {
            case 10006:
                if (SYSdk.getCacheInstance().getRoomForId(editRoomId) == null) {
                    return;
                }

                //如果正在提交不需要刷新
                if (isCommiting.get()) {
                    return;
                }

                if (isEdited.get()) {
                    return;
                }

                if (isFinishing()) return;

                // initVariables creates a new adapter, so initListener must run again to attach
                // the click handler to it.
                initVariables();
                initListener();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDataDeleted deleted) {
        switch (deleted.getWhat()) {
            case EventDataDeleted.ROOMS_DELETED:
                List<Integer> roomIds = (List<Integer>) deleted.getObject();
                // Closes the screen when the room being edited is among the deleted rooms.
                if (roomIds.contains(editRoomId)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

}

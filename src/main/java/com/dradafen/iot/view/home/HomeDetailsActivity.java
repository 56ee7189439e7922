/*
 * Shows one home's details and lets the user act on it according to their role: rename it, add or
 * edit members, hand it over, open its rooms, QR code or wallpaper, and delete or leave it. The
 * home id arrives in the "homeId" extra, and initVariables looks the home up in the SDK cache and
 * fills the setting rows from it. It then calls getHomeDetails, whose response parseResponse
 * copies into curHomeModel before refreshing the member list and the role-dependent rows. EventBus
 * messages received on the main thread trigger refetches or member removal, or close the screen
 * once the home is no longer in the cache. Renaming and deletion go through SYSdk home calls, and
 * each success posts further EventBus messages.
 */
package com.dradafen.iot.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventMember;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.MemberAdapter;
import com.dradafen.iot.view.home.adapter.MemberData;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.MemberInfo;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭详细
 */
public class HomeDetailsActivity extends BaseActionActivity {

    /**
     * The view fields below are assigned by HomeDetailsActivity_ViewBinding when ButterKnife.bind
     * runs in initView, and its unbind sets them back to null.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.si_home_name)
    SettingItem mSiHomeName;
    @BindView(R.id.si_home_location)
    SettingItem mSiHomeLocation;
    @BindView(R.id.si_room_mgr)
    SettingItem mSiRoomMgr;

    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.btn_shift)
    Button mBtnShift;

    @BindView(R.id.item_icon1)
    ImageView mItemIcon1;

    @BindView(R.id.si_home_qrcode)
    SettingItem mSiHomeQrcode;
    @BindView(R.id.si_home_wall_pager)
    SettingItem mSiHomeWallPager;


    /**
     * Id of the shown home, read from the "homeId" extra; 0 means no id was passed, and the screen
     * closes.
     */
    private int hid;
    /**
     * Home model looked up in the SDK cache for hid; parseResponse and saveName overwrite its
     * fields in place, and every role check in this class reads it.
     */
    private HomeModel curHomeModel;
    /**
     * Initial backing list for the adapter; parseResponse later hands the adapter the server's
     * list instead of filling this one.
     */
    private List<MemberInfo> mMemberInfos = new ArrayList<>();
    /**
     * Created once in initVariables and reused when that method runs again for event 10006.
     */
    MemberAdapter mMemberAdapter;
    private boolean firstInit;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_details);
        // Binding must follow setContentView so the views exist; registering with EventBus here
        // lets both onEventMainThread handlers receive messages.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.detail_family_page_title));
        initBlackStatusBar();
        registerEventBus();

    }

    @Override
    protected void initVariables() {
        // A missing extra yields 0 and a home absent from the cache yields null; either one ends
        // the screen before any view is filled.
        hid = getIntent().getIntExtra("homeId", 0);
        curHomeModel = SYSdk.getCacheInstance().getHomeForId(hid);
        if (hid == 0 || curHomeModel == null) {
            finish();
            return;
        }

        mSiHomeName.setItemHint(curHomeModel.getHomeName());
        mSiHomeLocation.setItemHint(curHomeModel.getHomeLocation());
        mSiHomeLocation.setItemNextGone(false);
        mSiHomeLocation.setItemHintMargin(20);

        // 更新房间和设备数量
        String hint = getRoomString(curHomeModel);
        mSiRoomMgr.setItemHint(hint);

        // The null guard matters because event 10006 runs this method again; without it a second
        // adapter would be created and another bottom item decoration stacked onto the list.
        if (mMemberAdapter == null) {
            mMemberAdapter = new MemberAdapter(R.layout.item_home_member, mMemberInfos);
            rv.setLayoutManager(new CustomLinearLayoutManager(this));
            rv.setAdapter(mMemberAdapter);
            rv.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(this, 10.0F)));
        }

        // Only a super admin deletes the home, so other roles see the button relabelled as leaving
        // and lose the hand-over button.
        if (!curHomeModel.isSuperAdmin()) {
            mBtnDelete.setText(getString(R.string.detail_family_page_exit_family));
            mBtnShift.setVisibility(View.GONE);
        }

        LogUtil.i(TAG, "curHomeModel:" + curHomeModel + "hid:" + hid);
        // Admins and super admins get the add-member icon, with the name row's next indicator and
        // a hint margin of 8; other roles get no icon and a margin of 20. parseMerber repeats this
        // after each refresh.
        if (curHomeModel.getUserType() == Constant.HOME_ADMIN || curHomeModel.getUserType() == Constant.HOME_SUPER_ADMIN) {
            mItemIcon1.setVisibility(View.VISIBLE);
            mSiHomeName.setItemNextGone(true);
            mSiHomeName.setItemHintMargin(8);
        } else {
            mSiHomeName.setItemNextGone(false);
            mSiHomeName.setItemHintMargin(20);
            mItemIcon1.setVisibility(View.GONE);
        }
        // Fetches the latest details asynchronously; until parseResponse runs, the rows show the
        // cached values set above.
        getHomeDetails();

        // Plain members do not get the QR code row.
        if (curHomeModel.getUserType() == Constant.HOME_MEMBER) {
            mSiHomeQrcode.setVisibility(View.GONE);
        }

        // The wallpaper row is hidden whenever this AppHelper check returns true.
        if (AppHelper.isLsOrDongdongMupai()) {
            //隐藏墙纸
            mSiHomeWallPager.setVisibility(View.GONE);

        }

        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);


    }

    /**
     * Builds the room-manager hint as rooms, then "/", then devices. When at least one room
     * exists, one default room is left out of the count: 3 becomes 2, while 0 stays 0, so the
     * number never goes negative. The room part is formatted with Locale.ENGLISH through the
     * pattern from getRoomTranslate. The device part is the count, the blank_space string and the
     * translated device word, so 3 rooms and 5 devices give the room text for 2, "/", then "5",
     * the space string and the word.
     */
    private String getRoomString(HomeModel model) {
        int roomNum = 0;
        if (model.getRoomCount() >= 1) {
            // 把默认的房间排除在外
            roomNum = model.getRoomCount() - 1;
        } else {
            roomNum = model.getRoomCount();
        }
        String roomFormatString = AppHelper.format(Locale.ENGLISH, AppHelper.getRoomTranslate(roomNum), roomNum);
        String deviceFormatString = model.getDeviceCount() + App.getApp().getString(R.string.blank_space) + AppHelper.getDeviceTranslate(model.getDeviceCount());
        return roomFormatString + "/" + deviceFormatString;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Requests HomeInfo for hid: a null result is ignored, a failure goes to the shared network
     * error handler, and a success is applied by parseResponse.
     */
    private void getHomeDetails() {
        SYSdk.getHomeInstance().getHomeDetails(hid, new ResultCallBack<HomeInfo>() {
            @Override
            public void onSuccess(HomeInfo homeInfo) {
                if (homeInfo == null) {
                    return;
                }
                parseResponse(homeInfo);
            }

            @Override
            public void onError(String errorCode, String error) {
                AppHelper.processNetworkError(errorCode, error);
            }
        });
    }

    /**
     * Reapplies the role-dependent add icon and name-row layout from curHomeModel's user type. It
     * runs at the end of parseResponse because the refreshed user type can differ from the cached
     * one.
     */
    public void parseMerber() {
        LogUtil.i(TAG, "curHomeModel:" + curHomeModel + "hid:" + hid);
        if (curHomeModel.getUserType() == Constant.HOME_ADMIN || curHomeModel.getUserType() == Constant.HOME_SUPER_ADMIN) {
            mItemIcon1.setVisibility(View.VISIBLE);
            mSiHomeName.setItemNextGone(true);
            mSiHomeName.setItemHintMargin(8);
        } else {
            mSiHomeName.setItemNextGone(false);
            mSiHomeName.setItemHintMargin(20);
            mItemIcon1.setVisibility(View.GONE);
        }
    }

    /***
     *
     * 解析基本数据并更新
     */
    private void parseResponse(HomeInfo result) {
        // Server values overwrite the cached model first, so the role checks below use the fresh
        // user type.
        curHomeModel.setStatus(result.getStatus());
        curHomeModel.setHomeLocation(result.getHomeLocation());
        curHomeModel.setHomeName(result.getHomeName());
        curHomeModel.setDeviceCount(result.getDeviceCount());
        curHomeModel.setRoomCount(result.getRoomCount());
        curHomeModel.setCreateDate(result.getCreateDate());
        curHomeModel.setUserType(result.getUserType());
        List<MemberInfo> memberInfos = result.getMemberList();
        // Sets editability for each member: a super admin may edit everyone, an admin everyone
        // except super admins, and any other user only the entry whose user id equals the
        // logged-in user's id.
        for (MemberInfo memberInfo : memberInfos) {
            if (curHomeModel.isSuperAdmin()) {
                memberInfo.setEditable(true);
            } else if (curHomeModel.isAdmin()) {
                memberInfo.setEditable(!memberInfo.isSuperAdmin());
            } else {
                memberInfo.setEditable(SYSdk.getCacheInstance().getUserId() == memberInfo.getUserId());
            }
        }
        // 成员列表有变化时才刷新
        if (!isEquals(memberInfos, mMemberAdapter.getData())) {
            // Data is replaced only when membership differs; since isEquals ignores order, a list
            // that differs only in order keeps the adapter's current order.
            mMemberAdapter.setNewData(memberInfos);
        }
        mSiHomeName.setItemHint(curHomeModel.getHomeName());
        mSiHomeLocation.setItemHint(curHomeModel.getHomeLocation());
        // The role-based layout is applied last, after the user type was refreshed above.
        parseMerber();
    }

    @Override
    protected void initListener() {
        // Uses mMemberAdapter, so it must run after initVariables has created it. Only members
        // marked editable by parseResponse open MemberEditActivity, which receives the member and
        // the home id.
        mMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemberInfo memberInfo = (MemberInfo) adapter.getItem(position);
                if (memberInfo != null && memberInfo.isEditable()) {
                    Intent intent = new Intent(HomeDetailsActivity.this, MemberEditActivity.class);
                    intent.putExtra("member", memberInfo);
                    intent.putExtra("homeId", curHomeModel.getHomeId());
                    HomeDetailsActivity.this.startActivity(intent);
                    LogUtil.d(TAG, "curHomeModel.getUserType() =" + curHomeModel.getUserType());
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsg) {
        // Dispatches on the message code; codes not listed here are ignored.
        switch (eventMsg.what) {
            case 10002:
            case 10006:
            case 22225:
            case 22226:
                // 这里需要检查当前页面的hid在EventBus回来前是否还存在于缓存中
                HomeModel homeModel = SYSdk.getCacheInstance().getHomeForId(hid);
                if (homeModel == null) {
                    // 不存在就当作被删除
                    finish();
                    return;
                }
                // 数据变更后 更新房间和设备数量
                String hint = getRoomString(curHomeModel);
                mSiRoomMgr.setItemHint(hint);
                // Code 10006 also rebuilds the screen from the cache and attaches the item click
                // listener again; the adapter guard in initVariables keeps the list setup from
                // being repeated.
                if (eventMsg.what == 10006) {
                    initVariables();
                    initListener();
                }

                break;
            case 22228:
                // Codes 22228 and 22231 only refetch the details.
                getHomeDetails();
                break;
            case 22230://删除一个成员
                try {
                    // The payload must be a boxed Integer user id; any other payload fails the
                    // cast, is only printed, and leaves the list unchanged.
                    int userId = (int) eventMsg.object;
                    mMemberAdapter.removeMemberByUserId(userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 22231:
                getHomeDetails();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMember eventMsg) {
        switch (eventMsg.getWhat()) {
        }
    }

    @OnClick(R.id.item_icon1)
    public void onViewClickedAdd() {
        // Members cannot add members; the icon is also hidden for them by the role-based layout.
        if (curHomeModel.isMember()) {
            return;
        }
        Intent intent = new Intent(this, MemberAddActivity.class);
        intent.putExtra("homeId", curHomeModel.getHomeId());
        startActivity(intent);
    }


    @OnClick(R.id.btn_delete)
    public void onViewClicked() {
        // The user's only remaining home can be neither deleted nor left; a toast is shown and
        // nothing else happens.
        if (AppHelper.getHomeList().size() == 1) {
            ToastUtils.show(R.string.detail_family_page_delete_tip);
            return;
        }
        int res;
        // The confirmation text depends on role, because a super admin deletes the home while
        // other roles leave it; doDelete runs only from the dialog's confirm click.
        if (curHomeModel.isSuperAdmin()) {
            res = R.string.detail_family_page_delete_tip1;
        } else {
            res = R.string.detail_family_page_delete_tip2;
        }
        AlertMsgDialog alertMsgDialog = new AlertMsgDialog(mContext, res, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDelete();
            }
        });
        alertMsgDialog.show();

    }

    @OnClick(R.id.btn_shift)
    public void onViewClickedShift() {
        // A hand-over needs another member, so a list of exactly one entry shows a toast. Only a
        // super admin goes on to HomeShiftActivity, which receives the current member list and
        // home id wrapped in MemberData.
        if (mMemberAdapter.getData().size() == 1) {
            ToastUtils.show(getString(R.string.x0639));
            return;
        }
        if (!curHomeModel.isSuperAdmin()) {
            return;
        }
        Intent intent = new Intent(mContext, HomeShiftActivity.class);
        MemberData memberData = new MemberData(mMemberAdapter.getData());
        memberData.setHid(curHomeModel.getHomeId());
        intent.putExtra("selectData", memberData);
        startActivity(intent);
    }

    /**
     * Shows a progress message for either deleting or leaving, then calls deleteHome. On success
     * it posts 22229 and, when the server suggests a non-zero home id, posts 22227 carrying that
     * home from the cache, then closes. On failure it hides the progress, reports the error and
     * keeps the screen open.
     */
    private void doDelete() {
        if (curHomeModel.isSuperAdmin()) {
            showProgress(R.string.global_tip_remove_ing);
        } else {
            showProgress(R.string.global_tip_exit_ing);
        }
        SYSdk.getHomeInstance().deleteHome(hid, new ResultCallBack<Integer>() {
            @Override
            public void onSuccess(Integer suggestHomeId) {
                dismissProgress();
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22229));
                if (curHomeModel.isSuperAdmin()) {
                    ToastUtils.show(R.string.global_tip_remove_success);
                } else {
                    ToastUtils.show(R.string.global_tip_exit_success);
                }
                //更新最新home
                if (suggestHomeId != 0) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22227).append(SYSdk.getCacheInstance().getHomeForId(suggestHomeId)));
                }
                finish();
            }

            @Override
            public void onError(String errorCode, String error) {
                dismissProgress();
                AppHelper.processNetworkError(errorCode, error);
            }
        });
    }

    @OnClick(R.id.si_room_mgr)
    public void onViewRoomMgrClicked() {
        // Rooms can be managed only for the home that is currently selected in the SDK cache; for
        // any other home a toast is shown.
        if (curHomeModel.getHomeId() == SYSdk.getCacheInstance().getCurrentHomeId()) {
            Intent intent = new Intent(this, RoomManagerActivity.class);
            intent.putExtra("homeId", curHomeModel.getHomeId());
            startActivity(intent);
        } else {
            ToastUtils.show(getString(R.string.x0483));
        }
    }

    @OnClick(R.id.si_home_name)
    public void onViewHomeNameClicked() {
        // Members cannot rename the home.
        if (curHomeModel.isMember()) {
            return;
        }
        showNameDialog();
    }

    private void showNameDialog() {
        // The dialog starts out holding the name currently shown in the row.
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, getString(R.string.add_family_page_edit_name), mSiHomeName.getItemHint());
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                // Empty or whitespace-only input shows a tip and returns without dismissing, so
                // the user can correct it in the open dialog.
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }

                // Length is checked with CheckPhoneUtil's "LS" rule; input that is too long also
                // keeps the dialog open.
                if (CheckPhoneUtil.checkIfExceedMaxLength(text, "LS")) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }

                // The row is updated before the request because saveName reads the name from it;
                // saveName puts the cached name back if the request fails.
                alertEditDialog.dismiss();
                mSiHomeName.setItemHint(text);
                saveName();
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    private void saveName() {
        String homeName = mSiHomeName.getItemHint();
        if (TextUtils.isEmpty(homeName)) {
            ToastUtils.show(R.string.add_family_page_input_name);
            return;
        }
        showProgress(R.string.global_tip_modify_ing);
        // On success the cached model takes the new name and 22031 is posted so other screens
        // refresh; on error the row reverts to the cached name.
        SYSdk.getHomeInstance().updateHomeInfo(curHomeModel.getHomeId(), mSiHomeName.getItemHint(), "", new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                curHomeModel.setHomeName(homeName);
                //更新界面
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22031));
            }

            @Override
            public void onError(String errorCode, String error) {
                dismissProgress();
                mSiHomeName.setItemHint(curHomeModel.getHomeName());
                AppHelper.processNetworkError(errorCode, error);
            }
        });
    }

    /**
     * 检查两个成员列表是否包含相同的成员，任一为空时视为相同
     */
    public static boolean isEquals(List<MemberInfo> list1, List<MemberInfo> list2) {
        if (list1 == null || list2 == null) {
            return true;
        }

        // containsAll compares with MemberInfo.equals and ignores order and repeats, so [A, B] and
        // [B, A, A] count as equal.
        return list1.containsAll(list2) && list2.containsAll(list1);
    }


    @OnClick(R.id.si_home_qrcode)
    public void onViewQRClicked() {
        // The QR code and wallpaper screens receive only the home id.
        Intent intent = new Intent(this, HomeQRCodeActivity.class);
        intent.putExtra("homeId", curHomeModel.getHomeId());
        startActivity(intent);
    }

    @OnClick(R.id.si_home_wall_pager)
    public void onViewClickedWallPager() {
        Intent intent = new Intent(this, HomeWallPagerActivity.class);
        intent.putExtra("homeId", curHomeModel.getHomeId());
        startActivity(intent);
    }
}

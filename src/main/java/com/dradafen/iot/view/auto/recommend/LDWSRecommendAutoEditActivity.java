/*
 * Builds the screen that creates or edits a "recommended" automation. initVariables picks the
 * mode: curWid 0 means create, any other value means edit. initRecommendData then asks each device
 * for this recommendation type for its manifest's preset command and sorts the results into
 * mWisdomImplements. initData turns that list into adapter rows: optional icon, home-page and
 * local-execution rows, then one checkable row per command. initData runs again on event 22002, on
 * new intents and on auth changes. On save, the checked commands go to AutoManager and getWisdom
 * builds the model that the SDK adds or updates; AutoManager's draft is cleared on destroy and
 * after delete.
 */
package com.dradafen.iot.view.auto.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.SortBean;
import com.dradafen.iot.data.bean.WisdomEditBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.SafeUtils;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.extend.RecommendWisdomBean;
import com.dradafen.iot.ui.dialog.AlertBottomListDialog2;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.auto.timing.WisdomImageActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LDWSRecommendAutoEditActivity extends BaseActionActivity {

    public static final int REQUEST_INT_MORE_OPERATE = 10001;
    public static final int REQUEST_INT_SMART_SCREEN_SELECT_CONDITION = 10002;

    /**
     * Set from recommendTypeName in initRecommendData and sent as the wisdom name on both add and
     * update.
     */
    public String curAutoName;
    @BindView(R.id.rv_auto)
    RecyclerView rvAuto;
    LDWSRecommendAutoAdapter autoAdapter;
    @BindView(R.id.btn_delete)
    TextView mBtnDelete;
    @BindView(R.id.rl_effect_time)
    RelativeLayout mRlEffectTime;
    /**
     * Wisdom id from getStartType(); 0 selects create mode, and any other value drives the delete
     * button, home-page lookup, local-execution row and pre-checking of stored commands.
     */
    private long curWid;
    /**
     * Flipped by the type 2 row and sent by getWisdom as 1 or 0; it is only read from the stored
     * automation in edit mode.
     */
    private boolean supportHomePage = false;
    /**
     * Refreshed from AutoManager at the start of every initData but here only written to the log.
     */
    private int curConditionConstraintType = 0;
    /**
     * Rows handed to the adapter; initData replaces it with a fresh list each time, so rows from
     * an earlier build are never appended to.
     */
    List<WisdomEditBean> mWisdomEditBeans = new ArrayList<>();
    /**
     * Loaded from AutoManager only when the condition type is click; otherwise it stays empty and
     * saveAutoParams stores it as is.
     */
    List<WisdomCondition> mWisdomConditions = new ArrayList<>();
    /**
     * All candidate commands, checked or not; the saved selection is rebuilt from checked rows in
     * saveAutoParams, so this list keeps every candidate.
     */
    List<WisdomImplement> mWisdomImplements = new ArrayList<>();
    /**
     * True when a destination device class is stored; it is passed to initContinueBean and logged.
     */
    private boolean fromDevice;
    /**
     * The default of 1 is always overwritten, by the intent extra (defaulting to 0) or in edit
     * mode by the stored wisdom's suggest type.
     */
    private int recommendType = 1;
    private String recommendTypeName;
    private int curWisdomType;
    private int mConditionType;
    /**
     * Kept as a field so onAuthChanged can dismiss the dialog if it is open.
     */
    AlertMsgDialog alertDeleteDialog = null;
    AlertBottomListDialog2 alertBottomListDialog2 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the preference flag to true on every creation, before the base class runs the init
        // steps.
        SPUtil.put(App.getApp(), "data_new_suggest_wisdom", true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView because it looks up the @BindView ids in the
        // inflated layout; initVariables uses those views right away.
        setContentView(R.layout.activity_new_auto_edit);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    /**
     * 上个页面将来的参数
     */
    @Override
    protected void initVariables() {

        // Registers for onEventMainThread before any rows exist, so a later 22002 event can
        // rebuild them.
        registerEventBus();
        curWid = getStartType();

        // An empty default makes fromDevice false when the key is missing; the same key later
        // decides where a successful save navigates.
        String data_auto_dest_device_class = (String) SPUtil.get(App.getApp(), "data_auto_dest_device_class", "");

        fromDevice = !TextUtils.isEmpty(data_auto_dest_device_class);

        mRlEffectTime.setVisibility(View.GONE);
        // Falls back to 0 when the extra is missing; in edit mode both extras are replaced by
        // values from the stored model.
        recommendType = getIntent().getIntExtra("recommendType", 0);
        recommendTypeName = getIntent().getStringExtra("recommendTypeName");
        //新建自动化
        if (curWid == 0) {
            setTitleAndMenu(recommendTypeName, getString(R.string.common_btn_save));
            mBtnDelete.setVisibility(View.GONE);
        } else {
            //修改自动化，根据wid获取自动化
            WisdomModel wisdomModel = AutoManager.getInstance().getAuto(curWid);
            // When the wisdom id is not in AutoManager's cache, an empty adapter is still created
            // before finishing, so later code that dereferences autoAdapter finds a non-null
            // adapter.
            if (wisdomModel == null) {
                autoAdapter = new LDWSRecommendAutoAdapter(new ArrayList<>(), AppHelper.isCurrentHomeAdmin());
                finish();
                return;
            }
            // Edit mode uses the stored type and name, so initRecommendData loads the presets for
            // the saved recommendation type.
            recommendType = wisdomModel.getWisdom().getWisdomSuggestType();
            recommendTypeName = wisdomModel.getWisdom().getWisdomName();
            curWisdomType = wisdomModel.getWisdom().getWisdomType();
            initUpdateAuto();
            setTitleAndMenu(recommendTypeName, getString(R.string.common_btn_save));
        }

        // Runs in both modes, so the candidate list always comes from the current devices; stored
        // commands only decide which rows start checked in initExecuteBean.
        initRecommendData();

        autoAdapter = new LDWSRecommendAutoAdapter(new ArrayList<>(), AppHelper.isCurrentHomeAdmin());
        rvAuto.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvAuto.setAdapter(autoAdapter);
        rvAuto.setItemViewCacheSize(40);
        // The cast throws if the animator is not a SimpleItemAnimator, or is null; the catch lets
        // setup continue. Turning off change animations stops rows from cross-fading on every
        // notifyItemChanged after a check toggle.
        try {
            ((SimpleItemAnimator) rvAuto.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only CONDITION_TYPE_CLICK adds the icon, home-page and local rows and loads conditions
        // in initData.
        mConditionType = AutoManager.getInstance().getCurConditionType();
        LogUtil.d(TAG, "initVariables() called mConditionType=[" + mConditionType + "]");
        if (mConditionType == Constant.CONDITION_TYPE_CLICK) {
            mRlEffectTime.setVisibility(View.GONE);
        }

        // First build of the rows; it needs autoAdapter and mConditionType, which are both set
        // above.
        initData();

    }

    /**
     * 初始化一些数据
     */
    private void initRecommendData() {
        curAutoName = recommendTypeName;
        mWisdomImplements.clear();
        // A device is kept only if its manifest exists and has a preset for the same
        // recommendType, so the device list can be longer than the resulting command list.
        List<DeviceModel> deviceModels = AppHelper.getLDWSRecommendExecuteDeviceList(recommendType);
        List<SortBean> sortBeans = new ArrayList<>();
        for (DeviceModel item : deviceModels) {
            AbstractDeviceManifest deviceManifest = AppHelper.getDeviceManifest(item.getProductId());
          if (deviceManifest != null) {
              
            // The preset is found by recommendType; its triggers become the command sent to the
            // device, and its description becomes the row's second hint.
            RecommendWisdomBean suggestWisdomBean = deviceManifest.getExtendRecommendCmdExecuteModels().get(recommendType);
              if (suggestWisdomBean != null) {
                  List<WisdomTrigger> triggers = suggestWisdomBean.getWisdomTriggers();
                  // Implement type 2 is the branch initExecuteBean handles with device-id lookups,
                  // online status and device icons.
                  WisdomImplement wisdomImplement = new WisdomImplement(2, item.getDeviceId(), triggers);
                  wisdomImplement.setPid(item.getProductId());
                  wisdomImplement.setName(suggestWisdomBean.getDescription());
                  wisdomImplement.setRoomName(AppHelper.getRoomName(item.getRoomId()));
                  // SortBean wraps the device so that Collections.sort orders entries by
                  // SortBean's natural ordering; the command rides along and is unwrapped in
                  // sorted order below.
                  SortBean sortBean = new SortBean(item);
                  sortBean.wisdomImplement = wisdomImplement;
                  sortBeans.add(sortBean);
              }
          }
        }
        Collections.sort(sortBeans);
        for (int i = 0; i < sortBeans.size(); i++) {
            mWisdomImplements.add(sortBeans.get(i).wisdomImplement);
        }
        // An existing draft bean is kept unchanged, so its icon and suggest type win over
        // recommendType; only a missing bean gets new values, with icon "1".
        WisdomModel.WisdomBean wisdomBean = AutoManager.getInstance().getWisdomBean();
        if (wisdomBean == null) {
            wisdomBean = new WisdomModel.WisdomBean();
            wisdomBean.setWisdomTopType(1);//  1 ：建议
            wisdomBean.setWisdomSuggestType(recommendType);
            wisdomBean.setWisdomIcon("1");//默认1
        }
        // Saving it back gives initImageItemBean, onActivityResult and getWisdom the same bean to
        // read.
        AutoManager.getInstance().saveWisdomBean(wisdomBean);
    }

    /**
     * 修改自动化界面的显示
     */
    private void initUpdateAuto() {
        // Shown with the x0515 text in edit mode; non-admins lose both this button and the right
        // menu.
        mBtnDelete.setVisibility(View.VISIBLE);
        mBtnDelete.setText(R.string.x0515);
        //没有权限的时候，不需要显示右上角按钮
        if (!AppHelper.isCurrentHomeAdmin()) {
            setRightMenuGone();
            mBtnDelete.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Only code 22002 triggers a rebuild; every other message is ignored.
        switch (event.what) {
            case 22002:
                initData();
                break;
            default:
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d(TAG, "onNewIntent() called with: intent = [" + intent + "]");
        // Only rebuilds the rows; the new intent's extras and curWid are not read again.
        initData();
    }

    /**
     * 设置adapter数据
     * 将条件和执行数据放在一起
     */
    private void initData() {
        curConditionConstraintType = AutoManager.getInstance().getCurConditionConstraintType();
        LogUtil.d(TAG, "initData() called curConditionConstraintType=" + curConditionConstraintType + " fromDevice=" + fromDevice);
        // Row order: icon (12), home page (2) and local (13) only for click conditions, then type
        // 7 if there are candidates, then either one type 14 row or one type 8 row per command.
        // For example, a click condition in edit mode with 3 commands gives 12, 2, 13, 7, 8, 8, 8.
        mWisdomEditBeans = new ArrayList<>();
        if (mConditionType == Constant.CONDITION_TYPE_CLICK) {
            initImageItemBean();
            initAddHomeBean();
            //初始化本地执行或者云端执行
            initSupportLocal();
            mWisdomConditions = AutoManager.getInstance().getWisdomConditions();
        }

        if (mWisdomImplements.size() != 0) {
            initContinueBean(7, fromDevice);
        }
        initExecuteBean();
        autoAdapter.setNewData(mWisdomEditBeans);

        // getCheckAllIndex returns -1 when there is no select-all row; otherwise that row's check
        // is recomputed so it matches the rebuilt execute rows.
        int poi = autoAdapter.getCheckAllIndex();
        if (poi != -1) {
            WisdomEditBean allCheckItem = autoAdapter.getData().get(poi);
            allCheckItem.isChecked = autoAdapter.isAllExecuteChecked();
            autoAdapter.notifyItemChanged(poi);
        }
    }

    private void initSupportLocal() {
        // Added only in edit mode and only while the stored model still exists; supportLocal == 1
        // picks x0437, any other value picks x0438.
        if (curWid != 0) {
            WisdomEditBean autoBean;
            autoBean = new WisdomEditBean();
            autoBean.title = getString(R.string.add_scene_page_action_title);
            autoBean.itemType = 13;
            WisdomModel wisdomModel = AutoManager.getInstance().getAuto(curWid);
            if (wisdomModel != null) {
                autoBean.hint = (wisdomModel.getWisdom().getSupportLocal() == 1) ? getString(R.string.x0437) : getString(R.string.x0438);
                mWisdomEditBeans.add(autoBean);
            }
        }
    }

    private void initImageItemBean() {
        WisdomEditBean autoBean;
        autoBean = new WisdomEditBean();
        autoBean.itemType = 12;
        // The hint keeps the icon index as a string, and the drawable comes from recommendType
        // plus that index; with no draft bean both fall back to 1.
        WisdomModel.WisdomBean wisdomBean = AutoManager.getInstance().getWisdomBean();
        if (wisdomBean != null) {
            autoBean.hint = wisdomBean.getWisdomIcon();
            int index = (SafeUtils.parseInt(wisdomBean.getWisdomIcon()));
            autoBean.icon = AutoManager.getInstance().getEditSuggestRes(recommendType, index);

        } else {
            autoBean.hint = "1";
            autoBean.icon = AutoManager.getInstance().getEditSuggestRes(recommendType, 1);
        }
        mWisdomEditBeans.add(autoBean);
    }


    /**
     * Adds a bare row of the given type; isFromDevice is not read.
     */
    private void initContinueBean(int autoType, boolean isFromDevice) {
        WisdomEditBean autoBean;
        autoBean = new WisdomEditBean();
        autoBean.itemType = autoType;
        mWisdomEditBeans.add(autoBean);
    }

    /**
     * 首页显示状态
     */
    private void initAddHomeBean() {
        WisdomEditBean autoBean = new WisdomEditBean();
        // In edit mode the stored home-page flag (1 = on) sets both the row and supportHomePage;
        // in create mode only the row is set and supportHomePage keeps its value.
        if (curWid != 0) {
            autoBean.isChecked = AutoManager.getInstance().getAutoSupportHomePage(curWid) == 1;
            supportHomePage = AutoManager.getInstance().getAutoSupportHomePage(curWid) == 1;
        } else {
            autoBean.isChecked = false;
        }
        int recommendType = this.recommendType;
        autoBean.itemType = 2;
        mWisdomEditBeans.add(autoBean);
    }

    private void initExecuteBean() {
        // A null or empty list gets a single type 14 placeholder row instead of command rows.
        if (mWisdomImplements == null || mWisdomImplements.size() == 0) {
            WisdomEditBean autoBean = new WisdomEditBean();
            autoBean.itemType = 14;
            mWisdomEditBeans.add(autoBean);
        }
        if (mWisdomImplements != null) {
            for (WisdomImplement wisdomBean : mWisdomImplements) {
                String pid = wisdomBean.getPid();
                // When the command has no pid, it is looked up by device id for type 2 and by
                // group id for every other type.
                if (TextUtils.isEmpty(pid)) {
                    if (wisdomBean.getImplementType() == 2) {
                        pid = AppHelper.getPidByDeviceId(wisdomBean.getId());
                    } else {
                        pid = AppHelper.getPidByGroupId(wisdomBean.getId());
                    }
                }
                String productName = wisdomBean.getDeviceName();
                String statu = "";
                String roomName = wisdomBean.getRoomName();
                int iconId;

                if (wisdomBean.getImplementType() == 2) {
                    // Device commands whose cached device is not online get a red bracketed
                    // offline prefix, so the title becomes "[offline text]" + name; online devices
                    // get no prefix.
                    statu = AppHelper.isDeviceOnLine(SYSdk.getCacheInstance().getDeviceForId(wisdomBean.getId())) ? "" : AppHelper.getRedString("[" + getString(R.string.device_status_offline) + "]");
                    iconId = IconManager.getDeviceIcon(pid, 2);
                } else if (wisdomBean.getImplementType() == 1) {
                    iconId = IconManager.getDeviceIcon(pid, 1);
                } else if (wisdomBean.getImplementType() == 3) {
                    iconId = R.mipmap.ic_atuo_scene;
                } else {
                    iconId = R.mipmap.ic_common_device;
                }
                // Only an empty device name is replaced: by a device or group lookup, the
                // command's own name for type 3, or the x0047 string for other types.
                if (TextUtils.isEmpty(productName)) {
                    if (wisdomBean.getImplementType() == 2) {
                        productName = AppHelper.getDeviceNameByDeviceId(wisdomBean.getId());
                    } else if (wisdomBean.getImplementType() == 1) {
                        productName = AppHelper.getGroupNameByGroupId(wisdomBean.getId());
                    } else if (wisdomBean.getImplementType() == 3) {
                        productName = wisdomBean.getName();
                    } else if (wisdomBean.getImplementType() == 1) {
                        productName = AppHelper.getGroupNameByGroupId(wisdomBean.getId());
                    } else {
                        productName = getString(R.string.x0047);
                    }
                }
                WisdomEditBean autoBean = new WisdomEditBean();
                autoBean.title = statu + productName;
                autoBean.hint = roomName;
                autoBean.icon = iconId;
                // hint2 shows the preset description that initRecommendData stored through
                // setName.
                autoBean.hint2 = wisdomBean.getName();
                autoBean.itemType = 8;
                autoBean.mWisdomImplement = wisdomBean;
                autoBean.state = wisdomBean.getImplementStatus();
                // In edit mode a row starts checked when the stored model has a command with the
                // same id and the same implement type. Matching both stops a device and a group
                // with the same numeric id from being confused.
                if (curWid != 0) {
                    WisdomModel wisdomModel = AutoManager.getInstance().getAuto(curWid);
                    for (int i = 0; wisdomModel != null && i < wisdomModel.getWisdomImplements().size(); i++) {
                        if (wisdomBean.getId() == wisdomModel.getWisdomImplements().get(i).getId() && wisdomBean.getImplementType() == wisdomModel.getWisdomImplements().get(i).getImplementType()) {
                            autoBean.isChecked = true;
                        }
                    }
                }
                mWisdomEditBeans.add(autoBean);
            }
        }
    }

    @Override
    protected void initListener() {
        autoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Non-admins cannot toggle rows or open the icon picker; child-view clicks below
                // are not blocked by this check.
                if (!AppHelper.isCurrentHomeAdmin()) return;
                WisdomEditBean autoBean = autoAdapter.getData().get(position);
                // Toggling a command row then recomputes the select-all row from all execute rows.
                if (autoBean.itemType == 8) {
                      autoBean.isChecked = !autoBean.isChecked;
                    autoAdapter.notifyItemChanged(position);
                    int poi = autoAdapter.getCheckAllIndex();
                    WisdomEditBean allCheckItem = autoAdapter.getData().get(poi);
                    allCheckItem.isChecked = autoAdapter.isAllExecuteChecked();
                    autoAdapter.notifyItemChanged(poi);
                } else if (autoBean.itemType == 2) {
                    if(AppHelper.isCurrentHomeAdmin()) {
                        supportHomePage = !supportHomePage;
                        autoBean.isChecked = supportHomePage;
                        autoAdapter.notifyDataSetChanged();
                    }
                } else if (autoBean.itemType == 12) {
                    Intent intent = new Intent(mContext, WisdomImageActivity.class);
                    intent.putExtra("recommendType", recommendType);
                    intent.putExtra("wisdomTopType", 1);
                    startActivityForResult(intent, 10000);
                }
            }
        });

        autoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                WisdomEditBean wisdomEditBean = autoAdapter.getData().get(pos);
                // The backing item is removed by its offset from the first row of its kind. For
                // rows 12, 2, 13, 7, 8, 8, deleting position 5 gives 5 − 4 = 1, so
                // mWisdomImplements.remove(1). This works because initExecuteBean adds rows in
                // list order. Other rows are offset from the first type 5 row and removed from
                // mWisdomConditions.
                if (view.getId() == R.id.btn_delete) {
                    if (wisdomEditBean.itemType == 8) {
                        int cmdPositon = pos - getExecuteTitlePosition();
                        mWisdomImplements.remove(cmdPositon);
                    } else {
                        int cmdPositon = pos - getConditionTitlePosition();
                        mWisdomConditions.remove(cmdPositon);
                    }
                    autoAdapter.remove(pos);
                    autoAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.item_parent) {
                    // the row itself needs no handling here
                } else if (view.getId() == R.id.item_icon) {
                    // Only state 2 shows the loading toast; state 3 and all other states do
                    // nothing.
                    if (wisdomEditBean.state != 3) {
                      if (wisdomEditBean.state == 2) {
                            ToastUtils.show(R.string.smart_device_loading);
                        }
                    }
                } else if (view.getId() == R.id.select_all_top) {

                    // If every command is checked, all are unchecked; otherwise all are checked.
                    // The result of checkAllExecute becomes the select-all row's own check.
                    boolean isAllChecked = autoAdapter.isAllExecuteChecked();
                    wisdomEditBean.isChecked = autoAdapter.checkAllExecute(!isAllChecked);
                    autoAdapter.notifyDataSetChanged();

                } else if (view.getId() == R.id.bt_add_device) {
                    // Leaves this screen for device adding and finishes it.
                    startActivity(AddDeviceNewActivity.class);
                    finish();
                }
            }
        });
    }


    /**
     * Conditions are saved unchanged. The local list hides the field, so only commands from
     * checked rows are saved while the field still holds every candidate.
     */
    private void saveAutoParams() {
        AutoManager.getInstance().saveConditionData(mWisdomConditions);
        List<WisdomImplement> mWisdomImplements = new ArrayList<>();
        for (int i = 0; i < autoAdapter.getData().size(); i++) {
            if (autoAdapter.getData().get(i).isChecked) {
                if (autoAdapter.getData().get(i).mWisdomImplement != null) {
                    mWisdomImplements.add(autoAdapter.getData().get(i).mWisdomImplement);
                }
            }
        }
        AutoManager.getInstance().saveExecuteData(mWisdomImplements);
    }

    /**
     * Returns the index of the first type 8 row, or of the first null item; it returns 0 when
     * there is none, so the offset then equals the position.
     */
    private int getExecuteTitlePosition() {
        int num = 0;
        for (int i = 0; i < autoAdapter.getItemCount(); i++) {
            WisdomEditBean item = autoAdapter.getItem(i);
            if (item == null || item.itemType == 8) {
                return num;
            }
            num = num + 1;
        }
        return 0;
    }

    /**
     * Same scan as getExecuteTitlePosition, with the type 5 row as the base for condition deletes.
     */
    private int getConditionTitlePosition() {
        int num = 0;
        for (int i = 0; i < autoAdapter.getItemCount(); i++) {
            WisdomEditBean item = autoAdapter.getItem(i);
            if (item == null || item.itemType == 5) {
                return num;
            }
            num = num + 1;
        }
        return 0;
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Ignores a second tap on the save menu that comes within ButtonFastUtil's fast-click
        // window.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;

        // No candidates at all and no checked candidate both end with the same x0526 toast, and
        // nothing is saved.
        if (mWisdomImplements == null || mWisdomImplements.isEmpty()) {
            ToastUtils.show(R.string.x0526);
            return;
        }

        if (autoAdapter.getExecuteCheckedNum() == 0) {
            ToastUtils.show(R.string.x0526);
            return;
        }

        // isUnSet is given every candidate command, not just the checked ones; the selection is
        // stored only when the check passes.
        if(AutoManager.getInstance().isUnSet(mWisdomImplements)) {
            ToastUtils.show(getString(R.string.smart_unset_auto_device));
        }else {
            saveAutoParams();
            if (curWid != 0) {
                updateAuto(curAutoName);
            } else {
                addAuto(curAutoName);
            }
        }
    }
    private void addAuto(String autoName) {
        // On the Nvc app, when the model has exactly one command and its cached device status is
        // not 1, the create is refused with an offline toast.
        WisdomModel wisdomModel = getWisdom(curWid,autoName);

        if(AppHelper.isNvcApp()){
            if (wisdomModel.getWisdomImplements().size() == 1){
                int deviceId = wisdomModel.getWisdomImplements().get(0).getId();
                if (SYSdk.getCacheInstance().getDeviceForId(deviceId) != null) {
                    if (SYSdk.getCacheInstance().getDeviceForId(deviceId).getDeviceStatus() != 1) {
                        ToastUtils.show(getResources().getString(R.string.device_offline));
                        return;
                    }
                }
            }
        }

        // The progress dialog appears only after the offline check, so the early return leaves no
        // dialog behind.
        showProgress(R.string.global_tip_saving);
        SYSdk.getWisdomInstance().addWisdom(wisdomModel, new ResultCallBack<WisdomModel>() {
            @Override
            public void onSuccess(WisdomModel wisdomModel) {
                dismissProgress();
                ToastUtils.show(getString(R.string.global_tip_create_success));
                // After success, an empty stored class name leads to MainActivity plus event
                // 22011. Otherwise the class is loaded by name and started with AutoManager's
                // destination device id. An unknown class name is only logged, and the screen
                // still finishes.
                String destDevice = (String) SPUtil.get(App.getApp(), "data_auto_dest_device_class", "");
                // Event 22017 is posted before navigating, on both paths.
                postEvent(EventMsgObjFactory.createEventMsgObj(22017));
                if (destDevice.isEmpty()) {
                    startActivity(MainActivity.class);
                    postEvent(EventMsgObjFactory.createEventMsgObj(22011));
                } else {
                    try {
                        Class<?> clz = Class.forName(destDevice);
                        int deviceId = AutoManager.getInstance().getDestDeviceId();
                        startActivity(clz, deviceId);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    private void updateAuto(String autoName) {
        LogUtil.d(TAG, "updateAuto() called with: name = [" + autoName + "]");
        // Works like addAuto but skips the single-device offline check; on error it also runs
        // processWisdomNotExist.
        WisdomModel wisdomModel = getWisdom(curWid,autoName);

        showProgress(R.string.global_tip_saving);
        SYSdk.getWisdomInstance().updateWisdom(wisdomModel, new ResultCallBack<WisdomModel>() {
            @Override
            public void onSuccess(WisdomModel wisdomModel) {
                dismissProgress();
                ToastUtils.show(getString(R.string.global_tip_modify_success));
                String destDevice = (String) SPUtil.get(App.getApp(), "data_auto_dest_device_class", "");
                postEvent(EventMsgObjFactory.createEventMsgObj(22017));
                if (destDevice.isEmpty()) {
                    startActivity(MainActivity.class);
                    postEvent(EventMsgObjFactory.createEventMsgObj(22011));
                } else {
                    try {
                        Class<?> clz = Class.forName(destDevice);
                        int deviceId = AutoManager.getInstance().getDestDeviceId();
                        startActivity(clz, deviceId);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code, error);
                processWisdomNotExist(code);
            }
        });
    }


    private void processWisdomNotExist(String errCode) {
        // Only the error code "10164" closes the screen; all other codes are left to
        // processNetworkError.
        if ("10164".equals(errCode)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the icon picker's result. It assumes row 0 is the icon row, which is true
        // only for click conditions. An exception, such as from a null draft bean, is caught and
        // logged.
        if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
            try {
                WisdomEditBean autoBean = autoAdapter.getData().get(0);
                WisdomModel.WisdomBean wisdomBean = AutoManager.getInstance().getWisdomBean();
                autoBean.hint = wisdomBean.getWisdomIcon();
                autoBean.icon = AutoManager.getInstance().getEditSuggestRes(recommendType, SafeUtils.parseInt(wisdomBean.getWisdomIcon()));
                autoAdapter.notifyItemChanged(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.btn_delete)
    public void onDeleteViewClicked() {
        showRemoveDialog(curWid);
    }

    private void showRemoveDialog(long autoId) {
        // Confirming shows progress and starts the delete; the dialog is kept so onAuthChanged can
        // dismiss it.
        alertDeleteDialog = new AlertMsgDialog(mContext, R.string.global_tip_delete_auto, new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                showProgress(R.string.global_tip_delete_ing);
                removeAuto(autoId);
            }
        });
        alertDeleteDialog.show();
    }

    private void removeAuto(final long wid) {
        SYSdk.getWisdomInstance().deleteWisdom(wid, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // On success, event 22022 is posted with the id, the wisdom is dropped from
                // AutoManager's cache, the draft is cleared, and the screen closes.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22022).append(Long.valueOf(wid)));
                dismissProgress();
                ToastUtils.show(R.string.global_tip_delete_success);
                AutoManager.getInstance().removeWisdom(wid);
                AutoManager.getInstance().clearData();
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code, error);
                processWisdomNotExist(code);
            }
        });
    }

    /**
     * Builds the model for the current home with wisdom type 1, andOrRun 1, the home-page flag and
     * a click condition. AutoManager adds the commands, and the icon comes from the draft or
     * defaults to "1". In edit mode the stored wid is copied so the update targets it; any
     * exception returns null.
     */
    protected WisdomModel getWisdom(long wid, String autoName) {
        try {
            WisdomModel info = AutoManager.getInstance().getAuto(wid);
            WisdomModel.WisdomBean wisdomBean = AutoManager.getInstance().getWisdomBean();
            WisdomParameter.Builder builder = new WisdomParameter.Builder()
                    .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                    .setWisdomName(autoName)
                    .setWisdomType(1)
                    .setAndOrRun(1)
                    .setSupportHomePage(supportHomePage ? 1 : 0)//是否添加到首页
                    .putWisdomConditionClick();
            AutoManager.putWisdomImplement(builder);
            builder.setWisdomIcon((wisdomBean == null) ? "1" : wisdomBean.getWisdomIcon());
            WisdomModel wisdomModel = builder.create();
            wisdomModel.getWisdom().setWisdomTopType(1);//  1 ：建议
            wisdomModel.getWisdom().setWisdomSuggestType(recommendType);//场景类型

            if (info != null) {
                wisdomModel.getWisdom().setWid(info.getWisdom().getWid());
            }
            return wisdomModel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears AutoManager's shared draft so the next automation screen does not inherit this
        // one's bean, conditions or commands.
        AutoManager.getInstance().clearData();
        super.onDestroy();
    }

    @Override
    public void onAuthChanged(boolean auth) {
        // Open dialogs are closed first. Gaining rights re-enables editing and rebuilds the rows.
        // Losing them closes create mode, while edit mode becomes read-only and is rebuilt.
        if(alertBottomListDialog2 != null && alertBottomListDialog2.isShowing()) {
            alertBottomListDialog2.dismiss();
        }
        if(alertDeleteDialog != null && alertDeleteDialog.isShowing()) {
            alertDeleteDialog.dismiss();
        }
        if(auth) {
            autoAdapter.setEditable(true);
            initUpdateAuto();
            initData();
        }else {
            if(curWid == 0) {
                finish();
            }else {
                autoAdapter.setEditable(false);
                initUpdateAuto();
                initData();
            }
        }
    }

    @Override
    public void onWisdomDelete(int wisdomId) {
        finish();
    }
}

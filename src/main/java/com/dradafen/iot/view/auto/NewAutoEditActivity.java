/*
 * Creates or edits one automation: its name, icon, conditions, execute actions, effective time and
 * flags, shown as typed rows in one RecyclerView and saved through SYSdk's wisdom calls.
 * initVariables picks the mode from SharedPreferences keys and intent extras. The screen is
 * device-bound when the stored destination class name is non-empty, and the entry is new when the
 * start id is 0. initData then rebuilds the whole row list from AutoManager and the stored execute
 * JSON. Edits change the row beans and the condition and implement lists in place, and
 * saveAutoParams hands those lists to AutoManager before another screen opens. Returning results,
 * EventBus messages or a new intent call initData again, and the toolbar menu validates the lists,
 * builds a WisdomModel in getWisdom and adds or updates it depending on curWid.
 */
package com.dradafen.iot.view.auto;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MD5;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.TimeInfoUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.NotifyBean;
import com.dradafen.iot.data.bean.SortBean;
import com.dradafen.iot.data.bean.WisdomEditBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.EventWisdomTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.manifest.sensor.HumiditySensorManifest;
import com.dradafen.iot.manifest.sensor.IlluminationSensorManifest;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.dialog.AlertBottomConditionDialog;
import com.dradafen.iot.ui.dialog.AlertBottomListDialog2;
import com.dradafen.iot.ui.dialog.AlertDelayTimePickDialog;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.adpter.NewAutoAdapter;
import com.dradafen.iot.view.auto.condition.ConditionAutoTypeSelectedActivity;
import com.dradafen.iot.view.auto.condition.ConditionTimingActivity;
import com.dradafen.iot.view.auto.condition.LuminationSensorConActivity;
import com.dradafen.iot.view.auto.condition.SmartScreenConditionSelectActivity;
import com.dradafen.iot.view.auto.execute.ExecuteTypeSelectedActivity;
import com.dradafen.iot.view.auto.opertions.bean.SelectOperateParams;
import com.dradafen.iot.view.auto.opertions.bean.SelectResultBean;
import com.dradafen.iot.view.auto.timing.WisdomClockActivity;
import com.dradafen.iot.view.auto.timing.WisdomImageActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自动化编辑和新增界面
 */
public class NewAutoEditActivity extends BaseActionActivity {

    /**
     * Name shown in the name row and sent on save. It is filled from AutoManager when editing,
     * from the recommend title, or from the name dialog, and onViewClicked generates it for
     * device-bound entries that need no name.
     */
    public String curAutoName;
    /**
     * Request codes that onActivityResult tells apart. 10001 returns a trigger choice for one
     * execute row, and 10002 returns a condition choice from the screen or sensor selection
     * screens. Request code 10000 is used inline for screens after which the list is simply
     * rebuilt.
     */
    public static final int REQUEST_INT_MORE_OPERATE = 10001;
    public static final int REQUEST_INT_SMART_SCREEN_SELECT_CONDITION = 10002;
    @BindView(R.id.btn_delete) TextView mBtnDelete;
    @BindView(R.id.rv_auto) RecyclerView rvAuto;
    @BindView(R.id.rl_effect_time) RelativeLayout mRlEffectTime;
    NewAutoAdapter autoAdapter;
    /**
     * Id of the automation being edited, read from getStartType. 0 marks a new entry: save then
     * adds rather than updates, the delete button is hidden, and rows that only exist for saved
     * entries are skipped.
     */
    private long curWid;
    /**
     * Whether the entry should show on the home page. The type 2 row toggles it, and only the
     * click-type branch of getWisdom sends it, as 1 or 0.
     */
    private boolean supportHomePage = false;
    /**
     * 0 means no constraint chosen yet, 1 selects the match-all title and 2 the match-one title in
     * initData. getWisdom turns 0 into 2 before sending it as the and/or run value.
     */
    private int curConditionConstraintType = 0; //条件二级选项
    /**
     * Row beans for the adapter and the two editable lists the condition and execute rows point
     * into. The delete handler removes from a list and from the adapter by position offsets, so
     * list order must match the order of the type 5 and type 8 rows.
     */
    List<WisdomEditBean> mWisdomEditBeans = new ArrayList<>();
    List<WisdomCondition> mWisdomConditions = new ArrayList<>();
    List<WisdomImplement> mWisdomImplements = new ArrayList<>();
    /**
     * Default until initEffectTime loads one: every day, 00:00 to 00:00, type 1. getWisdom treats
     * type 1 with an every-day repeat as the case that keeps wisdom type 2.
     */
    WisdomEffectiveTime mWisdomEffectiveTime = new WisdomEffectiveTime(TimeInfo.REPEAT_EVERYDAY, "00:00", "00:00", 1);
    private boolean fromDevice; // 是否是从智能开关页进来
    private int curDeviceId; // 智能开发所属的设备Id
    /**
     * Device type read from SharedPreferences. Values 6 and 7 change the title, hide delay, force
     * wisdom type 6 or 7 in getWisdom, and replace the command list with the step dialog, where 7
     * sets the direction bit.
     */
    private int fromDeviceType;
    /**
     * Wisdom type sent on save. It comes from the stored model when editing a normal entry and is
     * 4 for device-bound screens, and getWisdom recomputes it for non-click entries.
     */
    private int curWisdomType;
    private String recommendTypeName;
    /**
     * Non-zero when opened from a recommendation. It selects which recommended command each
     * manifest offers and forces the home-page flag on.
     */
    private int recommendType = 0;
    /**
     * When true, a device-bound entry gets a name row and the user must name it; when false,
     * onViewClicked generates the name.
     */
    private boolean needWisdomName = false;
    /**
     * Copied from AutoManager in initVariables. CONDITION_TYPE_CLICK builds the click layout
     * without condition rows and drops the condition requirement on save.
     */
    private int mConditionType;
    private String  oldInfoStr;

    /**
     * Inflates the layout and binds the ButterKnife views that initVariables and the listeners use
     * directly.
     */
    @Override protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_auto_edit);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    /**
     * 是否是发射器加减类型
     */
    boolean isFromDevicePlusOrMinus() {
        // True only for device types 6 and 7; initExecuteBean uses it to leave the delay text out
        // of execute hints.
        return fromDeviceType == 6 ||
                fromDeviceType == 7;
    }

    @Override protected void initVariables() {
        // Registers with EventBus so that message 22002 and timing events reach the two
        // onEventMainThread handlers.
        registerEventBus();
        // getStartType supplies the automation id; 0 means a new entry.
        curWid = getStartType();

        // A non-empty stored destination class name marks device-bound mode. The same key later
        // decides where to navigate after a save, and whether gotoAddCondition opens the condition
        // picker.
        String className = (String) SPUtil.get(App.getApp(), "data_auto_dest_device_class", "");
        fromDevice =!TextUtils.isEmpty(className);

        // The stored type selects the step-control variants 6 and 7; other values keep the default
        // title.
        fromDeviceType =(Integer) SPUtil.get(App.getApp(), "data_auto_dest_device_type", 0);

        String title = getString(R.string.x_panel_associate_device);

        needWisdomName=getIntent().getBooleanExtra("INTENT_WISDOM_NEED_NAME",false);

        curDeviceId = getIntent().getIntExtra("INTENT_DEVICE_ID", 0);

        if (fromDeviceType ==6){
            title = getString(R.string.x0435);
        } else if (fromDeviceType ==7){
            title = getString(R.string.x0436);
        }
        // Device-bound mode: the title depends on the device type, saved entries get a
        // cancel-association label on the delete button, the effective-time footer is hidden and
        // the type becomes 4.
        if (fromDevice) {
            if(curWid == 0) {
                setTitleAndMenu(title, getString(R.string.common_btn_save));
                mBtnDelete.setVisibility(View.GONE);
            } else {
                //初始化开关智能

                setTitleAndMenu(title, getString(R.string.common_btn_save));
                mBtnDelete.setText(getString(R.string.wireless_page_cancel_association));

                // Runs after setTitleAndMenu. For non-admin users it hides the menu and the delete
                // button just set up.
                initUpdateAuto();
            }
            // Adds a 15 dp top margin to the list in device mode, where no effect-time footer is
            // shown.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rvAuto.getLayoutParams();
            params.topMargin = ScreenUtils.dp2px(this, 15.0F);
            rvAuto.setLayoutParams(params);
            curWisdomType = 4;
            mRlEffectTime.setVisibility(View.GONE);
        } else {
            // The footer effect-time row only appears for new entries. Saved normal entries get an
            // in-list type 9 row from initData instead.
            mRlEffectTime.setVisibility(curWid == 0 ? View.VISIBLE : View.GONE);
            if(curWid == 0) {
                setTitleAndMenu(getString(R.string.add_scene_page_title), getString(R.string.common_btn_save));
                mBtnDelete.setVisibility(View.GONE);
            } else {
                //初始化情景智能
                if (AppHelper.isCurrentHomeAdmin()){
                    setTitleAndMenu(getString(R.string.edit_scene_page_title), getString(R.string.common_btn_save));
                }else {
                    setTitleAndMenu(getString(R.string.edit_scene_page_title1), getString(R.string.common_btn_save));
                }


                // If the automation is not in AutoManager's cache the screen cannot edit it.
                // autoAdapter gets an empty adapter before finishing so the field is not null
                // after this early return.
                WisdomModel wisdomModel = AutoManager.getInstance().getAuto(curWid);
                if (wisdomModel == null) {
                    autoAdapter = new NewAutoAdapter(new ArrayList<>(),AppHelper.isCurrentHomeAdmin());
                    finish();
                    return;
                }

                // Keeps the stored type so it is known before getWisdom recomputes it.
                curWisdomType = wisdomModel.getWisdom().getWisdomType();

                initUpdateAuto();
            }
        }
        /********************************推荐********************************/
        recommendType = getIntent().getIntExtra("recommendType", 0);
        // A non-zero recommend type pre-fills the stored execute list. This block must stay ahead
        // of initData, which reads that list.
        recommendTypeName = getIntent().getStringExtra("recommendTypeName");
        if (recommendType != 0) {
            initRecommendData();
        }
        /********************************推荐********************************/
        //init recyclerView
        autoAdapter = new NewAutoAdapter(new ArrayList<>(),AppHelper.isCurrentHomeAdmin());
        // The adapter is created once the mode is known, and its second argument ties editability
        // to admin rights. Step-control types 6 and 7 also hide the delay control.
        if (fromDeviceType == 6 || fromDeviceType == 7){
            autoAdapter.setShowDelay(false);
        }
        rvAuto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvAuto.setAdapter(autoAdapter);
        // Keeps up to 40 off-screen rows bound, so moving through a long list does not rebind
        // them.
        rvAuto.setItemViewCacheSize(40);
        // Turning off change animations stops notifyItemChanged from cross-fading a row. The cast
        // is guarded because the animator may be null or of another class.
        try {
            ((SimpleItemAnimator) rvAuto.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mConditionType = AutoManager.getInstance().getCurConditionType();
        LogUtil.d(TAG, "initVariables() called mConditionType=[" + mConditionType + "]");
        // Click-type entries have no effective time, so the footer is hidden even if the mode
        // checks above showed it.
        if (mConditionType == Constant.CONDITION_TYPE_CLICK) {
            mRlEffectTime.setVisibility(View.GONE);
        }

        // For new non-click entries the list is laid out above the footer, so the footer does not
        // cover the last rows.
        if (curWid == 0 && mConditionType != Constant.CONDITION_TYPE_CLICK){
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) rvAuto.getLayoutParams();
            l.addRule(RelativeLayout.ABOVE, mRlEffectTime.getId());
            rvAuto.setLayoutParams(l);
        }
        // Builds the first row list. Later rebuilds come from events, a new intent and returning
        // results.
        initData();
    }

    /**
     * 设置有效时间
     */
    private void initEffectTime() {
        //如果没有做过设置默认为每天全天
        this.mWisdomEffectiveTime = AutoManager.getInstance().getEffectTime();
        // AutoManager may have none yet. The default is written back, so the getEffectTime call in
        // getWisdom finds a value.
        if (mWisdomEffectiveTime== null){
            mWisdomEffectiveTime =new WisdomEffectiveTime(TimeInfo.REPEAT_EVERYDAY, "00:00", "00:00", 1);
        }
        AutoManager.getInstance().saveEffectTime(mWisdomEffectiveTime);
    }

    /**
     * Builds the recommended execute list. Each executable device not in a group, and each group
     * that is not a BLE mesh group, whose manifest has a recommended command for recommendType,
     * gets one implement with that single trigger. Devices use implement type 2 with the device
     * id, and groups use type 1 with the group id. The combined list is sorted, stored as JSON
     * under the execute key, and an icon key is saved in a new WisdomBean.
     */
    private void initRecommendData() {
        /********************************推荐********************************/
        curAutoName = recommendTypeName;
        List<WisdomImplement> autoDevices = new ArrayList<>();

        List<DeviceModel> executeList = AppHelper.getAutoExecuteDeviceList();
        List<GroupModel> groupModels = SYSdk.getCacheInstance().getGroupList();
        List<SortBean> sortBeans = new ArrayList<>();
        // 执行设备，推荐
        for (DeviceModel deviceModel : executeList) {
            BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
            // Products without a manifest offer no commands and are skipped.
            if (baseDeviceManifest == null) {
                continue;
            }
            // The recommended command is looked up by recommendType, and a null result leaves the
            // device out.
            CmdExecuteModel cmdExecuteModel = baseDeviceManifest.getRecommendCmdExecuteModels()
                    .get(recommendType);
            // Devices that belong to a group are not added one by one.
            if (cmdExecuteModel != null
                    && !GroupHelper.getInstance().isDeviceInGroup(deviceModel.getDeviceId())) {
                List<WisdomTrigger> wisdomTriggers = new ArrayList<>();
                WisdomTrigger wisdomTrigger = new WisdomTrigger(cmdExecuteModel.getExecuteName(),
                        cmdExecuteModel.getExecuteValue());
                wisdomTriggers.add(wisdomTrigger);
                WisdomImplement wisdomImplement = new WisdomImplement(2, deviceModel.getDeviceId(), wisdomTriggers);
                wisdomImplement.setPid(deviceModel.getProductId());
                SortBean sortBean = new SortBean(deviceModel);
                sortBean.wisdomImplement = wisdomImplement;
                sortBeans.add(sortBean);
            }
        }
        // 执行模板组，推荐
        for (GroupModel groupModel : groupModels) {
            BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(groupModel.getGroupPid());
            if (baseDeviceManifest == null) {
                continue;
            }
            CmdExecuteModel cmdExecuteModel = baseDeviceManifest.getRecommendCmdExecuteModels()
                    .get(recommendType);
            if (cmdExecuteModel != null&&!AppHelper.isBleMeshGroup(groupModel)) {
                List<WisdomTrigger> wisdomTriggers = new ArrayList<>();
                WisdomTrigger wisdomTrigger = new WisdomTrigger(cmdExecuteModel.getExecuteName(),
                        cmdExecuteModel.getExecuteValue());
                wisdomTriggers.add(wisdomTrigger);
                WisdomImplement wisdomImplement = new WisdomImplement(1, groupModel.getGroupId(), wisdomTriggers);
                wisdomImplement.setPid(groupModel.getGroupPid());
                SortBean sortBean = new SortBean(groupModel);
                sortBean.wisdomImplement = wisdomImplement;
                sortBeans.add(sortBean);
            }
        }
        //执行排序
        Collections.sort(sortBeans);
        for (int i = 0; i < sortBeans.size(); i++) {
            autoDevices.add(sortBeans.get(i).wisdomImplement);
        }
        // initExecuteBean parses this JSON when initData runs.
        SPUtil.put(this, "data_execute_data", new Gson().toJson(autoDevices));
        WisdomModel.WisdomBean wisdomBean = new WisdomModel.WisdomBean();
        // Icon key: recommendType 3 gives "2", 4 gives "4", and any other non-zero type gives "3".
        // The bean is stored for the icon row and for getWisdom.
        wisdomBean.setWisdomIcon(recommendType == 3 ? "2" : recommendType == 4 ? "4" : "3");
        AutoManager.getInstance().saveWisdomBean(wisdomBean);
        /********************************推荐********************************/
    }
    //初始话界面编辑
    private void initUpdateAuto() {
        // Loads the saved name for an existing entry, using the device-specific lookup in device
        // mode. The delete button is shown only for home admins, and non-admins also lose the save
        // menu.
        if (fromDevice) {
            curAutoName = AutoManager.getInstance().getDeviceAutoTitle(curDeviceId, curWid);
        } else {
            curAutoName = AutoManager.getInstance().getAutoTitle(curWid);
        }
        mBtnDelete.setVisibility(View.VISIBLE);
        if (!AppHelper.isCurrentHomeAdmin()){
            setRightMenuGone();
            mBtnDelete.setVisibility(View.GONE);
        }

    }

    //监听事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Only message 22002 is handled. It rebuilds the row list from AutoManager on the main
        // thread, where the adapter must be updated.
        switch (event.what) {
            case 22002:
                initData();
                break;
        }
    }

    /**
     * A new intent reaches this instance when it is brought back instead of recreated. The rows
     * are rebuilt so that changes made elsewhere appear, but intent extras are not read again.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.d(TAG, "onNewIntent() called with: intent = [" + intent + "]");
        initData();
    }

    /**
     * Rebuilds mWisdomEditBeans from scratch. Typical order: name, image, then home toggle and
     * timing rows for click entries, local support, then for normal entries the constraint title,
     * add-condition row and conditions. After that come the section heading, the add-execute row
     * and the execute rows, and saved normal entries also get the effective-time row. The name
     * dialog writes to row 0 and the timing event to row 2, so these positions matter.
     */
    private void initData() {
        curConditionConstraintType = AutoManager.getInstance().getCurConditionConstraintType();
        LogUtil.d(TAG, "initData() called curConditionConstraintType="+curConditionConstraintType+" fromDevice="+fromDevice);
        // Loads or creates the effective time before any row that displays it is built.
        initEffectTime();
        mWisdomEditBeans = new ArrayList<>();

        if (fromDevice) {
            // Device mode shows no condition rows but still loads AutoManager's conditions for the
            // save checks.
            mWisdomConditions = AutoManager.getInstance().getWisdomConditions();
            if (needWisdomName){
                initSceneNameBean();
                initSupportLocal();
            }
        } else {
            initSceneNameBean();
            // The image row and the timing row are chosen by the same app-variant check, so only
            // one of them appears.
            if (mConditionType==Constant.CONDITION_TYPE_CLICK){
                if (!AppHelper.isLsOrDongdong()){
                    initImageItemBean();
                }
                initAddHomeBean();
                if (AppHelper.isLsOrDongdong()){
                    initClickTimeInfoBean();
                }

                initSupportLocal();
                WisdomEditBean wisdomEditBean  =  new WisdomEditBean();
                wisdomEditBean.title=(getString(R.string.add_scene_page_action_title));
                wisdomEditBean.itemType =(6);
                mWisdomEditBeans.add(wisdomEditBean);

                // Click entries show no condition rows, but the list is still loaded so it is
                // current when edits are stored.
                mWisdomConditions = AutoManager.getInstance().getWisdomConditions();
            }else{
                if (!AppHelper.isLsOrDongdong()){
                    initImageItemBean();
                }
                initSupportLocal();
                WisdomEditBean wisdomEditBean = new WisdomEditBean();
                String title =getString(R.string.scene_match_condition_default);
                // The constraint title follows curConditionConstraintType: 1 gives match all, 2
                // gives match one, and any other value gives the default text.
                if (curConditionConstraintType == 1){
                    title = getString(R.string.scene_match_all_condition);
                }else if(curConditionConstraintType == 2){
                    title = getString(R.string.scene_match_one_condition);
                }
                wisdomEditBean.title=(title);
                wisdomEditBean.itemType =(3);
                mWisdomEditBeans.add(wisdomEditBean);
                // Reads the destination class key again; the add-condition row is added only when
                // it is empty.
                String className = (String) SPUtil.get(mContext, "data_auto_dest_device_class", "");// 条件入口
                if(TextUtils.isEmpty(className)) {
                    initContinueBean(4, fromDevice);
                }

                initConditionBean();
                WisdomEditBean wisdomEditBean1 = new WisdomEditBean();
                wisdomEditBean1.title=(getString(R.string.add_scene_page_implement_title));
                wisdomEditBean1.itemType =(6);
                mWisdomEditBeans.add(wisdomEditBean1);
            }
        }
        // The add-execute row is added in every mode, then one row per execute, so execute rows
        // follow it when it is present.
        initContinueBean(7, fromDevice);
        initExecuteBean();
        // The in-list effective-time row is only for saved entries that are neither device-bound
        // nor click type; new entries use the footer instead.
        if (curWid != 0 && !fromDevice && mConditionType != Constant.CONDITION_TYPE_CLICK) {
            initEffectTimeBean();
        }
        // In one app variant an empty execute list greys the save menu. The check runs after
        // initExecuteBean has refreshed mWisdomImplements.
        if ((mWisdomImplements==null || mWisdomImplements.isEmpty()) && AppHelper.isNvcApp()){
            setRightMenuColorToGray();
        }
        updateEffectTimeUI();

        // Replaces the adapter's data with the fresh list, so positions taken from earlier rows
        // are no longer valid.
        autoAdapter.setNewData(mWisdomEditBeans);
    }
    /**
     * Adds the local-support row only for saved entries whose model can be found. Its hint shows
     * one string when getSupportLocal is 1 and another for any other value.
     */
    private  void initSupportLocal(){
        if (curWid!=0){
            WisdomEditBean  localBean=new WisdomEditBean();
            localBean.title=getString(R.string.add_scene_page_action_title);
            localBean.itemType=13;

            WisdomModel wisdomModel;
            if (fromDevice){
                wisdomModel = AutoManager.getInstance().getDeviceWisdom(curDeviceId, curWid);
            }else{
                wisdomModel= AutoManager.getInstance().getAuto(curWid);
            }

            if (wisdomModel!=null){
                localBean.hint=wisdomModel.getWisdom().getSupportLocal()==1?
                        getString(R.string.x0437):getString(R.string.x0438);
                mWisdomEditBeans.add(localBean);
            }

        }
    }
    //固定设备切换
    private void initClickTimeInfoBean() {
        // Timing-switch row for saved entries. It is added even when the model is missing, and
        // then its hint stays unset.
        if (curWid!=0){
            WisdomEditBean autoBean = new WisdomEditBean();
            autoBean.itemType = 11;
            WisdomModel wisdomModel = AutoManager.getInstance().getAuto(curWid);
            if (wisdomModel!=null){
                autoBean.hint = getTimingStateHint(wisdomModel.getWisdom().getTimingStatus());
            }
            mWisdomEditBeans.add(autoBean);
        }
    }


    /**
     * The row's hint carries the icon key and its icon the resolved small image. Without a stored
     * WisdomBean, key "1" is used, the same default getWisdom sends.
     */
    private void initImageItemBean() {
        WisdomEditBean autoBean = new WisdomEditBean();
        autoBean.itemType = 12;
        WisdomModel.WisdomBean wisdomBean = AutoManager.getInstance().getWisdomBean();
        if (wisdomBean != null) {
            autoBean.hint=wisdomBean.getWisdomIcon();
            autoBean.icon = AutoManager.getInstance().getAutoSmallImage(wisdomBean.getWisdomIcon());
        } else {
            autoBean.hint="1";
            autoBean.icon = AutoManager.getInstance().getAutoSmallImage("1");
        }
        mWisdomEditBeans.add(autoBean);
    }

    /**
     * Timing status 1 and 2 map to their own strings; 0 and any unknown value fall back to the
     * unset text.
     */
    private String getTimingStateHint(int timingStatus){
        switch (timingStatus){
            case 0:
                return getString(R.string.common_clock_page_un_set);
            case 1:
                return  getString(R.string.x0112);
            case 2:
                return  getString(R.string.x0170);
        }
        return getString(R.string.common_clock_page_un_set);
    }

    /**
     * 设置有效时间
     */
    private void initEffectTimeBean() {
        // The row keeps a reference to the shared effective-time object and shows its description.
        WisdomEditBean autoBean = new WisdomEditBean();
        autoBean.itemType = 9;
         autoBean.mWisdomEffectiveTime = mWisdomEffectiveTime;
        autoBean.hint = TimeInfoUtils.getEffectTimeDesp(autoBean.mWisdomEffectiveTime);
        mWisdomEditBeans.add(autoBean);
    }
    /**
     * Refreshes the footer text on every rebuild, even while the footer is hidden, so it is
     * current whenever it is shown.
     */
    private void updateEffectTimeUI(){
        TextView itemContent = (TextView) mRlEffectTime.findViewById(R.id.item_content);
        itemContent.setText(TimeInfoUtils.getEffectTimeDesp(mWisdomEffectiveTime));
    }

    /**
     * Creates an add-row. Type 4, for adding a condition, gets no text here, while type 7, for
     * adding an execute, gets a title, hint and icon. In device mode the hint depends on whether
     * the bound device's manifest is the 8-key wall panel, and it falls back to the general tip
     * when the device is not cached. The row is added only for home admins.
     */
    private void initContinueBean(int autoType, boolean fromDevice) {
        WisdomEditBean autoBean = new WisdomEditBean();
        autoBean.itemType = autoType;
        switch (autoType){
            case 4:
                break;
            case 7:
                if (fromDevice){
                    autoBean.title=getString(R.string.wireless_execute_tip1);
                    DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
                    if (deviceModel!=null){
                        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
                        if (baseDeviceManifest instanceof WallPanel8KeyManifest){
                            autoBean.hint = getString(R.string.x0175);
                        }else{
                            autoBean.hint = getString(R.string.wireless_execute_tip2);
                        }
                    }else{
                        autoBean.hint = getString(R.string.wireless_execute_tip2);
                    }
                    autoBean.icon = R.mipmap.ic_add_execution;
                }else{
                    autoBean.title=getString(R.string.add_scene_page_add_action);
                    autoBean.hint= getString(R.string.add_scene_page_action_detail);
                    autoBean.icon = R.mipmap.ic_add_execution;
                }
                break;
            default:
                break;
        }
        if (AppHelper.isCurrentHomeAdmin()){
            mWisdomEditBeans.add(autoBean);
        }
    }
    /**
     * Name row; an empty or null curAutoName leaves the title null.
     */
    private void initSceneNameBean() {
        WisdomEditBean autoBean = new WisdomEditBean();
        autoBean.itemType = 1;

        if (TextUtils.isEmpty(curAutoName)) {
            autoBean.title=null;
        } else {
            autoBean.title=(curAutoName);

        }
        mWisdomEditBeans.add(autoBean);
    }

    /**
     * Home-page toggle row. It is off for new entries, shows the stored value for saved ones, and
     * is forced on for recommendations, overriding the stored value. supportHomePage is kept in
     * step with the checkbox because getWisdom reads the field, not the row.
     */
    private void initAddHomeBean() {
        WisdomEditBean autoBean = new WisdomEditBean();
        autoBean.isChecked =(false);
        if(curWid != 0) {
            autoBean.isChecked = AutoManager.getInstance().getAutoSupportHomePage(curWid) == 1;
            supportHomePage = AutoManager.getInstance().getAutoSupportHomePage(curWid) == 1;
        }
        if (recommendType != 0) {
            autoBean.isChecked = true;
            supportHomePage = true;
        }
        autoBean.itemType = 2;
        mWisdomEditBeans.add(autoBean);
    }

    /**
     * Parses the execute list from the JSON under the execute key and adds one type 8 row per
     * implement. A missing pid is looked up by device id for type 2 and by group id for any other
     * type. Icons and fallback names depend on the implement type: 2 is a device, 1 a group, 3 a
     * scene, and any other type gets a generic icon and name.
     */
    private void initExecuteBean() {
        String executeStr = (String) SPUtil.get(App.getApp(), "data_execute_data", "");
        Type jsonType = new TypeToken<List<WisdomImplement>>() {
        }.getType();
        // When the stored string is empty the list keeps whatever it held before, so a rebuild
        // does not clear it.
        if (!TextUtils.isEmpty(executeStr)) mWisdomImplements = new Gson().fromJson(executeStr, jsonType);
        if (mWisdomImplements != null) {
            for (WisdomImplement wisdomImplement : mWisdomImplements) {
                String pid =wisdomImplement.getPid();
                if(TextUtils.isEmpty(pid)) {
                    if (wisdomImplement.getImplementType() == 2) {
                        pid = AppHelper.getPidByDeviceId(wisdomImplement.getId());
                    } else {
                        pid = AppHelper.getPidByGroupId(wisdomImplement.getId());
                    }
                }
                String deviceName = wisdomImplement.getDeviceName();
                String redString = "";
                int icon;

                if (wisdomImplement.getImplementType() == 2) {
                    // Only device implements get the red offline prefix; groups and scenes always
                    // show plain names.
                    redString = AppHelper.isDeviceOnLine(SYSdk.getCacheInstance().getDeviceForId(wisdomImplement.getId())) ? "" : AppHelper.getRedString("[" + getString(R.string.device_status_offline) + "]");
                    icon = IconManager.getDeviceIcon(pid, 2);
                } else if (wisdomImplement.getImplementType() == 1) {
                    icon = IconManager.getDeviceIcon(pid, 1);
                } else if (wisdomImplement.getImplementType() == 3) {
                    icon =R.mipmap.ic_atuo_scene;
                }else {
                    icon = R.mipmap.ic_common_device;
                }

                if (TextUtils.isEmpty(deviceName)) {
                    if (wisdomImplement.getImplementType() == 2) {
                        deviceName = AppHelper.getDeviceNameByDeviceId(wisdomImplement.getId());
                    } else if (wisdomImplement.getImplementType() == 1) {
                        deviceName = AppHelper.getGroupNameByGroupId(wisdomImplement.getId());
                    } else if (wisdomImplement.getImplementType() == 3) {
                        deviceName = wisdomImplement.getName();
                    } else if (wisdomImplement.getImplementType() == 1) {
                        deviceName = AppHelper.getGroupNameByGroupId(wisdomImplement.getId());
                    } else {
                        deviceName = getString(R.string.x0047);
                    }
                }
                WisdomEditBean autoBean = new WisdomEditBean();
                autoBean.title=(redString + deviceName);
                // The hint is the command description plus the delay description. Step-control
                // types 6 and 7 show no delay text.
                if (isFromDevicePlusOrMinus()){
                    autoBean.hint=(AutoManager.getInstance().getDespFromImplement(wisdomImplement));
                }else{
                    autoBean.hint=(AutoManager.getInstance().getDespFromImplement(wisdomImplement)
                            + AutoManager.getInstance().getDelayDespFromImplement(wisdomImplement));
                }
                autoBean.icon = (icon);
                autoBean.itemType = (8);
                autoBean.mWisdomImplement=wisdomImplement;
                // state carries the implement status; the icon click handler shows a loading toast
                // when it is 2.
                autoBean.state=(wisdomImplement.getImplementStatus());
                mWisdomEditBeans.add(autoBean);
            }
        }
    }

    /**
     * Adds one type 5 row per condition from AutoManager. Timer conditions get a fixed title and
     * icon, and device conditions show the cached device name with an offline prefix, or only the
     * prefix when the device is not cached. A null list becomes empty so the loop and later size
     * checks work, and any exception stops adding rows.
     */
    private void initConditionBean() {
        try {
            mWisdomConditions = AutoManager.getInstance().getWisdomConditions();
            if (mWisdomConditions == null) mWisdomConditions = new ArrayList<>();
            for (WisdomCondition wisdomCondition : mWisdomConditions) {
                WisdomEditBean autoBean =new WisdomEditBean();
                if (wisdomCondition.getConditionType() == Constant.CONDITION_TYPE_TIMER) {
                    autoBean.title=getString(R.string.common_clock_page_title);
                    autoBean.icon = R.mipmap.ic_atuo_timing;
                } else if (wisdomCondition.getConditionType() == Constant.CONDITION_TYPE_DEVICE) {
                    DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(wisdomCondition.getId());
                    int icon = IconManager.getDeviceIcon(wisdomCondition.getPid(), 2);
                    autoBean.title= (AppHelper.isDeviceOnLine(deviceModel) ? "" : AppHelper.getRedString("[" + getString(R.string.device_status_offline) + "]"))+(deviceModel != null ? AppHelper.getDeviceName(deviceModel) : "");
                    autoBean.icon = (icon);
                }
                autoBean.hint = (AutoManager.getInstance().getDespFromCondition(wisdomCondition));
                autoBean.itemType =(5);
                autoBean.mWisdomCondition=wisdomCondition;
                autoBean.state = wisdomCondition.getConditionStatus();
                mWisdomEditBeans.add(autoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void initListener() {
        // Row clicks act only for home admins. Execute rows (type 8) ignore whole-row clicks and
        // are edited through their child views.
        autoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AppHelper.isCurrentHomeAdmin()){
                    return;
                }
                WisdomEditBean autoBean = autoAdapter.getData().get(position);
                if (autoBean.itemType == 8) return;
                if (autoBean.itemType == 1) {
                    if (AppHelper.isCurrentHomeAdmin()){
                        showAutoNameDialog(curAutoName);
                    }
                } else if (autoBean.itemType == 4) {//新增条件
                    // On a new entry that has exactly one condition and no constraint yet, adding
                    // another first asks whether all or any conditions must match. Otherwise the
                    // picker opens with constraint 0.
                    if (mWisdomConditions.size() == 1 && curWid == 0 && curConditionConstraintType == 0){
                        showSelectConditionConstraint();
                    }else{
                        gotoAddCondition(0);
                    }
                } else if (autoBean.itemType == 5) {
                } else if (autoBean.itemType == 7) {//新增执行
                    // Normal automations need a condition before an execute can be added;
                    // device-bound and click entries do not.
                    if (!fromDevice && mConditionType!=Constant.CONDITION_TYPE_CLICK && mWisdomConditions.size() == 0) {
                        ToastUtils.show(R.string.smart_select_trigger_condition);
                        return;
                    }
                    // The edits are stored in AutoManager before the execute picker opens.
                    saveAutoParams();
                    Intent intent = new Intent(mContext, ExecuteTypeSelectedActivity.class);
                    // The extras tell the picker it was opened from this editor (1) and which
                    // automation id is being edited.
                    intent.putExtra("data_execute_dest", 1);
                    intent.putExtra("data_wisdom_id", curWid);
                    startActivity(intent);
                } else if (autoBean.itemType == 2) {
                    if (AppHelper.isCurrentHomeAdmin()){
                        // Flips the field and the row together, since getWisdom sends the field.
                        supportHomePage = !supportHomePage;
                        autoBean.isChecked =(supportHomePage);
                        autoAdapter.notifyDataSetChanged();
                    }
                } else if(autoBean.itemType == 9){
                    // Request code 10000 makes onActivityResult rebuild the list on return.
                    saveAutoParams();
                    Intent intent = new Intent(mContext, SceneEffectTimeActivity.class);
                    startActivityForResult(intent,10000);
                } else if (autoBean.itemType == 12) {
                    saveAutoParams();
                    Intent intent = new Intent(mContext, WisdomImageActivity.class);
                    intent.putExtra("wisdomTopType", 0);
                    startActivityForResult(intent, 10000);
                }
            }
        });
        // Handles buttons inside a row; the bean at pos decides what is edited or removed.
        autoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                WisdomEditBean wisdomEditBean = autoAdapter.getData().get(pos);
                if (view.getId() == R.id.btn_delete) {
                    if (wisdomEditBean.itemType == 8) {
                        // The list index is the row position minus the first execute row's
                        // position. For example, if execute rows start at row 7, deleting row 9
                        // removes implement 2. Conditions use the first condition row the same
                        // way, and both the list and the adapter are trimmed so they stay aligned.
                        int cmdPositon = pos - getExecuteTitlePosition();
                        mWisdomImplements.remove(cmdPositon);
                    } else {
                        int cmdPositon = pos - getConditionTitlePosition();
                        mWisdomConditions.remove(cmdPositon);
                    }
                    autoAdapter.remove(pos);
                    autoAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.item_set || view.getId() == R.id.item_parent) {
                    // In one app variant the edit dialog opens only when the row's device is
                    // cached and its status is 1; otherwise the tap does nothing.
                    if(AppHelper.isNvcApp()){
                        if (SYSdk.getCacheInstance().getDeviceForId(wisdomEditBean.modelId)!=null) {
                            if (SYSdk.getCacheInstance().getDeviceForId(wisdomEditBean.modelId).getDeviceStatus() == 1) {
                                onExecuteItemClicked(pos, wisdomEditBean);
                            }
                        }
                    }else{
                        onExecuteItemClicked(pos, wisdomEditBean);
                    }
                } else if (view.getId() == R.id.item_delay || view.getId() == R.id.item_delay1){
                    onDelayItemClicked(pos,wisdomEditBean);
                } else if (view.getId() == R.id.item_select_condition_constraint){

                } else if (view.getId() == R.id.item_set_timing) {
                    // Opens the timing screen for this automation, passing curWid narrowed to int.
                    startActivity(WisdomClockActivity.class, (int) curWid);
                } else if (view.getId() == R.id.item_icon) {
                    // State 2 marks a row that is still loading; tapping its icon only shows a
                    // toast.
                    if (wisdomEditBean.state== 2){
                        ToastUtils.show(R.string.smart_device_loading);
                    }
                }
            }
        });
    }
    /**
     * Stores conditions, executes, effective time and constraint type in AutoManager. It is called
     * before every screen change and before building the model, because getWisdom and the other
     * screens read these values from AutoManager, not from this activity.
     */
    private void saveAutoParams(){
        AutoManager.getInstance().saveConditionData(mWisdomConditions);
        AutoManager.getInstance().saveExecuteData(mWisdomImplements);
        AutoManager.getInstance().saveEffectTime(mWisdomEffectiveTime);
        AutoManager.getInstance().saveConditionConstraint(curConditionConstraintType);
    }

    /**
     * Opens the delay picker for an execute row after a series of checks, each ending with a
     * toast. Groups with any member failing the delay check, single devices that fail it, rows
     * with no triggers (except scenes), non-scene rows without a manifest, scenes with a failing
     * implement, and 8-key wall panels set entirely to scene keys are all refused. Any exception
     * is caught and no picker is shown.
     */
    private void onDelayItemClicked(final int pos, WisdomEditBean wisdomEditBean) {
        try {
            final WisdomImplement wisdomImplement = wisdomEditBean.mWisdomImplement;

            if (wisdomImplement.getImplementType()== 1){
                boolean hasUnSupportDevice = groupHasUnSupportDelayDevice(wisdomImplement.getId());
                if (hasUnSupportDevice){
                    ToastUtils.show(getString(R.string.x0030));
                    return;
                }
            }
            if (wisdomImplement.getImplementType()== 2){
                boolean supportDelayType = unSupportDelayDevice(wisdomImplement.getId());
                if (supportDelayType){
                    ToastUtils.show(getString(R.string.x0031));
                    return;
                }
            }

            if (!wisdomEditBean.hasTriggers()&&wisdomImplement.getImplementType()!= 3) {
                ToastUtils.show(getString(R.string.x0028));
                return;
            }

            if (AppHelper.getDeviceManifest(wisdomImplement.getPid())==null
                    &&(wisdomImplement.getImplementType()!= 3)){
                ToastUtils.show(getString(R.string.x0032));
                return;
            }

            if (wisdomImplement.getImplementType()== 3){
                boolean supportDelayType = unSupportDelayDeviceOrGroup(wisdomImplement.getId());
                if (supportDelayType){
                    ToastUtils.show(getString(R.string.x0031));
                    return;
                }
            }

            if (wisdomImplement.getImplementType()== 2){
                int id = wisdomEditBean.mWisdomImplement.getId();
                if (AppHelper.isWallPanel8KeyAllChangedToSceneKey(id)) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
            }
            int delay = wisdomEditBean.getTriggersDelay();
            // The stored delay is split for the picker, so 125 becomes {2, 5}. getTime joins the
            // two fields back as first times 60 plus second, which gives 125 again.
            final int[] delays = new int[]{delay / 60, delay % 60};
            delayTimePickDialog = new AlertDelayTimePickDialog(this, delays, getString(R.string.scene_delay), new AlertDelayTimePickDialog.TimeDialogListener() {
                @Override
                public void getTime(String mHour, String mMin) {
                    int mMin1 = Integer.parseInt(mHour) * 60 + Integer.parseInt(mMin);
                    // Scene implements store the delay through a different bean method than
                    // devices and groups.
                    if (wisdomImplement.getImplementType()== 3){
                        wisdomEditBean.putWisdomImplementTriggersDelay(mMin1);
                    }else{
                        wisdomEditBean.putTriggersDelay(mMin1);
                    }
                    // The hint is rebuilt from the implement so the command text and the new delay
                    // text match the stored data.
                    wisdomEditBean.hint = AutoManager.getInstance().getDespFromImplement(wisdomEditBean.mWisdomImplement) + AutoManager.getInstance().getDelayDespFromImplement(wisdomEditBean.mWisdomImplement);
                    autoAdapter.notifyItemChanged(pos);
                }
            });
            delayTimePickDialog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Returns true when the device must not get a delay. A device missing from the cache returns
     * true. For a BLE mesh device, bit 8 of its gateway's attribute is checked: the result is true
     * when the gateway is cached and the bit is not 1, and false when the bit is 1 or the gateway
     * is not cached. Any other device returns false only when its own bit 8 is 1.
     */
    private boolean unSupportDelayDevice(int deviceId) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (deviceModel == null)
            return true;
        WirelessType wirelessType = deviceModel.getWirelessType();
        if (wirelessType ==WirelessType.BLE_MESH){
            DeviceModel deviceModelGateway = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
            return deviceModelGateway != null && BitUtil.get(deviceModelGateway.getAttribute(), 8) != 1;
        }else{
            if (BitUtil.get(deviceModel.getAttribute(), 8) == 1) {
                return false;
            }
        }
        return true;
    }
    /**
     * True when the group is missing or empty, or when any member fails the same bit 8 check used
     * for single devices, where mesh members read their gateway. False only when every member
     * passes.
     */
    private boolean groupHasUnSupportDelayDevice(int groupId) {
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        if (groupModel == null) {
            return true;
        }
        List<DeviceModel> deviceList = AppHelper.getDevicesInGroup(groupModel);
        if (deviceList == null || deviceList.isEmpty()){
            return  true;
        }
        for (int i = 0; i <deviceList.size(); i++) {
            WirelessType wirelessType = deviceList.get(i).getWirelessType();
            if (wirelessType ==WirelessType.BLE_MESH){
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceList.get(i).getMainDeviceId());
                if (deviceModel != null && BitUtil.get(deviceModel.getAttribute(), 8) != 1) {
                    return true;
                }
            }else{
                if (BitUtil.get(deviceList.get(i).getAttribute(), 8) != 1) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Looks up the scene in AutoManager and returns true when the scene or its implement list is
     * missing, or when any group or device implement fails its delay check. Implement types other
     * than 1 and 2 are not checked, and an empty list returns false.
     */
    private boolean unSupportDelayDeviceOrGroup(int sceneId) {
        WisdomModel wisdom = AutoManager.getInstance().getAuto(sceneId);
        if (wisdom==null){
            return  true;
        }
        List<WisdomImplement> wisdomImplements = wisdom.getWisdomImplements();
        if (wisdomImplements==null){
            return  true;
        }
        for (int i = 0; i <wisdomImplements.size(); i++) {
            WisdomImplement wisdomImplement = wisdomImplements.get(i);
            boolean result = false;
            if (wisdomImplement.getImplementType()== 1){
                result = groupHasUnSupportDelayDevice(wisdomImplement.getId());
            }else if (wisdomImplement.getImplementType()== 2){
                result = unSupportDelayDevice(wisdomImplement.getId());
            }
            if (result){
                return true;
            }
        }
        return false;
    }


    /**
     * Stores the current edits, then opens the condition-type picker. When entered from a device
     * command (non-empty class key) it only logs. Otherwise it posts event 10004, records this
     * class as the destination, and starts the picker with the chosen constraint and request
     * 10000, so the list is rebuilt on return.
     */
    private void gotoAddCondition(int conditionConstraintType){
        String className = (String) SPUtil.get(mContext, "data_auto_dest_device_class", "");// 条件入口
        // 没有className属于添加条件进来的，有的则是从设备跳进来的
        saveAutoParams();

        if (className != null && !className.isEmpty()) {
            LogUtil.e(TAG, "gotoAddCondition: className != null && !className.isEmpty() 未处理");
        } else {
            postEvent(EventMsgObjFactory.createEventMsgObj(10004));
            AutoManager.getInstance().setAutoCmdDestClass(NewAutoEditActivity.class.getName());
            Intent intent = new Intent(mContext, ConditionAutoTypeSelectedActivity.class);
            intent.putExtra("data_condition_dest", 1);
            intent.putExtra("data_constraint_type", conditionConstraintType);
            startActivityForResult(intent, 10000);
        }
    }

    /**
     * A true answer from the dialog maps to constraint 1 (match all) and false to 2 (match one),
     * the same values initData turns into titles.
     */
    private void showSelectConditionConstraint(){
        AlertBottomConditionDialog alertBottomConditionDialog = new AlertBottomConditionDialog(this);
        alertBottomConditionDialog.setCondtionChangeListener(new AlertBottomConditionDialog.CondtionChangeListener() {
            @Override
            public void onChanged(boolean conditionState) {
                saveAutoParams();
                gotoAddCondition(conditionState?1:2);
            }
        });
        alertBottomConditionDialog.show();
    }

    /**
     * Returns the first constraint title row (type 3) in the adapter, or null when there is none.
     */
    private WisdomEditBean getConditionConstraintItem(){
        for (int i = 0; i < autoAdapter.getData().size(); i++) {
            if (autoAdapter.getData().get(i).itemType == 3){
                return autoAdapter.getData().get(i);
            }
        }
        return null;
    }

    /**
     * Same search as getConditionConstraintItem, returning the position or -1.
     */
    private int getConditionConstraintItemPisition(){
        for (int i = 0; i < autoAdapter.getData().size(); i++) {
            if (autoAdapter.getData().get(i).itemType == 3){
                return i;
            }
        }
        return -1;
    }

    /**
     * Edits one condition or execute row. Timer conditions open their own screen. Other rows
     * resolve a pid and manifest, then branch: step-control types 6 and 7 show a one- or
     * two-option step dialog, and screen and sensor conditions open a selection screen. Everything
     * else shows the manifest's command list, which may lead to a second list or another activity,
     * and the chosen values are written into the row's condition or implement in place.
     */
    private void onExecuteItemClicked(final int pos, WisdomEditBean wisdomEditBean) {
        if (wisdomEditBean==null) return;
        if (wisdomEditBean.itemType==5&&wisdomEditBean.mWisdomCondition.getConditionType()==Constant.CONDITION_TYPE_TIMER){
            saveAutoParams();
            Intent intent = new Intent(NewAutoEditActivity.this, ConditionTimingActivity.class);
            // The condition index is the row position minus the first condition row. If conditions
            // start at row 5, tapping row 6 passes INDEX 1.
            int conditionIndex = pos - getConditionTitlePosition();
            LogUtil.d(TAG, "onExecuteItemClicked() called with: pos = [" + pos + "], conditionIndex = ["
                + conditionIndex + "]");
            intent.putExtra("INDEX", conditionIndex);
            startActivity(intent);
            return;
        }
        int type;
        int id =0;
        int implementType = 0;
        int deviceId = 0;
        String pid;
        //如果是条件
        if (wisdomEditBean.itemType==5){
            type = 0;
            id =wisdomEditBean.mWisdomCondition.getId();
            pid = wisdomEditBean.mWisdomCondition.getPid();
            deviceId = wisdomEditBean.mWisdomCondition.getId();
            if (TextUtils.isEmpty(pid)){
                pid = AppHelper.getPidByDeviceId(id);
            }
            // Conditions on an 8-key wall panel whose keys are all scene keys cannot be edited.
            if (AppHelper.isWallPanel8KeyAllChangedToSceneKey(deviceId)) {
                ToastUtils.show(R.string.x0171);
                return;
            }
        }else{
            //如果是执行
            type = 1;
            id =wisdomEditBean.mWisdomImplement.getId();
            implementType = wisdomEditBean.mWisdomImplement.getImplementType();

            // Scene implements have no command list and are not editable here.
            if (implementType==3){
                return;
            }

             pid = wisdomEditBean.mWisdomImplement.getPid();
            if (TextUtils.isEmpty(pid)){
                pid = AppHelper.getPidByIdAndType(id,implementType);
            }
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(id);
            BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(pid);
            // For execute rows on the 8-key wall panel, the first four key types are read. All
            // four equal to 1 counts as scene mode and blocks editing.
            if (baseDeviceManifest instanceof WallPanel8KeyManifest) {
                DeviceState baseDeviceState = DeviceState.getDeviceState(deviceModel);
                int[] keyTypes = baseDeviceState.getKeyTypes(0, 1, 2, 3);
                boolean isSceneMode = (keyTypes[0] == 1 && keyTypes[1] == 1 && keyTypes[2] == 1 && keyTypes[3] == 1);
                if (isSceneMode) {
                    ToastUtils.show(R.string.x0171);
                    return;
                }
            }

        }

        // A null pid means the device or group was not found by its id.
        if (pid==null){
            ToastUtils.show(R.string.scene_device_or_group_not_exist);
            return;
        }
        AbstractDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(pid);
        if (baseDeviceManifest==null){
            ToastUtils.show(getString(R.string.x0032));
            return;
        }
        if (fromDeviceType == 6||fromDeviceType == 7){

            List<ActionItem> actionItems = new ArrayList<>();
            ActionItem bright = new ActionItem(R.string.device_property_bright);
            ActionItem cw = new ActionItem(R.string.device_property_cw);
            actionItems.add(bright);

            int stepControlSupportType = baseDeviceManifest.getStepControlSupportType();
            // A step support type of 0 offers no option and opens no dialog. 2 adds the second
            // option, and any other value shows only the first.
            if (stepControlSupportType==0)return;
            if (stepControlSupportType==2){
                actionItems.add(cw);
            }

            AlertBottomCommonDialog alertBottomCommonDialog
                    = new AlertBottomCommonDialog(NewAutoEditActivity.this, actionItems,
                (listDialog, position, actionItem1) -> {
                    WisdomImplement wisdomImplement = wisdomEditBean.mWisdomImplement;
                    List<WisdomTrigger> wisdomTriggers = new ArrayList<>();
                    WisdomTrigger wisdomTrigger = null;
                    // Type 7 gives direction 1 and type 6 gives direction 0. The trigger value is
                    // the option index plus the direction shifted left by 8 plus a fixed base per
                    // option. For option 0 with direction 1 that is 0 + 256 + 655360 = 655616.
                    int direct = fromDeviceType==7?1:0;
                    if (position == 0) {
                        Integer nameInt = 0+(direct<<8)+655360;
                        String triggerName = String.valueOf(nameInt);
                        wisdomTrigger = new WisdomTrigger("set_by_step", triggerName);

                    } else if (position == 1) {
                        Integer nameInt = 1+(direct<<8)+125829120;
                        String triggerName = String.valueOf(nameInt);
                        wisdomTrigger = new WisdomTrigger("set_by_step",
                            triggerName);
                    }
                    // The step trigger replaces the row's whole trigger list, and the hint carries
                    // no delay text for these types.
                    wisdomTriggers.add(wisdomTrigger);
                    wisdomImplement.setTriggers(wisdomTriggers);
                    wisdomEditBean.hint = AutoManager.getInstance().getDespFromImplement(wisdomImplement);
                    autoAdapter.notifyItemChanged(pos);
                });
            alertBottomCommonDialog.show();
            return;
        }
        // Screen, humidity and illumination conditions use dedicated selection screens, and
        // illumination has its own activity. The current name, value, appointment and row position
        // travel as extras and come back to onActivityResult under request 10002.
        if ((baseDeviceManifest instanceof SmartScreenManifest
                || baseDeviceManifest instanceof HumiditySensorManifest
                || baseDeviceManifest instanceof IlluminationSensorManifest)
                        &&wisdomEditBean.itemType==5){
            Intent intent;
            intent = new Intent(mContext, SmartScreenConditionSelectActivity.class);
            if (baseDeviceManifest instanceof IlluminationSensorManifest){
                intent = new Intent(mContext, LuminationSensorConActivity.class);
            }
            intent.putExtra("deviceId",id);
            intent.putExtra("conditionName",wisdomEditBean.mWisdomCondition.getConditionName());
            intent.putExtra("conditionValue",wisdomEditBean.mWisdomCondition.getConditionValue());
            intent.putExtra("appointment",wisdomEditBean.mWisdomCondition.getAppointment());
            intent.putExtra("position",pos);
            startActivityForResult(intent, REQUEST_INT_SMART_SCREEN_SELECT_CONDITION);
            return;
        }
        // params records the row position, id and implement type, so a next-page activity can
        // return them under REQUEST_INT_MORE_OPERATE.
        SelectOperateParams params = new SelectOperateParams(pos, id,implementType);
        int finalType = type;

        alertBottomListDialog2 = new AlertBottomListDialog2(this, "", pid, type, deviceId, new AlertBottomListDialog2.ListDialogListener() {
            @Override
            public void onItemClick(AlertBottomListDialog2 listDialog, int position, BaseCmdModel baseCmdModel) {
                // Commands with a next page: execute rows open the activity named by nextPageName
                // and get the result under request 10001. Condition rows open a second list of
                // type 10 and combine the first command's name with the second's value and
                // appointment.
                if (baseCmdModel.hasNextPage) {
                    if (wisdomEditBean.itemType == 8) {
                        try {
                            Class<?> clazz = Class.forName(baseCmdModel.nextPageName);
                            Intent intent = new Intent(mContext, clazz);
                            intent.putExtra("SelectOperateParams",params);
                            startActivityForResult(intent, REQUEST_INT_MORE_OPERATE);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        new AlertBottomListDialog2(NewAutoEditActivity.this, "", "", 10, new AlertBottomListDialog2.ListDialogListener() {
                            @Override
                            public void onItemClick(AlertBottomListDialog2 listDialog, int position, BaseCmdModel baseCmdModel2) {
                                WisdomCondition wisdomCondition = wisdomEditBean.mWisdomCondition;
                                wisdomCondition.setConditionName(baseCmdModel.getCmdName());
                                wisdomCondition.setConditionValue(baseCmdModel2.getCmdValue());
                                wisdomCondition.setAppointment(((CmdConditionModel) baseCmdModel2).getConditionAppointment());
                                String first = App.getApp().getString(baseCmdModel.cmdHint);
                                String second = App.getApp().getString(baseCmdModel2.cmdHint);
                                String blank = App.getApp().getString(R.string.blank_space);
                                wisdomEditBean.hint = AppHelper.formatCmdWhen(first + blank + second);
                                autoAdapter.notifyItemChanged(pos);
                            }
                        }).show();
                    }
                    return;
                }
                // A direct choice updates the condition's name, value and appointment for type 0.
                // For type 1 it replaces the implement's triggers with the single chosen one and
                // keeps the delay text in the hint.
                if (finalType == 0) {
                    WisdomCondition wisdomCondition = wisdomEditBean.mWisdomCondition;
                    wisdomCondition.setConditionName(baseCmdModel.getCmdName());
                    wisdomCondition.setConditionValue(baseCmdModel.getCmdValue());
                    wisdomCondition.setAppointment(((CmdConditionModel) baseCmdModel).getConditionAppointment());
                    wisdomEditBean.hint=(AppHelper.formatCmdWhen(getString(((CmdConditionModel) baseCmdModel).getConditionHint())));
                } else {
                    WisdomImplement wisdomImplement = wisdomEditBean.mWisdomImplement;
                    List<WisdomTrigger> wisdomTriggers = new ArrayList<>();
                    wisdomTriggers.add(new WisdomTrigger(baseCmdModel.getCmdName(), baseCmdModel.getCmdValue()));
                    wisdomImplement.setTriggers(wisdomTriggers);
                    wisdomEditBean.hint =(getString(((CmdExecuteModel) baseCmdModel).getExecuteHint()) + AutoManager.getInstance().getDelayDespFromImplement(wisdomImplement));
                }
                autoAdapter.notifyItemChanged(pos);
            }
        });
        alertBottomListDialog2.show();
    }

    /**
     * Returns the position of the first execute row (type 8), which equals the number of rows
     * before it; with no execute row it returns 0. The delete handler uses it to turn an adapter
     * position into a list index.
     */
    private int getExecuteTitlePosition() {
        int index = 0;
        for (int i = 0; i < autoAdapter.getItemCount(); i++) {
            WisdomEditBean autoBean = autoAdapter.getItem(i);
            if (autoBean == null || autoBean.itemType == 8)
                return index;
            else index++;
        }
        return 0;
    }

    /**
     * Same as getExecuteTitlePosition for condition rows (type 5).
     */
    private int getConditionTitlePosition() {
        int index = 0;
        for (int i = 0; i < autoAdapter.getItemCount(); i++) {
            WisdomEditBean autoBean = autoAdapter.getItem(i);
            if (autoBean == null || autoBean.itemType == 5)
                return index;
            else index++;
        }
        return 0;
    }
    /**
     * The dialogs are kept in fields so onAuthChanged can close any that are open when permissions
     * change.
     */
    AlertMsgDialog alertDeleteDialog=null;
    AlertEditDialog alertEditDialog =null;
    AlertBottomListDialog2 alertBottomListDialog2=null;
    AlertDelayTimePickDialog delayTimePickDialog=null;

    /**
     * Name dialog. Empty or blank input, and input the length check rejects, keep the dialog open
     * with a toast. Accepted text becomes curAutoName and updates row 0, where initData always
     * places the name row when it adds one, and only then does the dialog close.
     */
    private void showAutoNameDialog(String autoName) {
        alertEditDialog = new AlertEditDialog(mContext, getString(R.string.smart_set_scene_name), autoName);

        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                if(text == null || text.trim().equals("")) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }
                if(CheckPhoneUtil.checkIfExceedMaxLength(text,"LS")) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;

                }
                curAutoName = text;
                try {
                    autoAdapter.getData().get(0).title=(curAutoName);
                    autoAdapter.notifyItemChanged(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                alertEditDialog.dismiss();
            }
        });

        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    /**
     * Save button. It ignores rapid repeats, makes sure there is a name, requires conditions for
     * normal automations and at least one execute, and rejects executes with no command set. It
     * then stores the edits and updates a saved entry or adds a new one.
     */
    @OnClick(R.id.tb_menu) public void onViewClicked() {

        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;
        if (fromDevice&&!needWisdomName) {
            // Device-bound entries without a name row get a generated name: the first 16
            // characters of MD5Encode over the execute list's JSON, plus a random number below
            // 100000000.
            curAutoName = MD5.MD5Encode(new Gson().toJson(mWisdomImplements)).substring(0,16)+new Random().nextInt(100000000);
        } else if (TextUtils.isEmpty(curAutoName)
                ||TextUtils.isEmpty(curAutoName.trim())) {
            ToastUtils.show(R.string.global_enter_name_tip);
            return;
        }

        if (!fromDevice&&mConditionType!=Constant.CONDITION_TYPE_CLICK&&mWisdomConditions.isEmpty()){
            ToastUtils.show(R.string.scene_add_auto_no_condition);
            return;
        }

        if (mWisdomImplements == null || mWisdomImplements.isEmpty()) {
            // In one app variant an empty execute list fails silently, matching the greyed save
            // menu set in initData.
            if (AppHelper.isNvcApp()){
                return;
            }
            if (fromDevice) {
                ToastUtils.show(R.string.x0203);
            } else {
                ToastUtils.show(R.string.scene_add_auto_no_implement);
            }
            return;
        }

        if (AutoManager.getInstance().isUnSet(mWisdomImplements)) {
            ToastUtils.show(getString(R.string.smart_unset_auto_device));
            return;
        }

        // Must come before getWisdom, which reads conditions, executes and effective time back
        // from AutoManager.
        saveAutoParams();

        if (curWid != 0) {
            updateAuto(curAutoName);
        } else {
            addAuto(curAutoName);
        }
    }

    /**
     * Builds the model and sends it with addWisdom. In one app variant, a single-execute entry
     * whose cached device status is not 1 is refused. On success it posts 22017, then either opens
     * MainActivity and posts 22011 or, when a destination class was stored, opens that class with
     * the destination device id, and finishes.
     */
    private void addAuto(String name) {
        WisdomModel wisdomModel = getWisdom(curWid, name);

        if (AppHelper.isNvcApp()&&wisdomModel.getWisdomImplements().size()==1){
            int id = wisdomModel.getWisdomImplements().get(0).getId();
            if (SYSdk.getCacheInstance().getDeviceForId(id)!=null) {
                if (SYSdk.getCacheInstance().getDeviceForId(id).getDeviceStatus() != 1) {
                    ToastUtils.show(getResources().getString(R.string.device_offline));
                   return;
                }
            }
        }
        showProgress(R.string.global_tip_saving);
        SYSdk.getWisdomInstance().addWisdom(wisdomModel, new ResultCallBack<WisdomModel>() {
            @Override public void onSuccess(WisdomModel result) {
                dismissProgress();
                ToastUtils.show(getString(R.string.global_tip_create_success));
                String className = (String) SPUtil.get(App.getApp(), "data_auto_dest_device_class", "");// 条件入口
                postEvent(EventMsgObjFactory.createEventMsgObj(22017));
                if(className.isEmpty()) {
                    startActivity(MainActivity.class);
                    postEvent(EventMsgObjFactory.createEventMsgObj(22011));
                } else {
                    // 从cmd跳过来的
                    try {
                        // Class.forName turns the stored name back into the screen to return to.
                        // An unknown name is only logged, and the screen still finishes.
                        Class<?> clazz = Class.forName(className);
                        int conditionDid = AutoManager.getInstance().getDestDeviceId();
                        startActivity(clazz, conditionDid);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }

            @Override
            public void onError(final String errorCode, String errorMsg) {
                dismissProgress();
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Always returns false.
     */
    private boolean oneAndOffline( ){
        return false;
    }

    /**
     * Same flow as addAuto but through updateWisdom and without the offline check. On error, a
     * not-found code also closes the screen.
     */
    private void updateAuto(String name) {
        LogUtil.d(TAG, "updateAuto() called with: name = [" + name + "]");
        WisdomModel wisdomModel = getWisdom(curWid, name);
        showProgress(R.string.global_tip_saving);
        SYSdk.getWisdomInstance().updateWisdom(wisdomModel, new ResultCallBack<WisdomModel>() {
            @Override
            public void onSuccess(WisdomModel result) {
                dismissProgress();
                ToastUtils.show(getString(R.string.global_tip_modify_success));
                String className = (String) SPUtil.get(App.getApp(), "data_auto_dest_device_class", "");// 条件入口
                postEvent(EventMsgObjFactory.createEventMsgObj(22017));
                if(className.isEmpty()) {
                    startActivity(MainActivity.class);
                    postEvent(EventMsgObjFactory.createEventMsgObj(22011));
                } else {
                    // 从cmd跳过来的
                    try {
                        Class<?> clazz = Class.forName(className);
                        int conditionDid = AutoManager.getInstance().getDestDeviceId();
                        startActivity(clazz, conditionDid);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissProgress();
                AppHelper.processNetworkError(errorCode, errorMsg);
                processWisdomNotExist(errorCode);
            }
        });
    }

    /**
     * Any other error code leaves the screen open.
     */
    private void processWisdomNotExist(String errorCode) {
        if ("10164".equals(errorCode)) {// 场景/智能不存在,关闭该界面
            finish();
        }
    }

    /**
     * Renames an automation by id and closes the screen on success; errors go to the shared
     * network error handler.
     */
    private void updateAutoName(final String text, final long wid) {
        SYSdk.getWisdomInstance().updateWisdomName(wid, text, new ResultCallBack() {

            @Override
            public void onSuccess(Object result) {
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. 10001 writes the returned triggers into the execute row
     * at the position carried in params, 10000 rebuilds the whole list, and 10002 writes
     * appointment, name and value into the condition at the returned position.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_INT_MORE_OPERATE) {
                SelectOperateParams params = (SelectOperateParams) data.getSerializableExtra("SelectOperateParams");
                SelectResultBean resultBean = (SelectResultBean) data.getSerializableExtra("SelectResult");
                if ( params== null|| resultBean== null) {
                    LogUtil.e(TAG, "onActivityResult: SelectOperateParams="+(params)+" SelectResultBean="+resultBean);
                    return;
                }
                // The row is found again by the stored position, so the result lands on the right
                // row only if the list has not been rebuilt in between.
                WisdomEditBean editBean = autoAdapter.getItem(params.getDevicePosition());
                if (editBean==null) return;
                editBean.mWisdomImplement.setTriggers((resultBean.toRealWisdomTriggers()));
                editBean.hint=(AutoManager.getInstance().getDespFromImplement(editBean.mWisdomImplement)+AutoManager.getInstance().getDelayDespFromImplement(editBean.mWisdomImplement));
                autoAdapter.notifyDataSetChanged();
            }else if (requestCode==10000){
                initData();
            }else if (requestCode==REQUEST_INT_SMART_SCREEN_SELECT_CONDITION){
                int deviceId = data.getIntExtra("deviceId", 0);
                // A missing position extra defaults to row 0.
                int position = data.getIntExtra("position", 0);
                String cmdAppointment = data.getStringExtra("cmdAppointment");
                String conditionName = data.getStringExtra("conditionName");
                String conditionValue = data.getStringExtra("conditionValue");
                WisdomEditBean editBean = autoAdapter.getItem(position);
                if (editBean==null) return;
                editBean.mWisdomCondition.setAppointment(cmdAppointment);
                editBean.mWisdomCondition.setConditionName(conditionName);
                editBean.mWisdomCondition.setConditionValue(conditionValue);
                editBean.hint=(AutoManager.getInstance().getDespFromCondition(editBean.mWisdomCondition));
                autoAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.btn_delete)
    public void onDeleteViewClicked() {
        // Asks for confirmation; confirming shows progress and deletes by id.
        showRemoveDialog(curWid);
    }

    private void showRemoveDialog(final long wid) {
        alertDeleteDialog =new AlertMsgDialog(mContext, R.string.global_tip_delete_auto, new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                showProgress(R.string.global_tip_delete_ing);
                removeAuto(wid);
            }
        });
        alertDeleteDialog.show();
    }

    /**
     * Deletes on the server. On success it posts 22022 with the id, drops the entry from
     * AutoManager, clears the edit data and finishes; a not-found error also finishes.
     */
    private void removeAuto(final long wid) {
        SYSdk.getWisdomInstance().deleteWisdom(wid, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22022).append(Long.valueOf(wid)));
                dismissProgress();
                ToastUtils.show(R.string.global_tip_delete_success);
                AutoManager.getInstance().removeWisdom(wid);
                AutoManager.getInstance().clearData();
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissProgress();
                AppHelper.processNetworkError(errorCode, errorMsg);
                processWisdomNotExist(errorCode);
            }
        });
    }

    /**
     * Builds the WisdomModel to send, with conditions and executes taken from AutoManager. Click
     * entries (autoType 1) get type 1, and/or value 1, the home-page flag and a click condition.
     * Others get a computed type, home-page 0, an and/or value of 2 in device mode or the
     * constraint type otherwise, plus the effective time. A saved entry's wid is copied onto the
     * new model, and any exception returns null.
     */
    protected WisdomModel getWisdom(long curWid, String name) {
        try {
        WisdomModel info;
        if (fromDevice) {
            info = AutoManager.getInstance().getDeviceWisdom(curDeviceId, curWid);
        } else {
            info = AutoManager.getInstance().getAuto(curWid);
        }

        int autoType = AutoManager.getInstance().getAutoType();
        WisdomModel wisdomModel;
        WisdomModel.WisdomBean wisdomBean = AutoManager.getInstance().getWisdomBean();

        if (autoType == 1) {
            WisdomParameter.Builder builder = new WisdomParameter.Builder()
                .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                .setWisdomName(name)
                .setWisdomType(1)
                .setAndOrRun(1)
                .setSupportHomePage(supportHomePage ? 1 : 0)
                .putWisdomConditionClick();
            AutoManager.putWisdomImplement(builder);
            builder.setWisdomIcon(wisdomBean != null ? wisdomBean.getWisdomIcon() : "1");

            wisdomModel = builder.create();

            if(info != null) {
                wisdomModel.getWisdom().setWid(info.getWisdom().getWid());
            }
        } else {
            if (fromDevice){
                // In device mode the type follows fromDeviceType: 6 and 7 are kept, anything else
                // becomes 4.
                if (fromDeviceType == 6){
                    curWisdomType = 6;
                }else if (fromDeviceType == 7){
                    curWisdomType = 7;
                }else{
                    curWisdomType = 4;
                }
            }else {
                curWisdomType =autoType;
                // A type 2 entry becomes 5 when the effective time is not type 1 every day, or
                // when isConditionNotSupportBindScene finds a conflict. For example, type 1 with a
                // repeat that is not every day gives 5.
                if (curWisdomType == 2) {
                    if (mWisdomEffectiveTime.getType()!= 1 ||
                            TimeInfoUtils.timeInfoDaysToRepeat(mWisdomEffectiveTime.getDays())!=TimeInfo.REPEAT_EVERYDAY){
                        curWisdomType= 5;
                    }else if(isConditionNotSupportBindScene(info)){
                        curWisdomType=5;
                    }
                }
            }
            // No constraint chosen (0) is sent as 2.
            if (curConditionConstraintType==0){
                curConditionConstraintType = 2;
            }

            LogUtil.d(TAG, "getWisdom() called with: curWid = [" + curWid
                + "], curWisdomType = [" + curWisdomType + "]");
            WisdomParameter.Builder builder = new WisdomParameter.Builder()
                .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                .setWisdomName(name)
                .setWisdomType(curWisdomType)
                .setSupportHomePage(0)
                .setAndOrRun(fromDevice? 2 :  curConditionConstraintType);

            AutoManager.putWisdomCondition(builder);
            AutoManager.putWisdomImplement(builder);
            builder.setWisdomIcon(wisdomBean != null ? wisdomBean.getWisdomIcon() : "1");
            builder.setEffectiveTime(AutoManager.getInstance().getEffectTime());

            wisdomModel = builder.create();

            if(info != null) {
                wisdomModel.getWisdom().setWid(info.getWisdom().getWid());
            }
        }

        return wisdomModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only when some device condition's device, or its gateway for BLE mesh, has bit 5 of its
     * attribute not equal to 1, and the execute list also contains a scene implement (type 3).
     * Conditions whose device is not cached are skipped, and any exception returns false.
     */
    private boolean isConditionNotSupportBindScene(WisdomModel info) {
        try {
            //是否包含不支持固定切换的设备
            List<WisdomCondition> wisdomConditions = AutoManager.getInstance().getWisdomConditions();
            boolean containsNotSupportBindSceneDevice = false;
            for (int i = 0; i < wisdomConditions.size(); i++) {
                WisdomCondition wisdomCondition = wisdomConditions.get(i);
                if (wisdomCondition!=null&&wisdomCondition.getConditionType() == Constant.CONDITION_TYPE_DEVICE){
                    DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(wisdomCondition.getId());
                    WirelessType wirelessType = deviceModel != null ? deviceModel.getWirelessType() : null;
                    if (wirelessType ==WirelessType.BLE_MESH){
                        deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                    }

                    if (deviceModel != null) {
                        boolean supportWisdom = BitUtil.get(deviceModel.getAttribute(), 5) == 1;
                        if (!supportWisdom) {
                            containsNotSupportBindSceneDevice = true;
                            break;
                        }
                    }
                }

            }//for end
            if (!containsNotSupportBindSceneDevice) {
                return false;
            }
            //包含场景执行设备时
            List<WisdomImplement> wisdomImplements = AutoManager.getInstance().getWisdomImplement();
            boolean isContainsWisdom = false;
            for (int i = 0; i < wisdomImplements.size(); i++) {
                if (wisdomImplements.get(i).getImplementType() == 3) {
                    isContainsWisdom = true;
                }
            }
            if (containsNotSupportBindSceneDevice && isContainsWisdom) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }


    /**
     * Footer click: stores the edits and opens the effective-time screen with request 10000, so
     * the list and footer text are rebuilt on return.
     */
    @OnClick(R.id.rl_effect_time) public void onEffectViewClicked() {
        saveAutoParams();
        //如果是编辑设置默认，如果是添加默认为每天0:00-0:00
        Intent intent = new Intent(mContext, SceneEffectTimeActivity.class);
        startActivityForResult(intent,10000);
    }


    /**
     * Clears AutoManager's edit data before the base teardown, so the next editor does not start
     * from this one's state.
     */
    @Override protected void onDestroy() {
        AutoManager.getInstance().clearData();
        super.onDestroy();
    }

    /**
     * 一些信息的修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdomTiming event) {
        // Reacts to timing and notify refreshes for the automation being edited by updating the
        // timing-switch row.
        LogUtil.i("TAG", "onEventMainThread");
        // New entries have no timing status to refresh.
        if (this.curWid ==0){
            return;
        }
        switch (event.getWhat()) {
            //修改信息
            case EventWisdomTiming.REFRESH_NOTIFY:
            case EventWisdomTiming.REFRESH_EDIT_WISDOM:
                try {
                    NotifyBean notifyBean = (NotifyBean) event.getObject();
                    if (notifyBean == null) {
                        return;
                    }

                    // Events for other automations are ignored.
                    if (this.curWid != notifyBean.getWid()) {
                        return;
                    }

                    // Row 2 is the timing-switch row when initData adds it after the name and home
                    // toggle. The cached model's status is updated either way, but the row hint
                    // only when the row is type 11. Exceptions such as a short list or a missing
                    // model are caught.
                    WisdomEditBean wisdomEditBean = mWisdomEditBeans.get(2);
                    WisdomModel wisdomModel = AutoManager.getInstance().getAuto(curWid);
                    wisdomModel.getWisdom().setTimingStatus(notifyBean.getTimingStatus());

                    if (wisdomEditBean.itemType == 11) { //是否为切换项，如果是修改数据
                        wisdomEditBean.hint = getTimingStateHint(wisdomModel.getWisdom().getTimingStatus());
                    }
                    autoAdapter.notifyItemChanged(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Permission change: closes every open dialog. With edit rights it re-enables editing and
     * rebuilds. Without them a new entry closes, while a saved one becomes non-editable and is
     * rebuilt, and initUpdateAuto reapplies the admin-only visibility of the menu and delete
     * button.
     */
    @Override public void onAuthChanged(boolean canEdit) {
        if (alertEditDialog!=null&&alertEditDialog.isShowing()){
            alertEditDialog.dismiss();
        }
        if (this.alertBottomListDialog2!=null&&alertBottomListDialog2.isShowing()){
            alertBottomListDialog2.dismiss();
        }
        if (delayTimePickDialog!=null&&delayTimePickDialog.isShowing()){
            delayTimePickDialog.dismiss();
        }
        if(alertDeleteDialog!=null && alertDeleteDialog.isShowing()){
            alertDeleteDialog.dismiss();
        }
        if(canEdit) {
            autoAdapter.setEditable(true);
            initUpdateAuto();
            initData();
        } else {
            if(curWid == 0) {
                finish();
            } else {
                autoAdapter.setEditable(false);
                initUpdateAuto();
                initData();
            }
        }
    }
    /**
     * Closes the screen when notified of a deletion.
     */
    @Override public void onWisdomDelete(int wid) {
        finish();
    }
}

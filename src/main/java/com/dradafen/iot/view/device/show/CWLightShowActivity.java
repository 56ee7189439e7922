/*
 * Group-control screen for colour-temperature/RGB lights, built on BleCWRGBLightActivity2 and
 * reusing its brightness, colour and hint panels. A tab strip switches between the
 * colour-temperature panel, the colour panel (only when the device config reports colour) and a
 * grid of modes, shows and mix shows. The grid is a flat list (totalBeans) that initShowModeList
 * rebuilds from the manifest modes and from groupMixAndShow, which getMixAndShow fills from cache
 * and refreshes through a callback. Tapping a mode sends scene parameters taken from
 * mCustomScenes. That list starts as the manifest defaults, is replaced by the group's server
 * scenes merged with those defaults, and is patched by EventCustomSceneChanged.
 */
package com.dradafen.iot.view.device.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventCustomSceneChanged;
import com.dradafen.iot.event.EventShow;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.ModeEditDialog2;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.adpter.ShowMenuAdapter;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.lightstrip.LightColorEditActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.show.bean.MixShowBean;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: cwrgb灯 灯效模式组控
 *
 */
public class CWLightShowActivity extends BleCWRGBLightActivity2 {
    @BindView(R.id.tab_title)
    TabLayout mTabTitle;

    @BindView(R.id.rv_show)
    RecyclerView mRvShow;
    @BindView(R.id.ll_show_mode)
    View mLlShowMode;
    ShowMenuAdapter showMenuAdapter;
    /**
     * The single list shared by the adapter and the span lookup; it is cleared and refilled in
     * place, so the adapter keeps seeing the same object.
     */
    private List<ItemBean> totalBeans = new ArrayList<>();
    /**
     * Latest show and mix-show data for the group; it stays null until the cache or a fetch
     * callback supplies it.
     */
    GroupMixAndShow groupMixAndShow;
    private boolean isHaveColor;
    /**
     * Handed to ShowMenuAdapter when the adapter is built in initAdapter.
     */
    int targetShowMode;

    /**
     * Scene parameters used when a mode item is tapped; initView sets it to the manifest defaults
     * before any group data arrives.
     */
    List<CustomScene> mCustomScenes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it already holds false while the base class sets
        // itself up.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
        changeStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downlight_show);
        ButterKnife.bind(this);
        registerEventBus();

        initViews();
        // Storing the cached value first means the initShowModeList call below already fills the
        // grid with cached shows and mix shows.
        getMixAndShow(true);

        initShowModeList();
        initAdapter();

        // The icon is drawn in its "on" state only when the device is both switched on and online.
        final boolean isDeviceOn = mIControlModel.isOn() && mIControlModel.isOnline();
        ivIcon.setImageResource(ManifestHelper.getShowGroupControlIcon(mIControlModel.getPid(), isDeviceOn));
        isHaveColor = mIControlModel.getDeviceManifest().getDeviceConfig().isHaveColor();
        // With colour there are three tabs (mode tab at index 2); without colour there are two
        // (mode tab at index 1), and the listener below maps positions the same way.
        if (isHaveColor) {
            mTabTitle.addTab(mTabTitle.newTab().setText(R.string.device_property_cw), true);
            mTabTitle.addTab(mTabTitle.newTab().setText(R.string.scene_more_op_color), false);
            mTabTitle.addTab(mTabTitle.newTab().setText(R.string.cmd_mode), false);
        } else {
            mTabTitle.addTab(mTabTitle.newTab().setText(R.string.device_property_cw), true);
            mTabTitle.addTab(mTabTitle.newTab().setText(R.string.cmd_mode), false);
        }
        // Position 0 always shows the colour-temperature panel. The mode grid is shown for the
        // last tab, and opening it also calls getMixAndShow(false) to refetch show data instead of
        // relying on the cache.
        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mRlHint.setVisibility(View.VISIBLE);
                if (tab.getPosition() == 0) {
                    mLlShowMode.setVisibility(View.GONE);
                    mLlCwMode.setVisibility(View.VISIBLE);
                    mLlRgbMode.setVisibility(View.GONE);
                    llMode.setVisibility(View.VISIBLE);
                } else if (isHaveColor) {
                    if (tab.getPosition() == 1) {
                        mLlShowMode.setVisibility(View.GONE);
                        mLlCwMode.setVisibility(View.GONE);
                        mLlRgbMode.setVisibility(View.VISIBLE);
                        llMode.setVisibility(View.VISIBLE);
                    } else {
                        mLlShowMode.setVisibility(View.VISIBLE);
                        mLlCwMode.setVisibility(View.GONE);
                        mLlRgbMode.setVisibility(View.GONE);
                        llMode.setVisibility(View.GONE);
                        getMixAndShow(false);
                    }
                } else {
                    mLlShowMode.setVisibility(View.VISIBLE);
                    mLlCwMode.setVisibility(View.GONE);
                    mLlRgbMode.setVisibility(View.GONE);
                    llMode.setVisibility(View.GONE);
                    getMixAndShow(false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        impMode.setVisibility(View.GONE);
        mIvOutside.setVisibility(View.GONE);
        mIvCircle.setVisibility(View.GONE);

        mSbColorLightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light_show_custom));
        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_satuation_show));

        // The argument selects the default scene set, 1 for a light strip and 0 otherwise; the
        // same rule is used wherever defaults are looked up below.
        mCustomScenes = ManifestHelper.getLightDefaultSceneParams(mIControlModel.isLightStrip() ? 1 : 0);

        // Group scenes are fetched only for colour-capable lights; otherwise mCustomScenes keeps
        // the manifest defaults.
        if (isHaveColor) {
            initGroupSceneList();
        }
    }

    @Override
    @OnClick({R.id.imp_onoff, R.id.imp_sewen, R.id.imp_color, R.id.imp_clock, R.id.tb_setting, R.id.imp_mode})
    public void onViewClicked(View view) {
        // The on/off tap is throttled per view id and ignored if repeated within 300 ms. imp_color
        // sends work mode 2 and imp_sewen sends work mode 1. The settings tap opens device
        // settings for a single device and group settings otherwise.
        switch (view.getId()) {
            case R.id.imp_onoff:
                if (!ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
                    AppHelper.playSound();
                    mIControlModel.controlOnoff();
                } else {
                    LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                }
                break;
            case R.id.imp_color:
                AppHelper.playSound();
                mIControlModel.controlCWRgbLightWorkMode(2);
                break;
            case R.id.imp_sewen:
                AppHelper.playSound();
                mIControlModel.controlCWRgbLightWorkMode(1);
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
            case R.id.tb_setting:
                if (mIControlModel.isDevice()) {
                    startActivity(SettingActivity.class, mIControlModel.getControlModelId());
                } else {
                    startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Posted to the brightness bar's message queue so it runs after the current UI work. It
        // reapplies the group icon and hides the two ring images again; any exception is only
        // printed.
        sbBrightness.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean isDeviceOn = mIControlModel.isOn() && mIControlModel.isOnline();
                    ivIcon.setImageResource(ManifestHelper.getShowGroupControlIcon(mIControlModel.getPid(), isDeviceOn));
                    mIvOutside.setVisibility(View.GONE);
                    mIvCircle.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void openView() {
        super.openView();
        // Reapplies the panel visibility for the selected tab after the base class's open
        // handling.
        updateModeView();
        llBg.setBackgroundResource(0);
    }

    /**
     * Uses the same tab-to-panel mapping as the tab listener, but it leaves llMode alone and does
     * not refetch show data. Each time it also hides both work-mode buttons.
     */
    private void updateModeView() {
        mRlHint.setVisibility(View.VISIBLE);
        if (mTabTitle.getSelectedTabPosition() == 0) {
            mLlCwMode.setVisibility(View.VISIBLE);
            mLlShowMode.setVisibility(View.GONE);
            mLlRgbMode.setVisibility(View.GONE);
        } else if (isHaveColor) {
            if (mTabTitle.getSelectedTabPosition() == 1) {
                mLlCwMode.setVisibility(View.GONE);
                mLlRgbMode.setVisibility(View.VISIBLE);
                mLlShowMode.setVisibility(View.GONE);
            } else {
                mLlCwMode.setVisibility(View.GONE);
                mLlRgbMode.setVisibility(View.GONE);
                mLlShowMode.setVisibility(View.VISIBLE);
            }
        } else {
            mLlCwMode.setVisibility(View.GONE);
            mLlRgbMode.setVisibility(View.GONE);
            mLlShowMode.setVisibility(View.VISIBLE);
        }
        mImpSewen.setVisibility(View.GONE);
        impColor.setVisibility(View.GONE);
    }

    @Override
    protected void closeView() {
        // Like openView, it restores panel visibility and clears the background after the base
        // class's handling.
        super.closeView();
        updateModeView();
        llBg.setBackgroundResource(0);
    }

    @Override
    @OnClick(R.id.item_edit_color)
    public void onViewClicked() {
        startActivity(LightColorEditActivity.class, mIControlModel.getControlModelId(), mControlType);
    }

    private void getMixAndShow(boolean isCache) {
        // The helper returns whatever it has cached right away and later delivers fresh data to
        // onSuccess, which stores it, rebuilds totalBeans and pushes the rebuilt list to the
        // adapter.
        GroupMixAndShow show = ShowHelper.getGroupMixAndShowWithCache(modelId, new ResultCallBack<GroupMixAndShow>() {
            @Override
            public void onSuccess(GroupMixAndShow mixAndShow) {
                groupMixAndShow = mixAndShow;
                initShowModeList();
                showMenuAdapter.setNewData(totalBeans);
                LogUtil.d(TAG, "onSuccess() called with: mixAndShow = [" + mixAndShow + "]");
            }

            @Override
            public void onError(String s, String s1) {
                AppHelper.processNetworkError(s, s1);
            }
        });
        // With false, the returned cached value is discarded and only the callback updates
        // groupMixAndShow.
        if (isCache) {
            groupMixAndShow = show;
        }
    }

    /**
     * Builds three sections, each led by a full-width title row: modes, then shows, then mix
     * shows, with every item tagged with its row type. For example, 5 modes, 3 shows and 2 mix
     * shows give 3 titles plus 10 items, 13 entries in all.
     */
    private void initShowModeList() {
        totalBeans.clear();

        ItemBean title = new ItemBean();
        title.itemType = ShowMenuAdapter.TYPE_TITLE;
        title.itemTitle = getString(R.string.x0362);
        totalBeans.add(title);

        // The second argument is true when the current user is not a home member.
        List<ItemBean> modes = AppHelper.getCWRGBLightModes(mIControlModel.getDeviceManifest(), !AppHelper.isCurrentHomeMember());
        for (ItemBean mode : modes) {
            mode.itemType = ShowMenuAdapter.TYPE_NORMAL;
            totalBeans.add(mode);
        }

        ItemBean showTitle = new ItemBean();
        showTitle.itemType = ShowMenuAdapter.TYPE_TITLE;
        showTitle.itemTitle = getString(R.string.x0349);
        totalBeans.add(showTitle);

        List<ItemBean> defaultShows = ShowBean.getShows(groupMixAndShow, true);
        for (ItemBean show : defaultShows) {
            show.itemType = ShowMenuAdapter.TYPE_SHOW;
            totalBeans.add(show);
        }
        LogUtil.d(TAG, "initShowModeList() called defaultShows=" + defaultShows.size());


        ItemBean mixShowTitle = new ItemBean();
        mixShowTitle.itemType = ShowMenuAdapter.TYPE_TITLE;
        mixShowTitle.itemTitle = getString(R.string.x0363);
        totalBeans.add(mixShowTitle);

        List<ItemBean> defaultMixShows = MixShowBean.MixShows(groupMixAndShow, true);
        for (ItemBean show : defaultMixShows) {
            show.itemType = ShowMenuAdapter.TYPE_MIX_SHOW;
            totalBeans.add(show);
        }
        LogUtil.d(TAG, "initShowModeList() called defaultMixShows=" + defaultMixShows.size());
    }

    private void initAdapter() {
        showMenuAdapter = new ShowMenuAdapter(targetShowMode, totalBeans);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        // The grid has 4 columns. Title and online-state rows span all 4, and every other item
        // takes 1. For example, a title followed by 5 modes gives a title row, a row of 4 modes,
        // and a row holding the fifth mode.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int n) {
                ItemBean item = totalBeans.get(n);
                if (item.itemType == ShowMenuAdapter.TYPE_ONLINE_STATE || item.itemType == ShowMenuAdapter.TYPE_TITLE)
                    return 4;
                else
                    return 1;
            }
        });
        mRvShow.setAdapter(showMenuAdapter);
        mRvShow.setLayoutManager(manager);
        // Child clicks are throttled per view id, so a second tap on the same view within 300 ms
        // is dropped.
        showMenuAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300L)) {
                return;
            }

            ItemBean item = showMenuAdapter.getItem(position);
            if (item == null) return;
            if (item.itemType == ShowMenuAdapter.TYPE_NORMAL) {
                // The scene index comes from the SceneBean. Its parameters come from mCustomScenes
                // or the manifest default, or from an empty CustomScene if neither has one, and
                // setScene then makes sure the index is set.
                final int scene = ((SceneBean) item.model).getIndex();
                CustomScene customScene = findCustomSceneInList(scene);
                if (customScene == null) {
                    customScene = new CustomScene();
                }
                customScene.setScene(scene);
                // Only editable items open the edit dialog, and only when their hint view is
                // tapped. Any other tap records true in the group on/off cache in MMKV and sends
                // the scene to the group.
                if (item.editable && view.getId() == R.id.item_hint) {
                    new ModeEditDialog2(CWLightShowActivity.this, customScene, !AppHelper.isCurrentHomeMember(), item, mIControlModel, (listDialog, what, obj) -> {
                    }).show();
                } else {
                    MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getGroupOnoffCache(modelId), true);
                    mIControlModel.controlLightSceneOrMode(customScene);
                }
            } else if (item.itemType == ShowMenuAdapter.TYPE_SHOW) {
                // A show with id 0, or a tap on the hint, opens the show editor, which is allowed
                // only when every device in the group is online. Otherwise the show is played with
                // type 0 and zero duration and cycles.
                if (((ShowBean) item.model).getShowId() == 0
                        || view.getId() == R.id.item_hint) {
                    if (!AppHelper.allGroupDeviceOnLine(mIControlModel.getControlModelId())) {
                        ToastUtils.show(getString(R.string.x0406));
                        return;
                    }
                    Intent intent = new Intent(this, ShowEditActivity.class);
                    intent.putExtra("gid", modelId);
                    intent.putExtra("ShowBean", (ShowBean) item.model);
                    startActivity(intent);
                } else {
                    mIControlModel.controlShowMode(((ShowBean) item.model).getShowId(), 0, 0, 0);
                }
            } else if (item.itemType == ShowMenuAdapter.TYPE_MIX_SHOW) {
                // Mix shows follow the same editor rule. Playback uses type 1 and passes the mix's
                // consume time (in seconds, per the log) and its cycle count.
                if (((MixShowBean) item.model).getMixShowId() == 0
                        || view.getId() == R.id.item_hint) {
                    if (!AppHelper.allGroupDeviceOnLine(mIControlModel.getControlModelId())) {
                        ToastUtils.show(getString(R.string.x0406));
                        return;
                    }

                    Intent intent = new Intent(this, MixShowEditActivity.class);
                    intent.putExtra("gid", modelId);
                    intent.putExtra("MixShowBean", (MixShowBean) item.model);
                    startActivity(intent);
                } else {
                    int consumeTime = ((MixShowBean) item.model).getConsumeTime();
                    LogUtil.d(TAG, "当前混合模式执行时间为" + consumeTime + "秒");
                    final MixShowBean mixShowBean = (MixShowBean) item.model;
                    mIControlModel.controlShowMode(((MixShowBean) item.model).getMixShowId(), 1, consumeTime, mixShowBean.getCycles());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventShow event) {
        if (event == null)
            return;
        // Only what == 1 triggers a fresh fetch of show data; every other code is ignored.
        if (event.getWhat() == 1) {
            getMixAndShow(false);
        }
    }

    private void initGroupSceneList() {
        // Scenes are fetched only for groups, so for a single device mCustomScenes keeps the
        // manifest defaults.
        if (mIControlModel.isDevice()) {
            return;
        }
        SYSdk.getGroupInstance().getGroupCustomScene(mIControlModel.getControlModelId(), new ResultCallBack<List<CustomScene>>() {
            @Override
            public void onSuccess(List<CustomScene> customScenes) {
                List<CustomScene> defaultCustomScenes = ManifestHelper.getLightDefaultSceneParams(mIControlModel.isLightStrip() ? 1 : 0);
                // The server list is kept in its order, and any default whose scene number is
                // missing is appended. For example, server scenes 1 and 3 with defaults 1, 2 and 3
                // give 1, 3, 2. A null or empty server list is replaced by the defaults outright.
                if (customScenes != null && customScenes.size() != 0) {
                    for (int i = 0; i < defaultCustomScenes.size(); i++) {
                        CustomScene defaultCustomScene = defaultCustomScenes.get(i);
                        boolean isExistInServiceData = false;
                        for (int j = 0; j < customScenes.size(); j++) {
                            if (customScenes.get(j).getScene() == defaultCustomScene.getScene()) {
                                isExistInServiceData = true;
                            }
                        }
                        if (!isExistInServiceData) {
                            customScenes.add(defaultCustomScene);
                        }
                    }
                    mCustomScenes = customScenes;
                } else {
                    mCustomScenes = defaultCustomScenes;
                }
            }

            @Override
            public void onError(String s, String s1) {
                // On failure the error is only logged, and mCustomScenes keeps its earlier value.
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
            }
        });
    }

    /**
     * Returns the first entry with a matching scene number. If there is no list or no match, it
     * returns the manifest default for that scene, which may be null, and the click handler then
     * falls back to a new CustomScene.
     */
    private CustomScene findCustomSceneInList(int scene) {
        if (mCustomScenes == null)
            return ManifestHelper.findDefaultSceneInList(scene, mIControlModel.isLightStrip() ? 1 : 0);
        for (int j = 0; j < mCustomScenes.size(); j++) {
            if (mCustomScenes.get(j).getScene() == scene) {
                return mCustomScenes.get(j);
            }
        }
        return ManifestHelper.findDefaultSceneInList(scene, mIControlModel.isLightStrip() ? 1 : 0);
    }

    /**
     * Gives the position of the first entry with the scene number, or -1 when there is no list or
     * no match.
     */
    private int findIndexCustomSceneInList(int scene) {
        if (mCustomScenes == null)
            return -1;
        for (int j = 0; j < mCustomScenes.size(); j++) {
            if (mCustomScenes.get(j).getScene() == scene) {
                return j;
            }
        }
        return -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomSceneChanged event) {
        LogUtil.v(TAG, "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);
        // Codes 10000 and 10001 replace an existing entry by removing it and appending the new
        // one, so the entry moves to the end of the list. Scenes not already in the list are
        // ignored.
        switch (event.getWhat()) {
            case 10000:
            case 10001:
                CustomScene customScene = (CustomScene) event.getObject();
                int index = findIndexCustomSceneInList(customScene.getScene());
                if (index != -1 && mCustomScenes != null) {
                    mCustomScenes.remove(index);
                    mCustomScenes.add(customScene);
                }
                break;
        }
    }
}

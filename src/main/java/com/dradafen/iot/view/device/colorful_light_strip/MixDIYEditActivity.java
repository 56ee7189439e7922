/*
 * Edits one mixed DIY scene for a device or a group: its name, its icon and an ordered list of DIY
 * modes, each with a play count. The scene arrives in the intent and may be replaced by a cached
 * copy; an existing scene (mode not 0) is also fetched again from the control model. getItemBeans
 * turns the scene into adapter rows, and each editor (name dialog, icon picker, mode picker, sort
 * screen, play-count dialog) writes into mixDIYBean before the rows are rebuilt. A long press
 * enters a selection state shown by the bottom menu, where modes can be removed or reordered.
 * Saving and deleting go through the control model for a single device, or through the group SDK
 * otherwise, and close the screen on success.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.NumberPickerUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventShow;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.iot.view.device.show.SelectIconActivity;
import com.dradafen.iot.view.device.show.adapter.MixShowAdapter;
import com.dradafen.iot.view.device.show.dialog.AlertDelayDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.GroupMixDIY;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * mixDIYBean holds the scene being edited, and itemBeans and the adapter are rebuilt from it after
 * each change, so an edit must be written to the bean before the list is rebuilt or it is lost.
 */
public class MixDIYEditActivity extends BaseControlActivity {

    @BindView(R.id.tb_back)
    ImageView mTbBack;

    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.show_rv)
    RecyclerView rv;
    @BindView(R.id.item_select_all)
    TextView mItemSelectAll;
    @BindView(R.id.ll_bottom_menu)
    View mLlBottomMenu;
    @BindView(R.id.tv_delete)
    Button mTvDelete;


    private MixShowAdapter mixShowAdapter;
    /**
     * Rows currently shown, replaced whenever getItemBeans runs; index 0 and 1 are the name and
     * icon rows only outside the selection state.
     */
    private List<ItemBean> itemBeans = new ArrayList<>();
    MixDIYBean mixDIYBean;
    int controlType;
    /**
     * Catalog of available DIY modes from the intent; searched by mode id when rows are built and
     * forwarded to the picker and sort screens.
     */
    ArrayList<DIYSceneBean> sceneBeans;
    /**
     * True for an existing scene (mode not 0); set by setTitleAndDeleteButton and read by
     * getModeDetails and setEdit. Unlike isEditMode, it has nothing to do with row selection.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate, so the entry is already in the list while the base class's
        // onCreate runs.
        getShowTipDialogTypes().add(1);
        super.onCreate(savedInstanceState);
        changeStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mix_diy_show_edit);
        ButterKnife.bind(this);
        isNeedToRefreshCountDown = false;
        // The MixDIYBean extra is required, since it is dereferenced without a null check;
        // controlType defaults to 1 and chooses which text each mode row shows.
        mixDIYBean = (MixDIYBean) getIntent().getSerializableExtra("MixDIYBean");
        controlType = getIntent().getIntExtra("controlType", 1);
        sceneBeans = (ArrayList<DIYSceneBean>) getIntent().getSerializableExtra("DIYSceneBeans");
        mixDIYBean.setGid(modelId);
        LogUtil.d(TAG, "initView() called with: mixShowBean = [" + mixDIYBean + "]");
        // Must run before getModeDetails, because it sets isEdit, which getModeDetails checks.
        setTitleAndDeleteButton();
        getModeDetails();
    }

    /**
     * For an existing scene only: fetches it again, keeps the first entry of the mix list, caches
     * it under the key initVariables reads and rebuilds the rows. A null or empty result closes
     * the screen.
     */
    private void getModeDetails() {
        if (!isEdit) return;
        mIControlModel.getDIYScene( mixDIYBean.getMode(), 2,new ResultCallBack<DIYBean>() {
            @Override
            public void onSuccess(DIYBean diyBean) {
                if (diyBean == null || diyBean.getMixDIYList() == null || diyBean.getMixDIYList().size() == 0) {
                    finish();
                    return;
                }
                MixDIYEditActivity.this.mixDIYBean = diyBean.getMixDIYList().get(0);
                CacheHelper.put(MixDIYEditActivity.class.getSimpleName() + "_" + modelId + "_" + MixDIYEditActivity.this.mixDIYBean.getMode(), MixDIYEditActivity.this.mixDIYBean);
                itemBeans = getItemBeans(false);
                // The adapter update is posted to the UI thread; it needs mixShowAdapter, which
                // initVariables creates.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mixShowAdapter.setNewData(itemBeans);
                    }
                });
            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    /**
     * 判断当前群组下是否为家庭管理员，决定是否显示删除场景按钮
     */
    private void setTitleAndDeleteButton() {
        // Mode 0 is a scene being created and any other value an existing one. Users who are not
        // admin of the current home get a title without the save label and no delete button.
        if (mixDIYBean.getMode() != 0) {
            isEdit = true;
            mTvDelete.setVisibility(View.VISIBLE);
            if (AppHelper.isCurrentHomeAdmin()){
                setTitleAndMenu(getString(R.string.x0384),getString(R.string.common_btn_save));
            }else {
                setTitleBar(getString(R.string.x0421));
                mTvDelete.setVisibility(View.GONE);
            }
        }else {
            setTitleAndMenu(getString(R.string.x0383),getString(R.string.common_btn_save));
            mTvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * The selection state is read from the bottom menu's visibility, which setEdit controls.
     */
    private boolean isEditMode() {
        return mLlBottomMenu.getVisibility() == View.VISIBLE;
    }


    @Override
    protected void initVariables() {
        // The cache key joins the class name, modelId and mode, for example "MixDIYEditActivity_"
        // + modelId + "_3" for mode 3; a cached copy replaces the intent's bean when present.
        MixDIYBean cachedMixDIYBean = CacheHelper.get(MixDIYEditActivity.class.getSimpleName() + "_" + modelId + "_" + mixDIYBean.getMode(), MixDIYBean.class);
        if (cachedMixDIYBean != null){
            mixDIYBean = cachedMixDIYBean;
        }
        itemBeans = getItemBeans(false);
        mixShowAdapter = new MixShowAdapter(itemBeans);
        mixShowAdapter.setType(2);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mixShowAdapter);
    }

    /**
     * Outside the selection state, three header rows (name, icon, mode picker) come first, so mode
     * row i sits at position i + 3; in the selection state only mode rows are returned. Example:
     * modes [5, 7] with play counts [2, 1] give rows at positions 3 and 4 with idLong 2 and 1 and
     * sortNum 0 and 1.
     */
    private List<ItemBean> getItemBeans(boolean isEditState) {
        List<ItemBean> itemBeans = new ArrayList<>();
        if (!isEditState) {
            ItemBean name = new ItemBean(getString(R.string.x0374), 1);
            // A name of "+" in any case marks an unnamed scene, so the prompt text is shown in its
            // place.
            if ("+".equalsIgnoreCase(mixDIYBean.getModeParms().getName())) {
                name.itemHint = getString(R.string.global_enter_name_tip);
            } else {
                name.itemHint = mixDIYBean.getModeParms().getName();
            }
            ItemBean icon = new ItemBean(getString(R.string.x0378), 3);
            icon.itemIcon = mixDIYBean.getModeParms().getShowIcon();
            ItemBean showTip = new ItemBean(getString(R.string.x0610), 4);
            itemBeans.add(name);
            itemBeans.add(icon);
            itemBeans.add(showTip);
        }
        int[] ids = mixDIYBean.getModeParms().getDIY_modes();
        LogUtil.d(TAG, "getItemBeans() called ids=" + Arrays.toString(ids));
        // play_counts is read at the same index as DIY_modes, so it must be at least as long as
        // the mode array.
        for (int i = 0; i < mixDIYBean.getModeParms().getDIY_modes().length; i++) {
            ItemBean itemBean = new ItemBean();
            DIYSceneBean showBean = getItemById(ids[i]);
            itemBean.idLong = mixDIYBean.getModeParms().getPlay_counts()[i];
            itemBean.itemTitle = showBean.getStringByType(controlType);
            itemBean.itemIcon = showBean.getIconDrawable();
            itemBean.model = showBean;
            itemBean.id = showBean.getMode();
            itemBean.sortNum = i;
            itemBean.itemType = MixShowAdapter.ITEM_SHOW;
            itemBeans.add(itemBean);
        }

        return itemBeans;
    }

    /**
     * Searches sceneBeans one by one for a matching mode; when none matches, a new empty
     * DIYSceneBean is returned, so callers never get null.
     */
    private DIYSceneBean getItemById(Integer id) {
        for (int i = 0; i < sceneBeans.size(); i++) {
            if (sceneBeans.get(i).getMode() == id.intValue()) {
                return sceneBeans.get(i);
            }
        }
        return new DIYSceneBean();
    }

    @Override
    protected void initListener() {
        // The positions checked here assume the header rows are present, that is, the list outside
        // the selection state.
        mixShowAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.show_icon:
                    if (isEditMode()) return;
                    // Position 1 is the icon row and position 2 the mode-picker row.
                    if (position == 1) {
                        showIconSelected();
                    } else if (position == 2) {
                        showSelectShow();
                    }
                    break;
                case R.id.item_setting:
                    ItemBean mixItemBean1 = mixShowAdapter.getData().get(position);
                    if (mixItemBean1.itemType != MixShowAdapter.ITEM_SHOW) return;
                    try {
                        String preSelectTime = String.valueOf(mixItemBean1.idLong);
                        // The dialog offers the options from NumberPickerUtils.getString2(20) with
                        // the current count pre-selected; num is a zero-based index, so the stored
                        // count is num + 1.
                        new AlertDelayDialog(MixDIYEditActivity.this, NumberPickerUtils.getString2(20), preSelectTime, getString(R.string.x0611), getString(R.string.study_lamp_setting_times), (selectString, num) -> {
                            long times = num + 1;
                            try {
                                mixItemBean1.idLong = times;
                                // Mode rows start after the three header rows, so the play_counts
                                // index is position - 3: tapping position 4 and picking index 2
                                // sets play_counts[1] to 3.
                                mixDIYBean.getModeParms().getPlay_counts()[position - 3] = num + 1;
                                mixShowAdapter.notifyItemChanged(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.d(TAG, "getNum() called with: num = [" + selectString + "], index = [" + num + "]");
                        }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.item_view:
                    ItemBean mixItemBean2 = mixShowAdapter.getData().get(position);
                    if (mixItemBean2.itemType != MixShowAdapter.ITEM_SHOW) return;
                    // 判断是否是编辑模式
                    if (!mixShowAdapter.isEditable()) return;
                    // checkPositon toggles this row and reports whether every row is now selected,
                    // which chooses the select-all label; the title shows the selected count.
                    boolean isAllSelected = mixShowAdapter.checkPositon(position);
                    if (isAllSelected) {
                        mItemSelectAll.setText(R.string.main_page_unselect_all);
                    } else {
                        mItemSelectAll.setText(R.string.main_page_select_all);
                    }
                    setTitleBar(String.format(App.getApp().getString(R.string.x0163), mixShowAdapter.getSelectNum()));
                    break;
                case R.id.ssi_name:
                    //不是编辑模式才能点击
                    if (mixShowAdapter.isEditable()) return;
                    // Here position 0 is the name row and 1 the icon row.
                    if (position == 0) {
                        showDialog();
                    } else if (position == 1) {
                        showIconSelected();
                    }
                    break;
                default:
                    break;
            }
        });

        mixShowAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            // position > 2 skips the header rows. The list is rebuilt without headers, so during
            // selection positions count mode rows only, and back and save stay hidden until
            // cancel, delete or a sort result ends the state.
            if (view.getId() == R.id.item_view && position > 2) {
                // 判断是否是编辑模式
                if (mixShowAdapter.isEditable()) return false;
                mixShowAdapter.setNewData(getItemBeans(true));
                mixShowAdapter.setEditable(true);
                mTbBack.setVisibility(View.GONE);
                mTbMenu.setVisibility(View.GONE);
                setTitleBar(String.format(App.getApp().getString(R.string.x0163), 0));

                setEdit(true);
                mLlBottomMenu.bringToFront();
                return true;
            }
            return false;
        });
    }

    /**
     * Opens the mode picker; its result under request 1001 is merged into the scene's modes in
     * onActivityResult.
     */
    private void showSelectShow() {
        Intent intent = new Intent(MixDIYEditActivity.this, MixDIYSelectActivity.class);
        intent.putExtra("selectedIds", mixDIYBean.getModeParms().getDIY_modes());
        intent.putExtra("DIYSceneBeans", sceneBeans);
        intent.putExtra("controlType", controlType);
        intent.putExtra("gid", modelId);
        startActivityForResult(intent, 1001);
    }
    /**
     * Opens the sort screen; its result under request 1002 replaces the mode order and leaves the
     * selection state.
     */
    private void showShowSort() {
        Intent intent = new Intent(MixDIYEditActivity.this, MixDIYSortActivity.class);
        intent.putExtra("selectedIds", mixDIYBean.getModeParms().getDIY_modes());
        intent.putExtra("DIYSceneBeans", sceneBeans);
        intent.putExtra("controlType", controlType);
        intent.putExtra("gid", modelId);
        startActivityForResult(intent, 1002);
    }

    /**
     * Edits the scene name, showing the placeholder "+" as an empty field; dismiss is called only
     * after the text passes both checks below.
     */
    protected void showDialog() {
        try {
            String name = "+".equalsIgnoreCase(mixDIYBean.getModeParms().getName()) ? "" : mixDIYBean.getModeParms().getName();
            AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, name);
            alertEditDialog.setClickOkCancel(false);
            alertEditDialog.setEditListener(text -> {
                // Empty text and a single space are rejected; the next check applies the 24 limit
                // that setMaxByteLength(24) also sets on the dialog.
                if (TextUtils.isEmpty(text) || text.equals(" ")) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }
				if(CheckPhoneUtil.checkIfExceedMaxLengthV2(text, "LS", 24)){
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }
                alertEditDialog.dismiss();
                // Both the shown row 0 and the bean are updated, since later rebuilds read only
                // the bean.
                itemBeans.get(0).itemHint = text;
                mixDIYBean.getModeParms().setName(text);
                mixShowAdapter.notifyItemChanged(0);
            });
            alertEditDialog.setView(new EditText(mContext));
            alertEditDialog.setMaxByteLength(24);
            alertEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showIconSelected() {
        Intent intent = new Intent(MixDIYEditActivity.this, SelectIconActivity.class);
        intent.putExtra("intentCode", mixDIYBean.getModeParms().getIconInt());
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            // The icon index defaults to 1 when the extra is absent; row 1 is then refreshed from
            // the bean.
            int code = data.getIntExtra("index", 1);
            mixDIYBean.getModeParms().setIcon(code);
            itemBeans.get(1).itemIcon = mixDIYBean.getModeParms().getShowIcon();
            mixShowAdapter.notifyItemChanged(1);
        } else if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            int[] ids = data.getIntArrayExtra("selectedIds");
            // addDiyIds merges the picked ids into the scene's modes before the rows are rebuilt.
            mixDIYBean.getModeParms().addDiyIds(ids);
            itemBeans = getItemBeans(false);
            mixShowAdapter.setNewData(itemBeans);
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            int[] ids = data.getIntArrayExtra("selectedIds");
            // The sort result replaces the whole mode order; the rest of this branch leaves the
            // selection state the same way item_cancel does.
            mixDIYBean.getModeParms().setDIY_modes(ids);
            itemBeans = getItemBeans(false);
            mixShowAdapter.setNewData(itemBeans);
            mixShowAdapter.setEditable(false);
            mTbBack.setVisibility(View.VISIBLE);
            mTbMenu.setVisibility(View.VISIBLE);
            setEdit(false);
            setTitleAndDeleteButton();
        }
    }

    @OnClick(R.id.tv_delete)
    public void onViewClicked() {
        deleteMixDIYItem();
    }

    private void deleteMixDIYItem() {
        // Deletion runs only after confirmation. A group is deleted through the group SDK by its
        // gmid; a single device gets the map from getDeleteSceneMap through setDIYScene.
        new AlertMsgCenterDialog(mContext, getString(R.string.x0404), v -> {
            showProgress(R.string.global_tip_delete_ing);
            if (!mIControlModel.isDevice()){
                GroupMixDIY groupMixDIY = new GroupMixDIY();
                groupMixDIY.setGmId(mixDIYBean.getGmid());
                SYSdk.getGroupInstance().deleteGroupMixDIYScene(groupMixDIY, new DeleteGroupMixDIYCallBack(this));
            }else {
                mIControlModel.setDIYScene( false,getDeleteSceneMap(), new DeleteDIYSceneCallBack(this));
            }
        }).show();
    }


    @OnClick({R.id.item_cancel, R.id.item_delete, R.id.item_select_all, R.id.item_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_cancel:
                mixShowAdapter.setEditable(false);
                // Rows are rebuilt from mixDIYBean, which selecting rows does not change, so
                // cancelling discards only the checkmarks.
                itemBeans = getItemBeans(false);
                mixShowAdapter.setNewData(itemBeans);
                mixShowAdapter.setEditable(false);
                mTbBack.setVisibility(View.VISIBLE);
                mTbMenu.setVisibility(View.VISIBLE);
                setEdit(false);
                setTitleAndDeleteButton();
                break;
            case R.id.item_delete:
                int[] selectIds = mixShowAdapter.getSelectIds();
                if (selectIds.length == 0) {
                    ToastUtils.show(getString(R.string.timing_select_mode));
                    return;
                }
                // 设置最新的模式数组
                int kept = 0;
                // Each kept mode row carries its own play count (idLong) to its new index.
                for (ItemBean item : mixShowAdapter.getData()) {
                    if (item.itemType == MixShowAdapter.ITEM_SHOW && !item.itemCheck) {
                        mixDIYBean.getModeParms().getPlay_counts()[kept++] = (int) item.idLong;
                    }
                }
                // Example: play counts [2, 1, 3] with the middle row checked become [2, 3, 3];
                // with the modes set to the two unchecked ids, getItemBeans reads only the first
                // two counts. The compaction reads the adapter rows, so it has to run before
                // setNewData replaces them.
                mixDIYBean.getModeParms().setDIY_modes(mixShowAdapter.getUnSelectShowIds());
                itemBeans = getItemBeans(false);
                mixShowAdapter.setNewData(itemBeans);
                mixShowAdapter.setEditable(false);
                mTbBack.setVisibility(View.VISIBLE);
                mTbMenu.setVisibility(View.VISIBLE);
                setEdit(false);
                setTitleAndDeleteButton();
                break;
            case R.id.item_select_all:
                // selectAll returns whether every row is selected after the call, which chooses
                // the label.
                boolean allSelected = mixShowAdapter.selectAll();
                if (allSelected) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
                setTitleBar(String.format(App.getApp().getString(R.string.x0163), mixShowAdapter.getSelectNum()));
                break;
            case R.id.item_sort:
                showShowSort();
                break;
            default:
                break;
        }
    }

    /**
     * 设置底部菜单是否显示
     */
    private void setEdit(boolean editable) {
        // The delete button is toggled only for an existing scene, so a new scene keeps it hidden
        // in both states.
        mLlBottomMenu.setVisibility(editable ? View.VISIBLE : View.GONE);
        if (isEdit){
            mTvDelete.setVisibility(editable ? View.GONE : View.VISIBLE);
        }
        // to resize the rv, place it above the bottom menu or the delete button
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv.getLayoutParams();
        if (editable) {
            // addRule with ABOVE overwrites the previous ABOVE anchor, so switching states back
            // and forth does not stack rules.
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_menu);
        } else {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.tv_delete);
        }
        rv.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked1() {
        // Saving is refused while the name is still the placeholder, during the selection state,
        // or when getSelectIds2 returns no modes.
        if ("+".equalsIgnoreCase(mixDIYBean.getModeParms().getName())) {
            ToastUtils.show(R.string.global_enter_name_tip);
            return;
        }
        if (isEditMode()) return;
        if (mixShowAdapter.getSelectIds2().length == 0) {
            ToastUtils.show(getString(R.string.x0613));
            return;
        }
        showProgress(R.string.global_tip_saving);
        // A single device is sent an empty catalog list, while a group is sent sceneBeans along
        // with the scene.
        boolean isSaveByCMD = mIControlModel.isDevice();
        List<DIYSceneBean> diySceneBeanList;
        if (!isSaveByCMD) diySceneBeanList = sceneBeans;
        else diySceneBeanList = new ArrayList<>();
        mIControlModel.setDIYScene( false,AppHelper.getSetMixDIYMap(mixDIYBean, mixShowAdapter.getSelectIds2(), mixShowAdapter.getSelectLongIds(), isSaveByCMD, diySceneBeanList), new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mixDIYBean.getMode() != 0){
                    //创建模式为0,编辑模式才保存到缓存
                    CacheHelper.put(MixDIYEditActivity.class.getSimpleName() + "_" + modelId + "_" + mixDIYBean.getMode(), mixDIYBean);
                }
                // Only the device path closes the screen here; for a group, progress is dismissed
                // and the screen closed in the updateGroupMixDIYScene callback below.
                if (isSaveByCMD) {
                    dismissProgress();
                    finish();
                }
                ToastUtils.show(R.string.common_0001);
            }

            @Override
            public void onError(String code, String error) {
                if (isSaveByCMD) {
                    dismissProgress();
                }
                ToastUtils.show(R.string.global_tip_execute_failure);//执行失败
            }
        });
        // For a group, the bean takes the adapter's mode ids and counts before toGroupMixDIY, and
        // the group SDK update starts right after setDIYScene is issued, without waiting for its
        // result.
        if (!mIControlModel.isDevice()) {
            mixDIYBean.getModeParms().setDIY_modes(mixShowAdapter.getSelectIds2());
            mixDIYBean.getModeParms().setPlay_counts(mixShowAdapter.getSelectLongIds());
            SYSdk.getGroupInstance().updateGroupMixDIYScene(mixDIYBean.toGroupMixDIY(), new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    dismissProgress();
                    EventBus.getDefault().post(new EventShow(1));
                    finish();
                }

                @Override
                public void onError(String code, String error) {
                    dismissProgress();
                    AppHelper.processNetworkError(code, error);
                }
            });
        }
    }

    /**
     * Device status pushes leave this screen unchanged.
     */
    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    /**
     * Builds {"mixDIYMode": {"save": 2, "mode": mode}} for deleting the scene on a single device,
     * with the current bean's mode identifying the scene.
     */
    public Map<String, Object> getDeleteSceneMap() {
        Map<String, Object> option = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("save", 2);
        map.put("mode", mixDIYBean.getMode());
        option.put("mixDIYMode", map);
        return option;
    }
}

/*
 * Drives the screen for creating or editing a mix show, built from a MixShowBean and group id
 * passed in the intent. The list shows fixed settings rows (name, icon, cycles, consume time,
 * delay, add-show) followed by one row per contained show. Each dialog or child activity result
 * writes into mixShowBean, then patches the matching row in itemBeans by its fixed index and
 * notifies the adapter at that position. A long press on a row from position 5 on enters a
 * selection mode with a bottom menu for sort, delete, cancel and select-all; while that menu is
 * visible, saving is ignored. The title-bar menu sends the bean to the SDK as an update when it
 * arrived with a nonzero id and as an add otherwise; the delete button removes an existing show.
 * Both post EventShow(1) on success and close the screen.
 */
package com.dradafen.iot.view.device.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.NumberPickerUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventShow;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.adapter.MixShowAdapter;
import com.dradafen.iot.view.device.show.bean.MixShowBean;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.iot.view.device.show.dialog.AlertDelayDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MixShowEditActivity extends BaseActionActivity {

    @BindView(R.id.tv_delete)
    Button mTvDelete;
    @BindView(R.id.item_select_all)
    TextView mItemSelectAll;
    @BindView(R.id.show_rv)
    RecyclerView rv;
    @BindView(R.id.ll_bottom_menu)
    View mLlBottomMenu;
    private MixShowAdapter mixShowAdapter;
    /**
     * Rows the adapter displays; reassigned whenever the show list changes so that later
     * index-based writes such as itemBeans.get(3) reach the list the adapter currently holds.
     */
    private List<ItemBean> itemBeans;
    /**
     * True when the incoming bean had a nonzero mix show id; it selects update over add when
     * saving and lets setEdit restore the delete button.
     */
    private boolean isEdit;
    /**
     * Group id from the intent, defaulting to 0; used for show lookups, the online check and the
     * SDK calls.
     */
    private int gid;
    MixShowBean mixShowBean;

    public MixShowEditActivity() {
        itemBeans = new ArrayList<>();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getShowTipDialogTypes().add(1);
        super.onCreate(savedInstanceState);
        changeStatusBarTextColor(true);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mix_show_edit);
        ButterKnife.bind(this);
        // The intent must carry a MixShowBean; without one, mixShowBean is null and setGid throws
        // NullPointerException.
        gid = getIntent().getIntExtra("gid", 0);
        mixShowBean = (MixShowBean) getIntent().getSerializableExtra("MixShowBean");
        mixShowBean.setGid(gid);
        LogUtil.d(TAG, "initView() called with: mixShowBean = [" + mixShowBean + "]");
        // For an existing show, an admin gets the save menu and the delete button, while a
        // non-admin gets only a title and no delete button. A new show gets the save menu and no
        // delete button.
        if (mixShowBean.getMixShowId() != 0) {
            isEdit = true;
            mTvDelete.setVisibility(View.VISIBLE);
            if (AppHelper.isCurrentHomeAdmin()) {
                setTitleAndMenu(getString(R.string.x0384), getString(R.string.common_btn_save));
            } else {
                setTitleBar(getString(R.string.x0421));
                mTvDelete.setVisibility(View.GONE);
            }
        } else {
            setTitleAndMenu(getString(R.string.x0383), getString(R.string.common_btn_save));
            mTvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * The bottom menu's visibility serves as the selection-mode flag; setEdit is what toggles it.
     */
    private boolean isEditMode() {
        return mLlBottomMenu.getVisibility() == View.VISIBLE;
    }


    @Override
    protected void initVariables() {
        // getItemBeans reads mixShowBean and gid, which initView sets, so this must run after
        // initView.
        itemBeans = getItemBeans();
        mixShowAdapter = new MixShowAdapter(itemBeans);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mixShowAdapter);
    }

    /**
     * Row order is fixed and the listeners and notifyItemChanged calls rely on it: 0 name, 1 icon,
     * 2 cycles, 3 consume time, 4 delay, 5 add-show row, then one type-5 row per show id.
     */
    private List<ItemBean> getItemBeans() {
        List<ItemBean> itemBeans = new ArrayList<>();
        ItemBean itemBeanName = new ItemBean(getString(R.string.x0374), MixShowAdapter.ITEM_TITLE);
        // A name of "+" marks an unnamed show, so the row shows the enter-name prompt instead of
        // the name.
        if ("+".equalsIgnoreCase(mixShowBean.getName())) {
            itemBeanName.itemHint = getString(R.string.global_enter_name_tip);
        } else {
            itemBeanName.itemHint = mixShowBean.getName();
        }
        ItemBean itemBeanIcon = new ItemBean(getString(R.string.x0378), MixShowAdapter.ITEM_ICON);
        itemBeanIcon.itemIcon = mixShowBean.getShowIcon();

        ItemBean itemBeanCycles = new ItemBean(getString(R.string.x0388), MixShowAdapter.ITEM_TITLE);
        itemBeanCycles.itemHint = mixShowBean.getCyclesString();


        ItemBean itemBeanConsumeTime = new ItemBean(getString(R.string.x0490), MixShowAdapter.ITEM_NO_PADDING);
        itemBeanConsumeTime.itemHint = mixShowBean.getConsumeTimeString();
        itemBeanConsumeTime.itemHint2 = getString(R.string.x0533);

        ItemBean itemBeanDelay = new ItemBean(getString(R.string.x0489), MixShowAdapter.ITEM_NO_PADDING);
        itemBeanDelay.itemHint = mixShowBean.getDelayTimeString();
        itemBeanDelay.itemHint2 = getString(R.string.x0534);

        ItemBean itemBeanAddShow = new ItemBean(getString(R.string.x0391), MixShowAdapter.ITEM_ADD_SHOW);

        itemBeans.add(itemBeanName);
        itemBeans.add(itemBeanIcon);
        itemBeans.add(itemBeanCycles);
        itemBeans.add(itemBeanConsumeTime);
        itemBeans.add(itemBeanDelay);
        itemBeans.add(itemBeanAddShow);
        // Each id must resolve through ShowHelper.getShowItemById to a ShowBean, because the loop
        // dereferences the result directly; sortNum records the row's index in ids.
        int[] ids = mixShowBean.getShowIds();
        LogUtil.d(TAG, "getItemBeans() called ids=" + Arrays.toString(ids));
        for (int i = 0; i < mixShowBean.getShowIds().length; i++) {
            ItemBean itemBean = new ItemBean();
            ShowBean showBean = ShowHelper.getShowItemById(gid, ids[i]);
            itemBean.itemTitle = showBean.getName();
            itemBean.itemIcon = showBean.getShowIcon();
            itemBean.model = showBean;
            itemBean.id = showBean.getShowId();
            itemBean.sortNum = i;
            itemBean.itemType = MixShowAdapter.ITEM_SHOW;
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }


    @Override
    protected void initListener() {

        // Child clicks are routed by adapter position, so these branches depend on the row order
        // built in getItemBeans.
        mixShowAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ssi_name:
                    // Settings rows ignore taps while the adapter is in selection mode.
                    if (mixShowAdapter.isEditable()) return;
                    if (position == 0) {
                        showDialog();
                    } else if (position == 1) {
                        showIconSelected();
                    } else if (position == 2) {
                        showCircles();
                    } else if (position == 3) {
                        showConsumeTimeDialog();
                    } else if (position == 4) {
                        showDelayDialog();
                    } else if (position == 5) {
                        showSelectShow();
                    }
                    break;
                case R.id.show_icon:
                    // This case checks the bottom menu rather than the adapter flag; the
                    // long-press handler sets both at once, so the two checks agree.
                    if (isEditMode()) return;
                    if (position == 1) {
                        showIconSelected();
                    } else if (position == 5) {
                        showSelectShow();
                    }
                    break;
                case R.id.item_view:
                    // Taps toggle selection only on show rows and only in selection mode.
                    // checkPositon returns whether every row is now selected, and that flips the
                    // select-all label between its two texts.
                    ItemBean itemBean = ((List<ItemBean>) adapter.getData()).get(position);
                    if (itemBean.itemType != MixShowAdapter.ITEM_SHOW) return;
                    if (!mixShowAdapter.isEditable()) return;
                    boolean allSelected = mixShowAdapter.checkPositon(position);
                    if (allSelected) {
                        mItemSelectAll.setText(R.string.main_page_unselect_all);
                    } else {
                        mItemSelectAll.setText(R.string.main_page_select_all);
                    }
                    break;


            }
        });
        mixShowAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            // Positions 5 and above enter selection mode. Returning true consumes the long press,
            // while returning false when already editable lets it pass.
            if (view.getId() == R.id.item_view && position > 4) {
                if (mixShowAdapter.isEditable()) return false;
                mixShowAdapter.setEditable(true);
                setEdit(true);
                // Raises the bottom menu so it draws above the list.
                mLlBottomMenu.bringToFront();
                return true;
            }
            return false;
        });
    }

    /**
     * Passes the ids already chosen; the picked ids come back under request 1001 and are appended.
     */
    private void showSelectShow() {
        Intent intent = new Intent(this, ShowSelectActivity.class);
        intent.putExtra("selectedShowIds", mixShowBean.getShowIdsArray());
        intent.putExtra("gid", gid);
        startActivityForResult(intent, 1001);
    }

    /**
     * Passes the current ids; the reordered array comes back under request 1002 and replaces the
     * old order.
     */
    private void showShowSort() {
        Intent intent = new Intent(this, ShowSortActivity.class);
        intent.putExtra("selectedShowIds", mixShowBean.getShowIdsArray());
        intent.putExtra("gid", gid);
        startActivityForResult(intent, 1002);
    }

    /**
     * Offers five cycle counts. The dialog position maps to a stored value, so position 2 stores 5
     * and position 4, labelled x0394, stores 255; row 2 is then refreshed.
     */
    protected void showCircles() {
        List<ActionItem> actionItems = new ArrayList<>();
        ActionItem actionItem1 = new ActionItem(MixShowBean.getCyclesString(1));
        ActionItem actionItem2 = new ActionItem(MixShowBean.getCyclesString(2));
        ActionItem actionItem5 = new ActionItem(MixShowBean.getCyclesString(5));
        ActionItem actionItem10 = new ActionItem(MixShowBean.getCyclesString(10));
        ActionItem actionItem255 = new ActionItem(getString(R.string.x0394));
        actionItems.add(actionItem1);
        actionItems.add(actionItem2);
        actionItems.add(actionItem5);
        actionItems.add(actionItem10);
        actionItems.add(actionItem255);

        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (listDialog, position, actionItem) -> {
            if (position == 0) {
                mixShowBean.setCycles(1);
            } else if (position == 1) {
                mixShowBean.setCycles(2);
            } else if (position == 2) {
                mixShowBean.setCycles(5);
            } else if (position == 3) {
                mixShowBean.setCycles(10);
            } else {
                mixShowBean.setCycles(255);
            }
            itemBeans.get(2).itemHint = mixShowBean.getCyclesString();
            mixShowAdapter.notifyItemChanged(2);
        });
        commonDialog.show();
    }

    protected void showDialog() {
        try {
            final AlertEditDialog alertEditDialog;
            String name;
            // The "+" placeholder is turned into empty text so the user starts from a blank field.
            if ("+".equalsIgnoreCase(mixShowBean.getName())) {
                name = "";
            } else {
                name = mixShowBean.getName();
            }
            alertEditDialog = new AlertEditDialog(mContext, name);
            alertEditDialog.setClickOkCancel(false);
            alertEditDialog.setEditListener(text -> {
                // An empty name or one that exceeds the length check with limit 30 shows a toast
                // and returns before dismiss, so the dialog stays open for correction.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }
                if (CheckPhoneUtil.checkIfExceedMaxLengthV2(text, "LS", 30)) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }
                alertEditDialog.dismiss();
                itemBeans.get(0).itemHint = text;
                mixShowBean.setName(text);
                mixShowAdapter.notifyItemChanged(0);
            });
            alertEditDialog.setView(new EditText(mContext));
            alertEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showConsumeTimeDialog() {
        try {
            String target = String.valueOf(mixShowBean.getConsumeTimeString());
            // The chosen picker index is stored plus one, so the first entry (index 0) stores a
            // consume time of 1. resetConsumeTime later overwrites this value whenever the delay
            // or the show list changes.
            AlertDelayDialog delayDialog = new AlertDelayDialog(this, NumberPickerUtils.getConsumeTime(200, getString(R.string.blank_space) + getString(R.string.x0014)), target, getString(R.string.x0490), "", (num, index) -> {
                try {
                    mixShowBean.setConsumeTime(index + 1);
                    itemBeans.get(3).itemHint = mixShowBean.getConsumeTimeString();
                    mixShowAdapter.notifyItemChanged(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.d(TAG, "getNum() called with: num = [" + num + "], index = [" + index + "]");
            });
            delayDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDelayDialog() {
        try {
            String target = mixShowBean.getDelayTimeString();
            // The picker index is stored plus one, so index 0 stores a delay of 1. Consume time is
            // then recomputed because resetConsumeTime derives it from the bean.
            AlertDelayDialog delayDialog = new AlertDelayDialog(this, NumberPickerUtils.getDelayTime(20, getString(R.string.blank_space) + getString(R.string.x0386)), target, getString(R.string.x0489), "", (num, index) -> {
                try {
                    mixShowBean.setDelayTime(index + 1);
                    itemBeans.get(4).itemHint = mixShowBean.getDelayTimeString();
                    mixShowAdapter.notifyItemChanged(4);
                    resetConsumeTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.d(TAG, "getNum() called with: num = [" + num + "], index = [" + index + "]");
            });
            delayDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String[] getMixDelayTime() {
        String[] data = {
                String.valueOf(0.5),
                String.valueOf(1.0),
                String.valueOf(1.5),
                String.valueOf(2.0),
                String.valueOf(2.5),
                String.valueOf(3.0),
                String.valueOf(3.5),
                String.valueOf(4.0),
                String.valueOf(4.5),
                String.valueOf(5.5),
                String.valueOf(6.0),
                String.valueOf(6.5),
                String.valueOf(7.0),
                String.valueOf(7.5),
                String.valueOf(8.0),
                String.valueOf(8.5),
                String.valueOf(9.0),
                String.valueOf(9.5),
                String.valueOf(10.0)};
        return data;
    }

    /**
     * Sends the current icon number; the choice returns under request 1000.
     */
    private void showIconSelected() {
        Intent intent = new Intent(this, SelectIconActivity.class);
        intent.putExtra("intentCode", mixShowBean.getIconInt());
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            // If the result lacks an index, icon 1 is used.
            int index = data.getIntExtra("index", 1);
            mixShowBean.setIcon(index);
            itemBeans.get(1).itemIcon = mixShowBean.getShowIcon();
            mixShowAdapter.notifyItemChanged(1);

        } else if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            int[] selects = data.getIntArrayExtra("selectedShowIds");
            // New ids are appended to the bean, and the whole row list is rebuilt so the show
            // rows, sortNum values and fixed indices all match the bean again.
            mixShowBean.addShowIds(selects);
            itemBeans = getItemBeans();
            mixShowAdapter.setNewData(itemBeans);
            resetConsumeTime();
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            int[] selects = data.getIntArrayExtra("selectedShowIds");
            // The sorted ids replace the old list, the rows are rebuilt, and selection mode ends.
            mixShowBean.setShowIds(selects);
            itemBeans = getItemBeans();
            mixShowAdapter.setNewData(itemBeans);
            mixShowAdapter.setEditable(false);
            setEdit(false);
        }
    }

    @OnClick(R.id.tv_delete)
    public void onViewClicked() {
        deleteShowItem();
    }

    /**
     * Deleting requires every device in the group to be online and then a confirmation. On success
     * the screen finishes and EventShow(1) is posted; on error the progress closes and AppHelper
     * handles the error codes.
     */
    private void deleteShowItem() {
        if (!AppHelper.allGroupDeviceOnLine(gid)) {
            ToastUtils.show(getString(R.string.x0406));
            return;
        }
        AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(mContext, getString(R.string.x0404), v -> {
            showProgress(R.string.global_tip_delete_ing);
            SYSdk.getGroupInstance().deleteGroupMixShow(gid, mixShowBean.getMixShowId(), new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    dismissProgress();
                    finish();
                    EventBus.getDefault().post(new EventShow(1));
                }

                @Override
                public void onError(String s, String s1) {
                    dismissProgress();
                    AppHelper.processNetworkError(s, s1);
                }
            });
        });
        alertMsgCenterDialog.show();
    }


    @OnClick({R.id.item_sort, R.id.item_delete, R.id.item_cancel, R.id.item_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_sort:
                showShowSort();
                break;
            case R.id.item_delete:
                // With nothing selected, a toast is shown and the screen stays in selection mode.
                // Otherwise only the unselected ids are kept. The change lives only in mixShowBean
                // until the user saves.
                int[] selected = mixShowAdapter.getSelectIds();
                if (selected.length == 0) {
                    ToastUtils.show(getString(R.string.x0422));
                    return;
                }
                mixShowBean.setShowIds(mixShowAdapter.getUnSelectShowIds());
                itemBeans = getItemBeans();
                mixShowAdapter.setNewData(itemBeans);
                mixShowAdapter.setEditable(false);
                setEdit(false);
                resetConsumeTime();
                break;
            case R.id.item_cancel:
                mixShowAdapter.setEditable(false);
                setEdit(false);
                break;
            case R.id.item_select_all:
                boolean allSelected = mixShowAdapter.selectAll();
                if (allSelected) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
                break;

        }
    }

    /**
     * Overwrites consume time with the value the bean derives from its current shows for this
     * group, replacing any earlier choice in row 3.
     */
    private void resetConsumeTime() {
        mixShowBean.setConsumeTime(mixShowBean.getMixShowTime(gid));
        itemBeans.get(3).itemHint = mixShowBean.getConsumeTimeString();
        mixShowAdapter.notifyItemChanged(3);
    }

    /**
     * Besides toggling the bottom menu, the delete button is hidden while the menu shows and
     * restored afterwards only for an existing show under an admin. The list is anchored above
     * whichever bar is in use; addRule with the same verb replaces the previous anchor, so
     * repeated toggles do not stack rules.
     */
    private void setEdit(boolean sortable) {
        mLlBottomMenu.setVisibility(sortable ? View.VISIBLE : View.GONE);
        if (isEdit && AppHelper.isCurrentHomeAdmin()) {
            mTvDelete.setVisibility(sortable ? View.GONE : View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv.getLayoutParams();
        if (sortable) {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_menu);
        } else {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.tv_delete);
        }
        rv.setLayoutParams(layoutParams);

    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked1() {
        // Saving checks, in order, that all group devices are online and that a name was entered,
        // and it is silently ignored while in selection mode.
        if (!AppHelper.allGroupDeviceOnLine(gid)) {
            ToastUtils.show(getString(R.string.x0406));
            return;
        }
        if ("+".equalsIgnoreCase(mixShowBean.getName())) {
            ToastUtils.show(R.string.global_enter_name_tip);
            return;
        }
        if (isEditMode()) return;
        if (isEdit) {
            showProgress(R.string.global_tip_saving);
            SYSdk.getGroupInstance().updateGroupMixShow(mixShowBean.toGroupMixShow(), new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    dismissProgress();
                    EventBus.getDefault().post(new EventShow(1));
                    finish();
                }

                @Override
                public void onError(String s, String s1) {
                    dismissProgress();
                    AppHelper.processNetworkError(s, s1);

                }
            });
        } else {
            showProgress(R.string.global_tip_saving);
            SYSdk.getGroupInstance().addGroupMixShow(mixShowBean.toGroupMixShow(), new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    dismissProgress();
                    EventBus.getDefault().post(new EventShow(1));
                    finish();
                }

                @Override
                public void onError(String s, String s1) {
                    dismissProgress();
                    AppHelper.processNetworkError(s, s1);
                }
            });
        }
    }


}

/*
 * Shows scene items in a three-column grid and lets the user pick one, keeping the adapter's
 * highlighted scene, the chosen scene value and the visibility of the edit and color icons in
 * step. Views are bound in init, which onCreate calls, so no view field is set before the dialog
 * is created. At creation the item whose scene value equals target is looked up to set the
 * starting icon state. A click on an item highlights it, records its value, reports it to the
 * listener and shows the edit and color icons only when both the item and the dialog are editable.
 * The close icon dismisses the dialog, and the back text swaps the parameters panel for the scene
 * panel.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.MenuAdapter;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MenuListDialog2 extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "MenuListDialog";
    @BindView(R.id.item_edit)
    ImageView                                                   mItemEdit;
    @BindView(R.id.item_color)
    ImageView                                                   mItemColor;
    @BindView(R.id.alert_list)
    RecyclerView                                                mAlertList;
    @BindView(R.id.item_close)
    ImageView                                                   mItemClose;
    @BindView(R.id.rl_scene)
    RelativeLayout                                              mRlScene;
    @BindView(R.id.sb_light)
    SeekBar                                                     mSbLight;
    @BindView(R.id.sb_saturation)
    SeekBar                                                     mSbSaturation;
    @BindView(R.id.sb_speed)
    SeekBar                                                     mSbSpeed;
    @BindView(R.id.tv_back)
    TextView                                                    mTvBack;
    @BindView(R.id.rl_params)
    RelativeLayout                                              mRlParams;
    @BindView(R.id.tv_speed_old)
    TextView                                                    mTvSpeedOld;
    @BindView(R.id.sb_speed_old)
    SeekBar                                                     mSbSpeedOld;
    @BindView(R.id.rl_speed_old)
    RelativeLayout                                              mRlSpeedOld;
    private AtomicBoolean isInitGroupSuccess = new AtomicBoolean(false);
    protected ListDialogListener listDialogListener;
    protected MenuAdapter       itemAdapter;
    /**
     * Scene value of the item selected at start; it is handed to the adapter and used to look up
     * the starting item.
     */
    protected int target;

    /**
     * Dialog-wide gate: the edit and color icons appear only when this and the item's own editable
     * flag are both true.
     */
    private boolean mEditable;

    List<CustomScene> mCustomScenes = new ArrayList<>();
    /**
     * Cleared to null whenever a non-editable item is clicked or found as the starting item;
     * editable items leave it unchanged.
     */
    private CustomScene mCurCustomScene;
    /**
     * Starts as target, then takes the scene value of the starting item and of each clicked item.
     */
    private int mCurSceneId;
    protected Context mContext;
    private List<ItemBean> beanList;

    /**
     * Leaves beanList and the listener null and target 0, so init builds the adapter from target
     * alone and clicks are not reported.
     */
    public MenuListDialog2(Context context) {
        super(context);
    }

    /**
     * Only stores its arguments; nothing touches views until onCreate runs init.
     */
    public MenuListDialog2(Context context, List<ItemBean> beanList, boolean editable, int target, ListDialogListener listDialogListener) {
        super(context);
        this.listDialogListener = listDialogListener;
        this.mContext = context;
        this.target = target;
        this.beanList = beanList;
        mEditable = editable;
        mCurSceneId = target;
        LogUtil.d(TAG, "MenuListDialog() called with: context = [" + context + "], beanList = [" + beanList + "], editable = [" + editable + "], target = [" + target + "], listDialogListener = [" + listDialogListener + "]");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens here, so refreshSelectItem does nothing, and the view fields stay null,
        // until the dialog has been created.
        init();
    }

    /**
     * No-op before onCreate because itemAdapter is still null; the click handler feeds this same
     * adapter method a SceneBean value.
     */
    public void refreshSelectItem(int position) {
        if (itemAdapter != null) {
            itemAdapter.setClickScene(position);
        }
    }

    private void init() {
        setContentView(R.layout.dialog_mode_list);
        ButterKnife.bind(this);
        // SeekBar.setMin exists only from API 26; when this check fails the bars keep their
        // default minimum of 0.
        if (AppHelper.isSDKTargetApi26()) {
            mSbLight.setMin(1);
            mSbSaturation.setMin(1);
            mSbSpeed.setMin(1);
            mSbSpeedOld.setMin(1);
        }
        // Without a list the adapter is built from target alone, and getTargetItemBean then
        // searches whatever data that adapter holds.
        if (beanList != null) {
            itemAdapter = new MenuAdapter(target, beanList);
        } else {
            itemAdapter = new MenuAdapter(target);
        }
        mAlertList.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAlertList.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                // Items without a model are ignored, with no highlight, no callback and no icon
                // change.
                if (itemBean == null || itemBean.model == null) {
                    return;
                }
                // The model is cast to SceneBean with no guard, so another model type throws here,
                // unlike the caught lookup in getTargetItemBean.
                itemAdapter.setClickScene(((SceneBean) (itemBean.model)).getValue());
                mCurSceneId = ((SceneBean) (itemBean.model)).getValue();
                if (listDialogListener != null) {
                    // The scene value goes in the position argument, with a null scene; for an
                    // item with value 5 the listener gets (this, 5, null).
                    listDialogListener.onItemClick(MenuListDialog2.this, ((SceneBean) (itemBean.model)).getValue(), null);
                }
                // Both flags must hold: an editable item in a dialog built with editable false
                // still hides both icons.
                if (itemBean.editable && mEditable) {
                    mItemEdit.setVisibility(View.VISIBLE);
                    mItemColor.setVisibility(View.VISIBLE);
                } else {
                    mItemEdit.setVisibility(View.GONE);
                    mItemColor.setVisibility(View.GONE);
                }
                if (!itemBean.editable) {
                    mCurCustomScene = null;
                }
            }
        });
        getWindow();
        // Both views share this dialog's onClick, which tells them apart by id.
        mItemClose.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        // Applies the same icon rule as a click to the starting item, but does not call the
        // listener.
        ItemBean itemBean = getTargetItemBean(target);
        // If no item matches target, mCurSceneId stays equal to target and the icons keep the
        // visibility set by the layout.
        if (itemBean != null && itemBean.model != null) {

            mCurSceneId = ((SceneBean) (itemBean.model)).getValue();
            if (itemBean.editable && mEditable) {
                mItemEdit.setVisibility(View.VISIBLE);
                mItemColor.setVisibility(View.VISIBLE);
            } else {
                mItemEdit.setVisibility(View.GONE);
                mItemColor.setVisibility(View.GONE);
            }

            if (!itemBean.editable) {
                {
                    mCurCustomScene = null;
                }
            }
        }
    }

    /**
     * Returns the first item whose scene value equals target, or null. Items with no model are
     * skipped. An exception during the scan, such as a non-SceneBean model, is printed and ends
     * the search with null, even if a later item would match.
     */
    private ItemBean getTargetItemBean(int target) {
        try {
            for (int i = 0; i < itemAdapter.getData().size(); i++) {
                if (itemAdapter.getData().get(i).model != null
                        && target == ((SceneBean) itemAdapter.getData().get(i).model).getValue()) {
                    return itemAdapter.getData().get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_close:
                dismiss();
                break;
            case R.id.tv_back:
                // Returns from the parameters panel to the scene grid; the close icon is the only
                // path here that dismisses the dialog.
                mRlParams.setVisibility(View.GONE);
                mRlScene.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Copies lightness, saturation and speed into the three bars only when the scene has
     * parameters and its scene equals the adapter's current selection; otherwise the bars are left
     * alone, and mSbSpeedOld is never set here.
     */
    private void updateSeekbars(CustomScene customScene) {
        if (customScene == null || customScene.getScene_parms() == null || customScene.getScene() != itemAdapter.getClickScene()) {
            return;
        }
        mSbLight.setProgress(customScene.getScene_parms().getLightness());
        mSbSaturation.setProgress(customScene.getScene_parms().getSaturation());
        mSbSpeed.setProgress(customScene.getScene_parms().getSpeed());
    }

    /**
     * From this class the position argument always carries a scene value and customScene is always
     * null.
     */
    public interface ListDialogListener {
        public void onItemClick(MenuListDialog2 dialog, int position, CustomScene customScene);
    }

}

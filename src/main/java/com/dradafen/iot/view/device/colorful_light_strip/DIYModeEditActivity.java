/*
 * Edits one DIY light-strip scene, held in showBean, and sends it to the device or to the server.
 * initView reads the scene from the intent; mode 0 opens a new scene whose bottom button previews,
 * and any other mode opens an existing scene whose bottom button deletes. initVariables then swaps
 * in a cached copy when one exists, builds the two color grids and, for an existing scene, fetches
 * fresh details from mIControlModel. Every row dialog and picker writes straight into
 * showBean.getMode_parms() and refreshes its own row. save and preview build their request from
 * showBean plus the RGBS of both color adapters. delete, like save, takes the isDevice branch for
 * setDIYScene and the other branch for a separate call.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.NumberPickerUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.ColorBean;
import com.dradafen.iot.view.device.ble_light.cwrgb.EditColorAdapter;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.show.SelectIconActivity;
import com.dradafen.iot.view.device.show.dialog.AlertDelayDialog;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DIYModeEditActivity extends BaseControlActivity {
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.ssi_name)
    DeviceSettingItem mSsiName;
    @BindView(R.id.tv_desp_animation)
    TextView mTvDespAnimation;
    @BindView(R.id.sb_diy_lightness)
    SeekBar mSbDiyLightness;
    @BindView(R.id.ssi_part)
    DeviceSettingItem mSsiPart;
    @BindView(R.id.ssi_animation)
    DeviceSettingItem mSsiAnimation;
    @BindView(R.id.ssi_style)
    DeviceSettingItem mSsiStyle;
    @BindView(R.id.ssi_icon)
    DeviceSettingItem mSsiIcon;
    @BindView(R.id.ssi_direction)
    DeviceSettingItem mSsiDirection;
    @BindView(R.id.ssi_dot)
    DeviceSettingItem mSsiDot;
    @BindView(R.id.ll_background)
    LinearLayout llBackground;
    @BindView(R.id.tv_device_delete)
    Button mTvDeviceDelete;
    @BindView(R.id.rv_color)
    RecyclerView mRvColor;
    @BindView(R.id.rv_bg_color)
    RecyclerView mRvBgColor;
    @BindView(R.id.show_icon)
    ImageView mShowIcon;
    @BindView(R.id.ssi_display_way)
    DeviceSettingItem mSsiDisplayWay;
    /**
     * Grid for the main colors. Its data list is changed in place by the click and long-click
     * listeners, and getRGBS is read from it when saving or previewing.
     */
    EditColorAdapter mEditColorAdapter;
    /**
     * Grid for the background colors. updateView hides it for single modes 7, 8 and 9.
     */
    EditColorAdapter mEditBgColorAdapter;
    /**
     * The scene being edited. It may be replaced by the cached copy or by the server copy, and it
     * is the only store of edits until save sends it.
     */
    private DIYSceneBean showBean;
    /**
     * True when the intent's mode is non-zero. It picks the title, whether the bottom button
     * deletes or previews, and whether getModeDetails contacts the server.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both types are added before super.onCreate, so they are already registered while the
        // base class's onCreate runs.
        getShowTipDialogTypes().add(2);
        getShowTipDialogTypes().add(1);

        isNeedToRefreshCountDown = false;//这个页面不需要刷新本地倒计时

        super.onCreate(savedInstanceState);
        changeStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diy_edit);
        ButterKnife.bind(this);
        // There is no null check, so every caller must pass this extra; a missing extra fails at
        // getMode just below.
        showBean = (DIYSceneBean) getIntent().getSerializableExtra("DIYSceneBean");
        LogUtil.d(TAG, "initView() called with: showBean = [" + showBean + "]");

        // Mode 0 is a new scene: the bottom button gets label x0602 and, in onClick, runs preview
        // instead of delete.
        if (showBean.getMode() == 0) {
            isEdit = false;
            setTitleAndMenu(getString(R.string.x0607), getString(R.string.common_btn_save));
            mTvDeviceDelete.setText(R.string.x0602);
        } else {
            isEdit = true;
            setTitleAndMenu(getString(R.string.x0608), getString(R.string.common_btn_save));
            mTvDeviceDelete.setText(R.string.x0603);
        }
        initSupport();

        // setMin is available on API 26 and later. When this check is false the bar keeps its
        // default minimum of 0, so a speed of 0 can be chosen.
        if (AppHelper.isSDKTargetApi26()) {
            mSbDiyLightness.setMin(1);
        }
    }

    @Override
    protected void initVariables() {
        // The key has the form "DIYModeEditActivity_<modelId>_<mode>", and delete and save use the
        // same form. Lightness and speed come from the intent and overwrite the cached ones, so
        // the caller's current values win while colors, name, style and the rest come from the
        // cache.
        DIYSceneBean cache = CacheHelper.get(DIYModeEditActivity.class.getSimpleName() + "_" + modelId + "_" + showBean.getMode(), DIYSceneBean.class);
        if (cache != null) {
            cache.getMode_parms().setLightness(showBean.getMode_parms().getLightness());
            cache.getMode_parms().setSpeed(showBean.getMode_parms().getSpeed());
            showBean = cache;
        }

        // Both adapters must exist before updateView, which calls setNewData on them. Each grid
        // lays out four tiles per row.
        mEditColorAdapter = new EditColorAdapter(new ArrayList<>());
        mRvColor.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRvColor.setAdapter(mEditColorAdapter);

        mEditBgColorAdapter = new EditColorAdapter(new ArrayList<>());
        mRvBgColor.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRvBgColor.setAdapter(mEditBgColorAdapter);

        updateView();

        // This returns at once for a new scene. For an existing one the screen first shows the
        // cached or intent data, then refreshes when the reply arrives.
        getModeDetails();
    }

    /**
     * Asks for the scene with showBean's mode; the second argument is passed as 1. An empty or
     * null reply closes the screen. On success, lightness and speed are carried over from the
     * current bean, as in initVariables, and the result is cached and shown. On error the screen
     * stays open with the data it already has.
     */
    private void getModeDetails() {
        if (!isEdit) return;
        showProgress(getString(R.string.srl_footer_loading));
        mIControlModel.getDIYScene(showBean.getMode(), 1, new ResultCallBack<DIYBean>() {
            @Override
            public void onSuccess(DIYBean diyBean) {
                dismissProgress();
                if (diyBean == null || diyBean.getList() == null || diyBean.getList().size() == 0) {
                    finish();
                    return;
                }

                DIYSceneBean data = diyBean.getList().get(0);
                data.getMode_parms().setLightness(showBean.getMode_parms().getLightness());
                data.getMode_parms().setSpeed(showBean.getMode_parms().getSpeed());
                showBean = data;
                CacheHelper.put(DIYModeEditActivity.class.getSimpleName() + "_" + modelId + "_" + showBean.getMode(), showBean);

                // The view refresh is posted to the UI thread because the callback may run on
                // another thread.
                runOnUiThread(() -> {
                    updateView();
                });
            }

            @Override
            public void onError(String code, String message) {
                dismissProgress();
                AppHelper.processNetworkError(code, message);
            }
        });
    }

    private void updateView() {
        // "+" and the empty string both show the enter-name tip. The tip text then becomes the row
        // content, which showDialog uses as its starting text.
        if ("+".equalsIgnoreCase(showBean.getMode_parms().getName()) || "".equalsIgnoreCase(showBean.getMode_parms().getName())) {
            mSsiName.setItemContent(getString(R.string.global_enter_name_tip));
        } else {
            mSsiName.setItemContent(showBean.getStringByType(mControlType));
        }

        // getColorBeans(1) reads rgbs and getColorBeans(2) reads bg_rgbs. setNewData gives each
        // adapter a fresh list, which drops any unsaved tile edits.
        List<ColorBean> colorBeans = getColorBeans(1);
        mEditColorAdapter.setNewData(colorBeans);
        List<ColorBean> bgColorBeans = getColorBeans(2);
        mEditBgColorAdapter.setNewData(bgColorBeans);

        mSsiPart.setItemContent(showBean.getPartString());
        mSsiAnimation.setItemContent(showBean.getAnimationString());
        mSsiStyle.setItemContent(showBean.getStyleString());
        mSsiDot.setItemContent(String.valueOf(showBean.getMode_parms().getDot()));
        mSsiDisplayWay.setItemContent(showBean.getDisplayWayString());

        // The label and the seek bar both show and edit the speed value of the mode params; the
        // stored lightness is not shown here.
        mTvDespAnimation.setText(String.format(App.getApp().getString(R.string.x0560), showBean.getMode_parms().getSpeed()));
        mShowIcon.setImageResource(showBean.getIconDrawable());
        mSbDiyLightness.setProgress(showBean.getMode_parms().getSpeed());

        mSsiDirection.setVisibility(checkDirectionGone() ? View.GONE : View.VISIBLE);

        // The visibility rules here must match the ones in showStyleDialog, which applies them
        // again when the style changes.
        llBackground.setVisibility(showBean.getMode_parms().getSingle_mode() == 7 ||
                showBean.getMode_parms().getSingle_mode() == 8 || showBean.getMode_parms().getSingle_mode() == 9 ? View.GONE : View.VISIBLE);
        mSsiDot.setVisibility(showBean.getMode_parms().getSingle_mode() == 9 ? View.GONE : View.VISIBLE);
    }

    /**
     * 模式（1,2,3,4,6）且动画为2时不能控制方向，
     * 模式5、7、8始终不能控制方向
     */
    private boolean checkDirectionGone() {
        // Any single mode not named in the rule, such as 9 or 10, returns false and shows the
        // direction row. Examples: mode 3 with animation 2 gives true; mode 3 with animation 1
        // gives false; mode 7 gives true whatever the animation.
        return ((showBean.getMode_parms().getSingle_mode() == 1 ||
                showBean.getMode_parms().getSingle_mode() == 2 || showBean.getMode_parms().getSingle_mode() == 3 ||
                showBean.getMode_parms().getSingle_mode() == 4 || showBean.getMode_parms().getSingle_mode() == 6) &&
                showBean.getMode_parms().getAnimation() == 2)
                || showBean.getMode_parms().getSingle_mode() == 5
                || showBean.getMode_parms().getSingle_mode() == 7 || showBean.getMode_parms().getSingle_mode() == 8;
    }

    /**
     * Builds the tile list for one grid. Each stored hex string becomes a checked color tile of
     * type 2. One add tile of type 3 is appended only when there are fewer than 9 colors. Example:
     * 3 colors give less = 6, but only the first pass of the inner loop adds a tile, so the list
     * has 4 entries. With 9 or more colors no add tile is appended.
     */
    private List<ColorBean> getColorBeans(int type) {
        List<ColorBean> itemBeans = new ArrayList<>();
        List<String> mCurrentColor;
        if (type == 1) {
            mCurrentColor = showBean.getMode_parms().getRgbs();
        } else {
            mCurrentColor = showBean.getMode_parms().getBg_rgbs();
        }
        for (int i = 0; i < mCurrentColor.size(); i++) {
            ColorBean colorBean = new ColorBean();
            colorBean.setType(2);
            String color = mCurrentColor.get(i);
            // Strings longer than six characters become red, so an eight-digit AARRGGBB value is
            // also replaced. A shorter string that Color.parseColor rejects is caught below and
            // also becomes red. Example: "00FF00" parses to green, and "ABC" falls to the catch.
            if (color.length() > 6) {
                color = "FF0000";
            }
            try {
                colorBean.setColor(Color.parseColor("#" + color));
            } catch (Exception e) {
                e.printStackTrace();
                colorBean.setColor(Color.parseColor("#FF0000"));
            }
            colorBean.setChecked(true);
            itemBeans.add(colorBean);
        }
        if (mCurrentColor.size() < 9) {
            int less = 9 - mCurrentColor.size();
            for (int i = 0; i < less; i++) {
                ColorBean colorBean = new ColorBean();
                colorBean.setType(i == 0 ? 3 : 4);
                if (i == 0) {
                    itemBeans.add(colorBean);
                }
            }
        }
        return itemBeans;
    }

    @Override
    protected void initListener() {
        // These callbacks relabel the bar; the progress is written to showBean as speed when tracking stops.
        mSbDiyLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvDespAnimation.setText(String.format(App.getApp().getString(R.string.x0560), progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only here is the value stored; the progress callback above only relabels.
                int progress = seekBar.getProgress();
                showBean.getMode_parms().setSpeed(progress);
                mTvDespAnimation.setText(String.format(App.getApp().getString(R.string.x0560), progress));
            }
        });

        // Tile types: 1 and 2 are color tiles that reopen the picker on their current color, and 3
        // is the add tile, which opens the picker on red. itemBeans is the adapter's own list, so
        // the picker callback changes the grid directly. A picked add tile turns into a color
        // tile. A new add tile is appended only while the list has fewer than 8 entries. For
        // example, 6 colors plus add (7 entries) grows to 7 colors plus add (8 entries), but
        // picking on that 8-entry list leaves 8 colors and no add tile.
        mEditColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorBean> itemBeans = adapter.getData();
                final ColorBean colorBean = itemBeans.get(position);

                switch (colorBean.getType()) {
                    case 1:
                    case 2: {
                        AlertColorDialog alertColorDialog = new AlertColorDialog(DIYModeEditActivity.this, colorBean.getColor(), color -> {
                            LogUtil.d(TAG, "onItemClick() called with: color = [" + String.format("%06x", color) + "]");
                            colorBean.setType(2);
                            colorBean.setColor(color);
                            mEditColorAdapter.notifyDataSetChanged();
                        });
                        alertColorDialog.show();
                    }
                    break;
                    case 3: {
                        AlertColorDialog addColorDialog = new AlertColorDialog(DIYModeEditActivity.this, Color.RED, color -> {
                            LogUtil.d(TAG, "onItemClick() called with: color = [" + String.format("%06x", color) + "]");
                            colorBean.setType(2);
                            colorBean.setColor(color);
                            colorBean.setChecked(true);
                            mEditColorAdapter.notifyDataSetChanged();
                            if (itemBeans.size() < 8) {
                                ColorBean colorBean1 = new ColorBean();
                                colorBean1.setType(3);
                                itemBeans.add(colorBean1);
                                mEditColorAdapter.notifyDataSetChanged();
                            }
                        });
                        addColorDialog.show();
                    }
                    break;
                    default:
                        break;
                }
            }
        });

        // Entries are counted with the add tile included, so removal is refused at 2 entries or
        // fewer. Example: 2 colors plus the add tile is 3 entries, so one color can go, leaving 1
        // color plus add (2 entries), which blocks further removal. Only type 2 tiles are removed.
        // Returning false for other types leaves the long press unconsumed.
        mEditColorAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorBean> itemBeans = adapter.getData();
                final ColorBean colorBean = itemBeans.get(position);
                if (itemBeans.size() <= 2) {
                    ToastUtils.show(getString(R.string.x0578));
                    return true;
                }
                if (colorBean.getType() == 2) {
                    itemBeans.remove(position);
                    // If the list was full (8 colors and no add tile), removing one color brings
                    // the add tile back, giving 7 colors plus add.
                    if (!hasAddItem(mEditColorAdapter)) {
                        ColorBean colorBean1 = new ColorBean();
                        colorBean1.setType(3);
                        itemBeans.add(colorBean1);
                    }
                    mEditColorAdapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });

        // Works like the main grid's click handler, except that the new add tile is also marked
        // checked.
        mEditBgColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorBean> itemBeans = adapter.getData();
                final ColorBean colorBean = itemBeans.get(position);

                switch (colorBean.getType()) {
                    case 1:
                    case 2: {
                        AlertColorDialog alertColorDialog = new AlertColorDialog(DIYModeEditActivity.this, colorBean.getColor(), color -> {
                            colorBean.setType(2);
                            colorBean.setColor(color);
                            mEditBgColorAdapter.notifyDataSetChanged();
                        });
                        alertColorDialog.show();
                    }
                    break;
                    case 3: {
                        AlertColorDialog addColorDialog = new AlertColorDialog(DIYModeEditActivity.this, Color.RED, color -> {
                            colorBean.setType(2);
                            colorBean.setColor(color);
                            colorBean.setChecked(true);
                            mEditBgColorAdapter.notifyDataSetChanged();
                            if (itemBeans.size() < 8) {
                                ColorBean colorBean1 = new ColorBean();
                                colorBean1.setType(3);
                                colorBean1.setChecked(true);
                                itemBeans.add(colorBean1);
                                mEditBgColorAdapter.notifyDataSetChanged();
                            }
                        });
                        addColorDialog.show();
                    }
                    break;
                    default:
                        break;
                }
            }
        });

        // Unlike the main grid, there is no minimum here. Example: 1 background color plus the add
        // tile becomes just the add tile after a long press.
        mEditBgColorAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorBean> itemBeans = adapter.getData();
                final ColorBean colorBean = itemBeans.get(position);
                if (colorBean.getType() == 2) {
                    itemBeans.remove(position);
                    if (!hasAddItem(mEditBgColorAdapter)) {
                        ColorBean colorBean1 = new ColorBean();
                        colorBean1.setType(3);
                        colorBean1.setChecked(true);
                        itemBeans.add(colorBean1);
                    }
                    mEditBgColorAdapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Linear scan for a type 3 tile. The long-click handlers use it so that a grid never gets a
     * second add tile.
     */
    private boolean hasAddItem(EditColorAdapter editColorAdapter) {
        List<ColorBean> itemBeans = editColorAdapter.getData();
        for (ColorBean itemBean : itemBeans) {
            if (itemBean.getType() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Device state, info and online callbacks from the base class are ignored here; the screen
     * only edits local data until save, preview or delete runs.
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

    private void initSupport() {
    }

    /**
     * The current icon is passed as "intentCode" with type 1. The choice comes back in
     * onActivityResult under request 1000.
     */
    private void showIconSelected() {
        Intent intent = new Intent(this, SelectIconActivity.class);
        intent.putExtra("intentCode", showBean.getMode_parms().getIcon());
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 stores the picked icon index (default 1 when the extra is absent) and
        // redraws it at once. Request 1001 replaces the whole directions array; no row is
        // refreshed because the direction row shows no value.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            int index = data.getIntExtra("index", 1);
            showBean.getMode_parms().setIcon(index);
            mShowIcon.setImageResource(showBean.getIconDrawable());
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            int[] directions = data.getIntArrayExtra("directions");
            showBean.getMode_parms().setDirections(directions);
        }
    }

    @OnClick({R.id.tb_menu, R.id.ssi_part, R.id.ssi_animation, R.id.ssi_style, R.id.tv_device_delete, R.id.ssi_name, R.id.ssi_icon, R.id.show_icon, R.id.ssi_dot, R.id.ssi_display_way, R.id.ssi_direction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_menu://保存
                save();
                break;
            case R.id.ssi_name:
                showDialog();
                break;
            case R.id.ssi_part:
                showPartDialog();
                break;
            case R.id.ssi_animation:
                showAnimationDialog();
                break;
            case R.id.ssi_style:
                showStyleDialog();
                break;
            case R.id.ssi_icon:
            case R.id.show_icon:
                showIconSelected();
                break;
            case R.id.ssi_dot:
                showDotDialog();
                break;
            case R.id.ssi_direction://方向
                showDirectDialog();
                break;
            case R.id.ssi_display_way://展示方式
                showDisplayWayDialog();
                break;
            // An existing scene asks for confirmation before delete; a new scene has nothing to
            // delete, so the same button previews it.
            case R.id.tv_device_delete://删除-》预览
                if (isEdit) {
                    new AlertMsgDialog(mContext, R.string.x0583, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete();
                        }
                    }).show();
                } else {
                    preview();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The length check runs only while the dot row is visible. Example: strip length 50, dot 6,
     * part 10 gives 60 > 50, so toast x0579 is shown; a different strip length shows x0580.
     * Otherwise the scene is sent with the last map flag false, where save passes true. No
     * progress dialog is shown and nothing is cached.
     */
    private void preview() {
        if (mSsiDot.getVisibility() == View.VISIBLE &&
                showBean.getMode_parms().getDot() * showBean.getMode_parms().getPart() > mIControlModel.getCurrentDeviceState().getStripLen()) {
            //不能大于灯条长度
            if (mIControlModel.getCurrentDeviceState().getStripLen() == 50) {
                ToastUtils.show(getString(R.string.x0579));
            } else {
                ToastUtils.show(getString(R.string.x0580));
            }
        } else {
            mIControlModel.setDIYScene(false, AppHelper.getSetDIYSceneMap(showBean, mEditColorAdapter.getRGBS(), mEditBgColorAdapter.getRGBS(),false), new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    ToastUtils.show(R.string.common_0001);
                }

                @Override
                public void onError(String code, String message) {
                    ToastUtils.show(R.string.global_tip_execute_failure);
                }
            });
        }

    }

    private void delete() {
        // The progress dialog is shown before the branch, and each callback dismisses it on the UI
        // thread.
        showProgress(R.string.global_tip_delete_ing);
        // Device targets get a setDIYScene request built by getDeleteSceneMap; other targets are
        // deleted by the scene's GyId through deleteDIYScene.
        if (mIControlModel.isDevice()) {
            mIControlModel.setDIYScene(false, getDeleteSceneMap(), new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Clearing the cache key stops initVariables from restoring a deleted scene
                    // the next time this mode is opened.
                    CacheHelper.clear(DIYModeEditActivity.class.getSimpleName() + "_" + modelId + "_" + showBean.getMode());
                    runOnUiThread(() -> {
                        dismissProgress();
                        ToastUtils.show(R.string.common_0001);
                        finish();
                    });
                }

                @Override
                public void onError(String code, String message) {
                    runOnUiThread(() -> {
                        dismissProgress();
                        // Error code "22132" closes the screen without running the shared error
                        // handling; any other code goes to AppHelper.processNetworkError and the
                        // screen stays open.
                        if ("22132".equalsIgnoreCase(code)) {
                            finish();
                        } else {
                            AppHelper.processNetworkError(code, message);
                        }
                    });
                }
            });
        } else {
            mIControlModel.deleteDIYScene(showBean.getGyId(), new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    CacheHelper.clear(DIYModeEditActivity.class.getSimpleName() + "_" + modelId + "_" + showBean.getMode());
                    runOnUiThread(() -> {
                        dismissProgress();
                        ToastUtils.show(R.string.common_0001);
                        finish();
                    });
                }

                @Override
                public void onError(String code, String message) {
                    runOnUiThread(() -> {
                        dismissProgress();
                        if ("22132".equalsIgnoreCase(code)) {
                            finish();
                        } else {
                            AppHelper.processNetworkError(code, message);
                        }
                    });
                }
            });
        }

    }

    private void save() {
        // Only a null or empty name is rejected. The "+" value that updateView treats as unnamed
        // is not empty, so it passes this check.
        if(TextUtils.isEmpty(showBean.getMode_parms().getName())){
            ToastUtils.show(R.string.add_scene_page_name_placehold);
            return;
        }
        // Same dot × part limit as preview, checked only while the dot row is visible.
        if (mSsiDot.getVisibility() == View.VISIBLE &&
                showBean.getMode_parms().getDot() * showBean.getMode_parms().getPart() > mIControlModel.getCurrentDeviceState().getStripLen()) {
            //不能大于灯条长度
            if (mIControlModel.getCurrentDeviceState().getStripLen() == 50) {
                ToastUtils.show(getString(R.string.x0579));
            } else {
                ToastUtils.show(getString(R.string.x0580));
            }
        } else {
            showProgress(R.string.global_tip_saving);
            if (mIControlModel.isDevice()) {
                // The RGBS of both grids are read now, so tile edits made in the dialogs count
                // even though showBean's own color lists are not updated on screen.
                mIControlModel.setDIYScene(false, AppHelper.getSetDIYSceneMap(showBean, mEditColorAdapter.getRGBS(), mEditBgColorAdapter.getRGBS(),true), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // A new scene (mode 0) is not cached, because the mode 0 key would then be
                        // restored into the next new-scene screen.
                        if (showBean.getMode() != 0) {
                            CacheHelper.put(DIYModeEditActivity.class.getSimpleName() + "_" + modelId + "_" + showBean.getMode(), showBean);
                        }
                        runOnUiThread(() -> {
                            dismissProgress();
                            ToastUtils.show(R.string.common_0001);
                            finish();
                        });
                    }

                    @Override
                    public void onError(String code, String message) {
                        runOnUiThread(() -> {
                            dismissProgress();
                            // "22132" closes the screen, but the toast below still runs: x0142 for
                            // "22135", otherwise x0512, which is also shown for "22132".
                            if ("22132".equalsIgnoreCase(code)) {
                                finish();
                            }
                            if ("22135".equalsIgnoreCase(code)) {
                                ToastUtils.show(R.string.x0142);
                            } else {
                                ToastUtils.show(getString(R.string.x0512));
                            }
                        });
                    }
                });
            } else {
                // The group id is set before the map is built because the map is made from
                // showBean.
                showBean.setGroupId(modelId);
                mIControlModel.updateDIYScene(AppHelper.getSetDIYSceneMap(showBean, mEditColorAdapter.getRGBS(), mEditBgColorAdapter.getRGBS(), true), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        runOnUiThread(() -> {
                            dismissProgress();
                            ToastUtils.show(R.string.common_0001);
                            finish();
                        });
                    }

                    @Override
                    public void onError(String code, String message) {
                        runOnUiThread(() -> {
                            dismissProgress();
                            AppHelper.processNetworkError(code, message);
                        });
                    }
                });
            }
        }

    }

    /**
     * Options run up to 50, and picker index i means i + 1 dots. The new value is checked against
     * the strip before it is stored. Example: part 5 on a 50-long strip with i = 10 gives 11 × 5 =
     * 55 > 50, so the value is refused and the dot stays unchanged. Exceptions while building the
     * dialog are only printed.
     */
    private void showDotDialog() {
        try {
            int max = 50;
            String current = String.valueOf(showBean.getMode_parms().getDot());
            AlertDelayDialog alertDelayDialog = new AlertDelayDialog(this, NumberPickerUtils.getString2(max), current, getString(R.string.x0558), "", (s, i) -> {
                if ((i + 1) * showBean.getMode_parms().getPart() > mIControlModel.getCurrentDeviceState().getStripLen()) {
                    //不能大于灯条长度
                    if (mIControlModel.getCurrentDeviceState().getStripLen() == 50) {
                        ToastUtils.show(getString(R.string.x0579));
                    } else {
                        ToastUtils.show(getString(R.string.x0580));
                    }
                } else {
                    showBean.getMode_parms().setDot(i + 1);
                    mSsiDot.setItemContent(String.valueOf(showBean.getMode_parms().getDot()));
                    LogUtil.d(TAG, "getNum() called with: num = [" + s + "], index = [" + i + "]");
                }
            });
            alertDelayDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPartDialog() {
        try {
            // A 50-long strip allows up to 10 parts and any other length up to 20. The dot × part
            // check applies only while the dot row is visible, so with single mode 9 any listed
            // part count is accepted.
            int max = mIControlModel.getCurrentDeviceState().getStripLen() == 50 ? 10 : 20;
            String current = String.valueOf(showBean.getMode_parms().getPart());
            AlertDelayDialog alertDelayDialog = new AlertDelayDialog(this, NumberPickerUtils.getString2(max), current, getString(R.string.x0556), "", (s, i) -> {
                if (mSsiDot.getVisibility() == View.VISIBLE && showBean.getMode_parms().getDot() * (i + 1) > mIControlModel.getCurrentDeviceState().getStripLen()) {
                    //不能大于灯条长度
                    if (mIControlModel.getCurrentDeviceState().getStripLen() == 50) {
                        ToastUtils.show(getString(R.string.x0579));
                    } else {
                        ToastUtils.show(getString(R.string.x0580));
                    }
                } else {
                    showBean.getMode_parms().setPart(i + 1);
                    mSsiPart.setItemContent(showBean.getPartString());

                    // The directions array is kept as long as the part count. When it shrinks, the
                    // first entries are kept; when it grows, the old entries are kept and new
                    // slots get 1. Example: [1,2,1] with 5 parts becomes [1,2,1,1,1], and with 2
                    // parts becomes [1,2]. An equal length is left as it is.
                    int[] directions = showBean.getMode_parms().getDirections();
                    // 调整方向数组的长度，新增项默认为1
                    if (directions.length > showBean.getMode_parms().getPart()) {
                        //缩小
                        int[] dest = new int[showBean.getMode_parms().getPart()];
                        Arrays.fill(dest, 1);
                        if (directions.length != 0)
                            System.arraycopy(directions, 0, dest, 0, dest.length);

                        showBean.getMode_parms().setDirections(dest);
                        LogUtil.d(TAG, "showPartDialog() called");
                        LogUtil.d(TAG, "showPartDialog() called directions=" + Arrays.toString(dest));
                    } else if (directions.length < showBean.getMode_parms().getPart()) {
                        //增加
                        int[] dest = new int[showBean.getMode_parms().getPart()];
                        Arrays.fill(dest, 1);
                        if (directions.length != 0)
                            System.arraycopy(directions, 0, dest, 0, directions.length);

                        showBean.getMode_parms().setDirections(dest);
                        LogUtil.d(TAG, "showPartDialog() called directions=" + Arrays.toString(dest));
                    }

                    LogUtil.d(TAG, "getNum() called with: num = [" + s + "], index = [" + i + "]");
                }

            });
            alertDelayDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current directions go out under "directions" and come back under the same key in request
     * 1001.
     */
    protected void showDirectDialog() {
        Intent intent = new Intent(this, DIYDirectionsActivity.class);
        intent.putExtra("directions", showBean.getMode_parms().getDirections());
        startActivityForResult(intent, 1001);
    }

    /**
     * List position 0 stores display way 1 and position 1 stores 2; any other position leaves the
     * value unchanged but still refreshes the row.
     */
    protected void showDisplayWayDialog() {
        List<ActionItem> actionItems = new ArrayList<>();
        ActionItem lastItem = new ActionItem(R.string.x0604);
        ActionItem nextItem = new ActionItem(R.string.x0605);
        actionItems.add(lastItem);
        actionItems.add(nextItem);
        AlertBottomCommonDialog commonDialog = new AlertBottomCommonDialog(this, actionItems, (listDialog, position, actionItem) -> {
            if (position == 0) {
                showBean.getMode_parms().setDisplay_way(1);
            } else if (position == 1) {
                showBean.getMode_parms().setDisplay_way(2);
            }
            mSsiDisplayWay.setItemContent(showBean.getDisplayWayString());
        });
        commonDialog.show();
    }

    private void showAnimationDialog() {
        // The animation dialog does not open for single modes 5, 7, 8, 9 and 10. showStyleDialog
        // sets the animation to 1 for these modes and hides the row arrow.
        if (showBean.getMode_parms().getSingle_mode() == 5 || showBean.getMode_parms().getSingle_mode() == 7 || showBean.getMode_parms().getSingle_mode() == 8) {
            return;
        }
        if (showBean.getMode_parms().getSingle_mode() == 9 || showBean.getMode_parms().getSingle_mode() == 10) {
            return;
        }
        try {
            String current = String.valueOf(showBean.getAnimationString());
            AlertDelayDialog alertDelayDialog = new AlertDelayDialog(this, DIYSceneBean.getAnimationStrings(), current, getString(R.string.x0555), "", (s, i) -> {
                // Picker index i maps to animation i + 1. The direction row is then recomputed
                // because animation 2 hides it for modes 1 to 4 and 6.
                showBean.getMode_parms().setAnimation(i + 1);
                mSsiAnimation.setItemContent(showBean.getAnimationString());
                if (checkDirectionGone()) {
                    mSsiDirection.setVisibility(View.GONE);
                } else {
                    mSsiDirection.setVisibility(View.VISIBLE);
                }
            });
            alertDelayDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showDialog() {
        try {
            // The dialog starts with the row's current text, which may be the enter-name tip when
            // the scene has no name yet.
            AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, mSsiName.getContent());
            alertEditDialog.setClickOkCancel(false);
            alertEditDialog.setEditListener(content -> {
                // The dialog is dismissed only after a name passes both checks: not empty, and not
                // over 24 under the "LS" rule of checkIfExceedMaxLengthV2. The name is stored for
                // the current control type, which is what updateView reads back.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                } else if (CheckPhoneUtil.checkIfExceedMaxLengthV2(content, "LS", 24)) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                } else {
                    alertEditDialog.dismiss();
                    mSsiName.setItemContent(content);
                    showBean.setStringByType(mControlType, content);
                }
            });
            //限制输入24字节长度
            EditText editText = new EditText(mContext);
            alertEditDialog.setView(editText);
            alertEditDialog.setMaxByteLength(24);
            alertEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showStyleDialog() {
        try {
            String current = String.valueOf(showBean.getStyleString());
            // Picker index i maps to single mode i + 1. The branches below rebuild the same
            // visibility that checkDirectionGone and updateView give. Modes 5, 7 and 8 force
            // animation 1 and hide the direction row. Modes 9 and 10 force animation 1 and show
            // it. Other modes hide it only for animation 2. Dot × part is not checked here, so
            // showing the dot row again when leaving mode 9 can allow an over-long value that only
            // save or preview will catch.
            AlertDelayDialog alertDelayDialog = new AlertDelayDialog(this, DIYSceneBean.getStyleStrings(), current, getString(R.string.cmd_mode), "", (s, i) -> {
                showBean.getMode_parms().setSingle_mode(i + 1);
                mSsiStyle.setItemContent(showBean.getStyleString());
                if (showBean.getMode_parms().getSingle_mode() == 5 || showBean.getMode_parms().getSingle_mode() == 7 || showBean.getMode_parms().getSingle_mode() == 8) {
                    showBean.getMode_parms().setAnimation(1);
                    mSsiAnimation.setItemContent(showBean.getAnimationString());
                    mSsiDirection.setVisibility(View.GONE);
                    mSsiAnimation.setItemNextVisible(false);
                } else if (showBean.getMode_parms().getSingle_mode() == 9 || showBean.getMode_parms().getSingle_mode() == 10) {
                    mSsiDirection.setVisibility(View.VISIBLE);
                    showBean.getMode_parms().setAnimation(1);
                    mSsiAnimation.setItemContent(showBean.getAnimationString());
                    mSsiAnimation.setItemNextVisible(false);
                } else {
                    if (showBean.getMode_parms().getAnimation() == 2) {
                        mSsiDirection.setVisibility(View.GONE);
                    } else {
                        mSsiDirection.setVisibility(View.VISIBLE);
                    }
                    mSsiAnimation.setItemNextVisible(true);
                }
                if (showBean.getMode_parms().getSingle_mode() == 7 ||
                        showBean.getMode_parms().getSingle_mode() == 8 || showBean.getMode_parms().getSingle_mode() == 9) {
                    llBackground.setVisibility(View.GONE);
                } else {
                    llBackground.setVisibility(View.VISIBLE);
                }
                if (showBean.getMode_parms().getSingle_mode() == 9) {
                    mSsiDot.setVisibility(View.GONE);
                } else {
                    mSsiDot.setVisibility(View.VISIBLE);
                }
            });
            alertDelayDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {"DIYMode": {"save": 2, "mode": <mode>}}. Only the mode identifies the scene; no
     * colors or other settings are sent.
     */
    public Map<String, Object> getDeleteSceneMap() {
        Map<String, Object> parameterMaps = new HashMap<>();
        Map<String, Object> customScene = new HashMap<>();
        customScene.put("save", 2);
        customScene.put("mode", showBean.getMode());
        parameterMaps.put("DIYMode", customScene);
        return parameterMaps;
    }


}

/*
 * Colour editor for a light or light strip. The arc bar gives the hue and the linear bar gives the
 * saturation, with brightness fixed at full. Each release sends that colour to the device through
 * controlColor and writes it into the selected custom slot. Two seven-column grids list the preset
 * colours (type 1) and seven custom slots: filled (2), the add slot (3) and empty placeholders
 * (4). Save sends the custom colours' map through the SDK to a device or group, then posts
 * EventCustomColorChanged; leaving the screen saves the device state.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.ArcColorSeekBar1;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventCustomColorChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.UIHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.ColorBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LightColorEditActivity extends BaseControlActivity {


    /**
     * Preset colour strings, chosen in initView from the strip or non-strip palette;
     * getDefaultColorBeans reads it, so it must be assigned first.
     */
    String[] defaultColors;

    @BindView(R.id.tb_setting)
    ImageView mTbSetting;
    @BindView(R.id.arc_seek_bar)
    ArcColorSeekBar1 mArcSeekBar;
    @BindView(R.id.sb_color_saturation)
    SeekBar mSbColorSaturation;
    @BindView(R.id.ptv_temp_saturation)
    TextView mPtvTempSaturation;
    @BindView(R.id.item_current_color)
    ImageView mItemCurrentColor;

    /**
     * Adapter for the preset grid; the one below holds the editable custom slots.
     */
    LightEditColorAdapter mEditColorAdapter;
    LightEditColorAdapter mEditCustomColorAdapter;
    @BindView(R.id.rv_color)
    RecyclerView mRvColor;
    @BindView(R.id.rv_custom_color)
    RecyclerView mRvCustomColor;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_light_color_edit);
        ButterKnife.bind(this);
        initWithIfBleDevice();

        setTitleAndMenu(getString(R.string.x0045),getString(R.string.common_btn_save));
        isNeedToRefreshCountDown = false;

        // SeekBar.setMin exists only from API 26, so the call is guarded; where it runs, the
        // saturation bar cannot go below 1.
        if (AppHelper.isSDKTargetApi26()) {
            mSbColorSaturation.setMin(1);
        }
        mTbSetting.setVisibility(View.GONE);

        if (mIControlModel.isLightStrip()) {
            defaultColors = lightStripColors;
        } else {
            defaultColors = colors;
        }

    }


    @Override
    protected void initVariables() {
        super.initVariables();
        mEditColorAdapter = new LightEditColorAdapter(new ArrayList<>());
        // Seven columns match the seven custom slots built by getColorBeans.
        mRvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        mRvColor.setAdapter(mEditColorAdapter);

        mEditCustomColorAdapter = new LightEditColorAdapter(new ArrayList<>());
        mRvCustomColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        mRvCustomColor.setAdapter(mEditCustomColorAdapter);

        List<ColorBean> defaultColorBeans = getDefaultColorBeans();
        // 处理默认颜色
        mEditColorAdapter.setNewData(defaultColorBeans);

        //处理拓展颜色
        List<ColorBean> colorBeans = getColorBeans();
        mEditCustomColorAdapter.setNewData(colorBeans);

        //根据当前颜色更新UI
        int color = getDeviceColor();
        // The pickers start from the device's current colour rather than from any slot.
        updateColorUI(color);
    }

    private int getDeviceColor() {
        // Strips report hue, saturation and brightness directly; other lights report an HSL
        // string, which is converted to RGB floats and truncated to ints with full alpha.
        if (mIControlModel.isLightStrip()) {
            return Color.HSVToColor(new float[]{
                    mIControlModel.getCurrentDeviceState().getHue(),
                    mIControlModel.getCurrentDeviceState().getSaturation(),
                    mIControlModel.getCurrentDeviceState().getBrightnessFloat()
            });
        } else {
            String hslString = mIControlModel.getCurrentDeviceState().getHsl();
            float[] colorResult = ColorUtils2.parseHslToRgbFloat(hslString);
            return Color.argb(255, (int) colorResult[0], (int) colorResult[1], (int) colorResult[2]);
        }
    }

    private void updateColorUI(int color) {
        // Hue in degrees is scaled to the 0–100 arc, e.g. 180° gives 50, and saturation 0–1 to
        // 0–100, e.g. 0.75 gives 75; the HSV value component is dropped and fractions are
        // truncated.
        int progress = (int) (ColorUtils2.colorToHsv(color)[0] * 100 / 360f);
        mArcSeekBar.setProgress(progress);
        mSbColorSaturation.setProgress((int) (ColorUtils2.colorToHsv(color)[1] * 100));

        // The label is set here directly, since a programmatic setProgress is not relied on to
        // refresh it.
        mPtvTempSaturation.setText(mSbColorSaturation.getProgress() + "%");
        mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
    }

    @Override
    protected void getDeviceStatus() {
    }

    /**
     * Each preset string is parsed with Color.parseColor, which throws on an unrecognised string,
     * and marked type 1.
     */
    private List<ColorBean> getDefaultColorBeans() {
        List<ColorBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < defaultColors.length; i++) {
            ColorBean itemBean = new ColorBean();
            itemBean.setType(1);
            itemBean.setColor(Color.parseColor(defaultColors[i]));
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }

    /**
     * Stored custom colours are read from the model's properties in colorKeys order; null or empty
     * values are skipped, so the filled slots are packed to the front.
     */
    private List<ColorBean> getColorBeans() {
        Map<String, String> map = AppHelper.getModelProperty(mIControlModel);
        List<ColorBean> itemBeans = new ArrayList<>();

        //拿到存在的color
        List<String> mCurrentColor = new ArrayList<>();
        for (int i = 0; i < colorKeys.length; i++) {
            String value = map.get(colorKeys[i]);
            if (value != null && !TextUtils.isEmpty(value)) {
                mCurrentColor.add(value);
            }
        }

        for (int i = 0; i < mCurrentColor.size(); i++) {
            ColorBean itemBean = new ColorBean();
            itemBean.setType(2);
            itemBean.setColor(Color.parseColor(mCurrentColor.get(i)));
            itemBeans.add(itemBean);
        }

        // Pads to seven slots: the first padding slot is the add slot and the rest are
        // placeholders, e.g. 3 stored colours give 3 filled, 1 add and 3 empty; with 7 or more
        // stored no add slot appears.
        if (mCurrentColor.size() < 7) {
            int less = 7 - mCurrentColor.size();
            for (int i = 0; i < less; i++) {
                ColorBean itemBean = new ColorBean();
                itemBean.setType(i == 0 ? 3 : 4);
                itemBeans.add(itemBean);
            }
        }
        return itemBeans;
    }


    @Override
    protected void initListener() {
        // Taps on the preset grid do nothing.
        mEditColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        mArcSeekBar.setOnProgressChangeListener(new ArcColorSeekBar1.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcColorSeekBar1 seekBar, int progress, boolean isUser) {
            }

            @Override
            public void onStartTrackingTouch(ArcColorSeekBar1 seekBar) {
            }

            @Override
            public void onStopTrackingTouch(ArcColorSeekBar1 seekBar) {
                // Arc progress maps back to degrees and the bar to a fraction, e.g. progress 50
                // and 75 give hue 180 and saturation 0.75; brightness is fixed at 1, so the colour
                // is always at full value.
                float hue = mArcSeekBar.getProgress() * 360 / 100f;
                float saturation = mSbColorSaturation.getProgress() / 100f;
                float value = 1.0f;
                LogUtil.d(TAG, "controlColor() called with: hue = [" + hue + "] saturation=[" + saturation + "] value=[" + value + "]  color=");
                int color = Color.HSVToColor(new float[]{hue, saturation, value});
                mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
                controlColor(color);
                //颜色改变  更新列表
                int pos = mEditCustomColorAdapter.getCheckedPosition();
                // -1 means no custom slot is selected; the device still gets the colour but no
                // slot changes.
                if (pos == -1) {
                    return;
                }
                ColorBean colorBean = mEditCustomColorAdapter.getItem(pos);
                if (colorBean != null) {
                    // Overwriting the selected slot's colour is what lets Save store the edited
                    // colour.
                    colorBean.setColor(color);
                    mEditCustomColorAdapter.notifyDataSetChanged();
                }

            }
        });
        mSbColorSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates only the label while dragging; the colour is composed and sent on
                // release.
                UIHelper.setTextOfProgress2(mPtvTempSaturation, progress, 1);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same composition as the arc bar's release handler, so either control sends the
                // combined hue and saturation.
                float hue = mArcSeekBar.getProgress() * 360 / 100f;
                float saturation = mSbColorSaturation.getProgress() / 100f;
                float value = 1.0f;
                LogUtil.d(TAG, "controlColor() called with: hue = [" + hue + "] saturation=[" + saturation + "] value=[" + value + "]  color=");
                int color = Color.HSVToColor(new float[]{hue, saturation, value});
                mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
                controlColor(color);

                //颜色改变  更新列表
                int pos = mEditCustomColorAdapter.getCheckedPosition();
                if (pos == -1) {
                    return;
                }
                ColorBean colorBean = mEditCustomColorAdapter.getItem(pos);
                if (colorBean != null) {
                    colorBean.setColor(color);
                    mEditCustomColorAdapter.notifyDataSetChanged();
                }
                // Refreshes the label once more with the final progress after the list update.
                UIHelper.setTextOfProgress2(mPtvTempSaturation, seekBar.getProgress(), 1);
            }
        });

        mEditCustomColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorBean> itemBeans = adapter.getData();
                ColorBean colorBean = itemBeans.get(position);
                // Filled slots (types 1 and 2) load into the pickers and become selected without
                // sending anything; the add slot (type 3) becomes a filled slot with a random
                // colour, which is sent to the device; placeholders (type 4) are ignored.
                switch (colorBean.getType()) {
                    case 1:
                    case 2:
                        updateColorUI(colorBean.getColor());
                        mEditCustomColorAdapter.setClickPosition(position);
                        mEditCustomColorAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        colorBean.setType(2);
                        colorBean.setColor(randomColor());
                        // Index 6 is the last of the seven slots, so there is no next slot to turn
                        // into the add slot.
                        if (position!=6) {
                            itemBeans.get(position + 1).setType(3);
                        }
                        mEditCustomColorAdapter.setClickPosition(position);
                        updateColorUI(colorBean.getColor());
                        controlColor(colorBean.getColor());
                        mEditCustomColorAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        mEditCustomColorAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorBean> itemBeans = adapter.getData();
                ColorBean colorBean = itemBeans.get(position);
                // Only filled slots can be removed. A placeholder is appended so the list keeps
                // its length, and it becomes the add slot if none is left; e.g. [c1, c2, add, e,
                // e, e, e] minus c1 gives [c2, add, e, e, e, e, e].
                if (colorBean.getType() == 2) {
                    //长按删除
                    itemBeans.remove(position);
                    ColorBean itemBean = new ColorBean();
                    itemBean.setType(hasAddItem() ? 4 : 3);
                    itemBeans.add(itemBean);
                    mEditCustomColorAdapter.notifyDataSetChanged();
                    // Returning true consumes the long press; for other types false lets the press
                    // fall through.
                    return true;
                } else {

                    return false;
                }
            }
        });
    }

    //判断列表中有没有带加号的item
    private boolean hasAddItem() {
        // True if any slot is the add slot (type 3).
        List<ColorBean> itemBeans = mEditCustomColorAdapter.getData();
        for (ColorBean colorBean : itemBeans) {
            if (colorBean.getType() == 3) {
                return true;
            }
        }
        return false;
    }



    @Override
    protected void notifyDeviceState() {
        // Device state updates do not refresh the pickers here; only the initial state in
        // initVariables does.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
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

    private void updateViews() {
        // A state with no attributes gets a random colour; otherwise strips use hue, saturation
        // and brightness, and other lights parse the HSL string into integer RGB.
        if (mIControlModel.getCurrentDeviceState().getAttrs().size() == 0) {
            int color = randomColor();
            updateColorUI(color);
        } else if (mIControlModel.isLightStrip()) {
            int color = Color.HSVToColor(new float[]{
                    mIControlModel.getCurrentDeviceState().getHue(),
                    mIControlModel.getCurrentDeviceState().getSaturation(),
                    mIControlModel.getCurrentDeviceState().getBrightnessFloat()
            });
            updateColorUI(color);

        } else {
            int[] values = ColorUtils.parseHsl(mIControlModel.getCurrentDeviceState().getHsl());
            int color = Color.rgb(values[0], values[1], values[2]);
            updateColorUI(color);
        }


    }

    private List<ItemBean> getItemBeans() {
        // Wraps each preset colour in an ItemBean, in palette order.
        List<ItemBean> beanList = new ArrayList<>();
        for (String color : defaultColors) {
            beanList.add(new ItemBean(Color.parseColor(color)));
        }
        return beanList;
    }


    private boolean controlColor(int color) {
        Log.d(TAG, "setColor() called with: color = [" + color + "]");
        // A colour of 0 is not sent and yields false; colours from Color.HSVToColor always have
        // alpha 255, so colours composed from the pickers are never 0.
        if (color != 0) {
            if (mIControlModel.isLightStrip()) {
                mIControlModel.controlLightStripHSL(color);
            } else {
                mIControlModel.controlHsl(color);
            }
            return true;
        } else {
            LogUtil.d(TAG, "setColor() called with: color = [" + color + "]");
            return false;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Persists the model's device state whenever the screen loses focus.
        mIControlModel.saveDeviceState();
    }

    @OnClick(2131298298)
    public void onViewClicked() {
        // Collects the custom colours to store as a key-to-value map; the same map goes to the
        // device or the group call.
        Map<String, String> map = mEditCustomColorAdapter.getSelectColorsMaps();
        showProgress(R.string.global_tip_saving);
        if (mIControlModel.isDevice()) {
            SYSdk.getDeviceInstance().updateDeviceAttrs(mIControlModel.getControlModelId(), 1, map, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    dismissProgress();
                    //读取缓存中的设备属性
                    try {

                        // This cache read only feeds a log line; exceptions are caught so the
                        // event and toast below still happen.
                        Map<String, String> devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()).getDeviceProperty();
                        LogUtil.d(TAG, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Lets other screens know the custom colours changed so they can reload them.
                    EventBus.getDefault().post(new EventCustomColorChanged(3));
                    ToastUtils.show(R.string.device_page_set_daylight_success);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    dismissProgress();
                    // On failure the progress dialog is closed and the error code and message are
                    // handed on for handling.
                    AppHelper.processNetworkError(errorCode, errorMsg);
                }
            });
        } else {
            SYSdk.getGroupInstance().updateGroupAttrs(mIControlModel.getControlModelId(), 1, map, new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    dismissProgress();
                    //读取缓存中的设备属性
                    try {

                        // Same cache read and log line as in the device branch.
                        Map<String, String> devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()).getDeviceProperty();
                        LogUtil.d(TAG, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new EventCustomColorChanged(3));
                    ToastUtils.show(R.string.device_page_set_daylight_success);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    dismissProgress();
                    AppHelper.processNetworkError(errorCode, errorMsg);
                }
            });
        }

    }

    @Override
    public void onAuthChanged(boolean isAdmin) {
        super.onAuthChanged(isAdmin);
        if (!isAdmin) {
            finish();
        }
    }
}

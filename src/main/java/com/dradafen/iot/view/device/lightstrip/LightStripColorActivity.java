/*
 * Shows a light-strip colour screen with a seven-column grid, a colour view and a brightness seek
 * bar. The grid holds seven fixed preset colours followed by custom colours read from the device
 * model's properties. refreshUI draws the control model's current state on the screen, and grid
 * taps, colour-view picks and seek-bar releases each send a command back through that model. An
 * EventBus event rebuilds the grid after custom colours change, and state is saved on pause.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventCustomColorChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class LightStripColorActivity extends BaseControlActivity {
    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    @BindView(R.id.item_edit_color)
    TextView mItemEditColor;
    @BindView(R.id.sb_color)
    SeekBar sbColor;
    @BindView(R.id.color_view)
    ColorSelectView mColorView;
    @BindView(R.id.tv_saturation)
    TextView mTvSaturation;
    @BindView(R.id.rl_saturation)
    RelativeLayout mRlSaturation;
    /**
     * Presets fill grid positions 0 to 6, and the click handler relies on that count to tell
     * presets from custom colours.
     */
    String[] colors = {"#39cafe", "#ff00ff", "#ff0000", "#ff8c00", "#ffff00", "#00ff00", "#0000ff"};
    ColorAdapter colorAdapter;

    DeviceModel curDevice;
    boolean isLightStrip;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downlight_color);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.lightstrip_color_page_title));
        initBlackStatusBar();
        // With max 70 the bar covers brightness from 30% to 100%, because refreshUI subtracts 30
        // from the percentage.
        sbColor.setMax(70);
        mRlSaturation.setVisibility(View.GONE);
        mTvSaturation.setVisibility(View.GONE);
        isNeedToRefreshCountDown = false;
        mIControlModel.isDevice();
    }


    @Override
    protected void initVariables() {
        // initListener attaches its click handler to this adapter, so the adapter must exist
        // before that runs.
        colorAdapter = new ColorAdapter(getItemBeans());
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        sbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        sbColor.setThumb(getResources().getDrawable(R.mipmap.ic_prgressbar_thumb));

        // Unlike updateViews, this call makes no null check, so the current device state must
        // already be available here.
        refreshUI();

    }

    @Override
    protected void notifyDeviceState() {
        updateViews();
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
     * 更新UI
     */
    private void updateViews() {

        // Refresh is skipped while no device state is available.
        if (mIControlModel.getCurrentDeviceState() != null) {
            refreshUI();
        }
    }

    private void refreshUI() {
        // Brightness is a 0..1 float turned into a percentage and shifted into the bar's 0..70
        // range, so 0.8 gives 80 - 30 = 50 and 1.0 gives 70.
        sbColor.setProgress((int) (mIControlModel.getCurrentDeviceState().getBrightnessFloat() * 100) - 30);
        // An empty attribute map gets 0x00ffffff, which is white with zero alpha, instead of an
        // HSV conversion.
        if (mIControlModel.getCurrentDeviceState().getAttrs().size() == 0) {
            int color = 0x00ffffff;
            mColorView.updateColor(color);
        } else {
            // Brightness is reused as the value component of Android's HSV triple.
            int color = Color.HSVToColor(new float[]{
                    mIControlModel.getCurrentDeviceState().getHue(), mIControlModel.getCurrentDeviceState().getSaturation(), mIControlModel.getCurrentDeviceState().getBrightnessFloat()});
            mColorView.updateColor(color);
        }
    }

    /**
     * Builds the grid data with presets first, then each non-empty property value found under
     * colorKeys in key order, so custom colours start at position 7. Each value must be in a
     * format Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    private List<ItemBean> getItemBeans() {
        List<ItemBean> beanList = new ArrayList<>();
        for (String color : colors) {
            beanList.add(new ItemBean(Color.parseColor(color)));
        }
        Map<String, String> map = AppHelper.getModelProperty(mIControlModel);
        List<String> mCurrentColor = new ArrayList<>();
        for (int i = 0; i < colorKeys.length; i++) {
            String value = map.get(colorKeys[i]);
            if (value != null && !TextUtils.isEmpty(value)) {
                mCurrentColor.add(value);
            }
        }
        for (int i = 0; i < mCurrentColor.size(); i++) {
            beanList.add(new ItemBean(Color.parseColor(mCurrentColor.get(i))));
        }
        return beanList;
    }

    @Override
    protected void initListener() {
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int color;
                // Positions above 6 are custom entries whose colour is stored in the bean's
                // itemIcon, and lower positions re-parse the preset string.
                if (position > 6) {
                    color = ((ItemBean) adapter.getItem(position)).itemIcon;
                } else {
                    color = Color.parseColor(colors[position]);
                }
                setColor(color);
            }
        });
        mColorView.setOnColorSelectListener(new ColorSelectView.OnColorSelectListener() {
            @Override
            public boolean onColorSelected(int color) {
                // The colour view gets false back when the picked colour is 0.
                return setColor(color);
            }
        });
        //灯带
        sbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The command is sent once, when the finger lifts, and it carries the bar's raw
                // 0..70 progress.
                mIControlModel.controlLightStripLightness(seekBar.getProgress());
            }
        });
    }

    /**
     * Applies a chosen colour by updating the colour view, moving the brightness bar to its end
     * and sending the colour as an HSL command. A colour of 0 is rejected and reported as false,
     * and nothing is sent for it.
     */
    private boolean setColor(int color) {
        Log.d(TAG, "setColor() called with: color = [" + color + "]");
        if (color != 0) {
            mColorView.updateColor(color);
            // SeekBar clamps progress to its max, so 100 lands on 70, the full-brightness
            // position.
            sbColor.setProgress(100);

            mIControlModel.controlLightStripHSL(color);
            return true;
        } else {
            LogUtil.d(TAG, "setColor() called with: color = [" + color + "]");
            return false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mIControlModel.saveDeviceState();
    }

    @OnClick(R.id.item_edit_color)
    public void onViewClicked() {
        startActivity(LightColorEditActivity.class, mIControlModel.getControlModelId(), mControlType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomColorChanged event) {
        LogUtil.v(TAG, "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);
        // Rebuilds the whole list from the model, so edited custom colours appear without
        // reopening the screen.
        List<ItemBean> itemBeans = getItemBeans();
        colorAdapter.setNewData(itemBeans);
    }
}

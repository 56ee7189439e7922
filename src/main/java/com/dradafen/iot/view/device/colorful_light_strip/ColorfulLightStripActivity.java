/*
 * Drives the control screen for a colorful light strip, or for a group of such strips, with four
 * tabs: single, mix, DIY and music. initView binds the views, builds the color grids and tabs, and
 * loads cached DIY scenes. onResume then refreshes the screen and fetches DIY scenes again after a
 * short delay. Device-state callbacks re-run the private initView, which calls either openView, to
 * show the panel for the current mode, or closeView. Sliders, tiles and tabs build parameter maps
 * and call mIControlModel. For groups (not devices), the maps are filled and the local state is
 * updated here before the command is sent.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gcssloop.widget.ArcSeekBar;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallback;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifest;
import com.dradafen.iot.ui.AnimationItemView;
import com.dradafen.iot.ui.ColorPickGradient;
import com.dradafen.iot.ui.dialog.AlertMsgSelectLenV3;
import com.dradafen.iot.ui.item.ImpStateSmallItem;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.adpter.ShowMenuAdapter;
import com.dradafen.iot.view.adpter.SquareColorAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Mode numbers used on this screen are: 1 for single, 2 for mix, 3 for music and 4 for DIY. Tabs
 * carry tags 0 to 3, and the tab listener routes each tag to one of the control methods below.
 */
public class ColorfulLightStripActivity extends BaseControlActivity {

    /**
     * Preset colors for the first grid. A grid position indexes this array directly when a preset
     * is tapped, so its seven entries must stay in step with the seven-column layout.
     */
    public static final String[] lightStripColors = {"#ffffff", "#ff0000", "#ff7f00", "#ffff00", "#00ff00", "#0000ff", "#ff00ff"};
    public static final String[] customLightStripColors = {"#ffffff", "#ff0000", "#ff7f00", "#ffff00", "#00ff00", "#0000ff", "#ff00ff"};


    @BindView(R.id.stack_view)
    AnimationItemView mStackView;
    @BindView(R.id.wave_view)
    AnimationItemView mWaveView;
    @BindView(R.id.meteor_view)
    AnimationItemView mMeteorView;
    @BindView(R.id.catch_up_view)
    AnimationItemView mCatchUpView;
    @BindView(R.id.static_view)
    AnimationItemView mStaticView;
    @BindView(R.id.breath_view)
    AnimationItemView mBreathView;
    @BindView(R.id.flow_view)
    AnimationItemView mFlowView;
    @BindView(R.id.flash_view)
    AnimationItemView mFlashView;
    @BindView(R.id.arc_seek_bar)
    ArcSeekBar mArcSeekBar;

    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    @BindView(R.id.sb_light_color)
    SeekBar mSbLightColor;
    @BindView(R.id.sb_color_saturation)
    SeekBar mSbColorSaturation;
    @BindView(R.id.sb_color_lightness)
    SeekBar mSbColorLightness;
    @BindView(R.id.sb_speed)
    SeekBar mSbSpeed;
    @BindView(R.id.sb_mix_lightness)
    SeekBar mSbMixLightness;
    @BindView(R.id.sb_mix_speed)
    SeekBar mSbMixSpeed;
    @BindView(R.id.sb_mix_saturation)
    SeekBar mSbMixSaturation;
    @BindView(R.id.ptv_color_lightness)
    TextView mPtvColorLightness;
    @BindView(R.id.ptv_temp_saturation)
    TextView mPtvTempSaturation;
    @BindView(R.id.ptv_speed)
    TextView mPtvSpeed;
    @BindView(R.id.ptv_mix_lightness)
    TextView mPtvMixLightness;
    @BindView(R.id.ptv_mix_speed)
    TextView mPtvMixSpeed;
    @BindView(R.id.ptv_mix_saturation)
    TextView mPtvMixSaturation;
    @BindView(R.id.tv_m_mode)
    TextView mTvMMode;

    @BindView(R.id.ll_single_mode)
    LinearLayout mLlSingleMode;
    @BindView(R.id.rl_mix_mode)
    RelativeLayout mRlMixMode;
    @BindView(R.id.rl_music_mode)
    RelativeLayout mRlMusicMode;
    @BindView(R.id.rl_music_mode1)
    RelativeLayout mRlMusicMode1;
    @BindView(R.id.rl_music_mode2)
    RelativeLayout mRlMusicMode2;
    @BindView(R.id.ll_bottom_expend)
    LinearLayout mLlBottomExpend;
    @BindView(R.id.scrollView_single_mode)
    ScrollView mScrollViewSingleMode;
    @BindView(R.id.ll_diy_mode)
    View mLlDIYMode;
    @BindView(R.id.rv_diy)
    RecyclerView mRvDIY;
    @BindView(R.id.tab_title)
    TabLayout mTabTitle;
    @BindView(R.id.ib_minus)
    ImageButton mIbMinus;
    @BindView(R.id.ib_add)
    ImageButton mIbAdd;
    @BindView(R.id.rv_color_custom)
    RecyclerView mRvColorCustom;

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tb_back)
    ImageView mTbBack;
    @BindView(R.id.tb_setting)
    ImageView mTbSetting;
    @BindView(R.id.iv_expend)
    ImageView mIvExpend;
    @BindView(R.id.iv_music)
    ImageView mIvMusic;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.imp_onoff)
    ImpStateSmallItem mImpOnoff;
    @BindView(R.id.imp_clock)
    ImpStateSmallItem mImpClock;
    @BindView(R.id.tv_offline)
    TextView mTvOffline;
    @BindView(R.id.ll_diy_bottom)
    LinearLayout mLlDiyBottom;
    @BindView(R.id.ll_bottom_diy_expend)
    LinearLayout mLlBottomDiyExpend;
    @BindView(R.id.sb_speed_diy)
    SeekBar mSbSpeedDiy;
    @BindView(R.id.ptv_speed_diy)
    TextView mPtvSpeedDiy;
    @BindView(R.id.sb_diy_lightness)
    SeekBar mSbDiyLightness;
    @BindView(R.id.ptv_diy_lightness)
    TextView mPtvDiyLightness;
    @BindView(R.id.rl_close)
    RelativeLayout mRlClose;
    @BindView(R.id.rl_open)
    RelativeLayout mRlOpen;
    @BindView(R.id.tv_margin)
    TextView mTvMargin;
    @BindView(R.id.tv_online_count)
    TextView mTvOnlineCount;


    /**
     * Rows for the DIY grid, in order: DIY title, scene tiles, an optional add tile, mix title,
     * then mix tiles. The list is rebuilt in place by initShowModeList, and the span lookup reads
     * it by position.
     */
    private List<ItemBean> totalBeans = new ArrayList<>();
    /**
     * Index into animationItemViews of the running single-mode effect, from 0 to 7, or -1 for
     * none. Values outside 0 to 7 make the animation helpers do nothing.
     */
    private int selectIndex = -1;
    private AtomicBoolean isAnimation = new AtomicBoolean(false);
    /**
     * Selected color cell across both grids. Values 0 to 6 are presets, and 7 or more are custom
     * cells offset by 7; for example, custom cell 2 is stored as 9.
     */
    private int colorSelectItem = -1;
    /**
     * Whether the single-mode settings drawer is open (true) or collapsed to its bottom bar.
     * openView and the single tab reuse it so the choice survives refreshes.
     */
    private boolean userSigDrawer = true;
    /**
     * Same as userSigDrawer, for the DIY bottom drawer. It starts collapsed.
     */
    private boolean userDivDrawer = false;
    /**
     * Set when the manifest is ColorfulLightStripManifest. That device type has no DIY tab, so the
     * music tab sits at index 2 instead of 3.
     */
    private boolean isOldDevice = false;


    SquareColorAdapter colorAdapter;
    SquareColorAdapter colorCustomAdapter;
    ColorPickGradient mColorPickGradient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before the base onCreate runs, and again in initView.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {//初始化界面
        // The view binding must come right after setContentView; every @BindView field is null
        // until then.
        setContentView(R.layout.activity_colorful_light_strip);
        ButterKnife.bind(this);
        setTitleBar();
        initBlackStatusBar();
        initWithIfBleDevice();
        setShowOfflineDialog(false);
        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());
        mColorPickGradient = new ColorPickGradient();
        isNeedToRefreshCountDown = false;
        // Preset grid, filled from lightStripColors.
        colorAdapter = new SquareColorAdapter(getItemBeans(1));
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new GridLayoutManager(mContext, 7));
        //自定义
        colorCustomAdapter = new SquareColorAdapter(getItemBeans(2));
        mRvColorCustom.setAdapter(colorCustomAdapter);
        mRvColorCustom.setLayoutManager(new GridLayoutManager(mContext, 7));

        // The order of this array defines selectIndex. Positions 0 to 7 are meteor, wave,
        // catch-up, static, stack, flash, flow and breath, which matches the mode numbers passed
        // in onViewClicked.
        animationItemViews = new AnimationItemView[]{mMeteorView, mWaveView, mCatchUpView, mStaticView, mStackView, mFlashView, mFlowView, mBreathView};
        // SeekBar.setMin is only available from API 26, so the 1-based minimums are set under this
        // check. updateTextView also shows 0 as 1%.
        if (AppHelper.isSDKTargetApi26()) {
            mSbColorLightness.setMin(1);
            mSbColorSaturation.setMin(1);
            mSbSpeed.setMin(1);
            mSbMixLightness.setMin(1);
            mSbMixSpeed.setMin(1);
            mSbMixSaturation.setMin(1);
            mSbDiyLightness.setMin(1);
            mSbSpeedDiy.setMin(1);
        }

        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, width, height, ColorPickGradient.PICKCOLORBAR_COLORS,
                        ColorPickGradient.PICKCOLORBAR_POSITIONS, Shader.TileMode.REPEAT);
            }
        };
        PaintDrawable paint = new PaintDrawable();

        RectShape rectShape = new RectShape();//创建形状对象,矩形
        paint.setShape(rectShape);//填充形状
        paint.setCornerRadius(10);
        paint.setShaderFactory(shaderFactory);

        // Single and mix tabs are always present. DIY is added only for non-legacy devices, and
        // music is always added last. So the music tab's index is 3 with DIY present and 2
        // otherwise.
        mTabTitle.addTab(mTabTitle.newTab().setText(R.string.colorful_light_strip_0002).setTag(0), true);
        mTabTitle.addTab(mTabTitle.newTab().setText(R.string.colorful_light_strip_0003).setTag(1), false);
        if (mIControlModel.isDevice()) {
            if (mIControlModel.getDeviceManifest() instanceof ColorfulLightStripManifest) {
                isOldDevice = true;
                mIvMusic.setVisibility(View.VISIBLE);
                mRlMusicMode1.setVisibility(View.GONE);
                mRlMusicMode2.setVisibility(View.GONE);
            } else {
                mTabTitle.addTab(mTabTitle.newTab().setText("DIY").setTag(2), false);
            }
        }
        mTabTitle.addTab(mTabTitle.newTab().setText(R.string.colorful_light_strip_0004).setTag(3), false);
        // Cached DIY data is keyed by the bean's simple class name plus the control model id. It
        // lets the DIY grid render before the network fetch finishes.
        DIYBean localDIYBean = CacheHelper.get(DIYBean.class.getSimpleName() + mIControlModel.getControlModelId(), DIYBean.class);

        if (localDIYBean != null) {
            mDIYScenes = localDIYBean.getList();
            mixDIYBeans = localDIYBean.getMixDIYList();
        }
        initShowModeList();
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The state may have changed while the screen was hidden, so the open or closed layout is
        // rebuilt on every resume.
        initView();
        // The DIY scene fetch is posted 600 ms after resume through a view's handler, so it runs
        // on the UI thread after the layout settles.
        tbTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "mHandler() called getDIYModeList ");
                getDIYModeList();
            }
        }, 600);
    }

    @Override
    protected void initVariables() {//初始化参数
        super.initVariables();
    }

    @Override
    protected void getDeviceStatus() {
        // The blocking progress dialog appears only for mesh-controllable single devices, and both
        // callback paths dismiss it. Errors for those devices are handed to the mesh helper to
        // interpret the code.
        if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        mIControlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                if (mIControlModel.isMeshControlable() && mIControlModel.isDevice()) {
                    MeshDeviceHelper.getInstance().processBleErrorCode(code);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mTabTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab's tag is the mode selector set in initView. Any tag other than 0 to 3
                // ends in an IllegalStateException.
                Integer tag = 0;
                try {
                    tag = (Integer) tab.getTag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (tag) {
                    case 0:
                        controlSingleMode();
                        break;
                    case 1:
                        controlMixMode();
                        break;
                    case 2:
                        controlDIYMode();
                        break;
                    case 3:
                        controlMusicMode();
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + tag);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Preset tap: the color is parsed from the array at the tapped position and sent. That
        // cell is then marked, and the custom grid's selection is cleared so only one cell looks
        // selected.
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            int color = Color.parseColor(lightStripColors[position]);
            controlSingleModeColor(color);
            colorSelectItem = position;
            colorAdapter.setSelectedIndex(position);
            colorCustomAdapter.setSelectedIndex(-1);
        });

        // Custom tap: the color comes from the cell's stored int. It is recorded as position + 7
        // so the hue slider can later find and overwrite this custom cell.
        colorCustomAdapter.setOnItemClickListener((adapter, view, position) -> {
            int color = colorCustomAdapter.getItem(position).itemIcon;
            controlSingleModeColor(color);
            colorSelectItem = position + 7;
            colorCustomAdapter.setSelectedIndex(position);
            colorAdapter.setSelectedIndex(-1);
        });

        mSbLightColor.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);
        mSbColorSaturation.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);
        mSbColorLightness.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);
        mSbSpeed.setOnSeekBarChangeListener(singleColorSeekBarChangeListener);

        mSbMixLightness.setOnSeekBarChangeListener(mixSeekBarChangeListener);
        mSbMixSaturation.setOnSeekBarChangeListener(mixSeekBarChangeListener);
        mSbMixSpeed.setOnSeekBarChangeListener(mixSeekBarChangeListener);
        mArcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean isUser) {

            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            // The mix scene is only sent when the arc is released, not while it is dragged. The
            // arc's progress is used as the mix mode number.
            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                LinkedHashMap<String, String> controlParams = getMixControlMap(seekBar.getProgress(), true);
                mIControlModel.controlMixMode(seekBar.getProgress(), controlParams, new EmptyResultCallback());

            }
        });
        mSbDiyLightness.setOnSeekBarChangeListener(diySeekBarChangeListener);
        mSbSpeedDiy.setOnSeekBarChangeListener(diySeekBarChangeListener);
    }

    /**
     * Sends saturation and brightness as progress / 100 and speed as raw progress. For example, a
     * progress of 40 becomes 0.40.
     */
    private void controlMixModeBySVS(boolean isStop) {
        LinkedHashMap<String, String> controlParams = getMixControlMap(mIControlModel.getCurrentDeviceState().getMixMode(), true);

        mIControlModel.controlSVS(mSbMixSaturation.getProgress() / 100f, mSbMixLightness.getProgress() / 100f, mSbMixSpeed.getProgress(), controlParams);

    }

    /**
     * A value of -1 in any argument marks a parameter that was not changed.
     * mixSeekBarChangeListener fills in only the one that moved.
     */
    private void controlMixModeBySVSV2(float mSaturation, float mBrightness, int mSpeed) {
        LinkedHashMap<String, String> controlParams = getMixControlMap(mIControlModel.getCurrentDeviceState().getMixMode(), true);
        mIControlModel.controlSVSV2(mSaturation, mBrightness, mSpeed, controlParams);
    }

    private void controlDIYModeBySL(int mBrightness, int mSpeed) {
        controlDIYModeLightOrSpeed(mBrightness, mSpeed);
    }

    /**
     * All four single-mode sliders share this listener, and commands go out only when a touch
     * ends. The speed slider sends speed alone; the hue, saturation and brightness sliders resend
     * the full HSV color.
     */
    SeekBar.OnSeekBarChangeListener singleColorSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.getId() == R.id.sb_speed) {
                LinkedHashMap<String, String> controlParams = getSingeModeControlMap(mIControlModel.getCurrentDeviceState().getSingleMode(), true);
                mIControlModel.controlSingleSpeed(seekBar.getProgress(), controlParams, new EmptyResultCallback());
            } else {
                // When a custom cell is selected, dragging the hue slider recolors that cell at
                // full saturation and value. The new palette is then stored through
                // saveCustomColors.
                if (seekBar.getId() == R.id.sb_light_color && colorSelectItem > 6) {
                    colorCustomAdapter.getData().get(colorSelectItem - 7).itemIcon = getSeekBarColor(mSbLightColor.getProgress());
                    colorCustomAdapter.notifyDataSetChanged();
                    saveCustomColors();
                }
                controlSingleColorByHsv(true);
            }
        }
    };

    SeekBar.OnSeekBarChangeListener mixSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Starts every value at -1 and sets only the one tied to the released slider. For
            // example, releasing saturation at 75 sends (0.75, -1, -1).
            float saturation = -1;
            float brightness = -1;
            int speed = -1;
            switch (seekBar.getId()) {
                case R.id.sb_mix_lightness:
                    brightness = mSbMixLightness.getProgress() / 100f;
                    break;
                case R.id.sb_mix_saturation:
                    saturation = mSbMixSaturation.getProgress() / 100f;
                    break;
                case R.id.sb_mix_speed:
                    speed = mSbMixSpeed.getProgress();
                    break;
            }
            controlMixModeBySVSV2(saturation, brightness, speed);
        }
    };

    SeekBar.OnSeekBarChangeListener diySeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Same -1 convention as the mix listener. Here brightness is sent as raw progress, not
            // divided by 100.
            int speed = -1;
            int brightness = -1;
            if (seekBar.getId() == R.id.sb_speed_diy) {
                speed = mSbSpeedDiy.getProgress();
            } else if (seekBar.getId() == R.id.sb_diy_lightness) {
                brightness = mSbDiyLightness.getProgress();
            }

            controlDIYModeBySL(brightness, speed);
        }
    };

    /**
     * Hue comes straight from the color slider's progress in degrees. Saturation and value are
     * progress / 100; for example, hue 200, 50 and 80 give {200, 0.5, 0.8}.
     */
    private void controlSingleColorByHsv(boolean isStop) {
        float hue = mSbLightColor.getProgress();
        float saturation = mSbColorSaturation.getProgress() / 100f;
        float value = mSbColorLightness.getProgress() * 1f / 100;
        LogUtil.d(TAG, "controlColor() called with: hue = [" + hue + "] saturation=[" + saturation + "] value=[" + value + "]" + " " + " color=");
        controlSingleModeColor(new float[]{hue, saturation, value});
    }

    /**
     * Builds the fully saturated, full-brightness color for a hue in degrees. It is used to
     * repaint custom color cells.
     */
    private int getSeekBarColor(int progress) {
        float hue = progress;
        float saturation = 1;
        float value = 1;
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }

    /**
     * A color int of 0 is treated as no color: nothing is sent and false is returned. For groups,
     * the running preview animation is also tinted, because no device animation is shown for a
     * group.
     */
    private boolean controlSingleModeColor(int color) {
        if (color != 0) {
            if (!mIControlModel.isDevice()) {
                updateAnimationViewColor(color);
            }
            float[] hsv = new float[3];
            // The int color is converted to HSV before sending. For example, a pure green int
            // gives {120, 1, 1}.
            Color.colorToHSV(color, hsv);
            mIControlModel.controlColorFulLightStripHSL(hsv, new LinkedHashMap<>());
            return true;
        }
        LogUtil.d(TAG, "controlColor() called with: color = [" + Integer.toHexString(color) + "]");
        return false;
    }

    /**
     * HSV variant that also sends the single-mode parameter map. For groups,
     * getSingeModeControlMap with isSeekby true also writes the slider values into the local
     * state.
     */
    private boolean controlSingleModeColor(float[] hsv) {
        if (hsv != null) {
            if (!mIControlModel.isDevice()) {
                updateAnimationViewColor(Color.HSVToColor(hsv));
            }
            LinkedHashMap<String, String> controlParams = getSingeModeControlMap(mIControlModel.getCurrentDeviceState().getSingleMode(), true);
            mIControlModel.controlColorFulLightStripHSL(hsv, controlParams);
            return true;
        }
        LogUtil.d(TAG, "controlColor() called with: color = [" + Arrays.toString(hsv) + "]");
        return false;
    }

    /**
     * The bounds check matches the eight-element animationItemViews array.
     */
    private void updateAnimationViewColor(int color) {
        if (animationItemViews == null) {
            return;
        }
        if (selectIndex < 0 || selectIndex > 7) {
            return;
        }
        animationItemViews[selectIndex].getILightAnimation().setColor(color);
    }

    /**
     * Starts the effect at selectIndex and marks its tile selected. isAnimation records that an
     * effect is running.
     */
    private void startAnimationByIndex() {
        if (animationItemViews == null) {
            return;
        }
        if (selectIndex < 0 || selectIndex > 7) {
            return;
        }
        animationItemViews[selectIndex].getILightAnimation().startAnimation();
        isAnimation.set(true);
        animationItemViews[selectIndex].setSelected(true);
    }

    @Override
    protected void notifyDeviceState() {
        // The model processes the incoming state report first, so the view rebuild below reads the
        // updated values.
        mIControlModel.processDeviceStateInform();
        initView();
    }

    @Override
    protected void notifyDeviceInfo() {
        if (mIControlModel.getControlModel() != null) {
            tbTitle.setText(mIControlModel.getName());
            tvHint.setText(mIControlModel.getStateHint());
            tvState.setText(mIControlModel.getStateDescription());
            if (!mIControlModel.isDevice()) {
                mTvMargin.setText(mIControlModel.getStateDescription());
                mTvOnlineCount.setText(mIControlModel.getStateDescription());
            }
        }
    }

    @Override
    protected void notifyDeviceOnline() {
        if (mIControlModel != null && mIControlModel.getControlModel() != null) {
            mIControlModel.isOn();
        }

    }

    @Override
    protected void notifyDeviceOffline() {
        closeView();
    }

    /**
     * The view changes run on the UI thread. Any exception during the rebuild is caught and
     * printed rather than thrown.
     */
    private void initView() {
        runOnUiThread(() -> {
            try {
                mIControlModel.isModelExist();
                if (mIControlModel.isOn() && mIControlModel.isOnline()) {
                    openView();
                } else {
                    closeView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void updateTextView(int progress, TextView textView) {
        // Zero is shown as 1%, in line with the sliders' minimum of 1.
        progress = progress <= 0 ? 1 : progress;//修改进度为0的时候显示百分比为0的问题
        textView.setText(progress + "%");
    }

    private void openView() {
        mTvOffline.setVisibility(View.GONE);
        mRlClose.setVisibility(View.INVISIBLE);
        mTvOnlineCount.setVisibility(View.GONE);
        mRlOpen.setVisibility(View.VISIBLE);
        mTabTitle.setVisibility(View.VISIBLE);

        mLlBottomExpend.setVisibility(View.GONE);
        // First shows the panel for the current mode: 1 single, 2 mix, 3 music, 4 DIY. Because
        // these panels are visible before a tab is selected below, the matching control method
        // sees its own panel visible and returns without resending the mode.
        mLlSingleMode.setVisibility(mIControlModel.getCurrentDeviceState().getMode() == 1 && userSigDrawer ? View.VISIBLE : View.GONE);
        mScrollViewSingleMode.setVisibility(mIControlModel.getCurrentDeviceState().getMode() == 1 ? View.VISIBLE : View.GONE);
        mRlMusicMode.setVisibility(mIControlModel.getCurrentDeviceState().getMode() == 3 ? View.VISIBLE : View.GONE);
        mRlMixMode.setVisibility(mIControlModel.getCurrentDeviceState().getMode() == 2 ? View.VISIBLE : View.GONE);
        mLlDIYMode.setVisibility(mIControlModel.getCurrentDeviceState().getMode() == 4 ? View.VISIBLE : View.GONE);

        if (mIControlModel.getCurrentDeviceState().getMode() == 2) {
            mImpOnoff.setState(1);
            // The arc is only moved when the value differs, to avoid redundant progress updates.
            if (mIControlModel.getCurrentDeviceState().getMixMode() != mArcSeekBar.getProgress()) {
                mArcSeekBar.setProgress(mIControlModel.getCurrentDeviceState().getMixMode());
            }
            mTvMMode.setText(String.valueOf(mIControlModel.getCurrentDeviceState().getMixMode()));
            // Stored mix brightness and saturation are fractions, shown on sliders as percent. For
            // example, 0.35 becomes progress 35.
            mSbMixLightness.setProgress((int) (mIControlModel.getCurrentDeviceState().getMixModeLig() * 100));
            updateTextView((int) (mIControlModel.getCurrentDeviceState().getMixModeLig() * 100), mPtvMixLightness);
            mSbMixSaturation.setProgress((int) (mIControlModel.getCurrentDeviceState().getMixModeSat() * 100));
            updateTextView((int) (mIControlModel.getCurrentDeviceState().getMixModeSat() * 100), mPtvMixSaturation);
            mSbMixSpeed.setProgress(mIControlModel.getCurrentDeviceState().getMixModeSpeed());
            updateTextView(mIControlModel.getCurrentDeviceState().getMixModeSpeed(), mPtvMixSpeed);
            mTabTitle.getTabAt(1).select();
        } else if (mIControlModel.getCurrentDeviceState().getMode() == 3) {
            mImpOnoff.setState(1);
            // Selects the music tab at its real index: 3 when the DIY tab exists (non-legacy
            // devices), 2 for legacy devices and for groups.
            if (mIControlModel.isDevice() && !isOldDevice) {
                mTabTitle.getTabAt(3).select();
            } else {
                mTabTitle.getTabAt(2).select();
            }
        } else if (mIControlModel.getCurrentDeviceState().getMode() == 4) {
            mImpOnoff.setState(1);
            mTabTitle.getTabAt(2).select();
            updateTextView((int) (mIControlModel.getCurrentDeviceState().getDModeLig() * 100), mPtvDiyLightness);
            mSbDiyLightness.setProgress((int) (mIControlModel.getCurrentDeviceState().getDModeLig() * 100));
            updateTextView(mIControlModel.getCurrentDeviceState().getDModeSpeed(), mPtvSpeedDiy);
            mSbSpeedDiy.setProgress(mIControlModel.getCurrentDeviceState().getDModeSpeed());
            // Having no DIY scenes hides both DIY bottom bars.
            if (mDIYScenes == null || mDIYScenes.isEmpty()) {
                mLlDiyBottom.setVisibility(View.GONE);
                mLlBottomDiyExpend.setVisibility(View.GONE);
            } else {
                mLlDiyBottom.setVisibility(userDivDrawer ? View.VISIBLE : View.GONE);
                mLlBottomDiyExpend.setVisibility(userDivDrawer ? View.GONE : View.VISIBLE);
            }
            // Highlights the active DIY scene in the grid.
            diyMenuAdapter.setTargetMode(mIControlModel.getCurrentDeviceState().getDMode());
        } else {
            mTabTitle.getTabAt(0).select();
            // For the preview color, any positive saturation is raised to 1 and value is fixed at
            // 1, so the animation shows the pure hue. A saturation of 0 gives white.
            float saturation = mIControlModel.getCurrentDeviceState().getSingleModeSaturation();
            if (saturation > 0) {
                saturation = 1;
            }
            float[] hsv = new float[3];
            hsv[0] = mIControlModel.getCurrentDeviceState().getSingleModeHue();
            hsv[1] = saturation;
            hsv[2] = 1;
            int color = Color.HSVToColor(hsv);

            stopAnimations();


            if (mIControlModel.isDevice()) {
                // Device single modes are numbered from 1, while selectIndex is 0-based. So mode 3
                // selects animationItemViews[2], the catch-up effect. For groups, selectIndex
                // keeps the last tile the user picked.
                selectIndex = mIControlModel.getCurrentDeviceState().getSingleMode() - 1;
            }
            startAnimationByIndex();
            updateAnimationViewColor(color);
            mImpOnoff.setState(1);
            mLlSingleMode.setVisibility(userSigDrawer ? View.VISIBLE : View.GONE);
            mLlBottomExpend.setVisibility(userSigDrawer ? View.GONE : View.VISIBLE);
            mScrollViewSingleMode.setVisibility(View.VISIBLE);
            mRlMixMode.setVisibility(View.GONE);
            mRlMusicMode.setVisibility(View.GONE);
            mSbLightColor.setProgress((int) (mIControlModel.getCurrentDeviceState().getSingleModeHue()));
            mSbColorLightness.setProgress((int) (mIControlModel.getCurrentDeviceState().getSingleModeBrightness() * 100));
            updateTextView((int) (mIControlModel.getCurrentDeviceState().getSingleModeBrightness() * 100), mPtvColorLightness);
            mSbColorSaturation.setProgress((int) (mIControlModel.getCurrentDeviceState().getSingleModeSaturation() * 100));
            updateTextView((int) (mIControlModel.getCurrentDeviceState().getSingleModeSaturation() * 100), mPtvTempSaturation);
            mSbSpeed.setProgress(mIControlModel.getCurrentDeviceState().getSingleModeSpeed());
            updateTextView(mIControlModel.getCurrentDeviceState().getSingleModeSpeed(), mPtvSpeed);
            mLlBottomDiyExpend.setVisibility(View.GONE);
        }
        try {
            // A strip length flag of 0 means no length has been configured, so the length dialog
            // is offered whenever the open view is shown.
            if (mIControlModel.getCurrentDeviceState().getStripLenFlag() == 0) {
                showSetLenDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void closeView() {
        try {
            // The length prompt is offered only while online, and an open prompt is dismissed if
            // the strip goes offline.
            if (mIControlModel.getCurrentDeviceState().getStripLenFlag() == 0 && mIControlModel.isOnline()) {
                showSetLenDialog();
            }
            if (!mIControlModel.isOnline() && selectLenDialog != null && selectLenDialog.isShowing()) {
                selectLenDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        initControlDeviceIcon(ivIcon, mIControlModel.isOn() && mIControlModel.isOnline());//更新图标状态
        mTvOffline.setVisibility(!mIControlModel.isOnline() ? View.VISIBLE : View.GONE);

        mRlClose.setVisibility(View.VISIBLE);
        mTvOnlineCount.setVisibility(View.VISIBLE);
        mRlOpen.setVisibility(View.GONE);
        mTabTitle.setVisibility(View.INVISIBLE);
        stopAnimations();
        mImpOnoff.setState(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current state is saved whenever the screen leaves the foreground.
        mIControlModel.saveDeviceState();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIControlModel.destroy();
        stopAnimations();
    }


    /**
     * Mode 1 returns the presets. Any other mode reads the stored model properties, in colorKeys
     * order, and skips blank values. If the map is empty, it falls back to the presets; otherwise
     * the cell count equals the number of non-blank stored colors.
     */
    private List<ItemBean> getItemBeans(int mode) {
        if (mode == 1) {
            List<ItemBean> mBeans = new ArrayList<>();
            for (String lightStripColor : lightStripColors) {
                mBeans.add(new ItemBean(Color.parseColor(lightStripColor)));
            }
            return mBeans;
        }
        List<ItemBean> beanList = new ArrayList<>();
        Map<String, String> map = AppHelper.getModelProperty(mIControlModel);
        if (map.isEmpty()) {
            for (String lightStripColor : lightStripColors) {
                beanList.add(new ItemBean(Color.parseColor(lightStripColor)));
            }
            return beanList;
        }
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

    @OnClick({R.id.stack_view, R.id.wave_view, R.id.meteor_view, R.id.catch_up_view, R.id.static_view, R.id.breath_view,
            R.id.flow_view, R.id.flash_view})
    public void onViewClicked(View view) {
        // Taps on the same view within 300 ms are dropped, so one press sends a single command.
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            // Each tile passes its index in animationItemViews, and controlDeviceSingleMode adds 1
            // to get the device's single-mode number.
            case R.id.stack_view:
                controlDeviceSingleMode(4, view);
                break;
            case R.id.wave_view:
                controlDeviceSingleMode(1, view);
                break;
            case R.id.meteor_view:
                controlDeviceSingleMode(0, view);
                break;
            case R.id.catch_up_view:
                controlDeviceSingleMode(2, view);
                break;
            case R.id.static_view:
                controlDeviceSingleMode(3, view);
                break;
            case R.id.breath_view:
                controlDeviceSingleMode(7, view);
                break;
            case R.id.flow_view:
                controlDeviceSingleMode(6, view);
                break;
            case R.id.flash_view:
                controlDeviceSingleMode(5, view);
                break;
        }
    }

    private void controlDeviceSingleMode(int mode, View view) {
        // The tile's animation switches only after the command succeeds, so a failed send leaves
        // the previous effect showing.
        mIControlModel.controlSingleMode(mode + 1, new LinkedHashMap<>(), new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectIndex = mode;
                        stopAnimations();
                        startAnimationByIndex();
                    }
                });
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    /**
     * Stops every preview and clears every selection, so at most one tile appears active after
     * startAnimationByIndex.
     */
    private void stopAnimations() {
        if (animationItemViews == null) {
            return;
        }
        for (int i = 0; i < animationItemViews.length; i++) {
            animationItemViews[i].stopAnimation();
            animationItemViews[i].setSelected(false);
        }

    }

    /**
     * Preview views indexed by selectIndex. The array is null until initView fills it, which is
     * why the helpers check for null.
     */
    private AnimationItemView[] animationItemViews;

    @OnClick({R.id.imp_onoff, R.id.imp_clock})
    public void onViewClicked2(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.imp_onoff:
                AppHelper.playSound();
                mIControlModel.controlOnoff();
                break;
            case R.id.imp_clock:
                AppHelper.playSound();
                // Opens the clock screen for this model id and control type.
                startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
                break;
        }
    }

    @OnClick({R.id.ib_minus, R.id.ib_add, R.id.tb_setting})
    public void onViewClickedMix(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
            LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.ib_minus:
                AppHelper.playSound();
                // For groups, the mix mode is stepped locally and wraps within 1 to 70. At 1 or
                // below, it is set to 71 and then reduced to 70. Devices step themselves, so only
                // the direction is sent (0 for down, 1 for up).
                if (!mIControlModel.isDevice()) {
                    if (mIControlModel.getCurrentDeviceState().getMixMode() <= 1) {
                        mIControlModel.getCurrentDeviceState().setMixMode(71);
                    }
                    mIControlModel.getCurrentDeviceState().setMixMode(mIControlModel.getCurrentDeviceState().getMixMode() - 1);
                }
                LinkedHashMap<String, String> controlParams1 = getMixControlMap(mIControlModel.getCurrentDeviceState().getMixMode(), true);
                mIControlModel.controlMixModeByStep(0, controlParams1, new EmptyResultCallback());
                break;
            case R.id.ib_add:
                AppHelper.playSound();
                if (!mIControlModel.isDevice()) {
                    // Wraps upward: a mode of 70 or more is reset to 0 and then incremented to 1.
                    if (mIControlModel.getCurrentDeviceState().getMixMode() >= 70) {
                        mIControlModel.getCurrentDeviceState().setMixMode(0);
                    }
                    mIControlModel.getCurrentDeviceState().setMixMode(mIControlModel.getCurrentDeviceState().getMixMode() + 1);
                }
                LinkedHashMap<String, String> controlParams2 = getMixControlMap(mIControlModel.getCurrentDeviceState().getMixMode(), true);
                mIControlModel.controlMixModeByStep(1, controlParams2, new EmptyResultCallback());
                break;
            case R.id.tb_setting:
                // Devices and groups open different settings screens. Both receive the strip
                // settings type as an ordinal and the model id under intentCode.
                if (mIControlModel.isDevice()) {
                    Intent intent = new Intent(this, SettingActivity.class);
                    intent.putExtra("SettingType", SettingActivity.SettingType.COLORFUL_LIGHT_STRIP.ordinal());
                    intent.putExtra("intentCode", mIControlModel.getControlModelId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, GroupSettingActivity.class);
                    intent.putExtra("SettingType", SettingActivity.SettingType.COLORFUL_LIGHT_STRIP.ordinal());
                    intent.putExtra("intentCode", mIControlModel.getControlModelId());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Writes the custom palette as device or group attributes, depending on the model type. On
     * success the cached properties are only logged; failures are ignored.
     */
    public void saveCustomColors() {
        Map<String, String> map = colorCustomAdapter.getSelectColorsMaps();
        if (mIControlModel.isDevice()) {
            SYSdk.getDeviceInstance().updateDeviceAttrs(mIControlModel.getControlModelId(), 1, map, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        Map<String, String> devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()).getDeviceProperty();
                        LogUtil.d(TAG, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String code, String error) {

                }
            });
        } else {
            SYSdk.getGroupInstance().updateGroupAttrs(mIControlModel.getControlModelId(), 1, map, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        Map<String, String> devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(mIControlModel.getControlModelId()).getDeviceProperty();
                        LogUtil.d(TAG, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String code, String error) {

                }
            });
        }
    }

    /**
     * The last length dialog built. closeView uses this reference to dismiss it when the strip
     * goes offline.
     */
    AlertMsgSelectLenV3 selectLenDialog;
    /**
     * Set once the length dialog has been shown. Nothing in this class clears it, so the dialog is
     * built at most once per activity instance.
     */
    private boolean boolShowSelectLenDialog = false;

    /**
     * Synchronized because both openView and closeView call it. It skips while the loading dialog
     * is up, after the dialog was already shown, and for users for whom isCurrentHomeMember
     * returns true.
     */
    public synchronized void showSetLenDialog() {
        if (showLoadingDialog) {
            return;
        }
        if (boolShowSelectLenDialog) {
            return;
        }
        if (AppHelper.isCurrentHomeMember()) {
            return;
        }

        selectLenDialog = new AlertMsgSelectLenV3(this, mIControlModel, (len, rgbType, mcuType) -> {
            showProgress(R.string.global_tip_submit_ing);
            LogUtil.d(TAG, "showSetLenDialog() called len=" + len + "rgbType=" + rgbType + " mcuType=" + mcuType);
            // On success, the chosen length, RGB type and MCU type are written to the local state.
            // The length flag is set to 1 so the prompt stops being triggered. On failure only a
            // toast is shown and the dialog stays open.
            mIControlModel.controlStripLen(len, rgbType, mcuType, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    runOnUiThread(() -> {
                        dismissProgress();
                        selectLenDialog.dismiss();
                        mIControlModel.getCurrentDeviceState().setStripLen(len);
                        mIControlModel.getCurrentDeviceState().setStripLenFlag(1);

                        mIControlModel.getCurrentDeviceState().setRgbType(rgbType);
                        mIControlModel.getCurrentDeviceState().setMcuType(mcuType);

                    });
                }

                @Override
                public void onError(String code, String error) {
                    runOnUiThread(() -> {
                        dismissProgress();
                        ToastUtils.show(getString(R.string.x0512));
                    });
                }
            });
        });
        selectLenDialog.show();
        boolShowSelectLenDialog = true;
    }

    private void controlSingleMode() {
        // The visible single panel means single mode is already active, so tab selections from
        // openView do not resend it.
        if (mScrollViewSingleMode.getVisibility() == View.VISIBLE) {
            return;
        }
        AppHelper.playSound();
        // Switching by tab always asks for single mode 1 and does not write the sliders into the
        // local state (isSeekby false).
        LinkedHashMap<String, String> controlParams = getSingeModeControlMap(1, false);
        mIControlModel.controlModeWithCallback(1, controlParams, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String code, String error) {

            }
        });
        // All other mode panels and both DIY bars are hidden so only the single layout remains.
        mLlSingleMode.setVisibility(userSigDrawer ? View.VISIBLE : View.GONE);
        mLlBottomExpend.setVisibility(userSigDrawer ? View.GONE : View.VISIBLE);
        mScrollViewSingleMode.setVisibility(View.VISIBLE);
        mRlMixMode.setVisibility(View.GONE);
        mRlMusicMode.setVisibility(View.GONE);
        mLlDIYMode.setVisibility(View.GONE);
        mLlDiyBottom.setVisibility(View.GONE);
        mLlBottomDiyExpend.setVisibility(View.GONE);
    }

    /**
     * Only groups get a filled map. Hue is the raw slider value, and saturation and brightness are
     * progress / 100 with two decimals in English locale. For example, 50 becomes "0.50", whatever
     * the phone's locale. With isSeekby true, the same values are also written into the local
     * state.
     */
    private LinkedHashMap<String, String> getSingeModeControlMap(int singleModeType, boolean isSeekby) {
        LinkedHashMap<String, String> controlParams = new LinkedHashMap<>();
        if (!mIControlModel.isDevice()) {
            controlParams.put("set_single_mode", String.valueOf(singleModeType));
            controlParams.put(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.format(Locale.ENGLISH, "%.2f", mSbLightColor.getProgress() * 1f));
            controlParams.put(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.format(Locale.ENGLISH, "%.2f", mSbColorSaturation.getProgress() / 100f));
            controlParams.put(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.format(Locale.ENGLISH, "%.2f", mSbColorLightness.getProgress() * 1f / 100));
            controlParams.put("set_s_mode_speed", String.valueOf(mSbSpeed.getProgress()));
            if (isSeekby) {
                mIControlModel.getCurrentDeviceState().setSingleModeHue(mSbLightColor.getProgress() * 1f); // 色相
                mIControlModel.getCurrentDeviceState().setSingleModeSaturation(mSbColorSaturation.getProgress() / 100f);
                mIControlModel.getCurrentDeviceState().setSingleModeBrightness(mSbColorLightness.getProgress() * 1f / 100);
                mIControlModel.getCurrentDeviceState().setSingleModeSpeed(mSbSpeed.getProgress());
                mIControlModel.getCurrentDeviceState().setSingleMode(singleModeType);
            }
        }
        return controlParams;
    }

    private void controlMixMode() {
        // Returns when the mix panel is already visible, so it is not resent.
        if (mRlMixMode.getVisibility() == View.VISIBLE) {
            return;
        }
        AppHelper.playSound();
        // Tab switching always asks for mix mode 1.
        LinkedHashMap<String, String> controlParams = getMixControlMap(1, false);
        mIControlModel.controlModeWithCallback(2, controlParams, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String code, String error) {

            }
        });
        mLlSingleMode.setVisibility(View.GONE);
        mLlBottomExpend.setVisibility(View.GONE);
        mScrollViewSingleMode.setVisibility(View.GONE);
        mRlMixMode.setVisibility(View.VISIBLE);
        mRlMusicMode.setVisibility(View.GONE);
        mLlDIYMode.setVisibility(View.GONE);
        mLlDiyBottom.setVisibility(View.GONE);
        mLlBottomDiyExpend.setVisibility(View.GONE);
    }

    /**
     * Like getSingeModeControlMap: it fills the map only for groups. index is the mix mode number,
     * and isSeekby also stores the slider values locally.
     */
    private LinkedHashMap<String, String> getMixControlMap(int index, boolean isSeekby) {
        LinkedHashMap<String, String> controlParams = new LinkedHashMap<>();
        if (!mIControlModel.isDevice()) {
            controlParams.put("set_mix_mode", String.valueOf(index));
            controlParams.put("set_m_mode_sat", AppHelper.format(Locale.ENGLISH, "%.2f", mSbMixSaturation.getProgress() / 100f));
            controlParams.put("set_m_mode_bri", AppHelper.format(Locale.ENGLISH, "%.2f", mSbMixLightness.getProgress() * 1f / 100));
            controlParams.put("set_m_mode_speed", String.valueOf(mSbMixSpeed.getProgress()));
            if (isSeekby) {
                mIControlModel.getCurrentDeviceState().setMixModeSat(mSbMixSaturation.getProgress() / 100f);
                mIControlModel.getCurrentDeviceState().setMixModeLig(mSbMixLightness.getProgress() * 1f / 100);
                mIControlModel.getCurrentDeviceState().setMixModeSpeed(mSbMixSpeed.getProgress());
                mIControlModel.getCurrentDeviceState().setMixMode(index);
            }
        }
        return controlParams;
    }

    private void controlDIYMode() {
        if (mLlDIYMode.getVisibility() == View.VISIBLE) {
            LogUtil.w(TAG, "controlDIYMode() called  mRlMusicMode.getVisibility() == View.VISIBLE send nothing");
            return;
        }
        AppHelper.playSound();
        LinkedHashMap<String, String> controlParams = new LinkedHashMap<>();
        // For groups, the local state switches to DIY mode and points at the first scene, or at
        // mode 0 when there are none. The slider values are cached per model id so they can be
        // restored later.
        if (!mIControlModel.isDevice()) {
            mIControlModel.getCurrentDeviceState().setMode(4);
            if (mDIYScenes == null || mDIYScenes.isEmpty()) {
                mIControlModel.getCurrentDeviceState().setDMode(0);
            } else {
                controlParams.put("set_d_mode", String.valueOf(mDIYScenes.get(0).getMode()));
                mIControlModel.getCurrentDeviceState().setDModeLig(mSbDiyLightness.getProgress() * 1f / 100);// 亮度
                mIControlModel.getCurrentDeviceState().setDModeSpeed(mSbSpeedDiy.getProgress());       // 速度
                mIControlModel.getCurrentDeviceState().setDMode(mDIYScenes.get(0).getMode());
                CacheHelper.put("DIY_MODE_LIGHTNESS" + mIControlModel.getControlModelId(), mSbDiyLightness.getProgress());
                CacheHelper.put("DIY_MODE_SPEED" + mIControlModel.getControlModelId(), mSbSpeedDiy.getProgress());
            }
        }

        ResultCallBack call = new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String code, String error) {

            }
        };
        mIControlModel.controlDiyMode(null, call, false);

        mLlSingleMode.setVisibility(View.GONE);
        mLlBottomExpend.setVisibility(View.GONE);
        mScrollViewSingleMode.setVisibility(View.GONE);
        mRlMixMode.setVisibility(View.GONE);
        mRlMusicMode.setVisibility(View.GONE);
        mLlDIYMode.setVisibility(View.VISIBLE);
        // DIY bars appear only when scenes exist, following the user's drawer choice.
        boolean isNoDiy = mDIYScenes == null || mDIYScenes.isEmpty();
        if (isNoDiy) {
            mLlDiyBottom.setVisibility(View.GONE);
            mLlBottomDiyExpend.setVisibility(View.GONE);
        } else {
            mLlDiyBottom.setVisibility(userDivDrawer ? View.VISIBLE : View.GONE);
            mLlBottomDiyExpend.setVisibility(userDivDrawer ? View.GONE : View.VISIBLE);
        }
    }

    private void controlDIYModeLightOrSpeed(int brightness, int speed) {
        // Nothing is sent while the music panel is visible.
        if (mRlMusicMode.getVisibility() == View.VISIBLE) {
            LogUtil.w(TAG, "controlDIYModeLightOrSpeed() called  mRlMusicMode.getVisibility() == View.VISIBLE send nothing");
            return;
        }
        if (mDIYScenes == null || mDIYScenes.isEmpty()) {
            LogUtil.w(TAG, "controlDIYModeLightOrSpeed() called with: speed = [" + speed + "] 当前没有DIY模式");
            return;
        }
        // Applies the change to the active scene, or to the first scene when the active mode is 0
        // or not in the list. -1 leaves that parameter unchanged.
        DIYSceneBean currentSelectDIYScene = getDIYScene(mIControlModel.getCurrentDeviceState().getDMode());
        if (currentSelectDIYScene == null) {
            currentSelectDIYScene = mDIYScenes.get(0);
        }
        if (brightness != -1) {
            currentSelectDIYScene.getMode_parms().setLightness(brightness);
        }
        if (speed != -1) {
            currentSelectDIYScene.getMode_parms().setSpeed(speed);
        }
        DIYSceneBean finalCurrentSelectDIYScene = currentSelectDIYScene;
        if (!mIControlModel.isDevice()) {
            mIControlModel.getCurrentDeviceState().setDModeLig(mSbDiyLightness.getProgress() * 1f / 100);// 亮度
            mIControlModel.getCurrentDeviceState().setDModeSpeed(mSbSpeedDiy.getProgress());       // 速度
            mIControlModel.getCurrentDeviceState().setDMode(finalCurrentSelectDIYScene.getMode());
            CacheHelper.put("DIY_MODE_LIGHTNESS" + mIControlModel.getControlModelId(), mSbDiyLightness.getProgress());
            CacheHelper.put("DIY_MODE_SPEED" + mIControlModel.getControlModelId(), mSbSpeedDiy.getProgress());
        }
        // -1 as the first argument leaves the scene selection as it is. The brightness and speed
        // values keep their -1 where unchanged.
        mIControlModel.controlDiyMode(-1, brightness, speed);
    }

    /**
     * Mode 0 marks the add placeholder, so it never matches. An empty list also returns null,
     * since the loop body never runs.
     */
    private DIYSceneBean getDIYScene(int mode) {
        for (int i = 0; i < mDIYScenes.size(); i++) {
            if (mode == 0) return null;
            if (mDIYScenes.get(i).getMode() == mode) {
                return mDIYScenes.get(i);
            }
        }
        return null;
    }

    private void controlMusicMode() {
        // Returns when the music panel is already visible, so music mode is not resent.
        if (mRlMusicMode.getVisibility() == View.VISIBLE) {
            return;
        }
        AppHelper.playSound();
        mIControlModel.controlModeWithCallback(3, new LinkedHashMap<>(), new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String code, String error) {

            }
        });
        mLlSingleMode.setVisibility(View.GONE);
        mLlBottomExpend.setVisibility(View.GONE);
        mScrollViewSingleMode.setVisibility(View.GONE);
        mRlMixMode.setVisibility(View.GONE);
        mRlMusicMode.setVisibility(View.VISIBLE);
        mLlDIYMode.setVisibility(View.GONE);
        mLlDiyBottom.setVisibility(View.GONE);
        mLlBottomDiyExpend.setVisibility(View.GONE);
    }

    private void getDIYModeList() {
        // Offline models skip the fetch, and the cached list from initView stays in use.
        if (!mIControlModel.isOnline()) {
            return;
        }
        mIControlModel.getDIYScene(0, 0, new ResultCallBack<DIYBean>() {
            @Override
            public void onSuccess(DIYBean diyBean) {
                runOnUiThread(() -> {
                    try {
                        // The result is dropped if the activity is finishing or the adapter is not
                        // yet built. Otherwise it is cached under the same key that initView
                        // reads.
                        if (diyBean == null || diyMenuAdapter == null || isFinishing()) {
                            return;
                        }
                        CacheHelper.put(DIYBean.class.getSimpleName() + mIControlModel.getControlModelId(), diyBean);
                        mDIYScenes = diyBean.getList();
                        mixDIYBeans = diyBean.getMixDIYList();
                        initShowModeList();
                        diyMenuAdapter.setNewData(totalBeans);
                        boolean isNoDiy = mDIYScenes == null || mDIYScenes.isEmpty();
                        if (isNoDiy) {
                            mLlDiyBottom.setVisibility(View.GONE);
                            mLlBottomDiyExpend.setVisibility(View.GONE);
                        } else {
                            mLlDiyBottom.setVisibility(userDivDrawer ? View.VISIBLE : View.GONE);
                            mLlBottomDiyExpend.setVisibility(userDivDrawer ? View.GONE : View.VISIBLE);
                        }
                        if (!isNoDiy) {
                            // The DIY sliders are synced to the first scene's stored lightness and
                            // speed.
                            mSbDiyLightness.setProgress(mDIYScenes.get(0).getMode_parms().getLightness());
                            mSbSpeedDiy.setProgress(mDIYScenes.get(0).getMode_parms().getSpeed());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onError(String code, String error) {

            }
        });

    }

    /**
     * Initial highlighted DIY mode, read from the state when the adapter is built.
     */
    int targetDIYMode;
    DIYMenuAdapter diyMenuAdapter;
    /**
     * Current DIY scenes, from the cache or the last fetch. Each scene's mode is its id, and mode
     * 0 is reserved for the add tile.
     */
    List<DIYSceneBean> mDIYScenes = new ArrayList<>();
    List<MixDIYBean> mixDIYBeans = new ArrayList<>();

    private void initShowModeList() {
        // Cleared in place because the adapter and the span lookup hold this same list.
        totalBeans.clear();
        ItemBean diyTitleBean = new ItemBean();
        diyTitleBean.itemType = ShowMenuAdapter.TYPE_TITLE;
        diyTitleBean.itemTitle = getString(R.string.x0587);
        totalBeans.add(diyTitleBean);
        for (int i = 0; i < mDIYScenes.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemIcon = mDIYScenes.get(i).getIconDrawable();
            itemBean.itemIconCheck = mDIYScenes.get(i).getIconDrawable();
            itemBean.itemTitle = mDIYScenes.get(i).getStringByType(mControlType);
            itemBean.id = mDIYScenes.get(i).getMode();
            itemBean.itemType = ShowMenuAdapter.TYPE_SHOW;
            itemBean.model = mDIYScenes.get(i);
            itemBean.titleEms = 5;
            itemBean.isAdmin = mIControlModel.isAdmin();
            totalBeans.add(itemBean);
        }
        // The add tile is offered only to admins while the list, counting its title row, has fewer
        // than 9 entries. For example, 7 scenes make 8 entries, so the tile is added; 8 scenes
        // make 9, so it is not.
        if (totalBeans.size() < 9 && mIControlModel.isAdmin()) {
            ItemBean itemBean = new ItemBean();
            itemBean.setItemTitle("+");
            itemBean.itemType = ShowMenuAdapter.TYPE_SHOW;
            DIYSceneBean diyAddModel = new DIYSceneBean();
            diyAddModel.setMode(0);
            diyAddModel.setMode_parms(new DIYSceneBean.ModeParmsBean());
            diyAddModel.getMode_parms().setName("+");
            diyAddModel.setGroupId(mIControlModel.getControlModelId());
            itemBean.model = diyAddModel;
            totalBeans.add(itemBean);
        }
        ItemBean mixTitleBean = new ItemBean();
        mixTitleBean.itemType = ShowMenuAdapter.TYPE_TITLE;
        mixTitleBean.itemTitle = getString(R.string.x0363);
        totalBeans.add(mixTitleBean);
        List<ItemBean> itemBeanList = MixDIYBean.getMixDIYBeans(mIControlModel.getControlModelId(), mixDIYBeans, mIControlModel.isAdmin());
        for (ItemBean bean : itemBeanList) {
            bean.itemType = ShowMenuAdapter.TYPE_MIX_SHOW;
            bean.isAdmin = mIControlModel.isAdmin();
            totalBeans.add(bean);
        }
    }

    private void initAdapter() {
        targetDIYMode = mIControlModel.getCurrentDeviceState().getDMode();
        diyMenuAdapter = new DIYMenuAdapter(targetDIYMode, totalBeans);
        // Four columns. Title and online-state rows span the full width, and every other tile
        // takes one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ItemBean itemBean = totalBeans.get(position);
                if (itemBean.itemType == ShowMenuAdapter.TYPE_ONLINE_STATE || itemBean.itemType == ShowMenuAdapter.TYPE_TITLE) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        mRvDIY.setAdapter(diyMenuAdapter);
        mRvDIY.setLayoutManager(gridLayoutManager);

        diyMenuAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
                return;
            }
            ItemBean item = diyMenuAdapter.getItem(position);
            if (item == null) return;
            if (item.itemType == ShowMenuAdapter.TYPE_SHOW) {
                // Operator precedence makes this (mode != 0 and not the hint icon) or not admin.
                // Non-admins always apply the scene. Admins open the editor from the hint icon or
                // the add tile (mode 0). Before applying, the current DIY slider values are copied
                // into the scene.
                if (((DIYSceneBean) item.model).getMode() != 0 && view.getId() != R.id.item_hint || !mIControlModel.isAdmin()) {
                    DIYSceneBean diySceneBean = ((DIYSceneBean) item.model);

                    ((DIYSceneBean) item.model).getMode_parms().setLightness(mSbDiyLightness.getProgress());
                    ((DIYSceneBean) item.model).getMode_parms().setSpeed(mSbSpeedDiy.getProgress());
                    if (!mIControlModel.isDevice()) {
                        mIControlModel.getCurrentDeviceState().setDModeLig(mSbDiyLightness.getProgress() * 1f / 100);// 亮度
                        mIControlModel.getCurrentDeviceState().setDModeSpeed(mSbSpeedDiy.getProgress());       // 速度
                        mIControlModel.getCurrentDeviceState().setDMode(diySceneBean.getMode());
                        CacheHelper.put("DIY_MODE_LIGHTNESS" + mIControlModel.getControlModelId(), mSbDiyLightness.getProgress());
                        CacheHelper.put("DIY_MODE_SPEED" + mIControlModel.getControlModelId(), mSbSpeedDiy.getProgress());
                    }
                    // Sends the scene's mode with -1 for brightness and speed, leaving those
                    // parameters unchanged on the device.
                    mIControlModel.controlDiyMode(((DIYSceneBean) item.model).getMode(), -1, -1);
                } else {
                    // The editor receives the scene with the current slider lightness and speed
                    // already copied into it.
                    Intent intent = new Intent(this, DIYModeEditActivity.class);
                    intent.putExtra("intentCode", modelId);
                    intent.putExtra("CONTROL_TYPE", mControlType);
                    DIYSceneBean diySceneBean = ((DIYSceneBean) item.model);

                    ((DIYSceneBean) item.model).getMode_parms().setLightness(mSbDiyLightness.getProgress());
                    ((DIYSceneBean) item.model).getMode_parms().setSpeed(mSbSpeedDiy.getProgress());
                    intent.putExtra("DIYSceneBean", diySceneBean);
                    startActivity(intent);
                }

            } else if (item.itemType == ShowMenuAdapter.TYPE_MIX_SHOW) {
                // Same click rule for mix entries. Applying attaches the current scenes and slider
                // values to the entry, then sends its mode with -1 for brightness and speed.
                if (((MixDIYBean) item.model).getMode() != 0 && view.getId() != R.id.item_hint || !mIControlModel.isAdmin()) {
                    MixDIYBean mixDIYBean = ((MixDIYBean) item.model);
                    mixDIYBean.setLightness(mSbDiyLightness.getProgress());
                    mixDIYBean.setSpeed(mSbSpeedDiy.getProgress());
                    mixDIYBean.setDiySceneBeans(mDIYScenes);
                    mIControlModel.controlMixDiyMode(mixDIYBean.getMode(), -1, -1, new EmptyResultCallback());
                } else {
                    Intent intent = new Intent(this, MixDIYEditActivity.class);
                    intent.putExtra("intentCode", modelId);
                    intent.putExtra("CONTROL_TYPE", mIControlModel.getControlType());
                    // The scene list is cast to Serializable so the editor receives it as an
                    // intent extra.
                    intent.putExtra("DIYSceneBeans", (Serializable) mDIYScenes);
                    intent.putExtra("MixDIYBean", (MixDIYBean) item.model);
                    startActivity(intent);
                }
            }
        });

    }


    @OnClick({R.id.iv_close, R.id.iv_expend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Collapsing the drawer shows the small bottom bar instead. The scroll view is
                // re-anchored above that bar so it fills the freed space.
                userSigDrawer = false;
                mLlSingleMode.setVisibility(View.GONE);
                mLlBottomExpend.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollViewSingleMode.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_expend);
                mScrollViewSingleMode.setLayoutParams(layoutParams);
                break;
            // Expanding does the reverse and anchors the scroll view above the full settings
            // panel.
            case R.id.iv_expend:
                userSigDrawer = true;
                mLlSingleMode.setVisibility(View.VISIBLE);
                mLlBottomExpend.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mScrollViewSingleMode.getLayoutParams();
                layoutParams1.addRule(RelativeLayout.ABOVE, R.id.ll_single_mode);
                mScrollViewSingleMode.setLayoutParams(layoutParams1);
                break;
        }
    }

    @OnClick({R.id.iv_diy_expend, R.id.iv_diy_close})
    public void onClick1(View view) {
        switch (view.getId()) {
            case R.id.iv_diy_expend:
                // DIY drawer toggle. It records the choice in userDivDrawer and re-anchors the DIY
                // grid above whichever bar is now visible.
                userDivDrawer = true;
                mLlDiyBottom.setVisibility(View.VISIBLE);
                mLlBottomDiyExpend.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvDIY.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_diy_bottom);
                mRvDIY.setLayoutParams(layoutParams);
                break;
            case R.id.iv_diy_close:
                userDivDrawer = false;
                mLlDiyBottom.setVisibility(View.GONE);
                mLlBottomDiyExpend.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mRvDIY.getLayoutParams();
                layoutParams1.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_diy_expend);
                mRvDIY.setLayoutParams(layoutParams1);
                break;
        }

    }

    @OnClick({R.id.rl_music_mode1, R.id.rl_music_mode2})
    public void onClick3(View view) {
        switch (view.getId()) {
            case R.id.rl_music_mode1:
                // Picks music sub-mode 1 or 2. Both tiles are hidden for the legacy strip type.
                mIControlModel.controlMusicMode(1, new EmptyResultCallback());
                break;
            case R.id.rl_music_mode2:
                mIControlModel.controlMusicMode(2, new EmptyResultCallback());
                break;
        }
    }

    @Override
    public void updateAuthRelationViews(boolean isAdmin) {
        super.updateAuthRelationViews(isAdmin);
    }
}

/*
 * Looks up the views the light strip screen needs under a given root view and stores each in the
 * matching field of a ColorfulLightStripActivity. It also attaches click listeners that forward
 * taps to one of six handlers on that activity: onViewClicked, onViewClicked2, onViewClickedMix,
 * onClick, onClick3 and onClick1. The constructor does every lookup in one pass, so an absent or
 * mistyped view makes it throw and leaves the later fields unset. Every view that gets a listener
 * is also kept in a private ref field, which unbind uses to detach those listeners after clearing
 * the activity's fields. The binding is built once and unbound once, and a second unbind throws.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcSeekBar;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.AnimationItemView;
import com.dradafen.iot.ui.item.ImpStateSmallItem;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class ColorfulLightStripActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private ColorfulLightStripActivity target;

  /**
   * Each of the nineteen ref fields holds a view that received a click listener, so unbind can
   * remove that listener. The eight refs from here through breathViewRef all route to
   * onViewClicked.
   */
  private View meteorViewRef;

  private View waveViewRef;

  private View catchUpViewRef;

  private View staticViewRef;

  private View stackViewRef;

  private View flashViewRef;

  private View flowViewRef;

  private View breathViewRef;

  /**
   * impOnoffRef and impClockRef route to onViewClicked2.
   */
  private View impOnoffRef;

  private View impClockRef;

  /**
   * ibAddRef, ibMinusRef and tbSettingRef all route to onViewClickedMix, so only the view passed
   * in tells that handler which one was tapped.
   */
  private View ibAddRef;

  private View ibMinusRef;

  private View tbSettingRef;

  /**
   * ivExpendRef and ivCloseRef route to onClick.
   */
  private View ivExpendRef;

  private View ivCloseRef;

  /**
   * rlMusicMode1Ref and rlMusicMode2Ref route to onClick3.
   */
  private View rlMusicMode1Ref;

  private View rlMusicMode2Ref;

  /**
   * These two refs are the only listener views with no matching activity field. They are kept
   * solely so unbind can detach their listeners.
   */
  private View ivDiyExpendRef;

  private View ivDiyCloseRef;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view; otherwise the required lookups find nothing and throw.
   */
  public ColorfulLightStripActivity_ViewBinding(ColorfulLightStripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches under an explicit root view. target is final because the anonymous listeners below
   * capture it.
   */
  public ColorfulLightStripActivity_ViewBinding(final ColorfulLightStripActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener: the view is
    // found untyped, cast for the field, stored in its ref and then given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException quoting the description string if the id
    // is absent under source or the view is not of the given class, so layout and field types must
    // stay in step.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    // The description names both the field and the handler so that a missing view reports both in
    // the exception message.
    view = Utils.findRequiredView(source, R.id.meteor_view, "field 'mMeteorView' and method 'onViewClicked'");
    // castView checks the class separately from the lookup, so a wrong widget type under
    // meteor_view fails here even though the lookup succeeded.
    target.mMeteorView = Utils.castView(view, R.id.meteor_view, "field 'mMeteorView'", AnimationItemView.class);
    meteorViewRef = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // handles the re-enable it posts after an accepted click, so a quick double tap reaches the
    // handler only once; the tapped view is passed through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wave_view, "field 'mWaveView' and method 'onViewClicked'");
    target.mWaveView = Utils.castView(view, R.id.wave_view, "field 'mWaveView'", AnimationItemView.class);
    waveViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catch_up_view, "field 'mCatchUpView' and method 'onViewClicked'");
    target.mCatchUpView = Utils.castView(view, R.id.catch_up_view, "field 'mCatchUpView'", AnimationItemView.class);
    catchUpViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.static_view, "field 'mStaticView' and method 'onViewClicked'");
    target.mStaticView = Utils.castView(view, R.id.static_view, "field 'mStaticView'", AnimationItemView.class);
    staticViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stack_view, "field 'mStackView' and method 'onViewClicked'");
    target.mStackView = Utils.castView(view, R.id.stack_view, "field 'mStackView'", AnimationItemView.class);
    stackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flash_view, "field 'mFlashView' and method 'onViewClicked'");
    target.mFlashView = Utils.castView(view, R.id.flash_view, "field 'mFlashView'", AnimationItemView.class);
    flashViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_view, "field 'mFlowView' and method 'onViewClicked'");
    target.mFlowView = Utils.castView(view, R.id.flow_view, "field 'mFlowView'", AnimationItemView.class);
    flowViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.breath_view, "field 'mBreathView' and method 'onViewClicked'");
    target.mBreathView = Utils.castView(view, R.id.breath_view, "field 'mBreathView'", AnimationItemView.class);
    breathViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The following views only fill fields and get no listener here, so any change handling on
    // these seek bars has to be set up by the activity itself.
    target.mRvColorCustom = Utils.findRequiredViewAsType(source, R.id.rv_color_custom, "field 'mRvColorCustom'", RecyclerView.class);
    target.mSbLightColor = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbLightColor'", SeekBar.class);
    target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_color_lightness, "field 'mSbColorLightness'", SeekBar.class);
    target.mPtvColorLightness = Utils.findRequiredViewAsType(source, R.id.ptv_color_lightness, "field 'mPtvColorLightness'", TextView.class);
    target.mSbColorSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbColorSaturation'", SeekBar.class);
    target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSbSpeed'", SeekBar.class);
    target.mPtvSpeed = Utils.findRequiredViewAsType(source, R.id.ptv_speed, "field 'mPtvSpeed'", TextView.class);
    target.mScrollViewSingleMode = Utils.findRequiredViewAsType(source, R.id.scrollView_single_mode, "field 'mScrollViewSingleMode'", ScrollView.class);
    target.mLlSingleMode = Utils.findRequiredViewAsType(source, R.id.ll_single_mode, "field 'mLlSingleMode'", LinearLayout.class);
    target.mRlMixMode = Utils.findRequiredViewAsType(source, R.id.rl_mix_mode, "field 'mRlMixMode'", RelativeLayout.class);
    target.mRlMusicMode = Utils.findRequiredViewAsType(source, R.id.rl_music_mode, "field 'mRlMusicMode'", RelativeLayout.class);
    // mImpOnoff and mImpClock share onViewClicked2 and are cast to ImpStateSmallItem, so the
    // layout must use that class or a subclass under these ids.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked2'");
    target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateSmallItem.class);
    impOnoffRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked2'");
    target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateSmallItem.class);
    impClockRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    // The typed lookup passes only if the layout declares ArcSeekBar or a subclass under
    // arc_seek_bar.
    target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcSeekBar.class);
    // ib_add, ib_minus and tb_setting all forward to onViewClickedMix.
    view = Utils.findRequiredView(source, R.id.ib_add, "field 'mIbAdd' and method 'onViewClickedMix'");
    target.mIbAdd = Utils.castView(view, R.id.ib_add, "field 'mIbAdd'", ImageButton.class);
    ibAddRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMix(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_minus, "field 'mIbMinus' and method 'onViewClickedMix'");
    target.mIbMinus = Utils.castView(view, R.id.ib_minus, "field 'mIbMinus'", ImageButton.class);
    ibMinusRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMix(p0);
      }
    });
    target.mSbMixLightness = Utils.findRequiredViewAsType(source, R.id.sb_mix_lightness, "field 'mSbMixLightness'", SeekBar.class);
    target.mPtvMixLightness = Utils.findRequiredViewAsType(source, R.id.ptv_mix_lightness, "field 'mPtvMixLightness'", TextView.class);
    target.mSbMixSaturation = Utils.findRequiredViewAsType(source, R.id.sb_mix_saturation, "field 'mSbMixSaturation'", SeekBar.class);
    target.mPtvMixSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_mix_saturation, "field 'mPtvMixSaturation'", TextView.class);
    target.mSbMixSpeed = Utils.findRequiredViewAsType(source, R.id.sb_mix_speed, "field 'mSbMixSpeed'", SeekBar.class);
    target.mPtvMixSpeed = Utils.findRequiredViewAsType(source, R.id.ptv_mix_speed, "field 'mPtvMixSpeed'", TextView.class);
    target.mTvMMode = Utils.findRequiredViewAsType(source, R.id.tv_m_mode, "field 'mTvMMode'", TextView.class);
    target.mRlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'mRlClose'", RelativeLayout.class);
    // mTbBack is bound as a field only and gets no listener here.
    target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting' and method 'onViewClickedMix'");
    target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    tbSettingRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMix(p0);
      }
    });
    target.mRlOpen = Utils.findRequiredViewAsType(source, R.id.rl_open, "field 'mRlOpen'", RelativeLayout.class);
    target.mTvMargin = Utils.findRequiredViewAsType(source, R.id.tv_margin, "field 'mTvMargin'", TextView.class);
    target.mRvDIY = Utils.findRequiredViewAsType(source, R.id.rv_diy, "field 'mRvDIY'", RecyclerView.class);
    // mLlDIYMode is fetched without a class check and is stored as a plain View, so any widget
    // under ll_diy_mode is accepted.
    target.mLlDIYMode = Utils.findRequiredView(source, R.id.ll_diy_mode, "field 'mLlDIYMode'");
    target.mTabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTabTitle'", TabLayout.class);
    target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
    target.mTvOnlineCount = Utils.findRequiredViewAsType(source, R.id.tv_online_count, "field 'mTvOnlineCount'", TextView.class);
    // mIvExpend and mIvClose forward to onClick.
    view = Utils.findRequiredView(source, R.id.iv_expend, "field 'mIvExpend' and method 'onClick'");
    target.mIvExpend = Utils.castView(view, R.id.iv_expend, "field 'mIvExpend'", ImageView.class);
    ivExpendRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'mIvMusic'", ImageView.class);
    target.mLlBottomExpend = Utils.findRequiredViewAsType(source, R.id.ll_bottom_expend, "field 'mLlBottomExpend'", LinearLayout.class);
    target.mSbDiyLightness = Utils.findRequiredViewAsType(source, R.id.sb_diy_lightness, "field 'mSbDiyLightness'", SeekBar.class);
    target.mPtvDiyLightness = Utils.findRequiredViewAsType(source, R.id.ptv_diy_lightness, "field 'mPtvDiyLightness'", TextView.class);
    target.mSbSpeedDiy = Utils.findRequiredViewAsType(source, R.id.sb_speed_diy, "field 'mSbSpeedDiy'", SeekBar.class);
    target.mPtvSpeedDiy = Utils.findRequiredViewAsType(source, R.id.ptv_speed_diy, "field 'mPtvSpeedDiy'", TextView.class);
    target.mLlDiyBottom = Utils.findRequiredViewAsType(source, R.id.ll_diy_bottom, "field 'mLlDiyBottom'", LinearLayout.class);
    target.mLlBottomDiyExpend = Utils.findRequiredViewAsType(source, R.id.ll_bottom_diy_expend, "field 'mLlBottomDiyExpend'", LinearLayout.class);
    // mRlMusicMode1 and mRlMusicMode2 forward to onClick3 and must be RelativeLayouts or
    // subclasses.
    view = Utils.findRequiredView(source, R.id.rl_music_mode1, "field 'mRlMusicMode1' and method 'onClick3'");
    target.mRlMusicMode1 = Utils.castView(view, R.id.rl_music_mode1, "field 'mRlMusicMode1'", RelativeLayout.class);
    rlMusicMode1Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick3(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_music_mode2, "field 'mRlMusicMode2' and method 'onClick3'");
    target.mRlMusicMode2 = Utils.castView(view, R.id.rl_music_mode2, "field 'mRlMusicMode2'", RelativeLayout.class);
    rlMusicMode2Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick3(p0);
      }
    });
    // For iv_diy_expend and iv_diy_close only a listener is bound. The description names just the
    // method, and the activity gets no field for either view.
    view = Utils.findRequiredView(source, R.id.iv_diy_expend, "method 'onClick1'");
    ivDiyExpendRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_diy_close, "method 'onClick1'");
    ivDiyCloseRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it nulls the activity's view fields, then removes each listener and
   * drops the refs. Once the listeners are gone, the views no longer reach the activity through
   * the anonymous listeners that captured it.
   */
  @Override
  public void unbind() {
    ColorfulLightStripActivity target = this.target;
    // The field is copied to a local and nulled before any clearing, so a second call throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is nulled here, including mLlDIYMode and the views that have
    // no listener.
    target.tbTitle = null;
    target.ivIcon = null;
    target.tvState = null;
    target.tvHint = null;
    target.rvColor = null;
    target.mMeteorView = null;
    target.mWaveView = null;
    target.mCatchUpView = null;
    target.mStaticView = null;
    target.mStackView = null;
    target.mFlashView = null;
    target.mFlowView = null;
    target.mBreathView = null;
    target.mRvColorCustom = null;
    target.mSbLightColor = null;
    target.mSbColorLightness = null;
    target.mPtvColorLightness = null;
    target.mSbColorSaturation = null;
    target.mPtvTempSaturation = null;
    target.mSbSpeed = null;
    target.mPtvSpeed = null;
    target.mScrollViewSingleMode = null;
    target.mLlSingleMode = null;
    target.mRlMixMode = null;
    target.mRlMusicMode = null;
    target.mImpOnoff = null;
    target.mImpClock = null;
    target.mArcSeekBar = null;
    target.mIbAdd = null;
    target.mIbMinus = null;
    target.mSbMixLightness = null;
    target.mPtvMixLightness = null;
    target.mSbMixSaturation = null;
    target.mPtvMixSaturation = null;
    target.mSbMixSpeed = null;
    target.mPtvMixSpeed = null;
    target.mTvMMode = null;
    target.mRlClose = null;
    target.mTbBack = null;
    target.mTbSetting = null;
    target.mRlOpen = null;
    target.mTvMargin = null;
    target.mRvDIY = null;
    target.mLlDIYMode = null;
    target.mTabTitle = null;
    target.mTvOffline = null;
    target.mTvOnlineCount = null;
    target.mIvExpend = null;
    target.mIvClose = null;
    target.mIvMusic = null;
    target.mLlBottomExpend = null;
    target.mSbDiyLightness = null;
    target.mPtvDiyLightness = null;
    target.mSbSpeedDiy = null;
    target.mPtvSpeedDiy = null;
    target.mLlDiyBottom = null;
    target.mLlBottomDiyExpend = null;
    target.mRlMusicMode1 = null;
    target.mRlMusicMode2 = null;

    // Listener removal has to go through the saved refs, because target's fields are already null
    // at this point and the two DIY refs never had a field.
    meteorViewRef.setOnClickListener(null);
    meteorViewRef = null;
    waveViewRef.setOnClickListener(null);
    waveViewRef = null;
    catchUpViewRef.setOnClickListener(null);
    catchUpViewRef = null;
    staticViewRef.setOnClickListener(null);
    staticViewRef = null;
    stackViewRef.setOnClickListener(null);
    stackViewRef = null;
    flashViewRef.setOnClickListener(null);
    flashViewRef = null;
    flowViewRef.setOnClickListener(null);
    flowViewRef = null;
    breathViewRef.setOnClickListener(null);
    breathViewRef = null;
    impOnoffRef.setOnClickListener(null);
    impOnoffRef = null;
    impClockRef.setOnClickListener(null);
    impClockRef = null;
    ibAddRef.setOnClickListener(null);
    ibAddRef = null;
    ibMinusRef.setOnClickListener(null);
    ibMinusRef = null;
    tbSettingRef.setOnClickListener(null);
    tbSettingRef = null;
    ivExpendRef.setOnClickListener(null);
    ivExpendRef = null;
    ivCloseRef.setOnClickListener(null);
    ivCloseRef = null;
    rlMusicMode1Ref.setOnClickListener(null);
    rlMusicMode1Ref = null;
    rlMusicMode2Ref.setOnClickListener(null);
    rlMusicMode2Ref = null;
    ivDiyExpendRef.setOnClickListener(null);
    ivDiyExpendRef = null;
    ivDiyCloseRef.setOnClickListener(null);
    ivDiyCloseRef = null;
  }
}

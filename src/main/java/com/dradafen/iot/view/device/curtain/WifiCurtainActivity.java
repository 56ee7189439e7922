/*
 * Drives a Wi-Fi curtain device or group from one stored open percentage, ctrl_percent, in the
 * control model's device state. The open and close handlers and isOpened/isClosed treat 0 as fully
 * open and 100 as fully closed. Seek-bar drags, the open/stop/close items and incoming device
 * reports all change that value. Each change then updates the same three outputs: the two mirrored
 * seek bars, a 200 ms Timer that ticks the label (100 minus the stored value) toward its target,
 * and two ObjectAnimators that slide the curtain images. Motion time is the full run time scaled
 * by the distance moved, and the timer and animation starters lock on the activity so a newer
 * motion replaces an older one.
 */
package com.dradafen.iot.view.device.curtain;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;

import java.util.Timer;
import java.util.TimerTask;

public class WifiCurtainActivity extends BaseControlActivity {

	/**
	 * Tick length of the label ticker; a motion of N ms takes N / PERIOD ticks.
	 */
	public static final int PERIOD = 200; // ms
	/**
	 * Reported run time that getRuntime treats as unknown, falling back to 12000 ms.
	 */
	public static final int INVAILD_INT = 0xffffff;

	/**
	 * cancelTimer stops both objects but keeps the references, so a running task can compare
	 * itself with mTimerTask to learn whether it was replaced.
	 */
	Timer mTimer;
	TimerTask mTimerTask;
	@BindView(R.id.tv_hint)
	TextView     tvHint;
	@BindView(R.id.tb_title)
	TextView     tbTitle;
	@BindView(R.id.tv_num)
	TextView     tvNum;
	@BindView(R.id.iv_windows)
	ImageView    mIvWindows;
	@BindView(R.id.left_curtain)
	ImageView    mLeftCurtain;
	@BindView(R.id.right_curtain)
	ImageView    mRightCurtain;
	@BindView(R.id.left_seekbar)
	SeekBar      mLeftSeekbar;
	@BindView(R.id.right_seekbar)
	SeekBar      mRightSeekbar;
	@BindView(R.id.imp_open)
	ImpStateItem impOpen;
	@BindView(R.id.imp_stop)
	ImpStateItem impStop;
	@BindView(R.id.imp_close)
	ImpStateItem impClose;
	@BindView(R.id.ll_bg)
	View         llBg;
	@BindView(R.id.iv_clock)
	ImageView    ivClock;

	/**
	 * Last animated translationX of each curtain image, written by the animators' update listeners
	 * so a new animation starts where the previous one stopped, even mid-motion.
	 */
	private float currentLeftCurtainPosition;
	private float currentRightCurtainPosition;

	ObjectAnimator translationLeft;
	ObjectAnimator translationRight;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wifi_curtain_new);
		ButterKnife.bind(this);
		changeStatusBarTextColor(false);
		setTitleBar();
		setTitleAndMenu(getResources().getDrawable(R.mipmap.nav_back_white),
				getResources().getDrawable(R.mipmap.nav_more_white), -1);
		isNeedToRefreshCountDown = false;
		// The label shows 100 minus ctrl_percent, the left bar shows ctrl_percent and the right
		// bar its complement, so the two bars move toward each other.
		tvNum.setText(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent() + "%");
		mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
		mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());
		if (mIControlModel.isMeshControlable()) {
			ivClock.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initVariables() {
		super.initVariables();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-syncs from the model on every resume with duration 0, so the curtains snap into place
		// and the label is set at once.
		initView(0);
	}

	@Override
	protected void initListener() {
		mLeftSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags are mirrored; setProgress from code reports fromUser as false,
				// so the other bar's listener does not bounce the change back.
				if (fromUser) {
					mRightSeekbar.setProgress(100 - progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// An uninitialized device refuses the drag and both bars are reset to the middle.
				if (!checkCurrentCurtainIsInit()) {
					ToastUtils.show(R.string.wifi_curtain_not_limit);
					mLeftSeekbar.setProgress(50);
					mRightSeekbar.setProgress(50);
					return;
				}
				// The old value sizes the motion: with a 12000 ms run time, 20 to 70 gives 12000 *
				// 50 / 100 = 6000 ms, the curtains animate to 30 and the label ticks from 80% to
				// 30%.
				int tempPercent = mIControlModel.getCurrentDeviceState().getCtrl_percent();
				mIControlModel.getCurrentDeviceState().setCtrl_percent(seekBar.getProgress());
				mIControlModel.controlPercent(seekBar.getProgress());

				int time = (int) (getRuntime() * Math.abs(tempPercent - mIControlModel.getCurrentDeviceState().getCtrl_percent()) / 100d);
				startAnimation(100 - seekBar.getProgress(), time);
				startUpdatePercentUI(tempPercent, mIControlModel.getCurrentDeviceState().getCtrl_percent(), time);
			}
		});
		mRightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					// While the device is uninitialized the left bar is not mirrored;
					// onStopTrackingTouch then resets both bars.
					if (!checkCurrentCurtainIsInit()) {
						ToastUtils.show(R.string.wifi_curtain_not_limit);
						return;
					}
					mLeftSeekbar.setProgress(100 - progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (!checkCurrentCurtainIsInit()) {
					ToastUtils.show(R.string.wifi_curtain_not_limit);
					mLeftSeekbar.setProgress(50);
					mRightSeekbar.setProgress(50);
					return;
				}
				int tempPercent = mIControlModel.getCurrentDeviceState().getCtrl_percent();
				// The right bar holds the complement, so the stored value and the command use 100
				// minus its progress, while its own progress already equals the animation target.
				mIControlModel.getCurrentDeviceState().setCtrl_percent(100 - seekBar.getProgress());

				mIControlModel.controlPercent(100 - seekBar.getProgress());

				int time = (int) (getRuntime() * Math.abs(tempPercent - mIControlModel.getCurrentDeviceState().getCtrl_percent()) / 100d);
				startAnimation(seekBar.getProgress(), time);
				startUpdatePercentUI(tempPercent, mIControlModel.getCurrentDeviceState().getCtrl_percent(), time);
			}
		});

		impOpen.setOnItemClickListener(mOnItemClickListener);
		impStop.setOnItemClickListener(mOnItemClickListener);
		impClose.setOnItemClickListener(mOnItemClickListener);
	}

	/**
	 * Full travel time in ms. Groups get 0, which makes every group motion instant: the label is
	 * written at once and the animators run with duration 0.
	 */
	private int getRuntime(){
		if (mIControlModel.isDevice()) {
			return mIControlModel.getCurrentDeviceState().getRun_time() == INVAILD_INT ? 12000 : mIControlModel.getCurrentDeviceState().getRun_time();
		}
		return 0;
	}

	private class PercentUIUpdateTask extends TimerTask {

		/**
		 * Number of ticks already run; the first tick, at index 0, shows the origin value.
		 */
		private int index;
		int originProgress;
		int destProgress;
		int totalTime;

		/**
		 * Stored percentages are turned into label values here, so the ticker interpolates the
		 * numbers it shows.
		 */
		protected PercentUIUpdateTask(int originProgress, int destProgress, int totalTime) {
			this.originProgress = 100 - originProgress;
			this.destProgress = 100 - destProgress;
			this.totalTime = totalTime;
		}

		@Override
		public void run() {
			Log.d(TAG, "run() called index=" + index);
			LogUtil.d(TAG, "run() called index=[" + index + "]  totoalTime / 100=" + totalTime / PERIOD);
			// The task stops once index reaches totalTime / PERIOD, using integer division: 6000
			// ms gives 30 ticks of 200 ms. Below 200 ms the first run finishes at once and shows
			// the final value.
			if (index == totalTime / PERIOD) {
				synchronized (WifiCurtainActivity.this) {
					// A task that has been replaced only stops itself and leaves the newer timer running.
					if (mTimerTask != this) {
						cancel();
						return;
					}
					cancelTimer();
				}
				WifiCurtainActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updatePercentUI();
					}
				});
				return;
			}

			// Linear step toward the target. Example: origin 80, dest 30, total 6000 ms, index 15:
			// 80 - 50 * 15 * 200 / 6000 = 55.
			int currentProgress;
			if (originProgress > destProgress) {
				currentProgress = (int) (originProgress - (originProgress - destProgress) * index * PERIOD * 1.0 / totalTime);
			} else {
				currentProgress = (int) (originProgress + (destProgress - originProgress) * index * PERIOD * 1.0 / totalTime);
			}

			if (currentProgress < 0) {
				currentProgress = 0;
			}

			if (currentProgress > 100) {
				currentProgress = 100;
			}

			final String text = currentProgress + "%";
			// The text is built on the timer thread and posted, because views are touched only on
			// the UI thread.
			index++;

			WifiCurtainActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tvNum.setText(text);
				}
			});
		}
	}

	/**
	 * Holds the same monitor as the finishing task, so the task's mTimerTask check sees either the
	 * old task or the new one. Time 0 skips the ticker and writes the final label directly.
	 */
	private synchronized void startUpdatePercentUI(int originProgress, int destProgress, int time) {
		cancelTimer();
		if (time != 0) {
			mTimer = new Timer();
			mTimerTask = new PercentUIUpdateTask(originProgress, destProgress, time);
			// Zero delay, so the origin value appears at once and later ticks follow every PERIOD
			// ms.
			mTimer.schedule(mTimerTask, 0, PERIOD);
		} else {
			updatePercentUI();
		}
	}

	private void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
	}

	/**
	 * Groups always count as initialized; a single device is looked up by modelId in the SDK cache
	 * and checked by AppHelper.
	 */
	private boolean checkCurrentCurtainIsInit() {
		if (mIControlModel.isDevice()) {
			return AppHelper.checkWifiCurtainIsInit(SYSdk.getCacheInstance().getDeviceForId(modelId));
		}
		return true;
	}



	private void updatePercentUI() {
		tvNum.setText(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent() + "%");
	}

	/**
	 * progress is the label value (100 minus ctrl_percent): 100 slides the left image 99 dp left
	 * and the right image 99 dp right, 0 returns both to rest, and 30 gives about 29.7 dp each
	 * way. Running animators are cancelled first; their last positions are already saved.
	 */
	private synchronized void startAnimation(int progress, int duration) {
		LogUtil.d(TAG, "startAnimation() called with: progress = [" + progress + "], duration = [" + duration + "]");
		if (translationLeft != null) {
			translationLeft.cancel();
		}
		if (translationRight != null) {
			translationRight.cancel();
		}

		// Full travel of each curtain image, converted from dp to pixels.
		float distance = ScreenUtils.dp2px(this, 99);
		ObjectAnimator translation = new ObjectAnimator();
		translationLeft = ObjectAnimator.ofFloat(mLeftCurtain, "translationX", currentLeftCurtainPosition, -distance * progress / 100);
		translationLeft.setDuration(duration);
		translationLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				currentLeftCurtainPosition = (float) animation.getAnimatedValue("translationX");
			}
		});
		translationLeft.start();

		translation = new ObjectAnimator();
		translationRight = ObjectAnimator.ofFloat(mRightCurtain, "translationX", currentRightCurtainPosition, progress * distance / 100);
		translationRight.setDuration(duration);
		translationRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				currentRightCurtainPosition = (float) animation.getAnimatedValue("translationX");
			}
		});
		translationRight.start();

	}

	/**
	 * setNum false leaves the label to a running ticker so it is not jumped to the end value.
	 */
	private void initProgress(boolean setNum) {
		LogUtil.d(TAG, "run() curProgress " + mIControlModel.getCurrentDeviceState().getCtrl_percent());
		if (setNum) {
			updatePercentUI();
		}
		mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
		mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());
	}

	@Override
	protected void notifyDeviceState() {
		// Value before the report, kept to size the motion.
		int tempPercent = mIControlModel.getCurrentDeviceState().getCtrl_percent();
		mIControlModel.processDeviceStateInform();

		LogUtil.d(TAG, "notifyDeviceState() called mIControlModel.getCurrentDeviceState().isFromBle()=" + mIControlModel.getCurrentDeviceState().isFromBle());

		// Only reports flagged as from BLE move the page; others only update the model.
		if (!mIControlModel.getCurrentDeviceState().isFromBle()) {
			return;
		}
		LogUtil.d(TAG, "notifyDeviceState() called checkCurrentCurtainIsInit()=[" + checkCurrentCurtainIsInit() + "]" + " mIControlModel.isDevice()=[" + mIControlModel.isDevice() + "]");

		// An uninitialized device stops the ticker and snaps the page to the stored state.
		if (!checkCurrentCurtainIsInit() && mIControlModel.isDevice()) {
			cancelTimer();
			initView(0);
			return;
		}

		// Status 2 is the value the stop item sends and isPaused treats as stopped, so the page
		// snaps to the reported position.
		if (mIControlModel.getCurrentDeviceState().getCtrl_status() == 2) {
			cancelTimer();
			initView(0);
			return;
		}

		// Any other status means the curtain is moving: the target is 0 for status 1 and 100
		// otherwise, or 50 when the state has no attrs.
		if(!mIControlModel.getCurrentDeviceState().getAttrs().isEmpty()) {
			mIControlModel.getCurrentDeviceState().setCtrl_percent(mIControlModel.getCurrentDeviceState().getCtrl_status() != 1 ? 100 : 0);
		}else{
			mIControlModel.getCurrentDeviceState().setCtrl_percent(50);
		}
		int time = (int) (getRuntime() * Math.abs(tempPercent - mIControlModel.getCurrentDeviceState().getCtrl_percent()) / 100d);
		startUpdatePercentUI(tempPercent, mIControlModel.getCurrentDeviceState().getCtrl_percent(), time);
		// Animates the images over the same time; a non-zero time leaves the label to the ticker
		// started above.
		initView(time);
		LogUtil.d(TAG, "notifyDeviceState() called 当前正在打开或关闭过程中" + " time=[" + time + "] " + " tempPercent=[" + tempPercent + "]" + " ctrl_percent=[" + mIControlModel.getCurrentDeviceState().getCtrl_percent() + "]" + " getRuntime()=[" + getRuntime() + "]");
	}

	@Override
	protected void notifyDeviceInfo() {
		tbTitle.setText(mIControlModel.getName());
		if (mIControlModel.isDevice()) {
			tvHint.setText(getString(mIControlModel.isOnline() ? R.string.curtain_page_curtain_online : R.string.curtain_page_curtain_offline));
		} else {
			tvHint.setText(mIControlModel.getStateDescription());
		}
	}

	@Override
	protected void notifyDeviceOnline() {

	}

	@Override
	protected void notifyDeviceOffline() {

	}

	/**
	 * Posts to the UI thread so the notify callbacks can call it. The seek bars are set by
	 * initProgress and again here.
	 */
	private void initView(final int time) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mIControlModel.isModelExist();
				LogUtil.d(TAG, "run() called time=" + time);
				initProgress(time == 0);
				mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
				mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());
				startAnimation(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent(), time);
				// Online state switches the whole page between its enabled and greyed-out look.
				if (mIControlModel.isOnline()) {
					openView();
				} else {
					closeView();
				}
				if (mIControlModel.isDevice()){
					tvHint.setText(getString(mIControlModel.isOnline() ? R.string.curtain_page_curtain_online : R.string.curtain_page_curtain_offline));
				}else{
					tvHint.setText(mIControlModel.getStateDescription());
				}
			}
		});

	}


	/**
	 * Enabled look: controls active and the three items set to state 0.
	 */
	private void openView() {
		ivClock.setEnabled(true);
		ivClock.setImageResource(R.mipmap.ic_curtain_clock);
		llBg.setBackgroundResource(R.mipmap.bg_curtain_open);
		mLeftCurtain.setImageResource(R.mipmap.img_curtain);
		mRightCurtain.setImageResource(R.mipmap.img_curtain);
		mLeftSeekbar.setEnabled(true);
		mRightSeekbar.setEnabled(true);
		mLeftSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain));
		mRightSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain));
		impOpen.setState(0);
		impClose.setState(0);
		impStop.setState(0);
		mIvWindows.setImageResource(R.mipmap.icon_wang_open);
	}

	/**
	 * Greyed-out look: seek bars and clock disabled and the three items set to state -1.
	 */
	private void closeView() {
		ivClock.setEnabled(false);
		ivClock.setImageResource(R.mipmap.ic_curtain_clock_disable);
		llBg.setBackgroundResource(R.mipmap.bg_curtain_close);
		mLeftCurtain.setImageResource(R.mipmap.img_curtain_disable);
		mRightCurtain.setImageResource(R.mipmap.img_curtain_disable);
		mLeftSeekbar.setEnabled(false);
		mRightSeekbar.setEnabled(false);
		mLeftSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain_dishable));
		mRightSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain_dishable));
		impOpen.setState(-1);
		impClose.setState(-1);
		impStop.setState(-1);
		mIvWindows.setImageResource(R.mipmap.icon_wang_close);
	}

	@OnClick({R.id.tb_setting, R.id.iv_clock})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tb_setting:
				if (mIControlModel.isDevice()) {
					Intent intent = new Intent(this, SettingActivity.class);
					intent.putExtra("SettingType",SettingActivity.SettingType.WIFI_CURTAIN.ordinal());
					intent.putExtra("intentCode", mIControlModel.getControlModelId());
					startActivity(intent);
				} else {
					startGroupActivity(GroupSettingActivity.class, mIControlModel.getControlModelId());
				}
				break;
			case R.id.iv_clock:
				startActivity(ClockActivity.class, mIControlModel.getControlModelId(), mControlType);
				break;
		}
	}

	/**
	 * Shared handler for the open, stop and close items.
	 */
	private ImpStateItem.OnItemClickListener mOnItemClickListener = new ImpStateItem.OnItemClickListener() {
		@Override
		public void onClicked(View v) {
			switch (v.getId()) {
				case R.id.imp_open:
					// The toast only informs; the open command is still sent.
					if (isOpened()) {
						ToastUtils.show(R.string.curtain_control_open_max);
					}
					AppHelper.playSound();
					// The local status is set only when the device is initialized or the target is
					// a group; the command is sent in every case.
					if (checkCurrentCurtainIsInit() || !mIControlModel.isDevice()) {
						mIControlModel.getCurrentDeviceState().setStatus(1);
					}
					mIControlModel.controlCurtain(1);

					// For a group the page sets the end state itself: percent 0, with label, bars
					// and curtains snapped at once. A device instead moves when notifyDeviceState
					// receives its report.
					if (!mIControlModel.isDevice()) {

						mIControlModel.getCurrentDeviceState().setCtrl_percent(0);
						updatePercentUI();
						mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
						mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());
						startAnimation(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent(), 0);
					}
					break;
				case R.id.imp_stop:
					// Stopping freezes the ticking text and the curtain images at their last values.
					cancelTimer();
					if (translationLeft != null) {
						translationLeft.cancel();
					}
					if (translationRight != null) {
						translationRight.cancel();
					}
					AppHelper.playSound();
					// The toast only informs; stop (2) is still sent.
					if (isPaused()) {
						ToastUtils.show(R.string.curtain_control_stopped);
					}
					mIControlModel.controlCurtain(2);
					break;
				case R.id.imp_close:
					if (isClosed()) {
						ToastUtils.show(R.string.curtain_control_close_max);
					}
					AppHelper.playSound();
					if (checkCurrentCurtainIsInit() || !mIControlModel.isDevice()) {
						mIControlModel.getCurrentDeviceState().setStatus(0);
					}
					mIControlModel.controlCurtain(0);
					// Group close mirrors group open with percent 100.
					if (!mIControlModel.isDevice()) {

						mIControlModel.getCurrentDeviceState().setCtrl_percent(100);
						updatePercentUI();
						mLeftSeekbar.setProgress(mIControlModel.getCurrentDeviceState().getCtrl_percent());
						mRightSeekbar.setProgress(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent());
						startAnimation(100 - mIControlModel.getCurrentDeviceState().getCtrl_percent(), 0);
					}
					break;
			}
		}
	};

	/**
	 * Groups never count as stopped, fully open or fully closed, so their toasts never show.
	 */
	private boolean isPaused() {
		return mIControlModel.isDevice() ? (mIControlModel.getCurrentDeviceState().getCtrl_status() == 2) : false;
	}

	/**
	 * Fully open means percent 0 while stopped; isClosed uses 100 in the same way.
	 */
	private boolean isOpened() {
		return mIControlModel.isDevice() ? (mIControlModel.getCurrentDeviceState().getCtrl_percent() == 0)
				&& (mIControlModel.getCurrentDeviceState().getCtrl_status() == 2) : false;
	}

	private boolean isClosed() {
		return mIControlModel.isDevice() ? (mIControlModel.getCurrentDeviceState().getCtrl_percent() == 100)
				&& (mIControlModel.getCurrentDeviceState().getCtrl_status() == 2) : false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The control model is released after the base class finishes its own teardown.
		mIControlModel.destroy();
	}

}

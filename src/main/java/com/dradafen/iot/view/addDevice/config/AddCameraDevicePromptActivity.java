/*
 * Shows the prompt that comes before camera configuration and works out which product id applies
 * from the add-device parameters. It shows any cached product details for that id and language,
 * then asks for fresh details. When OK is tapped, it continues only if the media stream volume is
 * at its maximum, and then it opens the camera config screen with the same parameters.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.smart.bean.ProductItemBean;

public class AddCameraDevicePromptActivity extends BaseAddDeviceActivity {
	@BindView(R.id.tv_guide)
	TextView mTvGuide;
	@BindView(R.id.tv_show_help)
	TextView mTvShowHelp;
	@BindView(R.id.bt_ok)
	Button mBtOk;

	private boolean isRouter;
	String curPid=null;


	private Handler mHandler = new Handler();
	boolean CountTimeEnable = true;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_camera_prompt);
		// Binding comes after setContentView so the lookups find the inflated views.
		ButterKnife.bind(this);
		initBlackStatusBar();
	}

	@Override
	protected void initVariables() {
		setTitleBar(getString(R.string.add_device_page_title));
		setRightMenuGone();
		LogUtil.d(TAG, "initVariables() called pid="+curPid);
		// Picks the pid source: the scan result for scan adds, the QR info for QR adds, and
		// otherwise the params' own pid. For example, a scan add whose scan result is null falls
		// through to getPid().
		if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_SCAN && mAddDeviceParams.getGtScanResult() != null) {
			curPid = mAddDeviceParams.getGtScanResult().getPid();
		} else if (mAddDeviceParams.getAddDeviceType() == AddDeviceParams.ADD_DEVICE_TYPE_QRCODE && mAddDeviceParams.getQRInfo() != null) {
			curPid = mAddDeviceParams.getQRInfo().getPID();
		} else {
			curPid = mAddDeviceParams.getPid();
		}

		// With no pid, neither the cache nor the details request is used.
		if (curPid != null) {
			String nationCode= LanguageUtils.getLanguage(App.getApp());
			// The key combines the pid with the current language, so details cached under another
			// language are not shown.
			String cacheKey = CacheKeys.getProductItemCacheKey(curPid,nationCode);
			String cacheProductItem = (String)MMKVUtils.getValue("question_mmkv_key", cacheKey, "");
			// A missing entry comes back as the default and is skipped here, so Gson never parses
			// it.
			if (!TextUtils.isEmpty(cacheProductItem)){
				Gson gson=new Gson();
				ProductItemBean productItemBean = gson.fromJson(cacheProductItem, ProductItemBean.class);
				// The cached copy fills the screen while getProductDetails fetches fresh data.
				updateUi(productItemBean);
			}

			getProductDetails(curPid);
		}
	}

	@Override
	protected void updateUi(ProductItemBean productItemBean) {
		if(null==productItemBean){return;}
	}

	@Override
	protected void initListener() {
	}

	@OnClick(R.id.bt_ok)
	public void onViewClicked() {
		// The fast-click guard is keyed by the button id, on top of the binding's own debouncing.
		if (ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)) {
			return;
		}
		// Stops here with a toast instead of moving on while the volume is below its maximum.
		if(!isAdjustVolumeToMax()){
			ToastUtils.show(getString(R.string.camera_0155));
			return;
		}
		Intent intent = new Intent(mContext, AddCameraDeviceConfigActivity.class);
		// Passes the same params object under the "AddDeviceParams" key, so the config screen sees
		// the same add type and pid.
		intent.putExtra("AddDeviceParams", mAddDeviceParams);
		startActivity(intent);
	}

	@OnClick(R.id.tb_menu)
	public void onViewClicked(View view) {
		view.getId();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result, whatever the request code, replays the OK-button path, including its
		// fast-click and volume checks.
		if (RESULT_OK == resultCode) {
			onViewClicked();
		}
	}

	/**
	 * 判断媒体音量是否已调到最大
	 */
	private boolean setVolumeToMax() {
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		LogUtil.d(TAG, "max volume is " + maxVolume);
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		LogUtil.d(TAG, "current volume is " + volume);
		return volume == maxVolume;
	}

	/**
	 * Compares the STREAM_MUSIC level with its maximum; for example, with a maximum of 15 a level
	 * of 14 gives false and 15 gives true.
	 */
	private boolean isAdjustVolumeToMax() {
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		LogUtil.d(TAG, "max volume is " + maxVolume);
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		LogUtil.d(TAG, "current volume is " + volume);
		return volume == maxVolume;
	}
}

/*
 * A base screen for controlling a single device. It reads the device id from the start type, looks
 * the device up in the SDK cache and enables Bluetooth through BleHelper when that reports it
 * disabled, then shows or hides an offline dialog to match the device's online state. Subclasses
 * implement the four notify hooks. initVariables runs the info and state hooks and then requests
 * the device status. Main-thread EventBus messages reload curDevice from the cache and run the
 * hooks again. Helpers place slider labels and map mode numbers to icon and text resources from
 * mModeBeans.
 */
package com.dradafen.iot.view.base;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.helper.MeshDeviceHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseBleDeviceActivity extends BaseActionActivity{

    protected Handler mHandler;

    /**
     * When false, showDeviceOfflineDialog returns at once, but notifyDeviceOffline still runs.
     */
    protected boolean showOfflineDialog = true;

    /**
     * Created lazily on the first offline check and reused afterwards; it is cancelled when the
     * device is online and in onDestroy.
     */
    AlertDialog alertDialog=null;

    public int curDeviceId;
    public DeviceModel curDevice;
    protected boolean isLowPowerDevice;
    /**
     * When true, the offline dialog is suppressed so it does not stack on a loading dialog.
     */
    protected boolean showLoadingDialog =false;
    protected volatile boolean animation = false;
    /**
     * Read at index curMode minus indexPos by the mode lookups; while empty, every lookup falls
     * into the catch and returns 0.
     */
    protected List<ModeBean> mModeBeans =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // curDevice is resolved before super.onCreate runs, so superclass creation code already
        // sees it.
        registerEventBus();
        mHandler = new Handler();
        curDeviceId =this.getStartType();
        curDevice = SYSdk.getCacheInstance()
                .getDeviceForId(curDeviceId);
        super.onCreate(savedInstanceState);
        // A device missing from the cache ends the page, so the Bluetooth enabling and the online
        // check are skipped.
        if(curDevice==null){
            LogUtil.e(TAG,"当前内存不存在该设备,结束页面");
            finish();
            return;
        }

        if(!BleHelper.getInstance().isEnable()){
            BleHelper.getInstance().enable(mContext);
        }

        // An exception from the online check is only printed, so creation still completes.
        try {
            initDeviceOnline();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 是否显示离线对话框
     * @param show
     */
    public void setShowOfflineDialog(boolean show) {
        showOfflineDialog = show;
    }

    @Override
    protected void initVariables() {
       // All three steps share one try, so an exception in notifyDeviceInfo also skips the state
       // hook and the status request.
       try {
           notifyDeviceInfo();
           notifyDeviceState();
           getDeviceStatus();
       } catch (Exception e) {
           e.printStackTrace();
       }
    }


    private void getDeviceStatus() {
        // Both callbacks are empty, so only the request is sent and its result is ignored here.
        MeshDeviceHelper.getInstance().getDeviceStatus(curDeviceId, new ResultCallBack() {
            @Override
            public void onSuccess(Object t) {
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }


    private void initDeviceOnline() {

        // A null curDevice takes the online branch, which hides the dialog and calls
        // notifyDeviceOnline.
        if ((curDevice != null && !AppHelper.isDeviceOnLine(curDevice))) {//设备不在线
            showDeviceOfflineDialog();
            notifyDeviceOffline();
        } else {
            hideDeviceOfflineDialog();
            notifyDeviceOnline();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null)
            return;
        // Codes other than 22004, 102 and 108 are ignored. 22004 runs only the info hook, while
        // 102 and 108 also re-run the online check.
        switch (event.what) {
            // 设备信息已更新
            case 22004:
                int deviceId = (Integer) event.object;
                if (curDeviceId == deviceId) {
                    curDevice = SYSdk.getCacheInstance()
                            .getDeviceForId(curDeviceId);
                    notifyDeviceInfo();
                }

                break;
            // 单个设备状态
            case 102:
                int deviceId2 = (Integer) event.object;
                    if (curDeviceId == deviceId2) {
                        curDevice = SYSdk.getCacheInstance()
                                .getDeviceForId(curDeviceId);
                        LogUtil.i(TAG,"curDevice:"+curDevice);
                        notifyDeviceState();
                        initDeviceOnline();
                    }
                break;

            // 设备列表状态已更新
            case 108:
                try {
                    // The object is a list of device ids and the cast is unchecked. Only this case
                    // catches exceptions, printing them.
                    List<Integer> ids = (List<Integer>) event.object;
                    if (ids!=null&&ids.contains(curDeviceId)) {
                        curDevice = SYSdk.getCacheInstance()
                                .getDeviceForId(curDeviceId);
                        LogUtil.i(TAG,"curDevice:"+curDevice);
                        notifyDeviceState();
                        initDeviceOnline();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void showDeviceOfflineDialog() {
        if (!showOfflineDialog) return;
        // A page that is finishing or destroyed gets no dialog, since showing one then is not
        // allowed.
        if (isFinishing() || isDestroyed() || showLoadingDialog) {
            LogUtil.v(TAG, "-------------------当前页面已销毁或已显示loading对话框---不再显示离线对话框---------------------");
            return;
        }
        // The online state is checked again here, so calls from any path show the dialog only for
        // an offline device.
        if (curDevice != null && !AppHelper.isDeviceOnLine(curDevice)) {//设备不在线
            if (alertDialog == null) {
                alertDialog = new AlertDialog(BaseBleDeviceActivity.this);
                if (!isFinishing() && !isDestroyed())
                    alertDialog.show();
            } else {
                // A reused dialog is shown only when it is not already visible, so repeated
                // offline events do not call show twice.
                if (!alertDialog.isShowing()) {
                    if (!isFinishing() && !isDestroyed())
                        alertDialog.show();
                }
            }
        }
    }

    private void hideDeviceOfflineDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down so it is not left attached to a
        // destroyed window.
        hideDeviceOfflineDialog();
        super.onDestroy();
    }

    /**
     * 显示进度文字,并将其对齐到滑块上方
     *
     * @param tvProgress   显示进度的TextView
     * @param seekBar
     * @param shownProgress
     * @param percent
     */
    protected void setTextOfProgress(TextView tvProgress, SeekBar seekBar, int shownProgress, int percent) {
        // A percent of 1 gives a percentage label where 0 shows as 1%. Any other value gives 3000
        // plus 100 per step, so progress 25 gives 5500K.
        if (percent == 1) {
            tvProgress.setText((shownProgress == 0 ? 1 : shownProgress) + "%");
        } else {

            int kScale = 3000 + shownProgress * 100;
            tvProgress.setText(kScale + "K");
       }
        // Posted so the code runs after layout, when the new text's width and the thumb bounds are
        // measured.
        tvProgress.post(new Runnable() {


            @Override
            public void run() {
                int tvW = tvProgress.getWidth();
                Rect rect = seekBar.getThumb().getBounds();//滑块的边界
                int thumbW = seekBar.getThumb().getIntrinsicWidth();//滑块的宽度

                // This centres the label over the thumb. With seekBar x 40, thumbOffset 20 (adds
                // 10 after integer division), rect.left 100, thumbW 30 and tvW 50, the result is
                // 40 + 10 + 100 - 10 = 140.
                float thumbX = seekBar.getX() + seekBar.getThumbOffset() / 2 + rect.left + (thumbW - tvW) / 2;//设置进度显示textView的x坐标
                tvProgress.setX(thumbX);

            }
        });
    }

    /**
     * 将color.xml中的颜色值转换为ColorStateList对象
     *
     * @return
     */
    protected ColorStateList getColorStateList() {


        // The unselected state maps to text_black and the selected state to white, matched in this
        // order.
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};

        int[] colors = new int[]{
                getCustomColor(R.color.text_black)
                , getCustomColor(R.color.white)
        };
        return new ColorStateList(states, colors);
    }

    protected abstract void notifyDeviceInfo();

    protected abstract void notifyDeviceState();

    protected abstract void notifyDeviceOnline();

    protected abstract void notifyDeviceOffline();




    /**
     * 初始化控制界面设备图标
     * @param imageView
     */
    protected  void initControlDeviceIcon(ImageView imageView){
        // With a null manifest the image is left unchanged. A failed icon lookup leaves resImg at
        // 0, which is still passed to setImageResource.
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(curDevice.getProductId());
        LogUtil.d(TAG, "initVariables() called curDevice.getProductId()"+curDevice.getProductId());
        if(manifest!=null) {
            int resImg = 0;
            try {
                resImg = ManifestHelper.getDeviceControlIcon(curDevice.getProductId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setImageResource(resImg);
        }
    }

    /**回调模式数据 获取对应图标
     * @param curMode
     * @param indexPos
     * @param minIconModePos
     * @param maxIconModePos
     * @return
     */
    protected int getModeIconResId(int curMode, int indexPos, int minIconModePos, int maxIconModePos) {
        // The range is inclusive at both ends. For example, with min 1, max 4, indexPos 1 and
        // curMode 3, the result is mModeBeans.get(2). A mode in range but past the list end is
        // caught and returns 0.
        if (curMode<minIconModePos||curMode>maxIconModePos) {
            return 0;
        }

        try {
            return mModeBeans.get(curMode - indexPos).getResCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
       return 0;
    }


    /**回调模式数据 获取对应文字
     * @param curMode
     * @param indexPos
     * @param minIconModePos
     * @param maxIconModePos
     * @return
     */
    protected int getModeTextResId(int curMode, int indexPos, int minIconModePos, int maxIconModePos) {
        // Uses the same range and index rules as getModeIconResId, but returns the entry's hint
        // text resource. 0 means the mode is out of range or the lookup failed.
        if (curMode<minIconModePos||curMode>maxIconModePos) {
            return 0;
        }

        try {
            return mModeBeans.get(curMode - indexPos).getModeHint();
        } catch (Exception e) {
            e.printStackTrace();
        }

            return 0;
    }



}

/*
 * Edits the lightness, saturation and speed of one custom lighting scene and sends each change
 * either to a single device through the IControlModel or to a group through the SDK group API,
 * with an extra mesh command when the group can be mesh-controlled. The constructor captures the
 * scene, flags and control model. onCreate then inflates and binds the views, fills the seek bars
 * from the scene and registers on EventBus, and dismissing the dialog unregisters it. Releasing a
 * bar sends one command. mCurCustomScene is shared between the seek-bar handlers, the result
 * callbacks, the edit button and the EventBus handler, so each of them may replace or mutate it.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.Platform;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventCustomSceneChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshGroupHelper;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightModeEditActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModeEditDialog extends BaseDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "ModeEditDialog";
    private AtomicBoolean isInitGroupSuccess = new AtomicBoolean(false);
    protected Context mContext;
    protected ListDialogListener listDialogListener;
    protected int target;
    @BindView(R.id.iv_speed_old)
    ImageView mIvSpeedOld;
    @BindView(R.id.tv_speed_old)
    TextView mTvSpeedOld;
    @BindView(R.id.sb_speed_old)
    SeekBar mSbSpeedOld;
    @BindView(R.id.rl_speed_old)
    RelativeLayout mRlSpeedOld;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.sb_light)
    SeekBar mSbLight;
    @BindView(R.id.rl_light)
    RelativeLayout mRlLight;
    @BindView(R.id.iv_saturation)
    ImageView mIvSaturation;
    @BindView(R.id.sb_saturation)
    SeekBar mSbSaturation;
    @BindView(R.id.rl_saturation)
    RelativeLayout mRlSaturation;
    @BindView(R.id.iv_speed)
    ImageView mIvSpeed;
    @BindView(R.id.sb_speed)
    SeekBar mSbSpeed;
    @BindView(R.id.rl_speed)
    RelativeLayout mRlSpeed;
    @BindView(R.id.item_close)
    ImageView mItemClose;
    @BindView(R.id.item_edit)
    ImageView mItemEdit;
    @BindView(R.id.item_color)
    ImageView mItemColor;
    @BindView(R.id.rl_params)
    RelativeLayout mRlParams;
    @BindView(R.id.rl_scene)
    RelativeLayout mRlScene;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    private boolean mEditable;
    /**
     * Starts as the constructed scene's id, but init replaces it with the value of itemBean's
     * SceneBean when one is present. Result callbacks compare against it to decide whether the
     * scene they were issued for is still current.
     */
    private int mCurSceneId;
    private ItemBean itemBean;
    private CustomScene mCurCustomScene;
    /**
     * Set only in the constructor and never reassigned. It is the id used for commands, for the
     * edit activity's extras and for the guard in updateSeekbars, so it can differ from
     * mCurSceneId after init.
     */
    private int sceneId;
    /** 控制设备, 分组, Mesh */
    private IControlModel mIControlModel;

    /**
     * Leaves the scene, control model and listener unset; setIControlModel is the shown way to
     * supply a model later, and the seek-bar refresh in init does nothing because there is no
     * scene.
     */
    public ModeEditDialog(Context context) {
        super(context);
    }

    /**
     * customScene must be non-null because its scene id is read immediately; the same id seeds
     * both mCurSceneId and sceneId.
     */
    public ModeEditDialog(Context context, CustomScene customScene, boolean editable, ItemBean itemBean, IControlModel mIControlModel, ListDialogListener listDialogListener) {
        super(context);
        this.listDialogListener = listDialogListener;
        mContext = context;
        mEditable = editable;
        mCurSceneId = customScene.getScene();
        this.itemBean = itemBean;
        mCurCustomScene = customScene;
        sceneId = customScene.getScene();
        this.mIControlModel = mIControlModel;
        LogUtil.d(TAG, "MenuListDialog() called with: context = [" + context + "],editable = [" + editable + "]" +
                ", target = [" + target + "]" +
                ", listDialogListener = [" + listDialogListener + "]");
    }

    public IControlModel getIControlModel() {
        return mIControlModel;
    }

    public void setIControlModel(IControlModel IControlModel) {
        mIControlModel = IControlModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before registering so the bound views exist before any EventBus event can
        // arrive. Registering twice makes EventBus throw, which the catch only prints.
        super.onCreate(savedInstanceState);
        init();
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        setContentView(R.layout.dialog_mode_edit);

        ButterKnife.bind(this);
        // SeekBar.setMin exists only from API 26. On older targets the bars can reach 0, which is
        // why both progress handlers clamp 0 up to 1.
        if (AppHelper.isSDKTargetApi26()) {
            mSbLight.setMin(1);
            mSbSaturation.setMin(1);
            mSbSpeed.setMin(1);
            mSbSpeedOld.setMin(1);
        }

        mSbLight.setProgressDrawable(App.getApp().getResources().getDrawable(R.drawable.layer_seek_light_show_custom));
        mSbSaturation.setProgressDrawable(App.getApp().getResources().getDrawable(R.drawable.layer_seek_light_show_custom));
        mSbSpeed.setProgressDrawable(App.getApp().getResources().getDrawable(R.drawable.layer_seek_light_show_custom));

        AppHelper.applyColorFilter(true, mIvSpeedOld);
        AppHelper.applyColorFilter(true, mIvLight);
        AppHelper.applyColorFilter(true, mIvSaturation);
        AppHelper.applyColorFilter(true, mIvSpeed);

        mItemClose.setOnClickListener(this);
        mItemColor.setOnClickListener(this);
        mTvBack.setOnClickListener(this);

        mSbLight.setOnSeekBarChangeListener(this);
        mSbSaturation.setOnSeekBarChangeListener(this);
        mSbSpeed.setOnSeekBarChangeListener(this);

        // itemBean.model is cast to SceneBean without a type check, so a different model type
        // throws here. The colour-edit icon shows only when both the item and the dialog are
        // editable.
        if (itemBean != null && itemBean.model != null) {
            mCurSceneId = ((SceneBean) itemBean.model).getValue();
            if (itemBean.editable && mEditable) {
                mItemColor.setVisibility(View.VISIBLE);
            } else {
                mItemColor.setVisibility(View.GONE);
            }
        }
        // The edit icon is hidden, so onClick's item_edit branch is not reached from this view
        // while it stays gone.
        mItemEdit.setVisibility(View.GONE);
        // Fills the three bars from the constructor's scene; nothing changes when that scene has
        // no parameters or a different id.
        initGroupScene();

        // Pairs with the registration in onCreate so a dismissed dialog stops receiving scene
        // events; an unregister failure is only printed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    EventBus.getDefault().unregister(ModeEditDialog.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The argument is only tested for zero, which resets the stored device speed to 6. The bar
     * then shows 13 minus the stored speed, so speed 6 gives progress 7, speed 1 gives 12 and
     * speed 12 gives 1.
     */
    public void setLightStripSpeed(int speed) {
        if (speed == 0) {
            mIControlModel.getCurrentDeviceState().setSpeed(6);
        }
        mSbSpeedOld.setProgress(13 - mIControlModel.getCurrentDeviceState().getSpeed());
    }

    /**
     * SeekBar进度值改变
     *
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int value = seekBar.getProgress();
        // Type codes 1, 2 and 3 mean lightness, saturation and speed, the same mapping
        // CustomResultCallBack.onSuccess uses. Passing false builds the map without anything being
        // sent, so dragging produces no traffic.
        switch (seekBar.getId()) {
            case R.id.sb_light:
                //调节亮度时不能为0
                if (value == 0) {
                    value = 1;
                }
                AppHelper.getSetDIYSceneMap(1, false, sceneId, value, new ArrayList());
                break;
            case R.id.sb_saturation:
                //调节饱和度时不能为0
                if (value == 0) {
                    value = 1;
                }
                AppHelper.getSetDIYSceneMap(2, false, sceneId, value, new ArrayList());
                break;
            case R.id.sb_speed:
                //速度值不能为0
                if (value == 0) {
                    value = 1;
                }
                AppHelper.getSetDIYSceneMap(3, false, sceneId, value, new ArrayList());
                break;
            default:
                break;
        }
    }

    /**
     * SeekBar触摸时
     *
     * @param seekBar
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * SeekBar停止触摸
     *
     * @param seekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Commands go out only when the thumb is released, so one drag sends one command. Any
        // exception is only printed.
        try {
            int value = seekBar.getProgress();
            switch (seekBar.getId()) {
                case R.id.sb_light:
                    if (value == 0) {
                        value = 1;
                    }
                    // A device gets only the changed field through setCustomScene, and the local
                    // scene is updated later in the callback, only on success. A group instead has
                    // its scene mutated first and then pushed in full by setGroupCustomScene. If
                    // there is no scene or no parameters, only a toast is shown.
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> parameterMaps = AppHelper.getSetDIYSceneMap(1, true, sceneId, value, new ArrayList());
                        mIControlModel.setCustomScene(1, false, parameterMaps, new CustomResultCallBack(mCurSceneId, 1, value));
                    } else {
                        if (mCurCustomScene != null && mCurCustomScene.getScene_parms() != null) {
                            mCurCustomScene.getScene_parms().setLightness(value);
                            setGroupCustomScene();
                        } else {
                            ToastUtils.show(R.string.x0046);
                        }
                    }
                    break;
                case R.id.sb_saturation:
                    //调节饱和度时不能为0
                    if (value == 0) {
                        value = 1;
                    }
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> parameterMaps = AppHelper.getSetDIYSceneMap(2, true, sceneId, value, new ArrayList());
                        mIControlModel.setCustomScene(2, false, parameterMaps, new CustomResultCallBack(mCurSceneId, 2, value));
                    } else {
                        if (mCurCustomScene != null && mCurCustomScene.getScene_parms() != null) {
                            mCurCustomScene.getScene_parms().setSaturation(value);
                            setGroupCustomScene();
                        } else {
                            ToastUtils.show(R.string.x0046);
                        }
                    }
                    break;
                case R.id.sb_speed:
                    //速度值不能为0
                    if (value == 0) {
                        value = 1;
                    }
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> parameterMaps = AppHelper.getSetDIYSceneMap(3, true, sceneId, value, new ArrayList());
                        mIControlModel.setCustomScene(3, false, parameterMaps, new CustomResultCallBack(mCurSceneId, 3, value));
                    } else {
                        if (mCurCustomScene != null && mCurCustomScene.getScene_parms() != null) {
                            mCurCustomScene.getScene_parms().setSpeed(value);
                            setGroupCustomScene();
                        } else {
                            ToastUtils.show(R.string.x0046);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures the scene id, field type and value at send time, so a result that arrives late
     * still applies the value that was actually sent. For example, releasing the lightness bar at
     * 40 on scene 5 builds (5, 1, 40).
     */
    private class CustomResultCallBack implements ResultCallBack {
        private int sceneId;
        private int type;
        private int value;

        public CustomResultCallBack(int sceneId, int type, int value) {
            this.sceneId = sceneId;
            this.type = type;
            this.value = value;
        }

        @Override
        public void onSuccess(Object o) {
            // The value is written only if the scene sent for is still the current one and a scene
            // object exists; an unknown type code writes nothing.
            if (sceneId == mCurSceneId && mCurCustomScene != null && mCurCustomScene.getScene_parms() != null) {
                switch (type) {
                    case 1:
                        mCurCustomScene.getScene_parms().setLightness(value);
                        break;
                    case 2:
                        mCurCustomScene.getScene_parms().setSaturation(value);
                        break;
                    case 3:
                        mCurCustomScene.getScene_parms().setSpeed(value);
                        break;
                }
            }
            // Runs even when the guard above fails, so whatever mCurCustomScene holds at that
            // moment is stored under the captured scene id.
            mIControlModel.saveCustomScene(sceneId, mCurCustomScene);
        }

        @Override
        public void onError(String code, String error) {
            // On failure only the message is shown, and the scene object keeps its old value, so
            // the bar position and the stored values can disagree.
            Platform.get().execute(() -> ToastUtils.show(error));
        }
    }

    /**
     * Needs the colour list (hsls) as well as the parameters, because the group request carries
     * the whole scene: lightness, saturation, speed and hsls, not just the field that changed.
     */
    private void setGroupCustomScene() {
        if (mCurCustomScene == null || mCurCustomScene.getScene_parms() == null || mCurCustomScene.getScene_parms().getHsls() == null) {
            LogUtil.d(TAG, "setGroupCustomScene() called mCurCustomScene=" + mCurCustomScene);
            ToastUtils.show(R.string.x0046);
            return;
        }
        SYSdk.getGroupInstance().setGroupCustomScene(mIControlModel.getControlModelId(), AppHelper.getSetSceneMapAll2(true, mCurSceneId, mCurCustomScene.getScene_parms().getLightness(), mCurCustomScene.getScene_parms().getSaturation(), mCurCustomScene.getScene_parms().getSpeed(), mCurCustomScene.getScene_parms().getHsls()), new ResultCallBack<CustomScene>() {
            @Override
            public void onSuccess(CustomScene customScene) {
                // Posted with UPDATE_LIGHTNESS_BY_SELF, which onEventMainThread ignores, so the
                // dialog's own post does not replace its scene.
                EventBus.getDefault().post(new EventCustomSceneChanged(EventCustomSceneChanged.UPDATE_LIGHTNESS_BY_SELF).append(mCurCustomScene));
                LogUtil.d(TAG, "onSuccess() called with: customScene = [" + customScene + "]");
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });
        // The mesh command is sent alongside the SDK request without waiting for its result, so
        // either one can succeed while the other fails.
        if (!mIControlModel.isDevice() && mIControlModel.isMeshControlable()) {
            if (mCurCustomScene != null) {
                MeshGroupHelper.getInstance().controlGroupSceneByCustomScene(mIControlModel.getControlModelId(), mCurCustomScene, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        LogUtil.d(TAG, "onSuccess() called with: o = [" + o + "]");
                    }

                    @Override
                    public void onError(String code, String error) {
                        LogUtil.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + error + "]");
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Close and back both just dismiss, which also triggers the unregister in the dismiss
        // listener.
        switch (v.getId()) {
            case R.id.item_close:
            case R.id.tv_back:
                dismiss();
                break;
            case R.id.item_color:
                // Opens the colour editor for the fixed sceneId. The scene name is added only when
                // the device manifest has an entry under that id, and the receiving activity must
                // tolerate its absence.
                Intent intent = new Intent(getContext(), BleCWRGBLightModeEditActivity2.class);
                intent.putExtra("sceneId", sceneId);
                SceneBean sceneBean = mIControlModel.getDeviceManifest().getSceneModelSparseArray().get(sceneId);
                if (sceneBean != null) {
                    intent.putExtra("sceneName", sceneBean.getName());
                }
                intent.putExtra("intentCode", mIControlModel.getControlModelId());
                intent.putExtra("CONTROL_TYPE", mIControlModel.getControlType());
                getContext().startActivity(intent);
                break;
            case R.id.item_edit:
                // Switches to the parameter panel and shows cached values first. A device is then
                // asked for fresh values, which are applied through Platform.get().execute. A
                // group only re-renders the scene already held.
                if (mEditable) {
                    mRlParams.setVisibility(View.VISIBLE);
                    mRlScene.setVisibility(View.GONE);
                    mCurCustomScene = mIControlModel.getCacheCustomScene(sceneId);
                    updateSeekbars(mCurCustomScene);
                    if (mIControlModel.isDevice()) {
                        mIControlModel.getCustomScene(sceneId, new ResultCallBack<CustomScene>() {
                            @Override
                            public void onSuccess(CustomScene customScene) {
                                Platform.get().execute(() -> {
                                    updateSeekbars(customScene);
                                    // The fetched scene replaces the shared one only when the
                                    // dialog's current scene is still the one requested, but the
                                    // cache is updated either way.
                                    if (mCurSceneId == sceneId) mCurCustomScene = customScene;
                                    mIControlModel.saveCustomScene(sceneId, customScene);
                                });
                            }

                            @Override
                            public void onError(String code, String error) {
                                Platform.get().execute(() -> ToastUtils.show(error));
                            }
                        });
                    } else {
                        initGroupScene();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initGroupScene() {
        updateSeekbars(mCurCustomScene);
    }

    private void updateSeekbars(CustomScene customScene) {
        // The id check keeps values from another scene off the bars; for example, a scene 3 object
        // is ignored when sceneId is 5. setProgress also fires onProgressChanged with fromUser
        // false, which runs the map building for each bar.
        if (customScene == null || customScene.getScene_parms() == null || customScene.getScene() != sceneId)
            return;
        mSbLight.setProgress(customScene.getScene_parms().getLightness());
        mSbSaturation.setProgress(customScene.getScene_parms().getSaturation());
        mSbSpeed.setProgress(customScene.getScene_parms().getSpeed());
    }

    public interface ListDialogListener {
        void onItemClick(ModeEditDialog dialog, int position, CustomScene customScene);
    }

    /**
     * Delivered on the main thread. Only UPDATE_COLOR_BY_SELF events replace the shared scene, and
     * the bars are not redrawn here, so new values appear only on the next updateSeekbars call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomSceneChanged event) {
        LogUtil.v(TAG, "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);
        if (event.getWhat() == EventCustomSceneChanged.UPDATE_COLOR_BY_SELF) {
            mCurCustomScene = (CustomScene) event.getObject();
        }
    }

}

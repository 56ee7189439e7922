/*
 * Dialog that edits the lightness, saturation and speed of one custom lighting scene through three
 * seek bars, for either a single device or a group as reported by IControlModel.isDevice().
 * onCreate lays out and binds the views, fills the bars from the CustomScene passed in, and
 * registers on EventBus; the dismiss listener set in init unregisters it. Values are sent only
 * when a drag ends. A device gets a single-parameter command whose callback writes the value into
 * mCurCustomScene and caches it. A group has the value written into mCurCustomScene first, and
 * then the whole scene is pushed through the SDK and, if mesh-controllable, over the mesh.
 * mCurCustomScene is the shared working copy that events, the edit fetch and both send paths read
 * and replace.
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

public class ModeEditDialog2 extends BaseDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String  TAG            = "ModeEditDialog";
    /**
     * Combined with itemBean.editable to decide whether the color button shows, and required for
     * the edit branch in onClick.
     */
    private              boolean mEditable;
    @BindView(R.id.item_edit)
    ImageView                  mItemEdit;
    @BindView(R.id.item_color)
    ImageView                  mItemColor;
    @BindView(R.id.item_close)
    ImageView                  mItemClose;
    @BindView(R.id.rl_scene)
    RelativeLayout             mRlScene;
    @BindView(R.id.sb_light)
    SeekBar                    mSbLight;
    @BindView(R.id.sb_saturation)
    SeekBar                    mSbSaturation;
    @BindView(R.id.sb_speed)
    SeekBar                    mSbSpeed;
    @BindView(R.id.tv_back)
    TextView                   mTvBack;
    @BindView(R.id.rl_params)
    RelativeLayout             mRlParams;
    protected Context          mContext;
    protected ListDialogListener listDialogListener;
    protected int target;
    @BindView(R.id.ptv_color_lightness)
    TextView mPtvColorLightness;
    @BindView(R.id.ptv_temp_saturation)
    TextView mPtvTempSaturation;
    @BindView(R.id.ptv_speed)
    TextView mPtvSpeed;
    /**
     * Scene id taken from itemBean's SceneBean in init; callbacks compare it with sceneId to
     * decide whether a late result still belongs to mCurCustomScene.
     */
    private   int                 mCurSceneId;
    private   ItemBean            itemBean;
    private   IControlModel       mIControlModel;
    /**
     * Scene id of the CustomScene given to the constructor; it is the key for every parameter map,
     * cache lookup and intent extra.
     */
    private   int                 sceneId;
    /**
     * Working copy of the scene parameters; group edits are written into it before sending, and
     * updateSeekbars only shows a scene whose id equals sceneId.
     */
    private   CustomScene         mCurCustomScene;
    private   AtomicBoolean       isInitGroupSuccess = new AtomicBoolean(false);

    public ModeEditDialog2(Context context) {
        super(context);
    }

    /**
     * customScene must be non-null, since its scene id is read at once; the views are not bound
     * yet, so nothing here touches the UI.
     */
    public ModeEditDialog2(Context context, CustomScene customScene, boolean editable, ItemBean itemBean, IControlModel controlModel,
                           ListDialogListener listDialogListener) {
        super(context);
        this.listDialogListener = listDialogListener;
        mContext = context;
        mEditable = editable;
        // target still holds its default 0 in this constructor, so mCurSceneId is 0 until init
        // replaces it from itemBean.
        mCurSceneId = target;
        this.itemBean = itemBean;
        mCurCustomScene = customScene;
        sceneId = mCurCustomScene.getScene();
        mIControlModel = controlModel;
        LogUtil.d(TAG, "MenuListDialog() called with: context = [" + context + "]" +
                ",editable = [" + editable + "], target = [" + target + "], listDialogListener = [" + listDialogListener + "]");
    }

    public IControlModel getIControlModel() {
        return mIControlModel;
    }

    public void setIControlModel(IControlModel IControlModel) {
        this.mIControlModel = IControlModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Registration is wrapped so that an exception from EventBus, such as registering the same
        // dialog twice, is printed instead of ending onCreate.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        setContentView(R.layout.dialog_mode_edit2);
        ButterKnife.bind(this);
        // SeekBar.setMin exists only from API level 26, so the minimum of 1 is set only behind
        // this check; otherwise a bar can reach 0, and the handlers below raise 0 to 1 themselves.
        if (AppHelper.isSDKTargetApi26()) {
            mSbLight.setMin(1);
            mSbSaturation.setMin(1);
            mSbSpeed.setMin(1);
        }
        mItemClose.setOnClickListener(this);
        mItemColor.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mSbLight.setOnSeekBarChangeListener(this);
        mSbSaturation.setOnSeekBarChangeListener(this);
        mSbSpeed.setOnSeekBarChangeListener(this);
        // The model is cast to SceneBean, so itemBean.model must be one; without an itemBean,
        // mCurSceneId keeps the constructor's value and the color button keeps its layout
        // visibility.
        if (itemBean != null && itemBean.model != null) {
            mCurSceneId = ((SceneBean) itemBean.model).getValue();
            if (itemBean.editable && mEditable)
                mItemColor.setVisibility(View.VISIBLE);
            else
                mItemColor.setVisibility(View.GONE);
        }
        mItemEdit.setVisibility(View.GONE);
        // Fills the bars from the constructor's scene; this calls setProgress, which also fires
        // onProgressChanged.
        initGroupScene();
        // Unregisters on dismiss to match the registration in onCreate, so the bus stops
        // delivering events to this dialog once it is closed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    EventBus.getDefault().unregister(ModeEditDialog2.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Runs on every progress change, whether from the user or from setProgress, and only builds
     * the parameter map for the changed field with its second argument false; nothing is sent from
     * here, which is left to onStopTrackingTouch. Type codes are 1 for lightness, 2 for saturation
     * and 3 for speed.
     */
    @Override
    public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
        int value = seekBar.getProgress();
        switch (seekBar.getId()) {
            case R.id.sb_light:
                // A progress of 0 is raised to 1, so the smallest value ever used is 1.
                if (value == 0)
                    value = 1;
                AppHelper.getSetDIYSceneMap(1, false, sceneId, value, new ArrayList());
                break;
            case R.id.sb_saturation:
                if (value == 0)
                    value = 1;
                AppHelper.getSetDIYSceneMap(2, false, sceneId, value, new ArrayList());
                break;
            case R.id.sb_speed:
                if (value == 0)
                    value = 1;
                AppHelper.getSetDIYSceneMap(3, false, sceneId, value, new ArrayList());
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Sends the final value once the user lifts the finger, so one command goes out per drag
     * instead of one per step. Any exception, including one from a null control model, is printed
     * and swallowed, leaving the bar where the user put it.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            int value = seekBar.getProgress();
            switch (seekBar.getId()) {
                case R.id.sb_light:
                    if (value == 0)
                        value = 1;
                    // Device path: the map is built with the flag true and passed with the type
                    // code; the label changes now, before the callback, while mCurCustomScene
                    // changes only once CustomResultCallBack succeeds.
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> parameterMaps = AppHelper.getSetDIYSceneMap(1, true, sceneId, value, new ArrayList());
                        mIControlModel.setCustomScene(1, false, parameterMaps, new CustomResultCallBack(mCurSceneId, 1, value));
                        updateTextView(mSbLight.getProgress(), mPtvColorLightness);
                    } else {
                        // Group path: the value goes into mCurCustomScene first and then the whole
                        // scene is sent, so a later drag on another bar resends this value too;
                        // with no scene parameters only a toast is shown. For example, dragging
                        // speed to 0 sets speed 1, sends it and shows "1%".
                        if (mCurCustomScene != null && mCurCustomScene.getScene_parms() != null) {
                            mCurCustomScene.getScene_parms().setLightness(value);
                            setGroupCustomScene();
                            updateTextView(mSbLight.getProgress(), mPtvColorLightness);
                        } else ToastUtils.show(R.string.x0046);
                    }
                    break;
                case R.id.sb_saturation:
                    if (value == 0)
                        value = 1;
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> parameterMaps2 = AppHelper.getSetDIYSceneMap(2, true, sceneId, value, new ArrayList());
                        mIControlModel.setCustomScene(2, false, parameterMaps2, new CustomResultCallBack(mCurSceneId, 2, value));
                        updateTextView(mSbSaturation.getProgress(), mPtvTempSaturation);
                    } else {
                        if (mCurCustomScene != null && mCurCustomScene.getScene_parms() != null) {
                            mCurCustomScene.getScene_parms().setSaturation(value);
                            setGroupCustomScene();
                            updateTextView(mSbSaturation.getProgress(), mPtvTempSaturation);
                        } else ToastUtils.show(R.string.x0046);
                    }
                    break;
                case R.id.sb_speed:
                    if (value == 0)
                        value = 1;
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> parameterMaps3 = AppHelper.getSetDIYSceneMap(3, true, sceneId, value, new ArrayList());
                        mIControlModel.setCustomScene(3, false, parameterMaps3, new CustomResultCallBack(mCurSceneId, 3, value));
                        updateTextView(mSbSpeed.getProgress(), mPtvSpeed);
                    } else {
                        if (mCurCustomScene != null && mCurCustomScene.getScene_parms() != null) {
                            mCurCustomScene.getScene_parms().setSpeed(value);
                            setGroupCustomScene();
                            updateTextView(mSbSpeed.getProgress(), mPtvSpeed);
                        } else ToastUtils.show(R.string.x0046);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置灯组自定义场景
     */
    private void setGroupCustomScene() {
        // Needs the scene parameters and their hsls list; without them nothing is sent and a toast
        // is shown.
        if (mCurCustomScene == null || mCurCustomScene.getScene_parms() == null || mCurCustomScene.getScene_parms().getHsls() == null) {
            LogUtil.d(TAG, "setGroupCustomScene() called mCurCustomScene=" + mCurCustomScene);
            ToastUtils.show(R.string.x0046);
            return;
        }
        // Sends lightness, saturation, speed and hsls together for the group id, so every field of
        // the group scene is overwritten from mCurCustomScene, not only the one just dragged.
        SYSdk.getGroupInstance().setGroupCustomScene(mIControlModel.getControlModelId(), AppHelper.getSetSceneMapAll2(true, sceneId,
                mCurCustomScene.getScene_parms().getLightness(), mCurCustomScene.getScene_parms().getSaturation(),
                mCurCustomScene.getScene_parms().getSpeed(), mCurCustomScene.getScene_parms().getHsls()), new ResultCallBack<CustomScene>() {
            @Override
            public void onSuccess(CustomScene customScene) {
                // Posts UPDATE_LIGHTNESS_BY_SELF with the working copy; this dialog's own
                // subscriber reacts only to UPDATE_COLOR_BY_SELF, so its own post does not replace
                // mCurCustomScene.
                EventBus.getDefault().post(new EventCustomSceneChanged(EventCustomSceneChanged.UPDATE_LIGHTNESS_BY_SELF).append(mCurCustomScene));
                LogUtil.d(TAG, "onSuccess() called with: customScene = [" + customScene + "]");
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError(code, msg);
            }
        });
        // The mesh command is issued right after the SDK call without waiting for its result, so
        // for a mesh-controllable group both paths run and each reports its own error.
        if (!mIControlModel.isDevice() && mIControlModel.isMeshControlable() && mCurCustomScene != null) {
            MeshGroupHelper.getInstance().controlGroupSceneByCustomScene(mIControlModel.getControlModelId(),
                    mCurCustomScene, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object customScene) {
                            LogUtil.d(TAG, "onSuccess() called with: o = [" + customScene + "]");
                        }

                        @Override
                        public void onError(String code, String msg) {
                            LogUtil.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
                            AppHelper.processNetworkError(code, msg);
                        }
                    });
        }
    }

    /**
     * Close and back only dismiss, which also triggers the EventBus unregister.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_close:
            case R.id.tv_back:
                dismiss();
                break;
            // Passes the scene id, control id and control type to the color editor; the scene name
            // is added only when the manifest holds a SceneBean for sceneId.
            case R.id.item_color://颜色选择
                Intent intent = new Intent(getContext(), BleCWRGBLightModeEditActivity2.class);
                intent.putExtra("sceneId", sceneId);
                SceneBean sceneBean = mIControlModel.getDeviceManifest().getSceneModelSparseArray().get(sceneId);
                if (sceneBean != null)
                    intent.putExtra("sceneName", sceneBean.getName());
                intent.putExtra("intentCode", mIControlModel.getControlModelId());
                intent.putExtra("CONTROL_TYPE", mIControlModel.getControlType());
                getContext().startActivity(intent);
                break;
            case R.id.item_edit:
                // Switches from the scene panel to the parameter panel and shows the cached scene
                // at once; a device then fetches its current scene and redraws when it arrives.
                if (mEditable) {//模式编辑
                    mRlParams.setVisibility(View.VISIBLE);
                    mRlScene.setVisibility(View.GONE);
                    mCurCustomScene = mIControlModel.getCacheCustomScene(sceneId);
                    updateSeekbars(mCurCustomScene);
                    if (mIControlModel.isDevice())
                        mIControlModel.getCustomScene(sceneId, new ResultCallBack<CustomScene>() {
                            @Override
                            public void onSuccess(CustomScene customScene) {
                                // The redraw and cache update are handed to Platform.get().execute
                                // rather than done inside the callback itself.
                                Platform.get().execute(() -> {
                                    updateSeekbars(customScene);
                                    // The fetched scene becomes the working copy only while
                                    // mCurSceneId equals sceneId; it is saved to the cache under
                                    // sceneId either way.
                                    if (mCurSceneId == sceneId) mCurCustomScene = customScene;
                                    mIControlModel.saveCustomScene(sceneId, customScene);
                                });
                            }

                            @Override
                            public void onError(String code, String msg) {
                                Platform.get().execute(() -> ToastUtils.show(msg));
                            }
                        });
                    else {
                        // A group is not fetched again; the bars are redrawn from the cached scene
                        // just loaded.
                        initGroupScene();
                    }
                }
                break;
        }
    }

    private void initGroupScene() {
        updateSeekbars(mCurCustomScene);
    }

    /**
     * 更新界面进度
     *
     * @param customScene 界面属性
     */
    private void updateSeekbars(CustomScene customScene) {

        // Skips null scenes, scenes without parameters and scenes for another id, so a result for
        // a different mode cannot move these bars; each setProgress also fires onProgressChanged.
        if (customScene != null && customScene.getScene_parms() != null && customScene.getScene() == sceneId) {
            mSbLight.setProgress(customScene.getScene_parms().getLightness());
            mSbSaturation.setProgress(customScene.getScene_parms().getSaturation());
            mSbSpeed.setProgress(customScene.getScene_parms().getSpeed());
            updateTextView(mSbLight.getProgress(), mPtvColorLightness);
            updateTextView(mSbSaturation.getProgress(), mPtvTempSaturation);
            updateTextView(mSbSpeed.getProgress(), mPtvSpeed);
        }
    }

    /**
     * 初始化
     */
    public void initDefaultStatus(int type) {
        // Type 0 resets the bars to 100, 100 and 50; any other type changes nothing. The views are
        // bound in onCreate, so this must be called after the dialog is created.
        if (type == 0) {
            mSbLight.setProgress(100);
            mSbSaturation.setProgress(100);
            mSbSpeed.setProgress(50);
            updateTextView(mSbLight.getProgress(), mPtvColorLightness);
            updateTextView(mSbSaturation.getProgress(), mPtvTempSaturation);
            updateTextView(mSbSpeed.getProgress(), mPtvSpeed);
        }
    }

    /**
     * Shows progress as a percent raised to at least 1, matching the value that is sent: 0 shows
     * "1%", 57 shows "57%".
     */
    private void updateTextView(int progress, TextView textView) {
        if (progress <= 0) progress = 1;
        textView.setText(progress + "%");
    }

    /**
     * Delivered on the main thread; only UPDATE_COLOR_BY_SELF replaces the working copy, and that
     * event's object must be a CustomScene.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomSceneChanged event) {
        LogUtil.v(TAG, "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);
        if (event.getWhat() == EventCustomSceneChanged.UPDATE_COLOR_BY_SELF) {
            mCurCustomScene = (CustomScene) event.getObject();
        }
    }

    /**
     * Callback contract taking the dialog, a position and a CustomScene; the constructor stores
     * the instance it is given.
     */
    public interface ListDialogListener {
        void onItemClick(ModeEditDialog2 dialog, int position, CustomScene data);
    }

    /**
     * 自定义场景
     */
    private class CustomResultCallBack implements ResultCallBack {

        /**
         * Scene id captured when the command is sent, shadowing the outer sceneId; it is compared
         * with mCurSceneId when the result arrives.
         */
        private int sceneId;
        /**
         * Same codes as onStopTrackingTouch: 1 lightness, 2 saturation, 3 speed.
         */
        private int type;
        private int value;

        public CustomResultCallBack(int sceneId, int type, int value) {
            this.sceneId = sceneId;
            this.type = type;
            this.value = value;
        }

        @Override
        public void onSuccess(Object customScene) {
            // The value is applied only if mCurSceneId still matches the captured id and the
            // working copy has parameters; for example, a type 1 result with value 40 sets
            // lightness to 40.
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
            // The working copy is cached under the captured id whether or not the value was
            // applied above.
            mIControlModel.saveCustomScene(sceneId, mCurCustomScene);
        }

        @Override
        public void onError(String code, String msg) {
            // The error message is shown as a toast through Platform.get().execute.
            Platform.get().execute(() -> ToastUtils.show(msg));
        }
    }
}

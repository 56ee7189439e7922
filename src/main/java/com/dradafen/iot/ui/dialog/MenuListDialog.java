/*
 * Shows a four-column grid of light scenes in a dialog and lets the user pick one or edit its
 * lightness, saturation and speed. A scene click updates the adapter's highlight and mCurSceneId,
 * then hands the listener the scene id and its CustomScene. The edit button swaps the scene panel
 * for the parameter panel and loads the scene from cache, then from the device or the group scene
 * list. Releasing a bar sends the value straight to a single device, or writes it into
 * mCurCustomScene and pushes the whole scene for a group. setIControlModel must be called before
 * the dialog is created, because init and every handler dereference mIControlModel.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.adpter.MenuAdapter;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightModeEditActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The dialog acts as the click listener for the close, color, edit and back views and as the
 * change listener for the lightness, saturation and speed bars; the older light-strip speed bar
 * has its own anonymous listener.
 */
public class MenuListDialog extends BaseDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "MenuListDialog";
    @BindView(R.id.item_close)
    ImageView mItemClose;
    @BindView(R.id.alert_list)
    RecyclerView mAlertList;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.sb_light)
    SeekBar mSbLight;
    @BindView(R.id.iv_speed)
    ImageView mIvSpeed;
    @BindView(R.id.sb_speed)
    SeekBar mSbSpeed;
    @BindView(R.id.rl_speed)
    RelativeLayout mRlSpeed;
    @BindView(R.id.sb_saturation)
    SeekBar mSbSaturation;
    @BindView(R.id.iv_saturation)
    ImageView mIvSaturation;
    @BindView(R.id.rl_saturation)
    RelativeLayout mRlSaturation;
    @BindView(R.id.rl_light)
    RelativeLayout mRlLight;
    @BindView(R.id.iv_speed_old)
    ImageView mIvSpeedOld;
    @BindView(R.id.sb_speed_old)
    SeekBar mSbSpeedOld;
    @BindView(R.id.tv_speed_old)
    TextView mTvSpeedOld;
    @BindView(R.id.rl_speed_old)
    RelativeLayout mRlSpeedOld;
    @BindView(R.id.rl_scene)
    RelativeLayout mRlScene;
    @BindView(R.id.item_color)
    ImageView mItemColor;
    @BindView(R.id.rl_params)
    RelativeLayout mRlParams;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.item_edit)
    ImageView mItemEdit;
    /**
     * Its getClickScene value is the scene the parameter bars edit and the one updateSeekbars
     * accepts data for.
     */
    protected MenuAdapter itemAdapter;
    /**
     * Scene value passed in by the caller: the adapter highlights it first, and it is also the
     * initial mCurSceneId.
     */
    protected int target;
    protected Context mContext;
    protected ListDialogListener listDialogListener;
    private IControlModel mIControlModel;
    private List<ItemBean> beanList;
    /**
     * Scene last chosen by the user; callbacks compare against it so late replies for another
     * scene don't overwrite mCurCustomScene.
     */
    private int mCurSceneId;
    /**
     * Parameters of the current scene; the group path edits this object in place before sending
     * it, so it must be non-null there.
     */
    private CustomScene mCurCustomScene;
    /**
     * Caller-level switch ANDed with each item's own editable flag to decide whether the edit and
     * color buttons appear.
     */
    private boolean mEditable;
    /**
     * 分组是否已经获取到场景列表和参数
     */
    private AtomicBoolean isInitGroupSuccess = new AtomicBoolean(false);

    /**
     * Leaves every field but the base dialog unset, so the adapter is built without a list and
     * setIControlModel is still needed before showing.
     */
    public MenuListDialog(Context context) {
        super(context);
    }

    public MenuListDialog(Context context, List<ItemBean> beanList, boolean editable, int target, ListDialogListener listDialogListener) {
        super(context);
        this.listDialogListener = listDialogListener;
        this.mContext = context;
        this.target = target;
        this.beanList = beanList;
        this.mEditable = editable;
        this.mCurSceneId = target;
        LogUtil.d(TAG, "MenuListDialog() called with: context = [" + context + "], beanList = [" + beanList + "], editable = [" + editable + "], target = [" + target + "], listDialogListener = [" + listDialogListener + "]");
    }


    public IControlModel getIControlModel() {
        return mIControlModel;
    }

    public void setIControlModel(IControlModel IControlModel) {
        mIControlModel = IControlModel;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Does nothing until init has created the adapter.
     */
    public void refreshSelectItem(int position){
        if (itemAdapter != null) {
            itemAdapter.setClickScene(position);
        }
    }

    /**
     * Binds the layout, builds the scene grid and its listeners, then sets the initial edit-button
     * state and starts loading group scenes.
     */
    private void init() {
        setContentView(R.layout.dialog_mode_list);
        ButterKnife.bind(this);

        // SeekBar.setMin exists only from Android API level 26; where it is not applied a bar can
        // reach 0, which the listeners raise to 1.
        if (AppHelper.isSDKTargetApi26()) {
            mSbLight.setMin(1);
            mSbSaturation.setMin(1);
            mSbSpeed.setMin(1);
            mSbSpeedOld.setMin(1);
        }

        if (beanList != null)
            itemAdapter = new MenuAdapter(target, beanList);
        else {
            itemAdapter = new MenuAdapter(target);
        }
        mAlertList.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAlertList.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                if (itemBean == null || itemBean.model == null) {
                    return;
                }
                // The adapter highlight, mCurSceneId and the listener all key on the scene's
                // value, not the grid position.
                itemAdapter.setClickScene(((SceneBean) itemBean.model).getValue());
                mCurSceneId = ((SceneBean) itemBean.model).getValue();
                if (listDialogListener != null) {
                    int sceneId = ((SceneBean) itemBean.model).getValue();
                    // For groups this finds the scene in the server-merged list; for devices that
                    // list stays empty, so it falls back to the manifest default.
                    CustomScene customScene = findCustomSceneInList(sceneId);
                    listDialogListener.onItemClick(MenuListDialog.this, sceneId, customScene);
                }
                if (itemBean.editable && mEditable) {
                    mItemEdit.setVisibility(View.VISIBLE);
                    mItemColor.setVisibility(View.VISIBLE);
                } else {
                    mItemEdit.setVisibility(View.GONE);
                    mItemColor.setVisibility(View.GONE);
                }
                // Switching to a non-editable scene drops the parameters held for the previous
                // one, so a bar change won't send them.
                if (!itemBean.editable) {
                    mCurCustomScene = null;
                }
            }
        });

        getWindow();
        mSbLight.setProgressDrawable(App.getApp().getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(App.getApp().getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSpeed.setProgressDrawable(App.getApp().getResources().getDrawable(R.drawable.layer_seek_light2));

        AppHelper.applyColorFilter(true, mIvSpeedOld);
        AppHelper.applyColorFilter(true, mIvLight);
        AppHelper.applyColorFilter(true, mIvSaturation);
        AppHelper.applyColorFilter(true, mIvSpeed);
        mItemEdit.setOnClickListener(this);
        mItemClose.setOnClickListener(this);
        mItemColor.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mSbLight.setOnSeekBarChangeListener(this);
        mSbSaturation.setOnSeekBarChangeListener(this);
        mSbSpeed.setOnSeekBarChangeListener(this);


        // Repeats the click handler's button logic for the scene the dialog opens on, so the
        // buttons match the preselected item.
        ItemBean itemBean = getTargetItemBean(target);
        if (itemBean != null && itemBean.model != null) {
            mCurSceneId = ((SceneBean) itemBean.model).getValue();
            if (itemBean.editable && mEditable) {
                mItemEdit.setVisibility(View.VISIBLE);
                mItemColor.setVisibility(View.VISIBLE);
            } else {
                mItemEdit.setVisibility(View.GONE);
                mItemColor.setVisibility(View.GONE);
            }
            if (!itemBean.editable) {
                mCurCustomScene = null;
            }
        }

        // Argument 0 only loads the group list without resolving a scene; for a single device it
        // returns at once.
        initGroupSceneList(0);
        mCurCustomScene = mIControlModel.getCacheCustomScene(mCurSceneId);
        // This runs during onCreate, before onStart, so onStart's isRegistered check then skips a
        // second registration.
        EventBus.getDefault().register(this);


        // The older speed bar appears only for light strips whose scene editing is off, or when
        // the user is a member of the current home.
        if (mIControlModel.isLightStrip() && (!mIControlModel.isModelEditEnable() || AppHelper.isCurrentHomeMember())) {
            mTvSpeedOld.setVisibility(View.VISIBLE);
            mRlSpeedOld.setVisibility(View.VISIBLE);
            // A stored speed of 0 is replaced by 6 and written back to the device state before the
            // bar is set.
            int speed = mIControlModel.getCurrentDeviceState().getSpeed();
            if (speed == 0) {
                speed = 6;
                mIControlModel.getCurrentDeviceState().setSpeed(speed);
            }
            // The bar shows speed inverted: progress = 13 - speed, so speed 6 gives 7 and speed 1
            // gives 12.
            mSbSpeedOld.setProgress(13 - mIControlModel.getCurrentDeviceState().getSpeed());
            mSbSpeedOld.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    // The raw bar progress is sent, with 0 raised to 1.
                    mIControlModel.controlLightSpeed(progress == 0 ? 1 : progress);
                }
            });
        }

    }

    /**
     * Linear search of the adapter's items for the one whose scene value equals target; returns
     * null when none matches or a model isn't a SceneBean.
     */
    private ItemBean getTargetItemBean(int target) {
        try {
            for (int j = 0; j < itemAdapter.getData().size(); j++) {
                // Items with no model are skipped. Every other model is cast to SceneBean; a
                // different type is caught and yields null.
                if (itemAdapter.getData().get(j).model != null && target == ((SceneBean) itemAdapter.getData().get(j).model).getValue()) {
                    return itemAdapter.getData().get(j);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A speed of 0 only resets the stored state to 6; the bar always reflects the state's speed,
     * e.g. state speed 4 gives progress 9.
     */
    public void setLightStripSpeed(int speed) {
        if (speed == 0) {
            mIControlModel.getCurrentDeviceState().setSpeed(6);
        }
        mSbSpeedOld.setProgress(13 - mIControlModel.getCurrentDeviceState().getSpeed());
    }

    /**
     * Types 1, 2 and 3 are the codes CustomResultCallBack maps to lightness, saturation and speed;
     * the map is built with the second argument false and nothing is sent while dragging.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int value = seekBar.getProgress();
        switch (seekBar.getId()) {
            case R.id.sb_light:
                if (value == 0){
                    value = 1;
                }
                AppHelper.getSetDIYSceneMap(1, false, itemAdapter.getClickScene(),value, new ArrayList<>());
                break;
            case R.id.sb_saturation:
                if (value == 0){
                    value = 1;
                }
                AppHelper.getSetDIYSceneMap(2, false, itemAdapter.getClickScene(),value, new ArrayList<>());
                break;
            case R.id.sb_speed:
                if (value == 0){
                    value = 1;
                }
                AppHelper.getSetDIYSceneMap(3, false, itemAdapter.getClickScene(),value, new ArrayList<>());
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Commands go out only on release, one per gesture; any exception in the chosen path is caught
     * and printed so the dialog stays open.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {


            int value = seekBar.getProgress();
            switch (seekBar.getId()) {
                case R.id.sb_light:
                    if (value == 0){
                        value = 1;
                    }
                    // A single device gets just the changed parameter, and the cached scene is
                    // updated only after the device confirms through CustomResultCallBack.
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> parameterMaps = AppHelper.getSetDIYSceneMap(1, true, itemAdapter.getClickScene(), value, new ArrayList<>());
                        mIControlModel.setCustomScene(1, false, parameterMaps, new CustomResultCallBack(mCurSceneId, 1, value));
                    } else {
                        // A group has no per-parameter call, so the value is written into the
                        // local scene first and the full scene is then sent by
                        // setGroupCustomScene.
                        if (mCurCustomScene != null ){
                            mCurCustomScene.getScene_parms().setLightness(value);
                            setGroupCustomScene();
                        }else {
                            ToastUtils.show(R.string.x0046);
                        }
                    }
                    break;
                case R.id.sb_saturation:
                    if (value == 0){
                        value = 1;
                    }
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> parameterMaps = AppHelper.getSetDIYSceneMap(2, true, itemAdapter.getClickScene(), value, new ArrayList<>());
                        mIControlModel.setCustomScene(2, false, parameterMaps, new CustomResultCallBack(mCurSceneId, 2, value));
                    } else {
                        if (mCurCustomScene != null ){
                            mCurCustomScene.getScene_parms().setSaturation(value);
                            setGroupCustomScene();
                        }else {
                            ToastUtils.show(R.string.x0046);
                        }
                    }
                    break;
                case R.id.sb_speed:
                    if (value == 0){
                        value = 1;
                    }
                    if (mIControlModel.isDevice()) {
                        Map<String, Object> parameterMaps = AppHelper.getSetDIYSceneMap(3, true, itemAdapter.getClickScene(), value, new ArrayList<>());
                        mIControlModel.setCustomScene(3, false, parameterMaps, new CustomResultCallBack(mCurSceneId, 3, value));
                    } else {
                        if (mCurCustomScene != null ){
                            mCurCustomScene.getScene_parms().setSpeed(value);
                            setGroupCustomScene();
                        }else {
                            ToastUtils.show(R.string.x0046);
                        }
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends the current scene's full parameter set, including its HSL list, to the group service;
     * without all three parts it shows a toast and sends nothing.
     */
    private void setGroupCustomScene(){
        if (mCurCustomScene == null || mCurCustomScene.getScene_parms() == null || mCurCustomScene.getScene_parms().getHsls() == null){
            LogUtil.d(TAG,"setGroupCustomScene() called mCurCustomScene=" + mCurCustomScene);
            ToastUtils.show(R.string.x0046);
            return;
        }
        // The server call and the mesh call below are independent; neither waits for or depends on
        // the other's result.
        SYSdk.getGroupInstance().setGroupCustomScene(mIControlModel.getControlModelId(),
                AppHelper.getSetSceneMapAll2(true, mCurSceneId, mCurCustomScene.getScene_parms().getLightness(), mCurCustomScene.getScene_parms().getSaturation(), mCurCustomScene.getScene_parms().getSpeed(), mCurCustomScene.getScene_parms().getHsls()),
                new ResultCallBack<CustomScene>() {
                    @Override
                    public void onSuccess(CustomScene customScene) {
                        LogUtil.d(TAG, "onSuccess() called with: customScene = [" + customScene + "]");
                    }

                    @Override
                    public void onError(String code, String error) {
                        AppHelper.processNetworkError(code, error);
                    }
                }
        );

        //分组
        if (!mIControlModel.isDevice() && mIControlModel.isMeshControlable() && mCurCustomScene != null) {
            // When the group can be controlled over mesh, the same scene is also sent to the
            // lights directly.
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

    /**
     * Close dismisses; color opens the scene editor activity; edit swaps to the parameter panel
     * and loads values; back swaps to the scene grid without sending anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_close:
                dismiss();
                break;
            case R.id.item_color:
                Intent intent = new Intent(getContext(), BleCWRGBLightModeEditActivity2.class);
                intent.putExtra("sceneId", itemAdapter.getClickScene());

                // The scene name is looked up in the device manifest and added only when found;
                // the activity gets the scene id, control model id and control type in any case.
                SceneBean sceneBean = mIControlModel.getDeviceManifest().getSceneModelSparseArray().get(itemAdapter.getClickScene());

                if (sceneBean != null) {
                    intent.putExtra("sceneName", sceneBean.getName());
                }
                intent.putExtra("intentCode", mIControlModel.getControlModelId());
                intent.putExtra("CONTROL_TYPE", mIControlModel.getControlType());
                getContext().startActivity(intent);
                break;
            case R.id.item_edit:
                if (mEditable) {
                    mRlParams.setVisibility(View.VISIBLE);
                    mRlScene.setVisibility(View.GONE);
                    int sceneId = itemAdapter.getClickScene();

                    // Cached parameters fill the bars at once; the device or group reply below
                    // replaces them when it arrives.
                    mCurCustomScene = mIControlModel.getCacheCustomScene(sceneId);
                    updateSeekbars(mCurCustomScene);

                    if (mIControlModel.isDevice()) {
                        mIControlModel.getCustomScene(sceneId, new ResultCallBack<CustomScene>() {
                            @Override
                            public void onSuccess(CustomScene customScene) {
                                // The reply is handed to Platform.get().execute before it touches
                                // views or fields.
                                Platform.get().execute(() -> {
                                    // updateSeekbars ignores the reply if another scene is clicked
                                    // by now; the cache is saved for the requested scene id
                                    // regardless.
                                    updateSeekbars(customScene);
                                    if (mCurSceneId == sceneId) {
                                        //如果是当前场景才更新
                                        mCurCustomScene = customScene;
                                    }
                                    mIControlModel.saveCustomScene(sceneId, customScene);
                                });

                            }

                            @Override
                            public void onError(String code, String error) {
                                Platform.get().execute(() -> ToastUtils.show(error));

                            }
                        });
                    } else {
                        // Groups read from the merged scene list, fetching it first if it hasn't
                        // loaded yet.
                        initGroupScene(sceneId);
                    }


                }
                break;
            case R.id.tv_back:
                mRlParams.setVisibility(View.GONE);
                mRlScene.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Group scenes from the server merged with the defaults; filled only by initGroupSceneList, so
     * it stays empty for single devices.
     */
    List<CustomScene> mCustomScenes = new ArrayList<>();

    /**
     * Returns the list entry whose scene matches, else the manifest default for that scene, using
     * type 1 for light strips and 0 otherwise.
     */
    private CustomScene findCustomSceneInList(int sceneId) {
        if (mCustomScenes == null) {
            return ManifestHelper.findDefaultSceneInList(sceneId, mIControlModel.isLightStrip() ? 1 : 0);
        }

        for (int j = 0; j < mCustomScenes.size(); j++) {
            if (mCustomScenes.get(j).getScene() == sceneId) {
                return mCustomScenes.get(j);
            }
        }
        return ManifestHelper.findDefaultSceneInList(sceneId, mIControlModel.isLightStrip() ? 1 : 0);
    }


    /**
     * Fetches the group's custom scenes and sets isInitGroupSuccess on success; a sceneId other
     * than 0 also resolves that scene, caches it and fills the bars.
     */
    private void initGroupSceneList(int sceneId) {

        if (mIControlModel.isDevice()) {
            return;
        }
        SYSdk.getGroupInstance().getGroupCustomScene(mIControlModel.getControlModelId(), new ResultCallBack<List<CustomScene>>() {
            @Override
            public void onSuccess(List<CustomScene> customScenes) {
                List<CustomScene> defaultCustomScenes = ManifestHelper.getLightDefaultSceneParams(mIControlModel.isLightStrip() ? 1 : 0);

                if (customScenes == null || customScenes.size() == 0) {
                    //服务端没数据，用默认的
                    mCustomScenes = defaultCustomScenes;
                } else {
                    //补上服务端数据里没有的默认场景
                    for (int i = 0; i < defaultCustomScenes.size(); i++) {
                        CustomScene temp = defaultCustomScenes.get(i);
                        boolean isExistInServiceData = false;

                        for (int j = 0; j < customScenes.size(); j++) {
                            if (customScenes.get(j).getScene() == temp.getScene()) {
                                isExistInServiceData = true;
                            }
                        }
                        if (!isExistInServiceData) {
                            // The defaults are appended to the list object the SDK passed in, and
                            // that object becomes mCustomScenes.
                            customScenes.add(temp);
                        }
                    }
                    mCustomScenes = customScenes;
                }

                LogUtil.d(TAG, "onSuccess() called with: customScenes = [" + customScenes + "]");
                isInitGroupSuccess.set(true);

                if (sceneId != 0) {
                    mCurCustomScene = findCustomSceneInList(sceneId);
                    mIControlModel.saveCustomScene(sceneId, mCurCustomScene);
                    updateSeekbars(mCurCustomScene);
                }
            }

            @Override
            public void onError(String code, String error) {
                // On failure the flag stays false, so the next initGroupScene call retries the
                // fetch.
                LogUtil.d(TAG, "onError() called with: s = [" + code + "], s1 = [" + error + "]");
            }
        });
    }

    /**
     * Resolves the scene immediately once the list has loaded; otherwise fetches the list and
     * resolves the scene in its callback.
     */
    private void initGroupScene(int sceneId) {

        if (isInitGroupSuccess.get()) {
            mCurCustomScene = findCustomSceneInList(sceneId);
            mIControlModel.saveCustomScene(sceneId, mCurCustomScene);
            updateSeekbars(mCurCustomScene);
        } else {
            initGroupSceneList(sceneId);
        }
    }

    /**
     * Only data for the scene clicked in the adapter reaches the bars, so a late reply for another
     * scene is dropped.
     */
    private void updateSeekbars(CustomScene customScene) {
        if (customScene == null || customScene.getScene_parms() == null || customScene.getScene() != itemAdapter.getClickScene()) {
            return;
        }
        mSbLight.setProgress(customScene.getScene_parms().getLightness());
        mSbSaturation.setProgress(customScene.getScene_parms().getSaturation());
        mSbSpeed.setProgress(customScene.getScene_parms().getSpeed());

    }


    /**
     * Reloads the group list and re-resolves the current scene when a custom scene change is
     * posted; for single devices initGroupSceneList returns without doing anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomSceneChanged event) {
        LogUtil.v(TAG, "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]",false);
        initGroupSceneList(mCurSceneId);
    }


    /**
     * Called on each scene click, after the highlight and mCurSceneId are updated, with the scene
     * value and its CustomScene from the group list or the manifest default.
     */
    public interface ListDialogListener {
        void onItemClick(MenuListDialog dialog, int sceneId, CustomScene customScene);
    }


    /**
     * Captures the scene, parameter type and value at send time so the device's confirmation
     * updates only that parameter of that scene.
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
            // If the user has moved to another scene since sending, the confirmation changes
            // neither mCurCustomScene nor the cache.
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
                mIControlModel.saveCustomScene(sceneId, mCurCustomScene);
            }
        }

        @Override
        public void onError(String code, String error) {
            // The error text is shown through Platform.get().execute, and the local scene keeps
            // its old value.
            Platform.get().execute(() -> ToastUtils.show(error));
        }
    }
}

/*
 * Edits the color list of one light scene, chosen by the "sceneId" intent extra, for either a
 * single device or a group. The scene comes from the control model's cache first, then is
 * refreshed from the device or, for a group, from the group's scene list merged with the default
 * scenes. updateView turns the scene's colors into a six-slot grid, where taps select or add
 * colors, long presses remove them, and releasing the arc hue bar sends the hue to the light and
 * writes it into the selected slot. The save menu sends the grid's selected colors to the device
 * or group, onPause caches the scene, and onBackPressed replays the scene if the hue bar was used.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.ArcColorSeekBar;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventCustomSceneChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshGroupHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Grid slots use ColorBean types: 2 holds a color, 3 is the single add slot, 4 is an empty
 * placeholder; type 1 is handled like a color on tap.
 */
public class BleCWRGBLightModeEditActivity2 extends BaseControlActivity {


    @BindView(R.id.arc_seek_bar)
    ArcColorSeekBar mHueSeekBar;
    /**
     * Filled only on the group path, by initGroupSceneList, with the server scenes plus any
     * missing defaults; findCustomSceneInList searches it by scene number.
     */
    List<CustomScene> mCustomScenes=new ArrayList<>();
    /**
     * Scene being edited. It stays null when nothing is cached and the query fails, and then
     * updateView shows nothing and saving is refused.
     */
    private CustomScene mCustomScene;

    private int sceneId;
    EditColorAdapter mEditColorAdapter;


    @BindView(R.id.rv_color)
    RecyclerView mRvColor;
    @BindView(R.id.item_current_color)
    ImageView mItemCurrentColor;

    /**
     * Set only when the hue bar is released. It makes onBackPressed send the stored scene to the
     * light again.
     */
    private boolean isChanged=false;
    @Override
   protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mode_color_edit2);
        ButterKnife.bind(this);
       initWithIfBleDevice();

       setTitleAndMenu(getString(R.string.cmd_mode), getString(R.string.common_btn_save));
       initBlackStatusBar();
       isNeedToRefreshCountDown=false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Scene number for every query, cache read and cache write on this screen; 0 when the
        // extra is missing.
        sceneId = getIntent().getIntExtra("sceneId", 0);
        String sceneName = getIntent().getStringExtra("sceneName");
        // The title is only replaced when a scene name is passed, so the default mode title stays
        // otherwise.
        if (!TextUtils.isEmpty(sceneName)){//因为 标题默认是 情景模式
            setTitleAndMenu(sceneName, getString(R.string.common_btn_save));
        }

        // The adapter starts empty and must exist before any updateView call, including the one at
        // the end of this method.
        mEditColorAdapter=new EditColorAdapter(new ArrayList<>());

        mRvColor.setLayoutManager(new GridLayoutManager(mContext,3));
        mRvColor.setAdapter(mEditColorAdapter);

        // Shows the light's current color on the hue bar and preview before any scene data
        // arrives.
        updateColorUI();

        // A cached scene lets the updateView call below fill the grid at once while the query is
        // still running.
        CustomScene cache = mIControlModel.getCacheCustomScene(sceneId);
        if (cache!=null){
            mCustomScene=cache;
        }

        // The progress dialog is dismissed in the success and error callbacks of whichever query
        // runs next.
        showProgress(R.string.global_tip_querying);
        if (mIControlModel.isDevice()) {
            mIControlModel.getCustomScene(sceneId, new ResultCallBack<CustomScene>() {

                @Override
                public void onSuccess(CustomScene customScene) {
                    LogUtil.d(TAG, "onSuccess() called with: customScene = [" + GsonUtils.toJson(customScene) + "]");
                    dismissProgress();
                    if (customScene != null) {
                        mCustomScene = customScene;
                        // The grid is rebuilt on the UI thread in case the callback arrives on
                        // another thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateView();
                            }
                        });
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    dismissProgress();
                    ToastUtils.show(R.string.global_tip_get_information_failed);
                }
            });
        }else {
            // Groups load the whole scene list and pick this scene out of it.
            initGroupSceneList(sceneId);
        }


        updateView();

        if (findViewById(R.id.tb_back)!=null){

            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }


    }

    /**
     * Linear search of mCustomScenes by getScene. When nothing matches, the manifest default for
     * the same number is returned, using list type 1 for light strips and 0 otherwise; for
     * example, scene 3 missing from the list yields the default scene 3.
     */
    private CustomScene findCustomSceneInList(int sceneId) {
        if (mCustomScenes==null){
            return ManifestHelper.findDefaultSceneInList(sceneId,mIControlModel.isLightStrip()?1:0);
        }

        for (int j = 0; j < mCustomScenes.size(); j++) {
            if (mCustomScenes.get(j).getScene()==sceneId){
                return mCustomScenes.get(j);
            }
        }
        return  ManifestHelper.findDefaultSceneInList(sceneId,mIControlModel.isLightStrip()?1:0);
    }


    /**
     * Loads the group's scenes and appends each default scene whose number the server list lacks.
     * For example, if the server returns scenes 1 and 4, every other default scene is added to
     * that same list. The result becomes mCustomScenes, this scene is picked from it and cached,
     * and the grid is redrawn.
     */
    private void initGroupSceneList(int sceneId) {
        SYSdk.getGroupInstance().getGroupCustomScene(mIControlModel.getControlModelId(), new ResultCallBack<List<CustomScene>>() {
            @Override
            public void onSuccess(List<CustomScene> customScenes) {
                dismissProgress();
                List<CustomScene> defaultCustomScenes = ManifestHelper.getLightDefaultSceneParams(mIControlModel.isLightStrip()?1:0);
                // An empty or null server reply falls back to the full default list.
                if (customScenes==null||customScenes.size()==0) {
                    mCustomScenes=defaultCustomScenes;
                }else{

                    for (int i = 0; i < defaultCustomScenes.size(); i++) {
                        CustomScene  temp = defaultCustomScenes.get(i);

                        boolean isExistInServiceData = false;
                        for (int j = 0; j < customScenes.size(); j++) {
                            if (customScenes.get(j).getScene()==temp.getScene()){
                                isExistInServiceData=true;
                            }
                        }

                        if (!isExistInServiceData){
                            customScenes.add(temp);
                        }
                    }

                    mCustomScenes=customScenes;
                }


                mCustomScene = findCustomSceneInList(sceneId);
                // Caching here lets the next opening of this scene show it before the query
                // finishes.
                mIControlModel.saveCustomScene(sceneId,mCustomScene);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateView();
                    }
                });

                LogUtil.d(TAG, "onSuccess() called with: mCustomScene = [" + mCustomScene + "]");
            }

            @Override
            public void onError(String s, String s1) {
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
                dismissProgress();
                AppHelper.processNetworkError(s,s1);
                LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
            }
        });
    }


    /**
     * Syncs the hue bar (0–100) and the preview with the light's current state. A light strip
     * reports hue in degrees, so 180 gives progress 180*100/360 = 50. Other lights report an hsl
     * string, which is turned into RGB and then HSB, where hue is a fraction, so 0.25 gives
     * progress 25.
     */
    private void updateColorUI(){
        if (mIControlModel.isLightStrip()){
            int pos = (int) (mIControlModel.getCurrentDeviceState().getHue() * 100 / 360);
            int color = android.graphics.Color.HSVToColor(new float[]{mIControlModel.getCurrentDeviceState().getHue(),
                    mIControlModel.getCurrentDeviceState().getSaturation(),
                    mIControlModel.getCurrentDeviceState().getBrightnessFloat()});
            mHueSeekBar.setProgress(pos);
            mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
        }else {

            String hslString = mIControlModel.getCurrentDeviceState().getHsl();

            float[] colorResult = ColorUtils2.parseHslToRgbFloat(hslString);

            float[] hsv=new float[3];
            ColorUtils2.RGBtoHSB(colorResult[0],colorResult[1],colorResult[2],hsv);

            LogUtil.d(TAG, "updateColorUI  called hsv=" + Arrays.toString(hsv) +"  hsl="+mIControlModel.getCurrentDeviceState().getHsl());

            mHueSeekBar.setProgress((int) (hsv[0] * 100 ));

            // The RGB floats are cast to int and used directly as 0–255 channels of an opaque
            // color.
            int color=android.graphics.Color.argb(255,(int) colorResult[0], (int)colorResult[1], (int) colorResult[2]);

            mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));

        }
    }

    /**
     * Same sync for a given color: the hue from getColorHue is scaled by 100/360, so 90 gives
     * progress 25.
     */
    private void updateColorUI(int color){
        int pos = (int) (getColorHue(color) * 100.0f / 360.0f);
        mHueSeekBar.setProgress(pos);
        mItemCurrentColor.setImageDrawable(getColorDrawable(color, 0.3f));
    }

    private void updateView() {
        if (mCustomScene != null) {
            // setNewData replaces the adapter's whole list, so earlier slot edits are dropped.
            List<ColorBean> colorBeans = getColorBeans();
            mEditColorAdapter.setNewData(colorBeans);
        }
    }


    @Override
    protected void getDeviceStatus() {

    }


    /**
     * 根据当前情景的颜色生成列表项, 没有时使用默认颜色, 不足 6 个时补充添加项和空项
     */
    private List<ColorBean> getColorBeans() {

        List<ColorBean> itemBeans=new ArrayList<>();

        List<String> mCurrentColor;
        // The scene's own hsl list is used when present; otherwise a fixed default set is chosen
        // by light type and scene number.
        if (mCustomScene != null && mCustomScene.getScene_parms() != null && mCustomScene.getScene_parms().getHsls() != null) {
            mCurrentColor = mCustomScene.getScene_parms().getHsls();
        }else {
            mCurrentColor=new ArrayList<>();

            if (mIControlModel.isLightStrip()){
                // Light strips: scene 5 gets five defaults, scene 4 one, and others three. Other
                // lights: scene 7 gets five and others three.
                if (sceneId==5){
                    mCurrentColor.add("0000ffff7fff");
                    mCurrentColor.add("2aaaffff7fff");
                    mCurrentColor.add("aaaaffff7fff");
                    mCurrentColor.add("5555ffff7fff");
                    mCurrentColor.add("d554ffff7fff");
                }else if(sceneId==4){
                    mCurrentColor.add("0000ffff7fff");
                }else{
                    mCurrentColor.add("0000ffff7fff");
                    mCurrentColor.add("5555ffff7fff");
                    mCurrentColor.add("aaaaffff7fff");
                }
            }else {
                if (sceneId==7){
                    mCurrentColor.add("0000ffff7fff");
                    mCurrentColor.add("2aaaffff7fff");
                    mCurrentColor.add("aaaaffff7fff");
                    mCurrentColor.add("5555ffff7fff");
                    mCurrentColor.add("d554ffff7fff");
                }else {
                    mCurrentColor.add("0000ffff7fff");
                    mCurrentColor.add("5555ffff7fff");
                    mCurrentColor.add("aaaaffff7fff");
                }
            }

        }

        for (int i = 0; i < mCurrentColor.size(); i++) {
            ColorBean colorBean=new ColorBean();
            colorBean.setType(2);
            colorBean.setColor(ColorUtils.parseHslToColor(mCurrentColor.get(i)));
            itemBeans.add(colorBean);
        }

        // Pads the grid to six slots: the first pad becomes the add slot and the rest are empty.
        // For example, 3 colors give 3 color slots, 1 add slot and 2 empty slots. With 6 or more
        // colors there is no add slot.
        if (mCurrentColor.size()<6){
            int less = 6 - mCurrentColor.size();
            for (int i = 0; i < less; i++) {
                ColorBean colorBean=new ColorBean();
                colorBean.setType(i==0?3:4);
                itemBeans.add(colorBean);
            }
        }

        return itemBeans;
    }

    @Override
    protected void initListener() {
        mEditColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 如果是颜色 那么 切到
                List<ColorBean> itemBeans = adapter.getData();
                ColorBean colorBean = itemBeans.get(position);
                int type = colorBean.getType();

                // Tapping a color selects it, so later hue-bar changes go to that slot. Tapping
                // the add slot turns it into a random color and moves the add slot one place
                // right.
                switch (type) {
                    case 2:
                    case 1:
                        updateColorUI(colorBean.getColor());
                        mItemCurrentColor.setImageDrawable(getColorDrawable(colorBean.getColor(), 0.3f));
                        mEditColorAdapter.setClickPosition(position);
                        mEditColorAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        colorBean.setType(2);
                        colorBean.setColor(randomColor());
                        // Slot 5 is the last of the six, so no add slot follows it. For example,
                        // tapping add at slot 3 makes slot 3 a color and slot 4 the add slot.
                        if ((position != 5)){
                            itemBeans.get(position+1).setType(3);
                        }
                        mEditColorAdapter.setClickPosition(position);
                        updateColorUI(colorBean.getColor());
                        mEditColorAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });

        // Long press removes a color slot, but only while more than the minimum count for the
        // scene remains.
        mEditColorAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorBean> itemBeans = adapter.getData();
                ColorBean colorBean = itemBeans.get(position);
                int defaultNum = 2;

                // Minimum colors: light strips need 3 in scene 7, 1 in scene 4 and 2 otherwise;
                // other lights need 3 in scene 10 and 2 otherwise.
                if (mIControlModel.isLightStrip()){
                    if (sceneId==7){
                        defaultNum=3;
                    }else if(sceneId==4){
                        defaultNum=1;
                    }else {
                        defaultNum=2;
                    }
                }else {
                    if (sceneId==10){
                        defaultNum=3;
                    }else {
                        defaultNum=2;
                    }
                }

                // 如果至少 留一个
                if (getColorSize(itemBeans) <= defaultNum) {
                    // For example, a non-strip light in scene 10 with 3 colors is refused here
                    // because 3 <= 3.
                    ToastUtils.show(AppHelper.format(Locale.ENGLISH,getString(R.string.custom_scene_limit_format),defaultNum));
                    return false;
                }


                // Removing shifts later slots left, and a new slot is appended to keep six: an
                // empty slot if an add slot still exists, otherwise a new add slot. Returns true
                // only when a slot was removed.
                if (colorBean.getType() == 2) {
                    itemBeans.remove(position);
                    ColorBean colorBean1=new ColorBean();
                    colorBean1.setType(hasAddItem()?4:3);
                    itemBeans.add(colorBean1);
                    mEditColorAdapter.notifyDataSetChanged();
                    return  true;
                }

                return false;
            }
        });

        mHueSeekBar.setOnProgressChangeListener(new ArcColorSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcColorSeekBar seekbar, float hue, boolean is) {

            }

            @Override
            public void onStartTrackingTouch(ArcColorSeekBar seekbar) {

            }

            // The light is only commanded when the drag ends, not on each progress change.
            // Saturation and value are fixed at full, so progress 50 gives hue 0.5, that is 180°,
            // and the opaque color 0xFF00FFFF.
            @Override
            public void onStopTrackingTouch(ArcColorSeekBar seekbar) {
                float saturation =1.0f;
                float value =1.0f;
                float hue = mHueSeekBar.getProgress() / 100.0f;

                LogUtil.d(TAG, "controlColor() called with: hue = [" + hue + "] saturation=[" + saturation + "] value=[" + value + "]  color=");


                int color = android.graphics.Color.HSVToColor(new float[]{hue * 360, saturation, value});
                // Light strips take the ARGB color, while other lights take HSBtoRGB floats built
                // from the same hue.
                if (mIControlModel.isLightStrip()){

                    controlColorByColor(color);

                }else {

                    controlColorByRgb(ColorUtils2.HSBtoRGB(hue,saturation,value));
                }
                isChanged=true;

                updateColorUI(color);

                // The new color is written into the selected slot; -1 means no slot is selected,
                // so only the light and preview change.
                int pos = mEditColorAdapter.getCheckedPosition();
                if (pos==-1) return; //没有选中的颜色
                ColorBean colorBean = mEditColorAdapter.getItem(pos);
                if (colorBean!=null){
                    colorBean.setColor(color);
                    mEditColorAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Counts only real color slots (type 2), not add or empty slots.
     */
    private int getColorSize(List<ColorBean> itemBeans) {
        int num=0;
        for (int i = 0; i < itemBeans.size(); i++) {
           if (itemBeans.get(i).getType()==2){
              num++;
           }
        }

        return num;
    }

    /**
     * Reads the adapter's live list, so it reflects edits made in the click handlers.
     */
    private boolean hasAddItem() {
        List<ColorBean> itemBeans = mEditColorAdapter.getData();
        for (ColorBean itemBean : itemBeans) {
            if (itemBean.getType()==3){
                return true;
            }
        }

        return false;
    }

    /**
     * 从预设颜色中随机取一个
     */
    public static int randomColor() {
        Random random =new Random();
        return Color.parseColor(colors[random.nextInt(6)]);
    }


    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    protected void notifyDeviceState() {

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

    private void initView() {


    }

    /**
     * A color of 0 is skipped; HSVToColor always yields an opaque color, so values from the hue
     * bar are never 0.
     */
    private boolean controlColorByColor(int color){
        if (color != 0) {
            mIControlModel.controlLightStripHSL(color);
            return true;
        }
        LogUtil.d(TAG, "controlColor() called with: color = [" + Integer.toHexString(color) + "]");
        return false;
    }
    /**
     * A null RGB array is only logged and sends no command.
     */
    private boolean controlColorByRgb(float[] rgb){
        if (rgb != null) {
            mIControlModel.controlHsl(rgb);
            return true;
        }
        LogUtil.d(TAG, "controlColor() called with: rgb = [" + Arrays.toString(rgb) + "]");
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Caches the current scene, even a null one, under this scene number for the next
        // getCacheCustomScene.
        mIControlModel.saveCustomScene(sceneId, mCustomScene);
    }


    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        //保存
        List<Map<Integer, String>> hsls  = mEditColorAdapter.getSelectColors();
        // Saving needs at least one color from the adapter.
        if (hsls.isEmpty()) {
            ToastUtils.show(R.string.scene_edit_tip_no_color);
            return;
        }

        // The scene is required for both paths, since the group request reads its lightness,
        // saturation and speed.
        if (mCustomScene == null || mCustomScene.getScene_parms() == null) {
            ToastUtils.show(getString(R.string.x0046));
            return;
        }

        showProgress(R.string.global_tip_saving);

        if (mIControlModel.isDevice()){
            // Device path: the colors go into the map built by getSetDIYSceneMap, and the screen
            // closes on success.
            mIControlModel.setCustomScene(5, false, AppHelper.getSetDIYSceneMap(5,true,sceneId, 0, hsls), new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    dismissProgress();
                    ToastUtils.show(R.string.global_tip_save_success);
                    finish();
                }
                @Override
                public void onError(String s, String s1) {
                    AppHelper.processNetworkError(s,s1);
                    dismissProgress();
                }
            });
        }else {
            // Group path: the server save keeps the scene's lightness, saturation and speed and
            // replaces only its colors. On success it posts EventCustomSceneChanged(10001) with
            // mCustomScene.
            SYSdk.getGroupInstance().setGroupCustomScene(mIControlModel.getControlModelId(), AppHelper.getSetSceneMapAll(true, sceneId
                    , mCustomScene.getScene_parms().getLightness()
                    , mCustomScene.getScene_parms().getSaturation()
                    , mCustomScene.getScene_parms().getSpeed(), hsls),
                    new ResultCallBack<CustomScene>() {
                        @Override
                        public void onSuccess(CustomScene customScene) {
                            LogUtil.d(TAG, "onSuccess() called with: customScene = [" + customScene + "]");
                            EventBus.getDefault().post(new EventCustomSceneChanged(10001).append(mCustomScene));

                            dismissProgress();
                            ToastUtils.show(R.string.global_tip_save_success);
                            finish();
                        }

                        @Override
                        public void onError(String s, String s1) {
                            AppHelper.processNetworkError(s,s1);
                            dismissProgress();
                        }
                    });
            // For mesh-controllable groups, the scene is applied over the mesh right after the
            // server request is sent, without waiting for its reply.
            if (!mIControlModel.isDevice() && mIControlModel.isMeshControlable() && mCustomScene != null) {
                List<String> hslsString=new ArrayList<>();
                // Flattens the values of every map, in list order, into one hsl list that
                // overwrites mCustomScene's colors before the mesh command.
                for (int i = 0; i < hsls.size(); i++) {
                   for (Map.Entry<Integer, String> entry: hsls.get(i).entrySet()) {
                       hslsString.add(entry.getValue());
                   }
                }

                mCustomScene.getScene_parms().setHsls(hslsString);
                MeshGroupHelper.getInstance().controlGroupSceneByCustomScene(mIControlModel.getControlModelId(), mCustomScene, new ResultCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        LogUtil.d(TAG, "onSuccess() called with: o = [" +o+ "]");
                    }

                    @Override
                    public void onError(String s, String s1) {
                        LogUtil.d(TAG, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
                    }
                });
            }
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isChanged){
            // Hue-bar changes were sent to the light directly, so the stored scene is sent again
            // when leaving.
            mIControlModel.controlLightSceneOrMode(mCustomScene);
        }
    }

    @Override
    public void onAuthChanged(boolean hasAdmin) {
        super.onAuthChanged(hasAdmin);
        // Losing admin rights closes the editor.
        if (!hasAdmin){
            finish();
        }
    }
}

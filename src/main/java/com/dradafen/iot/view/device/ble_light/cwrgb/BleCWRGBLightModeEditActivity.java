/*
 * Screen for editing the list of colors in a custom light scene chosen by the sceneId extra. The
 * scene comes from the model's cache at once and is then queried again; either way updateView()
 * turns its HSL strings into a grid of up to six slots, where type 2 holds a color, type 3 is the
 * single add slot and type 4 fills the rest. Taps select or add slots, long presses delete colors
 * down to a per-scene minimum, and the picker recolors the selected slot. The save button sends
 * the adapter's selected colors to the model and closes the screen on success, and onPause stores
 * the loaded scene back under sceneId.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Deprecated
public class BleCWRGBLightModeEditActivity extends BaseControlActivity {

    @BindView(R.id.rv_color)
    RecyclerView mRvColor;
    @BindView(R.id.color_view)
    ColorSelectView mColorView;
    EditColorAdapter mEditColorAdapter;
    /**
     * Read from the "sceneId" extra, 0 when absent; it selects the default colors, the deletion
     * minimum and the scene that is saved or sent.
     */
    private int sceneId;
    /**
     * Null until the cache or the query supplies a scene; while null, updateView() leaves the grid
     * empty.
     */
    private CustomScene mCustomScene;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mode_color_edit);
        ButterKnife.bind(this);
        initWithIfBleDevice();
        setTitleAndMenu(getString(R.string.cmd_mode), getString(R.string.common_btn_save));
        initBlackStatusBar();
        isNeedToRefreshCountDown = false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        sceneId = getIntent().getIntExtra("sceneId", 0);
        String sceneName = getIntent().getStringExtra("sceneName");
        if(!TextUtils.isEmpty(sceneName)){
            setTitleAndMenu(sceneName, getString(R.string.common_btn_save));
        }
        mEditColorAdapter = new EditColorAdapter(new ArrayList<ColorBean>());
        mRvColor.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvColor.setAdapter(mEditColorAdapter);
        mColorView.updateColor(0xFFFFFF);

        // A cached scene fills the grid immediately through the updateView() call at the end of
        // this method, before the query below returns.
        CustomScene cache = mIControlModel.getCacheCustomScene(sceneId);
        if(cache != null){
            mCustomScene = cache;
        }

        showProgress(R.string.global_tip_querying);
        mIControlModel.getCustomScene(sceneId, new ResultCallBack<CustomScene>() {
            @Override
            public void onSuccess(CustomScene customScene) {
                dismissProgress();
                if(customScene != null){
                    mCustomScene = customScene;
                    // The grid refresh is posted to the UI thread with runOnUiThread, since the
                    // adapter must be changed there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateView();
                        }
                    });
                }
            }

            @Override
            public void onError(String s, String s1) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_get_information_failed);
            }
        });

        updateView();
    }

    private void updateView() {
        if(mCustomScene != null) {
            List<ColorBean> colorBeans = getColorBeans();
            mEditColorAdapter.setNewData(colorBeans);
        }
    }

    @Override
    protected void getDeviceStatus() {
    }

    private List<ColorBean> getColorBeans() {
        List<ColorBean> itemBeans = new ArrayList<>();
        List<String> mCurrentColor;
        // The defaults below apply only when a scene exists but has null parameters, since
        // updateView() never builds the list without a scene.
        if(mCustomScene != null && mCustomScene.getScene_parms() != null) {
            mCurrentColor = mCustomScene.getScene_parms().getHsls();
        }else{
            mCurrentColor = new ArrayList<>();
            // Scene 7 starts with five default colors, every other scene with three.
            if(sceneId == 7) {
                mCurrentColor.add("0000ffff7fff");
                mCurrentColor.add("2aaaffff7fff");
                mCurrentColor.add("aaaaffff7fff");
                mCurrentColor.add("5555ffff7fff");
                mCurrentColor.add("d554ffff7fff");
            }else{
                mCurrentColor.add("0000ffff7fff");
                mCurrentColor.add("5555ffff7fff");
                mCurrentColor.add("aaaaffff7fff");
            }
        }
        for (int i = 0; i < mCurrentColor.size(); i++) {
            ColorBean colorBean = new ColorBean();
            colorBean.setType(2);
            colorBean.setColor(ColorUtils.parseHslToColor(mCurrentColor.get(i)));
            itemBeans.add(colorBean);
        }

        // Pads the grid to six slots: the first pad is the add slot and the rest are placeholders,
        // e.g. three colors give types 2, 2, 2, 3, 4, 4; with six or more colors no pad is added.
        if (mCurrentColor.size() < 6) {
            int less = 6 - mCurrentColor.size();
            for (int i = 0; i < less; i++) {
                ColorBean colorBean = new ColorBean();
                //有一个添加按钮
                colorBean.setType(i == 0 ? 3 : 4);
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
                List<ColorBean> itemBeans = adapter.getData();
                ColorBean colorBean = itemBeans.get(position);
                // Types 1 and 2 select the slot and show its color; type 3 turns into a color;
                // type 4 placeholders ignore taps.
                switch (colorBean.getType()) {
                    case 1:
                    case 2:
                        mColorView.updateColor(colorBean.getColor());
                        mEditColorAdapter.setClickPosition(position);
                        mEditColorAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        colorBean.setType(2);
                        colorBean.setColor(randomColor());
                        // The add slot moves one step right unless it was the last of six, e.g.
                        // tapping slot 3 in 2, 2, 2, 3, 4, 4 gives 2, 2, 2, 2, 3, 4.
                        if (position != 5) {
                            itemBeans.get(position + 1).setType(3);
                        }
                        mEditColorAdapter.setClickPosition(position);
                        mColorView.updateColor(colorBean.getColor());
                        mEditColorAdapter.notifyDataSetChanged();
                        break;
                }
            }


        });
        mEditColorAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorBean> itemBeans = adapter.getData();
                ColorBean colorBean = itemBeans.get(position);
                // Scene 10 must keep at least three colors, others at least one; at the minimum
                // the press is refused with a toast and not consumed.
                int defaultNum = sceneId == 10 ? 3 : 1;
                if (getColorSize(itemBeans) <= defaultNum) {
                    ToastUtils.show(AppHelper.format(Locale.ENGLISH, getString(R.string.custom_scene_limit_format), defaultNum));
                    return false;
                }
                if (colorBean.getType() == 2) {
                    // Removing shifts later slots left, and the appended slot keeps the grid size:
                    // it becomes the add slot only when none remains, e.g. deleting one of six
                    // colors leaves five colors and an add slot.
                    itemBeans.remove(position);
                    ColorBean addBean = new ColorBean();
                    addBean.setType(hasAddItem() ? 4 : 3);
                    itemBeans.add(addBean);
                    mEditColorAdapter.notifyDataSetChanged();
                    return true;
                } else {
                    return false;
                }
            }


        });

        mColorView.setOnColorSelectListener(new ColorSelectView.OnColorSelectListener() {
            @Override
            public boolean onColorSelected(int color) {
                // Color 0 is rejected and reported to the picker as not applied.
                if(color == 0){
                    return false;
                }
                LogUtil.d(TAG,"onColorSelected() called with: color = [" + color + "]");
                mColorView.updateColor(color);
                int checkedPosition = mEditColorAdapter.getCheckedPosition();
                // With no slot selected the picker shows the color but nothing in the list
                // changes, and false is returned.
                if(checkedPosition == -1){
                    return false;
                }
                ColorBean item = mEditColorAdapter.getItem(checkedPosition);
                if(item != null){
                    item.setColor(color);
                    mEditColorAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }



    /**
     * Counts only type 2 slots, so the add slot and placeholders never count toward the deletion
     * minimum.
     */
    private int getColorSize(List<ColorBean> itemBeans) {
        int num = 0;
        for (int i = 0; i < itemBeans.size(); i++) {
            if (itemBeans.get(i).getType() == 2) {
                num++;
            }
        }
        return num;
    }

    /**
     * Reads the adapter's live list, so when called after a removal it sees the list without the
     * removed slot.
     */
    private boolean hasAddItem() {
        List<ColorBean> itemBeans = mEditColorAdapter.getData();
        for (ColorBean itemBean : itemBeans) {
            if (itemBean.getType() == 3) {
                return true;
            }
        }
        return false;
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

    @Override
    protected void onPause() {
        super.onPause();
        // Stores mCustomScene under sceneId each time the screen leaves the foreground.
        mIControlModel.saveCustomScene(sceneId,mCustomScene);
    }

    @OnClick(R.id.tv_function)
    public void onViewClicked() {
        List<Map<Integer, String>> colors = mEditColorAdapter.getSelectColors();
        // An empty selection is refused with a toast and no request is sent.
        if (colors.isEmpty()) {
            ToastUtils.show(R.string.scene_edit_tip_no_color);
            return;
        }
        showProgress(R.string.global_tip_saving);
        // The selected colors are packed by AppHelper.getSetDIYSceneMap together with sceneId, and
        // success closes the screen.
        mIControlModel.setCustomScene(5, false, AppHelper.getSetDIYSceneMap(5, true, sceneId, 0, colors), new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_save_success);
                finish();
            }

            @Override
            public void onError(String s, String s1) {
                // On error the screen stays open with its edits after AppHelper handles the error.
                AppHelper.processNetworkError(s, s1);
                dismissProgress();
            }
        });
    }
}

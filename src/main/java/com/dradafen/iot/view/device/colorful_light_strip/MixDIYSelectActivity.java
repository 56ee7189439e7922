/*
 * Lists the DIY scenes passed in by the caller as checkable rows and returns the ids the user
 * checks. The scene list, the group id and the ids picked earlier all arrive as intent extras. A
 * scene is left out when its cached edit record has single mode 8 or 9. Row taps and the
 * select-all control both update the select-all label through a single refresh method. Save
 * rejects an empty choice and any total above 25, then finishes with RESULT_OK and the checked ids
 * in "selectedIds".
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.show.adapter.ShowSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class MixDIYSelectActivity extends BaseActionActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.select_all_top)
    TextView mSelectAllTop;
    @BindView(R.id.tv_hint)
    TextView mTvHint;


    /**
     * Ids the caller had already picked; save only uses how many there are, to enforce the cap.
     */
    int[] alreadySelectedIds;
    List<ItemBean> beanList;
    ShowSelectAdapter mAdapter;
    ArrayList<DIYSceneBean> sceneBeans;
    int gid, controlType;
    /**
     * Row count after filtering, so "all checked" compares against what can actually be shown.
     */
    private int selectableAllDeviceNum;
    /**
     * Recomputed from the adapter on every refresh; the select-all handler reads it to decide
     * which way to toggle.
     */
    private boolean isAllCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getShowTipDialogTypes().add(1);
        super.onCreate(savedInstanceState);
        setTitleAndMenu(getString(R.string.x0390), getString(R.string.common_btn_save));
        changeStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_select);
        ButterKnife.bind(this);
        mTvHint.setText(R.string.x0610);
    }


    @Override
    protected void initVariables() {
        gid = getIntent().getIntExtra("gid", 0);
        controlType = getIntent().getIntExtra("controlType", 0);
        alreadySelectedIds = getIntent().getIntArrayExtra("selectedIds");
        sceneBeans = (ArrayList<DIYSceneBean>) getIntent().getSerializableExtra("DIYSceneBeans");
        // Must run after gid and sceneBeans are read, since the list builder uses both for the
        // cache key and the rows.
        beanList = getBeanList();
        selectableAllDeviceNum = beanList.size();
        mAdapter = new ShowSelectAdapter(beanList);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);//解决Item闪动问题
        // No row is checked yet, so this shows the plain select-all label and icon.
        updateSelectedAllDeviceText();
    }


    /**
     * Builds one unchecked row per offered scene, keyed by its mode. The cache key joins the edit
     * screen's class name, gid and mode, e.g. gid 3 and mode 5 give "DIYModeEditActivity_3_5".
     */
    private List<ItemBean> getBeanList() {
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < sceneBeans.size(); i++) {
            ItemBean itemBean = new ItemBean();
            try {
                DIYSceneBean cache = CacheHelper.get(DIYModeEditActivity.class.getSimpleName() + "_" + gid + "_" + sceneBeans.get(i).getMode(), DIYSceneBean.class);
                // Modes 8 and 9 cannot be mixed, so they are not offered
                if (cache != null && cache.getMode_parms().getSingle_mode() == 8) {
                    continue;
                }
                if (cache != null && cache.getMode_parms().getSingle_mode() == 9) {
                    continue;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            itemBean.model = sceneBeans.get(i);
            itemBean.id = sceneBeans.get(i).getMode();
            itemBean.itemTitle = sceneBeans.get(i).getStringByType(controlType);
            itemBean.itemIcon = sceneBeans.get(i).getIconDrawable();
            // Rows start unchecked even when the caller had already picked that mode.
            itemBean.itemCheck = false;
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            ItemBean itemBean = mAdapter.getData().get(position);
            // Flips only the tapped row, then refreshes the label before redrawing that row.
            itemBean.itemCheck = !itemBean.itemCheck;
            updateSelectedAllDeviceText();
            mAdapter.notifyItemChanged(position);
        });
    }

    @OnClick({R.id.tb_menu, R.id.select_all_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                save();
                break;
            case R.id.select_all_top:
                boolean checkAll = !isAllCheck;
                int changeNum = mAdapter.checkAll(checkAll);
                // Zero changed rows means nothing can be (un)checked, so only a toast shows and
                // isAllCheck keeps its old value.
                if (changeNum == 0){
                    ToastUtils.show(R.string.group_no_device_to_select);
                }else {
                    isAllCheck = checkAll;
                    updateSelectedAllDeviceText();
                }
                break;
        }
    }

    private void save() {
        //提示
        int size = mAdapter.getCheckSize();
        if (size == 0) {
            ToastUtils.show(R.string.timing_select_mode);
            return;
        }
        // The cap counts earlier and new picks together: 20 already picked plus 6 checked is 26,
        // which is rejected, while 20 plus 5 is allowed.
        if (alreadySelectedIds.length + size > 25) {
            ToastUtils.show(R.string.x0142);
            return;
        }
        int[] checkedIds = mAdapter.getCheckedIds();

        // Reuses the launch intent, so its other extras go back too, with "selectedIds" replaced
        // by just the newly checked ids.
        Intent intent = getIntent();
        intent.putExtra("selectedIds", checkedIds);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateSelectedAllDeviceText() {
        int checkSize = mAdapter.getCheckSize();
        // An empty list never counts as all checked, since checkSize 0 is excluded even when it
        // equals the selectable count.
        isAllCheck = checkSize == selectableAllDeviceNum && checkSize != 0;
        mSelectAllTop.setText(isAllCheck ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        Drawable rightDrawable = getResources().getDrawable(isAllCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        // setCompoundDrawables draws using the drawable's bounds, so they must be set first or the
        // icon has no size.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        mSelectAllTop.setCompoundDrawables(null, null, rightDrawable, null);
    }
}

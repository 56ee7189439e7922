/*
 * Shows the chosen DIY scenes in the order of the ids passed in and lets the user reorder them. A
 * long press starts a drag, and tapping a row's sort button moves that row to the top. The ids
 * come from the "selectedIds" extra and are looked up by mode in the scene list passed with them.
 * Saving from the menu or from the back arrow finishes with RESULT_OK and the adapter's ids
 * written back to "selectedIds".
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.recycleview.OnRecyclerItemClickListener;
import com.dradafen.iot.ui.recycleview.RecyItemTouchHelperCallback;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.colorful_light_strip.adapter.MixDIYSortAdapter;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MixDIYSortActivity extends BaseActionActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.select_all_top)
    TextView mSelectAllTop;


    /**
     * Ordered ids from the intent; reassigned in initVariables before the rows are built from it.
     */
    List<Integer> selectIds = new ArrayList<>();
    List<ItemBean> beanList;
    MixDIYSortAdapter mAdapter;
    ArrayList<DIYSceneBean> sceneBeans;
    RecyItemTouchHelperCallback itemTouchHelperCallback;
    int gid, controlType;
    @BindView(R.id.tb_back)
    ImageView tbBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getShowTipDialogTypes().add(1);
        super.onCreate(savedInstanceState);
        setTitleAndMenu(getString(R.string.main_page_sort), getString(R.string.common_btn_save));
        changeStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_select);
        ButterKnife.bind(this);
        mTvHint.setText(R.string.x0540);
    }


    @Override
    protected void initVariables() {
        gid = getIntent().getIntExtra("gid", 0);
        controlType = getIntent().getIntExtra("controlType", 0);
        int[] selects = getIntent().getIntArrayExtra("selectedIds");
        sceneBeans = (ArrayList<DIYSceneBean>) getIntent().getSerializableExtra("DIYSceneBeans");
        selectIds = new ArrayList<>();
        // A missing extra leaves the list empty, which gives an empty screen.
        if (selects != null) {
            for (int i = 0; i < selects.length; i++) {
                selectIds.add(selects[i]);
            }
        }
        beanList = getBeanList();
        mAdapter = new MixDIYSortAdapter(beanList);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Dragging is switched on explicitly; the drag itself is started from the long-press
        // listener below.
        itemTouchHelperCallback = new RecyItemTouchHelperCallback(mAdapter, false, false);
        itemTouchHelperCallback.setCanDrag(true);
        itemTouchHelperCallback.setOnDragFinishListener(new RecyItemTouchHelperCallback.OnDragFinishListener() {
            @Override
            public void onDragFinish() {
                //拖动结束后，需要显示更新列表才生效
                mAdapter.notifyDataSetChanged();
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRv);

        // A plain tap does nothing here; only a long press acts, starting a drag on the pressed
        // holder.
        mRv.addOnItemTouchListener(new OnRecyclerItemClickListener(mRv) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                LogUtil.d(TAG, "onLongClick() called with: mAdapter.getState()  = [" + mAdapter +"]");
                itemTouchHelper.startDrag(vh);
            }
        });
        mRv.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);//解决Item闪动问题
        // This screen only orders rows, so the shared layout's select-all control is hidden.
        mSelectAllTop.setVisibility(View.GONE);


        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.item_sort) {
                // Move the tapped item to the top of the list
                for (int j = position; j > 0; j--) {
                    Collections.swap(mAdapter.getData(), j, j - 1);
                }
                mAdapter.notifyItemMoved(position, 0);
                // After the move notice, the whole list is redrawn as well so every row is rebound
                // in its new position.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Makes one row per id, in the order received, so duplicate ids produce duplicate rows.
     */
    private List<ItemBean> getBeanList() {
        List<ItemBean> itemBeans = new ArrayList<>();

        for (int i = 0; i < selectIds.size(); i++) {
            DIYSceneBean showBean = getItemById(selectIds.get(i));


            ItemBean itemBean = new ItemBean();
            itemBean.model = showBean;
            itemBean.id = showBean.getMode();
            itemBean.itemTitle = showBean.getStringByType(controlType);
            itemBean.itemIcon = showBean.getIconDrawable();
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }

    /**
     * Linear search for the first scene whose mode equals the id; when none matches it returns a
     * new empty bean instead of null, so the caller can still read it.
     */
    private DIYSceneBean getItemById(Integer diyId) {
        for (int i = 0; i < sceneBeans.size(); i++) {
            if (sceneBeans.get(i).getMode() == diyId) {
                return sceneBeans.get(i);
            }
        }
        return new DIYSceneBean();
    }

    @Override
    protected void initListener() {

    }

    /**
     * The back arrow is wired to save, so leaving that way also returns the current order as a
     * result.
     */
    @Override
    protected void setTitleBar() {
        findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @OnClick({R.id.tb_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                save();
                break;
        }

    }

    private void save() {
        // Ids are read from the adapter after any drags or moves, not from selectIds.
        int[] checkedIds = mAdapter.getItemIds();
        // Reuses the launch intent, so the caller gets its own extras back with "selectedIds"
        // overwritten.
        Intent intent = getIntent();
        intent.putExtra("selectedIds", checkedIds);
        setResult(RESULT_OK, intent);
        finish();
    }
}

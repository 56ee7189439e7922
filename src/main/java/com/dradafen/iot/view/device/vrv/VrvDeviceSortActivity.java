/*
 * Lets the user reorder the VRV air conditioner units of one control model and save that order.
 * initVariables builds the row list from the intent's VrvAcAttrBean through VRVHelper.
 * initListener wires long-press dragging and a per-row button that sends a row to the top. The
 * toolbar menu button saves: it writes each unit's position into the bean's sortNum, caches the
 * ordered id array under a key tied to the control model id, posts an EventVRV sort-changed event
 * and closes the screen.
 */
package com.dradafen.iot.view.device.vrv;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventVRV;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.iot.ui.recycleview.OnRecyclerItemClickListener;
import com.dradafen.iot.ui.recycleview.RecyItemTouchHelperCallback;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.adapter.ShowSortAdapter2;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VrvDeviceSortActivity extends BaseActionActivity{


    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.select_all_top)
    TextView mSelectAllTop;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.rv)
    RecyclerView mRv;

    public IControlModel mIControlModel;

    private long[] sortLongs;

    List<ItemBean> mBeanList;
    VrvAcAttrBean vrvAcAttrBean;

    ShowSortAdapter2 mAdapter;
    ItemTouchHelper itemTouchHelper;
    RecyItemTouchHelperCallback itemTouchHelperCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initVariables reads mIControlModel, so the model is built from the start type and the
        // CONTROL_TYPE extra before super.onCreate; the extra defaults to CONTROL_TYPE_DEVICE when
        // absent.
        mIControlModel = ControlModelCreateFactory.createControlModel(getStartType(),getIntent().getIntExtra("CONTROL_TYPE",ControlModelCreateFactory.CONTROL_TYPE_DEVICE));
        super.onCreate(savedInstanceState);
        setTitleAndMenu(getString(R.string.main_page_sort),getString(R.string.common_btn_save));
        changeStatusBarTextColor(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_select);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        vrvAcAttrBean = (VrvAcAttrBean) getIntent().getSerializableExtra("VrvAcAttrBean");

        // Every row gets the same air conditioner icon, whatever VRVHelper put there.
        mBeanList = VRVHelper.initBeanList(mIControlModel,vrvAcAttrBean);
        for (int i = 0; i < mBeanList.size(); i++) mBeanList.get(i).itemIcon = R.mipmap.ic_air_conditioner;

        mAdapter = new ShowSortAdapter2(mBeanList);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
        mSelectAllTop.setVisibility(View.GONE);
        mTvHint.setText(R.string.x0540);
    }

    @Override
    protected void initListener() {
        itemTouchHelperCallback = new RecyItemTouchHelperCallback(mAdapter, false, false);
        itemTouchHelperCallback.setCanDrag(true);
        itemTouchHelperCallback.setOnDragFinishListener(new RecyItemTouchHelperCallback.OnDragFinishListener() {
            @Override
            public void onDragFinish() {
                // Rebinds every row once a drag ends so each row's shown position matches the
                // reordered data.
                mAdapter.notifyDataSetChanged();
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRv);

        mRv.addOnItemTouchListener(new OnRecyclerItemClickListener(mRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // Dragging starts only when AppHelper.isCurrentHomeMember() is false; otherwise a
                // long press does nothing.
                if (AppHelper.isCurrentHomeMember()) {
                    return;
                }
                itemTouchHelper.startDrag(vh);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the tapped row to index 0 with adjacent swaps, keeping the others in
                // order: for position 3 the swaps are (3,2), (2,1), (1,0), so the old rows 0 to 2
                // become 1 to 3. At position 0 the loop does not run.
                if (view.getId() == R.id.item_sort) {
                    for (int i = position; i > 0; i--) {
                        Collections.swap(mAdapter.getData(), i, i - 1);
                    }
                    mAdapter.notifyItemMoved(position, 0);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @OnClick({R.id.tb_menu})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tb_menu) {
            save();
        }
    }


    private void save() {
        // With no network the save stops here, so nothing is cached, no event is posted and the
        // screen stays open.
        if (!NetStatusUtil.isConnected(App.getApp())) {
            ToastUtils.show(R.string.global_tip_network_error);
            return;
        }
        long[] ids = mAdapter.getItemIds3();
        sortItems(ids);
    }

    private void sortItems(long[] ids) {

        // Each unit's sortNum becomes the index of its address in the saved id order. When the
        // bean or its converted list is null this step is skipped, but the ids are still cached
        // and the event is still posted.
        if(vrvAcAttrBean!=null&&vrvAcAttrBean.getAcListConverted()!=null){
            for (int i = 0; i < vrvAcAttrBean.getAcListConverted().size(); i++) {
                long addr = vrvAcAttrBean.getAcListConverted().get(i).getAddr();
                int sortIndex = VRVHelper.getIndexOfAddr(addr,ids);
                vrvAcAttrBean.getAcListConverted().get(i).setSortNum(sortIndex);
            }
        }
        // The cache key joins the bean's simple class name, "sort" and the control model id, so
        // each control model keeps its own order.
        CacheHelper.put(VrvAcAttrBean.class.getSimpleName() + "sort" + mIControlModel.getControlModelId(), ids);
        EventBus.getDefault().post(new EventVRV(EventVRV.EVENT_AC_SORT_CHANGED));
        finish();
    }
}

/*
 * Lists the infrared brands supported for one device type and lets the user pick a brand, search
 * by name or jump to a letter section. Every list shown is built from a JSON copy of the support
 * result cached in MMKV. initVariables shows whatever is cached, and loadData fetches a fresh
 * result, overwrites the cache and rebuilds the list. getIRBrandBeans turns the cached result into
 * title rows and content rows for IRBrandAdapter, either the full list or a filtered one for a
 * query. Picking a content row opens the air conditioner add screen with the model id, type and
 * brand id.
 */
package com.dradafen.iot.view.device.ir;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.ui.SideBar;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.ir.aircoditioner.IRAirConditionerAddActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.IRSupportResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IRBrandActivity extends BaseActionActivity {
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.tb_title)
    TextView mTbTitle;
    @BindView(R.id.ed_search)
    TextView mEdSearch;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.sb_az)
    SideBar mSBaz;

    /**
     * Device category sent to the SDK and used to build the cache key; read from the start type.
     */
    int irType;
    /**
     * Passed through unchanged to IRAirConditionerAddActivity when a brand is picked.
     */
    int modelId;
    public static final int IR_TYPE_AIR_CONDITIONER = 1;
    public static final int IR_TYPE_TV = 2;
    public static final int IR_TYPE_DVB = 3;

    IRBrandAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ir_brand_select);
        ButterKnife.bind(this);
        setTitleBar("品牌选择");
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        irType = getStartType();
        modelId = getControlType();
        // Shows the cached list straight away; before any fetch for this type has succeeded, the
        // list is empty.
        List<IRBrandAdapter.IRBrandBean> irBrandBeans = getIRBrandBeans(null);
        mAdapter = new IRBrandAdapter(irBrandBeans);
        mRv.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);
    }

    /**
     * A null or empty query returns every cached brand in order: status 0 entries become title
     * rows and the others become content rows with the English name as hint. A non-empty query
     * returns a "搜索结果" title followed only by matching content rows. With nothing cached, the list
     * is empty.
     */
    private List<IRBrandAdapter.IRBrandBean> getIRBrandBeans(String names) {
        String jsonStr = (String) MMKVUtils.getValue("device_mmkv_key", CacheKeys.getIRTypeList(irType), "");
        IRSupportResult irSupportResult = null;
        // The default for a missing key is an empty string, so nothing is parsed until a fetch has
        // been stored.
        if (!TextUtils.isEmpty(jsonStr)) {
            irSupportResult = GsonUtils.fromJson(jsonStr, IRSupportResult.class);
        }
        List<IRBrandAdapter.IRBrandBean> infraredBeans = new ArrayList<>();
        IRBrandAdapter.IRBrandBean infraredBean;
        if (irSupportResult != null) {
            if (TextUtils.isEmpty(names)) {
                for (IRSupportResult.InfraredBrandBean infraredBrandBean : irSupportResult.getBrandList()) {
                    if (infraredBrandBean.getStatus() == 0) {
                        infraredBean = new IRBrandAdapter.IRBrandBean(infraredBrandBean.getBrandName(), infraredBrandBean);
                    } else {
                        infraredBean = new IRBrandAdapter.IRBrandBean(infraredBrandBean.getBrandName(), infraredBrandBean.getEnBrandName(), infraredBrandBean);
                    }
                    infraredBeans.add(infraredBean);
                }
            } else {
                infraredBean = new IRBrandAdapter.IRBrandBean("搜索结果", null);
                infraredBeans.add(infraredBean);
                // Tracks brand names already added, so each name appears at most once in the
                // results.
                Map<String, String> brands = new HashMap<>();
                for (IRSupportResult.InfraredBrandBean infraredBrandBean : irSupportResult.getBrandList()) {
                    // Upper-casing both sides makes the match case-insensitive. For example, query
                    // "ab" becomes "AB", and a brand named "xAby" becomes "XABY", which contains
                    // it.
                    names = names.toUpperCase();
                    // Status 0 entries, which become letter titles in the full list, are never
                    // returned as search results.
                    if (infraredBrandBean.getStatus() != 0 && !brands.containsKey(infraredBrandBean.getBrandName()) && (infraredBrandBean.getBrandName().toUpperCase().contains(names) || infraredBrandBean.getEnBrandName().toUpperCase().contains(names))) {
                        brands.put(infraredBrandBean.getBrandName(), "");
                        infraredBean = new IRBrandAdapter.IRBrandBean(infraredBrandBean.getBrandName(), infraredBrandBean.getEnBrandName(), infraredBrandBean);
                        infraredBeans.add(infraredBean);
                    }
                }
            }
        }
        return infraredBeans;
    }

    @Override
    protected void loadData() {
        super.loadData();
        SYSdk.getIRDevicePlugin().getIRSupportList(irType, new ResultCallBack<IRSupportResult>() {
            @Override
            public void onSuccess(IRSupportResult irSupportResult) {
                // The cache is written first and the list is rebuilt from it, so the screen always
                // shows what is stored.
                MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getIRTypeList(irType), GsonUtils.getGson().toJson(irSupportResult));
                List<IRBrandAdapter.IRBrandBean> irBrandBeans = getIRBrandBeans(null);
                refreshUI(irBrandBeans);
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }

    private void refreshUI(List<IRBrandAdapter.IRBrandBean> irBrandBeans) {
        // Adapter updates go through runOnUiThread, so the list is changed only on the UI thread,
        // whichever thread delivered the data.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setNewData(irBrandBeans);
            }
        });
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IRBrandAdapter.IRBrandBean irBrandBean = mAdapter.getData().get(position);
                // Only content rows react to a click, and their object is the InfraredBrandBean
                // whose brand id is sent on. Title rows, including the search header whose object
                // is null, are ignored.
                if (irBrandBean.getItemType() == 1) {
                    startActivity(IRAirConditionerAddActivity.class, modelId, irType,((IRSupportResult.InfraredBrandBean) mAdapter.getData().get(position).getObject()).getBrandId());
                }
            }
        });
        mSBaz.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means no title row has that text, for example while search results are shown,
                // and the touch is then ignored.
                int pos = getTouchIndex(s);
                if (pos != -1) {
                    MoveToPosition((LinearLayoutManager) mRv.getLayoutManager(), mRv, pos);
                }
            }
        });
        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. Clearing the box passes an empty query, which restores
                // the full list.
                List<IRBrandAdapter.IRBrandBean> irBrandBeans = getIRBrandBeans(s.toString());
                refreshUI(irBrandBeans);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns the index of the first title row whose text equals the letter exactly, case
     * included, or -1 if there is none.
     */
    private int getTouchIndex(String s) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            IRBrandAdapter.IRBrandBean irBrandBean = mAdapter.getData().get(i);
            if (irBrandBean.getItemType() == IRBrandAdapter.IR_TITLE && irBrandBean.getItemContext().equals(s)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * recyclerView 移动到当前位置，
     *
     * @param manager  设置RecyclerView对应的manager
     * @param mRecyclerView 当前的RecyclerView
     * @param n  要跳转的位置
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // Example: first visible position 5, last visible 12. For n = 3 or n = 20,
        // scrollToPosition is used. For n = 8 the item is on screen as child 3, and scrolling by
        // its top moves it to the top edge.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            // 如果跳转位置firstItem 之前(mRecyclerView显示的第一个item的position),则直接跳转
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // 跳转位置在firstItem 之后，lastItem之前 (mRecyclerView当前屏幕显示的的项)
            // scrollBy 里面的参数代表要滚动的像素
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            // A positive top scrolls the content up by that many pixels, bringing the item's top
            // edge to the list's top.
            mRecyclerView.scrollBy(0, top);
        } else {
            //如果要跳转的位置在lastItem之后，则调用scrollToPosition跳转到对应位置
            mRecyclerView.scrollToPosition(n);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

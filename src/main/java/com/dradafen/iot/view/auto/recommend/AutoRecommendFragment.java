/*
 * Lists three fixed automation recommendations. When an admin of the current home taps one, it
 * resets the shared AutoManager state and opens NewAutoEditActivity with the chosen type, and
 * other users get a toast instead. initView inflates the layout and binds the RecyclerView,
 * initVariables builds and attaches the adapter, and initListener then hooks item clicks onto that
 * adapter, so that step needs the adapter to exist already. onDestroyView releases the binding
 * made in initView.
 */
package com.dradafen.iot.view.auto.recommend;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.base.BaseFragment;
import com.dradafen.iot.R;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.RecommendBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.adpter.RecommendAdapter;
import com.dradafen.iot.view.auto.NewAutoEditActivity;

import java.util.ArrayList;
import java.util.List;

public class AutoRecommendFragment extends BaseFragment {
    /**
     * Created in initListView, so it stays null until initVariables has run.
     */
    RecommendAdapter recommendAdapter;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView; unbinding it twice
     * would throw.
     */
    Unbinder unbinder;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_auto_recommend, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        initListView();
    }

    @Override
    protected void initListener() {
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the current home's admin may start an automation from a recommendation.
                if (AppHelper.isCurrentHomeAdmin()){
                    // Resets the AutoManager singleton's state and calls putConditionClick, both
                    // before the editor is launched.
                    AutoManager.getInstance().clearData();
                    AutoManager.getInstance().putConditionClick();
                    Intent intent = new Intent(getActivity(), NewAutoEditActivity.class);
                    // itemType is the number set in getRecommendBeans, so tapping position 2 sends
                    // recommendType 3 along with the sleep title.
                    intent.putExtra("recommendType", recommendAdapter.getData().get(position).itemType);
                    intent.putExtra("recommendTypeName", recommendAdapter.getData().get(position).itemTitle);
                    startActivity(intent);
                }else{
                    ToastUtils.show(R.string.global_tip_no_auth);
                }
            }
        });
    }

    private void initListView() {
        recommendAdapter = new RecommendAdapter(getRecommendBeans());
        rvRecommend.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvRecommend.addItemDecoration(new LinearItemDecoration(16, 16,20,0));
        rvRecommend.setAdapter(recommendAdapter);
    }

    /**
     * Order here is display order. Each bean pairs a background image with a localized title and
     * the type number that a click sends: 4, 5 and 3 for the three entries.
     */
    private List<RecommendBean> getRecommendBeans() {
        List<RecommendBean> recommendBeans = new ArrayList<>();
        recommendBeans.add(new RecommendBean(R.mipmap.bg_recommend_go_home, getString(R.string.auto_recommend_page_mode_go_home), 4));
        recommendBeans.add(new RecommendBean(R.mipmap.bg_recommend_back_home, getString(R.string.auto_recommend_page_mode_leave_home), 5));
        recommendBeans.add(new RecommendBean(R.mipmap.bg_recommend_sleep, getString(R.string.auto_recommend_page_mode_sleep), 3));
        return recommendBeans;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvRecommend once the view is gone, so the fragment keeps no reference to it.
        unbinder.unbind();
    }
}

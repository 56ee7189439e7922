/*
 * Lets the user pick a service region from a searchable list and save it. The list is filled first
 * from the SDK's cached regions and then refreshed from a network fetch; both pass through
 * initResourceModels, which keeps the full list in mResourceInfos and copies it into
 * mResourceInfosSearched, the list the adapter was built with. Typing swaps the adapter's data for
 * a filtered subset. Tapping a row makes it the single selection, and the menu button stores that
 * region with the SDK and posts the result on the EventBus before closing.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.SelectCountryAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ResourceInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ Des : 全局服务区域选择
 */
public class CountrySelectedActivity extends BaseActionActivity {

    @BindView(R.id.tv_search)
    EditText mTvSearch;
    @BindView(R.id.rv)
    RecyclerView mRv;
    SelectCountryAdapter mSelectCountryAdapter;
    /**
     * The full, unfiltered region list. It is replaced whole whenever initResourceModels receives
     * a non-empty list.
     */
    List<ResourceInfo> mResourceInfos = new ArrayList<>();
    /**
     * The row tapped last. While it is null, saving stores nothing.
     */
    ResourceInfo currentSelected;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_country);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.select_area_area), getString(R.string.common_btn_save));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The cached regions load first so the list shows at once. mResourceInfosSearched is
        // already non-null here because field initializers run before this method, even though the
        // field is declared further down.
        initResourceModels(SYSdk.getResourceManager().getCacheCountryResourceList());
        mSelectCountryAdapter = new SelectCountryAdapter(R.layout.item_country, mResourceInfosSearched);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mSelectCountryAdapter);

        App.getApp().initAppServerResourceAddress();

        // The fetched list replaces the cached one. On error the cached entries stay as they are.
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onSuccess(List<ResourceInfo> resourceInfos) {
                initResourceModels(resourceInfos);
                mSelectCountryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    /**
     * Null or empty input is ignored, so an empty fetch never wipes a list that is already shown.
     * Each item's selected flag is reset from its checked flag, so the region reported as checked
     * starts out highlighted.
     */
    private void initResourceModels(List<ResourceInfo> resourceInfos) {
        if (resourceInfos == null || resourceInfos.size() == 0) {
            return;
        }
        mResourceInfos = resourceInfos;
        for (int i = 0; i < mResourceInfos.size(); i++) {
            if (mResourceInfos.get(i).isChecked()) {
                mResourceInfos.get(i).setSelected(true);
            } else {
                mResourceInfos.get(i).setSelected(false);
            }
        }
        // The list is refilled in place rather than reassigned, because the adapter was
        // constructed with this same list object.
        mResourceInfosSearched.clear();
        mResourceInfosSearched.addAll(mResourceInfos);
    }

    List<ResourceInfo> mResourceInfosSearched = new ArrayList<>();

    @Override
    protected void initListener() {
        mTvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box restores the full list; any other text shows only the matches.
                if (s.length() == 0) {
                    mSelectCountryAdapter.setNewData(mResourceInfos);
                } else {
                    mSelectCountryAdapter.setNewData(filterModels(s.toString()));
                }
            }
        });
        mSelectCountryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResourceInfo resourceInfo = mSelectCountryAdapter.getItem(position);
                if (resourceInfo != null) {
                    // Selection is cleared across the full list, not only the visible rows, so one
                    // region stays selected even while a filter is active.
                    for (int i = 0; i < mResourceInfos.size(); i++) {
                        mResourceInfos.get(i).setSelected(false);
                    }
                    currentSelected = resourceInfo;
                    currentSelected.setSelected(true);
                    mSelectCountryAdapter.notifyDataSetChanged();
                }

            }
        });
    }


    @OnClick(R.id.tv_menu)
    public void onViewClicked() {
        // finish runs whether or not a region was chosen. If setSelectCountry or the post throws,
        // the exception is only printed and the screen stays open.
        try {
            if (currentSelected != null) {
                String api = SYSdk.getResourceManager().setSelectCountry(currentSelected.getSrId());
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22027).append(api));
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the search text as a case-insensitive substring of the region name, English name or
     * code; for example, "ch" keeps an entry whose code is "CH". If a getter or toLowerCase
     * throws, for instance on a null name, the exception is caught and that entry is left out.
     */
    public List<ResourceInfo> filterModels(String search) {
        List<ResourceInfo> mtemp = new ArrayList<>();
        for (int i = 0; i < mResourceInfos.size(); i++) {
            try {
                if (mResourceInfos.get(i).getServiceRegionName().toLowerCase().contains(search.toLowerCase())
                        || mResourceInfos.get(i).getServiceRegionEnglishName().toLowerCase().contains(search.toLowerCase())
                        || mResourceInfos.get(i).getServiceRegionCode().toLowerCase().contains(search.toLowerCase())
                        || mResourceInfos.get(i).getServiceRegionName().toLowerCase().contains(search.toLowerCase())
                ) {
                    mtemp.add(mResourceInfos.get(i));
                }
            } catch (Exception e) {
            }
        }
        return mtemp;
    }

}
